package com.elvolor.house.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.activity.mine.MyWalletActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.server.StubServer;
import com.elvolor.house.server.Store;
import com.elvolor.house.server.WalletArea;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;


/**
 * The wallet tests' own members: each test logs in a new member of the stand-in with the balance,
 * withdrawal password and cards it needs, so no test sees another's money.
 */
final class WalletFixture {

    private static int count;

    private WalletFixture() {
    }

    static Store store() {
        return StubServer.shared().store();
    }

    /** A new member with this balance and withdrawal password ("" for none), logged in through the app. */
    static Store.Member member(String balance, String payPassword) {
        String phone = String.format("136%08d", (System.currentTimeMillis() / 10 + count++) % 100000000L);
        Store.Member member = store().addMember(phone, "123456", "刘洋", "合肥市");
        member.balance = balance;
        member.payPassword = payPassword;
        Session.login(phone, "123456");
        return member;
    }

    /** Binds a card to the member in the stand-in's store. */
    static void card(Store.Member member, String cardId, String bank, String type, String logo) {
        WalletArea.BankCard card = new WalletArea.BankCard();
        card.memberId = member.id;
        card.cardId = cardId;
        card.bank = bank;
        card.type = type;
        card.logo = logo;
        card.owner = member.name;
        synchronized (store()) {
            store().bankCards.add(card);
        }
    }

    static int cards(Store.Member member) {
        int n = 0;
        synchronized (store()) {
            for (WalletArea.BankCard card : store().bankCards) {
                if (card.memberId == member.id) n++;
            }
        }
        return n;
    }

    /** Taps the wallet's grid cell with this title and returns the screen it opens. */
    static Intent tapCell(MyWalletActivity wallet, String title) {
        AdapterView<?> grid = (AdapterView<?>) wallet.findViewById(R.id.money_gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (title.equals(((TextView) grid.getChildAt(i).findViewById(R.id.tv_mine_title)).getText().toString())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return Screens.nextStarted(wallet, 5000);
            }
        }
        throw new AssertionError("no cell " + title);
    }

    /** The row shown at this position of a list (its header rows count). */
    static View row(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Settles the main looper until the condition holds (up to 5 s) and asserts it. */
    static void waitFor(String what, BooleanSupplier condition) {
        Screens.settle(50);
        Screens.waitFor(what, 5000, condition);
    }

    static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
