package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.melmelia.sdk.SDKManager;
import com.melmelia.sdk.flow.LoginManager;
import com.melmelia.sdk.notifier.LoginNotifier;
import com.zennetra.Payment;
import com.zennetra.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends GameCase {
    /**
     * Fixed role and pay payloads, shared with PayPanelTest. Both use server 7 and role r1, so a
     * pay matches the reported role.
     */
    static final String ROLE = "{\"dataType\":2,\"zoneId\":\"7\",\"zoneName\":\"S7\",\"rolename\":\"Hero\",\"roleId\":\"r1\","
            + "\"roleLevel\":\"10\",\"vip\":\"1\",\"balance\":\"50\",\"roleCreateTime\":\"1700000000\"}";
    static final String PAY = "{\"gameServerID\":\"7\",\"zoneName\":\"S7\",\"rolename\":\"Hero\",\"gameRoleID\":\"r1\","
            + "\"roleLevel\":\"10\",\"vip\":\"1\",\"balance\":\"50\",\"roleCreateTime\":\"1700000000\",\"rmb\":6,"
            + "\"orderID\":\"cp-1\",\"name\":\"gems\",\"itemId\":\"g60\",\"des\":\"60 gems\"}";

    @Test
    public void loginHoldsTheServersUidAndToken() throws Exception {
        initAndLogin();
        SDKManager session = SDKManager.getInstance();
        // The server issues uids beginning with 1_.
        assertTrue(session.getUid().startsWith("1_"));
        assertTrue(logged("login onSuccess uid=" + session.getUid() + " token=" + session.getToken()));
        assertTrue("a new account is asked to bind a phone", session.isBind());
    }

    @Test
    public void serverAnswerWithCodeZeroEndsInOnFailed() throws Exception {
        final String[] failed = new String[1];
        LoginManager.getInstance().login(1, "c1", "", "nobody", new LoginNotifier() {
            public void onSuccess(String uid, String token) {
            }

            public void onFailed(String msgCode, String msgContent) {
                failed[0] = msgContent;
            }

            public void onCancel() {
            }
        });
        // The login answer arrives on another thread, so the looper runs until onFailed fires.
        runUntil(() -> failed[0] != null);
        assertEquals("back params error", failed[0]);
    }

    @Test
    public void switchAccountLogsInTheNewAccount() throws Exception {
        initAndLogin();
        String first = SDKManager.getInstance().getUid();
        User.getInstance().switchAccount(activity);
        runUntil(() -> logged("switchAccount onSuccess"));
        // Switching logs in a different account, not the same one again.
        assertFalse(first.equals(SDKManager.getInstance().getUid()));
    }

    @Test
    public void logoutClearsTheSessionAndExitFinishes() throws Exception {
        initAndLogin();
        JSBridge.logout();
        assertTrue(logged("logout onSuccess"));
        // Logout leaves empty strings, not null, in uid and token.
        assertEquals("", SDKManager.getInstance().getUid());
        assertEquals("", SDKManager.getInstance().getToken());
        JSBridge.exit();
        assertTrue(logged("exit onSuccess"));
        // exit finishes the activity, not just the session.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void roleReportReachesTheServerAndOnlyWhenChanged() throws Exception {
        JSBridge.reportData(ROLE);
        initAndLogin();
        // A report made before login is dropped, not replayed once login ends.
        assertFalse("not logged in: nothing sent", server.requests.contains("/user/roleInfo"));
        JSBridge.reportData(ROLE);
        runUntil(() -> "r1".equals(SDKManager.getInstance().getRoleID()));
        assertEquals("S7", SDKManager.getInstance().getServerName());
        server.requests.clear();
        JSBridge.reportData(ROLE);
        assertFalse("unchanged role: nothing sent", server.requests.contains("/user/roleInfo"));
    }

    @Test
    public void payThroughTheChannel() throws Exception {
        // With sw off the order goes to the channel payment, which reports unpaid until
        // setPays(true).
        server.swEnabled = false;
        initAndLogin();
        JSBridge.pay(PAY);
        runUntil(() -> logged("pay onFailed"));
        // logged takes a regex, so \\d+ matches the server's order number.
        assertTrue(logged("pay onFailed fail unpaid SO\\d+"));
        Payment.getInstance().setPays(true);
        JSBridge.pay(PAY);
        runUntil(() -> logged("pay onSuccess"));
        assertTrue(logged("pay onSuccess sdkOrderID=SO\\d+ cpOrderID=cp-1"));
    }

    @Test
    public void goChatQQOpensQQOnlyWhenInstalled() {
        JSBridge.goChatQQ("mqqwpa://im/chat?uin=1");
        // Without the QQ package only a toast appears, and no activity starts.
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Once the package is installed, the link is opened with a view intent that carries it
        // unchanged.
        shadowOf(activity.getPackageManager()).installPackage(qq);
        JSBridge.goChatQQ("mqqwpa://im/chat?uin=1");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("mqqwpa://im/chat?uin=1", started.getDataString());
    }
}
