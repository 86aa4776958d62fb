/* Part of the backend stand-in (see BackendServer): building replies. */
package stub.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Replies {

    private Replies() {
    }

    /** transStat "S" with the given key/value pairs. */
    public static Map<String, Object> ok(Object... keyValues) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("transStat", "S");
        reply.put("respMsg", "交易成功");
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            reply.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return reply;
    }

    public static Map<String, Object> error(String message) {
        return fail("E", message);
    }

    public static Map<String, Object> fail(String transStat, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("transStat", transStat);
        reply.put("respMsg", message);
        return reply;
    }

    public static String str(Map<String, Object> request, String key) {
        Object value = request.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** Money as the app shows it: two decimals. */
    public static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
