/*
 * Walks the membership card purchase from the card shop through PayOrderActivity, with the shared
 * server recording each member's orders and cards. PayTask's paid flag decides whether the Alipay
 * answer counts as paid, and it is reset after each test. The tests check four things: an unpaid
 * payment leaves an order but no card; a paid one opens PaySuccessActivity, while the card appears
 * only once the payment notice reaches the server; the agreement must be accepted and WeChat Pay
 * leaves the order unpaid; and where the shop's back button and footer lead.
 */
package com.elvolor.house.card;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.mine.BuyMemberCardActivity;
import com.elvolor.house.activity.mine.MemberActivity;
import com.elvolor.house.activity.mine.MemberCardIntroduceActivity;
import com.elvolor.house.activity.mine.PayOrderActivity;
import com.elvolor.house.activity.mine.PaySuccessActivity;
import com.elvolor.house.server.CardArea;
import com.elvolor.house.server.StubServer;
import com.elvolor.house.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static com.elvolor.house.card.CardFixture.cards;
import static com.elvolor.house.card.CardFixture.member;
import static com.elvolor.house.card.CardFixture.orders;
import static com.elvolor.house.card.CardFixture.waitFor;
import static com.elvolor.house.card.CardFixture.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a membership card; Alipay and WeChat Pay answer unpaid unless a test says paid. */
@RunWith(RobolectricTestRunner.class)
public class BuyMemberCardTest {

    @Before
    public void setUp() {
        // The server is started before any screen loads cards or orders from it.
        StubServer.shared();
    }

    @After
    public void tearDown() {
        // The paid flag is static, so it is cleared after each test to keep a paid answer from
        // reaching the next one.
        PayTask.setPaidForTest(false);
    }

