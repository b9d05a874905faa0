/* Stand-in for the app's backend (test-scoped): the wallet — balance, the withdrawal password
 * check, bank cards, withdrawals and the bill — for the current (token) and the older (mid,
 * personalService) interface. The withdrawal password itself is set by AccountArea (SetPassword
 * type 6, QueryVerificationCode).
 *
 * It also stands in for the third-party bank look-ups the app calls through util/HttpUtil, which
 * sends them here: Juhe's bankcardsilk/query.php and Baidu apistore's datatiny/cardinfo/cardinfo.
 * Both answer from the bank-number table bankBins of the seed (a card number's leading digits and
 * length -> a bank of Store.banks and the card type). The logo URL the app builds from a card's
 * logo (images.juheapi.com/banklogo/<name>, also sent here) gets a generated picture. */
package com.elvolor.house.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.elvolor.house.server.Reply.returnValue;

public class WalletArea {

    /** A row of the bank-number table: numbers of this length that start with prefix. */
    public static class BankBin {
        public String prefix;
        /** the code of a bank in Store.banks */
        public String bank;
        /** 借记卡 or 信用卡 */
        public String type;
        public int length;
    }

    /** A bound bank card. */
    public static class BankCard {
        public int memberId;
        public String cardId;
        public String bank;
        /** the card type, e.g. 借记卡 */
        public String type;
        /** the logo's file name under /banklogo/ */
        public String logo = "";
        public String owner;
        /** the opening bank and city the older addBank keeps */
        public String openBank = "";
        public String openCity = "";
    }

    public static class Audit {
        public long time;
        /** 0 待处理, 1 申请成功, 2 银行处理中, 3 到账成功, 4 到账失败 */
        public int status;
    }

    /** A withdrawal to a bank card. */
    public static class Withdrawal {
        public String code;
        public int memberId;
        public String cardId;
        public String bank;
        public String owner;
        public String money;
        public long time;
        public List<Audit> audits = new ArrayList<>();
    }

    /** A line of the bill. */
    public static class Record {
        public int id;
        public int memberId;
        public String title;
        /** the account: 1 余额 */
        public int type = 1;
        /** -1 out, 1 in */
        public int inout;
        public double money;
        /** the balance after it */
        public double balance;
        /** seconds */
        public long datetime;
    }

    static void register(StubServer server) {
        server.route("MyWallet", WalletArea::myWallet);
        server.route("CheckInfoStatus", WalletArea::checkInfoStatus);
        server.route("QueryBankCard", WalletArea::queryBankCard);
        server.route("Extract", WalletArea::extract);
        server.route("BankCard", WalletArea::bankCard);
        server.route("verifyBankcardThree", WalletArea::verifyBankcardThree);
        server.route("QueryTradingRecord", WalletArea::queryTradingRecord);
        server.route("personalService/handOutCash", WalletArea::handOutCash);
        server.route("personalService/handOutRecord", WalletArea::handOutRecord);
        server.route("personalService/handOutDetial", WalletArea::handOutDetial);
        server.route("personalService/queryBanks", WalletArea::queryBanks);
        server.route("personalService/addBank", WalletArea::addBank);
        server.route("query.php", WalletArea::juheQuery);
        server.route("cardinfo", WalletArea::baiduCardInfo);
        server.route("banklogo", WalletArea::bankLogo);
    }

