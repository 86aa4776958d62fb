/*
 * Stand-in for the canteen wallet's backend, which can't be had: a small HTTP server of its own that speaks
 * both forms the app uses and answers each command from the request and its in-memory state.
 *  - POST /app/command  (ApiClient.sendCommand): cmdId, merId, reqData = Base64(3DES(JSON)); reply {"respData": ...}
 *    encrypted with the same key (the first 24 bytes of ApiUrls.appSecret).
 *  - POST /app/trans    (BaseActivity.sendHttpRequest): cmdId, reqData = JSON whose chkValue is the upper-cased
 *    MD5 of the values before it plus ApiUrls.signKey; a bad chkValue is refused. Plain JSON reply.
 *  - GET  /pages/..., /images/...: placeholder pages and images.
 * Its SMS gateway is a stand-in too (SmsGateway): codes are logged and kept for tests to read.
 * Start alone: mvn -q compile exec:java -Dexec.mainClass=stub.backend.BackendServer [-Dexec.args=PORT]
 */
package stub.backend;

import com.dradelio.config.ApiUrls;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class BackendServer {

    /** One backend command: the request's fields in, the reply's fields out. */
    public interface Command {
        Map<String, Object> handle(Map<String, Object> request);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final BackendState state = BackendState.seeded();
    public final SmsGateway sms = new SmsGateway();
    private final Map<String, Command> commands = new HashMap<>();
    /** Signed commands whose chkValue covers only some of the fields: command -> those fields in order. */
    private final Map<String, List<String>> signedFields = new HashMap<>();
    private final HttpServer http;

    private BackendServer(int port) throws IOException {
        AccountCommands.register(this);
        HomeCommands.register(this);
        MealCommands.register(this);
        OrderCommands.register(this);
        DistributorCommands.register(this);
        BankCardCommands.register(this);
        OneCardCommands.register(this);
        PayCodeCommands.register(this);
        TransLogCommands.register(this);
        SafetyCommands.register(this);
        MiscCommands.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/app/command", this::command);
        http.createContext("/app/trans", this::trans);
        http.createContext("/", this::placeholder);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("backend stand-in listening on " + server.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String cmdId, Command command) {
        commands.put(cmdId, command);
    }

    public void onSigned(String cmdId, List<String> fields, Command command) {
        signedFields.put(cmdId, fields);
        commands.put(cmdId, command);
    }

    /** Runs a command as the app would send it (for the server's own calls, such as the till). */
    public synchronized Map<String, Object> run(String cmdId, Map<String, Object> request) {
        Command command = commands.get(cmdId);
        if (command == null) {
            return Replies.error("未知的交易：" + cmdId);
        }
        try {
            return command.handle(request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return Replies.error("系统异常：" + e.getMessage());
        }
    }

    private void command(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String reply;
        try {
            Map<String, Object> request = parse(des(false, form.get("reqData")));
            Map<String, Object> result = run(form.get("cmdId"), request);
            Map<String, Object> body = new HashMap<>();
            body.put("respData", des(true, GSON.toJson(result)));
            reply = GSON.toJson(body);
        } catch (Exception e) {
            reply = GSON.toJson(Replies.error("报文错误"));
        }
        send(exchange, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
    }

    private void trans(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String cmdId = form.get("cmdId");
        Map<String, Object> result;
        Map<String, Object> request = parse(form.get("reqData"));
        if (request == null || !signed(cmdId, request)) {
            result = Replies.error("签名错误");
        } else {
            result = run(cmdId, request);
        }
        send(exchange, 200, "application/json", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    private boolean signed(String cmdId, Map<String, Object> request) {
        StringBuilder text = new StringBuilder();
        List<String> fields = signedFields.get(cmdId);
        for (Map.Entry<String, Object> field : request.entrySet()) {
            if (field.getKey().equals("chkValue")) {
                break;
            }
            if (fields == null || fields.contains(field.getKey())) {
                text.append(field.getValue());
            }
        }
        return md5(text + ApiUrls.signKey).equalsIgnoreCase(String.valueOf(request.get("chkValue")));
    }

    private void placeholder(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            send(exchange, 200, "image/png", Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAUAAAACgAQMAAABHbSffAAAABlBMVEXF4aUAAACLQzGQAAAAHUlEQVR4Xu3BMQEAAADCoPVPbQsvoAAAAAAAAHgaGaAAAXPwWRkAAAAASUVORK5CYII="));
        } else if (path.startsWith("/pages/")) {
            send(exchange, 200, "text/html; charset=utf-8",
                    ("<html><body><h1>" + path.substring(7) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> parse(String json) {
        return json == null ? null : GSON.fromJson(json, LinkedHashMap.class);
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String des(boolean encrypt, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("desede")
                .generateSecret(new DESedeKeySpec(ApiUrls.appSecret.getBytes(StandardCharsets.UTF_8))));
        if (encrypt) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
