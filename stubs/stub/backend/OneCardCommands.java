/*
 * Part of the backend stand-in (see BackendServer): the prepaid one card and the bank-card pay flow.
 *  - card products (seed.json "cardProducts": stock, per-user daily limit), buying cards (buyCardTrans),
 *    the card and its ledger (myPrepayment, queryTransRecode), giving balance to another user (transferTransService);
 *  - the pay flow the app's BankCardBinder runs (queryPayMethodForZb, queryNewBindCardForZb, queryIsNeedReBindCard,
 *    queryIsNeedReBindCardThreeDes). Other parts that take a payment through that flow call checkPayment(...).
 * Pay methods: each bound bank card (its payId) and, once the user has a one card, the card's balance
 * ("wallet": bankId "", payId = the card's acctId).
 */
package stub.backend;

import com.dradelio.config.ApiUrls;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.Replies.amount;
import static stub.backend.Replies.error;
import static stub.backend.Replies.fail;
import static stub.backend.Replies.money;
import static stub.backend.Replies.ok;
import static stub.backend.Replies.str;

final class OneCardCommands {

    private static final int PAGE_SIZE = 10;

    private OneCardCommands() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        server.on("queryCardProductList", req -> {
            User user = state.requester(req);
            if (user == null) {
                return error("用户不存在");
            }
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, Object> product : state.seedList("cardProducts")) {
                Map<String, String> row = new LinkedHashMap<>();
                for (String key : new String[] {"productSeq", "value", "amt", "totalNumber", "surplusNumber", "custMaxNumber"}) {
                    if (product.containsKey(key)) { // a product without a per-user limit has no custMaxNumber
                        row.put(key, str(product, key));
                    }
                }
                row.put("custSurplusNumber", String.valueOf(userLeft(user, product)));
                list.add(row);
            }
            return ok("queryCardProductListResult", list);
        });

        server.on("queryIsCardAndIdChkNoToken", req -> {
            User user = state.requester(req);
            if (user == null) {
                return error("用户不存在");
            }
            return ok("haveCard", user.bankCards.isEmpty() ? "N" : "Y", "havaIdChk", user.hasIdCheck() ? "Y" : "N");
        });

        server.on("queryPayMethodForZb", req -> {
            User user = state.requester(req);
            if (user == null) {
                return error("用户不存在");
            }
            BigDecimal transAmt = amount(str(req, "transAmt"));
            Map<String, String> chosen = null;
            for (Map<String, String> method : payMethods(user, transAmt)) {
                if ("Y".equals(method.get("payFlag")) && (chosen == null || "".equals(chosen.get("bankId")))) {
                    chosen = method; // a bound card first, else the one card's balance
                }
            }
            if (chosen == null) {
                return ok("payFlag", "N");
            }
            Map<String, String> result = new LinkedHashMap<>();
            result.put("acctBalPayFlag", "".equals(chosen.get("bankId")) ? "Y" : "N");
            result.put("tbPayFlag", "N");
            result.put("bankId", chosen.get("bankId"));
            result.put("payId", chosen.get("payId"));
            result.put("payMethod", chosen.get("payMethod"));
            return ok("payFlag", "Y", "queryBindCardResult", result);
        });

        server.on("queryNewBindCardForZb", req -> {
            User user = state.requester(req);
            if (user == null) {
                return error("用户不存在");
            }
            return ok("queryBindCardResults", payMethods(user, amount(str(req, "transAmt"))));
        });

        server.on("queryIsNeedReBindCard", req -> {
            User user = state.requester(req);
            Map<String, String> card = user == null ? null : bankCard(user, str(req, "payId"));
            if (card == null) {
                return error("支付方式不存在");
            }
            Map<String, String> pending = new LinkedHashMap<>();
            pending.put("payId", card.get("payId"));
            pending.put("sysSeqId", state.next());
            pending.put("phone", card.get("phone"));
            boolean needReBind = "Y".equals(card.get("needReBind"));
            pending.put("smsSeq", needReBind ? state.next() : "");
            if (needReBind) {
                server.sms.send(card.get("phone"));
            }
            user.extra.put("payPending", pending);
            return ok("isNeedReBind", needReBind ? "Y" : "N", "bankPhone", card.get("phone"), "acctDate", today(),
                    "sysSeqId", pending.get("sysSeqId"), "gateId", card.getOrDefault("bankId", ""),
                    "smsSeq", pending.get("smsSeq"));
        });

        server.on("queryIsNeedReBindCardThreeDes", req -> {
            User user = state.requester(req);
            Map<String, String> pending = user == null ? null : pending(user);
            if (pending == null || !pending.get("payId").equals(str(req, "payId")) || pending.get("smsSeq").isEmpty()) {
                return error("请重新发起支付");
            }
            server.sms.send(pending.get("phone"));
            return ok("respMsg", "验证码已发送");
        });

        server.on("buyCardTrans", req -> {
            User user = state.requester(req);
            if (user == null) {
                return error("用户不存在");
            }
            Map<String, Object> product = null;
            for (Map<String, Object> p : state.seedList("cardProducts")) {
                if (str(p, "productSeq").equals(str(req, "cardProductSeq"))) {
                    product = p;
                }
            }
            BigDecimal number = amount(str(req, "cardNumber"));
            if (product == null || number == null || number.signum() <= 0) {
                return error("购卡信息有误");
            }
            int count = number.intValue();
            if (count > Integer.parseInt(str(product, "surplusNumber"))) {
                return error("库存不足");
            }
            if (count > userLeft(user, product)) {
                return error("超过单日限购数量");
            }
            if (bankCard(user, str(req, "payId")) == null) {
                return error("请选择银行卡支付");
            }
            BigDecimal price = amount(str(product, "amt")).multiply(BigDecimal.valueOf(count));
            Map<String, Object> refused = checkPayment(server, user, req);
            if (refused != null) {
                return refused;
            }
            product.put("surplusNumber", String.valueOf(Integer.parseInt(str(product, "surplusNumber")) - count));
            String boughtKey = "cardsBought" + str(product, "productSeq") + today();
            user.extra.put(boughtKey, bought(user, boughtKey) + count);
            openCard(state, user);
            @SuppressWarnings("unchecked")
            List<Map<String, String>> cards = (List<Map<String, String>>) user.extra.computeIfAbsent("prepaidCards", k -> new ArrayList<>());
            for (int i = 0; i < count; i++) {
                Map<String, String> card = new LinkedHashMap<>();
                card.put("cardNo", state.next());
                card.put("productSeq", str(product, "productSeq"));
                card.put("value", str(product, "value"));
                cards.add(card);
            }
            BigDecimal faceValue = amount(str(product, "value")).multiply(BigDecimal.valueOf(count));
            user.oneCardBalance = user.oneCardBalance.add(faceValue);
            Map<String, Object> log = log(state, user, "01", str(req, "ordId"), price, faceValue, "购买一卡通",
                    "购卡" + count + "张（面值" + str(product, "value") + "元）");
            log.put("cardNumber", String.valueOf(count));
            log.put("cardProductSeq", str(product, "productSeq"));
            log.put("payId", str(req, "payId"));
            log.put("payMethod", bankCard(user, str(req, "payId")).get("payMethod"));
            return ok("respMsg", "购卡成功", "ordId", str(req, "ordId"), "sysSeqId", log.get("sysSeqId"),
                    "transAmt", money(price));
        });

        server.on("myPrepayment", req -> {
            User user = state.requester(req);
            if (user == null) {
                return error("用户不存在");
            }
            if (user.oneCardAcctId == null) {
                return error("您尚未开通一卡通，请先购卡");
            }
            return ok("acctId", user.oneCardAcctId, "acctBal", money(user.oneCardBalance),
                    "bindCardCount", String.valueOf(user.bankCards.size()), "havaIdChk", user.hasIdCheck() ? "Y" : "N",
                    "usrName", user.usrName);
        });

        server.on("queryTransRecode", req -> {
            User user = state.requester(req);
            if (user == null) {
                return error("用户不存在");
            }
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, Object> log : state.transLogs) {
                if (user.usrMp.equals(log.get("usrMp")) && log.containsKey("cardAmt")) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("acctDate", str(log, "acctDate"));
                    row.put("avlBal", str(log, "avlBal"));
                    row.put("transAmt", str(log, "cardAmt"));
                    row.put("transDesc", str(log, "transDesc"));
                    rows.add(row);
                }
            }
            Collections.reverse(rows);
            BigDecimal page = amount(str(req, "pageNum"));
            int from = (page == null || page.intValue() < 1 ? 0 : page.intValue() - 1) * PAGE_SIZE;
            return ok("transRecodes", rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size())));
        });

        server.on("transFerCheckUsrMp", req -> {
            User receiver = state.user(str(req, "inUsrMp"));
            if (receiver == null) {
                return error("该手机号未注册");
            }
            if (receiver.oneCardAcctId == null) {
                return error("对方尚未开通一卡通账户");
            }
            return ok("usrName", receiver.usrName);
        });

        server.on("transferTransService", req -> {
            User user = state.requester(req);
            User receiver = state.user(str(req, "inMp"));
            BigDecimal transAmt = amount(str(req, "transAmt"));
            if (user == null || user.oneCardAcctId == null) {
                return error("您尚未开通一卡通");
            }
            if (receiver == null || receiver.oneCardAcctId == null) {
                return error("对方尚未开通一卡通账户");
            }
            if (receiver == user) {
                return error("不能转给自己");
            }
            if (transAmt == null || transAmt.signum() <= 0) {
                return error("转赠金额有误");
            }
            Map<String, Object> refused = checkTradePassword(user, str(req, "transPwd"));
            if (refused != null) {
                return refused;
            }
            if (user.oneCardBalance.compareTo(transAmt) < 0) {
                return error("可转金额不足");
            }
            user.oneCardBalance = user.oneCardBalance.subtract(transAmt);
            receiver.oneCardBalance = receiver.oneCardBalance.add(transAmt);
            Map<String, Object> out = log(state, user, "08", str(req, "ordId"), transAmt, transAmt.negate(), "转赠",
                    "转赠给" + receiver.usrMp);
            out.put("inMp", receiver.usrMp);
            Map<String, Object> in = log(state, receiver, "08", str(req, "ordId"), transAmt, transAmt, "受赠",
                    "来自" + user.usrMp + "的转赠");
            in.put("outMp", user.usrMp);
            return ok("respMsg", "转赠成功", "sysSeqId", out.get("sysSeqId"));
        });
    }

    /** The user's pay methods: the one card's balance (when the user has one), then the bound bank cards. */
    static List<Map<String, String>> payMethods(User user, BigDecimal transAmt) {
        List<Map<String, String>> methods = new ArrayList<>();
        if (user.oneCardAcctId != null) {
            Map<String, String> wallet = new LinkedHashMap<>();
            wallet.put("bankId", "");
            wallet.put("payId", user.oneCardAcctId);
            wallet.put("payMethod", "一卡通余额(" + money(user.oneCardBalance) + ")");
            wallet.put("cardTypeDesc", "一卡通");
            wallet.put("bankName", "一卡通");
            wallet.put("cardId4", user.oneCardAcctId.substring(user.oneCardAcctId.length() - 4));
            wallet.put("payFlag", transAmt != null && user.oneCardBalance.compareTo(transAmt) < 0 ? "N" : "Y");
            methods.add(wallet);
        }
        for (Map<String, String> card : user.bankCards) {
            Map<String, String> row = new LinkedHashMap<>();
            String cardNo = card.getOrDefault("bankCardNo", "");
            row.put("bankId", card.getOrDefault("bankId", ""));
            row.put("payId", card.get("payId"));
            row.put("payMethod", card.getOrDefault("payMethod", card.get("bankName")));
            row.put("cardTypeDesc", card.getOrDefault("cardTypeDesc", "储蓄卡"));
            row.put("bankName", card.get("bankName"));
            row.put("cardId4", cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo);
            row.put("payFlag", "Y");
            methods.add(row);
        }
        return methods;
    }

    /** The bound bank card with this payId, or null. */
    static Map<String, String> bankCard(User user, String payId) {
        for (Map<String, String> card : user.bankCards) {
            if (payId != null && payId.equals(card.get("payId"))) {
                return card;
            }
        }
        return null;
    }

    /** True when payId is the user's one card balance. */
    static boolean isWallet(User user, String payId) {
        return user.oneCardAcctId != null && user.oneCardAcctId.equals(payId);
    }

    /**
     * "T" when the trade password is wrong; null when it is right. The pay flow sends it in plain; it is kept as
     * setTransPwd sends it, md5(pwd + signKey) upper-cased.
     */
    static Map<String, Object> checkTradePassword(User user, String transPwd) {
        if (user.transPwd == null) {
            return error("请先设置交易密码");
        }
        if (!user.transPwd.equalsIgnoreCase(BackendServer.md5(transPwd + ApiUrls.signKey))) {
            return fail("T", "交易密码错误，请重新输入");
        }
        return null;
    }

    /**
     * Checks a payment that came through the app's bank-card pay flow (its map: payId, transPwd, isNeedReBind,
     * authCode, sysSeqId): the trade password, the pay method and, when the card needed it, the SMS code.
     * Null when the payment may go ahead, else the reply to send. The one card's balance is the caller's to debit.
     */
    static Map<String, Object> checkPayment(BackendServer server, User user, Map<String, Object> req) {
        Map<String, Object> refused = checkTradePassword(user, str(req, "transPwd"));
        if (refused != null) {
            return refused;
        }
        String payId = str(req, "payId");
        if (isWallet(user, payId)) {
            return null;
        }
        Map<String, String> card = bankCard(user, payId);
        if (card == null) {
            return error("支付方式不存在");
        }
        if ("Y".equals(card.get("needReBind"))) {
            Map<String, String> pending = pending(user);
            if (pending == null || !payId.equals(pending.get("payId")) || !pending.get("sysSeqId").equals(str(req, "sysSeqId"))
                    || !server.sms.check(pending.get("phone"), str(req, "authCode"))) {
                return error("短信验证码错误");
            }
            card.put("needReBind", "N");
        }
        user.extra.remove("payPending");
        return null;
    }

    /** Appends a movement of the user's one card to the transaction log (cardChange signed) and returns it. */
    static Map<String, Object> log(BackendState state, User user, String transType, String orderId, BigDecimal transAmt,
            BigDecimal cardChange, String title, String desc) {
        Date now = new Date();
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("usrMp", user.usrMp);
        log.put("transType", transType);
        log.put("orderId", orderId);
        log.put("sysSeqId", state.next());
        log.put("acctDate", new SimpleDateFormat("yyyyMMdd").format(now));
        log.put("transTime", new SimpleDateFormat("yyyyMMddHHmmss").format(now));
        log.put("transAmt", money(transAmt));
        log.put("transStat", "S");
        log.put("transStatDesc", "交易成功");
        log.put("transTitile", title);
        log.put("transDesc", desc);
        log.put("acctId", user.oneCardAcctId);
        log.put("cardAmt", (cardChange.signum() < 0 ? "" : "+") + money(cardChange));
        log.put("avlBal", money(user.oneCardBalance));
        state.transLogs.add(log);
        return log;
    }

    /** Opens the user's one card account (an 18-digit number) if there is none yet. */
    static void openCard(BackendState state, User user) {
        if (user.oneCardAcctId == null) {
            user.oneCardAcctId = String.format("6210%014d", Long.parseLong(state.next()));
        }
    }

    /** How many more cards of this product the user may buy today. */
    private static int userLeft(User user, Map<String, Object> product) {
        String max = str(product, "custMaxNumber");
        int surplus = Integer.parseInt(str(product, "surplusNumber"));
        if (max.isEmpty()) {
            return surplus;
        }
        return Math.max(0, Integer.parseInt(max) - bought(user, "cardsBought" + str(product, "productSeq") + today()));
    }

    private static int bought(User user, String key) {
        Object n = user.extra.get(key);
        return n == null ? 0 : (Integer) n;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> pending(User user) {
        return (Map<String, String>) user.extra.get("payPending");
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }
}
