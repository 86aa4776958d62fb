/*
 * Part of the backend stand-in (see BackendServer): meal ordering. The goods catalogue is the seed's "goods" list,
 * one entry per meal type ("01" breakfast, "02" lunch) with its limits (mealOrderLimit: orders per day,
 * mealGoodLimit: goods per order, priceLimit: least order amount) and its categories (customGoodInfoList),
 * each with typeGoodLimit and its goods (goodInfoList; cmpsGoodLimit per good, "0" = no limit).
 */
package stub.backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MealCommands {

    private MealCommands() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;
        // receiveDate is not signed (OptionalMealActivity); the older form signs merId, merOrgId, usrMp.
        server.onSigned("queryGoodInfoList", Arrays.asList("merId", "mealType", "usrMp", "userId", "cmpsId", "orgId", "merOrgId"),
                req -> queryGoodInfoList(state, req));
        server.on("queryGoodDetail", req -> queryGoodDetail(state, req));
        server.on("queryUsrCardInfo", req -> queryUsrCardInfo(state, req));
        server.on("submitOrderInfo", req -> submitOrderInfo(state, req));
    }

    /** The catalogue entry of one meal type (null if none). */
    static Map<String, Object> meal(BackendState state, String mealType) {
        for (Map<String, Object> meal : state.seedList("goods")) {
            if (String.valueOf(meal.get("mealType")).equals(mealType)) {
                return meal;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> categories(Map<String, Object> meal) {
        return (List<Map<String, Object>>) meal.get("customGoodInfoList");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> goodsOf(Map<String, Object> category) {
        return (List<Map<String, Object>>) category.get("goodInfoList");
    }

    /**
     * Every good of the catalogue as the app's GoodInfoListEntity reads it, for a pickup date (yyyyMMdd):
     * the good's own fields plus mealType, goodTypeCode/Name/Ioc, receiveDate, strReceiveDate.
     */
    static List<Map<String, Object>> goodInfoList(BackendState state, String mealType, String receiveDate) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> meal : state.seedList("goods")) {
            if (mealType == null || String.valueOf(meal.get("mealType")).equals(mealType)) {
                for (Map<String, Object> category : categories(meal)) {
                    for (Map<String, Object> good : goodsOf(category)) {
                        list.add(goodInfo(meal, category, good, receiveDate));
                    }
                }
            }
        }
        return list;
    }

    static Map<String, Object> goodInfo(Map<String, Object> meal, Map<String, Object> category, Map<String, Object> good,
            String receiveDate) {
        Map<String, Object> info = new LinkedHashMap<>(good);
        info.put("mealType", meal.get("mealType"));
        info.put("goodTypeCode", category.get("goodTypeCode"));
        info.put("goodTypeName", category.get("goodTypeName"));
        info.put("goodTypeIoc", category.get("goodTypeIoc"));
        info.put("isValid", "1");
        info.put("receiveDate", receiveDate);
        info.put("strReceiveDate", receiveDate.substring(0, 4) + "-" + receiveDate.substring(4, 6) + "-" + receiveDate.substring(6));
        return info;
    }

    /** The good with this orgGoodId, with its meal and category fields (null if none). */
    static Map<String, Object> good(BackendState state, String orgGoodId, String receiveDate) {
        for (Map<String, Object> good : goodInfoList(state, null, receiveDate)) {
            if (String.valueOf(good.get("orgGoodId")).equals(orgGoodId)) {
                return good;
            }
        }
        return null;
    }

    /** The earliest pickup date that can still be ordered: tomorrow. */
    static String firstReceiveDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
    }

    /** How many orders the user has for this meal and pickup date. */
    static int buyNum(BackendState state, User user, String mealType, String receiveDate) {
        int count = 0;
        synchronized (state) {
            for (Order order : state.orders) {
                if (order.userId.equals(user.userId) && mealType.equals(order.mealType) && receiveDate.equals(order.receiveDate)) {
                    count++;
                }
            }
        }
        return count;
    }

    static Map<String, Object> queryGoodInfoList(BackendState state, Map<String, Object> req) {
        User user = state.requester(req);
        if (user == null) {
            return Replies.error("用户不存在");
        }
        String first = firstReceiveDate();
        String mealType = Replies.str(req, "mealType");
        if (mealType.isEmpty()) {
            // OrderMealActivity: every good, for the first pickup date
            return Replies.ok("customGoodInfoList", goodInfoList(state, null, first), "receiveDate", first);
        }
        Map<String, Object> meal = meal(state, mealType);
        if (meal == null) {
            return Replies.error("无此餐别");
        }
        String receiveDate = Replies.str(req, "receiveDate");
        if (receiveDate.isEmpty()) {
            receiveDate = first;
        } else if (!receiveDate.matches("\\d{8}") || receiveDate.compareTo(first) < 0) {
            return Replies.error("该日期不可订餐");
        }
        List<Map<String, Object>> categories = new ArrayList<>();
        for (Map<String, Object> category : categories(meal)) {
            Map<String, Object> type = new LinkedHashMap<>(category);
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Map<String, Object> good : goodsOf(category)) {
                goods.add(goodInfo(meal, category, good, receiveDate));
            }
            type.put("goodInfoList", goods);
            categories.add(type);
        }
        return Replies.ok("customGoodInfoList", categories,
                "buyNum", String.valueOf(buyNum(state, user, mealType, receiveDate)),
                "mealOrderLimit", meal.get("mealOrderLimit"),
                "mealGoodLimit", meal.get("mealGoodLimit"),
                "priceLimit", meal.get("priceLimit"),
                "receiveDate", receiveDate,
                "recentReceiveDate", first);
    }

    static Map<String, Object> queryGoodDetail(BackendState state, Map<String, Object> req) {
        User user = state.requester(req);
        if (user == null) {
            return Replies.error("用户不存在");
        }
        Map<String, Object> good = good(state, Replies.str(req, "orgGoodId"), firstReceiveDate());
        if (good == null) {
            return Replies.error("商品不存在");
        }
        Map<String, Object> meal = meal(state, String.valueOf(good.get("mealType")));
        return Replies.ok("priceLimit", meal.get("priceLimit"), "payFlg", "2".equals(user.loginRoleType) ? "0" : "1",
                "goodInfo", good);
    }

    /** The user's meal card: usrBindCardStat "1" when there is one, bindBankcardFlg "1" when a bank card is bound. */
    static Map<String, Object> queryUsrCardInfo(BackendState state, Map<String, Object> req) {
        User user = state.requester(req);
        if (user == null) {
            return Replies.error("用户不存在");
        }
        Map<String, Object> reply = Replies.ok("usrBindCardStat", user.mealCards.isEmpty() ? "0" : "1",
                "bindBankcardFlg", user.bankCards.isEmpty() ? "0" : "1");
        if (!user.mealCards.isEmpty()) {
            Map.Entry<String, BigDecimal> card = user.mealCards.entrySet().iterator().next();
            Map<String, Object> userCard = new LinkedHashMap<>();
            userCard.put("cardCode", card.getKey());
            userCard.put("avaBalance", Replies.money(card.getValue()));
            reply.put("userCard", userCard);
        }
        return reply;
    }

    /**
     * Pays an order with the meal card: checks the trade password ("T" when wrong), the goods and the meal's limits,
     * the amount against the catalogue and the card balance; debits the card, records the order and an "MP" log.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> submitOrderInfo(BackendState state, Map<String, Object> req) {
        User user = state.requester(req);
        if (user == null) {
            return Replies.error("用户不存在");
        }
        if (user.transPwd == null) {
            return Replies.error("请先设置交易密码");
        }
        if (!user.transPwd.equals(Replies.str(req, "transPwd"))) {
            return Replies.fail("T", "交易密码错误");
        }
        String cardCode = Replies.str(req, "cardCode");
        BigDecimal balance = user.mealCards.get(cardCode);
        if (balance == null) {
            return Replies.error("订餐卡不存在");
        }
        String mealType = Replies.str(req, "mealType");
        String receiveDate = Replies.str(req, "receiveDate");
        Map<String, Object> meal = meal(state, mealType);
        if (meal == null) {
            return Replies.error("无此餐别");
        }
        if (!receiveDate.matches("\\d{8}") || receiveDate.compareTo(firstReceiveDate()) < 0) {
            return Replies.error("该日期不可订餐");
        }
        List<Map<String, Object>> wanted;
        try {
            wanted = BackendServer.GSON.fromJson(Replies.str(req, "goodList"), List.class);
        } catch (RuntimeException e) {
            wanted = null;
        }
        if (wanted == null || wanted.isEmpty()) {
            return Replies.error("请选择商品");
        }
        String mealOrderLimit = String.valueOf(meal.get("mealOrderLimit"));
        if (!"0".equals(mealOrderLimit) && buyNum(state, user, mealType, receiveDate) >= Integer.parseInt(mealOrderLimit)) {
            return Replies.error("已达当日购买上限");
        }
        Order order = new Order();
        BigDecimal amount = BigDecimal.ZERO;
        int total = 0;
        for (Map<String, Object> item : wanted) {
            Map<String, Object> good = good(state, Replies.str(item, "orgGoodId"), receiveDate);
            int num = (int) Double.parseDouble(Replies.str(item, "num"));
            if (good == null || !mealType.equals(good.get("mealType")) || num < 1) {
                return Replies.error("商品有误");
            }
            String goodLimit = String.valueOf(good.get("cmpsGoodLimit"));
            if (!"0".equals(goodLimit) && num > Integer.parseInt(goodLimit)) {
                return Replies.error("本日" + good.get("goodName") + "限购" + goodLimit + "份");
            }
            total += num;
            BigDecimal price = new BigDecimal(String.valueOf(good.get("goodPrice")));
            amount = amount.add(price.multiply(BigDecimal.valueOf(num)));
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("goodId", good.get("goodId"));
            line.put("orgGoodId", good.get("orgGoodId"));
            line.put("goodName", good.get("goodName"));
            line.put("goodTypeCode", good.get("goodTypeCode"));
            line.put("price", Replies.money(price));
            line.put("buyNum", String.valueOf(num));
            order.goods.add(line);
        }
        String mealGoodLimit = String.valueOf(meal.get("mealGoodLimit"));
        if (!"0".equals(mealGoodLimit) && total > Integer.parseInt(mealGoodLimit)) {
            return Replies.error("本日限购" + mealGoodLimit + "份");
        }
        for (Map<String, Object> category : categories(meal)) {
            String typeLimit = String.valueOf(category.get("typeGoodLimit"));
            int inType = 0;
            for (Map<String, Object> line : order.goods) {
                if (category.get("goodTypeCode").equals(line.get("goodTypeCode"))) {
                    inType += Integer.parseInt((String) line.get("buyNum"));
                }
            }
            if (!"0".equals(typeLimit) && inType > Integer.parseInt(typeLimit)) {
                return Replies.error("本日" + category.get("goodTypeName") + "限购" + typeLimit + "份");
            }
        }
        BigDecimal transAmt = Replies.amount(Replies.str(req, "transAmt"));
        if (transAmt == null || transAmt.compareTo(amount) != 0) {
            return Replies.error("订单金额有误");
        }
        if (balance.compareTo(amount) < 0) {
            return Replies.error("订餐卡余额不足");
        }
        Date now = new Date();
        String transTime = new SimpleDateFormat("yyyyMMddHHmmss").format(now);
        synchronized (state) {
            user.mealCards.put(cardCode, balance.subtract(amount));
            order.orderInfoId = state.next();
            order.usrMp = user.usrMp;
            order.userId = user.userId;
            order.usrName = user.usrName;
            order.mealType = mealType;
            order.receiveDate = receiveDate;
            order.orgId = user.orgId;
            for (Map<String, Object> org : state.seedList("organisations")) {
                if (String.valueOf(org.get("orgId")).equals(user.orgId)) {
                    order.orgName = String.valueOf(org.get("orgName"));
                }
            }
            order.getCode = order.orderInfoId.substring(order.orderInfoId.length() - 4) + String.format("%04d", (int) (Math.random() * 10000));
            order.transStat = "D";
            order.createTime = transTime;
            order.amount = amount;
            state.orders.add(order);
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("usrMp", user.usrMp);
            log.put("transType", "MP");
            log.put("orderId", order.orderInfoId);
            log.put("sysSeqId", state.next());
            log.put("acctDate", transTime.substring(0, 8));
            log.put("transTime", transTime);
            log.put("transAmt", Replies.money(amount));
            log.put("transStat", "S");
            log.put("transTitile", ("01".equals(mealType) ? "早餐" : "中餐") + "订餐");
            log.put("cardCode", cardCode);
            log.put("receiveDate", receiveDate);
            state.transLogs.add(log);
        }
        return Replies.ok("respMsg", "支付成功", "orderInfoId", order.orderInfoId, "getCode", order.getCode,
                "transAmt", Replies.money(amount));
    }
}
