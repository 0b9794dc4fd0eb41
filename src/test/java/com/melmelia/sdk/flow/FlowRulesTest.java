package com.melmelia.sdk.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.res.AssetManager;

import com.melmelia.sdk.SDKManager;
import com.melmelia.sdk.SdkConfig;
import com.melmelia.sdk.SuperSYSDK;
import com.melmelia.sdk.crypto.AesCipher;
import com.melmelia.sdk.data.GameRoleInfo;
import com.melmelia.sdk.data.OrderInfo;
import com.melmelia.sdk.imp.InitNotifierImp;
import com.melmelia.sdk.notifier.InitNotifier;
import com.melmelia.sdk.notifier.PayNotifier;
import com.melmelia.sdk.notifier.SwitchAccountNotifier;
import com.melmelia.sdk.p.bean.PayParameter;
import com.melmelia.sdk.p.callback.PayCallback;
import com.melmelia.sdk.pay.SYSWPay;

import java.util.ArrayList;
import java.util.List;

import demo.GameCase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowRulesTest {
    /** what the game's notifiers heard */
    final List<String> heard = new ArrayList<String>();
    final Recorder recorder = new Recorder();

    /**
     * One object serves as init, switch-account and pay notifier. The overloads are told apart by
     * argument count, and each records its text in heard.
     */
    class Recorder implements InitNotifier, SwitchAccountNotifier, PayNotifier {
        public void onSuccess() {
            heard.add("init ok");
        }

        public void onFailed(String msgCode, String msgContent) {
            heard.add(msgCode + " " + msgContent);
        }

        public void onSuccess(String uid, String token) {
            heard.add("login " + uid);
        }

        public void onCancel() {
        }

        public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
            heard.add("paid " + sdkOrderID);
        }

        public void onFailed(String msgCode, String msgContent, String cpOrderID) {
            heard.add(msgCode + " " + msgContent + " " + cpOrderID);
        }

        public void onCancel(String cpOrderID) {
        }
    }

    @Before
    public void freshSdk() throws Exception {
        // Resets the singletons so that no earlier test's cache, session or pending init is seen.
        GameCase.renew(SuperSYSDK.class, SDKManager.class, InitManager.class, OrderManager.class);
        SdkConfig.getInstance().load(RuntimeEnvironment.getApplication());
        SuperSYSDK.getInstance().setInitNotifier(recorder);
    }

    private static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    @Test
    public void orderCacheKeepsFourOrdersAndDropsTheOldest() throws Exception {
        OrderManager orders = OrderManager.getInstance();
        OrderInfo[] infos = new OrderInfo[5];
        for (int i = 0; i < 5; i++) {
            infos[i] = new OrderInfo();
            orders.cacheOrder("SO" + i, infos[i]);
        }
        // Five inserts evict the first: the cache holds four and drops them in insertion order.
        assertNull(orders.getOrder("SO0"));
        assertSame(infos[1], orders.getOrder("SO1"));
        assertSame(infos[4], orders.removeOrder("SO4"));
        assertNull(orders.getOrder("SO4"));
        Thread repeats = new Thread(() -> {
            orders.cacheOrder("SO5", infos[0]);
            orders.cacheOrder("SO5", infos[0]); // the same order again
            for (int i = 6; i < 10; i++) {
                orders.cacheOrder("SO" + i, infos[1]);
            }
        });
        // Daemon thread with a bounded join: if caching a repeated id hangs, the assertion fails
        // instead of the run blocking.
        repeats.setDaemon(true);
        repeats.start();
        repeats.join(10000);
        assertFalse("a repeated order keeps the cache from shrinking", repeats.isAlive());
        // Four later ids fill the cache, so SO5 is gone even though it was cached twice.
        assertNull(orders.getOrder("SO5"));
    }

    @Test
    public void gameHearsOfInitOnlyWhenChannelAndServerHaveEnded() throws Exception {
        InitManager manager = InitManager.getInstance();
        // The encrypted data carries no url field.
        String noUrl = AesCipher.encryptToHex("{\"link\":\"x\"}", SdkConfig.getInstance().getEncryptKey(),
                SdkConfig.getInstance().getEncryptIv());
        new InitCallback(manager, null).onSuccessCall(json("{\"code\":1,\"data\":\"" + noUrl + "\"}"));
        // The server side has ended but the channel init has not, so the game hears nothing yet.
        assertEquals(0, heard.size());
        new InitNotifierImp().onSuccess();
        assertEquals("[init ok]", heard.toString());
    }

    @Test
    public void channelInitFailureReachesTheGameWithItsCodeAndMessage() throws Exception {
        // A channel failure is held until the server answer arrives. It is then passed on with its
        // own code and message.
        new InitNotifierImp().onFailed("-3", "no channel");
        assertEquals(0, heard.size());
        new InitCallback(InitManager.getInstance(), null).onSuccessCall(json("{\"code\":0}"));
        assertEquals("[-3 no channel]", heard.toString());
    }

    @Test
    public void loginCallbackFailsOnABadAnswer() throws Exception {
        LoginCallback callback = new LoginCallback(LoginManager.getInstance(), recorder);
        callback.onSuccessCall(json("{\"code\":0,\"data\":{\"uid\":\"u\",\"token\":\"t\"}}"));
        // code 0, code 1 without data, and data without a token each end in onFailed. Only the
        // HTTP error has its own message.
        callback.onSuccessCall(json("{\"code\":1}"));
        callback.onSuccessCall(json("{\"code\":1,\"data\":{\"uid\":\"u\"}}"));
        callback.onErrorCall("timeout");
        assertEquals("[fail back params error, fail back params error, fail uid or token is none, fail http call error]",
                heard.toString());
        // No failed answer leaves a uid in the session.
        assertNull(SDKManager.getInstance().getUid());
        callback.onSuccessCall(json("{\"code\":1,\"data\":{\"uid\":\"u\",\"token\":\"t\",\"bind\":0}}"));
        assertEquals("login u", heard.get(4));
        // After a successful login the role id reads empty, not null.
        assertEquals("", SDKManager.getInstance().getRoleID());
    }

    @Test
    public void createOrderCallbackFailsOnABadAnswer() throws Exception {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-9");
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        CreateOrderCallback callback = new CreateOrderCallback(OrderManager.getInstance(), order, activity,
                new GameRoleInfo(), recorder);
        callback.onSuccessCall(json("{\"code\":0}"));
        callback.onSuccessCall(json("{\"code\":1}"));
        // An answer that lacks the required order fields is refused, and the order is not cached.
        callback.onSuccessCall(json("{\"code\":1,\"data\":{\"orderID\":\"SO1\"}}"));
        callback.onErrorCall("timeout");
        assertEquals("[cp-9 fail create order fail, cp-9 fail create order fail, cp-9 fail order back params error,"
                + " cp-9 fail http call error]", heard.toString());
        assertNull(OrderManager.getInstance().getOrder("SO1"));
    }

    /** An app that ships no resource APK in its assets */
    public static class NoAssetsActivity extends Activity {
        @Override
        public AssetManager getAssets() {
            // A null AssetManager makes the resource check fail through its exception path.
            return null;
        }
    }

    @Test
    public void payPanelFailsWhenTheAppShipsNoResourceApk() throws Exception {
        // Reset so that getInstance builds a fresh SYSWPay for this activity.
        GameCase.renew(SYSWPay.class);
        Activity activity = Robolectric.buildActivity(NoAssetsActivity.class).get();
        // Storage is granted up front so the pay goes straight on to the resource apk check.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PayParameter parameter = new PayParameter();
        parameter.setOrderId("SO1");
        SYSWPay.getInstance(activity).pay("http://unused", parameter, new PayCallback() {
            public void onSuccess(String orderID) {
            }

            public void onFailed() {
                heard.add("panel failed");
            }
        }, "");
        // Checked with no looper run: the failure is reported before pay returns.
        assertEquals("[panel failed]", heard.toString());
    }

    @Test
    public void roleInfoCallbackUpdatesOnlyTheSessionsOwnRole() throws Exception {
        SDKManager session = SDKManager.getInstance();
        session.setUid("u1");
        session.setRoleID("old");
        RoleInfoCallback callback = new RoleInfoCallback(RoleInfoManager.getInstance());
        callback.onSuccessCall(json("{\"code\":0,\"data\":{\"uid\":\"u1\",\"roleID\":\"r\"}}"));
        callback.onSuccessCall(json("{\"code\":1}"));
        callback.onSuccessCall(json("{\"code\":1,\"data\":{\"roleID\":\"r\"}}"));
        callback.onSuccessCall(json("{\"code\":1,\"data\":{\"uid\":\"u2\",\"roleID\":\"r\"}}"));
        // Only a code 1 answer whose data uid matches the session's uid updates the role.
        assertEquals("old", session.getRoleID());
        callback.onSuccessCall(json("{\"code\":1,\"data\":{\"uid\":\"u1\",\"roleID\":\"r\",\"serverID\":\"7\"}}"));
        assertEquals("r", session.getRoleID());
        assertEquals("7", session.getServerID());
        // Fields missing from the answer become empty strings.
        assertEquals("", session.getRoleName());
    }
}
