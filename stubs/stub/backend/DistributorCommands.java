/*
 * Part of the backend stand-in (see BackendServer): a distributor's jobs (a user with loginRoleType "2", serving
 * the organisation orgId), from state.orders. An order can be handed out while its transStat is "D" (paid) and it
 * is not received; handed out, it shows as "H". "Today" is the pickup date (receiveDate, yyyyMMdd).
 *  - querySendMealList: searchType "1": today's paid orders picked up at the org, with the counters orderAllCount,
 *    orderReceiveCount and orderUnReceiveCountList (breakfast, lunch: saleNum each); searchType "2": the org's
 *    paid orders of any day whose buyer's name contains userName. Newest first, paged by pageNum/pageSize.
 *  - queryTwoOrgOrderNum: per organisation of the campus cmpsId, today's paid orders: orderStat "1" all,
 *    "2" those not yet handed out (orderInfoList of {orgId, orgName, saleNum}).
 *  - checkGoodReceive: whether the org confirmed today's goods (confirmReceive "1"/"0"), goodReceiveDate and the
 *    goods due (goodsDueChargeList of {goodId, goodName, dueCharge}: today's paid orders, summed per good).
 *  - confirmGoodReceive: the quantities received for goodReceiveDate (goodsRealChargeList, a JSON list of
 *    {goodId, realCharge}); kept in the distributor's User.extra under "goodReceive" + the date (the goods due,
 *    each with its realCharge).
 *  - collarMeal: hands out the order of the pickup code getCode (paid, not yet handed out, for today, at the
 *    distributor's org): marks it received and answers its buyer and goods (orderDetailInfo).
 */
