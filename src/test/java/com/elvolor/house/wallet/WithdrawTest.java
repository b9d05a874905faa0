/*
 * Runs the wallet's withdrawal screens under Robolectric and checks both what they show and what
 * the shared test server's store then holds. Each test first makes a new logged-in member through
 * WalletFixture with its own balance, withdrawal password and cards, so balances and card lists
 * never carry over between tests. The newer path goes from MyWalletActivity to ExtractBankActivity
 * and needs the withdrawal password. The older path goes through BalanceDepositActivity, picks a
 * card in ChooseBankActivity for a result, then opens the detail and record screens. Screens load
 * their data asynchronously, so checks poll with waitFor rather than asserting at once.
 */
package com.elvolor.house.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.activity.mine.BalanceDepositActivity;
import com.elvolor.house.activity.mine.ChooseBankActivity;
import com.elvolor.house.activity.mine.ExtractBankActivity;
import com.elvolor.house.activity.mine.MyBankCardActivity;
import com.elvolor.house.activity.mine.MyWalletActivity;
import com.elvolor.house.activity.mine.ResetSetBankPwdActivity;
import com.elvolor.house.activity.mine.WithDrawDetailActivity;
import com.elvolor.house.activity.mine.WithDrawRecordActivity;
import com.elvolor.house.customview.dialog.ListDialogFragment;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.WalletArea;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.elvolor.house.wallet.WalletFixture.card;
import static com.elvolor.house.wallet.WalletFixture.member;
import static com.elvolor.house.wallet.WalletFixture.store;
import static com.elvolor.house.wallet.WalletFixture.tapCell;
import static com.elvolor.house.wallet.WalletFixture.waitFor;
import static com.elvolor.house.wallet.WalletFixture.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet and withdrawing, the current screens (token) and the older ones (mid). */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * Card numbers whose last four digits (3445 and 4556) appear in the screens' card labels.
     */
    private static final String ICBC = "6222020200112233445";
    private static final String ABC = "6228480011223344556";

    @Before
    public void setUp() {
        // Calling store() makes StubServer.shared() run before any screen starts; the returned
        // store is not needed here.
        store();
    }

    @Test
    public void walletWithdrawsAllToTheCardPickedAndTheBalanceFalls() {
        Store.Member member = member("500.00", "654321");
        card(member, ICBC, "中国工商银行", "借记卡", "bank-icbc.png");
        card(member, "4367420011223344", "中国建设银行", "信用卡", "bank-ccb.png");
        card(member, ABC, "中国农业银行", "借记卡", "bank-abc.png");

        MyWalletActivity wallet = launch(MyWalletActivity.class);
        assertTrue(Screens.texts(wallet).contains("¥500.00"));
        Intent next = tapCell(wallet, "提现");
        assertEquals(ExtractBankActivity.class.getName(), next.getComponent().getClassName());
        // The wallet hands its balance to the withdrawal screen as a float extra, so "500.00"
        // arrives as 500f.
        assertEquals(500f, next.getFloatExtra("balance", 0), 0);

        ExtractBankActivity extract = Screens.launch(next);
        // The card label is filled only after the card list arrives, and it shows the type plus
        // the last four digits of the first debit card.
        waitFor("first card", () -> "借记卡(3445)".equals(text(extract, R.id.tvBankName)));
        // the credit card is left out of the picker
        extract.findViewById(R.id.layoutBank).performClick();
        // Lets the picker's dialog fragment be added before the fragment manager is searched for
        // it.
        Screens.settle(200);
        ListView picker = (ListView) dialogFragment(extract).getView();
        // Three cards are bound but only two are debit cards, so only two rows are offered.
        assertEquals(2, picker.getCount());
        // Row 1 is the second debit card in binding order, the ABC card, hence "(4556)".
        picker.performItemClick(picker.getChildAt(1), 1, 1);
        Screens.settle(200);
        assertEquals("借记卡(4556)", text(extract, R.id.tvBankName));

        extract.findViewById(R.id.tvExtractAll).performClick();
        // "Withdraw all" writes the float balance back as text, so 500f shows as "500.0".
        assertEquals("500.0", text(extract, R.id.et_extract_number));
        ((EditText) extract.findViewById(R.id.et_extract_pwd)).setText("654321");
        extract.findViewById(R.id.btn_ok).performClick();
        waitForToast("取现申请成功");
        assertTrue(extract.isFinishing());
        assertEquals("0.00", member.balance);
        // Each test uses a new member, so the newest entry in the store is the withdrawal just
        // made.
        WalletArea.Withdrawal withdrawal = store().withdrawals.get(store().withdrawals.size() - 1);
        assertEquals(ABC, withdrawal.cardId);
        assertEquals("500.00", withdrawal.money);

        // A newly launched wallet reads the balance from the server again, so it shows the new
        // balance.
        wallet = launch(MyWalletActivity.class);
        assertTrue(Screens.texts(wallet).contains("¥0.00"));
        assertTrue(Screens.texts(wallet).contains("500.00"));
    }

    @Test
    public void withdrawingAllOfAnOddBalanceAsksNoMoreThanTheBalance() {
        Store.Member member = member("12.36", "654321");
        card(member, ICBC, "中国工商银行", "借记卡", "bank-icbc.png");
        ExtractBankActivity extract = Screens.launch(tapCell(launch(MyWalletActivity.class), "提现"));
        waitFor("card", () -> "借记卡(3445)".equals(text(extract, R.id.tvBankName)));
        extract.findViewById(R.id.tvExtractAll).performClick();
        // The amount is cut to one decimal, not rounded: 12.36 gives "12.3".
        assertEquals("12.3", text(extract, R.id.et_extract_number));
        ((EditText) extract.findViewById(R.id.et_extract_pwd)).setText("654321");
        extract.findViewById(R.id.btn_ok).performClick();
        waitForToast("取现申请成功");
        // Only the amount asked for leaves the balance: 12.36 − 12.30 = 0.06.
        assertEquals("0.06", member.balance);
    }

    @Test
    public void withoutAWithdrawalPasswordTheWalletOpensItsSetting() {
        // An empty withdrawal password counts as none set, so tapping the cell opens the password
        // screen instead of the withdrawal screen.
        Store.Member member = member("100.00", "");
        card(member, ICBC, "中国工商银行", "借记卡", "bank-icbc.png");
        Intent next = tapCell(launch(MyWalletActivity.class), "提现");
        assertEquals(ResetSetBankPwdActivity.class.getName(), next.getComponent().getClassName());
        waitForToast("取现密码未设置,请先设置取现密码");
    }

    @Test
    public void extractRefusesAWrongPasswordNoMoneyAndCreditCardsOnly() {
        Store.Member member = member("300.00", "654321");
        card(member, ICBC, "中国工商银行", "借记卡", "bank-icbc.png");
        // Starts the withdrawal screen directly with a balance, without going through the wallet.
        ExtractBankActivity extract = Screens.launch(extractIntent(300f));
        waitFor("card", () -> "借记卡(3445)".equals(text(extract, R.id.tvBankName)));
        ((EditText) extract.findViewById(R.id.et_extract_number)).setText("100");
        ((EditText) extract.findViewById(R.id.et_extract_pwd)).setText("111111");
        extract.findViewById(R.id.btn_ok).performClick();
        waitForToast("密码错误");
        assertTrue(!extract.isFinishing());
        assertEquals("300.00", member.balance);

        // A zero balance is refused as soon as OK is tapped.
        ExtractBankActivity empty = Screens.launch(extractIntent(0f));
        empty.findViewById(R.id.btn_ok).performClick();
        waitForToast("无可提现金额");

        // Logging in a second member makes the next screen load only this member's cards, which
        // are all credit cards.
        Store.Member creditOnly = member("300.00", "654321");
        card(creditOnly, "4367420011229988", "中国建设银行", "信用卡", "bank-ccb.png");
        ExtractBankActivity noCard = Screens.launch(extractIntent(300f));
        // With no usable debit card, the screen opens the bank-card screen itself and finishes.
        Intent cards = Screens.nextStarted(noCard, 5000);
        assertEquals(MyBankCardActivity.class.getName(), cards.getComponent().getClassName());
        waitForToast("没有可用的银行卡, 请先绑定银行卡");
        assertTrue(noCard.isFinishing());
    }

    @Test
    public void olderWithdrawalPicksACardAndShowsItsDetailAndRecord() {
        Store.Member member = member("300.00", "");
        card(member, ICBC, "中国工商银行", "借记卡", "bank-icbc.png");
        BalanceDepositActivity deposit = Screens.launch(depositIntent(300f));

        deposit.findViewById(R.id.rl_add_bankcard).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(deposit).getNextStartedActivityForResult();
        // startActivityForResult also records a plain start, which is taken off here so that later
        // nextStarted calls on the deposit screen return the detail and record screens.
        shadowOf(deposit).getNextStartedActivity();
        ChooseBankActivity choose = Screens.launch(forResult.intent);
        ListView banks = (ListView) choose.findViewById(R.id.listView);
        // The adapter's count includes footer rows, so one card plus the footers means the list
        // has loaded.
        waitFor("cards", () -> banks.getAdapter().getCount() == 1 + banks.getFooterViewsCount());
        banks.performItemClick(banks.getChildAt(0), 0, 0);
        assertTrue(choose.isFinishing());
        // The chooser's result is handed back to the deposit screen by hand, since Robolectric
        // does not return it between separately launched activities.
        shadowOf(deposit).receiveResult(forResult.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("**** **** **** 3445", text(deposit, R.id.tv_card_num));

        enterAmount(deposit, "150");
        assertEquals("150", text(deposit, R.id.tv_balance_deposite_rel));
        deposit.findViewById(R.id.btn_ok).performClick();
        Intent detail = Screens.nextStarted(deposit, 5000);
        assertEquals(WithDrawDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The balance falls as soon as the request is sent: 300.00 − 150 = 150.00.
        assertEquals("150.00", member.balance);

        WithDrawDetailActivity shown = Screens.launch(detail);
        // The detail screen shows the withdrawn amount as a negative sum.
        waitFor("detail", () -> "-150.00".equals(text(shown, R.id.tv_deal_money)));
        assertEquals("622202********3445", text(shown, R.id.tv_bank_number));
        assertEquals("中国工商银行", text(shown, R.id.tv_bank_name));

        deposit.findViewById(R.id.tv_recodes).performClick();
        WithDrawRecordActivity records = Screens.launch(Screens.nextStarted(deposit, 1000));
        waitFor("records", () -> Screens.texts(records).contains("-150.00"));
        assertTrue(Screens.texts(records).contains("本月"));
        // The new record is listed under the current month and still marked as waiting.
        assertTrue(Screens.texts(records).contains("待处理"));
    }

    @Test
    public void olderWithdrawalRefusesMoreThanTheBalanceAndLessThanAHundred() {
        Store.Member member = member("300.00", "");
        BalanceDepositActivity deposit = Screens.launch(depositIntent(300f));
        // 500 is more than the 300 balance, so the amount is refused in the dialog.
        enterAmount(deposit, "500");
        waitForToast("您的可提现余额不足");
        ShadowDialog.getLatestDialog().dismiss();
        enterAmount(deposit, "50");
        deposit.findViewById(R.id.btn_ok).performClick();
        // 50 is below the minimum of 100, and this member has no card bound; either one gives this
        // toast and leaves the balance unchanged.
        waitForToast("银行卡号不能为空，且提现金额不能小于100");
        assertEquals("300.00", member.balance);
    }

    /**
     * Starts a screen with an intent built on the application context, through Screens.
     */
    private static <T extends Activity> T launch(Class<T> screen) {
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }


    /**
     * Gives the withdrawal screen the same float "balance" extra that the wallet sends it.
     */
    private static Intent extractIntent(float balance) {
        return new Intent(RuntimeEnvironment.getApplication(), ExtractBankActivity.class).putExtra("balance", balance);
    }

    /**
     * Gives the older deposit screen its balance in the same "balance" float extra.
     */
    private static Intent depositIntent(float balance) {
        return new Intent(RuntimeEnvironment.getApplication(), BalanceDepositActivity.class).putExtra("balance", balance);
    }


    /** Types the amount into the older screen's amount dialog and confirms it. */
    private static void enterAmount(BalanceDepositActivity deposit, String amount) {
        // Opens the amount dialog; getLatestDialog then returns the dialog this click showed.
        deposit.findViewById(R.id.rl_deposit_balance).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_bank_openning_add)).setText(amount);
        dialog.findViewById(R.id.yodialog_positive).performClick();
        // ButterKnife's click listeners take the next click only after the main looper has run
        Screens.settle(100);
    }

    /**
     * Finds the card picker among the activity's support fragments, or fails the test if the
     * picker was never shown.
     */
    private static Fragment dialogFragment(Activity activity) {
        for (Fragment fragment : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ListDialogFragment) return fragment;
        }
        throw new AssertionError("no picker");
    }

    /**
     * Reads the text of the view with this id; the view must be a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
