/* Stand-in for the app's backend (test-scoped): membership cards — the cards on sale and the
 * purchase agreement, card orders paid through Alipay or WeChat Pay, the member's cards, refunds
 * and their cancelling, and the card-replacement records.
 *
 * A card is issued only on a paid order: an order is paid when the payment service reports it to
 * the order's notify_url (payNotify). The Alipay and WeChat stand-ins never do, so only a test
 * that plays the payment service gets a card issued. The SMS code of a refund is sent by
 * AccountArea (QueryVerificationCode type 2); the bank cards are WalletArea's. */
package com.elvolor.house.server;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class CardArea {

    /** The area's part of the store (Store.memberCards). */
    public static class Data {
        public List<Card> cards = new ArrayList<>();
        public List<CardOrder> orders = new ArrayList<>();
        public List<Replacement> replacements = new ArrayList<>();
        /** the purchase agreement, HTML */
        public String agreement = "";
    }

    /** A membership card a member holds. */
    public static class Card {
        public int id;
        public String number;
        /** the card type, an id of Store.cardTypes */
        public String type;
        public int memberId;
        /** 1 未使用, 2 已使用, 3 退款中, 4 已退款 */
        public String status = "1";
        /** how it was paid: 1 Alipay, 2 WeChat Pay, 3 otherwise (a refund then goes to a bank card) */
        public String payType;
        public String realPay;
        /** yyyy-MM-dd HH:mm:ss */
        public String created;
        /** a used card: when, at which estate and by which member it was scanned */
        public String useTime = "";
        public int houseId;
        public int scanUserId;
        /** the bank card a refund in progress goes to */
        public String refundBank = "";
    }

    /** An order for a card, paid or not. */
    public static class CardOrder {
        public String tradeNo;
        public int memberId;
        public String type;
        /** the estate whose page it was bought from, 0 for none */
        public int houseId;
        /** 1 Alipay, 2 WeChat Pay */
        public String payType;
        public String amount;
        public boolean paid;
        /** the number of the card issued once paid */
        public String card = "";
    }

    /** A card replaced for a customer, kept for the member who replaced it. */
    public static class Replacement {
        public int id;
        /** the new card's number */
        public String number;
        public String type;
        public int memberId;
        public String customer;
        public String phone;
        /** shown as it is, e.g. 已完成 */
        public String status;
        public String created;
    }

    private static final String APP_ID = "2016000000000000";
    private static final String SECRET = "stand-in-secret";

    static void register(StubServer server) {
        server.route("card", CardArea::card);
        server.route("agreement", CardArea::agreement);
        server.route("makeOrder", CardArea::makeOrder);
        server.route("getOrder", CardArea::getOrder);
        server.route("payNotify", CardArea::payNotify);
        server.route("myCard", CardArea::myCard);
        server.route("refund", CardArea::refund);
        server.route("revokeRefund", CardArea::revokeRefund);
        server.route("replaceLog", CardArea::replaceLog);
    }

    /** GET /card -> BuyCardBean: the card types on sale, mct_u1 the card's picture, mct_u2 its badge. */
    static Object card(Req req) {
        List<Object> data = new ArrayList<>();
        for (Store.CardType type : req.store.cardTypes) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", type.id);
            item.put("mct_name", type.mct_name);
            item.put("mct_value", type.mct_value);
            item.put("mct_desc", type.mct_desc);
            item.put("mct_delete_status", "0");
            item.put("mct_u1", req.url("/img/card" + type.id + "big.png"));
            item.put("mct_u2", req.url("/img/card" + type.id + ".png"));
            item.put("name", type.mct_name);
            data.add(item);
        }
        return status(true, "", data);
    }

    /** GET /agreement -> BaseBean, data the purchase agreement (HTML). */
    static Object agreement(Req req) {
        Map<String, Object> reply = Reply.base(true, "0", "");
        reply.put("data", req.store.memberCards.agreement);
        return reply;
    }

    /**
     * GET /makeOrder?house_id&uid&card_type -> the Alipay order's parameters (OrderBean's names),
     * biz_content a JSON string and sign over the rest; status "fail" and no biz_content for an
     * unknown member or card type.
     */
    static Object makeOrder(Req req) {
        CardOrder order = order(req, "1");
        if (order == null) return status(false, "下单失败", null);
        Store.CardType type = type(req.store, order.type);
        Map<String, Object> biz = new LinkedHashMap<>();
        biz.put("out_trade_no", order.tradeNo);
        biz.put("total_amount", order.amount);
        biz.put("subject", type.mct_name);
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", APP_ID);
        params.put("biz_content", new Gson().toJson(biz));
        params.put("notify_url", req.url("/client/v1/payNotify"));
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        params.put("timestamp", now());
        params.put("version", "1.0");
        Map<String, Object> reply = new LinkedHashMap<>(params);
        reply.put("sign", sign(params));
        return reply;
    }

    /** GET /getOrder?house_id&uid&card_type -> OrderBean: the WeChat Pay prepay order, signed. */
    static Object getOrder(Req req) {
        CardOrder order = order(req, "2");
        if (order == null) return status(false, "下单失败", null);
        Map<String, String> params = new TreeMap<>();
        params.put("partnerid", "1900000109");
        params.put("prepayid", "wx" + order.tradeNo);
        params.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        Map<String, Object> reply = new LinkedHashMap<>(params);
        reply.put("sign", sign(params));
        return reply;
    }

    /**
     * POST /payNotify out_trade_no&trade_status: the payment service's notice that an order is
     * paid (TRADE_SUCCESS); the order's card is issued once. Answers "success" or "failure".
     */
    static Object payNotify(Req req) {
        String status = req.param("trade_status");
        if (!status.equals("TRADE_SUCCESS") && !status.equals("TRADE_FINISHED")) return "failure";
        synchronized (req.store) {
            for (CardOrder order : req.store.memberCards.orders) {
                if (!order.tradeNo.equals(req.param("out_trade_no"))) continue;
                if (!order.paid) {
                    order.paid = true;
                    order.card = issue(req.store, order).number;
                }
                return "success";
            }
        }
        return "failure";
    }

    /** GET /myCard?uid -> MemberCardBean: the member's cards, newest first, with their type's name, value and pictures. */
    static Object myCard(Req req) {
        Store.Member member = req.store.member(req.intParam("uid", -1));
        if (member == null) return status(false, "用户不存在", null);
        List<Card> mine = new ArrayList<>();
        synchronized (req.store) {
            for (Card card : req.store.memberCards.cards) {
                if (card.memberId == member.id) mine.add(card);
            }
        }
        mine.sort((a, b) -> b.created.compareTo(a.created));
        List<Object> data = new ArrayList<>();
        for (Card card : mine) {
            Store.CardType type = type(req.store, card.type);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(card.id));
            item.put("mc_number", card.number);
            item.put("mc_type_id", card.type);
            item.put("mc_user_id", String.valueOf(card.memberId));
            item.put("mc_city_id", type.city);
            item.put("mc_use_status", card.status);
            item.put("mc_house_id", card.houseId == 0 ? "" : String.valueOf(card.houseId));
            item.put("mc_scan_user_id", card.scanUserId == 0 ? "" : String.valueOf(card.scanUserId));
            item.put("mc_real_pay", card.realPay);
            item.put("mc_use_time", card.useTime);
            item.put("mc_create_time", card.created);
            item.put("mc_desc", type.mct_desc);
            item.put("mc_value", type.mct_value);
            item.put("mc_name", type.mct_name);
            item.put("mc_img_u1", req.url("/img/card" + type.id + "big.png"));
            item.put("mc_img_u2", req.url("/img/card" + type.id + ".png"));
            item.put("mc_img_u3", req.url("/img/cardbg" + type.id + ".png"));
            item.put("mc_pay_type", card.payType);
            data.add(item);
        }
        return status(true, "", data);
    }

    /**
     * GET /refund?number&token&verify_code&bank -> BaseBean: an unused card of the member goes to
     * 退款中 (3). A card paid through Alipay or WeChat Pay (1, 2) is refunded the way it was paid;
     * any other needs the SMS code (type 2) and one of the member's bank cards.
     */
    static Object refund(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.base(false, "301", "登录状态失效，请重新登录");
        synchronized (req.store) {
            Card card = card(req.store, member, req.param("number"));
            if (card == null || !card.status.equals("1")) return Reply.base(false, "1", "该会员卡不能退款");
            String bank = "";
            if (!card.payType.equals("1") && !card.payType.equals("2")) {
                if (!req.store.useCode(member.phone, "2", req.param("verify_code"))) return Reply.base(false, "2", "验证码不正确");
                for (WalletArea.BankCard bankCard : req.store.bankCards) {
                    if (bankCard.memberId == member.id && bankCard.cardId.equals(req.param("bank"))) bank = bankCard.cardId;
                }
                if (bank.isEmpty()) return Reply.base(false, "3", "请选择银行卡");
            }
            card.status = "3";
            card.refundBank = bank;
        }
        return Reply.base(true, "0", "退款申请已提交");
    }

    /** GET /revokeRefund?number&token -> BaseBean: a card of the member in 退款中 (3) goes back to 未使用 (1). */
    static Object revokeRefund(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.base(false, "301", "登录状态失效，请重新登录");
        synchronized (req.store) {
            Card card = card(req.store, member, req.param("number"));
            if (card == null || !card.status.equals("3")) return Reply.base(false, "1", "该会员卡没有在退款");
            card.status = "1";
            card.refundBank = "";
        }
        return Reply.base(true, "0", "已取消退款");
    }

    /** GET /replaceLog?uid -> ReplaceCardListBean: the cards the member replaced, newest first. */
    static Object replaceLog(Req req) {
        Store.Member member = req.store.member(req.intParam("uid", -1));
        if (member == null) return status(false, "用户不存在", null);
        List<Replacement> mine = new ArrayList<>();
        synchronized (req.store) {
            for (Replacement replacement : req.store.memberCards.replacements) {
                if (replacement.memberId == member.id) mine.add(replacement);
            }
        }
        mine.sort((a, b) -> b.created.compareTo(a.created));
        List<Object> data = new ArrayList<>();
        for (Replacement replacement : mine) {
            Store.CardType type = type(req.store, replacement.type);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(replacement.id));
            item.put("mcr_number", replacement.number);
            item.put("mcr_type", replacement.type);
            item.put("mcr_value", type.mct_value);
            item.put("mcr_uid", String.valueOf(member.id));
            item.put("mcr_phone", replacement.phone);
            item.put("mcr_status", replacement.status);
            item.put("mcr_create_time", replacement.created);
            item.put("mcr_card_name", type.mct_name);
            item.put("mcr_user", replacement.customer);
            item.put("mcr_operator", member.name);
            data.add(item);
        }
        return status(true, "", data);
    }

    // Helpers over the store.

    /** The {status, msg, data} envelope of the card beans. */
    private static Map<String, Object> status(boolean success, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", success ? "success" : "fail");
        reply.put("msg", msg);
        if (data != null) reply.put("data", data);
        return reply;
    }

    /** A new unpaid order of the member uid for card_type, or null for an unknown member or type. */
    private static CardOrder order(Req req, String payType) {
        Store.Member member = req.store.member(req.intParam("uid", -1));
        Store.CardType type = type(req.store, req.param("card_type"));
        if (member == null || type == null) return null;
        synchronized (req.store) {
            CardOrder order = new CardOrder();
            order.tradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", req.store.memberCards.orders.size() + 1);
            order.memberId = member.id;
            order.type = type.id;
            order.houseId = req.intParam("house_id", 0);
            order.payType = payType;
            order.amount = type.mct_value + ".00";
            req.store.memberCards.orders.add(order);
            return order;
        }
    }

    /** A new unused card for a paid order. */
    private static Card issue(Store store, CardOrder order) {
        Card card = new Card();
        for (Card c : store.memberCards.cards) card.id = Math.max(card.id, c.id);
        card.id++;
        card.number = String.format("8801%012d", card.id);
        card.type = order.type;
        card.memberId = order.memberId;
        card.payType = order.payType;
        card.realPay = order.amount;
        card.created = now();
        store.memberCards.cards.add(card);
        return card;
    }

    private static Card card(Store store, Store.Member member, String number) {
        for (Card card : store.memberCards.cards) {
            if (card.memberId == member.id && card.number.equals(number)) return card;
        }
        return null;
    }

    private static Store.CardType type(Store store, String id) {
        for (Store.CardType type : store.cardTypes) {
            if (type.id.equals(id)) return type;
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The stand-in's signature: SHA-256 of the sorted key=value pairs and the merchant secret. */
    private static String sign(Map<String, String> sorted) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append(SECRET);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
