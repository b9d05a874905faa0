/*
 * Covers the wallet's bill list and its detail, setting the withdrawal password, the appeal form
 * and the red packet page, against the store provided by WalletFixture. Tests seed wallet records
 * with line, open screens by intent or through tapCell on the wallet's cells, and wait for server
 * replies with waitFor and waitForToast. The password test reads the captcha and the SMS code
 * straight from the store: the captcha is keyed by the screen's getPhoneIMEI() and the SMS code by
 * the phone plus "#6".
 */
package com.elvolor.house.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.mine.MyBillActivity;
import com.elvolor.house.activity.mine.MyRedPacketActivity;
import com.elvolor.house.activity.mine.MyWalletActivity;
import com.elvolor.house.activity.mine.ResetBankPwdActivity;
import com.elvolor.house.activity.mine.ResetSetBankPwdActivity;
import com.elvolor.house.activity.mine.TradingRecordDetailActivity;
import com.elvolor.house.activity.mine.WalletAppealActivity;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.WalletArea;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.elvolor.house.wallet.WalletFixture.member;
import static com.elvolor.house.wallet.WalletFixture.row;
import static com.elvolor.house.wallet.WalletFixture.store;
import static com.elvolor.house.wallet.WalletFixture.tapCell;
import static com.elvolor.house.wallet.WalletFixture.type;
import static com.elvolor.house.wallet.WalletFixture.waitFor;
import static com.elvolor.house.wallet.WalletFixture.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bill and a line of it, the withdrawal password, the appeal and the red packets. */
@RunWith(RobolectricTestRunner.class)
public class BillAndSettingsTest {

    @Before
    public void setUp() {
        store();
    }

