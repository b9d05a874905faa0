/*
 * Walks the bank card screens end to end against the store that WalletFixture provides: listing,
 * deleting and picking cards, the current multi-step adding flow, and the older single-form adding
 * screen. Each test creates the member with member(...), seeds any cards with card(...), fills
 * fields with type and clicks through the screens. It then waits with waitFor or waitForToast for
 * the server's answer before checking the started intent or the store's bankCards list. The last
 * card in that list is taken as the newly added one.
 */
package com.elvolor.house.wallet;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.mine.AddBankCardActivity;
import com.elvolor.house.activity.mine.AddBankCardCheckIdActivity;
import com.elvolor.house.activity.mine.AddMyBankCardFirstActivity;
import com.elvolor.house.activity.mine.AddMyBankCardSecondActivity;
import com.elvolor.house.activity.mine.ChooseBankActivity;
import com.elvolor.house.activity.mine.MyBankCardActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.WalletArea;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.elvolor.house.wallet.WalletFixture.card;
import static com.elvolor.house.wallet.WalletFixture.cards;
import static com.elvolor.house.wallet.WalletFixture.member;
import static com.elvolor.house.wallet.WalletFixture.row;
import static com.elvolor.house.wallet.WalletFixture.store;
import static com.elvolor.house.wallet.WalletFixture.type;
import static com.elvolor.house.wallet.WalletFixture.waitFor;
import static com.elvolor.house.wallet.WalletFixture.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bank cards — the list, deleting and picking one, and adding one (current and older). */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /**
     * Accepted by every identity check here. A number differing from it only in the last character
     * is refused in the check test.
     */
    private static final String ID_NUMBER = "11010519491231002X";

    @Before
    public void setUp() {
        store();
    }

    @Test
    public void cardListDeletesACardAndPicksOneForAMemberCard() {
        // Each card below is bound to this member, whose id every newly saved card must carry.
        Store.Member member = member("0.00", "");
        card(member, "6222020200112233445", "中国工商银行", "借记卡", "bank-icbc.png");
        card(member, "6216610011223344556", "中国银行", "借记卡", "bank-boc.png");

        // In "wallet" mode tapping a row opens a popup for deleting it; in "membercard" mode
        // tapping picks the card.
        MyBankCardActivity list = Screens.launch(cardsIntent("wallet"));
        ListView cards = (ListView) list.findViewById(R.id.listView);
        // Cards are matched on screen by their last four digits.
        waitFor("two cards", () -> Screens.texts(list).contains("3445") && Screens.texts(list).contains("4556"));
        // Position 1 holds the first card, ending 3445, which is the one expected to disappear.
        cards.performItemClick(row(cards, 1), 1, 0);
        // The delete popup is read from Robolectric's shadow of the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_del_bankcard).performClick();
        // Waits until both the store count and the list agree that the card is gone.
        waitFor("one card left", () -> cards(member) == 1 && !Screens.texts(list).contains("3445"));
        assertTrue(Screens.texts(list).contains("中国银行"));

        MyBankCardActivity picker = Screens.launch(cardsIntent("membercard"));
        ListView rows = (ListView) picker.findViewById(R.id.listView);
        waitFor("card", () -> Screens.texts(picker).contains("4556"));
        // Position 1 now holds the only remaining card, ending 4556.
        rows.performItemClick(row(rows, 1), 1, 0);
        // Picking saves the chosen card under the "bank" preference and closes the picker.
        assertTrue(WxahApplication.getInstance().getSpfHelper().getData("bank").contains("6216610011223344556"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void addingACardChecksTheIdentityAndTheCardAndLooksUpTheBank() {
        Store.Member member = member("0.00", "");
        MyBankCardActivity list = Screens.launch(cardsIntent("wallet"));
        list.findViewById(R.id.rl_add_bank).performClick();
        AddBankCardCheckIdActivity check = Screens.launch(Screens.nextStarted(list, 1000));
        type(check, R.id.et_real_name, "刘洋");
        type(check, R.id.et_id_number, ID_NUMBER);
        check.findViewById(R.id.btn_next).performClick();

        AddMyBankCardFirstActivity first = Screens.launch(Screens.nextStarted(check, 1000));
        type(first, R.id.et_card_owner, "刘洋");
        type(first, R.id.et_user_number, ID_NUMBER);
        // Typed with spaces; the saved cardId below has digits only.
        type(first, R.id.et_card_number, "6228 4800 9988 7766 554");
        first.findViewById(R.id.btn_next).performClick();
        // Up to 5 s, because the card has to be looked up on the server before the second step
        // starts.
        Intent next = Screens.nextStarted(first, 5000);
        assertEquals(AddMyBankCardSecondActivity.class.getName(), next.getComponent().getClassName());
        // The bank name and card type come from that lookup and travel to the second step as
        // extras.
        assertEquals("中国农业银行", next.getStringExtra("bankName"));
        assertEquals("借记卡", next.getStringExtra("cardType"));

        AddMyBankCardSecondActivity second = Screens.launch(next);
        assertEquals("中国农业银行", ((TextView) second.findViewById(R.id.et_bank_name)).getText().toString());
        second.findViewById(R.id.btn_next).performClick();
        waitForToast("添加银行卡成功");
        assertTrue(second.isFinishing());
        // The newly added card is the last one appended to the store's list.
        WalletArea.BankCard card = store().bankCards.get(store().bankCards.size() - 1);
        assertEquals(member.id, card.memberId);
        assertEquals("6228480099887766554", card.cardId);
        assertEquals("借记卡", card.type);
        // The logo also comes from the lookup, not from anything typed.
        assertEquals("bank-abc.png", card.logo);
        assertEquals("刘洋", card.owner);
    }

    @Test
    public void theThreeElementCheckRefusesABadIdOrAnUnknownCardAndACardIsBoundOnce() {
        Store.Member member = member("0.00", "");
        card(member, "6222020200112233445", "中国工商银行", "借记卡", "bank-icbc.png");
        AddMyBankCardFirstActivity first = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), AddMyBankCardFirstActivity.class));
        type(first, R.id.et_card_owner, "刘洋");
        // Differs from ID_NUMBER only in its last character and is refused.
        type(first, R.id.et_user_number, "110105194912310021");
        type(first, R.id.et_card_number, "6228480011223344556");
        first.findViewById(R.id.btn_next).performClick();
        waitForToast("身份证号码不正确");
        type(first, R.id.et_user_number, ID_NUMBER);
        // With the ID corrected, a card number the lookup does not know is refused next.
        type(first, R.id.et_card_number, "6200000011223344556");
        first.findViewById(R.id.btn_next).performClick();
        waitForToast("银行卡号不正确");
        // Neither refusal moves on: no second step is started within 200 ms.
        assertNull(Screens.nextStarted(first, 200));

        // Opening the second step directly with the extras of an already bound card reaches the
        // server's duplicate check.
        Intent again = new Intent(RuntimeEnvironment.getApplication(), AddMyBankCardSecondActivity.class)
                .putExtra("cardType", "借记卡").putExtra("bankName", "中国工商银行").putExtra("logo", "bank-icbc.png")
                .putExtra("cardOwner", "刘洋").putExtra("cardNumber", "6222020200112233445");
        AddMyBankCardSecondActivity second = Screens.launch(again);
        second.findViewById(R.id.btn_next).performClick();
        waitForToast("该银行卡已绑定");
        assertEquals(1, cards(member));
    }

    @Test
    public void olderAddingLooksTheCardUpAndKeepsItsOpeningBank() {
        Store.Member member = member("0.00", "");
        ChooseBankActivity choose = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ChooseBankActivity.class));
        choose.findViewById(R.id.rl_add_bank).performClick();
        // The chooser opens the form for a result, so the intent is read from
        // getNextStartedActivityForResult.
        AddBankCardActivity add = Screens.launch(shadowOf(choose).getNextStartedActivityForResult().intent);
        type(add, R.id.et_rel_name, "刘洋");
        type(add, R.id.et_rel_cardNumber, "6216610099887766554");
        // The field groups the digits in fours as they are typed, leaving a last group of three.
        assertEquals("6216 6100 9988 7766 554", ((TextView) add.findViewById(R.id.et_rel_cardNumber)).getText().toString());
        inDialog(add, R.id.rl_choose_bank, "中国银行合肥分行");
        inDialog(add, R.id.rl_choose_city, "合肥市");
        add.findViewById(R.id.btn_ok).performClick();
        waitForToast("添加成功");
        // The ADD_BANK result code tells the chooser that a card was added.
        assertEquals(AddBankCardActivity.ADD_BANK, shadowOf(add).getResultCode());
        WalletArea.BankCard card = store().bankCards.get(store().bankCards.size() - 1);
        assertEquals(member.id, card.memberId);
        // The bank comes from looking up the number, while openBank and openCity keep the text
        // typed into the dialogs.
        assertEquals("中国银行", card.bank);
        assertEquals("借记卡", card.type);
        assertEquals("中国银行合肥分行", card.openBank);
        assertEquals("合肥市", card.openCity);
    }

    @Test
    public void olderAddingWantsEveryFieldAValidCardAndOneNotBound() {
        Store.Member member = member("0.00", "");
        card(member, "6222020200112233445", "中国工商银行", "借记卡", "bank-icbc.png");
        AddBankCardActivity add = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), AddBankCardActivity.class));
        // An empty form is refused before anything is sent.
        add.findViewById(R.id.btn_ok).performClick();
        waitForToast("请填写完整信息");
        // Confirming the bank dialog empty is refused with its own toast and leaves the dialog up,
        // so it is closed by hand next.
        inDialog(add, R.id.rl_choose_bank, "");
        waitForToast("请填写开户银行");
        ShadowDialog.getLatestDialog().dismiss();

        type(add, R.id.et_rel_name, "刘洋");
        type(add, R.id.et_rel_cardNumber, "6200000011223344556");
        inDialog(add, R.id.rl_choose_bank, "中国工商银行合肥分行");
        inDialog(add, R.id.rl_choose_city, "合肥市");
        add.findViewById(R.id.btn_ok).performClick();
        // All fields are filled, so the unknown card number is what gets refused.
        waitForToast("无效的银行卡号");
        type(add, R.id.et_rel_cardNumber, "6222020200112233445");
        add.findViewById(R.id.btn_ok).performClick();
        // The card seeded for this member is refused as already bound, and the count stays at one.
        waitForToast("该银行卡已绑定");
        assertEquals(1, cards(member));
    }

    /**
     * The "from" extra selects the list's mode, "wallet" or "membercard".
     */
    private static Intent cardsIntent(String from) {
        return new Intent(RuntimeEnvironment.getApplication(), MyBankCardActivity.class).putExtra("from", from);
    }



    /** Opens the older screen's input dialog with this row, types the text and confirms it. */
    private static void inDialog(AddBankCardActivity add, int row, String text) {
        add.findViewById(row).performClick();
        // The row's click has just opened this dialog, so it is the latest one.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_bank_openning_add)).setText(text);
        dialog.findViewById(R.id.yodialog_positive).performClick();
    }
}
