/*
 * Part of the backend stand-in (see BackendServer): its in-memory state, seeded from seed.json
 * (organisations, a distributor account, the goods catalogue).
 */
package stub.backend;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class BackendState {

    /** Users by phone number. */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** The seed file as read. */
    public Map<String, Object> seed;
    /** Every money movement, newest last: each a map of the transaction log's fields. */
    public final List<Map<String, Object>> transLogs = new ArrayList<>();
    /** Meal orders, oldest first. */
    public final List<Order> orders = new ArrayList<>();
    private final AtomicLong sequence = new AtomicLong(100000);

    @SuppressWarnings("unchecked")
    static BackendState seeded() {
        BackendState state = new BackendState();
        try (Reader in = new InputStreamReader(BackendState.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            state.seed = BackendServer.GSON.fromJson(in, LinkedHashMap.class);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
        for (Map<String, Object> u : (List<Map<String, Object>>) state.seed.get("users")) {
            User user = BackendServer.GSON.fromJson(BackendServer.GSON.toJson(u), User.class);
            user.loginPwd = BackendServer.md5(u.get("password") + com.dradelio.config.ApiUrls.signKey).toUpperCase();
            state.users.put(user.usrMp, user);
        }
        return state;
    }

    /** A new unique number, for ids, order numbers and card numbers. */
    public String next() {
        return String.valueOf(sequence.incrementAndGet());
    }

    public synchronized User user(String phone) {
        return phone == null ? null : users.get(phone);
    }

    public synchronized User userById(String userId) {
        for (User user : users.values()) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /** The user a request is for: by usrMp, else by userId. */
    public synchronized User requester(Map<String, Object> request) {
        User user = user(Replies.str(request, "usrMp"));
        return user != null ? user : userById(Replies.str(request, "userId"));
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> seedList(String key) {
        Object list = seed.get(key);
        return list == null ? new ArrayList<>() : (List<Map<String, Object>>) list;
    }
}