    /** The card shop as the home page opens it, with its two cards loaded. */
    private static MemberActivity shop(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberActivity.class);
        intent.putExtra("from", from);
        MemberActivity shop = Screens.launch(intent);
        ListView cards = (ListView) shop.findViewById(R.id.listview_member_card);
        // Three rows are expected, two cards and the footer; the adapter may be null before the
        // list is filled, hence the null check.
        waitFor("cards and footer", () -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3);
        return shop;
    }

    /** Taps a row of the shop (the footer is the last) and returns the screen it opens. */
    private static Intent tap(MemberActivity shop, int position) {
        ListView cards = (ListView) shop.findViewById(R.id.listview_member_card);
        // The row's view is taken by visible index, which equals its position while the list is at
        // its top.
        cards.performItemClick(cards.getChildAt(position), position, position);
        return Screens.nextStarted(shop, 2000);
    }

    @Test
    public void buyingACardFromHomeStaysUnpaidAndIssuesNoCard() {
        Store.Member member = member();
        Intent next = tap(shop("HOME"), 0);
        assertEquals(PayOrderActivity.class.getName(), next.getComponent().getClassName());
        // Row 0 opens payment with type 1 and names the member shop as the caller.
        assertEquals("1", next.getStringExtra("type"));
        assertEquals("member", next.getStringExtra("from"));

        PayOrderActivity pay = Screens.launch(next);
        assertTrue(Screens.texts(pay).containsAll(java.util.Arrays.asList("购房会员卡", "¥ 2000元")));
        pay.findViewById(R.id.rl_buy_agreement).performClick();
        // The agreement opens as a popup, found as the latest one the app showed.
        PopupWindow agreement = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView text = (TextView) agreement.getContentView().findViewById(R.id.tv_member_xiyi);
        // The agreement text arrives from the server, so the test waits for it before confirming.
        waitFor("agreement", () -> text.getText().toString().contains("会员卡购买协议"));
        agreement.getContentView().findViewById(R.id.btn_agreement_ok).performClick();
        Screens.settle(100);
        pay.findViewById(R.id.btn_pay_order).performClick();

        // With the paid flag off the Alipay answer is a failure: the page stays open and one
        // unpaid order is kept, with pay type 1 and amount 2000.00, but no card.
        waitForToast("支付失败");
        assertFalse(pay.isFinishing());
        assertEquals(1, orders(member).size());
        CardArea.CardOrder order = orders(member).get(0);
        assertEquals("1", order.payType);
        assertEquals("2000.00", order.amount);
        assertFalse(order.paid);
        assertTrue(cards(member).isEmpty());
    }

    @Test
    public void aPaidAlipayAnswerOpensTheSuccessPageAndThePaymentNoticeIssuesTheCard() throws Exception {
        Store.Member member = member();
        PayTask.setPaidForTest(true);
        PayOrderActivity pay = Screens.launch(tap(shop("HOME"), 1));
        // Ticking the agreement box directly is enough; the popup does not need to be opened.
        pay.findViewById(R.id.img_agreement_check).performClick();
        Screens.settle(100);
        pay.findViewById(R.id.btn_pay_order).performClick();

        Intent next = Screens.nextStarted(pay, 5000);
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        // The payment page finishes as the success page starts.
        assertTrue(pay.isFinishing());
        assertTrue(Screens.texts(Screens.launch(next)).contains("支付成功"));

        // the card comes with the payment service's notice of the paid order, which only this test gives
        CardArea.CardOrder order = orders(member).get(0);
        assertTrue(cards(member).isEmpty());
        // The server answers the notice with the body success and only then issues the card, which
        // has type 2 and status 1.
        assertEquals("success", notice(order.tradeNo));
        assertEquals(1, cards(member).size());
        assertEquals("2", cards(member).get(0).type);
        assertEquals("1", cards(member).get(0).status);
    }

    @Test
    public void payingNeedsTheAgreementAndWeChatPayLeavesTheOrderUnpaid() {
        Store.Member member = member();
        PayOrderActivity pay = Screens.launch(tap(shop("HOME"), 0));
        pay.findViewById(R.id.btn_pay_order).performClick();
        // Without the agreement the tap only shows a toast and creates no order.
        waitForToast("请先阅读并同意购买协议");
        assertTrue(orders(member).isEmpty());

        pay.findViewById(R.id.img_wechat_check).performClick();
        pay.findViewById(R.id.img_agreement_check).performClick();
        Screens.settle(100);
        pay.findViewById(R.id.btn_pay_order).performClick();
        // The WeChat order is made on the server, so the test waits for it, then settles longer so
        // any late answer arrives before the unpaid state is checked.
        waitFor("WeChat order", () -> orders(member).size() == 1);
        Screens.settle(500);
        assertEquals("2", orders(member).get(0).payType);
        assertFalse(orders(member).get(0).paid);
        assertTrue(cards(member).isEmpty());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void theShopFromMineReturnsToTheBuyPromptAndItsFooterOpensTheIntroduction() {
        Store.Member member = member();
        MemberActivity shop = shop("MINE");
        // When the shop was opened from MINE, back leads to BuyMemberCardActivity rather than just
        // closing.
        shop.onBackPressed();
        Intent prompt = Screens.nextStarted(shop, 1000);
        assertEquals(BuyMemberCardActivity.class.getName(), prompt.getComponent().getClassName());

        BuyMemberCardActivity buy = Screens.launch(prompt);
        // The prompt names the logged-in member's phone number.
        assertTrue(Screens.texts(buy).contains("为账户" + member.phone + "购买会员"));
        buy.findViewById(R.id.tv_buycard).performClick();
        Intent again = Screens.nextStarted(buy, 1000);
        // The prompt's buy button opens the shop again with from set to MINE, so its back press
        // returns to the prompt once more.
        assertEquals("MINE", again.getStringExtra("from"));
        MemberActivity shopAgain = shop("MINE");
        shopAgain.onBackPressed();
        assertEquals(BuyMemberCardActivity.class.getName(), Screens.nextStarted(shopAgain, 1000).getComponent().getClassName());

        // Position 2 is the footer, which opens the introduction instead of payment.
        Intent introduction = tap(shop("HOME"), 2);
        assertEquals(MemberCardIntroduceActivity.class.getName(), introduction.getComponent().getClassName());
        MemberCardIntroduceActivity intro = Screens.launch(introduction);
        // Searching the joined texts lets the agreement title match inside a longer text view.
        waitFor("agreement", () -> Screens.texts(intro).toString().contains("会员卡购买协议"));
        assertTrue(Screens.texts(intro).containsAll(java.util.Arrays.asList("购房会员卡", "尊享会员卡", "¥  5000")));
    }

    /** The payment service's notice to the order's notify_url. */
    private static String notice(String tradeNo) throws Exception {
        // The URL carries a successful trade status and the order's trade number, as the payment
        // service's notice would.
        URL url = new URL(StubServer.shared().base() + "/client/v1/payNotify?trade_status=TRADE_SUCCESS&out_trade_no=" + tradeNo);
        try (InputStream in = url.openStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter makes next() return the whole response body.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