package stub.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DistributorCommands {

    private DistributorCommands() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        server.on("querySendMealList", req -> {
            User user = distributor(state, req);
            if (user == null) {
                return Replies.error("无权限");
            }
            boolean search = "2".equals(Replies.str(req, "searchType"));
            String name = Replies.str(req, "userName");
            List<Order> orders = new ArrayList<>();
            int all = 0;
            int handedOut = 0;
            int[] waiting = new int[2];
            for (Order order : state.orders) {
                if (!user.orgId.equals(order.orgId) || !"D".equals(order.transStat)) {
                    continue;
                }
                if (today().equals(order.receiveDate)) {
                    all++;
                    if (order.received) {
                        handedOut++;
                    } else {
                        waiting["01".equals(order.mealType) ? 0 : 1]++;
                    }
                }
                if (search ? order.usrName != null && order.usrName.contains(name) : today().equals(order.receiveDate)) {
                    orders.add(order);
                }
            }
            Collections.reverse(orders);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Order order : page(orders, req)) {
                rows.add(row(order));
            }
            if (search) {
                return Replies.ok("orderInfoList", rows);
            }
            List<Map<String, Object>> unReceived = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                Map<String, Object> count = new LinkedHashMap<>();
                count.put("mealType", i == 0 ? "01" : "02");
                count.put("saleNum", String.valueOf(waiting[i]));
                unReceived.add(count);
            }
            return Replies.ok("orderAllCount", String.valueOf(all), "orderReceiveCount", String.valueOf(handedOut),
                    "orderUnReceiveCountList", unReceived, "orderInfoList", rows);
        });

        server.on("queryTwoOrgOrderNum", req -> {
            if (!"2".equals(Replies.str(req, "loginRoleType"))) {
                return Replies.error("无权限");
            }
            boolean waitingOnly = "2".equals(Replies.str(req, "orderStat"));
            List<Map<String, Object>> areas = new ArrayList<>();
            for (Map<String, Object> org : state.seedList("organisations")) {
                if (!Replies.str(org, "cmpsId").equals(Replies.str(req, "cmpsId"))) {
                    continue;
                }
                int count = 0;
                for (Order order : state.orders) {
                    if (Replies.str(org, "orgId").equals(order.orgId) && "D".equals(order.transStat)
                            && today().equals(order.receiveDate) && !(waitingOnly && order.received)) {
                        count++;
                    }
                }
                Map<String, Object> area = new LinkedHashMap<>();
                area.put("orgId", org.get("orgId"));
                area.put("orgName", org.get("orgName"));
                area.put("saleNum", String.valueOf(count));
                areas.add(area);
            }
            return Replies.ok("orderInfoList", areas);
        });

        server.on("checkGoodReceive", req -> {
            User user = distributor(state, req);
            if (user == null) {
                return Replies.error("无权限");
            }
            String date = today();
            boolean confirmed = false;
            for (User u : state.users.values()) {
                confirmed |= user.orgId.equals(u.orgId) && u.extra.containsKey("goodReceive" + date);
            }
            return Replies.ok("confirmReceive", confirmed ? "1" : "0",
                    "goodReceiveDate", date, "goodsDueChargeList", due(state, user.orgId, date));
        });

        server.on("confirmGoodReceive", req -> {
            User user = distributor(state, req);
            if (user == null) {
                return Replies.error("无权限");
            }
            String date = Replies.str(req, "goodReceiveDate");
            if (!today().equals(date)) {
                return Replies.error("收货日期有误");
            }
            List<Map<String, Object>> goods = due(state, user.orgId, date);
            List<?> confirmed = BackendServer.GSON.fromJson(Replies.str(req, "goodsRealChargeList"), List.class);
            for (Object item : confirmed == null ? new ArrayList<>() : confirmed) {
                Map<?, ?> line = (Map<?, ?>) item;
                Map<String, Object> good = null;
                for (Map<String, Object> g : goods) {
                    if (g.get("goodId").equals(String.valueOf(line.get("goodId")))) {
                        good = g;
                    }
                }
                String realCharge = String.valueOf(line.get("realCharge"));
                if (good == null) {
                    return Replies.error("商品有误");
                }
                if (!realCharge.matches("\\d+")) {
                    return Replies.error(good.get("goodName") + "实收数量有误");
                }
                good.put("realCharge", realCharge);
            }
            user.extra.put("goodReceive" + date, goods);
            return Replies.ok("respMsg", "收货成功");
        });

        server.on("collarMeal", req -> {
            User user = distributor(state, req);
            if (user == null) {
                return Replies.error("无权限");
            }
            Order order = null;
            for (Order o : state.orders) {
                if (o.getCode != null && o.getCode.equals(Replies.str(req, "getCode"))) {
                    order = o;
                }
            }
            if (order == null || !"D".equals(order.transStat)) {
                return Replies.error("取餐码无效");
            }
            if (order.received) {
                return Replies.error("该订单已领餐");
            }
            if (!user.orgId.equals(order.orgId)) {
                return Replies.error("请到" + order.orgName + "领餐");
            }
            if (!today().equals(order.receiveDate)) {
                return Replies.error("该订单取餐日期为" + order.receiveDate);
            }
            synchronized (state) {
                order.received = true;
                order.receiveTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            }
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Map<String, Object> line : order.goods) {
                Map<String, Object> good = new LinkedHashMap<>();
                good.put("goodName", line.get("goodName"));
                good.put("buyCount", line.get("buyNum"));
                goods.add(good);
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("orderInfoId", order.orderInfoId);
            detail.put("usrName", order.usrName);
            detail.put("usrMp", order.usrMp);
            detail.put("mealType", order.mealType);
            detail.put("orderGoodList", goods);
            return Replies.ok("respMsg", "领餐成功", "orderDetailInfo", detail);
        });
    }

    /** The requesting distributor (usrMp, loginRoleType "2", of the org the request names), else null. */
    private static User distributor(BackendState state, Map<String, Object> req) {
        User user = state.user(Replies.str(req, "usrMp"));
        if (user == null || !"2".equals(user.loginRoleType) || !user.orgId.equals(Replies.str(req, "orgId"))) {
            return null;
        }
        return user;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /** The goods due at an org on a day: its paid orders for that day, summed per good. */
    private static List<Map<String, Object>> due(BackendState state, String orgId, String date) {
        Map<String, Map<String, Object>> goods = new LinkedHashMap<>();
        for (Order order : state.orders) {
            if (!orgId.equals(order.orgId) || !date.equals(order.receiveDate) || !"D".equals(order.transStat)) {
                continue;
            }
            for (Map<String, Object> line : order.goods) {
                String goodId = String.valueOf(line.get("goodId"));
                Map<String, Object> good = goods.get(goodId);
                if (good == null) {
                    good = new LinkedHashMap<>();
                    good.put("goodId", goodId);
                    good.put("goodName", line.get("goodName"));
                    good.put("dueCharge", "0");
                    goods.put(goodId, good);
                }
                int num = Integer.parseInt(String.valueOf(good.get("dueCharge"))) + Integer.parseInt(String.valueOf(line.get("buyNum")));
                good.put("dueCharge", String.valueOf(num));
            }
        }
        return new ArrayList<>(goods.values());
    }

    /** An order as the hand-out lists show it (FoodBillListManagerBean). */
    private static Map<String, Object> row(Order order) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("orderInfoId", order.orderInfoId);
        row.put("usrName", order.usrName);
        row.put("usrMp", order.usrMp);
        row.put("mealType", order.mealType);
        row.put("orgName", order.orgName);
        row.put("receiveDate", order.receiveDate);
        row.put("transStat", order.received ? "H" : order.transStat);
        row.put("transStatName", order.received ? "已领餐" : "待领餐");
        row.put("getTime", order.receiveTime == null ? "" : new StringBuilder(order.receiveTime).insert(12, ':')
                .insert(10, ':').insert(8, ' ').insert(6, '-').insert(4, '-').toString());
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> line : order.goods) {
            Map<String, Object> good = new LinkedHashMap<>();
            good.put("goodName", line.get("goodName"));
            goods.add(good);
        }
        row.put("orderGoodList", goods);
        return row;
    }

    private static <T> List<T> page(List<T> all, Map<String, Object> req) {
        try {
            int pageNum = Integer.parseInt(Replies.str(req, "pageNum"));
            int pageSize = Integer.parseInt(Replies.str(req, "pageSize"));
            int from = Math.max(0, (pageNum - 1) * pageSize);
            return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
        } catch (NumberFormatException e) {
            return all;
        }
    }
}
