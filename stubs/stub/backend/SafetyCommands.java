/*
 * Part of the backend stand-in (see BackendServer): account safety. Changing the login phone (checkNewUsrMp,
 * modifyNewUsrMp), the real-name check (idCheck), setting, checking and resetting the trade password (setTransPwd,
 * checkTransPwd, checkBindCard, forgetTransPwd), the older card list (queryBindCard, deleteBindCard) and the older
 * bind-by-SMS flow (checkCardIsBind, bindCard). SMS codes come from checkStatAndCode and the gateway stand-in.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SafetyCommands {

    private SafetyCommands() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        // 更换手机号第二步：原手机号的验证码正确，给新手机号发验证码
        server.on("checkNewUsrMp", req -> {
            String oldPhone = Replies.str(req, "oldUsrMp");
            String newPhone = Replies.str(req, "newUsrMp");
            if (state.user(oldPhone) == null) {
                return Replies.error("原手机号未注册");
            }
            if (!newPhone.matches("1\\d{10}") || state.user(newPhone) != null) {
                return Replies.error("新手机号不可用");
            }
            // 重发新手机号验证码时仍带原手机号的验证码，故此处不作废它
            if (!Replies.str(req, "authCode").equals(server.sms.lastCode(oldPhone))) {
                return Replies.error("短信验证码错误");
            }
            state.user(oldPhone).extra.put("newUsrMp", newPhone);
            server.sms.send(newPhone);
            return Replies.ok();
        });

        // 更换手机号第三步：新手机号的验证码正确，账户换到新手机号
        server.on("modifyNewUsrMp", req -> {
            String oldPhone = Replies.str(req, "oldUsrMp");
            String newPhone = Replies.str(req, "newUsrMp");
            synchronized (state) {
                User user = state.user(oldPhone);
                // 新手机号须是原手机号验证通过后（checkNewUsrMp）发过验证码的那个
                if (user == null || state.user(newPhone) != null || !newPhone.equals(user.extra.get("newUsrMp"))) {
                    return Replies.error("手机号不可用");
                }
                if (!server.sms.check(newPhone, Replies.str(req, "authCode"))) {
                    return Replies.error("短信验证码错误");
                }
                user.extra.remove("newUsrMp");
                state.users.remove(oldPhone);
                user.usrMp = newPhone;
                state.users.put(newPhone, user);
            }
            return Replies.ok();
        });

        server.on("idCheck", req -> {
            User user = state.user(Replies.str(req, "usrMp"));
            String certId = Replies.str(req, "certId");
            if (user == null) {
                return Replies.error("用户不存在");
            }
            if (!BankCardCommands.validIdCard(certId)) {
                return Replies.error("身份证号码有误");
            }
            user.usrName = Replies.str(req, "usrName");
            user.certId = certId;
            return Replies.ok();
        });

        // 设置交易密码：短信验证码（operType 02）正确即保存
        server.on("setTransPwd", req -> {
            User user = state.user(Replies.str(req, "usrMp"));
            if (user == null) {
                return Replies.error("用户不存在");
            }
            // 已设置的交易密码只能经银行卡找回（forgetTransPwd）来改
            if (user.transPwd != null) {
                return Replies.error("已设置交易密码");
            }
            if (!server.sms.check(user.usrMp, Replies.str(req, "authCode"))) {
                return Replies.error("短信验证码错误");
            }
            user.transPwd = Replies.str(req, "transPwd");
            return Replies.ok();
        });

        server.on("checkTransPwd", req -> {
            User user = state.user(Replies.str(req, "usrMp"));
            if (user == null || user.transPwd == null) {
                return Replies.error("尚未设置交易密码");
            }
            if (!user.transPwd.equalsIgnoreCase(Replies.str(req, "transPwd"))) {
                return Replies.fail("T", "交易密码错误");
            }
            return Replies.ok();
        });

        server.on("queryBindCard", req -> {
            User user = state.user(Replies.str(req, "usrMp"));
            if (user == null) {
                return Replies.error("用户不存在");
            }
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, String> card : user.bankCards) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("bankId", card.get("bankId"));
                result.put("payId", card.get("payId"));
                result.put("payMethod", card.get("payMethod"));
                cards.add(result);
            }
            return Replies.ok("queryBindCardResults", cards);
        });

        server.on("deleteBindCard", req -> {
            User user = state.user(Replies.str(req, "usrMp"));
            if (user == null) {
                return Replies.error("用户不存在");
            }
            for (Iterator<Map<String, String>> it = user.bankCards.iterator(); it.hasNext(); ) {
                if (it.next().get("payId").equals(Replies.str(req, "payId"))) {
                    it.remove();
                    return Replies.ok();
                }
            }
            return Replies.error("银行卡不存在");
        });

        // 找回交易密码：所选银行卡的持卡人姓名和身份证号正确，发短信验证码
        server.on("checkBindCard", req -> {
            User user = state.user(Replies.str(req, "usrMp"));
            if (user == null) {
                return Replies.error("用户不存在");
            }
            for (Map<String, String> card : user.bankCards) {
                if (card.get("payId").equals(Replies.str(req, "payId"))) {
                    if (!Replies.str(req, "cardName").equals(card.get("name"))
                            || !Replies.str(req, "certId").equalsIgnoreCase(card.get("idCard"))) {
                        return Replies.error("持卡人信息不符");
                    }
                    user.extra.put("transPwdResetCard", card.get("payId"));
                    server.sms.send(user.usrMp);
                    return Replies.ok();
                }
            }
            return Replies.error("银行卡不存在");
        });

        server.on("forgetTransPwd", req -> {
            User user = state.user(Replies.str(req, "usrMp"));
            if (user == null) {
                return Replies.error("用户不存在");
            }
            // 须先经 checkBindCard 核对过所选银行卡的持卡人信息
            if (!user.extra.containsKey("transPwdResetCard")) {
                return Replies.error("请先验证银行卡信息");
            }
            if (!server.sms.check(user.usrMp, Replies.str(req, "authCode"))) {
                return Replies.error("短信验证码错误");
            }
            user.extra.remove("transPwdResetCard");
            user.transPwd = Replies.str(req, "transPwd");
            return Replies.ok();
        });

        // 旧的绑卡流程：先给银行预留手机号发验证码，再凭验证码绑卡
        server.on("checkCardIsBind", req -> {
            if (state.user(Replies.str(req, "usrMp")) == null) {
                return Replies.error("用户不存在");
            }
            if (!BankCardCommands.validCardNo(Replies.str(req, "cardId"))) {
                return Replies.error("银行卡号错误");
            }
            server.sms.send(Replies.str(req, "bankPhone"));
            return Replies.ok();
        });

        server.on("bindCard", req -> {
            User user = state.user(Replies.str(req, "usrMp"));
            if (user == null) {
                return Replies.error("用户不存在");
            }
            if (!server.sms.check(Replies.str(req, "bankPhone"), Replies.str(req, "authCode"))) {
                return Replies.fail("B", "短信验证码错误");
            }
            Map<String, Object> signing = new LinkedHashMap<>();
            signing.put("userId", user.userId);
            signing.put("cardNo", Replies.str(req, "cardId"));
            signing.put("name", Replies.str(req, "usrName"));
            signing.put("idCard", Replies.str(req, "certId"));
            signing.put("phoneNo", Replies.str(req, "bankPhone"));
            Map<String, Object> reply = server.run("bankCardSigning", signing);
            if (!"S".equals(reply.get("transStat"))) {
                return Replies.fail("F", Replies.str(reply, "respMsg"));
            }
            user.usrName = Replies.str(req, "usrName");
            user.certId = Replies.str(req, "certId");
            return Replies.ok();
        });
    }
}
