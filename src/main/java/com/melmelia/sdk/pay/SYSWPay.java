/*
 * Entry point for panel payment. pay validates the page root and parameters, stores them with the
 * callback and parsed QQ details in static fields, then requests storage permission or continues.
 * startDoNext checks the resource folder under the app's files directory and either opens the
 * panel at once or runs a download whose ResourceInitTask calls setReflectConfig; setReflectConfig
 * points ReflectResource at the resource APK and starts the panel. After a permission request, the
 * host activity must forward onRequestPermissionsResult, which re-enters startDoNext.
 */
package com.melmelia.sdk.pay;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.melmelia.sdk.p.callback.PayCallback;
import com.melmelia.sdk.p.bean.PayParameter;
import com.melmelia.sdk.p.resloader.ReflectResource;
import com.melmelia.sdk.pay.util.CustomerServiceUtil;
import com.melmelia.sdk.pay.util.PermissionUtil;
import com.melmelia.sdk.pay.util.PrefsHelper;
import com.melmelia.sdk.pay.util.ResourceDownloader;

import org.json.JSONObject;

/**
 * 对外支付接口,此类为面板支付中的入口
 *
 */
public class SYSWPay {
    private static SYSWPay instance;
    /**
     * Static so callbacks reach it; set only by the constructor and cleared by onDestroy.
     */
    private static Context mContext;
    private static PayCallback callback;
    private static String qq;
    private static String qqUrl;
    private static String rootUrl;
    /**
     * Read back in setReflectConfig, which may run from ResourceInitTask after pay has returned.
     */
    private static PayParameter payParameter;

    /**
     * Runs only from getInstance, so the context from the first call is kept and later contexts
     * are ignored until onDestroy clears instance.
     */
    private SYSWPay(Context context) {
        mContext = context;
        PrefsHelper.init(mContext);
    }

    /**
     * Failure paths call onFailed on this directly, so pay must have set a callback before they
     * run.
     */
    public static PayCallback getCallback() {
        return callback;
    }

    public static void setCallback(PayCallback callback) {
        SYSWPay.callback = callback;
    }

    public static String getQq() {
        return qq;
    }

    public static void setQq(String qq) {
        SYSWPay.qq = qq;
    }

    public static String getQqUrl() {
        return qqUrl;
    }

    public static void setQqUrl(String qqUrl) {
        SYSWPay.qqUrl = qqUrl;
    }

    public static String getRootUrl() {
        return rootUrl;
    }

    public static void setRootUrl(String rootUrl) {
        SYSWPay.rootUrl = rootUrl;
    }

    public static PayParameter getPayParameter() {
        return payParameter;
    }

    public static void setPayParameter(PayParameter payParameter) {
        SYSWPay.payParameter = payParameter;
    }

    /**
     * The lock is taken only while instance is null; the inner check stops two threads that both
     * saw null from constructing twice.
     */
    public static SYSWPay getInstance(Context context) {
        if (instance == null) {
            synchronized (SYSWPay.class) {
                if (instance == null) {
                    instance = new SYSWPay(context);
                }
            }
        }

        return instance;
    }

