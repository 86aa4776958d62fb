/*
 * Part of the backend stand-in (see BackendServer): the home and "mine" tabs and the message centre.
 *  - queryRfIndex: the dining notice page, the least order amount, the best-selling goods of the catalogue (seed "goods",
 *    see MealCommands) and the user's canteen (seed "organisations").
 *  - queryPersonalInfo: the user's name, phone, canteen, meal cards (User.mealCards) and whether a bank card is bound.
 *  - queryMessResult: the messages kept in the state (seed "messages": messType "1" notices, "2" life), newest first,
 *    20 to a page.
 */
package stub.backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeCommands {

    static final int HOT_GOODS = 4;
    static final int MESSAGE_PAGE = 20;

    private HomeCommands() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        server.on("queryRfIndex", req -> {
            User user = state.user(Replies.str(req, "usrMp"));
            if (user == null) {
                return Replies.error("用户不存在");
            }
            List<Map<String, Object>> hot = MealCommands.goodInfoList(state, null, MealCommands.firstReceiveDate());
            hot.sort((a, b) -> Integer.parseInt(String.valueOf(b.get("saleNum"))) - Integer.parseInt(String.valueOf(a.get("saleNum"))));
            BigDecimal priceLimit = null;
            for (Map<String, Object> meal : state.seedList("goods")) {
                BigDecimal limit = new BigDecimal(String.valueOf(meal.get("priceLimit")));
                priceLimit = priceLimit == null || limit.compareTo(priceLimit) < 0 ? limit : priceLimit;
            }
            Map<String, Object> reply = Replies.ok("repastNotice", server.url() + "pages/notice.html",
                    "priceLimit", Replies.money(priceLimit == null ? BigDecimal.ZERO : priceLimit),
                    "hotGoodInfoList", new ArrayList<>(hot.subList(0, Math.min(HOT_GOODS, hot.size()))));
            Map<String, Object> org = organisation(state, "orgId", user.orgId);
            if (org != null) {
                Map<String, Object> orgInfo = new LinkedHashMap<>();
                orgInfo.put("orgId", org.get("orgId"));
                orgInfo.put("merOrgName", org.get("orgName"));
                orgInfo.put("twoOrgShortName", org.get("twoOrgShortName"));
                reply.put("orgInfo", orgInfo);
            }
            Map<String, Object> cmpsInfo = cmpsInfo(state, Replies.str(req, "cmpsId"));
            if (cmpsInfo != null) {
                reply.put("cmpsInfo", cmpsInfo);
            }
            return reply;
        });

        server.on("queryPersonalInfo", req -> {
            User user = state.user(Replies.str(req, "usrMp"));
            if (user == null) {
                return Replies.error("用户不存在");
            }
            Map<String, Object> org = organisation(state, "orgId", user.orgId);
            List<Map<String, Object>> cards = new ArrayList<>();
            synchronized (state) {
                for (Map.Entry<String, BigDecimal> card : user.mealCards.entrySet()) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("cardCode", card.getKey());
                    entry.put("avaBalance", Replies.money(card.getValue()));
                    cards.add(entry);
                }
            }
            Map<String, Object> reply = Replies.ok("usrTel", user.usrMp, "usrName", user.usrName,
                    "orgName", org == null ? "" : org.get("orgName"), "userCardList", cards,
                    "bindBankcardFlg", user.bankCards.isEmpty() ? "0" : "1");
            Map<String, Object> cmpsInfo = cmpsInfo(state, user.cmpsId);
            if (cmpsInfo != null) {
                reply.put("cmpsInfo", cmpsInfo);
            }
            return reply;
        });

        server.on("queryMessResult", req -> {
            if (state.user(Replies.str(req, "usrMp")) == null) {
                return Replies.error("用户不存在");
            }
            int pageNum;
            try {
                pageNum = Integer.parseInt(Replies.str(req, "pageNum"));
            } catch (NumberFormatException e) {
                return Replies.error("页码错误");
            }
            List<Map<String, Object>> messages = new ArrayList<>();
            synchronized (state) {
                for (Map<String, Object> message : state.seedList("messages")) {
                    if (Replies.str(message, "messType").equals(Replies.str(req, "messType"))) {
                        messages.add(message);
                    }
                }
            }
            messages.sort((a, b) -> Replies.str(b, "sysDateTime").compareTo(Replies.str(a, "sysDateTime")));
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = (pageNum - 1) * MESSAGE_PAGE; i >= 0 && i < messages.size() && page.size() < MESSAGE_PAGE; i++) {
                Map<String, Object> message = messages.get(i);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("messTitle", Replies.str(message, "messTitle"));
                item.put("messDesc", Replies.str(message, "messDesc"));
                item.put("messDetail", Replies.str(message, "messDetail"));
                item.put("sysDateTime", Replies.str(message, "sysDateTime"));
                String image = Replies.str(message, "messImage");
                item.put("messImage", image.isEmpty() || image.startsWith("http") ? image : server.url() + image);
                page.add(item);
            }
            return Replies.ok("messCenterList", page);
        });
    }

    /** The seed organisation whose field has this value (null if none). */
    static Map<String, Object> organisation(BackendState state, String field, String value) {
        for (Map<String, Object> org : state.seedList("organisations")) {
            if (String.valueOf(org.get(field)).equals(value)) {
                return org;
            }
        }
        return null;
    }

    static Map<String, Object> cmpsInfo(BackendState state, String cmpsId) {
        Map<String, Object> org = organisation(state, "cmpsId", cmpsId);
        if (org == null) {
            return null;
        }
        Map<String, Object> cmpsInfo = new LinkedHashMap<>();
        cmpsInfo.put("cmpsId", cmpsId);
        cmpsInfo.put("cmpsAddress", org.get("cmpsAddress"));
        return cmpsInfo;
    }
}
