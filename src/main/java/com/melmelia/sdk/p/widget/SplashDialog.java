/*
 * Shows a full-screen splash page in a WebView with a skip label, and marks server init done in
 * InitManager once the splash ends. The caller sets the page with setUrl before showing the
 * dialog. onCreateView builds the views in code and calls startSplash, which configures the
 * WebView, routes its link clicks and starts a six-second countdown. Either the countdown or the
 * skip label reaches stopSplash, which dismisses the dialog and notifies InitManager. The dismiss
 * override cancels the timer and destroys the WebView before the fragment itself is dismissed.
 */
package com.melmelia.sdk.p.widget;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melmelia.sdk.crypto.PackageUtils;
import com.melmelia.sdk.crypto.Base64Codec;
import com.melmelia.sdk.crypto.QueryUtil;
import com.melmelia.sdk.flow.InitManager;
import com.melmelia.sdk.http.HttpAsyncUtils;
import com.melmelia.sdk.http.HttpResultCallback;
import com.melmelia.sdk.p.listener.SafeClickListener;
import com.melmelia.sdk.pay.util.DisplayHelper;
import com.melmelia.sdk.pay.util.DrawableFactory;
import com.melmelia.sdk.pay.util.IntentUtils;
import com.melmelia.sdk.pay.util.Logger;

import org.json.JSONObject;

import java.util.Map;

public class SplashDialog extends DialogFragment {

