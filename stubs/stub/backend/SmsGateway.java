/*
 * Stand-in for the backend's SMS gateway (no SMS can be sent here): each code it "sends" is logged and kept,
 * so a test reads it with lastCode(phone).
 */
package stub.backend;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class SmsGateway {

    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public synchronized String send(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[sms stand-in] to " + phone + ": " + code);
        return code;
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** A code is good once: checking it uses it up. */
    public synchronized boolean check(String phone, String code) {
        if (code == null || code.isEmpty() || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }
}
