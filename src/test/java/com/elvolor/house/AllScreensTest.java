/*
 * Opens every non-abstract activity that the package manager lists for the app, one at a time, and
 * fails with one line for each activity that throws, finishes itself or ends up not shown. Before
 * the loop it logs a member in, adds a camera, and has MakingPosterActivity store a poster, so
 * that screens reading those find data. EXTRAS gives some activities flat key/value pairs, and put
 * turns each pair into a typed intent extra. Each screen is destroyed right after its check.
 * Failures are collected, so one broken screen does not hide the others.
 */
package com.elvolor.house;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Parcelable;
import android.widget.ImageView;

import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.activity.house.CpyHouseDetailActivity;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.activity.house.MakingPosterActivity;
import com.elvolor.house.activity.map.RouteDetailActivity;
import com.elvolor.house.helper.SpfHelper;
import com.elvolor.house.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** Every declared activity opens from its manifest entry with the extras its code reads (as its callers pass them). */
@RunWith(RobolectricTestRunner.class)
public class AllScreensTest {

    /**
     * Keyed by the simple class name, the text after the last dot of the manifest name. Each value
     * alternates key and value, so its length must be even. An activity with no entry gets an
     * intent with no extras.
     */
    private static final Map<String, Object[]> EXTRAS = new HashMap<>();

    /**
     * Registering the same activity again replaces its earlier pairs, because HashMap.put
     * overwrites the old value.
     */
    private static void extras(String activity, Object... keysAndValues) {
        EXTRAS.put(activity, keysAndValues);
    }

