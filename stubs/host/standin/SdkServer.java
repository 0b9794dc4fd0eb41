// Stand-in for the SuperSYSDK server, which cannot be had here: a small HTTP server on this machine, at the
// address that the app's sdk_config.properties names, run in the same JVM as the app by the tests and the start.
// It checks each sign, decrypts data, keeps accounts, roles and orders in memory and answers in the shapes that
// the SDK's callbacks read. Billing: /pay/query answers unpaid unless a test marked the order paid.
package standin;

import android.content.Context;
import android.util.Log;

import com.melmelia.sdk.SdkConfig;
import com.melmelia.sdk.crypto.AesCipher;
import com.melmelia.sdk.crypto.Signer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class SdkServer {
    static final String TAG = "SdkServer";
    private static SdkServer instance;

    /** the paths asked, in order */
    public final List<String> requests = new CopyOnWriteArrayList<String>();
    /** whether orders that support it go to the pay panel (sw); the setting sdkserver.sw=false turns it off */
    public volatile boolean swEnabled = Boolean.parseBoolean(System.getProperty("sdkserver.sw", "true"));

    private final String base;
    private final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
    private final Map<String, String[]> codes = new HashMap<String, String[]>();
    private final Set<String> orders = new HashSet<String>();
    private final Set<String> paid = new HashSet<String>();
    private final Random random = new Random();
    private int orderCount;

    /** Starts the server once, on the address of the app's config. */
    public static synchronized SdkServer start(Context app) throws Exception {
        if (instance == null) {
            SdkConfig.getInstance().load(app);
            instance = new SdkServer(SdkConfig.getInstance().getServerUrl());
        }
        return instance;
    }

    private SdkServer(String base) throws Exception {
        this.base = base;
        URI uri = URI.create(base);
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                serve(exchange);
            }
        });
        server.start();
    }

    public synchronized void markPaid(String orderID) {
        paid.add(orderID);
    }

    private void serve(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            Log.i(TAG, exchange.getRequestMethod() + " " + path);
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            Map<String, String> params = parse(body.toString("UTF-8"));
            String type = "application/json; charset=utf-8";
            String answer;
            if (path.equals("/splash") || path.equals("/pay/page")) {
                type = "text/html; charset=utf-8";
                answer = "<html><body><a href=\"doclick://url=aHR0cHM6Ly9leGFtcGxlLmNvbS9nYW1l\">game</a></body></html>";
            } else {
                answer = answer(path, params).toString();
            }
            byte[] bytes = answer.getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (Exception e) {
            Log.e(TAG, "request failed", e);
            exchange.close();
        }
    }

    private synchronized JSONObject answer(String path, Map<String, String> params) throws Exception {
        if (path.equals("/splash/click")) {
            return ok(new JSONObject());
        }
        if (path.equals("/pay/query")) {
            return paid.contains(params.get("orderID")) ? ok(new JSONObject().put("orderID", params.get("orderID")))
                    : fail("unpaid");
        }
        String sign = params.remove("sign");
        if (sign == null || !sign.equals(Signer.sign(params, SdkConfig.getInstance().getSignKey()))) {
            return fail("sign error");
        }
        JSONObject data = params.containsKey("data") ? new JSONObject(decrypt(params.get("data"))) : null;
        JSONObject account = accounts.get(params.get("uid"));
        switch (path) {
            case "/user/init":
                String url = new JSONObject().put("url", base + "/splash").toString();
                return new JSONObject().put("code", 1).put("data", AesCipher.encryptToHex(url,
                        SdkConfig.getInstance().getEncryptKey(), SdkConfig.getInstance().getEncryptIv()));
            case "/user/login":
                if (isEmpty(params.get("channelUid")) || isEmpty(params.get("token"))) {
                    return fail("channel user or token missing");
                }
                String uid = params.get("channelType") + "_" + params.get("channelUid");
                account = accounts.get(uid);
                if (account == null) {
                    account = new JSONObject().put("uid", uid);
                    accounts.put(uid, account);
                }
                account.put("token", UUID.randomUUID().toString());
                return ok(new JSONObject(account.toString()).put("bind", account.has("phone") ? 0 : 1));
            case "/user/roleInfo":
                if (!loggedIn(account, params)) {
                    return fail("not logged in");
                }
                for (String key : new String[]{"roleID", "roleName", "serverID", "serverName"}) {
                    account.put(key, params.get(key));
                }
                return ok(new JSONObject(account.toString()).put("token", null));
            case "/pay/getOrder":
                String orderID = "SO" + (++orderCount);
                orders.add(orderID);
                return ok(new JSONObject().put("orderID", orderID).put("amount", data.getString("amount"))
                        .put("sw", swEnabled && "1".equals(data.optString("supportSW")) ? 1 : 0)
                        .put("extension", kf()));
            case "/pay/start":
                if (!orders.contains(params.get("orderID"))) {
                    return fail("order not found");
                }
                return ok(new JSONObject().put("url", base + "/pay/page?orderID=" + params.get("orderID")
                        + "&payType=" + params.get("payType")));
            case "/user/bindphonecode":
                if (!loggedIn(account, params)) {
                    return fail("not logged in");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                String codeToken = UUID.randomUUID().toString();
                codes.put(codeToken, new String[]{params.get("uid"), params.get("phone"), code});
                Log.i(TAG, "SMS to " + params.get("phone") + ": code " + code);
                return ok(new JSONObject().put("codeToken", codeToken).put("phone", params.get("phone")));
            case "/user/bindphone":
                String[] sent = codes.get(params.get("codeToken"));
                if (account == null || sent == null || !sent[0].equals(params.get("uid"))
                        || !sent[1].equals(params.get("phone")) || !sent[2].equals(params.get("code"))) {
                    return fail("wrong code");
                }
                codes.remove(params.get("codeToken"));
                account.put("phone", params.get("phone"));
                return ok(new JSONObject().put("kf", kf()));
            default:
                return fail("unknown path " + path);
        }
    }

    private static JSONObject kf() throws Exception {
        return new JSONObject().put("qq", "800012345").put("qqUrl", "mqqwpa://im/chat?chat_type=wpa&uin=800012345");
    }

    private static boolean loggedIn(JSONObject account, Map<String, String> params) {
        return account != null && account.optString("token").equals(params.get("token"));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static JSONObject ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", 1).put("data", data);
    }

    private static JSONObject fail(String msg) throws Exception {
        return new JSONObject().put("code", 0).put("msg", msg);
    }

    private static String decrypt(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return AesCipher.decryptToString(bytes, SdkConfig.getInstance().getEncryptKey(), SdkConfig.getInstance().getEncryptIv());
    }

    private static Map<String, String> parse(String form) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : form.split("&")) {
            int idx = pair.indexOf('=');
            if (idx > 0) {
                params.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }
        }
        return params;
    }
}
