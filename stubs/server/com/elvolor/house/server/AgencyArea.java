/* Stand-in for the app's backend (test-scoped): a member's agencies (bound, bound anew, left), the
 * real-name certification, the commission of the orders a member recommended (the current token
 * interface and the older mid-based contacts network, whose levels and figures follow ActArea's
 * salaryCountAll: level 1 the member's own customers, 2 and 3 those of the members below, each at
 * the house's commission for that level; "prb" the lost ones, status 9), an agency's reports by
 * branch and person, the houses a member collected and the house activities a member signed up for. */
package com.elvolor.house.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.elvolor.house.server.Reply.returnValue;

public class AgencyArea {

    /** The area's part of the store (Store.org): houses and branches seeded, the rest made by requests. */
    public static class Data {
        /** agency id -> the houses it works with (合作楼盘) */
        public Map<String, List<Integer>> houses = new HashMap<>();
        public List<Branch> branches = new ArrayList<>();
        /** member id -> the agencies the member is bound to; made from Member.agentId on first use */
        public Map<Integer, List<Integer>> bound = new HashMap<>();
        public List<Certification> certifications = new ArrayList<>();
    }

    /** A branch (门店) of an agency and the members who work there. */
    public static class Branch {
        public int id;
        public int agencyId;
        public String name;
        public List<Integer> members = new ArrayList<>();
    }

    /** A real-name certification a member sent. */
    public static class Certification {
        public int memberId;
        public String name;
        public String idNumber;
        /** the file name and size of the ID photo sent */
        public String picture;
        public int pictureSize;
    }

    private static final String[] STATUS = {"", "", "待分配", "跟进中", "", "签约申请中", "已签约", "发佣中", "佣金到账", "无效"};
    /**
     * The older audit codes (0 未处理, 1 报备成功, 2 报备失败, 6 签单, 8 签单成功, 10 优惠发放, 12 已到账) an
     * order went through to reach each status of Store.Order.
     */
    private static final int[][] AUDITS = {{}, {}, {0}, {0, 1}, {}, {0, 1, 6}, {0, 1, 6, 8}, {0, 1, 6, 8, 10},
            {0, 1, 6, 8, 10, 12}, {0, 2}};

    static void register(StubServer server) {
        server.route("realNameCertification", AgencyArea::realNameCertification);
        server.route("myAgent", AgencyArea::myAgent);
        server.route("agentList", AgencyArea::agentList);
        server.route("bindAgent", AgencyArea::bindAgent);
        server.route("exitAgent", AgencyArea::exitAgent);
        server.route("myCommission", AgencyArea::myCommission);
        server.route("personalService/salaryCountDetials", AgencyArea::salaryCountDetials);
        server.route("personalService/queryOrderDetial", AgencyArea::queryOrderDetial);
        server.route("personalService/queryTypeSalary", AgencyArea::queryTypeSalary);
        server.route("personalService/orderAuditeRecord", AgencyArea::orderAuditeRecord);
        server.route("orderLists", AgencyArea::orderLists);
        server.route("QueryHouseCollection", AgencyArea::queryHouseCollection);
        server.route("personalService/queryMemberActivity", AgencyArea::queryMemberActivity);
    }

    /** The agencies the member is bound to (the list kept in the store). */
    private static List<Integer> bound(Req req, Store.Member member) {
        List<Integer> agencies = req.store.org.bound.get(member.id);
        if (agencies == null) {
            agencies = new ArrayList<>();
            if (req.store.agency(member.agentId) != null) agencies.add(member.agentId);
            req.store.org.bound.put(member.id, agencies);
        }
        return agencies;
    }

    /** The house's commission of a signed customer for a recommender of level 1, 2 and 3. */
    private static int salary(Req req, int houseId, int level) {
        int[] salary = req.store.act.salaries.get(String.valueOf(houseId));
        return salary == null ? 0 : salary[level - 1];
    }

    private static boolean signed(Store.Order order) {
        return order.status >= 6 && order.status <= 8;
    }

    private static String houseName(Req req, int houseId) {
        Store.House house = req.store.house(houseId);
        return house == null ? "" : house.name;
    }

