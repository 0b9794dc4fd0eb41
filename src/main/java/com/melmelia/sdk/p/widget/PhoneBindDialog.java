/*
 * Binds a phone number to the current user in two network steps. getPhoneCode checks the number,
 * starts a 30-second countdown that blocks repeat requests, and asks the server for a code; a
 * successful reply stores codeToken and rPhone. tryBindPhone sends those two stored values with
 * the typed 6-digit code. On success it dismisses the dialog and, if the reply has a non-blank
 * "kf", opens customer service on the main thread. The window is resized to a 4:3 box in onStart
 * and after each configuration change, and the countdown is cancelled in both dismiss and
 * onDestroy.
 */
package com.melmelia.sdk.p.widget;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmelia.sdk.SDKManager;
import com.melmelia.sdk.crypto.QueryUtil;
import com.melmelia.sdk.http.HttpResultCallback;
import com.melmelia.sdk.p.listener.SafeClickListener;
import com.melmelia.sdk.p.resloader.ReflectResource;
import com.melmelia.sdk.pay.util.CustomerServiceUtil;
import com.melmelia.sdk.pay.util.DisplayHelper;
import com.melmelia.sdk.pay.util.Logger;
import com.melmelia.sdk.pay.util.PayApi;

import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneBindDialog extends DialogFragment {

    private int    dp10;
    private int statuHeight;
    private int screenHeight;
    private int screenWidth;

    private ImageView closeView;        //关闭

    private TextView getCodeBtn;        //获取验证码
    private TextView getGiftBtn;        //领取礼包

    private EditText phoneNumText;      //手机号
    private EditText phoneCodeText;     //验证码

    private ReflectResource resource;

    private PhoneCodeCountDownTimer timer;    //倒计时
    /**
     * canGetCode is false while the countdown runs and becomes true again in onFinish. isGetCode
     * becomes true as soon as a code request is sent, before any reply arrives, and is never set
     * back to false.
     */
    boolean canGetCode = true;                //是否可以点击获取验证码的标志
    boolean isGetCode = false;                //是否已经获取过验证码

    /**
     * Both values are cleared on every new code request and are filled only by a reply whose
     * "code" is 1. While either one is blank, tryBindPhone refuses to send.
     */
    String rPhone;      //返回的手机号
    String codeToken;   //唯一验证参数

    private String rootUrl;
    
    public String getRootUrl() {
        return rootUrl;
    }

    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // resource has to be set before getLayoutView and findById use it.
        resource = ReflectResource.getInstance(getActivity());
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(resource.getDrawable("border_radius_gray"));
        getDialog().setCanceledOnTouchOutside(false);
        // dp10 is the margin unit used by calculateDialogSize. onCreateView runs before onStart,
        // so it is set by the time it is needed.
        dp10 = DisplayHelper.getInstance(getActivity()).dpToPx(10);
        statuHeight = DisplayHelper.getInstance(getActivity()).getStatusBarHeight();
        screenHeight = DisplayHelper.getInstance(getActivity()).getScreenHeight();
        screenWidth = DisplayHelper.getInstance(getActivity()).getScreenWidth();
        View root = resource.getLayoutView("layout_phone_bind");
        initView(root);
        return root;
    }

    private void initView(View root) {
        findById(root);
        initListener(root);
    }

    private void findById(View root) {
        closeView = (ImageView) resource.getWidgetView(root, "id_bind_phone_close");
        getCodeBtn = (TextView) resource.getWidgetView(root, "id_bind_phone_get_code_btn");
        getGiftBtn = (TextView) resource.getWidgetView(root, "id_bind_phone_get_gift_btn");
        phoneNumText = (EditText) resource.getWidgetView(root, "id_bind_phone_phone_num_text");
        phoneCodeText = (EditText) resource.getWidgetView(root, "id_bind_phone_code_num_text");
    }

    private void initListener(View root) {
        closeView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        getCodeBtn.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // While the countdown runs, taps are ignored, so only one code request goes out
                // per 30 seconds.
                if (canGetCode) {
                    getPhoneCode();
                }
            }
        });
        getGiftBtn.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A tap before any code request only shows a toast.
                if (isGetCode) {
                    tryBindPhone();
                } else {
                    Toast.makeText(getActivity(),"请先获取验证码",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //检查手机号
    private boolean isPhoneNum(String phone) {
        // The length is checked before the regex. "12345678901" passes, while "02345678901" fails
        // because the first digit must be 1.
        if(phone == null || phone.length() != 11){
            return false;
        }
        Pattern p = Pattern
                .compile("^1\\d{10}$");
        Matcher matcher = p.matcher(phone);
        return matcher.matches();
    }

    //检查验证码
    private boolean isCode(String code){
        // The input must be exactly six digits: "123456" passes and "12345a" fails.
        if(code == null || code.length() != 6){
            return false;
        }
        Pattern p = Pattern
                .compile("^\\d{6}$");
        Matcher matcher = p.matcher(code);
        return matcher.matches();
    }

    //获取验证码
    final void getPhoneCode() {
        String phone = phoneNumText.getText().toString().trim();
        if(!isPhoneNum(phone)){
            Toast.makeText(getActivity(),"请输入11位手机号",Toast.LENGTH_SHORT).show();
            return;
        }
        // The UI state is changed before the request is sent, so the button is already locked
        // while the call is in flight.
        isGetCode = true;
        canGetCode = false;
        rPhone = "";
        codeToken = "";
        // Hex ARGB color for the waiting state; onFinish sets a different color back.
        getCodeBtn.setTextColor(0xE6616161);
        getCodeBtn.setText("获取验证码" + "(30)");
        // Runs for 30000 ms with a tick every 1000 ms; each tick rewrites the remaining seconds on
        // the button.
        timer = new PhoneCodeCountDownTimer(30 * 1000, 1000);
        timer.start();
        PayApi.bindPhoneCode(rootUrl,phone, new HttpResultCallback() {
            @Override
            public void onSuccessCall(JSONObject res) {
                try {
                    // Only a reply with "code" equal to 1 and a "data" object counts. A missing
                    // field leaves its value as the empty string.
                    if(res.has("code") && res.getInt("code") == 1 && res.has("data")){
                        JSONObject json = res.getJSONObject("data");
                         if(json.has("codeToken")){
                            codeToken = json.getString("codeToken");
                         }
                        if(json.has("phone")){
                            rPhone = json.getString("phone");
                        }
                    }
                }catch (Throwable e){
                    // rethrow passes the caught exception on unchanged, including a checked
                    // JSONException, without wrapping it.
                    throw rethrow(e);
                }
            }
            // On an error reply, codeToken and rPhone stay empty and the countdown keeps running,
            // so a later bind attempt ends in the "验证码错误" toast.
            @Override
            public void onErrorCall(String res) {

            }
        });
    }

    //绑定手机号
    final void tryBindPhone() {

        String code = phoneCodeText.getText().toString().trim();

        // All three checks must pass; any single failure shows the same toast.
        if(!QueryUtil.isBlank(rPhone) && !QueryUtil.isBlank(codeToken) && isCode(code)){
            PayApi.bindPhone(rootUrl,rPhone,codeToken,code, new HttpResultCallback() {
                @Override
                public void onSuccessCall(JSONObject res) {
                    try {
                        if(res.has("code") && res.getInt("code") == 1 && res.has("data")){
                            JSONObject json = res.getJSONObject("data");
                            final String kf;
                            if(json.has("kf")){
                                kf = json.getString("kf");
                            } else {
                                kf = "";
                            }
                            // The Activity is taken before dismiss, so the posted Runnable still
                            // holds it after the fragment is removed.
                            final Activity activity = getActivity();
                            dismiss();
                            // kf defaults to "", so a missing or whitespace-only value skips
                            // customer service.
                            boolean isOk = (kf != null) && kf.trim().length() != 0;
                            if(isOk){
                                SDKManager.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CustomerServiceUtil.showCustomerService(activity,kf);
                                    }
                                });
                            }
                        }
                    }catch (Throwable e){
                        throw rethrow(e);
                    }
                }
                @Override
                public void onErrorCall(String res) {

                }
            });
        } else {
            Toast.makeText(getActivity(),"验证码错误",Toast.LENGTH_SHORT).show();
        }
    }

    // 原样抛出异常（包括受检异常）
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void onStart() {
        // The size is set before super.onStart shows the dialog, so the dialog opens at its final
        // size.
        calculateDialogSize();
        super.onStart();
    }

    private void calculateDialogSize() {
        // 横屏按可用高度计算宽度，竖屏按宽度计算高度，宽高比为4:3
        int dialogW;
        int dialogH;
        // The dimensions are read again because they change when the screen rotates.
        statuHeight = DisplayHelper.getInstance(getActivity()).getStatusBarHeight();
        screenHeight = DisplayHelper.getInstance(getActivity()).getScreenHeight();
        screenWidth = DisplayHelper.getInstance(getActivity()).getScreenWidth();

        if (!DisplayHelper.isPortrait(getActivity())) {
            // In landscape, screenHeight 1080, status bar 72 and dp10 30 give 1080 - 72 - 60 = 948
            // for the height. The width is 948 / 3 * 4 = 1264; the division happens first and
            // truncates.
            dialogH = (screenHeight - statuHeight - (dp10 << 1));
            dialogW = dialogH / 3 * 4;
        } else {
            // In portrait, screenWidth 1080 and dp10 30 give a width of 1080 - 120 = 960 and a
            // height of 960 * 3 / 4 = 720.
            dialogW = screenWidth - (dp10 << 2);
            dialogH = dialogW * 3 / 4;
        }
        Logger.info("statuHeight is " + statuHeight + " screenHeight is " + screenHeight +
                " screenWidth is " + screenWidth + " height is " + dialogH);
        getDialog().getWindow().setLayout(dialogW, dialogH);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        calculateDialogSize();
    }

    @Override
    public void dismiss() {
        // The countdown is cancelled so that onTick and onFinish stop updating a dialog that is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // If the normal dismiss throws, for example once the Activity's state has been saved, the
        // code falls back to dismissAllowingStateLoss. A second failure is swallowed.
        try {
            super.dismiss();
        } catch (Exception e) {
            try {
                super.dismissAllowingStateLoss();
            } catch (Exception e2) {
            }
        }
    }

    @Override
    public void onDestroy() {
        // This covers a fragment that is destroyed without going through dismiss.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * This is an inner class, so it reads and writes canGetCode and getCodeBtn on the enclosing
     * dialog.
     */
    class PhoneCodeCountDownTimer extends CountDownTimer {

        public PhoneCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            canGetCode = true;
            // getCodeBtn is checked for null before use.
            if (getCodeBtn != null) {
                getCodeBtn.setTextColor(0xFF5EBC44);
                getCodeBtn.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (getCodeBtn != null) {
                // Integer division truncates, so 29400 ms shows as 29.
                getCodeBtn.setText("获取验证码" + "(" + millisUntilFinished / 1000 + ")");
            }
        }

    }
}