    static {
        // The JSON goes in as a plain String extra, because put chooses the extra type from the
        // runtime class of each value.
        extras("MineOrgDetailActivity", "orginfo", "{\"id\":\"1\",\"name\":\"安居房产经纪\",\"phone\":\"0551-62000001\"}");
        // An Integer value goes through put's Integer branch and becomes an int extra, not a
        // String.
        extras("AllDegreeActivity", "degree", 1);
        // Empty strings and an empty String[] are still stored, so the screen reads non-null
        // values rather than missing extras.
        extras("ApplyBackDetailActivity", "orderId", "1", "couponId", "1", "cusName", "孙先生", "cusPhone", "13900000001", "houseName", "翡翠湖畔花园", "cashMoney", "1000", "IDCard", "", "houseUnit", "", "totalPrice", "", "remark", "", "file", new String[0]);
        extras("ContractDetailActivity", "orderId", "1", "cusName", "孙先生", "cusPhone", "13900000001", "houseName", "翡翠湖畔花园", "unit", "", "area", "", "totalPrice", "", "unitPrice", "", "remark", "", "file", new String[0]);
        extras("CustomerActivity", "customerId", "1", "customerName", "孙先生", "customerSex", 1, "customerPic", "", "customerPhone", "13900000001", "channelType", 1);
        extras("CustomerDetailActivity", "orderid", 1, "orderType", 1);
        extras("GetVoucherSuccessActivity", "orderid", "1", "couponid", "1");
        // The empty list takes put's Parcelable-list branch, because the String-list branch needs
        // a first element whose type it can check.
        extras("GroupBuyingDetailActivity", "nid", "1", "name", "翡翠湖畔花园", "price", "16800", "coupons", new ArrayList<Parcelable>(), "validtime", "-");
        extras("ReceptionAllAuditStatusActivity", "auditstatus", 0);
        extras("GrouponJoinActivity", "activityid", "202", "location", "合肥市", "type", "pan", "nid", "1");
        // The type value is read from the activity's own constant, so the extra follows whatever
        // value that constant holds.
        extras("CpyHouseDetailActivity", "type", CpyHouseDetailActivity.TYPE_NEW, "houseId", "1", "title", "翡翠湖畔花园", "img", "", "eid", "1", "houseName", "翡翠湖畔花园");
        extras("HouseDetailActivity", "type", HouseDetailActivity.TYPE_NEW, "houseId", "1", "title", "翡翠湖畔花园", "img", "", "eid", "1", "houseName", "翡翠湖畔花园");
        extras("HouseSpecialActivity", "sid", "2", "location", "117.2272,31.8206");
        extras("LocationAndAreaActivity", "nid", "1", "eid", "1");
        extras("MakingPosterActivity", "houseid", "1");
        extras("HouseMapDetailActivity", "title", "翡翠湖畔花园", "location", "117.235,31.823");
        extras("OnlineHouseDetailActivity", "pic", "", "house_id", "1", "bulid", "[]", "house_name", "翡翠湖畔花园", "housenum", "0");
        extras("OnlineHouseQgxzActivity", "flag", "0", "pic", "", "house_id", "1", "bulid", "[]", "house_name", "翡翠湖畔花园", "housenum", "0");
        extras("OnlineHouseRoomDetailActivity", "roominfo", "{\"room_unit\":\"16800\",\"bedroom_count\":\"3\",\"living_count\":\"2\",\"bathroom_count\":\"1\",\"house_address\":\"蜀山区翡翠路188号\",\"use_date\":\"2026\",\"room_size\":\"89\",\"layout\":\"/img/layout101.png\"}", "bulid", "1", "houseid", "1", "housename", "翡翠湖畔花园", "housenum", "0", "room", "101");
        extras("SearchHouseMapActivity", "page", "map", "serach", "");
        // The int literal is stored as an int extra, unlike OrderDetailActivity's createtime
        // below, which is passed as a String.
        extras("MessageActivity", "messageTitle", "系统消息", "messageTime", 1714521600, "messageContent", "欢迎");
        // A non-empty list whose first element is a String, so put stores it as a String ArrayList
        // extra. x and y become int extras.
        extras("RouteDetailActivity", "route", new ArrayList<>(Arrays.asList("从起点向东行驶", "到达终点")), "type", RouteDetailActivity.TYPE_DRIVE, "x", 100, "y", 100);
        extras("CashStateDetailActivity", "cash", "1000", "city", "合肥市", "area", "蜀山区", "homename", "翡翠湖畔花园", "hometype", "", "phone", "139****0001", "orderid", "1");
        extras("CommissionDetailActivity", "type", "0");
        extras("MyCustomerActivity", "from", "MineFragment");
        extras("MyHouseActivity", "area", "蜀山区");
        extras("OrderDetailActivity", "orderId", "1", "houseId", "1", "eid", "1", "title", "翡翠湖畔花园", "createtime", "1714521600000");
        extras("QueryOrderDetialActivity", "phone", "139****0001", "img_head", "", "offerid", "1");
        extras("SelectOrderHouseResourceActivity", "area", "", "size", "");
        extras("UseMemberCardActivity", "number", "8801000000000001", "statue", "1", "time", "", "name", "", "housename", "");
    }

    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        // Makes sure the shared StubServer exists before any screen sends a request.
        StubServer.shared();
        // Logs in through the real LoginActivity, so screens that check the login state see a
        // member.
        Session.login("13800000001", "123456");
        // a device with a camera, as phones have (the scan screen leaves one without)
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // the poster screens edit the poster that the poster maker stores when 编辑信息 is tapped
        Activity maker = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MakingPosterActivity.class)
                .putExtra("houseid", "1"));
        // The poster image loads in the background. The loop below settles in 50 ms steps until a
        // drawable is set or 5 s of real time pass. If no drawable ever appears, the test carries
        // on without one.
        ImageView content = maker.findViewById(R.id.img_content);
        for (long end = System.currentTimeMillis() + 5000; content.getDrawable() == null && System.currentTimeMillis() < end; ) {
            Screens.settle(50);
        }
        maker.findViewById(R.id.tv_edit_info).performClick();
        SpfHelper spf = WxahApplication.getInstance().getSpfHelper();
        // Copies the stored poster to the priviewposter key, so screens that read either key find
        // the same data.
        spf.saveData("priviewposter", spf.getData("poster"));
        // frames run only as the clock moves: the radar's endless animation would otherwise keep the looper busy
        ShadowChoreographer.setPaused(true);
        List<String> failed = new ArrayList<>();
        // GET_ACTIVITIES fills the activities array with every activity the manifest declares for
        // the package.
        for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.elvolor.house", PackageManager.GET_ACTIVITIES).activities) {
            // An abstract activity can be declared, but it cannot be created, so it is skipped
            // instead of reported.
            if (Modifier.isAbstract(Class.forName(info.name).getModifiers())) {
                continue;
            }
            // An explicit component intent with no action or data, the way the manifest entry
            // names the activity.
            Intent intent = new Intent().setComponent(new ComponentName("com.elvolor.house", info.name));
            Object[] extras = EXTRAS.get(info.name.substring(info.name.lastIndexOf('.') + 1));
            // Steps two at a time: the key is at i and its value at i+1. When extras is null, the
            // loop body never runs.
            for (int i = 0; extras != null && i < extras.length; i += 2) {
                put(intent, (String) extras[i], extras[i + 1]);
            }
            try {
                // setup() runs the lifecycle up to resume, and visible() attaches the window. The
                // controller is not registered with Screens, so this loop destroys it itself.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                        Class.forName(info.name).asSubclass(Activity.class), intent).setup().visible();
                // Gives background replies up to 500 ms of real time to post back to the main
                // looper.
                Screens.settle(500);
                Activity activity = controller.get();
                // a few frames: it is laid out and drawn
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                // A screen counts as failed without any exception if it finished itself during
                // startup or if its decor view is not shown.
                if (activity.isFinishing() || !activity.getWindow().getDecorView().isShown()) {
                    failed.add(info.name + ": not shown");
                }
                // destroyed, so that no screen polls the server on into later test classes
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // Only RuntimeException is caught. A checked exception or an Error ends the whole
                // test, and in that case the screen is not destroyed.
                e.printStackTrace();
                failed.add(info.name + ": " + e);
            }
        }
        // Comparing the result with an empty string makes the failure message list every failed
        // activity, one per line.
        assertEquals("", String.join("\n", failed));
    }

    /**
     * The unchecked warnings come from casting the raw ArrayList to ArrayList<String> or
     * ArrayList<Parcelable>.
     */
    @SuppressWarnings("unchecked")
    private static void put(Intent intent, String key, Object value) {
        // The branch is chosen by the value's runtime class. A value that is not an Integer, a
        // String[] or an ArrayList must be a String, or the final cast throws ClassCastException.
        if (value instanceof Integer) {
            // The value is unboxed so that putExtra(String, int) is chosen rather than the
            // Serializable overload.
            intent.putExtra(key, (int) (Integer) value);
        } else if (value instanceof String[]) {
            intent.putExtra(key, (String[]) value);
        } else if (value instanceof ArrayList && !((ArrayList<?>) value).isEmpty() && ((ArrayList<?>) value).get(0) instanceof String) {
            // Only the first element is checked. A list that starts with a String is assumed to
            // hold only Strings.
            intent.putStringArrayListExtra(key, (ArrayList<String>) value);
        } else if (value instanceof ArrayList) {
            // Empty lists and lists of non-Strings land here, so their elements must be Parcelable
            // when the screen reads them.
            intent.putParcelableArrayListExtra(key, (ArrayList<Parcelable>) value);
        } else {
            intent.putExtra(key, (String) value);
        }
    }
}
