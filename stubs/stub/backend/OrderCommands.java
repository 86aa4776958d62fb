/*
 * Part of the backend stand-in (see BackendServer): a user's meal orders and bills, from state.orders and
 * state.transLogs. An order is unclaimed while its transStat is "D" (paid) and no distributor has handed it out.
 *  - queryUnclaimedOrderInfoList: the unclaimed orders grouped by pickup date (orderInfoList of
 *    {receiveDate, orderDetailList}).
 *  - queryOrderInfoList: orderStat "1" unclaimed, "2" the others (handed out, refunded, ...), "" all; newest first,
 *    paged by pageNum/pageSize.
 *  - queryOrderDetailInfo: one order (orderDetailInfo) with its goods and its pickup code.
 *  - queryCardRechargeList: the user's meal-card recharges (transType "RC" logs), newest first, paged.
 *  - goodsPay: pays one good (OrderMealSubmitActivity; goodsId = orgGoodId, for the first pickup date) with a bound
 *    bank card after checking the trade password (and the SMS code when the card had to be re-bound); makes an
 *    unclaimed order and logs the movement (transType "GP").
 */
package stub.backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderCommands {

    private OrderCommands() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        server.on("queryUnclaimedOrderInfoList", req -> {
            User user = state.requester(req);
            if (user == null) {
                return Replies.error("用户不存在");
            }
            Map<String, List<Map<String, Object>>> byDate = new LinkedHashMap<>();
            synchronized (state) {
                for (Order order : orders(state, user, "1")) {
                    byDate.computeIfAbsent(order.receiveDate, d -> new ArrayList<>()).add(row(order));
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> day : byDate.entrySet()) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("receiveDate", day.getKey());
                group.put("orderDetailList", day.getValue());
                list.add(group);
            }
            return Replies.ok("orderInfoList", list);
        });

        server.on("queryOrderInfoList", req -> {
            User user = state.requester(req);
            if (user == null) {
                return Replies.error("用户不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (state) {
                List<Order> all = orders(state, user, Replies.str(req, "orderStat"));
                all.sort((a, b) -> String.valueOf(b.createTime).compareTo(String.valueOf(a.createTime)));
                for (Order order : page(all, req)) {
                    list.add(row(order));
                }
            }
            return Replies.ok("orderInfoList", list);
        });

        server.on("queryOrderDetailInfo", req -> {
            String orderInfoId = Replies.str(req, "orderInfoId");
            synchronized (state) {
                for (Order order : state.orders) {
                    if (order.orderInfoId.equals(orderInfoId)) {
                        Map<String, Object> info = row(order);
                        info.put("usrName", order.usrName);
                        info.put("usrMp", order.usrMp);
                        info.put("orgName", order.orgName);
                        info.put("strDiscount", Replies.money(order.discount));
                        List<Map<String, Object>> goods = new ArrayList<>();
                        for (Map<String, Object> line : order.goods) {
                            Map<String, Object> good = new LinkedHashMap<>();
                            good.put("orderInfoId", order.orderInfoId);
                            good.put("goodName", line.get("goodName"));
                            good.put("goodPrice", line.get("price"));
                            good.put("buyCount", line.get("buyNum"));
                            goods.add(good);
                        }
                        info.put("orderGoodList", goods);
                        return Replies.ok("orderDetailInfo", info);
                    }
                }
            }
            return Replies.error("订单不存在");
        });

        server.on("queryCardRechargeList", req -> {
            User user = state.requester(req);
            if (user == null) {
                return Replies.error("用户不存在");
            }
            List<Map<String, Object>> logs = new ArrayList<>();
            synchronized (state) {
                for (Map<String, Object> log : state.transLogs) {
                    if ("RC".equals(log.get("transType")) && user.usrMp.equals(log.get("usrMp"))) {
                        logs.add(0, log);
                    }
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> log : page(logs, req)) {
                Map<String, Object> bill = new LinkedHashMap<>();
                for (String key : new String[] {"amount", "usrCardNo", "chargeType", "transTime", "orderId", "transDetail", "transState"}) {
                    bill.put(key, log.get(key));
                }
                list.add(bill);
            }
            return Replies.ok("cardRechargeList", list);
        });

        server.on("goodsPay", req -> {
            User user = state.requester(req);
            if (user == null) {
                return Replies.error("用户不存在");
            }
            Map<String, Object> refused = OneCardCommands.checkTradePassword(user, Replies.str(req, "transPwd"));
            if (refused != null) {
                return refused;
            }
            Map<String, String> card = null;
            for (Map<String, String> each : user.bankCards) {
                if (each.get("payId").equals(Replies.str(req, "payId"))) {
                    card = each;
                }
            }
            if (card == null) {
                return Replies.error("请选择已绑定的银行卡");
            }
            if ("Y".equals(Replies.str(req, "isNeedReBind")) && !server.sms.check(card.get("phone"), Replies.str(req, "authCode"))) {
                return Replies.error("短信验证码错误");
            }
            Map<String, Object> good = MealCommands.good(state, Replies.str(req, "goodsId"), MealCommands.firstReceiveDate());
            if (good == null) {
                return Replies.error("商品不存在");
            }
            int buyNum;
            try {
                buyNum = Integer.parseInt(Replies.str(req, "buyNum"));
            } catch (NumberFormatException e) {
                return Replies.error("购买数量有误");
            }
            BigDecimal price = new BigDecimal(String.valueOf(good.get("goodPrice")));
            BigDecimal amount = price.multiply(BigDecimal.valueOf(buyNum));
            BigDecimal transAmt = Replies.amount(Replies.str(req, "transAmt"));
            if (buyNum < 1 || transAmt == null || transAmt.compareTo(amount) != 0) {
                return Replies.error("订单金额有误");
            }
            String transTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            Order order = new Order();
            synchronized (state) {
                order.orderInfoId = state.next();
                order.usrMp = user.usrMp;
                order.userId = user.userId;
                order.usrName = user.usrName;
                order.mealType = String.valueOf(good.get("mealType"));
                order.receiveDate = String.valueOf(good.get("receiveDate"));
                order.orgId = user.orgId;
                for (Map<String, Object> org : state.seedList("organisations")) {
                    if (String.valueOf(org.get("orgId")).equals(user.orgId)) {
                        order.orgName = String.valueOf(org.get("orgName"));
                    }
                }
                order.getCode = order.orderInfoId.substring(order.orderInfoId.length() - 4)
                        + String.format("%04d", (int) (Math.random() * 10000));
                order.transStat = "D";
                order.createTime = transTime;
                order.amount = amount;
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("goodId", good.get("goodId"));
                line.put("orgGoodId", good.get("orgGoodId"));
                line.put("goodName", good.get("goodName"));
                line.put("price", Replies.money(price));
                line.put("buyNum", String.valueOf(buyNum));
                order.goods.add(line);
                state.orders.add(order);
                Map<String, Object> log = new LinkedHashMap<>();
                log.put("usrMp", user.usrMp);
                log.put("userId", user.userId);
                log.put("transType", "GP");
                log.put("orderId", Replies.str(req, "ordId"));
                log.put("sysSeqId", state.next());
                log.put("acctDate", transTime.substring(0, 8));
                log.put("transTime", transTime);
                log.put("transAmt", Replies.money(amount));
                log.put("transStat", "S");
                log.put("transTitile", good.get("goodName") + "");
                log.put("payMethod", card.get("payMethod"));
                log.put("bankCardNo", card.get("bankCardNo"));
                log.put("orderInfoId", order.orderInfoId);
                state.transLogs.add(log);
            }
            return Replies.ok("respMsg", "支付成功", "orderInfoId", order.orderInfoId, "transAmt", Replies.money(amount));
        });
    }

    static boolean unclaimed(Order order) {
        return "D".equals(order.transStat) && !order.received;
    }

    /** The user's orders of one orderStat: "1" unclaimed, "2" the others, "" all. */
    private static List<Order> orders(BackendState state, User user, String orderStat) {
        List<Order> list = new ArrayList<>();
        for (Order order : state.orders) {
            if (user.userId.equals(order.userId) && (orderStat.isEmpty() || unclaimed(order) == "1".equals(orderStat))) {
                list.add(order);
            }
        }
        return list;
    }

    /** An order as the lists show it (FoodOrderListBean, FoodRecieveOrderListBean.OrderDetailListEntity). */
    private static Map<String, Object> row(Order order) {
        String stat = order.received && "D".equals(order.transStat) ? "H" : order.transStat;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("orderInfoId", order.orderInfoId);
        row.put("mealType", order.mealType);
        row.put("receiveDate", order.receiveDate);
        row.put("orderTime", order.createTime);
        row.put("strTransPrice", Replies.money(order.amount));
        row.put("strDiscount", Replies.money(order.discount));
        row.put("transStat", stat);
        row.put("transStatName", statName(stat));
        row.put("getCode", order.getCode);
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> line : order.goods) {
            Map<String, Object> good = new LinkedHashMap<>();
            good.put("orderInfoId", order.orderInfoId);
            good.put("goodName", line.get("goodName"));
            goods.add(good);
        }
        row.put("orderGoodList", goods);
        return row;
    }

    private static String statName(String stat) {
        switch (stat == null ? "" : stat) {
            case "D": return "待领餐";
            case "H": return "已领餐";
            case "E": return "已退款";
            case "I": return "等待处理";
            case "J": return "交易失败";
            case "P": return "处理中";
            case "S": return "已处理";
            case "F": return "交易失败";
            default: return "";
        }
    }

    private static <T> List<T> page(List<T> all, Map<String, Object> req) {
        int pageNum;
        int pageSize;
        try {
            pageNum = Integer.parseInt(Replies.str(req, "pageNum"));
            pageSize = Integer.parseInt(Replies.str(req, "pageSize"));
        } catch (NumberFormatException e) {
            return all;
        }
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }
}