	private WebView webView;
	private TextView skipButton;
	private String url;
	/**
	 * True between startSplash and stopSplash. It keeps startSplash from running twice and
	 * stopSplash from notifying InitManager twice.
	 */
	private boolean isSplash;
	private MyCountDownTimer timer;
	private LinearLayout linearLayout;
	private RelativeLayout relativeLayout;
	/**
	 * True between onStart and onStop; calculateDialogSize resizes the window only while it is
	 * set.
	 */
	private boolean isStart = false;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog()
				.getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A transparent window background, so only the white content layout is visible.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getDialog().setCanceledOnTouchOutside(false);
		createView();
		// url must already be set with setUrl, since it is loaded here.
		startSplash(url);
		return linearLayout;
	}

	/**
	 * Builds the view tree in code: a full-size LinearLayout holds a white RelativeLayout. Inside
	 * it, the WebView fills the space and the skip label sits in the top-right corner with 10dp
	 * margins. Each view is kept in a field so that dismiss can detach it later.
	 */
	protected void createView() {
		linearLayout = new LinearLayout(getActivity());
		LinearLayout.LayoutParams Layoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(Layoutparams);
		relativeLayout = new RelativeLayout(getActivity());
		RelativeLayout.LayoutParams RelativeLayoutparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		relativeLayout.setBackgroundColor(Color.WHITE);
		relativeLayout.setVisibility(View.VISIBLE);
		webView = new WebView(getActivity());
		RelativeLayout.LayoutParams WebViewparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		relativeLayout.addView(webView, WebViewparams);
		skipButton = new TextView(getActivity());
		RelativeLayout.LayoutParams skipButtonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		skipButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
				RelativeLayout.TRUE);
		skipButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		skipButtonParams.rightMargin = skipButtonParams.topMargin = DisplayHelper
				.getInstance(getActivity()).dpToPx(10.0F);
		GradientDrawable backgroundNormal = DrawableFactory.createBackground(
				DisplayHelper.getInstance(getActivity()).dpToPx(6.0F), "#44ffffff");
		// setBackground exists from API 16; older versions need setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			skipButton.setBackground(backgroundNormal);
		} else {
			skipButton.setBackgroundDrawable(backgroundNormal);
		}
		int padding = DisplayHelper.getInstance(getActivity()).dpToPx(10.0F);
		skipButton.setPadding(padding, padding, padding, padding);
		skipButton.setTextSize(14);
		skipButton.setTextColor(0xffffAEAE);
		// Starts at 5 to match the countdown's first whole-second value.
		skipButton.setText("跳过(5)");
		relativeLayout.addView(skipButton, skipButtonParams);
		linearLayout.addView(relativeLayout, RelativeLayoutparams);
		// Keeps the label drawn above the WebView, which fills the same parent.
		skipButton.bringToFront();
		skipButton.setOnClickListener(new SafeClickListener() {
			@Override
			protected void onNoDoubleClick(View view) {
				stopSplash();
			}
		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void startSplash(String url) {
		if (isSplash) {
			return;
		}
		isSplash = true;
		// Turns off zoom controls and scroll bars, prefers cached content, enables JavaScript and
		// fits the page to the screen width.
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setHorizontalScrollBarEnabled(false);//水平不显示
		webView.setVerticalScrollBarEnabled(false); //垂直不显示
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.info("url is " + url);
				if (url.startsWith("doclick://")) {
					Map<String, String> params = QueryUtil
							.parseQuery(url.substring("doclick://".length()));
					String pkg = params.get("package");
					String u = params.get("url");
					String data = params.get("data");
					if (!QueryUtil.isBlank(pkg)) {
						pkg = Base64Codec.decode(pkg);
					}
					if (!QueryUtil.isBlank(u)) {
						u = Base64Codec.decode(u);
					}
					if (!QueryUtil.isBlank(data)) {
						data = Base64Codec.decode(data);
						// data is requested with GET purely as a side effect; the response and any
						// error are ignored.
						HttpAsyncUtils.get(data, new HttpResultCallback() {
							@Override
							public void onErrorCall(String res) {
								
							}
							@Override
							public void onSuccessCall(JSONObject jsonObject) {
							
							}
						});
					}
					// An installed package with a launch intent takes priority: it is started and
					// the url value is not used.
					if (!QueryUtil.isBlank(pkg)) {
						final Activity activity = getActivity();
						if (PackageUtils.isInstalled(activity, pkg)) {
							PackageManager packageManager = activity
									.getPackageManager();
							Intent intent = packageManager
									.getLaunchIntentForPackage(pkg);
							if (intent != null) {
								startActivity(intent);
								return true;
							}
						}
					}
					if (!QueryUtil.isBlank(u)) {
						// If IntentUtils.getUrl finds nothing for u, u is opened as a plain VIEW
						// intent and a failure is only printed. Otherwise IntentUtils.open handles
						// u.
						if (QueryUtil.isBlank(IntentUtils.getUrl(u))) {
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(u));
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							IntentUtils.open(u, getActivity());
						}
					}
				} else if (url.startsWith("http:") || url.startsWith("https:")) {
					// Plain web links stay inside the splash WebView.
					view.loadUrl(url);
				} else {
					// Any other scheme goes to the system as a VIEW intent. If that throws, the
					// error is printed and the splash stays open.
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return true;
			}
		});
		// Six seconds with one-second ticks. Each tick shows the whole seconds left, so 4999 ms
		// left displays 4.
		timer = new MyCountDownTimer(6000, 1000);
		timer.start();
	}

	/**
	 * Acts only while isSplash is set, so a skip click and the timer finishing cannot both report.
	 * The dialog is dismissed first; then InitManager is told that server init is done and asked
	 * to send the init result.
	 */
	public void stopSplash() {
		if (isSplash) {
			isSplash = false;
			dismiss();
			InitManager.getInstance().markServerInitDone();
			InitManager.getInstance().notifyInitResult();
		}
	}

	public void setUrl(String url) {
		this.url = url;
	}

	private void calculateDialogSize() {
		if(!isStart) return;
		// Leaves the window alone when there is no dialog or window to size.
		if (getDialog() != null && getDialog().getWindow() != null) {
			getDialog().getWindow().setLayout(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
		}
	}

	@Override
	public void onStart() {
		// Set before calculateDialogSize, which would otherwise return early.
		isStart = true;
		// 设置dialog的width和height
		calculateDialogSize();
		super.onStart();
	}

	@Override
	public void onStop() {
		isStart = false;
		super.onStop();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		calculateDialogSize();
	}

	@Override
	public void dismiss() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (webView != null) {
			if (relativeLayout != null) {
				relativeLayout.removeView(webView);
			}
			webView.removeAllViews();
			webView.clearHistory();
			webView.clearCache(true);
			webView.loadUrl("about:blank");
			webView.destroy();
			webView = null;
		}
		if (skipButton != null) {
			if (relativeLayout != null) {
				relativeLayout.removeView(skipButton);
			}
			skipButton = null;
		}
		if (relativeLayout != null) {
			if (linearLayout != null) {
				linearLayout.removeView(relativeLayout);
			}
			relativeLayout = null;
		}
		// If a normal dismiss throws, for example after the activity has saved its state,
		// dismissAllowingStateLoss is tried and any further error is ignored.
		try {
			super.dismiss();
		} catch (Exception e) {
			try {
				super.dismissAllowingStateLoss();
			} catch (Exception error) {
			}
		}
	}

	/**
	 * Non-static inner class, so it reads the dialog's skipButton and calls stopSplash. Both
	 * callbacks check skipButton for null because dismiss clears it.
	 */
	class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			if (skipButton != null) {
				// Shows 0, then ends the splash the same way the skip label does.
				skipButton.setText("跳过(0)");
			}
			stopSplash();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			if (skipButton != null) {
				skipButton.setText("跳过(" + (millisUntilFinished / 1000) + ")");
			}
		}
	}
}