    private static String file(String path) {
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * POST /client/v1/realNameCertification/token/{token}, a multipart form of name, id_number and
     * the file id_pic -> BaseBean: kept for the member the token names, who is then certified
     * (isCertify "1"); fails on an unknown token, an empty name, an ID number not of 18 characters
     * (17 digits and a digit or X) or no picture.
     */
    static Object realNameCertification(Req req) {
        String[] segments = req.path.split("/");
        Store.Member member = req.store.memberByToken(segments[segments.length - 2].equals("token")
                ? segments[segments.length - 1] : req.param("token"));
        if (member == null) return Reply.base(false, "301", "登录状态失效，请重新登录");
        if (req.param("name").isEmpty()) return Reply.base(false, "1", "请输入真实姓名");
        if (!req.param("id_number").matches("\\d{17}[\\dXx]")) return Reply.base(false, "1", "身份证号格式不正确");
        Object[] picture = req.files.get("id_pic");
        if (picture == null || ((byte[]) picture[1]).length == 0) return Reply.base(false, "1", "请上传身份证照片");
        Certification certification = new Certification();
        certification.memberId = member.id;
        certification.name = req.param("name");
        certification.idNumber = req.param("id_number").toUpperCase();
        certification.picture = (String) picture[0];
        certification.pictureSize = ((byte[]) picture[1]).length;
        synchronized (req.store) {
            req.store.org.certifications.add(certification);
            member.isCertify = "1";
        }
        return Reply.base(true, "0", "实名认证提交成功");
    }

    /** MineOrg: an agency with the houses it works with and the level-1 commission of each. */
    private static Map<String, Object> mineOrg(Req req, Store.Agency agency) {
        List<Object> houses = new ArrayList<>();
        List<Integer> ids = req.store.org.houses.get(String.valueOf(agency.id));
        if (ids != null) {
            for (int id : ids) {
                Map<String, Object> house = new LinkedHashMap<>();
                house.put("id", String.valueOf(id));
                house.put("name", houseName(req, id));
                house.put("comm", salary(req, id, 1) + "元/套");
                houses.add(house);
            }
        }
        Map<String, Object> org = new LinkedHashMap<>();
        org.put("id", String.valueOf(agency.id));
        org.put("name", agency.name);
        org.put("phone", agency.phone);
        org.put("house", houses);
        return org;
    }

    /** GET /myAgent?token -> MineOrgBean: the agencies the member is bound to, in the order bound. */
    static Object myAgent(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        List<Object> data = new ArrayList<>();
        synchronized (req.store) {
            for (int id : bound(req, member)) data.add(mineOrg(req, req.store.agency(id)));
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        return reply;
    }

    /** GET /agentList?name -> OrgBean: the agencies whose name contains name (all for an empty one). */
    static Object agentList(Req req) {
        List<Object> data = new ArrayList<>();
        for (Store.Agency agency : req.store.agencies) {
            if (!agency.name.contains(req.param("name"))) continue;
            Map<String, Object> org = new LinkedHashMap<>();
            org.put("id", agency.id);
            org.put("u_name", agency.name);
            data.add(org);
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        return reply;
    }

    /**
     * GET /bindAgent?token&agent -> BaseBean: binds the member to the agencies of agent, ids each
     * followed by a comma ("1,2,"); the first bound becomes the member's agency. An unknown id binds
     * none; all of them bound already is refused.
     */
    static Object bindAgent(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        List<Integer> ids = new ArrayList<>();
        for (String id : req.param("agent").split(",")) {
            if (id.trim().isEmpty()) continue;
            Store.Agency agency;
            try {
                agency = req.store.agency(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                agency = null;
            }
            if (agency == null) return Reply.base(false, "1", "机构不存在");
            if (!ids.contains(agency.id)) ids.add(agency.id);
        }
        if (ids.isEmpty()) return Reply.base(false, "1", "请选择加入的机构");
        synchronized (req.store) {
            List<Integer> agencies = bound(req, member);
            ids.removeAll(agencies);
            if (ids.isEmpty()) return Reply.base(false, "1", "已加入所选机构");
            agencies.addAll(ids);
            member.agentId = agencies.get(0);
        }
        return Reply.base(true, "0", "绑定成功");
    }

    /** GET /exitAgent?token&agent -> BaseBean: the member leaves that agency (and has another, or none, as theirs). */
    static Object exitAgent(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        synchronized (req.store) {
            List<Integer> agencies = bound(req, member);
            if (!agencies.remove((Integer) req.intParam("agent", -1))) return Reply.base(false, "1", "未加入该机构");
            member.agentId = agencies.isEmpty() ? 0 : agencies.get(0);
        }
        return Reply.base(true, "0", "已退出该机构");
    }

    /**
     * GET /client/v1/myCommission?token&page -> {errorCode, message, data{wait, earn, end, comm[]}}:
     * the customers the member recommended, newest first, 10 a page (page from 1), each with the
     * level-1 commission of its house (none for a lost one); wait sums the signed ones not yet paid
     * (6 已签约, 7 发佣中), earn the paid ones (8 佣金到账); end "true" on the last page.
     */
    static Object myCommission(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        List<Store.Order> orders = new ArrayList<>();
        for (Store.Order order : req.store.orders) {
            if (order.agentId == member.id) orders.add(order);
        }
        orders.sort((a, b) -> Long.compare(b.created, a.created));
        int wait = 0, earn = 0;
        for (Store.Order order : orders) {
            if (order.status == 6 || order.status == 7) wait += salary(req, order.houseId, 1);
            if (order.status == 8) earn += salary(req, order.houseId, 1);
        }
        int page = Math.max(1, req.intParam("page", 1));
        int from = Math.min(orders.size(), (page - 1) * 10);
        int to = Math.min(orders.size(), from + 10);
        Store.Agency agency = req.store.agency(member.agentId);
        List<Object> comm = new ArrayList<>();
        for (Store.Order order : orders.subList(from, to)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("customer_name", order.customerName);
            item.put("customer_phone", order.customerPhone);
            item.put("house_name", houseName(req, order.houseId));
            item.put("status", STATUS[order.status]);
            item.put("agent_name", agency == null ? "" : agency.name);
            item.put("comm", String.valueOf(order.status == 9 ? 0 : salary(req, order.houseId, 1)));
            comm.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("wait", String.valueOf(wait));
        data.put("earn", String.valueOf(earn));
        data.put("end", String.valueOf(to >= orders.size()));
        data.put("comm", comm);
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        return reply;
    }

    /** The members of levels 1 to 3 of the member's network: the member, those they brought in, and theirs. */
    private static List<List<Store.Member>> levels(Req req, Store.Member member) {
        List<List<Store.Member>> levels = new ArrayList<>();
        List<Store.Member> level = new ArrayList<>();
        level.add(member);
        levels.add(level);
        for (int i = 1; i < 3; i++) {
            List<Store.Member> next = new ArrayList<>();
            for (Store.Member m : req.store.members) {
                for (Store.Member parent : levels.get(i - 1)) {
                    if (m.parentId == parent.id && m.id != member.id) next.add(m);
                }
            }
            levels.add(next);
        }
        return levels;
    }

    private static String month(long time) {
        return new SimpleDateFormat("yyyy-MM").format(new Date(time));
    }

    /**
     * POST personalService salaryCountDetials, form mid and level -> ReturnValue<ClassSalaryCountDetial>:
     * the members of that level who recommended customers, grouped by the month of their latest
     * customer (newest first), each {mcode, phone, img, time, cash (signed), prbCash (lost), prb
     * (lost customers)}; salaryCount the level's row of salaryCountAll.
     */
    static Object salaryCountDetials(Req req) {
        Store.Member member = req.store.member(req.intParam("mid", -1));
        int level = req.intParam("level", 0);
        if (member == null) return returnValue("8888", "请先登录");
        if (level < 1 || level > 3) return returnValue("1001", "人脉等级不正确");
        Map<String, List<Object>> months = new TreeMap<>((a, b) -> b.compareTo(a));
        for (Store.Member contact : levels(req, member).get(level - 1)) {
            float cash = 0, prbCash = 0;
            int prb = 0;
            long time = 0;
            for (Store.Order order : req.store.orders) {
                if (order.agentId != contact.id) continue;
                time = Math.max(time, order.created);
                if (signed(order)) cash += salary(req, order.houseId, level);
                if (order.status == 9) {
                    prbCash += salary(req, order.houseId, level);
                    prb++;
                }
            }
            if (time == 0) continue;
            Map<String, Object> detial = new LinkedHashMap<>();
            detial.put("mcode", String.valueOf(contact.id));
            detial.put("phone", contact.phone);
            detial.put("cash", cash);
            detial.put("prbCash", prbCash);
            detial.put("time", time);
            detial.put("prb", prb);
            detial.put("img", file(contact.headPic));
            months.computeIfAbsent(month(time), k -> new ArrayList<>()).add(detial);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> entry : months.entrySet()) {
            entry.getValue().sort((a, b) -> Long.compare((Long) ((Map<?, ?>) b).get("time"), (Long) ((Map<?, ?>) a).get("time")));
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("date", entry.getKey());
            group.put("detials", entry.getValue());
            list.add(group);
        }
        Map<String, Object> reply = returnValue("0000", "");
        reply.put("list", list);
        Object all = ((Map<?, ?>) ActArea.salaryCountAll(req)).get("retVal");
        reply.put("salaryCount", ((List<?>) ((Map<?, ?>) all).get("list")).get(level - 1));
        return reply;
    }

    /** The level (1 to 3) at which the contact stands in the member's network, or 0. */
    private static int levelOf(Req req, Store.Member member, Store.Member contact) {
        List<List<Store.Member>> levels = levels(req, member);
        for (int i = 0; i < levels.size(); i++) {
            if (levels.get(i).contains(contact)) return i + 1;
        }
        return 0;
    }

    /** OrderDeital: an order with the commission it brings at that level. */
    private static Map<String, Object> orderDeital(Req req, Store.Order order, int level) {
        Store.House house = req.store.house(order.houseId);
        int[] audits = AUDITS[order.status];
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("orderid", String.valueOf(order.id));
        item.put("homename", house == null ? "" : house.name);
        item.put("city", house == null ? "" : house.city);
        item.put("area", house == null ? "" : house.district);
        item.put("auditstatus", audits[audits.length - 1]);
        item.put("cash", (float) salary(req, order.houseId, level));
        item.put("hometype", house == null ? "" : house.useType);
        return item;
    }

    /**
     * POST personalService queryOrderDetial, form ownid (the member's mid) and offerid (a contact's
     * mcode) -> ReturnValue<MemberOrderDeital>: the contact's signed customers (orderDeitals) and
     * lost ones (prbOrderDeitals) with their sums, at the contact's level in the member's network
     * (1001 for one outside it).
     */
    static Object queryOrderDetial(Req req) {
        Store.Member member = req.store.member(req.intParam("ownid", -1));
        if (member == null) return returnValue("8888", "请先登录");
        Store.Member contact = req.store.member(req.intParam("offerid", -1));
        int level = contact == null ? 0 : levelOf(req, member, contact);
        if (level == 0) return returnValue("1001", "不是您的人脉");
        float sumCash = 0, prbSumCash = 0;
        List<Object> orderDeitals = new ArrayList<>();
        List<Object> prbOrderDeitals = new ArrayList<>();
        for (Store.Order order : req.store.orders) {
            if (order.agentId != contact.id) continue;
            if (signed(order)) {
                orderDeitals.add(orderDeital(req, order, level));
                sumCash += salary(req, order.houseId, level);
            } else if (order.status == 9) {
                prbOrderDeitals.add(orderDeital(req, order, level));
                prbSumCash += salary(req, order.houseId, level);
            }
        }
        Map<String, Object> deital = new LinkedHashMap<>();
        deital.put("sumCash", sumCash);
        deital.put("prbSumCash", prbSumCash);
        deital.put("orderDeitals", orderDeitals);
        deital.put("prbOrderDeitals", prbOrderDeitals);
        Map<String, Object> reply = returnValue("0000", "");
        reply.put("retVal", deital);
        return reply;
    }

    /**
     * POST personalService queryTypeSalary, form mid and arrival ("0" the signed customers' commission,
     * "1" the lost ones') -> ReturnValue<MapClassTypeSalary>: over the three levels, this month's sum
     * (monthCash), last month's (oldMonthCash), the trend (-1, 0, 1) and the orders by month, newest
     * first, each {orderid, img and phone of the recommender, money, time, city, area, homename}.
     */
    static Object queryTypeSalary(Req req) {
        Store.Member member = req.store.member(req.intParam("mid", -1));
        if (member == null) return returnValue("8888", "请先登录");
        boolean lost = req.param("arrival").equals("1");
        String thisMonth = month(System.currentTimeMillis());
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        String lastMonth = month(last.getTimeInMillis());
        double monthCash = 0, oldMonthCash = 0;
        List<Store.Order> orders = new ArrayList<>();
        Map<Store.Order, Integer> levelOf = new HashMap<>();
        List<List<Store.Member>> levels = levels(req, member);
        for (Store.Order order : req.store.orders) {
            if (lost ? order.status != 9 : !signed(order)) continue;
            for (int i = 0; i < levels.size(); i++) {
                for (Store.Member agent : levels.get(i)) {
                    if (agent.id == order.agentId) {
                        orders.add(order);
                        levelOf.put(order, i + 1);
                    }
                }
            }
        }
        orders.sort((a, b) -> Long.compare(b.created, a.created));
        Map<String, List<Object>> months = new LinkedHashMap<>();
        for (Store.Order order : orders) {
            int money = salary(req, order.houseId, levelOf.get(order));
            if (month(order.created).equals(thisMonth)) monthCash += money;
            if (month(order.created).equals(lastMonth)) oldMonthCash += money;
            Store.Member agent = req.store.member(order.agentId);
            Store.House house = req.store.house(order.houseId);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("orderid", String.valueOf(order.id));
            item.put("img", file(agent.headPic));
            item.put("money", String.valueOf(money));
            item.put("time", order.created);
            item.put("phone", agent.phone);
            item.put("city", house == null ? "" : house.city);
            item.put("area", house == null ? "" : house.district);
            item.put("homename", house == null ? "" : house.name);
            months.computeIfAbsent(month(order.created), k -> new ArrayList<>()).add(item);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> entry : months.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("date", entry.getKey());
            group.put("salaries", entry.getValue());
            list.add(group);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("monthCash", monthCash);
        map.put("monthCashTrend", (int) Math.signum(monthCash - oldMonthCash));
        map.put("oldMonthCash", oldMonthCash);
        map.put("list", list);
        Map<String, Object> reply = returnValue("0000", "");
        reply.put("retVal", map);
        return reply;
    }

    /**
     * POST personalService orderAuditeRecord, form orderid -> ReturnValue<OrderAuditeRecord>: the
     * steps the order went through to its status, newest first, a day apart from its creation (and
     * not later than now); 1001 for an unknown order.
     */
    static Object orderAuditeRecord(Req req) {
        Store.Order order = null;
        for (Store.Order o : req.store.orders) {
            if (String.valueOf(o.id).equals(req.param("orderid"))) order = o;
        }
        if (order == null) return returnValue("1001", "订单不存在");
        List<Object> list = new ArrayList<>();
        int[] audits = AUDITS[order.status];
        for (int i = 0; i < audits.length; i++) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("time", Math.min(System.currentTimeMillis(), order.created + i * 86400000L));
            record.put("status", audits[i]);
            list.add(0, record);
        }
        Map<String, Object> reply = returnValue("0000", "");
        reply.put("list", list);
        return reply;
    }

    /** Organization: a branch's or a person's figures over the orders their members recommended. */
    private static Map<String, Object> brief(Req req, String id, String name, List<Integer> members) {
        int total = 0, report = 0, sign = 0, money = 0;
        for (Store.Order order : req.store.orders) {
            if (!members.contains(order.agentId)) continue;
            total++;
            if (order.status != 9) report++;
            if (signed(order)) {
                sign++;
                money += salary(req, order.houseId, 1);
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("name", name);
        row.put("total", String.valueOf(total));
        row.put("report", String.valueOf(report));
        row.put("sign", String.valueOf(sign));
        row.put("money", String.valueOf(money));
        return row;
    }

    /**
     * GET /orderLists?agent_id&uid&org_id -> {status, msg, click, org_name, data{brief, report,
     * money}}: for a member (uid) of the agency agent_id, without org_id the agency's branches
     * (click "1": a row opens the branch), with a branch's id its members (click "2"); report lists
     * the customers recommended under it {name, phone, type (status), house}, money the signed ones
     * {customer, number (order id), house, user (recommender), money}. status "failed" with msg
     * otherwise.
     */
    static Object orderLists(Req req) {
        Map<String, Object> reply = new LinkedHashMap<>();
        Store.Member member = req.store.member(req.intParam("uid", -1));
        Store.Agency agency = req.store.agency(req.intParam("agent_id", -1));
        synchronized (req.store) {
            if (member == null || agency == null || !bound(req, member).contains(agency.id)) {
                reply.put("status", "failed");
                reply.put("msg", "您不是该机构的成员");
                return reply;
            }
        }
        List<Object> brief = new ArrayList<>();
        List<Integer> members = new ArrayList<>();
        String orgName = agency.name;
        String click = "1";
        Branch branch = null;
        for (Branch b : req.store.org.branches) {
            if (b.agencyId == agency.id && String.valueOf(b.id).equals(req.param("org_id"))) branch = b;
        }
        if (req.param("org_id").isEmpty()) {
            for (Branch b : req.store.org.branches) {
                if (b.agencyId != agency.id) continue;
                brief.add(brief(req, String.valueOf(b.id), b.name, b.members));
                members.addAll(b.members);
            }
        } else if (branch != null) {
            orgName = branch.name;
            click = "2";
            for (int id : branch.members) {
                Store.Member m = req.store.member(id);
                brief.add(brief(req, String.valueOf(id), m.name, Collections.singletonList(id)));
            }
            members.addAll(branch.members);
        } else {
            reply.put("status", "failed");
            reply.put("msg", "机构不存在");
            return reply;
        }
        List<Object> report = new ArrayList<>();
        List<Object> money = new ArrayList<>();
        for (Store.Order order : req.store.orders) {
            if (!members.contains(order.agentId)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", order.customerName);
            row.put("phone", order.customerPhone);
            row.put("type", STATUS[order.status]);
            row.put("house", houseName(req, order.houseId));
            report.add(row);
            if (!signed(order)) continue;
            Map<String, Object> paid = new LinkedHashMap<>();
            paid.put("customer", order.customerName);
            paid.put("number", String.valueOf(order.id));
            paid.put("house", houseName(req, order.houseId));
            paid.put("user", req.store.member(order.agentId).name);
            paid.put("money", String.valueOf(salary(req, order.houseId, 1)));
            money.add(paid);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("brief", brief);
        data.put("report", report);
        data.put("money", money);
        reply.put("status", "success");
        reply.put("msg", "");
        reply.put("click", click);
        reply.put("org_name", orgName);
        reply.put("data", data);
        return reply;
    }

    /**
     * GET /QueryHouseCollection?id&lat&lng&token&num&relativeId -> NewhomeSimple: the houses the
     * member collected, the latest first, num of them from the index id; 301 without a member.
     */
    static Object queryHouseCollection(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        List<Integer> collected;
        synchronized (req.store) {
            collected = new ArrayList<>(req.store.collections.getOrDefault(member.id, new ArrayList<>()));
        }
        Collections.reverse(collected);
        int from = Math.min(collected.size(), Math.max(0, req.intParam("id", 0)));
        int to = Math.min(collected.size(), from + Math.max(1, req.intParam("num", 15)));
        List<Object> data = new ArrayList<>();
        for (int id : collected.subList(from, to)) {
            Store.House house = req.store.house(id);
            if (house != null) data.add(HouseArea.newhomeData(req, house, req.doubleParam("lat", Double.NaN), req.doubleParam("lng", Double.NaN)));
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("data", data);
        reply.put("noMoreData", to >= collected.size());
        return reply;
    }

    /**
     * POST personalService queryMemberActivity, form mid and location -> ReturnValue<MemberOrder>:
     * the house activities the member signed up for (ActArea's joinActivity), each {homebase: the
     * house, order: {title, content}}; 8888 for an unknown mid.
     */
    static Object queryMemberActivity(Req req) {
        Store.Member member = req.store.member(req.intParam("mid", -1));
        if (member == null) return returnValue("8888", "请先登录");
        List<Object> list = new ArrayList<>();
        synchronized (req.store) {
            for (ActArea.Join join : req.store.act.joins) {
                if (join.memberId != member.id) continue;
                Store.House house = req.store.house(join.houseId);
                if (house == null) continue;
                for (Store.HouseActivity activity : house.activities) {
                    if (activity.id != join.activityId) continue;
                    Map<String, Object> homebase = new LinkedHashMap<>();
                    homebase.put("id", String.valueOf(house.id));
                    homebase.put("name", house.name);
                    homebase.put("icon", house.images.isEmpty() ? "" : req.url(house.images.get(0)));
                    homebase.put("address", house.address);
                    Map<String, Object> order = new LinkedHashMap<>();
                    order.put("title", house.name + " " + activity.name);
                    order.put("content", activity.details + "（报名" + join.num + "人）");
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("homebase", homebase);
                    item.put("order", order);
                    list.add(item);
                }
            }
        }
        Map<String, Object> reply = returnValue("0000", "");
        reply.put("list", list);
        return reply;
    }
}