    /**
     *
     * 支付
     *
     * @param rootUrl       SDK订单支付页网址
     * @param payParameter  支付参数
     * @param payCallback   支付回调
     * @param qqInfo        QQ客服信息配置
     */
    public void pay(String rootUrl, PayParameter payParameter, PayCallback payCallback, String qqInfo) {
        // Validation happens before anything is stored, so a rejected call keeps the previous
        // callback and parameters; an empty rootUrl is rejected like null.
        if (TextUtils.isEmpty(rootUrl)) {
            throw new NullPointerException("rootUrl can not be null");
        } else if (payParameter == null) {
            throw new NullPointerException("payParameter can not be null");
        } else {
            setCallback(payCallback);
            setRootUrl(rootUrl);
            setPayParameter(payParameter);
            // Null, empty or whitespace-only text means no QQ configuration, e.g. "  " trims to
            // length 0 and both values become empty.
            boolean isEmpty = qqInfo == null || qqInfo.trim().length() == 0;
            /** 没配置QQ号码 */
            if (isEmpty) {
                setQq("");
                setQqUrl("");
            } else {
                // Each key is read only when present, so an object lacking one keeps the value an
                // earlier call left.
                try {
                    JSONObject jsonObject = new JSONObject(qqInfo);
                    if (jsonObject.has("qq")) {
                        setQq(jsonObject.getString("qq"));
                    }

                    if (jsonObject.has("qqUrl")) {
                        setQqUrl(jsonObject.getString("qqUrl"));
                    }
                } catch (Exception e) {
                    // Any parse or read error resets both values to empty strings.
                    e.printStackTrace();
                    setQq("");
                    setQqUrl("");
                }
            }
            // Checked for this process; when not granted, pay returns after requesting, and the
            // flow resumes only via onRequestPermissionsResult.
            int hasPermission = mContext.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, android.os.Process.myPid(), android.os.Process.myUid());
            /** 如果当前应用没有储存卡的权限需要去获取一下权限 */
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                // The cast requires the context from the first getInstance call to be an Activity,
                // otherwise ClassCastException is thrown.
                PermissionUtil.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            } else {
                this.startDoNext(rootUrl);
            }
        }
    }

    /**
     * 开始执行
     * @param rootUrl 支付页根地址
     */
    @SuppressLint("StaticFieldLeak")
    private void startDoNext(final String rootUrl) {
        PermissionUtil.hasResourceApk(mContext);
        // Example: files dir <filesDir> gives <filesDir>/SYSDK/Resource/.
        final String dir = mContext.getFilesDir().getAbsolutePath() + "/" + ResourceConfig.getResourceFolder();
        final boolean isFileExists = PermissionUtil.isFileExists(dir);

        // A missing folder opens the panel with no download; an existing one needs the resource
        // APK check to pass before ResourceDownloader runs.
        if (!isFileExists) {
            this.setReflectConfig(dir, rootUrl);
        } else {
            boolean isExists = PermissionUtil.hasResourceApk(mContext);
            if (!isExists) {
                getCallback().onFailed();
            } else {
                // ResourceInitTask's onResult then calls setReflectConfig with this same dir and
                // rootUrl, or reports failure.
                ResourceDownloader.download(dir, new ResourceInitTask(this, mContext, dir, rootUrl));
            }
        }
    }

    /**
     * 反射资源设置
     * @param dir 资源地址
     * @param rootUrl 支付页根地址
     */
    final void setReflectConfig(String dir, String rootUrl) {
        // Example: dir <filesDir>/SYSDK/Resource/ gives
        // <filesDir>/SYSDK/Resource//SySdkResource.apk.
        ReflectResource.setBTWResDexpath(dir + "/" + ResourceConfig.getResourceApkName());
        ReflectResource.setBTWResPackageName(ResourceConfig.getResourcePackageName());
        ReflectResource.setSourceDebug(false);
        /** 开启支付面板 */
        CustomerServiceUtil.startPay(mContext, getPayParameter(), getQq(), getQqUrl(), rootUrl);
    }


    /**
     * Clears singleton, context and callback but keeps rootUrl, payParameter and QQ values; the
     * next getInstance must supply a fresh context.
     */
    public void onDestroy() {
        instance = null;
        mContext = null;
        callback = null;
    }

    /**
     * 权限请求结果
     * @param requestCode   请求码
     * @param permissions   请求的权限
     * @param grantResults  授权结果
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes are ignored.
        if (REQUESTCODE == requestCode) {
            // Each permission is re-checked against its current state instead of reading
            // grantResults; the first one not granted fails the payment and stops.
            for (String permission : permissions) {
                boolean hasPermission = ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
                if (!hasPermission) {
                    getCallback().onFailed();
                    return;
                }
            }
            // Uses the static rootUrl stored by pay, as the original argument is not available
            // here.
            this.startDoNext(rootUrl);
        }
    }

    private static final int REQUESTCODE = PermissionUtil.REQUEST_CODE;
}
