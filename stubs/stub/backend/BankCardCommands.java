/*
 * Part of the backend stand-in (see BackendServer): bank cards and meal-card recharge. Binding (bankCardSigning,
 * which checks the ID number's form and the card number's digits), the bound list (queryBindBankcardList),
 * unbinding (unBindBankcard), a meal card's owner (queryUsrInfoByCardNo), and recharging a meal card from a bound
 * card: cardRechargeRequst sends an SMS code and opens an order, prepaidCardRecharge checks the code, raises the
 * meal card's balance and logs the movement (transType "RC").
 */
package stub.backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BankCardCommands {

    /** Card number prefixes (BIN) of the banks the stand-in knows: prefix -> {bankCode, bankName}. */
    private static final String[][] BANKS = {
            {"622202", "01020000", "工商银行"},
            {"622848", "01030000", "农业银行"},
            {"621661", "01040000", "中国银行"},
            {"621700", "01050000", "建设银行"},
            {"622260", "03010000", "交通银行"},
            {"622588", "03080000", "招商银行"},
    };

    private BankCardCommands() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;
        // 充值订单（已发短信、待确认）：orderNo -> 请求中的字段
        Map<String, Map<String, String>> recharges = new HashMap<>();

        // 绑卡：签名不含 name
        server.onSigned("bankCardSigning", Arrays.asList("merId", "cardNo", "userId", "idCard", "phoneNo", "smsCode", "flowNo"), req -> {
            User user = state.userById(Replies.str(req, "userId"));
            String cardNo = Replies.str(req, "cardNo");
            String idCard = Replies.str(req, "idCard");
            String phone = Replies.str(req, "phoneNo");
            if (user == null) {
                return Replies.error("用户不存在");
            }
            if (!validIdCard(idCard)) {
                return Replies.error("身份证号格式错误");
            }
            if (!user.certId.isEmpty() && !user.certId.equalsIgnoreCase(idCard)) {
                return Replies.error("身份证号与实名信息不符");
            }
            if (!validCardNo(cardNo)) {
                return Replies.error("银行卡号错误");
            }
            if (!phone.matches("1\\d{10}")) {
                return Replies.error("请输入正确的手机号");
            }
            String[] bank = bank(cardNo);
            if (bank == null) {
                return Replies.error("暂不支持该银行的卡");
            }
            synchronized (state) {
                if (card(state, cardNo) != null) {
                    return Replies.error("该银行卡已绑定");
                }
                Map<String, String> card = new LinkedHashMap<>();
                String guuid = state.next();
                card.put("bankCardNo", cardNo);
                card.put("bankCode", bank[1]);
                card.put("bankName", bank[2]);
                card.put("phone", phone);
                card.put("guuid", guuid);
                card.put("payId", guuid);
                card.put("bankId", bank[1]);
                card.put("payMethod", bank[2] + "(" + cardNo.substring(cardNo.length() - 4) + ")");
                card.put("idCard", idCard);
                card.put("name", Replies.str(req, "name"));
                user.bankCards.add(card);
            }
            Map<String, Object> reply = Replies.ok();
            reply.put("respMsg", "绑卡成功");
            return reply;
        });

        server.on("queryBindBankcardList", req -> {
            User user = state.userById(Replies.str(req, "userId"));
            if (user == null) {
                return Replies.error("用户不存在");
            }
            List<Map<String, String>> list = new ArrayList<>();
            synchronized (state) {
                for (Map<String, String> card : user.bankCards) {
                    Map<String, String> shown = new LinkedHashMap<>(card);
                    shown.remove("idCard");
                    shown.remove("name");
                    list.add(shown);
                }
            }
            return Replies.ok("bindBankcardList", list);
        });

        server.on("unBindBankcard", req -> {
            String guuid = Replies.str(req, "bindBankcardId");
            synchronized (state) {
                for (User user : state.users.values()) {
                    for (Map<String, String> card : user.bankCards) {
                        if (card.get("guuid").equals(guuid)) {
                            user.bankCards.remove(card);
                            Map<String, Object> reply = Replies.ok();
                            reply.put("respMsg", "解绑成功");
                            return reply;
                        }
                    }
                }
            }
            return Replies.error("该银行卡未绑定");
        });

        // 餐卡持卡人
        server.on("queryUsrInfoByCardNo", req -> {
            User owner = mealCardOwner(state, Replies.str(req, "cardNo"));
            if (owner == null) {
                return Replies.error("卡号不存在");
            }
            return Replies.ok("usrName", owner.usrName);
        });

        // 充值下单并发短信验证码：签名不含 name
        server.onSigned("cardRechargeRequst", Arrays.asList("merId", "cardNo", "amount", "phone", "idCard", "bankCardNo"), req -> {
            String cardNo = Replies.str(req, "cardNo");
            String bankCardNo = Replies.str(req, "bankCardNo");
            String phone = Replies.str(req, "phone");
            BigDecimal amount = Replies.amount(Replies.str(req, "amount"));
            if (mealCardOwner(state, cardNo) == null) {
                return Replies.error("卡号不存在");
            }
            if (amount == null || amount.compareTo(new BigDecimal("50")) < 0) {
                return Replies.error("最低充值50元");
            }
            Map<String, String> card = card(state, bankCardNo);
            if (card == null) {
                return Replies.error("银行卡未绑定");
            }
            if (!card.get("phone").equals(phone) || !card.get("idCard").equalsIgnoreCase(Replies.str(req, "idCard"))) {
                return Replies.error("银行卡信息不符");
            }
            Map<String, String> order = new HashMap<>();
            for (String key : Arrays.asList("cardNo", "amount", "bankCardNo", "phone")) {
                order.put(key, Replies.str(req, key));
            }
            String orderNo = state.next();
            synchronized (recharges) {
                recharges.put(orderNo, order);
            }
            server.sms.send(phone);
            return Replies.ok("orderNo", orderNo);
        });

        // 确认充值：核对短信验证码后给餐卡加钱
        server.on("prepaidCardRecharge", req -> {
            String orderNo = Replies.str(req, "orderNo");
            Map<String, String> order;
            synchronized (recharges) {
                order = recharges.get(orderNo);
            }
            if (order == null) {
                return Replies.error("订单不存在");
            }
            for (String key : order.keySet()) {
                if (!order.get(key).equals(Replies.str(req, key))) {
                    return Replies.error("订单信息不符");
                }
            }
            if (!server.sms.check(order.get("phone"), Replies.str(req, "code"))) {
                return Replies.error("短信验证码错误");
            }
            synchronized (recharges) {
                if (recharges.remove(orderNo) == null) {
                    return Replies.error("订单已处理");
                }
            }
            BigDecimal amount = new BigDecimal(order.get("amount"));
            String cardNo = order.get("cardNo");
            synchronized (state) {
                User owner = mealCardOwner(state, cardNo);
                owner.mealCards.put(cardNo, owner.mealCards.get(cardNo).add(amount));
                User payer = cardHolder(state, order.get("bankCardNo"));
                Map<String, String> card = card(state, order.get("bankCardNo"));
                Date now = new Date();
                Map<String, Object> log = new LinkedHashMap<>();
                log.put("usrMp", payer == null ? owner.usrMp : payer.usrMp);
                log.put("userId", payer == null ? owner.userId : payer.userId);
                log.put("transType", "RC");
                log.put("orderId", orderNo);
                log.put("sysSeqId", state.next());
                log.put("acctDate", new SimpleDateFormat("yyyyMMdd").format(now));
                log.put("transTime", new SimpleDateFormat("yyyyMMddHHmmss").format(now));
                log.put("transAmt", Replies.money(amount));
                log.put("transStat", "S");
                log.put("transTitile", "餐卡充值");
                log.put("amount", Replies.money(amount));
                log.put("usrCardNo", cardNo);
                log.put("chargeType", card == null ? "" : card.get("payMethod"));
                log.put("bankCardNo", order.get("bankCardNo"));
                log.put("transDetail", "充值成功");
                log.put("transState", "1");
                state.transLogs.add(log);
            }
            Map<String, Object> reply = Replies.ok();
            reply.put("respMsg", "充值成功");
            return reply;
        });
    }

    /** An 18-character resident ID number: 17 digits and a check character (GB 11643). */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** A bank card number: 16 to 19 digits whose last is the Luhn check digit. */
    static boolean validCardNo(String cardNo) {
        if (!cardNo.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < cardNo.length(); i++) {
            int digit = cardNo.charAt(cardNo.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static String[] bank(String cardNo) {
        for (String[] bank : BANKS) {
            if (cardNo.startsWith(bank[0])) {
                return bank;
            }
        }
        return null;
    }

    /** The bound card with this number, whoever holds it. */
    static Map<String, String> card(BackendState state, String bankCardNo) {
        User holder = cardHolder(state, bankCardNo);
        if (holder != null) {
            for (Map<String, String> card : holder.bankCards) {
                if (card.get("bankCardNo").equals(bankCardNo)) {
                    return card;
                }
            }
        }
        return null;
    }

    private static User cardHolder(BackendState state, String bankCardNo) {
        synchronized (state) {
            for (User user : state.users.values()) {
                for (Map<String, String> card : user.bankCards) {
                    if (card.get("bankCardNo").equals(bankCardNo)) {
                        return user;
                    }
                }
            }
        }
        return null;
    }

    private static User mealCardOwner(BackendState state, String cardNo) {
        synchronized (state) {
            for (User user : state.users.values()) {
                if (user.mealCards.containsKey(cardNo)) {
                    return user;
                }
            }
        }
        return null;
    }
}
