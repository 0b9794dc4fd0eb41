/*
 * Shows a fixed-ratio dialog that confirms a phone binding and offers a link out through qqUrl.
 * The caller sets qq and qqUrl before the dialog is shown. onCreateView loads the layout, drawable
 * and widgets by name through ReflectResource and puts qq into kefuText. onStart and
 * onConfigurationChanged size the window to 4:3 from the screen metrics. The gift button, the gift
 * text and kefuText all call jump to open qqUrl, while closeView only dismisses.
 */
package com.melmelia.sdk.p.widget;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmelia.sdk.crypto.QueryUtil;
import com.melmelia.sdk.p.listener.SafeClickListener;
import com.melmelia.sdk.p.resloader.ReflectResource;
import com.melmelia.sdk.pay.util.DisplayHelper;
import com.melmelia.sdk.pay.util.Logger;

public class PhoneBindOkDialog extends DialogFragment {

    private TextView getGiftBtn;
    private TextView getGiftText;
    private TextView kefuText;
    private ImageView closeView;

    /**
     * Ten dp converted to pixels, used as the margin unit in calculateDialogSize. It is set in
     * onCreateView, which runs before onStart reads it.
     */
    private int dp10;
    /**
     * Screen metrics in pixels, read in onCreateView and read again on every size calculation so
     * that rotation picks up new values.
     */
    private int statuHeight, screenHeight, screenWidth;

    private ReflectResource resource;

    private String qq, qqUrl;

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getQqUrl() {
        return qqUrl;
    }

    public void setQqUrl(String qqUrl) {
        this.qqUrl = qqUrl;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The loader must be set first, because the background, the layout and every widget lookup
        // below go through it.
        resource = ReflectResource.getInstance(getActivity());
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(resource.getDrawable("border_radius_gray"));
        // Touches outside the window do not dismiss the dialog; closeView does.
        getDialog().setCanceledOnTouchOutside(false);
        dp10 = DisplayHelper.getInstance(getActivity()).dpToPx(10.0F);
        statuHeight = DisplayHelper.getInstance(getActivity()).getStatusBarHeight();
        screenHeight = DisplayHelper.getInstance(getActivity()).getScreenHeight();
        screenWidth = DisplayHelper.getInstance(getActivity()).getScreenWidth();
        View view = resource.getLayoutView("layout_phone_bind_ok");
        initView(view);
        return view;
    }

    private void initView(View v) {
        // 初始化view
        findById(v);
        // 初始化点击事件
        initListener(v);
    }

    private void findById(View v) {
        closeView = (ImageView) resource.getWidgetView(v, "id_bind_ok_close");
        getGiftBtn = (TextView) resource.getWidgetView(v, "id_bind_ok_get_gift_btn");
        getGiftText = (TextView) resource.getWidgetView(v, "id_bind_ok_gift_get_text");
        kefuText = (TextView) resource.getWidgetView(v, "id_bind_ok_kefu_text");
        // qq is read only once, here, so setQq must be called before the view is created. A later
        // call does not change the label.
        kefuText.setText(qq);
    }

    private void initListener(View v) {
        closeView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                PhoneBindOkDialog.this.dismiss();
            }
        });

        // All three link-style views share jump, so each one opens the same qqUrl.
        getGiftBtn.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                jump();
            }
        });

        getGiftText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                jump();
            }
        });

        kefuText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                jump();
            }
        });
    }

    /**
     * Does nothing when qqUrl is blank. Otherwise it hands qqUrl to the system as a VIEW intent.
     * If starting that intent throws, for example because no installed app handles the link, the
     * error is printed and an alert appears. The alert's positive button opens an install page
     * with a second VIEW intent, and its negative button just closes the alert.
     */
    final void jump() {
        if (QueryUtil.isBlank(qqUrl)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

            new AlertDialog.Builder(getActivity()).setMessage("未检测到QQ客户端，请安装后重试。")
                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Uri uri = Uri.parse("https://im.qq.com");
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    @Override
    public void onStart() {
        // 设置dialog的width和height
        calculateDialogSize();
        // The size is applied before super.onStart shows the dialog, so the window appears at its
        // final size.
        super.onStart();
    }

    private void calculateDialogSize() {
        statuHeight = DisplayHelper.getInstance(getActivity()).getStatusBarHeight();
        screenHeight = DisplayHelper.getInstance(getActivity()).getScreenHeight();
        screenWidth = DisplayHelper.getInstance(getActivity()).getScreenWidth();
        int width = 0;
        int height = 0;
        // Landscape fits the height and derives a 4:3 width. With screenHeight 1080, statuHeight
        // 60 and dp10 30, height is 1080 - 60 - 60 = 960 and width is (960 / 3) * 4 = 1280.
        if (!DisplayHelper.isPortrait(getActivity())) {
            height = screenHeight - statuHeight - (dp10 << 1);
            width = (height / 3) << 2;
        } else {
            // Portrait leaves 20dp on each side and derives a 3:4 height. With screenWidth 1080
            // and dp10 30, width is 1080 - 120 = 960 and height is 720.
            width = screenWidth - (dp10 << 2);
            height = width * 3 / 4;
        }
        Logger.info("statuHeight is " + statuHeight + " screenHeight is " + screenHeight
            + " screenWidth is " + screenWidth + " height is " + height);
        getDialog().getWindow().setLayout(width, height);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes after rotation, because both the stored metrics and the chosen branch depend
        // on orientation.
        calculateDialogSize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
