/*
 * Shows a payment dialog for the role and amount held in a PayParameter and starts a payment with
 * the method the player picks. Callers set the parameter, the qq text, qqUrl and rootUrl before
 * the view is created. onCreateView inflates a layout by name through ReflectResource, and only
 * when the parameter is set does it bind the widgets, fill both panels and attach listeners. The
 * top radio group drives the shared status and payType fields and swaps panels; the pay buttons
 * turn status into a payType index and send payTypeArray[payType] to PayApi.startPay with this
 * fragment as callback. onSuccessCall opens the returned URL or shows the server message, and
 * onErrorCall reports failure through SYSWPay's callback.
 */
package com.melmelia.sdk.p.widget;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melmelia.sdk.http.HttpResultCallback;
import com.melmelia.sdk.pay.SYSWPay;
import com.melmelia.sdk.p.bean.PayParameter;
import com.melmelia.sdk.p.listener.SafeClickListener;
import com.melmelia.sdk.p.resloader.ReflectResource;
import com.melmelia.sdk.pay.util.CustomerServiceUtil;
import com.melmelia.sdk.pay.util.DisplayHelper;
import com.melmelia.sdk.pay.util.Logger;
import com.melmelia.sdk.pay.util.PayApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值方式选择
 */
public class VerifyMethodDialog extends DialogFragment implements HttpResultCallback {
    /** 支付宝 */
    private static final int ALIPAY = 0;
    /** 支付宝扫码 */
    private static final int ALIPAYQR = 1;
    /** 微信支付 */
    private static final int WECHAT = 2;
    /** 微信扫码 */
    private static final int WECHATQR = 3;
    /** 移动 */
    private static final int CMCC = 4;
    /** 联通 */
    private static final int WCDMA = 5;
    /** 电信 */
    private static final int CDMA = 6;
    /** 支付方式对应的请求类型 */
    int[] payTypeArray = new int[]{WECHAT, ALIPAYQR, CMCC, WECHATQR, 7, 8, 9};
    /** 默认充值档位 */
    int[] denominations = new int[]{10, 20, 30, 50, 100, 200, 300, 500};
    /** 电信 CDMA 档位 */
    int[] cdmaDenominations = new int[]{10, 20, 30, 50, 100, 200, 300};

    /** 屏幕宽度 */
    private int screenWidth;
    /** 屏幕高度 */
    private int screenHeight;
    /** 状态条高度 */
    private int statuHeight;
    /** 10dp 对应的像素 */
    private int dp10;
    /** 当前context */
    Context mContext;
    /** 组件资源加载器 */
    ReflectResource resource;
    /**
     * Created in setCardPayView and then shared by the grid click, both radio-group listeners and
     * the card validation; it stays null when payParameter was never set, which is why the method
     * listener checks it before resetting.
     */
    DenominationAdapter adapter;
    /** 支付参数 */
    PayParameter payParameter;
    /** 选中支付方式 */
    int payType;
    /** 客服QQ号码 */
    private String qq = "";
    /** QQ链接 */
    String qqUrl = "";
    /** 请求路径 */
    private String rootUrl = "";
    /** 0: 支付宝, 1: 微信, 2: 充值卡 */
    int status = 0;

    /** 支付方式选择器 */
    private RadioGroup radioGroup;
    /** 关闭按钮 */
    private ImageView closeView;
    /** 充值卡选择View */
    private View cardPayView;
    /** 支付宝,微信支付View */
    private View alipayWechatPayView;
    /** 充值 帐号 */
    private TextView alipayWechatAccountTv, cardAccountTv;
    /** 充值 金额 */
    private TextView alipayWechatAmountTv, cardAmountTv;
    /** 充值 QQ */
    private TextView alipayWechatQqTv, cardQqTv;
    /** 充值二维码 */
    private TextView alipayWechatQrTv;
    /** 支付按钮 */
    TextView alipayWechatPayTv;
    /** 立即充值按钮 */
    private TextView cardPayTv;
    /** 面额选择器 */
    private GridView cardGridView;
    /** 充值卡密输入框 */
    EditText cardNumEt, cardPwdEt;
    /** 充值卡类型选择器 */
    RadioGroup cardRadioGroup;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // These three fields are set here, before onStart calls calculateDialogSize, which reads
        // both mContext and dp10.
        mContext = getActivity();
        resource = ReflectResource.getInstance(mContext);
        dp10 = DisplayHelper.getInstance(mContext).dpToPx(10.0F);

