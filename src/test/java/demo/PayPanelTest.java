package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melmelia.sdk.p.bean.PayParameter;
import com.melmelia.sdk.p.resloader.ReflectResource;
import com.melmelia.sdk.pay.SYSWPay;
import com.melmelia.sdk.pay.util.CustomerServiceUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PayPanelTest extends GameCase {

    /**
     * Finds a widget by its resource name inside the fragment with this tag.
     */
    private View view(String tag, String name) {
        return ReflectResource.getInstance(activity).getWidgetView(shown(tag).getView(), name);
    }

    private void waitFor(final String tag) throws InterruptedException {
        runUntil(() -> shown(tag) != null && shown(tag).getView() != null);
    }

    private void type(String tag, String name, String text) {
        ((TextView) view(tag, name)).setText(text);
    }

    /** Clicks after a second, as a person would: the listeners drop a click that follows the last too closely. */
    private void click(String tag, String name) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view(tag, name).performClick();
    }

    private String lastSms() {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SdkServer")) {
            // The server logs each code it sends, and the code is the last six characters. The
            // latest such line wins.
            if (item.msg.startsWith("SMS to 13800138000: code ")) {
                code = item.msg.substring(item.msg.length() - 6);
            }
        }
        return code;
    }

    @Test
    public void roleReportOpensPhoneBindAndTheRightCodeShowsCustomerService() throws Exception {
        initAndLogin();
        JSBridge.reportData(AccountTest.ROLE);
        waitFor("sdk_phone_bind");
        // Pressing the gift button before any code is requested only shows a toast.
        click("sdk_phone_bind", "id_bind_phone_get_gift_btn");
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        type("sdk_phone_bind", "id_bind_phone_phone_num_text", "1380013800");
        click("sdk_phone_bind", "id_bind_phone_get_code_btn");
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        // A ten-digit number is refused locally: no code request reaches the server.
        assertFalse(server.requests.contains("/user/bindphonecode"));
        type("sdk_phone_bind", "id_bind_phone_phone_num_text", "13800138000");
        click("sdk_phone_bind", "id_bind_phone_get_code_btn");
        runUntil(() -> lastSms() != null);
        String code = lastSms();
        // Dropping the first digit gives a wrong code, which must be refused.
        type("sdk_phone_bind", "id_bind_phone_code_num_text", code.substring(1));
        click("sdk_phone_bind", "id_bind_phone_get_gift_btn");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type("sdk_phone_bind", "id_bind_phone_code_num_text", code);
        click("sdk_phone_bind", "id_bind_phone_get_gift_btn");
        waitFor("sdk_phone_bind_ok");
        assertEquals("800012345", ((TextView) view("sdk_phone_bind_ok", "id_bind_ok_kefu_text")).getText().toString());
        // The customer service line opens a mqqwpa view intent.
        click("sdk_phone_bind_ok", "id_bind_ok_kefu_text");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.getDataString().startsWith("mqqwpa://"));
    }

    /** A pay whose order comes back with sw 1 asks for storage, then opens the pay panel. */
    private void openPanel() throws InterruptedException {
        // A permission request is expected only while storage is not yet granted, so a second open
        // skips it.
        boolean asks = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0;
        JSBridge.pay(AccountTest.PAY);
        if (asks) {
            runUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // The request carries PermissionUtil.REQUEST_CODE.
            assertEquals(2003, request.requestCode);
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The answer is delivered by hand, with 0 as PERMISSION_GRANTED, because the request
            // itself is only recorded.
            activity.onRequestPermissionsResult(2003, request.requestedPermissions, new int[]{0});
        }
        waitFor("sdk_pay");
        while (shadowOf(activity).getNextStartedActivity() != null) {
            continue; // the permission request's own activity
        }
    }

    @Test
    public void payThroughThePanelReportsTheQueryAnswer() throws Exception {
        initAndLogin();
        openPanel();
        click("sdk_pay", "id_alipay_wechat_payTv");
        runUntil(() -> logged("pay onFailed"));
        // The order is unpaid, so the query after the pay button ends in onFailed, and the started
        // intent opens the pay page for this order.
        assertTrue(logged("pay onFailed cp-1 fail sw pay error"));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertTrue(page.getDataString().contains("/pay/page?orderID=" + SYSWPay.getPayParameter().getOrderId()));

        openPanel();
        // Marking the order paid on the server turns the same query into onSuccess.
        server.markPaid(SYSWPay.getPayParameter().getOrderId());
        click("sdk_pay", "id_alipay_wechat_payTv");
        runUntil(() -> logged("pay onSuccess"));
        assertTrue(logged("pay onSuccess sdkOrderID=" + SYSWPay.getPayParameter().getOrderId() + " cpOrderID=cp-1"));
    }

    @Test
    public void aDeniedStoragePermissionEndsThePayInOnFailed() throws Exception {
        initAndLogin();
        JSBridge.pay(AccountTest.PAY);
        runUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
        // -1 is PERMISSION_DENIED. The failure is reported before this call returns, with no
        // looper run.
        activity.onRequestPermissionsResult(2003, shadowOf(activity).getLastRequestedPermission().requestedPermissions,
                new int[]{-1});
        assertTrue(logged("pay onFailed cp-1 fail sw pay error"));
    }

    @Test
    public void eachMethodAndButtonSendsItsPayType() throws Exception {
        initAndLogin();
        openPanel();
        // Method and button together pick the payType: alipay pay 2, alipay QR 1, wechat pay 4,
        // wechat QR 3.
        String[][] cases = {{"id_payment_method_alipay", "id_alipay_wechat_payTv", "2"},
                {"id_payment_method_alipay", "id_alipay_wechat_qrTv", "1"},
                {"id_payment_method_wechat", "id_alipay_wechat_payTv", "4"},
                {"id_payment_method_wechat", "id_alipay_wechat_qrTv", "3"}};
        for (int i = 0; i < cases.length; i++) {
            String[] each = cases[i];
            // The panel closes after each query answer, so later rounds open it again directly.
            if (shown("sdk_pay") == null) {
                CustomerServiceUtil.startPay(activity, SYSWPay.getPayParameter(), "", "", SYSWPay.getRootUrl());
                waitFor("sdk_pay");
            }
            ((RadioGroup) view("sdk_pay", "id_payment_method_radiogroup"))
                    .check(ReflectResource.getInstance(activity).getWidgetViewID(each[0]));
            click("sdk_pay", each[1]);
            runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
            String url = shadowOf(activity).getNextStartedActivity().getDataString();
            assertTrue(each[0] + " " + each[1] + ": " + url, url.endsWith("payType=" + each[2]));
            final int answers = i + 1; // the order is not paid: each query's answer ends in onFailed
            runUntil(() -> shown("sdk_pay") == null && count("pay onFailed") == answers);
        }
    }

    @Test
    public void cardPayChecksNumberPasswordAndAmount() throws Exception {
        // No login here: the panel is opened directly for an order of 50.
        runUntil(() -> JSBridge.getSdkInietd());
        PayParameter parameter = new PayParameter();
        parameter.setOrderId("none");
        parameter.setAmount(50);
        CustomerServiceUtil.startPay(activity, parameter, "", "", "http://unused");
        waitFor("sdk_pay");
        ReflectResource resource = ReflectResource.getInstance(activity);
        ((RadioGroup) view("sdk_pay", "id_payment_method_radiogroup")).check(resource.getWidgetViewID("id_payment_method_phone"));
        assertEquals(View.VISIBLE, view("sdk_pay", "rechargeable_card").getVisibility());
        click("sdk_pay", "id_rechargeable_card_recharge_now");
        assertEquals("请输入充值卡卡号!", ShadowToast.getTextOfLatestToast());
        type("sdk_pay", "id_rechargeable_card_cardNum", "1234");
        click("sdk_pay", "id_rechargeable_card_recharge_now");
        assertEquals("请输入充值卡密码!", ShadowToast.getTextOfLatestToast());
        type("sdk_pay", "id_rechargeable_card_cardPwd", "5678");
        click("sdk_pay", "id_rechargeable_card_recharge_now");
        assertEquals("充值卡面额小于充值金额!", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        GridView grid = (GridView) view("sdk_pay", "id_rechargeable_card_gridView");
        grid.performItemClick(null, 4, 4); // 100
        click("sdk_pay", "id_rechargeable_card_recharge_now");
        // No new toast appears: number, password and a face value of at least 50 pass every check.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
