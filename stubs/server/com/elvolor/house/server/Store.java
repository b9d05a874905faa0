/* Stand-in for the app's backend (test-scoped): the in-memory store of the stand-in server,
 * seeded from stubs/server/seed.json. Tests read and seed it through StubServer.store(). */
package com.elvolor.house.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {

    public static class City {
        public String name;
        public double lat;
        public double lng;
        public List<String> districts = new ArrayList<>();
    }

    public static class Layout {
        public int id;
        public String name;
        public String room;
        public String area;
        public String price;
        public String image;
    }

    public static class HouseActivity {
        public int id;
        public String type;
        public String name;
        public String fee;
        public String details;
        /** yyyy-MM-dd, the last day the activity runs */
        public String expiry;
    }

    public static class House {
        public int id;
        public String name;
        public String city;
        public String district;
        public String address;
        public double lat;
        public double lng;
        /** average price per square metre; empty for 一房一价 */
        public String price = "";
        public String status;
        public List<String> tags = new ArrayList<>();
        public List<String> images = new ArrayList<>();
        public List<Layout> layouts = new ArrayList<>();
        public List<HouseActivity> activities = new ArrayList<>();
        /** member ids of the house's property consultants */
        public List<Integer> consultants = new ArrayList<>();
        /** the property type the search filters name: 住宅, 别墅, 商住两用, 商业, 写字楼, 商铺 or 公寓 */
        public String useType = "住宅";
    }

    public static class Ad {
        public int id;
        /** the QueryAdvert type the ad answers, e.g. "1" splash, "14" home page */
        public String type;
        /** the AdCode list it goes to: start, homeTop, homeSmall or homePop */
        public String slot;
        /** empty for every city */
        public String city = "";
        public String image;
        /** what a click opens: 2 a house, 3 the url in the app, 4 the url in a browser (others nothing) */
        public int jump;
        public String url = "";
        public String title = "";
        public int houseId;
        public String updateTime;
    }

    public static class Article {
        public int id;
        public String city;
        public String type;
        public String title;
        public String subtitle;
        public String image;
        public String author;
        public String publishtime;
        public String content;
        public int houseId;
        /** for a 专题 (type 2): the houses it gathers (NewsArea) */
        public List<Integer> houses = new ArrayList<>();
    }

    public static class CardType {
        public String id;
        public String mct_name;
        public String mct_value;
        public String mct_desc;
        public String city;
    }

    public static class Bank {
        public String code;
        public String name;
        public String icon;
    }

    public static class Agency {
        public int id;
        public String name;
        public String city;
        public String address;
        public String phone;
    }

    public static class AppVersion {
        public String appType;
        /** the versionCode */
        public String versionid;
        /** the versionName */
        public String version;
        public String updatedesc;
    }

    public static class Member {
        public int id;
        public String phone;
        public String password;
        public String payPassword = "";
        public String name = "";
        public String city = "";
        /** usertype: 1 reception manager, 2 property consultant, 3 agent (recommender), 4 supervisor */
        public int role = 3;
        public String sex = "";
        public String headPic = "";
        public int agentId;
        /** the city this member supervises, empty when not a supervisor */
        public String supervisorCity = "";
        /** the house a reception manager or consultant works at */
        public int houseId;
        /** the member who brought this one in (connections) */
        public int parentId;
        public String balance = "0.00";
        public String coupons = "0";
        public String isCertify = "0";
        public String token;
        /** the push client id sent by storeClient */
        public String cid = "";
        /** a third-party sign-in, "QQ:<platform user id>", for a member made by addByThird */
        public String third = "";
    }

    public static class Order {
        public int id;
        public int houseId;
        /** the member who recommended the customer */
        public int agentId;
        public int consultantId;
        public String customerName;
        public String customerPhone;
        /** 2 待分配, 3 跟进中, 5 签约申请中, 6 已签约, 7 发佣中, 8 佣金到账, 9 无效 */
        public int status;
        /** set from daysAgo when seeded */
        public long created;
        public int daysAgo;
        /** the steps it went through after it was made (CrmArea) */
        public List<CrmArea.Step> steps = new ArrayList<>();
    }

    public static class AdSettings {
        public int startInterval;
        public int homePopInterval;
    }

    public List<City> cities = new ArrayList<>();
    public List<House> houses = new ArrayList<>();
    public List<Ad> ads = new ArrayList<>();
    public AdSettings adSettings = new AdSettings();
    public List<Article> articles = new ArrayList<>();
    public List<CardType> cardTypes = new ArrayList<>();
    /** membership cards, their orders and replacements, the purchase agreement (CardArea) */
    public CardArea.Data memberCards = new CardArea.Data();
    public List<Bank> banks = new ArrayList<>();
    public List<Agency> agencies = new ArrayList<>();
    public List<AppVersion> versions = new ArrayList<>();
    public List<Member> members = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    /** communities, custom requests, listings, sign-ups and recommendations (ActArea) */
    public ActArea.Data act = new ActArea.Data();
    /** the wallet (WalletArea): the bank-number table, bound cards, withdrawals and bill lines */
    public List<WalletArea.BankBin> bankBins = new ArrayList<>();
    public List<WalletArea.BankCard> bankCards = new ArrayList<>();
    public List<WalletArea.Withdrawal> withdrawals = new ArrayList<>();
    public List<WalletArea.Record> walletRecords = new ArrayList<>();
    /** online flat selection (OnlineArea) and the calculator's mortgage rates */
    public List<OnlineArea.Sale> onlineSales = new ArrayList<>();
    public OnlineArea.Rates mortgageRates = new OnlineArea.Rates();
    /** second-hand homes for sale and homes to let (SearchArea) */
    public List<SearchArea.SecondHome> secondHomes = new ArrayList<>();
    public List<SearchArea.Rental> rentals = new ArrayList<>();
    /** the estates' detail pages and message threads (DetailArea) */
    public List<DetailArea.HouseDetail> houseDetails = new ArrayList<>();
    public List<DetailArea.Message> messages = new ArrayList<>();
    /** the estates each member collected: member id -> house ids, in the order collected */
    public Map<Integer, List<Integer>> collections = new HashMap<>();
    /** agencies' houses and branches, members' bound agencies, real-name certifications (AgencyArea) */
    public AgencyArea.Data org = new AgencyArea.Data();
    /** vouchers, grades, signing, cash-back and payment of orders, invitation codes (OrderArea) */
    public OrderArea.Data deals = new OrderArea.Data();

    /** system messages and clubs (MessageArea) */
    public MessageArea.Data msg = new MessageArea.Data();

    /** SMS codes sent, by phone + "#" + type */
    public transient Map<String, String> codes = new HashMap<>();
    /** picture captchas shown, by the device id they were asked for */
    public transient Map<String, String> captchas = new HashMap<>();
    private transient Random random = new Random();

    public static Store load(String path) {
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            Store store = new Gson().fromJson(reader, Store.class);
            store.codes = new HashMap<>();
            store.random = new Random();
            long now = System.currentTimeMillis();
            for (Order order : store.orders) {
                order.created = now - order.daysAgo * 86400000L;
            }
            return store;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the seed " + path, e);
        }
    }

    public synchronized Member member(int id) {
        for (Member member : members) {
            if (member.id == id) return member;
        }
        return null;
    }

    public synchronized Member memberByPhone(String phone) {
        for (Member member : members) {
            if (member.phone.equals(phone)) return member;
        }
        return null;
    }

    public synchronized Member memberByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Member member : members) {
            if (token.equals(member.token)) return member;
        }
        return null;
    }

    public synchronized Member addMember(String phone, String password, String name, String city) {
        Member member = new Member();
        int id = 0;
        for (Member m : members) id = Math.max(id, m.id);
        member.id = id + 1;
        member.phone = phone;
        member.password = password;
        member.name = name == null ? "" : name;
        member.city = city == null ? "" : city;
        members.add(member);
        return member;
    }

    public synchronized String newToken(Member member) {
        member.token = UUID.randomUUID().toString().replace("-", "");
        return member.token;
    }

    public synchronized String newCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "#" + type, code);
        return code;
    }

    /** A code is good once: a right code is used up. */
    public synchronized boolean useCode(String phone, String type, String code) {
        String key = phone + "#" + type;
        if (code == null || !code.equals(codes.get(key))) return false;
        codes.remove(key);
        return true;
    }

    public synchronized House house(int id) {
        for (House house : houses) {
            if (house.id == id) return house;
        }
        return null;
    }

    public synchronized Agency agency(int id) {
        for (Agency agency : agencies) {
            if (agency.id == id) return agency;
        }
        return null;
    }
}
