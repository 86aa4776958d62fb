/*
 * Part of the backend stand-in (see BackendServer): the transactions list and one transaction's detail, read from
 * state.transLogs. queryTransLogPage lists a user's one-card transactions (transType 01 buy card, 08 transfer,
 * 19 bar-code pay, 30 refund, 50 reward; "" all of them), newest first, ten a page. The detail commands return the
 * log's fields plus transDateTime (the time for display), with transStat in the codes the detail screen reads
 * (01: 03 success / 04 failed; 30: 02 success / 03 failed; others S / F).
 */
package stub.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TransLogCommands {

    private static final List<String> TYPES = Arrays.asList("01", "08", "19", "30", "50");
    private static final int PAGE_SIZE = 10;

    private TransLogCommands() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        server.on("queryTransLogPage", req -> {
            User user = state.requester(req);
            if (user == null) {
                return Replies.error("用户不存在");
            }
            String transType = Replies.str(req, "transType");
            int pageNum;
            try {
                pageNum = Integer.parseInt(Replies.str(req, "pageNum"));
            } catch (NumberFormatException e) {
                return Replies.error("页码有误");
            }
            if (pageNum < 1 || (!transType.isEmpty() && !TYPES.contains(transType))) {
                return Replies.error("查询条件有误");
            }
            List<Map<String, Object>> mine = new ArrayList<>();
            synchronized (state) {
                for (int i = state.transLogs.size() - 1; i >= 0; i--) {
                    Map<String, Object> log = state.transLogs.get(i);
                    String type = Replies.str(log, "transType");
                    if (user.usrMp.equals(Replies.str(log, "usrMp")) && TYPES.contains(type)
                            && (transType.isEmpty() || transType.equals(type))) {
                        mine.add(log);
                    }
                }
            }
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = (pageNum - 1) * PAGE_SIZE; i < mine.size() && i < pageNum * PAGE_SIZE; i++) {
                Map<String, Object> log = mine.get(i);
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : Arrays.asList("transTitile", "transTime", "acctDate", "transStatDesc", "transAmt",
                        "orderId", "sysSeqId", "transType", "transStat")) {
                    row.put(key, Replies.str(log, key));
                }
                row.put("transStatDesc", statDesc(log));
                page.add(row);
            }
            return Replies.ok("pageNum", String.valueOf(pageNum), "totalNum", String.valueOf(mine.size()), "transLogs", page);
        });

        server.on("querySingleCardTransLog", req -> detail(state, req, "01", "transferLogInfo"));
        server.on("querySingleTransferLog", req -> detail(state, req, "08", "transferLogInfo"));
        server.on("queryScpTransLogDetail", req -> detail(state, req, "19", "scpTransLogs"));
        server.on("queryRefTransLogDetail", req -> detail(state, req, "30", "refTransLogs"));
        server.on("queryRewardLogPage", req -> detail(state, req, "50", "rewardLogs"));
    }

    /** One of the user's logs of this type, by orderId (rewards: by sysSeqId). */
    private static Map<String, Object> detail(BackendState state, Map<String, Object> req, String transType, String replyKey) {
        User user = state.requester(req);
        if (user == null) {
            return Replies.error("用户不存在");
        }
        String id = "50".equals(transType) ? Replies.str(req, "sysSeqId") : Replies.str(req, "orderId");
        String acctDate = Replies.str(req, "acctDate");
        Map<String, Object> found = null;
        synchronized (state) {
            for (Map<String, Object> log : state.transLogs) {
                if (user.usrMp.equals(Replies.str(log, "usrMp")) && transType.equals(Replies.str(log, "transType"))
                        && !id.isEmpty() && id.equals(Replies.str(log, "50".equals(transType) ? "sysSeqId" : "orderId"))
                        && (acctDate.isEmpty() || acctDate.equals(Replies.str(log, "acctDate")))) {
                    found = log;
                }
            }
        }
        if (found == null) {
            return Replies.error("交易记录不存在");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        for (Map.Entry<String, Object> field : found.entrySet()) {
            if (field.getValue() instanceof String || field.getValue() instanceof Number) {
                info.put(field.getKey(), String.valueOf(field.getValue()));
            }
        }
        info.put("transStatDesc", statDesc(found));
        String time = Replies.str(found, "transTime");
        info.put("transDateTime", time.length() == 14 ? time.substring(0, 4) + "-" + time.substring(4, 6) + "-"
                + time.substring(6, 8) + " " + time.substring(8, 10) + ":" + time.substring(10, 12) + ":"
                + time.substring(12) : time);
        boolean ok = "S".equals(Replies.str(found, "transStat"));
        if ("01".equals(transType)) {
            info.put("transStat", ok ? "03" : "04");
        } else if ("30".equals(transType)) {
            info.put("transStat", ok ? "02" : "03");
            if (!info.containsKey("refundAmt")) {
                info.put("refundAmt", Replies.str(found, "transAmt"));
            }
        }
        return Replies.ok(replyKey, info);
    }

    private static String statDesc(Map<String, Object> log) {
        String desc = Replies.str(log, "transStatDesc");
        if (!desc.isEmpty()) {
            return desc;
        }
        return "S".equals(Replies.str(log, "transStat")) ? "交易成功" : "交易失败";
    }
}
