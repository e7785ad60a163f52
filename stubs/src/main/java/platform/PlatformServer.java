/*
 * Stand-in for the game platform's server, which is not rebuilt: a plain local HTTP server that
 * answers the paths the shell (Urls), the game SDK requests and the pay SDK requests post to.
 * Online configs and known tokens come from stubs/platform-data.properties; accounts registered
 * here live in memory. Payments always answer unpaid.
 * Run by itself: mvn -q compile exec:java -Dexec.mainClass=platform.PlatformServer
 */
package platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PlatformServer {
    public static final int PORT = 8090;
    public static final String DATA_FILE = "stubs/platform-data.properties";

    private final Properties data = new Properties();
    private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
    private final Map<String, String> userIds = new ConcurrentHashMap<String, String>();
    private final AtomicInteger nextId = new AtomicInteger(10001);
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        start(PORT, DATA_FILE);
        System.out.println("platform stand-in server on http://localhost:" + PORT + "/");
    }

    public static PlatformServer start(int port, String dataFile) throws IOException {
        PlatformServer platform = new PlatformServer();
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(dataFile)), StandardCharsets.UTF_8)) {
            platform.data.load(reader);
        }
        platform.server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        platform.server.createContext("/", platform::handle);
        platform.server.start();
        return platform;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] reply = answer(exchange.getRequestURI().getPath(), form).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private String answer(String path, Map<String, String> form) {
        String value;
        switch (path) {
            case "/app/get_setings":
                value = data.getProperty("config." + form.get("apply_id"));
                return value == null ? fail(404, "return_code", "没有这个应用的配置") : "{\"status\":200,\"data\":" + value + "}";
            case "/app/token_login":
                value = data.getProperty("token." + form.get("token"));
                return value == null ? "{\"status\":401,\"return_code\":\"token已失效\",\"data\":{}}" : "{\"status\":200,\"data\":" + value + "}";
            case "/sdk/login":
                if (isEmpty(form.get("channel_uid"))) {
                    return fail(0, "return_msg", "渠道登录信息为空");
                }
                return "{\"status\":1,\"user_id\":" + quote(form.get("channel_uid")) + ",\"account\":" + quote(form.get("account")) + "}";
            case "/sdk/pay_create":
                if (isEmpty(form.get("user_id"))) {
                    return fail(0, "return_msg", "请先登录");
                }
                return "{\"status\":1,\"order_no\":\"SO" + nextId.getAndIncrement() + "\",\"extend\":" + quote(form.get("extend"))
                        + ",\"pay_amount\":\"" + Math.round(Double.parseDouble(form.get("price"))) + "\"}";
            case "/sdk/pay":
            case "/sdk/debug_pay":
                return fail(0, "return_msg", "未支付");
            case "/user/register":
            case "/user/register_phone":
                value = isEmpty(form.get("phone")) ? form.get("account") : form.get("phone");
                if (isEmpty(value) || passwords.putIfAbsent(value, String.valueOf(form.get("password"))) != null) {
                    return fail(0, "return_msg", "账号为空或已存在");
                }
                userIds.put(value, String.valueOf(nextId.getAndIncrement()));
                return "{\"status\":1,\"return_msg\":\"注册成功\"}";
            case "/user/login":
                value = form.get("account");
                if (value == null || !String.valueOf(form.get("password")).equals(passwords.get(value))) {
                    return fail(0, "return_msg", "账号或密码错误");
                }
                String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                return "{\"status\":1,\"return_msg\":\"登录成功\",\"user_id\":\"" + userIds.get(value) + "\",\"token\":\"T"
                        + Integer.toHexString((value + timeStamp).hashCode()) + "\",\"sign\":\"" + Integer.toHexString(
                        (userIds.get(value) + timeStamp).hashCode()) + "\",\"timeStamp\":\"" + timeStamp + "\"}";
            case "/user/change_level":
                return isEmpty(form.get("user_id")) || isEmpty(form.get("level"))
                        ? fail(0, "return_msg", "参数为空") : "{\"status\":1}";
            default:
                return fail(404, "return_msg", "没有这个接口");
        }
    }

    private static String fail(int status, String key, String msg) {
        return "{\"status\":" + status + ",\"" + key + "\":" + quote(msg) + "}";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String quote(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