    /** GET /MyWallet?token -> MyWalletResponse: balance and able the member's balance, extract the sum withdrawn. */
    static Object myWallet(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        BigDecimal extract = BigDecimal.ZERO;
        synchronized (req.store) {
            for (Withdrawal withdrawal : req.store.withdrawals) {
                if (withdrawal.memberId == member.id) extract = extract.add(new BigDecimal(withdrawal.money));
            }
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("balance", member.balance);
        reply.put("able", member.balance);
        reply.put("extract", money(extract));
        return reply;
    }

    /** GET /CheckInfoStatus?token&type=1 -> ReturnResult, data "1" while no withdrawal password is set, else "0". */
    static Object checkInfoStatus(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        if (!req.param("type").equals("1")) return Reply.code(1, "类型不正确");
        Map<String, Object> reply = Reply.ok();
        reply.put("data", member.payPassword.isEmpty() ? "1" : "0");
        return reply;
    }

    /** GET /QueryBankCard?token -> MyBankCardResult: the member's cards. */
    static Object queryBankCard(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        List<Object> data = new ArrayList<>();
        for (BankCard card : cards(req.store, member.id)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("cardId", card.cardId);
            item.put("bank", card.bank);
            item.put("type", card.type);
            item.put("logo", card.logo);
            item.put("owner", card.owner);
            data.add(item);
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        return reply;
    }

    /**
     * GET /Extract?token&money&cardId&password -> ReturnResult: withdraws money from the balance to
     * one of the member's cards (not a credit card). errorCode 6: the withdrawal password is wrong
     * or not set; 1: no such card, or an amount not above 0 or above the balance.
     */
    static Object extract(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        if (member.payPassword.isEmpty()) return Reply.code(6, "取现密码未设置");
        if (!member.payPassword.equals(req.param("password"))) return Reply.code(6, "密码错误");
        BankCard card = card(req.store, member.id, req.param("cardId"));
        if (card == null || card.type.contains("信用卡")) return Reply.code(1, "该银行卡不能提现");
        Withdrawal withdrawal = withdraw(req.store, member, card, req.param("money"));
        if (withdrawal == null) return Reply.code(1, "提现金额不正确或可提现余额不足");
        return Reply.code(0, "取现申请成功");
    }

    /**
     * GET /BankCard?token&icon&cardId&bank&name&owner&tel&type -> ReturnResult: type 1 binds the
     * card (name is its card type, icon its logo), type 2 unbinds it.
     */
    static Object bankCard(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        String cardId = req.param("cardId");
        synchronized (req.store) {
            if (req.param("type").equals("1")) {
                if (!cardId.matches("\\d{12,19}")) return Reply.code(1, "银行卡号不正确");
                if (bound(req.store, cardId)) return Reply.code(1, "该银行卡已绑定");
                BankCard card = new BankCard();
                card.memberId = member.id;
                card.cardId = cardId;
                card.bank = req.param("bank");
                card.type = req.param("name");
                card.logo = req.param("icon");
                card.owner = req.param("owner");
                req.store.bankCards.add(card);
                return Reply.code(0, "添加银行卡成功");
            }
            if (req.param("type").equals("2")) {
                BankCard card = card(req.store, member.id, cardId);
                if (card == null) return Reply.code(1, "该银行卡不存在");
                req.store.bankCards.remove(card);
                return Reply.code(0, "删除银行卡成功");
            }
        }
        return Reply.code(1, "类型不正确");
    }

    /**
     * GET /verifyBankcardThree?real_name&id_number&bankcard_number&token -> BaseBean, code "0" when
     * the owner's name is given, the ID number is well formed and the card number is one of a
     * known bank.
     */
    static Object verifyBankcardThree(Req req) {
        if (req.member() == null) return Reply.base(false, "301", "登录状态失效，请重新登录");
        if (req.param("real_name").isEmpty()) return Reply.base(false, "1", "请填写持卡人姓名");
        if (!validIdNumber(req.param("id_number"))) return Reply.base(false, "2", "身份证号码不正确");
        if (bin(req.store, req.param("bankcard_number")) == null) return Reply.base(false, "3", "银行卡号不正确");
        return Reply.base(true, "0", "银行卡验证通过");
    }

    /** 15 digits, or 17 digits and the check character of the national standard. */
    private static boolean validIdNumber(String id) {
        if (id.matches("\\d{15}")) return true;
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /**
     * GET /QueryTradingRecord?token&type&num&relativeId -> TradingRecordResult: the member's bill
     * lines of that account, newest first, page relativeId (from 0) of num lines.
     */
    static Object queryTradingRecord(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        int type = req.intParam("type", 1);
        int num = Math.max(1, req.intParam("num", 20));
        int page = Math.max(0, req.intParam("relativeId", 0));
        List<Record> lines = new ArrayList<>();
        synchronized (req.store) {
            for (Record record : req.store.walletRecords) {
                if (record.memberId == member.id && record.type == type) lines.add(record);
            }
        }
        lines.sort((a, b) -> a.datetime != b.datetime ? Long.compare(b.datetime, a.datetime) : Integer.compare(b.id, a.id));
        int from = Math.min(lines.size(), page * num);
        int to = Math.min(lines.size(), from + num);
        List<Object> data = new ArrayList<>();
        for (Record record : lines.subList(from, to)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", record.id);
            item.put("title", record.title);
            item.put("type", record.type);
            item.put("inout", record.inout);
            item.put("money", record.money);
            item.put("balance", record.balance);
            item.put("datetime", record.datetime);
            data.add(item);
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        reply.put("noMoreData", to >= lines.size());
        return reply;
    }

    // The older interface: personalService, member by mid, ReturnValue replies.

    /** personalService/handOutCash mid&bankcode&cash -> ReturnValue<String>, retVal the new withdrawal's code. */
    static Object handOutCash(Req req) {
        Store.Member member = req.store.member(req.intParam("mid", -1));
        if (member == null) return returnValue("9999", "用户不存在");
        BankCard card = card(req.store, member.id, req.param("bankcode"));
        if (card == null) return returnValue("9999", "该银行卡不存在");
        Withdrawal withdrawal = withdraw(req.store, member, card, req.param("cash"));
        if (withdrawal == null) return returnValue("9999", "提现金额不正确或可提现余额不足");
        Map<String, Object> reply = returnValue("0000", "提现申请成功");
        reply.put("retVal", withdrawal.code);
        return reply;
    }

    /** personalService/handOutRecord mid -> ReturnValue<HandOutRecord>: the withdrawals by month (tag yyyy-MM), newest first. */
    static Object handOutRecord(Req req) {
        Store.Member member = req.store.member(req.intParam("mid", -1));
        if (member == null) return noList("用户不存在");
        Map<String, List<Object>> months = new LinkedHashMap<>();
        synchronized (req.store) {
            List<Withdrawal> mine = new ArrayList<>();
            for (Withdrawal withdrawal : req.store.withdrawals) {
                if (withdrawal.memberId == member.id) mine.add(withdrawal);
            }
            mine.sort((a, b) -> Long.compare(b.time, a.time));
            for (Withdrawal withdrawal : mine) {
                String tag = new SimpleDateFormat("yyyy-MM").format(new Date(withdrawal.time));
                months.computeIfAbsent(tag, k -> new ArrayList<>()).add(hOutRecord(withdrawal));
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> month : months.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("tag", month.getKey());
            group.put("records", month.getValue());
            list.add(group);
        }
        Map<String, Object> reply = returnValue("0000", "");
        reply.put("list", list);
        return reply;
    }

    /** personalService/handOutDetial code -> ReturnValue<HOutRecord>. */
    static Object handOutDetial(Req req) {
        synchronized (req.store) {
            for (Withdrawal withdrawal : req.store.withdrawals) {
                if (withdrawal.code.equals(req.param("code"))) {
                    Map<String, Object> reply = returnValue("0000", "");
                    reply.put("retVal", hOutRecord(withdrawal));
                    return reply;
                }
            }
        }
        return returnValue("9999", "提现记录不存在");
    }

    /** personalService/queryBanks mid -> ReturnValue<Bank>: the member's cards (bank, bankcode, type). */
    static Object queryBanks(Req req) {
        Store.Member member = req.store.member(req.intParam("mid", -1));
        if (member == null) return noList("用户不存在");
        List<Object> list = new ArrayList<>();
        for (BankCard card : cards(req.store, member.id)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("bank", card.bank);
            item.put("bankcode", card.cardId);
            item.put("type", card.type);
            list.add(item);
        }
        Map<String, Object> reply = returnValue("0000", "");
        reply.put("list", list);
        return reply;
    }

    /**
     * personalService/addBank mid&bankcode&bankname&province&city&name&type&bank ->
     * ReturnValue<Boolean>: binds the card (bankname is its opening bank); retCode 3333 when the
     * card is bound already.
     */
    static Object addBank(Req req) {
        Store.Member member = req.store.member(req.intParam("mid", -1));
        String cardId = req.param("bankcode");
        Map<String, Object> reply;
        synchronized (req.store) {
            if (member == null) {
                reply = returnValue("9999", "用户不存在");
            } else if (bound(req.store, cardId)) {
                reply = returnValue("3333", "该银行卡已绑定");
            } else if (!cardId.matches("\\d{12,19}")) {
                reply = returnValue("9999", "银行卡号不正确");
            } else {
                BankCard card = new BankCard();
                card.memberId = member.id;
                card.cardId = cardId;
                card.bank = req.param("bank");
                card.type = req.param("type");
                card.owner = req.param("name");
                card.openBank = req.param("bankname");
                card.openCity = req.param("city");
                BankBin bin = bin(req.store, cardId);
                card.logo = bin == null ? "" : logo(bank(req.store, bin));
                req.store.bankCards.add(card);
                reply = returnValue("0000", "添加成功");
            }
        }
        reply.put("retVal", reply.get("retCode").equals("0000"));
        return reply;
    }

    // The third-party bank look-ups, answered from the bank-number table.

    /** GET .../bankcardsilk/query.php?num&key&idcardno -> BankInfo {error_code, reason, result {bank, type, logo}}. */
    static Object juheQuery(Req req) {
        Map<String, Object> reply = new LinkedHashMap<>();
        BankBin bin = bin(req.store, req.param("num"));
        if (bin == null) {
            reply.put("error_code", 10001);
            reply.put("reason", "银行卡号不正确");
            return reply;
        }
        Store.Bank bank = bank(req.store, bin);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("bank", bank.name);
        result.put("type", bin.type);
        result.put("logo", logo(bank));
        reply.put("error_code", 0);
        reply.put("reason", "查询成功");
        reply.put("result", result);
        return reply;
    }

    /** GET .../datatiny/cardinfo/cardinfo?cardnum -> BankCarInfo {status, data}; status -1 for an unknown number. */
    static Object baiduCardInfo(Req req) {
        Map<String, Object> reply = new LinkedHashMap<>();
        String number = req.param("cardnum");
        BankBin bin = bin(req.store, number);
        if (bin == null) {
            reply.put("status", -1);
            return reply;
        }
        Store.Bank bank = bank(req.store, bin);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cardname", bank.name + bin.type);
        data.put("cardprefixnum", bin.prefix);
        data.put("cardtype", bin.type);
        data.put("bankname", bank.name);
        data.put("cardlength", bin.length);
        reply.put("status", 0);
        reply.put("data", data);
        return reply;
    }

    /** GET /banklogo/{name} -> a small PNG in a colour taken from the name (the logo URL the app builds). */
    static Object bankLogo(Req req) throws IOException {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        BufferedImage picture = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(new Color(0x808080 | (name.hashCode() & 0x7f7f7f)));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    // Helpers over the store.

    /** A refusal with an empty list, which the older list screens read without checking retCode. */
    private static Map<String, Object> noList(String retDesc) {
        Map<String, Object> reply = returnValue("9999", retDesc);
        reply.put("list", new ArrayList<>());
        return reply;
    }

    /** Moves money from the member's balance to the card: a withdrawal and a bill line; null if the amount is not above 0 or above the balance. */
    private static Withdrawal withdraw(Store store, Store.Member member, BankCard card, String amount) {
        BigDecimal money;
        try {
            money = new BigDecimal(amount);
        } catch (NumberFormatException e) {
            return null;
        }
        synchronized (store) {
            BigDecimal balance = new BigDecimal(member.balance);
            if (money.signum() <= 0 || money.compareTo(balance) > 0) return null;
            balance = balance.subtract(money);
            member.balance = money(balance);
            long now = System.currentTimeMillis();
            Withdrawal withdrawal = new Withdrawal();
            withdrawal.code = "TX" + now + store.withdrawals.size();
            withdrawal.memberId = member.id;
            withdrawal.cardId = card.cardId;
            withdrawal.bank = card.bank;
            withdrawal.owner = card.owner;
            withdrawal.money = money(money);
            withdrawal.time = now;
            Audit audit = new Audit();
            audit.time = now;
            withdrawal.audits.add(audit);
            store.withdrawals.add(withdrawal);
            Record record = new Record();
            for (Record r : store.walletRecords) record.id = Math.max(record.id, r.id);
            record.id++;
            record.memberId = member.id;
            record.title = "提现";
            record.inout = -1;
            record.money = money.doubleValue();
            record.balance = balance.doubleValue();
            record.datetime = now / 1000;
            store.walletRecords.add(record);
            return withdrawal;
        }
    }

    private static Map<String, Object> hOutRecord(Withdrawal withdrawal) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("csumcode", withdrawal.code);
        item.put("name", withdrawal.owner);
        item.put("bank", withdrawal.bank);
        item.put("bankcode", withdrawal.cardId);
        item.put("money", withdrawal.money);
        item.put("type", 1);
        item.put("time", withdrawal.time);
        item.put("auditstatus", withdrawal.audits.get(withdrawal.audits.size() - 1).status);
        item.put("auditrecords", withdrawal.audits);
        return item;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static List<BankCard> cards(Store store, int memberId) {
        List<BankCard> cards = new ArrayList<>();
        synchronized (store) {
            for (BankCard card : store.bankCards) {
                if (card.memberId == memberId) cards.add(card);
            }
        }
        return cards;
    }

    private static BankCard card(Store store, int memberId, String cardId) {
        for (BankCard card : cards(store, memberId)) {
            if (card.cardId.equals(cardId)) return card;
        }
        return null;
    }

    private static boolean bound(Store store, String cardId) {
        for (BankCard card : store.bankCards) {
            if (card.cardId.equals(cardId)) return true;
        }
        return false;
    }

    /** The table row of a card number (spaces ignored), or null. */
    static BankBin bin(Store store, String number) {
        String digits = number.replace(" ", "");
        if (!digits.matches("\\d+")) return null;
        synchronized (store) {
            for (BankBin bin : store.bankBins) {
                if (digits.startsWith(bin.prefix) && digits.length() == bin.length) return bin;
            }
        }
        return null;
    }

    private static Store.Bank bank(Store store, BankBin bin) {
        for (Store.Bank bank : store.banks) {
            if (bank.code.equals(bin.bank)) return bank;
        }
        throw new IllegalStateException("bank " + bin.bank + " of the bank-number table is not in banks");
    }

    /** The logo's file name, served under /banklogo/ as under /img/. */
    private static String logo(Store.Bank bank) {
        return bank.icon.substring(bank.icon.lastIndexOf('/') + 1);
    }
}
