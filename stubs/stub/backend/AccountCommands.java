/*
 * Part of the backend stand-in (see BackendServer): accounts. Registration (checkMpAndCode, usrRegist), login
 * (usrLogin, with the app-update notice from seed.json's "appUpdate"), SMS codes for existing users
 * (checkStatAndCode) and the forgotten login password (forgetLoginPwd).
 */
package stub.backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountCommands {

    private AccountCommands() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        // 注册：给未注册的手机号发短信验证码
        server.on("checkMpAndCode", req -> {
            String phone = Replies.str(req, "usrMp");
            if (!validPhone(phone)) {
                return Replies.error("请输入正确的手机号");
            }
            if (state.user(phone) != null) {
                return Replies.error("该手机号已注册");
            }
            server.sms.send(phone);
            return Replies.ok();
        });

        server.on("usrRegist", req -> {
            String phone = Replies.str(req, "usrMp");
            String loginPwd = Replies.str(req, "loginPwd");
            if (!validPhone(phone)) {
                return Replies.error("请输入正确的手机号");
            }
            if (loginPwd.isEmpty()) {
                return Replies.error("请设置登录密码");
            }
            synchronized (state) {
                if (state.user(phone) != null) {
                    return Replies.error("该手机号已注册");
                }
                if (!server.sms.check(phone, Replies.str(req, "authCode"))) {
                    return Replies.error("短信验证码错误");
                }
                User user = new User();
                user.usrMp = phone;
                user.userId = state.next();
                user.loginPwd = loginPwd;
                user.inviteCode = "INV" + user.userId;
                user.inviterCode = Replies.str(req, "qrCodeSeq");
                // 新用户归入第一个食堂（注册页不选单位）
                List<Map<String, Object>> organisations = state.seedList("organisations");
                if (!organisations.isEmpty()) {
                    Map<String, Object> org = organisations.get(0);
                    user.orgId = String.valueOf(org.get("orgId"));
                    user.merOrgId = String.valueOf(org.get("merOrgId"));
                    user.cmpsId = String.valueOf(org.get("cmpsId"));
                }
                user.extra.put("registTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                state.users.put(phone, user);
                return Replies.ok("custId", user.userId, "acctId", "", "certId", user.certId, "usrName", user.usrName,
                        "userId", user.userId, "loginRoleType", user.loginRoleType, "inviteCode", user.inviteCode,
                        "orgId", user.orgId, "orgLevel", user.orgLevel, "merOrgId", user.merOrgId, "cmpsId", user.cmpsId, "isBind", "1");
            }
        });

        server.on("usrLogin", req -> {
            User user = state.user(Replies.str(req, "usrMp"));
            if (user == null) {
                return Replies.error("该手机号未注册");
            }
            if (!Replies.str(req, "loginPwd").equalsIgnoreCase(user.loginPwd)) {
                return Replies.error("登录密码错误");
            }
            Map<String, Object> reply = Replies.ok("certId", user.certId, "usrName", user.usrName,
                    "haveIdChk", user.hasIdCheck() ? "Y" : "N", "haveTransPwd", user.transPwd != null ? "Y" : "N",
                    "loginRoleType", user.loginRoleType, "orgId", user.orgId, "orgLevel", user.orgLevel,
                    "userId", user.userId, "merOrgId", user.merOrgId, "isBind", "1", "cmpsId", user.cmpsId,
                    "cmpsGuuid", user.cmpsId, "twoGuuid", user.orgId, "securityFlag", user.securityFlag, "bankFlag", user.bankFlag, "inviteCode", user.inviteCode);
            Map<String, Object> update = latestVersion(server, Replies.str(req, "appVersion"));
            reply.put("updateFlg", update == null ? "0" : "1");
            if (update != null) {
                reply.put("versionInfo", update);
            }
            return reply;
        });

        // 已注册用户的短信验证码：operType 01 忘记登录密码，02 交易密码，03 更换手机号
        server.on("checkStatAndCode", req -> {
            String phone = Replies.str(req, "usrMp");
            String operType = Replies.str(req, "operType");
            if (!operType.equals("01") && !operType.equals("02") && !operType.equals("03")) {
                return Replies.error("操作类型错误");
            }
            if (state.user(phone) == null) {
                return Replies.error("该手机号未注册");
            }
            server.sms.send(phone);
            return Replies.ok();
        });

        server.on("forgetLoginPwd", req -> {
            String phone = Replies.str(req, "usrMp");
            String loginPwd = Replies.str(req, "loginPwd");
            User user = state.user(phone);
            if (user == null) {
                return Replies.error("该手机号未注册");
            }
            if (loginPwd.isEmpty()) {
                return Replies.error("请设置新密码");
            }
            if (!server.sms.check(phone, Replies.str(req, "authCode"))) {
                return Replies.error("短信验证码错误");
            }
            user.loginPwd = loginPwd;
            return Replies.ok();
        });
    }

    private static boolean validPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    /**
     * The update notice when seed.json's "appUpdate" names another version than the app's: type "1" must update,
     * "2" may update; its url is a page of this server unless absolute. Null: nothing to update.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> latestVersion(BackendServer server, String appVersion) {
        Object setting = server.state.seed.get("appUpdate");
        if (!(setting instanceof Map)) {
            return null;
        }
        Map<String, Object> update = (Map<String, Object>) setting;
        String version = Replies.str(update, "verssion");
        String type = Replies.str(update, "type");
        if (version.isEmpty() || version.equals(appVersion) || !(type.equals("1") || type.equals("2"))) {
            return null;
        }
        String url = Replies.str(update, "url");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("type", type);
        info.put("verssion", version);
        info.put("url", url.startsWith("http") ? url : server.url() + url);
        info.put("description", Replies.str(update, "description"));
        return info;
    }
}
