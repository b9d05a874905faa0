/* Stand-in for the app's backend (test-scoped): members — SMS codes, registration, login,
 * passwords, token check, and the agent/supervisor questions. */
package com.elvolor.house.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class AccountArea {

    /** usertype of a member who registers in the app: an agent who recommends customers */
    private static final int REGISTERED_ROLE = 3;

    static void register(StubServer server) {
        server.route("QueryVerificationCode", AccountArea::queryVerificationCode);
        server.route("Register", AccountArea::register);
        server.route("Login", AccountArea::login);
        server.route("SetPassword", AccountArea::setPassword);
        server.route("checkToken", AccountArea::checkToken);
        server.route("isSupervisor", AccountArea::isSupervisor);
        server.route("isAgent", AccountArea::isAgent);
    }

    private static boolean validPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    private static boolean validPassword(String password) {
        return password.length() >= 6 && password.length() <= 20;
    }

    /**
     * GET /QueryVerificationCode?phone&token&type&captcha&i[&ad] -> MemberCode; the code goes back in
     * message. type 1 registration, 3 new password and 5 new phone need no login; 2 card refund,
     * 4 old phone and 6 pay password need the token. errorCode 5: phone taken (1, 5) or unknown (3).
     */
    static Object queryVerificationCode(Req req) {
        String phone = req.param("phone");
        String type = req.param("type");
        if (!validPhone(phone)) return Reply.code(1, "手机号码格式不正确");
        Store.Member owner = req.store.memberByPhone(phone);
        switch (type) {
            case "1":
            case "5":
                if (owner != null) return Reply.code(5, "手机号码不可用或已注册");
                if (type.equals("5") && req.member() == null) return Reply.notLoggedIn();
                break;
            case "3":
                if (owner == null) return Reply.code(5, "该手机号码未注册");
                break;
            case "2":
            case "4":
            case "6":
                Store.Member member = req.member();
                if (member == null) return Reply.notLoggedIn();
                if (!member.phone.equals(phone)) return Reply.code(1, "手机号码与当前账号不符");
                break;
            default:
                return Reply.code(1, "验证码类型不正确");
        }
        Map<String, Object> reply = Reply.ok();
        reply.put("message", req.store.newCode(phone, type));
        return reply;
    }

    /** GET /Register?code&password&phone&city&name -> MemberCode, logged in as the new member. */
    static Object register(Req req) {
        String phone = req.param("phone");
        String password = req.param("password");
        if (!validPhone(phone)) return Reply.code(1, "手机号码格式不正确");
        if (req.store.memberByPhone(phone) != null) return Reply.code(5, "手机号码不可用或已注册");
        if (!validPassword(password)) return Reply.code(1, "密码长度应为6-20位");
        if (!req.store.useCode(phone, "1", req.param("code"))) return Reply.code(6, "验证码不正确");
        Store.Member member = req.store.addMember(phone, password, req.param("name"), req.param("city"));
        member.role = REGISTERED_ROLE;
        return loggedIn(req, member, "注册成功");
    }

    /** GET /Login?account&password -> MemberCode with token and account; a wrong password is refused. */
    static Object login(Req req) {
        Store.Member member = req.store.memberByPhone(req.param("account"));
        if (member == null) return Reply.code(1, "该手机号码未注册");
        if (!member.password.equals(req.param("password"))) return Reply.code(2, "手机号或密码错误");
        return loggedIn(req, member, "登录成功");
    }

    /**
     * GET /SetPassword?code&password&phone&type -> MemberCode (type 3, a new login password, by SMS
     * code; logs in again) or ?token&phone&password&code&type=6 -> ReturnResult (the pay password).
     */
    static Object setPassword(Req req) {
        String phone = req.param("phone");
        String type = req.param("type");
        String password = req.param("password");
        Store.Member member;
        if (type.equals("6")) {
            member = req.member();
            if (member == null) return Reply.notLoggedIn();
            if (!member.phone.equals(phone)) return Reply.code(1, "手机号码与当前账号不符");
        } else if (type.equals("3")) {
            member = req.store.memberByPhone(phone);
            if (member == null) return Reply.code(5, "该手机号码未注册");
        } else {
            return Reply.code(1, "类型不正确");
        }
        if (!validPassword(password)) return Reply.code(1, "密码长度应为6-20位");
        if (!req.store.useCode(phone, type, req.param("code"))) return Reply.code(6, "验证码不正确");
        if (type.equals("6")) {
            member.payPassword = password;
            return Reply.code(0, "支付密码设置成功");
        }
        member.password = password;
        return loggedIn(req, member, "密码重置成功");
    }

    /** MemberCode as Login, Register and SetPassword return it: a new token and the account. */
    private static Map<String, Object> loggedIn(Req req, Store.Member member, String message) {
        Map<String, Object> reply = Reply.code(0, message);
        reply.put("token", req.store.newToken(member));
        reply.put("account", account(req, member));
        return reply;
    }

    /** The account fields LoginActivity keeps. */
    static Map<String, Object> account(Req req, Store.Member member) {
        Store.Agency agency = req.store.agency(member.agentId);
        Store.House house = req.store.house(member.houseId);
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("id", member.id);
        account.put("role", member.role);
        account.put("name", member.name);
        account.put("phone", member.phone);
        account.put("headPic", req.url(member.headPic));
        account.put("sex", member.sex);
        account.put("is_supervisor", member.supervisorCity.isEmpty() ? "0" : "1");
        account.put("agent_id", member.agentId);
        account.put("agent_name", agency == null ? "" : agency.name);
        account.put("msg", "0");
        account.put("balance", member.balance);
        account.put("coupons", member.coupons);
        account.put("isCertify", member.isCertify);
        account.put("house", house == null ? "" : house.name);
        account.put("qrcode", "");
        return account;
    }

    /** GET /checkToken?token -> BaseBean: 0 while the token is the member's current one, else 301. */
    static Object checkToken(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.base(false, "301", "登录状态失效，请重新登录");
        Map<String, Object> reply = Reply.base(true, "0", "");
        reply.put("data", String.valueOf(member.id));
        return reply;
    }

    /** GET /isSupervisor?uid&city_name -> BaseBean, result "1" when the member supervises that city. */
    static Object isSupervisor(Req req) {
        Store.Member member = req.store.member(req.intParam("uid", -1));
        if (member == null) return Reply.base(false, "404", "用户不存在");
        Map<String, Object> reply = Reply.base(true, "0", "");
        boolean supervises = !member.supervisorCity.isEmpty() && member.supervisorCity.equals(req.param("city_name"));
        reply.put("result", supervises ? "1" : "0");
        return reply;
    }

    /**
     * GET /isAgent?uid&type&agent_id -> BaseBean with code "200": role "Agent" and data the agency's
     * name when the member belongs to an agency (to agent_id, when given), else role "User".
     */
    static Object isAgent(Req req) {
        Store.Member member = req.store.member(req.intParam("uid", -1));
        if (member == null) return Reply.base(false, "404", "用户不存在");
        Store.Agency agency = req.store.agency(member.agentId);
        boolean agent = agency != null && (req.param("agent_id").isEmpty() || req.intParam("agent_id", -1) == agency.id);
        Map<String, Object> reply = Reply.base(true, "200", "");
        reply.put("role", agent ? "Agent" : "User");
        reply.put("data", agent ? agency.name : "");
        return reply;
    }
}
