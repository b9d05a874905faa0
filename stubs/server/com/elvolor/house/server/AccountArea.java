/* Stand-in for the app's backend (test-scoped): members — SMS codes and picture captchas,
 * registration, login (also through QQ/WeChat), passwords, phone and profile changes, uploaded
 * pictures, token check, and the agent/supervisor questions. */
package com.elvolor.house.server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class AccountArea {

    /** usertype of a member who registers in the app: an agent who recommends customers */
    private static final int REGISTERED_ROLE = 3;

    static void register(StubServer server) {
        server.route("QueryVerificationCode", AccountArea::queryVerificationCode);
        server.route("Register", AccountArea::register);
        server.route("Login", AccountArea::login);
        server.route("SetPassword", AccountArea::setPassword);
        server.route("personalService/alterPwd", AccountArea::alterPwd);
        server.route("checkToken", AccountArea::checkToken);
        server.route("isSupervisor", AccountArea::isSupervisor);
        server.route("isAgent", AccountArea::isAgent);
        server.route("storeClient", AccountArea::storeClient);
        server.route("appinterface/addByThird", AccountArea::addByThird);
        server.route("verifyCode", AccountArea::verifyCode);
        server.route("VerifyPhone", AccountArea::verifyPhone);
        server.route("SetPhone", AccountArea::setPhone);
        server.route("SetAccount", AccountArea::setAccount);
        server.route("UploadImage", AccountArea::uploadImage);
        server.route("uploads", AccountArea::uploaded);
    }

    private static final char[] CAPTCHA_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final Random random = new Random();
    /** pictures sent to UploadImage, by the name in their URL */
    private static final Map<String, byte[]> uploads = Collections.synchronizedMap(new HashMap<String, byte[]>());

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
     * With ad=1 the picture captcha shown for device i must be given (errorCode 7 when wrong).
     */
    static Object queryVerificationCode(Req req) {
        String phone = req.param("phone");
        String type = req.param("type");
        if (!validPhone(phone)) return Reply.code(1, "手机号码格式不正确");
        if (req.param("ad").equals("1")) {
            synchronized (req.store) {
                String shown = req.store.captchas.get(req.param("i"));
                if (shown == null || !shown.equalsIgnoreCase(req.param("captcha"))) return Reply.code(7, "图片验证码不正确");
                req.store.captchas.remove(req.param("i"));
            }
        }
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

    /**
     * POST personalService alterPwd(mid, oldpwd, pwd) -> ReturnValue of a Boolean: retCode 4444 when
     * oldpwd is not the member's password, 3333 when pwd is the same; otherwise the password changes.
     */
    static Object alterPwd(Req req) {
        Store.Member member = req.store.member(req.intParam("mid", -1));
        String password = req.param("pwd");
        if (member != null && !member.password.equals(req.param("oldpwd"))) return Reply.returnValue("4444", "原密码错误");
        if (member != null && member.password.equals(password)) return Reply.returnValue("3333", "新密码不能与原密码相同");
        Map<String, Object> reply = Reply.returnValue("0000", "");
        boolean changed = member != null && validPassword(password);
        reply.put("retVal", changed);
        if (changed) member.password = password;
        return reply;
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
        account.put("qrcode", OrderArea.inviteCode(req.store, member));
        return account;
    }

    /** GET /storeClient?uid&cid&os -> the member's push client id kept. */
    static Object storeClient(Req req) {
        Store.Member member = req.store.member(req.intParam("uid", -1));
        if (member == null) return Reply.code(1, "用户不存在");
        member.cid = req.param("cid");
        return Reply.ok();
    }

    /**
     * POST appinterface addByThird(mid, name, imgUrl, mtype) -> ReturnValue of a MemberCode (retCode
     * "0000"): logs in the member of that platform user, made on its first sign-in.
     */
    static Object addByThird(Req req) {
        Map<String, Object> reply = new LinkedHashMap<>();
        if (req.param("mid").isEmpty() || req.param("mtype").isEmpty()) {
            reply.put("retCode", "9999");
            reply.put("retDesc", "缺少第三方账号");
            return reply;
        }
        String third = req.param("mtype") + ":" + req.param("mid");
        Store.Member member = null;
        synchronized (req.store) {
            for (Store.Member m : req.store.members) {
                if (m.third.equals(third)) member = m;
            }
            if (member == null) {
                member = req.store.addMember("", UUID.randomUUID().toString(), req.param("name"), "");
                member.role = REGISTERED_ROLE;
                member.headPic = req.param("imgUrl");
                member.third = third;
            }
        }
        reply.put("retCode", "0000");
        reply.put("retDesc", "登录成功");
        reply.put("retVal", loggedIn(req, member, "登录成功"));
        return reply;
    }

    /** GET /verifyCode/ad/1/i/{device id} -> a PNG of a new 4-character captcha for that device. */
    static Object verifyCode(Req req) throws IOException {
        String device = req.path.substring(req.path.lastIndexOf("/i/") + 3);
        StringBuilder code = new StringBuilder();
        BufferedImage picture = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(new Color(0xeeeeee));
        g.fillRect(0, 0, 120, 48);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        synchronized (random) {
            for (int n = 0; n < 4; n++) {
                char c = CAPTCHA_CHARS[random.nextInt(CAPTCHA_CHARS.length)];
                code.append(c);
                g.setColor(new Color(random.nextInt(0x808080)));
                g.drawString(String.valueOf(c), 8 + n * 27, 36);
            }
        }
        g.dispose();
        synchronized (req.store) {
            req.store.captchas.put(device, code.toString());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    /** GET /VerifyPhone?code&token -> MemberCode: whether code is the SMS code (type 4) sent to the member's phone. */
    static Object verifyPhone(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        synchronized (req.store) {
            String sent = req.store.codes.get(member.phone + "#4");
            if (sent == null || !sent.equals(req.param("code"))) return Reply.code(6, "验证码不正确");
        }
        return Reply.code(0, "验证成功");
    }

    /**
     * GET /SetPhone?code&phone&token -> MemberCode: binds the member to the new phone, with the SMS
     * code sent to the old phone (type 4) or to the new one (type 5).
     */
    static Object setPhone(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        String phone = req.param("phone");
        if (!validPhone(phone)) return Reply.code(1, "手机号码格式不正确");
        if (phone.equals(member.phone)) return Reply.code(1, "新手机号不能与原手机号一致");
        if (req.store.memberByPhone(phone) != null) return Reply.code(5, "手机号码不可用或已注册");
        String code = req.param("code");
        if (!req.store.useCode(member.phone, "4", code) && !req.store.useCode(phone, "5", code)) {
            return Reply.code(6, "验证码不正确");
        }
        member.phone = phone;
        return Reply.code(0, "修改成功");
    }

    /** GET /SetAccount?headPic&age&name&sex&token&type -> MemberCode: type 1 sets the name, 2 the avatar. */
    static Object setAccount(Req req) {
        Store.Member member = req.member();
        if (member == null) return Reply.notLoggedIn();
        switch (req.param("type")) {
            case "1":
                if (req.param("name").isEmpty()) return Reply.code(1, "昵称不能为空");
                member.name = req.param("name");
                break;
            case "2":
                if (req.param("headPic").isEmpty()) return Reply.code(1, "头像不能为空");
                member.headPic = req.param("headPic");
                break;
            default:
                return Reply.code(1, "类型不正确");
        }
        return Reply.code(0, "修改成功");
    }

    /** POST /UploadImage?ext&type, data (Base64) -> MemberCode whose data is the picture's URL. */
    static Object uploadImage(Req req) {
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(req.param("data"));
        } catch (IllegalArgumentException e) {
            picture = new byte[0];
        }
        if (picture.length == 0) return Reply.code(1, "图片不能为空");
        String name = UUID.randomUUID().toString().replace("-", "") + "." + req.param("ext").toLowerCase();
        uploads.put(name, picture);
        Map<String, Object> reply = Reply.ok();
        reply.put("data", req.url("/uploads/" + name));
        return reply;
    }

    /** GET /uploads/{name}: a picture sent to UploadImage. */
    static Object uploaded(Req req) {
        byte[] picture = uploads.get(req.path.substring(req.path.lastIndexOf('/') + 1));
        return picture == null ? Reply.code(404, "图片不存在") : picture;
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