        // The layout and every widget below are looked up by resource name through ReflectResource
        // rather than by generated ids.
        View view = resource.getLayoutView("layout_pay");
        // Clearing FLAG_ALT_FOCUSABLE_IM makes the window's input-method behaviour follow its
        // focusable views, so the keyboard can open for the card number and password fields.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // 去除标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置背景
        getDialog().getWindow().setBackgroundDrawable(resource.getDrawable("border_radius_gray"));
        // 设置点击外部不能关闭
        getDialog().setCanceledOnTouchOutside(false);
        // initView binds nothing when payParameter is null, so setSYSWPayParameter must run before
        // the dialog is shown.
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        // The window size is set before super.onStart, which is where DialogFragment shows its
        // dialog.
        calculateDialogSize();
        super.onStart();
    }

    /**
     * 根据屏幕尺寸计算窗口大小
     */
    private void calculateDialogSize() {
        statuHeight = DisplayHelper.getInstance(mContext).getStatusBarHeight();
        screenHeight = DisplayHelper.getInstance(mContext).getScreenHeight();
        screenWidth = DisplayHelper.getInstance(mContext).getScreenWidth();
        int height;
        int width;
        // In landscape the shorter screen side is the height budget, minus the status bar and 10dp
        // on each side, and the width is four thirds of that; e.g. 1920x1080 with a 72px bar and
        // dp10 = 30 gives height 1080 - 72 - 60 = 948 and width (948 / 3) * 4 = 1264.
        if (!DisplayHelper.isPortrait(mContext)) {
            int tempHeight = screenHeight > screenWidth ? screenWidth : screenHeight;
            height = tempHeight - statuHeight - (dp10 << 1);
            width = ((height / 3) << 2);
        } else {
            // In portrait the width leaves 10dp in total and the height is four fifths of it; e.g.
            // 1080 wide with dp10 = 30 gives 1050 by (1050 * 4) / 5 = 840.
            width = screenWidth - dp10;
            height = ((width << 2) / 5);
        }
        Logger.info("statuHeight is " + statuHeight + " screenHeight is " + screenHeight + " screenWidth is " +
                screenWidth + " height is " + height);
        getDialog().getWindow().setLayout(width, height);
    }

    /**
     * 当屏幕旋转时， 重新调整窗口大小
     *
     * @param newConfig 新配置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resizes the window for the new orientation using the same formula as onStart.
        calculateDialogSize();
    }

    public void setSYSWPayParameter(PayParameter payParams) {
        // toString is called on the argument for logging, so a null argument throws here.
        Logger.info("payParams is " + payParams.toString());
        this.payParameter = payParams;
    }

    /**
     * Shown as plain text in both panels when the views are filled, so it must be set before the
     * dialog is shown.
     */
    public void setQq(String qq) {
        this.qq = qq;
    }

    /**
     * Read only when the qq text is clicked, so it can be changed until then.
     */
    public void setQqUrl(String qqUrl) {
        this.qqUrl = qqUrl;
    }

    /**
     * Base URL passed to PayApi.startPay and to CustomerServiceUtil.openUrl.
     */
    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    /**
     * 初始化布局
     *
     * @param mView 父布局
     */
    private void initView(View mView) {
        Logger.info("initView");
        if (payParameter != null) {
            findById(mView);
            // Both panels are filled before initListener because its radioGroup.check call fires
            // the method listener, which uses the adapter created in setCardPayView.
            setAlipayWechatPayView();
            setCardPayView();
            initListener(mView);
        }
    }

    /**
     * findViewById
     *
     * @param mView 父布局
     */
    private void findById(View mView) {
        radioGroup = (RadioGroup) resource.getWidgetView(mView, "id_payment_method_radiogroup");
        closeView = (ImageView) resource.getWidgetView(mView, "id_payment_method_close");

        cardPayView = resource.getWidgetView(mView, "rechargeable_card");
        alipayWechatPayView = resource.getWidgetView(mView, "alipay_wechat");

        alipayWechatAccountTv = (TextView) resource.getWidgetView(mView, "id_alipy_wechat_account");
        alipayWechatAmountTv = (TextView) resource.getWidgetView(mView, "id_alipy_wechat_amount");
        alipayWechatQqTv = (TextView) resource.getWidgetView(mView, "id_alipy_wechat_qq");
        alipayWechatPayTv = (TextView) resource.getWidgetView(mView, "id_alipay_wechat_payTv");
        alipayWechatQrTv = (TextView) resource.getWidgetView(mView, "id_alipay_wechat_qrTv");

        cardAccountTv = (TextView) resource.getWidgetView(mView, "id_rechargeable_card_type_account");
        cardAmountTv = (TextView) resource.getWidgetView(mView, "id_rechargeable_card_type_amount");
        cardQqTv = (TextView) resource.getWidgetView(mView, "id_rechargeable_card_qq");
        cardPayTv = (TextView) resource.getWidgetView(mView, "id_rechargeable_card_recharge_now");
        cardGridView = (GridView) resource.getWidgetView(mView, "id_rechargeable_card_gridView");
        cardNumEt = (EditText) resource.getWidgetView(mView, "id_rechargeable_card_cardNum");
        cardPwdEt = (EditText) resource.getWidgetView(mView, "id_rechargeable_card_cardPwd");
        cardRadioGroup = (RadioGroup) resource.getWidgetView(mView, "id_rechargeable_card_type_radiogroup");

        // 隐藏手机支付
        resource.getWidgetView(mView, "id_payment_method_phone").setVisibility(View.GONE);
    }

    /**
     * 初始化点击事件监听器
     *
     * @param mView rootView
     */
    private void initListener(View mView) {
        closeView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                // Ids are resolved by name on each change and compared with the checked id.
                int phoneId = resource.getWidgetViewID("id_payment_method_phone");
                int alipayId = resource.getWidgetViewID("id_payment_method_alipay");

                // The phone method shows the card panel (1); any other choice shows the shared
                // panel (0).
                setViewVisibility((id == phoneId) ? 1 : 0);
                alipayWechatPayTv.setText((id == alipayId) ? "支付宝支付" : "微信支付");

                // Maps the checked id to status: the alipay id gives 0, the phone id gives 2 and
                // any other id gives 1.
                status = (id == alipayId) ? 0 : ((id == phoneId) ? 2 : 1);

                // Switching to cards resets payType to CMCC, selects the first denomination,
                // clears both inputs and checks the CMCC card type, which in turn runs the
                // card-type listener and restores the default list.
                if (id == phoneId) {
                    payType = CMCC;
                    if (adapter != null) {
                        adapter.setCurrentItem(0);
                        cardNumEt.setText("");
                        cardPwdEt.setText("");
                        cardRadioGroup.check(resource.getWidgetViewID("id_rechargeable_card_type_CMCC"));
                    }
                }
            }
        });

        // The listener is attached first so that this check runs it and sets status 0, the shared
        // panel and the button text for the initial state.
        radioGroup.check(resource.getWidgetViewID("id_payment_method_alipay"));
        RadioButton radioButton = (RadioButton) resource.getWidgetView(mView, "id_payment_method_alipay");
        radioButton.setBackgroundColor(resource.getColor("pay_bt_bg"));

        setOnClickListener();
    }

    private void setOnClickListener() {
        alipayWechatPayTv.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // payType is used as an index into payTypeArray: status 0 sets ALIPAY (0) and
                // sends payTypeArray[0] = 2, and status 1 sets WECHAT (2) and sends
                // payTypeArray[2] = 4.
                if (status == 0) {
                    payType = ALIPAY;
                } else if (status == 1) {
                    payType = WECHAT;
                }
                pay(payTypeArray[payType]);
            }
        });

        alipayWechatQrTv.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Status 0 sets ALIPAYQR (1) and sends payTypeArray[1] = 1; status 1 sets WECHATQR
                // (3) and sends payTypeArray[3] = 3.
                if (status == 0) {
                    payType = ALIPAYQR;
                } else if (status == 1) {
                    payType = WECHATQR;
                }
                pay(payTypeArray[payType]);
            }
        });

        cardPayTv.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only the card status (2) goes on to validation.
                if (status == 0 || status == 1) {
                    return;
                }

                String num = cardNumEt.getText().toString();
                String pwd = cardPwdEt.getText().toString();
                String msg = null;

                // The checks run in order and the first one that fails shows its toast; e.g. with
                // 20 selected and an amount of 30 the number and password pass but the
                // denomination check fails.
                if (TextUtils.isEmpty(num)) {
                    msg = "请输入充值卡卡号!";
                } else if (TextUtils.isEmpty(pwd)) {
                    msg = "请输入充值卡密码!";
                } else if (adapter.getDenomination() < payParameter.getAmount()) {
                    msg = "充值卡面额小于充值金额!";
                }

                if (msg != null) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });

        alipayWechatQqTv.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A null or whitespace-only URL makes the click do nothing.
                boolean noQqUrl = (qqUrl == null || qqUrl.trim().length() == 0);
                if (noQqUrl) {
                    return;
                }

                // If starting the view intent throws, for example when no app can handle the URL,
                // an alert offers to open an install page in the browser instead.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                    getActivity().startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    new AlertDialog.Builder(getActivity())
                            .setMessage("未检测到QQ客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri uri = Uri.parse("https://im.qq.com");
                                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            }
        });
    }

    /**
     * 根据参数设置选择View的可见性
     *
     * @param id id
     */
    final void setViewVisibility(int id) {

        // Each branch changes a visibility only when it differs; any id other than 0 or 1 leaves
        // both panels as they are.
        if (id == 0) {// 显示支付宝/微信支付
            if (cardPayView.getVisibility() != View.GONE) {
                cardPayView.setVisibility(View.GONE);
            }
            if (alipayWechatPayView.getVisibility() != View.VISIBLE) {
                alipayWechatPayView.setVisibility(View.VISIBLE);
            }

        } else if (id == 1) { // 显示充值卡
            if (alipayWechatPayView.getVisibility() != View.GONE) {
                alipayWechatPayView.setVisibility(View.GONE);
            }
            if (cardPayView.getVisibility() != View.VISIBLE) {
                cardPayView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置默认的显示
     */
    private void setAlipayWechatPayView() {
        Logger.info("setAlipayWechatPayView");
        // The shared panel starts in its alipay state, which matches the initial radio selection
        // made in initListener.
        alipayWechatAccountTv.setText("角色名:" + payParameter.getRoleName());
        alipayWechatAmountTv.setText("充值金额:" + payParameter.getAmount());
        alipayWechatQqTv.setText(qq);
        alipayWechatQrTv.setText("扫码支付");
        alipayWechatPayTv.setText("支付宝支付");
    }

    /**
     * 设置充值卡充值界面
     */
    private void setCardPayView() {
        Logger.info("setCardPayView");
        cardAccountTv.setText("角色名:" + payParameter.getRoleName());
        cardAmountTv.setText("充值金额:" + payParameter.getAmount());
        cardQqTv.setText(qq);
        cardPayTv.setText("立即充值");

        // Starts with the default eight-entry list; the card-type listener swaps lists later.
        adapter = new DenominationAdapter(denominations, mContext);
        cardGridView.setAdapter(adapter);
        cardGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Records the tapped index in the adapter, which getDenomination reads during card
                // validation.
                adapter.setCurrentItem(i);
            }
        });

        cardRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                int cmccId = resource.getWidgetViewID("id_rechargeable_card_type_CMCC");
                int wcdmaId = resource.getWidgetViewID("id_rechargeable_card_type_WCDMA");
                int cdmaId = resource.getWidgetViewID("id_rechargeable_card_type_CDMA");

                // Each line keeps payType unless its own id matches, so an id matching none of the
                // three leaves payType unchanged.
                payType = ((id == cmccId) ? CMCC : payType);
                payType = ((id == wcdmaId) ? WCDMA : payType);
                payType = ((id == cdmaId) ? CDMA : payType);

                // The CDMA list has seven entries and no 500, while every other type gets the
                // default eight.
                if (id == cdmaId) {
                    adapter.setDenominations(cdmaDenominations);
                } else {
                    adapter.setDenominations(denominations);
                }

                // Resets the selection to the first entry, so the index always falls inside the
                // list just set, even when it is the shorter one.
                adapter.setCurrentItem(0);
            }
        });
    }

    /**
     * @param type 具体支付方式
     */
    final void pay(int type) {
        Logger.debug("status is " + status + " payType is " + type);
        // Results arrive through onSuccessCall or onErrorCall on this fragment.
        PayApi.startPay(payParameter, rootUrl, type, this);
    }

    @Override
    public void onSuccessCall(JSONObject json) {
        Logger.debug("请求成功");
        try {
            // A code of 1 means data.url should be opened; any other code shows the msg field as a
            // toast and leaves the dialog open.
            if (1 == json.getInt("code")) {// 打开链接
                JSONObject jsonObject = json.getJSONObject("data");
                String url = jsonObject.getString("url");
                // The URL is opened together with the user id and rootUrl, and the dialog closes
                // only after this call returns.
                CustomerServiceUtil.openUrl(getActivity(), payParameter.getUserId(), rootUrl, url);
                dismiss();
            } else {
                Toast.makeText(getActivity(), json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Logger.error(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorCall(String error) {
        Logger.error(error);
        // The failure goes to the callback registered with SYSWPay; the dialog stays open, so the
        // player can try again.
        SYSWPay.getCallback().onFailed();
    }

}
