package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.melmelia.sdk.SdkConfig;

import java.util.Base64;

import org.junit.Test;

public class InitTest extends GameCase {

    @Test
    public void initEndsInTheGameNotifierAfterTheWebSplash() throws Exception {
        assertTrue(activity.mSplashDialog.isShowing());
        runUntil(() -> shown("sdk_splash") != null);
        assertEquals("/user/init", server.requests.get(0));
        assertFalse("init waits for the web splash", JSBridge.getSdkInietd());
        runUntil(() -> JSBridge.getSdkInietd());
        assertTrue(logged("init onSuccess"));
    }

    @Test
    public void splashLinkFetchesDataAndOpensTheDecodedUrl() throws Exception {
        runUntil(() -> shown("sdk_splash") != null && shown("sdk_splash").getView() != null);
        // The splash fragment's root holds a layout whose first child is the WebView.
        RelativeLayout page = (RelativeLayout) ((android.view.ViewGroup) shown("sdk_splash").getView()).getChildAt(0);
        WebView webView = (WebView) page.getChildAt(0);
        String data = Base64.getEncoder().withoutPadding() // unpadded, as links may carry it
                .encodeToString((SdkConfig.getInstance().getServerUrl() + "/splash/click").getBytes("UTF-8"));
        String url = "aHR0cHM6Ly9leGFtcGxlLmNvbS9nYW1l"; // https://example.com/game
        // A doclick link is intercepted by the WebView client instead of loading in the page.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "doclick://package=Y29tLm5vdC5pbnN0YWxsZWQ=&data=" + data + "&url=" + url);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/game", started.getDataString());
        // The data address is fetched in the background, so the looper runs until the request
        // arrives.
        runUntil(() -> server.requests.contains("/splash/click"));
    }

    @Test
    public void loadingScreenFollowsTheScript() throws Exception {
        SplashDialog splash = activity.mSplashDialog;
        JSBridge.setTips(new org.json.JSONArray("[\"Tip one\"]"));
        JSBridge.setFontColor("#112233");
        JSBridge.bgColor("#445566");
        // 42.7 shows as 42%: the fraction is cut off, not rounded.
        JSBridge.loading(42.7);
        JSBridge.showTextInfo(false);
        runUntil(() -> splash.percentView.getText().toString().equals("42%"));
        assertEquals("Tip one", splash.tipView.getText().toString());
        // A #RRGGBB colour is read as fully opaque, hence the FF alpha.
        assertEquals(0xFF112233, splash.tipView.getCurrentTextColor());
        assertEquals(0xFF445566, ((android.graphics.drawable.ColorDrawable) splash.layout.getBackground()).getColor());
        // The hidden percent keeps its layout space: INVISIBLE, not GONE.
        assertEquals(android.view.View.INVISIBLE, splash.percentView.getVisibility());
        JSBridge.hideSplash();
        runUntil(() -> !splash.isShowing());
    }
}
