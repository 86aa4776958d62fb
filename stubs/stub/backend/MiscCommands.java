/*
 * Part of the backend stand-in (see BackendServer): invitations, coupons and delivery addresses.
 *  - myReward: the people who registered with the referrer's invite code (User.inviterCode) and the referrer's
 *    invitation rewards (transLogs of type "50" naming the invitee in "rewardMp"), ten a page.
 *  - queryCouponsList: the user's coupons (seed "coupons", by usrMp), twenty a page; a valid coupon past its
 *    validDate is shown expired ("O"); discount coupons (couponsModus "02") only with havaCouponsRate "Y"; a page
 *    without coupons leaves couponsList out.
 *  - queryRegionList / queryZoneList: the delivery regions and their zones (seed "regions").
 *  - queryUsrAddr / addUsrAddr / modifyUsrAddr: the user's delivery addresses (User.extra "addresses").
 */
package stub.backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MiscCommands {

    static final int REWARD_PAGE = 10;
    static final int COUPON_PAGE = 20;

    private MiscCommands() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        server.on("myReward", req -> {
            User referrer = state.user(Replies.str(req, "referMp"));
            int pageNum = page(req);
            if (referrer == null) {
                return Replies.error("用户不存在");
            }
            if (pageNum < 1) {
                return Replies.error("页码有误");
            }
            List<Map<String, Object>> people = new ArrayList<>();
            List<Map<String, Object>> rewards = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            synchronized (state) {
                for (User user : state.users.values()) {
                    if (!referrer.inviteCode.isEmpty() && referrer.inviteCode.equals(user.inviterCode)) {
                        people.add(person(user));
                    }
                }
                for (Map<String, Object> log : state.transLogs) {
                    User invitee = state.user(Replies.str(log, "rewardMp"));
                    if (referrer.usrMp.equals(Replies.str(log, "usrMp")) && "50".equals(Replies.str(log, "transType"))
                            && "S".equals(Replies.str(log, "transStat")) && invitee != null) {
                        Map<String, Object> reward = person(invitee);
                        reward.put("rewardAmt", Replies.money(Replies.amount(Replies.str(log, "transAmt"))));
                        rewards.add(reward);
                        total = total.add(Replies.amount(Replies.str(log, "transAmt")));
                    }
                }
            }
            return Replies.ok("totalRewardCount", String.valueOf(people.size()), "totalRewardAmt", Replies.money(total),
                    "rewardPeopleInfoList", page(people, pageNum, REWARD_PAGE), "rewardInfoList", page(rewards, pageNum, REWARD_PAGE));
        });

        server.on("queryCouponsList", req -> {
            User user = state.user(Replies.str(req, "usrMp"));
            int pageNum = page(req);
            if (user == null) {
                return Replies.error("用户不存在");
            }
            if (pageNum < 1) {
                return Replies.error("页码有误");
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> coupon : state.seedList("coupons")) {
                if (!user.usrMp.equals(Replies.str(coupon, "usrMp"))
                        || ("02".equals(Replies.str(coupon, "couponsModus")) && !"Y".equals(Replies.str(req, "havaCouponsRate")))) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : Arrays.asList("couponsId", "stat", "couponsName", "faceValue", "validDate", "useCond",
                        "merCustName", "couponsModus", "clickUrl")) {
                    row.put(key, Replies.str(coupon, key));
                }
                if ("I".equals(row.get("stat")) && Replies.str(coupon, "validDate").compareTo(today) < 0) {
                    row.put("stat", "O");
                }
                String url = Replies.str(coupon, "clickUrl");
                row.put("clickUrl", url.isEmpty() || url.startsWith("http") ? url : server.url() + url);
                mine.add(row);
            }
            List<Map<String, Object>> rows = page(mine, pageNum, COUPON_PAGE);
            return rows.isEmpty() ? Replies.ok("totalNum", String.valueOf(mine.size()))
                    : Replies.ok("totalNum", String.valueOf(mine.size()), "couponsList", rows);
        });

        // 签名只含 merId、usrMp、regionId
        server.onSigned("queryRegionList", Arrays.asList("merId", "usrMp", "regionId"), req -> {
            if (state.user(Replies.str(req, "usrMp")) == null) {
                return Replies.error("用户不存在");
            }
            List<Map<String, Object>> regions = new ArrayList<>();
            for (Map<String, Object> region : state.seedList("regions")) {
                regions.add(row(region, "regionId", "regionDesc"));
            }
            return Replies.ok("regionList", regions);
        });

        // 签名只含 merId、usrMp、regionId、supGoodsFlag
        server.onSigned("queryZoneList", Arrays.asList("merId", "usrMp", "regionId", "supGoodsFlag"), req -> {
            if (state.user(Replies.str(req, "usrMp")) == null) {
                return Replies.error("用户不存在");
            }
            Map<String, Object> region = region(state, Replies.str(req, "regionId"));
            if (region == null) {
                return Replies.error("请先选择所在城市");
            }
            List<Map<String, Object>> zones = new ArrayList<>();
            for (Map<String, Object> zone : zones(region)) {
                if (!"Y".equals(Replies.str(req, "supGoodsFlag")) || "Y".equals(Replies.str(zone, "supGoodsFlag"))) {
                    zones.add(row(zone, "zoneId", "zoneDesc"));
                }
            }
            return Replies.ok("zoneList", zones);
        });

        server.on("queryUsrAddr", req -> {
            User user = state.user(Replies.str(req, "usrMp"));
            if (user == null) {
                return Replies.error("用户不存在");
            }
            String seq = Replies.str(req, "usrAddrSeq");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> address : addresses(user)) {
                if (seq.isEmpty() || seq.equals(address.get("usrAddrSeq"))) {
                    found.add(new LinkedHashMap<>(address));
                }
            }
            if (!seq.isEmpty() && found.isEmpty()) {
                return Replies.error("收货地址不存在");
            }
            return Replies.ok("usrAddrInfoList", found);
        });

        // 签名只含 merId、usrMp、isDefaultAddr、receiverMp
        server.onSigned("addUsrAddr", Arrays.asList("merId", "usrMp", "isDefaultAddr", "receiverMp"), req -> {
            User user = state.user(Replies.str(req, "usrMp"));
            if (user == null) {
                return Replies.error("用户不存在");
            }
            Map<String, Object> address = new LinkedHashMap<>();
            address.put("usrAddrSeq", state.next());
            String refused = fill(state, address, req);
            if (refused != null) {
                return Replies.error(refused);
            }
            synchronized (state) {
                addresses(user).add(address);
            }
            return Replies.ok("usrAddrSeq", address.get("usrAddrSeq"));
        });

        // 签名只含 merId、usrMp、usrAddrSeq、isDefaultAddr、receiverMp
        server.onSigned("modifyUsrAddr", Arrays.asList("merId", "usrMp", "usrAddrSeq", "isDefaultAddr", "receiverMp"), req -> {
            User user = state.user(Replies.str(req, "usrMp"));
            if (user == null) {
                return Replies.error("用户不存在");
            }
            synchronized (state) {
                for (Map<String, Object> address : addresses(user)) {
                    if (address.get("usrAddrSeq").equals(Replies.str(req, "usrAddrSeq"))) {
                        Map<String, Object> changed = new LinkedHashMap<>(address);
                        String refused = fill(state, changed, req);
                        if (refused != null) {
                            return Replies.error(refused);
                        }
                        address.putAll(changed);
                        return Replies.ok("usrAddrSeq", address.get("usrAddrSeq"));
                    }
                }
            }
            return Replies.error("收货地址不存在");
        });
    }

    /** Sets the request's address fields on the address; the reason when they are refused. */
    private static String fill(BackendState state, Map<String, Object> address, Map<String, Object> req) {
        Map<String, Object> region = region(state, Replies.str(req, "regionId"));
        Map<String, Object> zone = null;
        for (Map<String, Object> z : region == null ? new ArrayList<Map<String, Object>>() : zones(region)) {
            if (Replies.str(z, "zoneId").equals(Replies.str(req, "zoneId"))) {
                zone = z;
            }
        }
        if (zone == null) {
            return "请选择所在城市和小区";
        }
        if (Replies.str(req, "receiverName").trim().isEmpty() || Replies.str(req, "usrAddr").trim().isEmpty()) {
            return "请填写收货人和详细地址";
        }
        if (!Replies.str(req, "receiverMp").matches("1[3-9]\\d{9}")) {
            return "请输入正确的手机号码";
        }
        address.put("regionId", region.get("regionId"));
        address.put("regionDesc", region.get("regionDesc"));
        address.put("zoneId", zone.get("zoneId"));
        address.put("zoneDesc", zone.get("zoneDesc"));
        address.put("usrAddr", Replies.str(req, "usrAddr"));
        address.put("receiverName", Replies.str(req, "receiverName"));
        address.put("receiverMp", Replies.str(req, "receiverMp"));
        // 修改时 isDefaultAddr 为空：保持原设置
        if (!Replies.str(req, "isDefaultAddr").isEmpty() || !address.containsKey("isDefaultAddr")) {
            address.put("isDefaultAddr", "Y".equals(Replies.str(req, "isDefaultAddr")) ? "Y" : "N");
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> addresses(User user) {
        return (List<Map<String, Object>>) user.extra.computeIfAbsent("addresses", k -> new ArrayList<Map<String, Object>>());
    }

    private static Map<String, Object> region(BackendState state, String regionId) {
        for (Map<String, Object> region : state.seedList("regions")) {
            if (Replies.str(region, "regionId").equals(regionId)) {
                return region;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> zones(Map<String, Object> region) {
        Object zones = region.get("zones");
        return zones == null ? new ArrayList<>() : (List<Map<String, Object>>) zones;
    }

    private static Map<String, Object> row(Map<String, Object> source, String... keys) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : keys) {
            row.put(key, Replies.str(source, key));
        }
        return row;
    }

    /** An invitee as the invite list shows it. */
    private static Map<String, Object> person(User user) {
        String time = Replies.str(user.extra, "registTime");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("registTime", time.length() == 14 ? time.substring(0, 4) + "-" + time.substring(4, 6) + "-"
                + time.substring(6, 8) + " " + time.substring(8, 10) + ":" + time.substring(10, 12) : time);
        row.put("usrMp", user.usrMp);
        row.put("usrName", user.usrName);
        return row;
    }

    /** The request's pageNum (the app sends a number or its text); 0 when unreadable. */
    private static int page(Map<String, Object> req) {
        try {
            return (int) Double.parseDouble(Replies.str(req, "pageNum"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, int pageNum, int size) {
        return new ArrayList<>(all.subList(Math.min(all.size(), (pageNum - 1) * size), Math.min(all.size(), pageNum * size)));
    }
}
