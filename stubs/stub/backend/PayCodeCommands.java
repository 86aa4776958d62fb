/*
 * Part of the backend stand-in (see BackendServer): bar-code pay. A user's pay code (genScpTransCode, 18 digits,
 * a new one each call; the old one stops paying), its pay method (the first usable one of the user's saved order,
 * or the one chosen by updateScp; the methods are the one-card part's queryNewBindCardForZb list), the ordered
 * methods (queryPayListLog / savePayListLog), and the till: tillPay {payCode, transAmt, merName} run through
 * server.run(...) as a shop's scanner would. It debits the code's pay method (the one card's balance, or a bound
 * bank card), logs transType "19" and keeps the result that the next queryScpResult reports.
 */
package stub.backend;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PayCodeCommands {

    private static final SecureRandom RANDOM = new SecureRandom();

    private PayCodeCommands() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        server.on("genScpTransCode", req -> {
            User user = state.requester(req);
            if (user == null) {
                return Replies.error("用户不存在");
            }
            Map<String, Object> method = current(server, user);
            if (method == null) {
                return Replies.error("暂无可用的支付方式，请先购买一卡通或绑定银行卡");
            }
            String code;
            synchronized (state) {
                do {
                    code = "28" + String.format("%016d", RANDOM.nextLong() & Long.MAX_VALUE).substring(0, 16);
                } while (owner(state, code) != null);
                user.extra.put("scpTransCode", code);
            }
            return Replies.ok("transCode", code, "payId", Replies.str(method, "payId"),
                    "bankId", Replies.str(method, "bankId"), "payMethod", Replies.str(method, "payMethod"));
        });

        server.on("queryScpResult", req -> {
            User user = state.requester(req);
            if (user == null) {
                return Replies.error("用户不存在");
            }
            Object result;
            synchronized (state) {
                result = user.extra.remove("scpResult");
            }
            if (result == null) {
                return Replies.fail("W", "等待付款");
            }
            return Replies.ok("scpResultLog", result);
        });

        server.on("updateScp", req -> {
            User user = state.requester(req);
            if (user == null) {
                return Replies.error("用户不存在");
            }
            Map<String, Object> method = find(methods(server, user), Replies.str(req, "payId"));
            if (method == null || "N".equals(Replies.str(method, "payFlag"))) {
                return Replies.error("该支付方式不可用");
            }
            synchronized (state) {
                user.extra.put("scpPayId", Replies.str(method, "payId"));
            }
            return Replies.ok("payId", Replies.str(method, "payId"), "bankId", Replies.str(method, "bankId"),
                    "payMethod", Replies.str(method, "payMethod"));
        });

        server.on("queryPayListLog", req -> {
            User user = state.requester(req);
            if (user == null) {
                return Replies.error("用户不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> method : ordered(server, user)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("bankId", Replies.str(method, "bankId"));
                item.put("payId", Replies.str(method, "payId"));
                item.put("payMethod", Replies.str(method, "payMethod"));
                item.put("payType", wallet(method) ? "01" : "02");
                item.put("cardType", Replies.str(method, "cardTypeDesc"));
                list.add(item);
            }
            return Replies.ok("queryPayListLogResults", list);
        });

        server.on("savePayListLog", req -> {
            User user = state.requester(req);
            if (user == null) {
                return Replies.error("用户不存在");
            }
            Object sent = req.get("queryPayListLogResults");
            List<?> items;
            try {
                items = sent instanceof List ? (List<?>) sent : BackendServer.GSON.fromJson(String.valueOf(sent), List.class);
            } catch (RuntimeException e) {
                items = null;
            }
            if (items == null) {
                return Replies.error("支付方式列表有误");
            }
            List<Map<String, Object>> methods = methods(server, user);
            List<String> order = new ArrayList<>();
            for (Object item : items) {
                String payId = item instanceof Map ? String.valueOf(((Map<?, ?>) item).get("payId")) : "";
                if (find(methods, payId) == null || order.contains(payId)) {
                    return Replies.error("支付方式列表有误");
                }
                order.add(payId);
            }
            synchronized (state) {
                user.extra.put("payListOrder", order);
            }
            return Replies.ok("respMsg", "保存成功");
        });

        // 收银台：商户扫付款码收款
        server.on("tillPay", req -> {
            String payCode = Replies.str(req, "payCode");
            BigDecimal amount = Replies.amount(Replies.str(req, "transAmt"));
            String merName = req.containsKey("merName") ? Replies.str(req, "merName") : "食堂收银台";
            User user;
            synchronized (state) {
                user = owner(state, payCode);
            }
            if (user == null) {
                return Replies.error("付款码无效");
            }
            if (amount == null || amount.signum() <= 0) {
                return Replies.error("金额有误");
            }
            Map<String, Object> method = current(server, user);
            if (method == null) {
                return Replies.error("暂无可用的支付方式");
            }
            String statDesc = "支付成功";
            synchronized (state) {
                if (wallet(method)) {
                    if (user.oneCardBalance.compareTo(amount) < 0) {
                        statDesc = "一卡通余额不足";
                    } else {
                        user.oneCardBalance = user.oneCardBalance.subtract(amount);
                    }
                } else if (find(cards(user), Replies.str(method, "payId")) == null) {
                    statDesc = "银行卡已解绑";
                }
                boolean ok = "支付成功".equals(statDesc);
                if (ok) {
                    user.extra.remove("scpTransCode");
                }
                Date now = new Date();
                String acctDate = new SimpleDateFormat("yyyyMMdd").format(now);
                String transTime = new SimpleDateFormat("yyyyMMddHHmmss").format(now);
                Map<String, Object> log = new LinkedHashMap<>();
                log.put("usrMp", user.usrMp);
                log.put("userId", user.userId);
                log.put("transType", "19");
                log.put("orderId", acctDate + state.next());
                log.put("sysSeqId", state.next());
                log.put("acctDate", acctDate);
                log.put("transTime", transTime);
                log.put("transAmt", Replies.money(amount));
                log.put("transStat", ok ? "S" : "F");
                log.put("transStatDesc", statDesc);
                log.put("transTitile", "扫码支付");
                log.put("merName", merName);
                log.put("payId", Replies.str(method, "payId"));
                log.put("payMethod", Replies.str(method, "payMethod"));
                log.put("disAmt", "0.00");
                log.put("subsidyAmt", "0.00");
                log.put("couponsRealAmt", "0.00");
                state.transLogs.add(log);

                Map<String, Object> result = new LinkedHashMap<>();
                result.put("oppSide", merName);
                result.put("tradeDesc", "扫码支付");
                result.put("transAmt", Replies.money(amount));
                result.put("transStat", ok ? "S" : "F");
                result.put("transStatDesc", statDesc);
                result.put("disAmt", "0");
                result.put("transDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
                result.put("transSeqId", log.get("sysSeqId"));
                result.put("advName", "");
                result.put("subsidyAmt", "0");
                result.put("advImageUrl2", "");
                result.put("advImageHref2", "");
                result.put("couponsRealAmt", "0.00");
                result.put("couponsId", "");
                result.put("merCustName", merName);
                result.put("clickUrl", "");
                user.extra.put("scpResult", result);
                if (!ok) {
                    return Replies.fail("F", statDesc);
                }
                return Replies.ok("respMsg", statDesc, "orderId", log.get("orderId"), "transAmt", Replies.money(amount),
                        "payMethod", Replies.str(method, "payMethod"));
            }
        });
    }

    /** The user's pay methods as the one-card part lists them for bar-code pay. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> methods(BackendServer server, User user) {
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("usrMp", user.usrMp);
        request.put("transType", "19");
        request.put("transAmt", "");
        request.put("module", "Z");
        Map<String, Object> reply = server.run("queryNewBindCardForZb", request);
        Object list = reply.get("queryBindCardResults");
        if (!"S".equals(reply.get("transStat")) || !(list instanceof List)) {
            return new ArrayList<>();
        }
        return new ArrayList<>((List<Map<String, Object>>) list);
    }

    /** The pay methods in the order the user saved (methods not in it follow in their own order). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> ordered(BackendServer server, User user) {
        List<Map<String, Object>> methods = methods(server, user);
        List<Map<String, Object>> ordered = new ArrayList<>();
        List<String> order;
        synchronized (server.state) {
            order = (List<String>) user.extra.get("payListOrder");
        }
        if (order != null) {
            for (String payId : order) {
                Map<String, Object> method = find(methods, payId);
                if (method != null) {
                    ordered.add(method);
                    methods.remove(method);
                }
            }
        }
        ordered.addAll(methods);
        return ordered;
    }

    /** The code's pay method: the one chosen by updateScp, else the first usable one in the user's order. */
    static Map<String, Object> current(BackendServer server, User user) {
        List<Map<String, Object>> ordered = ordered(server, user);
        String chosen;
        synchronized (server.state) {
            chosen = (String) user.extra.get("scpPayId");
        }
        Map<String, Object> method = find(ordered, chosen);
        if (method != null && !"N".equals(Replies.str(method, "payFlag"))) {
            return method;
        }
        for (Map<String, Object> each : ordered) {
            if (!"N".equals(Replies.str(each, "payFlag"))) {
                return each;
            }
        }
        return null;
    }

    static Map<String, Object> find(List<Map<String, Object>> methods, String payId) {
        for (Map<String, Object> method : methods) {
            if (payId != null && payId.equals(Replies.str(method, "payId"))) {
                return method;
            }
        }
        return null;
    }

    /** The one card's balance (no bank behind it). */
    static boolean wallet(Map<String, Object> method) {
        String bankId = Replies.str(method, "bankId");
        return bankId.isEmpty() || "wallet".equals(bankId);
    }

    private static List<Map<String, Object>> cards(User user) {
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Map<String, String> card : user.bankCards) {
            cards.add(new LinkedHashMap<String, Object>(card));
        }
        return cards;
    }

    /** The user whose current pay code this is. */
    private static User owner(BackendState state, String code) {
        for (User user : state.users.values()) {
            if (code != null && code.equals(user.extra.get("scpTransCode"))) {
                return user;
            }
        }
        return null;
    }
}
