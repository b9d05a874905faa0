/*
 * Sets up card tests on the shared server's store. member() adds a member with a phone number no
 * earlier call used and logs the app in as that member. card() appends a card for that member, and
 * cards() and orders() read back only that member's rows. Every read and write of the store's card
 * lists here holds the store's lock, and waitFor and waitForToast poll until a condition or the
 * latest toast text holds.
 */
package com.elvolor.house.card;

import com.elvolor.house.Screens;
import com.elvolor.house.Session;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.server.CardArea;
import com.elvolor.house.server.StubServer;
import com.elvolor.house.server.Store;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;


/** The card tests' own members and cards in the stand-in, so no test sees another's cards. */
final class CardFixture {

    /**
     * Added to the clock in member() so that two calls in the same 10 ms still get different phone
     * numbers.
     */
    private static int count;

    private CardFixture() {
    }

    static Store store() {
        return StubServer.shared().store();
    }

    /** A new member, logged in through the app. */
    static Store.Member member() {
        // The phone is 137 plus the last eight digits of (millis/10 + count). For example,
        // 171000000012 leaves 12, so the phone is 13700000012.
        String phone = String.format("137%08d", (System.currentTimeMillis() / 10 + count++) % 100000000L);
        Store.Member member = store().addMember(phone, "123456", "赵磊", "合肥市");
        // Logging out first makes the login below replace whatever session an earlier test left.
        WxahApplication.getInstance().loginOut();
        Session.login(phone, "123456");
        return member;
    }

    /** Gives the member a card of type 1 with this status and pay type. */
    static CardArea.Card card(Store.Member member, String status, String payType) {
        CardArea.Card card = new CardArea.Card();
        synchronized (store()) {
            // The new id is one above the highest id in the store, so 41 gives 42 and the number
            // 8801000000000042. Doing this under the lock keeps two adds from taking the same id.
            for (CardArea.Card c : store().memberCards.cards) card.id = Math.max(card.id, c.id);
            card.id++;
            card.number = String.format("8801%012d", card.id);
            card.type = "1";
            card.memberId = member.id;
            card.status = status;
            card.payType = payType;
            card.realPay = "2000.00";
            card.created = "2024-06-01 10:00:00";
            store().memberCards.cards.add(card);
        }
        return card;
    }

    static List<CardArea.Card> cards(Store.Member member) {
        List<CardArea.Card> cards = new ArrayList<>();
        synchronized (store()) {
            for (CardArea.Card card : store().memberCards.cards) {
                if (card.memberId == member.id) cards.add(card);
            }
        }
        return cards;
    }

    static List<CardArea.CardOrder> orders(Store.Member member) {
        List<CardArea.CardOrder> orders = new ArrayList<>();
        synchronized (store()) {
            for (CardArea.CardOrder order : store().memberCards.orders) {
                if (order.memberId == member.id) orders.add(order);
            }
        }
        return orders;
    }

    static void waitFor(String what, BooleanSupplier done) {
        Screens.waitFor(what, 5000, done);
    }

    static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
