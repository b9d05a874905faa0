/*
 * Drives the membership-card list screen on the shared server's store, using cards that each test
 * gives a fresh member through CardFixture. A test launches the list, waits for its rows, switches
 * tabs and opens a card's use screen or its refund popup. It then checks what the screen shows and
 * how the stored card's fields change. Card status "1" shows under the unused tab, "2" under used
 * and "3" under the refund tab, and the list opens on the unused cards.
 */
package com.elvolor.house.card;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.mine.MyMenberCardActivity;
import com.elvolor.house.activity.mine.UseMemberCardActivity;
import com.elvolor.house.adapter.mine.MyMemberCardAdapter;
import com.elvolor.house.server.CardArea;
import com.elvolor.house.server.StubServer;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.WalletArea;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.elvolor.house.card.CardFixture.card;
import static com.elvolor.house.card.CardFixture.member;
import static com.elvolor.house.card.CardFixture.store;
import static com.elvolor.house.card.CardFixture.waitFor;
import static com.elvolor.house.card.CardFixture.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My membership cards by status, using one, asking for a refund and cancelling it. */
@RunWith(RobolectricTestRunner.class)
public class MyMemberCardTest {

    /**
     * Added for the member by bankCard() and expected back as the refunded card's bank.
     */
    private static final String BANK_CARD = "6222020200112233445";

    @Before
    public void setUp() {
        StubServer.shared();
    }