    @Test
    public void theBillShowsTwentyLinesAPageAndAWithdrawalAsAnExpense() {
        // The balance shown later in the detail comes from this member.
        Store.Member member = member("700.00", "");
        // In seconds, the unit the record datetime is given in here.
        long now = System.currentTimeMillis() / 1000;
        // Adds 24 commission lines of 50, the oldest 24 hours back, then a withdrawal at now. That
        // makes 25 lines, with the withdrawal as the newest.
        for (int i = 24; i > 0; i--) line(member, "佣金到账", 1, 50, now - i * 3600);
        line(member, "提现", -1, 500, now);

        MyWalletActivity wallet = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class));
        Intent next = tapCell(wallet, "账单");
        assertEquals(MyBillActivity.class.getName(), next.getComponent().getClassName());
        MyBillActivity bill = Screens.launch(next);
        ListView list = (ListView) bill.findViewById(R.id.list_mybill);
        // The first page holds 20 lines; the footer click loads the remaining 5.
        waitFor("first page", () -> lines(list) == 20);
        bill.findViewById(R.id.xlistview_footer_content).performClick();
        waitFor("second page", () -> lines(list) == 25);
        // Scrolls back to the top so that the row at position 1 is laid out.
        list.setSelection(0);
        Screens.settle(100);

        // the newest line, at list position 1 (after the pull-to-refresh header)
        View newest = row(list, 1);
        assertEquals("提现", ((TextView) newest.findViewById(R.id.tv_title_name)).getText().toString());
        // An inout of -1 is shown as an expense, with a minus sign and two decimals.
        assertEquals("- 500.00", ((TextView) newest.findViewById(R.id.tv_money)).getText().toString());
        list.performItemClick(newest, 1, 0);
        TradingRecordDetailActivity detail = Screens.launch(Screens.nextStarted(bill, 1000));
        List<String> texts = Screens.texts(detail);
        // The screen's texts serve as the failure message.
        assertTrue(texts.toString(), texts.contains("出帐金额"));
        assertTrue(texts.contains("支出"));
        assertTrue(texts.contains("500.00"));
        assertTrue(texts.contains("余额"));
    }

    @Test
    public void theWithdrawalPasswordIsSetWithTheCaptchaAndTheSmsCode() {
        Store.Member member = member("0.00", "");
        ResetBankPwdActivity step = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ResetBankPwdActivity.class));
        // The phone is shown with its first three characters, four stars, and everything from
        // index 7 on.
        assertEquals(member.phone.substring(0, 3) + "****" + member.phone.substring(7), ((TextView) step.findViewById(R.id.et_phone)).getText().toString());
        step.findViewById(R.id.btn_next).performClick();
        ResetSetBankPwdActivity set = Screens.launch(Screens.nextStarted(step, 1000));

        // The captcha has to be typed before the SMS code is requested.
        String captcha = captcha(set);
        type(set, R.id.et_restbankpwd, captcha);
        set.findViewById(R.id.btn_code).performClick();
        // The sent code appears in the store under the phone followed by "#6".
        waitFor("sms code", () -> store().codes.containsKey(member.phone + "#6"));
        type(set, R.id.et_code, store().codes.get(member.phone + "#6"));
        type(set, R.id.et_pwd_new1, "246810");
        type(set, R.id.et_pwd_new2, "246810");
        set.findViewById(R.id.btn_ok).performClick();
        waitForToast("密码重置成功");
        assertTrue(set.isFinishing());
        // The new password is saved on the member itself.
        assertEquals("246810", member.payPassword);
    }

    @Test
    public void theWithdrawalPasswordWantsACodeTwoSamePasswordsOfSixToTwentyAndTheRightCode() {
        Store.Member member = member("0.00", "");
        ResetSetBankPwdActivity set = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ResetSetBankPwdActivity.class));
        // The checks run in order (code, empty, mismatch, length, then the server's code check),
        // and each click is stopped by the first one that fails.
        set.findViewById(R.id.btn_ok).performClick();
        waitForToast("请填写验证码");
        type(set, R.id.et_code, "123456");
        set.findViewById(R.id.btn_ok).performClick();
        waitForToast("密码不能为空");
        type(set, R.id.et_pwd_new1, "12345");
        type(set, R.id.et_pwd_new2, "12346");
        set.findViewById(R.id.btn_ok).performClick();
        waitForToast("密码不一致");
        type(set, R.id.et_pwd_new2, "12345");
        set.findViewById(R.id.btn_ok).performClick();
        // Five characters is too short; the test name gives the range as six to twenty.
        waitForToast("密码过短或超出范围长度范围");
        type(set, R.id.et_pwd_new1, "123456");
        type(set, R.id.et_pwd_new2, "123456");
        set.findViewById(R.id.btn_ok).performClick();
        // With the format valid, the made-up code is refused by the server and payPassword stays
        // empty.
        waitForToast("验证码不正确");
        assertEquals("", member.payPassword);
    }

    @Test
    public void theAppealIsAcknowledged() {
        WalletAppealActivity appeal = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), WalletAppealActivity.class));
        type(appeal, R.id.et_content, "提现三天未到账");
        shadowOf(appeal).clickMenuItem(R.id.action_recodes);
        waitForToast("我们已收到您的申诉，稍后将有客服人员联系您");
        assertTrue(appeal.isFinishing());
    }

    @Test
    public void theRedPacketsAreEmpty() {
        MyRedPacketActivity packets = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MyRedPacketActivity.class));
        assertTrue(Screens.texts(packets).contains("您的红包空空的!"));
    }

    private static void line(Store.Member member, String title, int inout, double money, long datetime) {
        WalletArea.Record record = new WalletArea.Record();
        // Holds the store's lock while the id is computed and the record added, so both happen as
        // one step for any code that also locks on the store.
        synchronized (store()) {
            // The new id is one more than the largest existing id: with ids 3 and 7 it gets 8, and
            // with no records it gets 1.
            for (WalletArea.Record r : store().walletRecords) record.id = Math.max(record.id, r.id);
            record.id++;
            record.memberId = member.id;
            record.title = title;
            record.inout = inout;
            record.money = money;
            record.datetime = datetime;
            store().walletRecords.add(record);
        }
    }

    private static int lines(ListView list) {
        // The list's adapter wraps the real one with header and footer views. The wrapped count is
        // the number of bill lines alone.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The captcha the stand-in drew for the screen's picture, once the picture has loaded. */
    private static String captcha(ResetSetBankPwdActivity set) {
        ImageView picture = (ImageView) set.findViewById(R.id.img_restbankpwd_piccode);
        waitFor("captcha", () -> picture.getDrawable() != null);
        // The captcha is looked up in the store under the screen's getPhoneIMEI().
        return store().captchas.get(set.getPhoneIMEI());
    }


}
