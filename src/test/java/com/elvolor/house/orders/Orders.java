package com.elvolor.house.orders;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.activity.customer.RecommendCustomerActivity;
import com.elvolor.house.customview.dialog.ListDialogFragment;

import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Small helpers shared by the tests of customers, orders, vouchers and invitations. */
final class Orders {

    private Orders() {
    }

    static Store store() {
        return StubServer.shared().store();
    }

    static void login(String phone) {
        Session.login(phone, "123456");
    }

    /** Waits (up to 10 s of real time) until the condition holds, letting background work post back. */
    static void await(String what, BooleanSupplier condition) {
        Screens.waitFor(what, 10000, condition);
    }

    static void awaitToast(String text) {
        await("toast " + text + " (latest: " + ShadowToast.getTextOfLatestToast() + ")",
                () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The activity the intent names, started as the started intent asks. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = Screens.nextStarted(from, 5000);
        assertNotNull("started " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Screens.launch(next);
    }

    /** The order with this id in the stand-in's store. */
    static Store.Order order(int id) {
        for (Store.Order order : store().orders) {
            if (order.id == id) return order;
        }
        throw new AssertionError("no order " + id);
    }

    /** The first shown view under root whose text is the given one, or null. */
    static View withText(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Recommends a customer for the house through RecommendCustomerActivity, opened as
     * RecommendFriendsActivity opens it, as the logged-in member; returns the order made.
     */
    static Store.Order recommend(String houseId, String name, String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendCustomerActivity.class)
                .putExtra("houseId", houseId);
        RecommendCustomerActivity form = Screens.launch(intent);
        ListView houses = form.findViewById(R.id.lv);
        await("the house", () -> houses.getAdapter().getCount() == 1);
        ((EditText) form.findViewById(R.id.edt_name)).setText(name);
        ((EditText) form.findViewById(R.id.edt_phone)).setText(phone);
        int orders = store().orders.size();
        form.findViewById(R.id.tv_commit).performClick();
        awaitToast("订单创建成功！");
        return store().orders.get(orders);
    }

    /** Taps add, picks 从相册选择 in the dialog and hands a picture file back as the gallery would. */
    static void pickPhoto(AppCompatActivity activity, View add) throws IOException {
        add.performClick();
        Screens.settle(100);
        ListDialogFragment dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ListDialogFragment) dialog = (ListDialogFragment) fragment;
        }
        assertNotNull("the picture dialog", dialog);
        ((ListView) dialog.getView()).performItemClick(null, 1, 1);
        Screens.settle(100);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The row of the list (laid out at 720 wide) that shows the text. */
    static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        View row = withText(list, text);
        assertNotNull("a row with " + text, row);
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }
}