    /** The list (nothing in the app starts it: its manifest entry), showing n unused cards. */
    private static MyMenberCardActivity myCards(int unused) {
        MyMenberCardActivity list = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MyMenberCardActivity.class));
        ListView cards = (ListView) list.findViewById(R.id.listview_membercard);
        // The adapter is null until the first load, so it is checked for null before its count is
        // read.
        waitFor("cards", () -> cards.getAdapter() != null && cards.getAdapter().getCount() == unused);
        return list;
    }

    /** Shows a tab; its list is built with the bank cards that have come by then. */
    private static ListView tab(MyMenberCardActivity list, int tab, int count) {
        // Without this pause the tab could build its rows before the member's bank cards have
        // arrived.
        Screens.settle(300);
        list.findViewById(tab).performClick();
        ListView cards = (ListView) list.findViewById(R.id.listview_membercard);
        // Counts laid-out row views rather than adapter items, because callers then reach rows
        // through getChildAt(row).
        waitFor("rows", () -> cards.getChildCount() == count);
        return cards;
    }

    private static PopupWindow refundPopup(ListView cards, int row) {
        cards.getChildAt(row).findViewById(R.id.tv_refund_membercard).performClick();
        // Clicking a row's refund button opens a popup, and Robolectric keeps the latest popup
        // shown in the app.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void type(PopupWindow popup, int id, String text) {
        ((EditText) popup.getContentView().findViewById(id)).setText(text);
    }

    private static void tap(PopupWindow popup, int id) {
        popup.getContentView().findViewById(id).performClick();
    }

    private static void bankCard(Store.Member member) {
        WalletArea.BankCard card = new WalletArea.BankCard();
        card.memberId = member.id;
        card.cardId = BANK_CARD;
        card.bank = "中国工商银行";
        card.type = "借记卡";
        card.logo = "bank-icbc.png";
        card.owner = member.name;
        // Locks the store the same way the fixture does before changing its lists.
        synchronized (store()) {
            store().bankCards.add(card);
        }
    }

    @Test
    public void myCardsShowByStatusAndACardOpensForUse() {
        Store.Member member = member();
        // Three cards are made, one per status. Only the status-"1" card is in the opening list,
        // hence myCards(1).
        CardArea.Card unused = card(member, "1", "1");
        CardArea.Card used = card(member, "2", "2");
        used.useTime = "2024-06-08 15:00:00";
        used.houseId = 1;
        used.scanUserId = 2;
        card(member, "3", "3");

        MyMenberCardActivity list = myCards(1);
        ListView cards = tab(list, R.id.tv_membercard_used, 1);
        // Rows mask the number as ten asterisks followed by number.substring(10), so
        // 8801000000000042 shows as **********000042.
        assertTrue(Screens.texts(list).contains("**********" + used.number.substring(10)));
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        Intent use = Screens.nextStarted(list, 1000);
        assertEquals(UseMemberCardActivity.class.getName(), use.getComponent().getClassName());
        assertEquals(used.number, use.getStringExtra("number"));
        // The extra "statue" carries the tapped card's status.
        assertEquals("2", use.getStringExtra("statue"));
        assertEquals("2024-06-08 15:00:00", use.getStringExtra("time"));
        assertTrue(Screens.texts(Screens.launch(use)).containsAll(Arrays.asList("已使用", "使用时间：2024-06-08 15:00:00")));

        // A fresh list screen, which opens on the unused cards again.
        MyMenberCardActivity again = myCards(1);
        ListView unusedCards = (ListView) again.findViewById(R.id.listview_membercard);
        waitFor("row", () -> unusedCards.getChildCount() == 1);
        assertTrue(Screens.texts(again).containsAll(Arrays.asList("**********" + unused.number.substring(10), "购房会员卡", "退款")));
        unusedCards.performItemClick(unusedCards.getChildAt(0), 0, 0);
        Intent show = Screens.nextStarted(again, 1000);
        assertEquals("1", show.getStringExtra("statue"));
        assertTrue(Screens.texts(Screens.launch(show)).contains("未使用，请出示二维码"));
    }

    @Test
    public void aRefundNeedsThePictureAndSmsCodesAndCanBeCancelled() {
        Store.Member member = member();
        bankCard(member);
        CardArea.Card card = card(member, "1", "3");
        MyMenberCardActivity list = myCards(1);
        ListView cards = tab(list, R.id.tv_membercard_nouse, 1);
        PopupWindow popup = refundPopup(cards, 0);
        assertEquals("中国工商银行", ((TextView) popup.getContentView().findViewById(R.id.tv_bank_name)).getText().toString());

        // Asking for an SMS code while the picture code is empty is refused first.
        tap(popup, R.id.tv_refundcard_getcode);
        waitForToast("请输入图片验证码");
        // The store keeps captchas under this device id.
        String device = ((MyMemberCardAdapter) cards.getAdapter()).getPhoneIMEI();
        // the captcha drawn for this popup's picture, not one an earlier screen left for the device
        ImageView picture = (ImageView) popup.getContentView().findViewById(R.id.img_refundcard_code);
        waitFor("captcha", () -> picture.getDrawable() != null);
        type(popup, R.id.edit_refundcard_code, store().captchas.get(device));
        tap(popup, R.id.tv_refundcard_getcode);
        // The store keys SMS codes as the phone plus "#2", so the wait ends once the code request
        // has reached it.
        waitFor("SMS code", () -> store().codes.containsKey(member.phone + "#2"));
        String code = store().codes.get(member.phone + "#2");
        // With no SMS code typed, the refund is not sent.
        tap(popup, R.id.tv_refund_ok);
        waitForToast("请输入短信验证码");

        // the app shows 退款成功 whatever the server answers; a wrong code leaves the card unused
        type(popup, R.id.edit_refundcard_msgcode, code.equals("000000") ? "111111" : "000000");
        tap(popup, R.id.tv_refund_ok);
        waitForToast("退款成功");
        assertFalse(popup.isShowing());
        Screens.settle(500);
        // The short pause lets any server change land before the test checks that the card stayed
        // unused.
        assertEquals("1", card.status);

        // A second popup on the same row, and this time the real code is sent.
        PopupWindow second = refundPopup((ListView) list.findViewById(R.id.listview_membercard), 0);
        type(second, R.id.edit_refundcard_msgcode, code);
        tap(second, R.id.tv_refund_ok);
        waitFor("refund asked", () -> card.status.equals("3"));
        // The bank card added in bankCard() is the bank that the refund records.
        assertEquals(BANK_CARD, card.refundBank);
        waitFor("list reloaded", () -> cards.getAdapter().getCount() == 0);

        // Once its status is "3", the card shows under the refund tab, where its button reads
        // 取消退款.
        ListView refunding = tab(list, R.id.tv_refuse_money, 1);
        View cancel = refunding.getChildAt(0).findViewById(R.id.tv_refund_membercard);
        assertEquals("取消退款", ((TextView) cancel).getText().toString());
        cancel.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.yodialog_content)).getText().toString().contains("是否取消退款"));
        // Confirming the dialog sends the cancel, which puts the card back to status "1".
        dialog.findViewById(R.id.yodialog_positive).performClick();
        waitForToast("取消退款成功");
        waitFor("unused again", () -> card.status.equals("1"));
    }

    @Test
    public void onlyCardsNotPaidThroughAlipayOrWeChatNeedABankCard() {
        Store.Member member = member();
        // This member has no bank card, so the pay-type-"3" card's popup offers to add one.
        CardArea.Card other = card(member, "1", "3");
        CardArea.Card alipay = card(member, "1", "1");
        // A later creation date puts the Alipay card at row 0.
        alipay.created = "2024-06-02 10:00:00";
        MyMenberCardActivity list = myCards(2);
        ListView cards = tab(list, R.id.tv_membercard_nouse, 2);

        // newest first: the Alipay card, then the other
        PopupWindow popup = refundPopup(cards, 1);
        assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.rl_add_bank).getVisibility());
        type(popup, R.id.edit_refundcard_msgcode, "123456");
        tap(popup, R.id.tv_refund_ok);
        // With no bank card chosen, the refund is refused and the popup stays open.
        waitForToast("请选择银行卡");
        assertTrue(popup.isShowing());
        tap(popup, R.id.tv_refund_cancle);

        PopupWindow direct = refundPopup(cards, 0);
        // For the Alipay card the bank picker is hidden, and OK is tapped without typing an SMS
        // code.
        assertEquals(View.GONE, direct.getContentView().findViewById(R.id.ll_select_bank).getVisibility());
        tap(direct, R.id.tv_refund_ok);
        waitFor("refund asked", () -> alipay.status.equals("3"));
        // The refund is recorded with an empty bank.
        assertEquals("", alipay.refundBank);
        // The other card is left unused.
        assertEquals("1", other.status);
    }
}
