package demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;

import com.melmelia.sdk.SDKManager;
import com.melmelia.sdk.SuperSYSDK;
import com.melmelia.sdk.flow.InitManager;
import com.melmelia.sdk.flow.OrderManager;
import com.melmelia.sdk.flow.ResourceManager;
import com.melmelia.sdk.pay.SYSWPay;
import com.melmelia.sdk.pay.util.DisplayHelper;
import com.zennetra.Payment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.SdkServer;

/** Starts the app as the program does, against the SDK server stand-in; the SDK's singletons start anew. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {
    protected SdkServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // Every singleton the app touches is reset; otherwise state from an earlier test would
        // leak in.
        renew(SuperSYSDK.class, SDKManager.class, InitManager.class, OrderManager.class, ResourceManager.class,
                DisplayHelper.class, Payment.class, SYSWPay.class);
        // isInitSDK is static and survives between tests.
        JSBridge.isInitSDK = false;
        server = SdkServer.start(RuntimeEnvironment.getApplication());
        server.swEnabled = true;
        server.requests.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** The app's process is new in each test: its singletons start anew. */
    public static void renew(Class<?>... singletons) throws Exception {
        // Each class must declare a static field named instance. Otherwise getDeclaredField throws
        // NoSuchFieldException and the test fails.
        for (Class<?> type : singletons) {
            java.lang.reflect.Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void stopApp() throws InterruptedException {
        runUntil(() -> JSBridge.isInitSDK); // no answer of this app's init may reach the next test's
        controller.pause().stop().destroy();
    }

    /** Lets the main looper and its clock run, and the server answer, until the condition holds. */
    protected static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds, each giving 100 ms of looper time and a 5 ms real sleep for other
        // threads: about 30 s of simulated time before timing out.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** How many messages of the game's notifiers start with this pattern. */
    protected static int count(String pattern) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MainActivity.TAG)) {
            // The pattern is a regex matched from the start of the message; (?s) lets the trailing
            // .* run across newlines.
            if (item.msg.matches("(?s)" + pattern + ".*")) {
                count++;
            }
        }
        return count;
    }

    protected static boolean logged(String pattern) {
        return count(pattern) > 0;
    }

    protected Fragment shown(String tag) {
        return activity.getFragmentManager().findFragmentByTag(tag);
    }

    protected void initAndLogin() throws InterruptedException {
        // Login is sent only once init has finished.
        runUntil(() -> JSBridge.getSdkInietd());
        JSBridge.login();
        runUntil(() -> logged("login onSuccess"));
    }
}
