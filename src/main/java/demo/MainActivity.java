package demo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.melmelia.sdk.SuperSYSDK;
import com.melmelia.sdk.notifier.ExitNotifier;
import com.melmelia.sdk.notifier.InitNotifier;
import com.melmelia.sdk.notifier.LogoutNotifier;
import com.melmelia.sdk.notifier.PayNotifier;
import com.melmelia.sdk.notifier.SwitchAccountNotifier;
import com.melmelia.sdk.pay.SYSWPay;

// 游戏入口: 显示加载闪屏, 注册游戏的回调并初始化SDK
public class MainActivity extends Activity {
    static final String TAG = "Game";

    public SplashDialog mSplashDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.show();

        SuperSYSDK sdk = SuperSYSDK.getInstance();
        sdk.setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "init onSuccess");
                JSBridge.isInitSDK = true;
            }

            @Override
            public void onFailed(String msgCode, String msgContent) {
                Log.d(TAG, "init onFailed " + msgCode + " " + msgContent);
            }
        });
        sdk.setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "exit onSuccess");
                finish();
            }

            @Override
            public void onFailed(String msgCode, String msgContent) {
                Log.d(TAG, "exit onFailed " + msgCode + " " + msgContent);
            }
        });
        sdk.setLoginNotifier(new GameNotifier("login"));
        sdk.setSwitchAccountNotifier(new GameNotifier("switchAccount"));
        sdk.setLogoutNotifier(new GameNotifier("logout"));
        sdk.setPayNotifier(new GameNotifier("pay"));
        sdk.init(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SYSWPay.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        SYSWPay.getInstance(this).onDestroy();
        super.onDestroy();
    }

    // 游戏脚本不在此处, 结果写入日志
    static final class GameNotifier implements SwitchAccountNotifier, LogoutNotifier, PayNotifier {
        private final String name;

        GameNotifier(String name) {
            this.name = name;
        }

        @Override
        public void onSuccess(String uid, String token) {
            Log.d(TAG, name + " onSuccess uid=" + uid + " token=" + token);
        }

        @Override
        public void onSuccess() {
            Log.d(TAG, name + " onSuccess");
        }

        @Override
        public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
            Log.d(TAG, name + " onSuccess sdkOrderID=" + sdkOrderID + " cpOrderID=" + cpOrderID);
        }

        @Override
        public void onFailed(String msgCode, String msgContent) {
            Log.d(TAG, name + " onFailed " + msgCode + " " + msgContent);
        }

        @Override
        public void onFailed(String msgCode, String msgContent, String cpOrderID) {
            Log.d(TAG, name + " onFailed " + msgCode + " " + msgContent + " " + cpOrderID);
        }

        @Override
        public void onCancel() {
            Log.d(TAG, name + " onCancel");
        }

        @Override
        public void onCancel(String cpOrderID) {
            Log.d(TAG, name + " onCancel " + cpOrderID);
        }
    }
}
