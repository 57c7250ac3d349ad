/*
 * Part of the forum server stand-in (stubs/forumserver): accounts and start-up: SMS codes, register, login, logout, checklogin, bind phone, basicdata, users getnum and switches, privacy mode (member_hidden); the data file's moderators.
 *
 * SMS codes are made here and printed to the server's log (no SMS service). A phone number is kept
 * as its digits; the app sends it as "CN_13800000000" when registering, as "13800000000" elsewhere.
 * The start-up answers (basicdata app_onoff, app_goodprice, usergroups...) are the data file's
 * "switches" section: each type's value is the answer's `data` (an empty list when not given); the
 * events (app_activity) are paged, with their cover and page as addresses on this server.
 */
package forumserver;

import static forumserver.ForumServer.answer;
import static forumserver.ForumServer.map;
import static forumserver.ForumServer.message;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class Accounts {

    private static final Random RANDOM = new Random();

    static void register(ForumServer s) {
        s.module("dzapp_mobile", r -> "code".equals(r.get("ac")) ? smsCode(s.data, r)
                : "countrycodes".equals(r.get("ac")) ? countryCodes(s.data, r) : null);
        s.module("register", r -> register(s.data, r));
        s.module("checksmscode", r -> checkSmsCode(s.data, r));
        s.module("login", r -> login(s.data, r));
        s.module("bindmobile", r -> bindMobile(s.data, r));
        s.module("getdata", r -> "checklogin".equals(r.get("mod")) ? checkLogin(s.data, r) : null);
        s.module("basicdata", r -> basicData(s.data, r));
        s.module("users", r -> users(s.data, r));
        s.module("member_hidden", r -> memberHidden(r));
        s.module("honhoo_rename:rename", r -> rename(s.data, r, false));
        s.module("honhoo_rename:third", r -> rename(s.data, r, true));
        // the data file's moderators: accounts the app can't make, signed in by phone as any other
        for (Object o : s.data.seedList("moderators")) {
            JSONObject m = (JSONObject) o;
            Data.User u = s.data.addUser(m.getString("username"), m.getString("mobile"));
            u.groupid = m.getIntValue("groupid");
            u.groupname = m.getString("groupname");
            u.moderator = true;
        }
    }

    /** A phone number's digits: "CN_138..." and "+86 138..." give "138...". */
    static String phone(String mobile) {
        int cut = mobile.lastIndexOf('_');
        return mobile.substring(cut + 1).replaceAll("[^0-9]", "");
    }

    private static boolean codeOk(Data d, String mobile, String code) {
        String sent = d.smsCodes.get(phone(mobile));
        return sent != null && !code.isEmpty() && sent.equals(code.trim());
    }

    private static Object smsCode(Data d, Req r) {
        String mobile = phone(r.get("mobile_no"));
        String type = r.get("type");
        if (mobile.length() < 5) {
            return answer(r, map("list", map("resultstatus", "0", "result", "请输入正确的手机号")), null, null);
        }
        if ("reg".equals(type) && d.userByMobile(mobile) != null) {
            return answer(r, map("list", map("resultstatus", "0", "result", "该手机号已注册，请直接登录")), null, null);
        }
        if ("bind".equals(type) && r.user == null) {
            return answer(r, map("list", map("resultstatus", "0", "result", "请先登录")), null, null);
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        d.smsCodes.put(mobile, code);
        ForumServer.log("SMS code for " + r.get("countrycode", "CN") + " " + mobile + " (" + type + "): " + code);
        return answer(r, map("list", map("resultstatus", "1", "result", "验证码已发送")), null, null);
    }

    private static Object countryCodes(Data d, Req r) {
        Object list = d.seedObject("switches").get("countrycodes");
        return ForumServer.data(r, list == null ? new ArrayList<>() : list);
    }

    /** The member fields the app stores after login or register. */
    static Map<String, Object> member(Data.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", "1");
        m.put("member_uid", String.valueOf(u.uid));
        m.put("member_username", u.username);
        m.put("uid", String.valueOf(u.uid));
        m.put("username", u.username);
        m.put("face", u.face);
        m.put("groupid", u.groupid);
        m.put("groupname", u.groupname);
        m.put("mobile", u.mobile);
        m.put("bind_mobile", u.mobile.isEmpty() ? "0" : "1");
        m.put("bind_mobile_no", u.mobile);
        for (String third : new String[]{"qq", "weibo", "webchat"}) { // the message center reads bind_webchat
            m.put("bind_" + third, String.valueOf(u.extra.getOrDefault("openid", "")).startsWith(third + ":") ? "1" : "0");
        }
        m.put("token", Base64.getEncoder().encodeToString((u.uid + "|" + Data.now() + "|" + Req.hash(u.uid + "|" + u.regdate))
                .getBytes(StandardCharsets.UTF_8)));
        m.put("needrename", "0");
        m.put("following", String.valueOf(u.extra.getOrDefault("following", 0)));
        m.put("welquancount", String.valueOf(u.extra.getOrDefault("welquancount", "0"))); // new-user coupons received (People)
        for (String key : new String[]{"appsignnotify", "appmessagenotify", "appdynamicnotify"}) {
            m.put(key, String.valueOf(u.extra.getOrDefault(key, "1")));
        }
        return m;
    }

    private static Object signedIn(Req r, Data.User u, String messageval, String messagestr) {
        r.signIn(u);
        return answer(r, member(u), messageval, messagestr);
    }

    private static Map<String, Object> failed(Req r, String messageval, String messagestr) {
        return answer(r, map("success", "0"), messageval, messagestr);
    }

    /** A name for a user made by phone: "飞友" and the number's last four digits, unique. */
    private static String nameFor(Data d, String mobile) {
        String name = "飞友" + mobile.substring(Math.max(0, mobile.length() - 4));
        String unique = name;
        for (int i = 2; d.userByName(unique) != null; i++) {
            unique = name + "_" + i;
        }
        return unique;
    }

    private static String base64(String s) {
        try {
            return new String(Base64.getDecoder().decode(s.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static Object register(Data d, Req r) {
        if (r.has("onekey_token") || "3".equals(r.get("regtype"))) {
            return failed(r, "onekey_failed", "一键登录不可用，请使用验证码登录");
        }
        if (r.has("quickreg")) {
            String mobile = phone(r.get("mobile"));
            if (!codeOk(d, mobile, r.get("code"))) {
                return failed(r, "sms_code_error", "验证码错误");
            }
            d.smsCodes.remove(mobile);
            Data.User u = d.userByMobile(mobile);
            if (u != null) {
                return signedIn(r, u, "login_succeed", "欢迎您回来，" + u.username);
            }
            u = d.addUser(nameFor(d, mobile), mobile);
            ForumServer.log("registered " + u.username + " (uid " + u.uid + ") by phone " + mobile);
            return signedIn(r, u, "register_succeed", "感谢您注册，" + u.username);
        }
        String name = base64(r.get("uname")).trim();
        String password = base64(r.get("pwd1"));
        if (name.isEmpty() || password.length() < 6) {
            return failed(r, "profile_username_tooshort", "请输入用户名和至少 6 位的密码");
        }
        if (r.has("pwd2") && !password.equals(base64(r.get("pwd2")))) {
            return failed(r, "profile_passwd_notmatch", "两次输入的密码不一致");
        }
        if (d.userByName(name) != null) {
            return failed(r, "profile_username_duplicate", "该用户名已被注册");
        }
        String mobile = "";
        if ("2".equals(r.get("regtype"))) {
            if (r.get("openid").isEmpty()) {
                return failed(r, "register_failed", "缺少第三方账号");
            }
        } else {
            mobile = phone(r.get("mobile"));
            if (!codeOk(d, mobile, r.get("code"))) {
                return failed(r, "sms_code_error", "验证码错误");
            }
            if (d.userByMobile(mobile) != null) {
                return failed(r, "profile_mobile_duplicate", "该手机号已注册");
            }
            d.smsCodes.remove(mobile);
        }
        Data.User u = d.addUser(name, mobile);
        u.password = password;
        if (!r.get("openid").isEmpty()) {
            u.extra.put("openid", r.get("bindtype") + ":" + r.get("openid"));
        }
        ForumServer.log("registered " + u.username + " (uid " + u.uid + ")");
        return signedIn(r, u, "register_succeed", "感谢您注册，" + u.username);
    }

    private static Object checkSmsCode(Data d, Req r) {
        String mobile = phone(r.get("mobile"));
        if (!codeOk(d, mobile, r.get("code"))) {
            return message(r, "sms_code_error", "验证码错误");
        }
        if ("reg".equals(r.get("type")) && d.userByMobile(mobile) != null) {
            return message(r, "profile_mobile_duplicate", "该手机号已注册，请直接登录");
        }
        return answer(r, map("code", "110", "username", nameFor(d, mobile)), null, null); // the name a phone sign-up gets, to greet
    }

    private static Data.User byOpenid(Data d, String key) {
        for (Data.User u : d.users.values()) {
            if (key.equals(u.extra.get("openid"))) {
                return u;
            }
        }
        return null;
    }

    private static Object login(Data d, Req r) {
        if ("logout".equals(r.get("action"))) {
            if (r.user != null) {
                ForumServer.log("logged out " + r.user.username);
                r.signOut();
            }
            return answer(r, map("success", "1"), "logout_succeed", "您已退出登录");
        }
        if ("yes".equals(r.get("smslogin"))) {
            String mobile = phone(r.get("mobile", r.get("username")));
            Data.User u = d.userByMobile(mobile);
            if (u == null || !codeOk(d, mobile, r.get("code", r.get("password")))) {
                return failed(r, "login_invalid", "手机号或验证码错误");
            }
            d.smsCodes.remove(mobile);
            return signedIn(r, u, "login_succeed", "欢迎您回来，" + u.username);
        }
        String openid = r.get("openid");
        String logintype = r.get("bindtype", r.get("logintype"));
        if (!openid.isEmpty() && r.get("username").isEmpty()) {
            Data.User u = byOpenid(d, logintype + ":" + openid);
            return u == null ? failed(r, "10008", "该账号尚未绑定，请完善资料") : signedIn(r, u, "login_succeed", "欢迎您回来，" + u.username);
        }
        Data.User u = d.userByName(r.get("username"));
        if (u == null || u.password.isEmpty() || !u.password.equals(r.get("password"))) {
            return failed(r, "login_invalid", "登录失败，用户名或密码错误");
        }
        if (!openid.isEmpty()) {
            u.extra.put("openid", logintype + ":" + openid);
        }
        return signedIn(r, u, "login_succeed", "欢迎您回来，" + u.username);
    }

    /** checklogin: whether this name and password belong to a user (data.success). */
    private static Object checkLogin(Data d, Req r) {
        Data.User u = d.userByName(r.get("newusername"));
        boolean ok = u != null && !u.password.isEmpty() && u.password.equals(r.get("newpassword"));
        return ForumServer.data(r, map("success", ok ? "1" : "0"));
    }

    private static Object bindMobile(Data d, Req r) {
        if (r.user == null) {
            return ForumServer.notLoggedIn(r);
        }
        if (r.has("onekey_token")) {
            return failed(r, "onekey_failed", "一键绑定不可用，请使用验证码绑定");
        }
        String mobile = phone(r.get("bindmobile"));
        if (!codeOk(d, mobile, r.get("code"))) {
            return failed(r, "sms_code_error", "验证码错误");
        }
        Data.User other = d.userByMobile(mobile);
        if (other != null && other != r.user) {
            return failed(r, "profile_mobile_duplicate", "该手机号已绑定其他账号");
        }
        d.smsCodes.remove(mobile);
        boolean first = r.user.mobile.isEmpty();
        r.user.mobile = mobile;
        int reward = first && "1".equals(r.get("bindcredits")) ? 10 : 0;
        r.user.extra.merge("credits", reward, (a, b) -> ((Integer) a) + ((Integer) b));
        return answer(r, map("success", "1", "rewardcredit", String.valueOf(reward)), "bind_succeed", "手机号绑定成功");
    }

    private static Object rename(Data d, Req r, boolean third) {
        if (r.user == null) {
            return ForumServer.notLoggedIn(r);
        }
        if (r.get("newusername").isEmpty()) {
            return answer(r, map("data", map("username", r.user.username)), null, null);
        }
        if (!r.formhashOk()) {
            return ForumServer.badFormhash(r);
        }
        String name = r.get("newusername").trim();
        Data.User other = d.userByName(name);
        if (other != null && other != r.user) {
            return message(r, "rename_username_duplicate", "该用户名已被使用");
        }
        r.user.username = name;
        if (third && !r.get("newpassword").isEmpty()) {
            r.user.password = r.get("newpassword");
        }
        return message(r, "rename_success", "用户名已修改为 " + name);
    }

    private static Object basicData(Data d, Req r) {
        String type = r.get("type");
        switch (type) {
            case "appinfo":
                // the beta's sign-up window (starttime, endtime): open from yesterday for a month
                return ForumServer.data(r, map("hasupdate", "0", "forceupdate", "0", "version", r.get("appversion"),
                        "content", "", "url", "", "starttime", String.valueOf(Data.now() - 86400), "endtime", String.valueOf(Data.now() + 30 * 86400)));
            case "check_onekey":
                return answer(r, map("success", "0"), "onekey_failed", "一键登录不可用");
            case "get_tencentsign":
                return ForumServer.data(r, r.user == null ? "" : Req.hash("sign|" + r.user.uid + "|" + d.secret));
            case "app_onoff":
            case "usergroups":
            case "app_goodprice":
            case "app_homegoodprice":
            case "app_homegoodprice_tab":
            case "getgoodsmall":
            case "app_campaign":
            case "dspforums":
                Object value = d.seedObject("switches").get(type);
                return ForumServer.data(r, value == null ? new ArrayList<>() : value);
            case "app_activity": // the events (里程商城): a page of them, the cover and page on this server
                List<Map<String, Object>> events = new ArrayList<>();
                for (Object o : d.seedObject("switches").getJSONArray("app_activity")) {
                    Map<String, Object> row = new LinkedHashMap<>((JSONObject) o);
                    row.put("cover", Feeds.url(d, (String) row.get("cover")));
                    row.put("url", Feeds.url(d, (String) row.get("url")));
                    events.add(row);
                }
                int page = r.num("page", 1);
                int perpage = r.num("perpage", 20);
                return answer(r, map("data", Feeds.page(events, page, perpage), "hasnext", Feeds.hasnext(events, page, perpage)), null, null);
            default:
                return null;
        }
    }

    private static Object users(Data d, Req r) {
        String type = r.get("type");
        if (type.equals("getnum")) {
            return r.user == null ? ForumServer.notLoggedIn(r) : ForumServer.data(r, getnum(d, r));
        }
        if (type.equals("appsignupdate") || type.equals("appmessageupdate") || type.equals("appdynamicupdate")) {
            if (r.user == null) {
                return ForumServer.notLoggedIn(r);
            }
            String key = type.replace("update", "notify");
            r.user.extra.put(key, r.get("value", "0"));
            return answer(r, map("success", "1", key, r.get("value", "0")), "do_success", "设置成功");
        }
        return null;
    }

    /** Settings' privacy mode (hidden=1 hides the user, 0 shows): stored with the user. */
    private static Object memberHidden(Req r) {
        if (r.user == null) {
            return ForumServer.notLoggedIn(r);
        }
        r.user.extra.put("hidden", r.get("hidden", "0"));
        return answer(r, map("hidden", r.get("hidden", "0")), "do_success", "设置成功");
    }

    /** The mine tab's counts, from what the user has done. */
    private static Map<String, Object> getnum(Data d, Req r) {
        Data.User u = r.user;
        int threads = 0;
        int replies = 0;
        int flowers = 0;
        for (Data.Topic t : d.threads.values()) {
            if (t.authorid == u.uid && !t.draft) {
                threads++;
                flowers += t.flowers.size();
            }
        }
        for (Data.Post p : d.posts.values()) {
            if (p.authorid == u.uid && !p.first) {
                replies++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("threadnum", threads);
        m.put("postnum", replies);
        m.put("flowers", flowers);
        m.put("medals", 0);
        m.put("follower", 0);
        m.put("following", 0);
        m.put("membershipcount", 0);
        m.put("favsnum", "0");
        m.put("newpm", 0);
        m.put("newprompt", 0);
        int credits = (Integer) u.extra.getOrDefault("credits", 0);
        m.put("credit", credits);
        // the gap to the first level of the level table (basicdata usergroups) above the credits; none at the top level
        for (Object o : d.seedObject("switches").getJSONArray("usergroups")) {
            int higher = ((JSONObject) o).getIntValue("creditshigher");
            if (higher > credits) {
                m.put("nextleveldiff", String.valueOf(higher - credits));
                break;
            }
        }
        // no contribution points are kept here: this month and last month count 0
        m.put("contribution", map("thiscontribution", "0", "lastcontribution", "0",
                "thiscontributionstr", "本月共累计贡献点0点", "lastcontributionstr", "上月共累计贡献点0点"));
        m.put("feimi", 0);
        m.put("member_regdate", String.valueOf(u.regdate));
        m.put("member_diffdate", String.valueOf((Data.now() - u.regdate) / 86400));
        m.put("password_status", u.password.isEmpty() ? "0" : "1");
        m.put("needrename", "0");
        m.put("vipexpire", "0");
        m.put("extgroupvip", "0");
        m.put("is_test_uid", String.valueOf(u.extra.getOrDefault("is_test_uid", "0"))); // a beta tester: "1"
        for (String key : new String[]{"appsignnotify", "appmessagenotify", "appdynamicnotify"}) {
            m.put(key, String.valueOf(u.extra.getOrDefault(key, "1")));
        }
        People.counts(d, u, m);
        Messages.counts(d, u, m);
        return m;
    }
}
