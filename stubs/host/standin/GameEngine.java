// Stand-in for the game engine, whose script calls demo.JSBridge: the start of the app here. It runs
// demo.MainActivity under Robolectric (the Android host) against the SDK server stand-in, with the Android log
// on standard output, lets init finish, then calls the JSBridge functions listed one a line in the file named
// on the command line (a function's name, then its one argument if it has one), letting the main looper and
// its clock run between calls.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;

import demo.JSBridge;
import demo.MainActivity;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameEngine {
    private final Map<String, String> shown = new HashMap<String, String>();
    private MainActivity activity;

    public static void main(String[] args) {
        // the test below runs in Robolectric's sandbox, which has its own copy of this class: hand on by property
        System.setProperty("engine.calls", args.length > 0 ? args[0] : "");
        Result result = JUnitCore.runClasses(GameEngine.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        SdkServer.start(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 100 && !JSBridge.isInitSDK; i++) {
            run(100);
        }
        System.out.println("> getSdkInietd: " + JSBridge.getSdkInietd());
        String callsFile = System.getProperty("engine.calls", "");
        if (callsFile.isEmpty()) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get(callsFile))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] call = line.split("\\s+", 2);
            System.out.println("> " + line);
            Object answer = call(call[0], call.length > 1 ? call[1] : null);
            if (answer != null) {
                System.out.println("> " + call[0] + ": " + answer);
            }
            for (int i = 0; i < 20; i++) {
                run(100);
            }
        }
    }

    private static Object call(String name, String arg) throws Exception {
        for (Method method : JSBridge.class.getMethods()) {
            if (!method.getName().equals(name)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            if (types.length == 0) {
                return method.invoke(null);
            }
            Class<?> type = types[0];
            Object value = type == JSONArray.class ? new JSONArray(arg)
                    : type == double.class ? (Object) Double.parseDouble(arg)
                    : type == boolean.class ? (Object) Boolean.parseBoolean(arg) : arg;
            return method.invoke(null, value);
        }
        throw new IllegalArgumentException("no JSBridge function " + name);
    }

    /** lets the main looper and its clock run for the given milliseconds, and the network answer; prints what changed */
    private void run(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(20);
        StringBuilder screen = new StringBuilder(activity.isFinishing() ? "finished" : "game");
        if (activity.mSplashDialog.isShowing()) {
            screen.append(" + loading splash");
        }
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            screen.append(" + ").append(fragment.getClass().getName());
        }
        print("screen", screen.toString());
        print("toast", ShadowToast.getTextOfLatestToast());
        print("started", shadowOf(activity).getNextStartedActivity());
    }

    private void print(String what, Object now) {
        if (now != null && !now.toString().equals(shown.get(what))) {
            shown.put(what, now.toString());
            System.out.println("> " + what + ": " + now);
        }
    }
}
