/*
 * Static entry points called from the game's JavaScript layer, which pass splash-screen updates
 * and SDK calls to Android. Splash setters post work to a Handler on the main looper, and the SDK
 * calls go through mMainActivity.runOnUiThread. reportData and pay parse a JSON string into
 * GameRoleInfo and OrderInfo; any missing or mistyped key prints the stack trace and returns
 * without calling the SDK. mMainActivity is a public static field that must be set before most
 * methods are called.
 */
package demo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.melmelia.sdk.SuperSYSDK;
import com.melmelia.sdk.data.GameRoleInfo;
import com.melmelia.sdk.data.OrderInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// javascript与java的桥梁类
public class JSBridge {
    /**
     * Created in the static block on the main looper, so posted runnables run on the UI thread
     * whichever thread calls in.
     */
    public static Handler m_Handler;
    public static MainActivity mMainActivity = null;
    public static boolean isInitSDK = false;

    public static void hideSplash() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // mSplashDialog is read when the runnable runs, not when it is posted.
                mMainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    public static void setFontColor(final String fontColor) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // parseColor accepts forms like "#FF0000" and throws IllegalArgumentException on
                // other text; this throw happens inside the posted runnable, where nothing catches
                // it.
                int color = Color.parseColor(fontColor);
                mMainActivity.mSplashDialog.setFontColor(color);
            }
        });
    }

    public static void setTips(final JSONArray tipsArrays) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Entries are copied into a plain String array; a JSONException leaves the
                    // current tips unchanged.
                    String[] tips = new String[tipsArrays.length()];
                    for (int i = 0; i < tipsArrays.length(); i++) {
                        tips[i] = tipsArrays.getString(i);
                    }
                    mMainActivity.mSplashDialog.setTips(tips);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void bgColor(final String bgColor) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                int color = Color.parseColor(bgColor);

                mMainActivity.mSplashDialog.setBackgroundColor(color);
            }
        });
    }

    public static void loading(final double progress) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates, so 99.9 shows as 99.
                mMainActivity.mSplashDialog.setPercent((int) progress);
            }
        });
    }

    public static void showTextInfo(final boolean isloadshow) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mMainActivity.mSplashDialog.showTextInfo(isloadshow);
            }
        });
    }

    // 返回SDK是否已初始化
    public static boolean getSdkInietd() {
        Log.d("SuperSYSDK", "getSdkInietd true");
        // Returns whatever the public flag currently holds.
        return isInitSDK;
    }

    static {
        m_Handler = new Handler(Looper.getMainLooper());
    }

    // 上报数据
    public static void reportData(String dataString) {
        Log.d("LayaBox", "reportData  " + dataString);
        String serverID;//游戏区服ID(请转成String传递)
        String serverName;//游戏区服名称(若没有角色服务器名称也可)
        String gameRoleName;//游戏角色名称
        String gameRoleID;//游戏角色ID，此id要求是游戏中此角色唯一的id标识。若无角色id，也可传入用户账号id。（请转成String传递）
        String gameRoleGender;//性别
        String gameRolePower;//游戏角色战力，即game_role_id的战力(请转成String传递)
        String partyName;//角色所属帮派/公会（没有也请传或者“无”）
        String roleLevel;//游戏角色等级（请转成String传递）
        String partyRoleId;//角色在帮派中的id（没有也请传或者“无”）
        String partyRoleName;//角色在所属帮派中的名称（没有也请传或者“无”）
        String professionId;//角色职业ID（没有也请传或者“无”）
        String profession;//角色职业名称（没有也请传或者“无”）
        String friendlist;//游戏好友列表（多个好友用;隔开，如果有请传输，否则不用传）
        String balance;//游戏虚拟币余额（请转成String传递）
        String vip;//VIP等级（请转成String传递）
        String roleCreateTime;//角色创建时间（请转成String传递）
        String partyId;//帮派（或公会）id，如果没有请传"无"
        int dataType;

        try {
            JSONObject roleData = new JSONObject(dataString);
            // Only dataType 2 makes the SDK flag below true; for example, 1 passes false.
            dataType = roleData.getInt("dataType");
            serverID = roleData.getString("zoneId");
            serverName = roleData.getString("zoneName");
            gameRoleName = roleData.getString("rolename");
            gameRoleID = roleData.getString("roleId");
            roleLevel = roleData.getString("roleLevel");
            vip = roleData.getString("vip");
            balance = roleData.getString("balance");
            // Fields the JSON does not carry are set to empty strings.
            partyName = "";
            roleCreateTime = roleData.getString("roleCreateTime");
            gameRoleGender = "";
            gameRolePower = "";
            partyId = "";
            partyRoleId = "";
            partyRoleName = "";
            professionId = "";
            profession = "";
            friendlist = "";
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        final GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(serverID);
        roleInfo.setServerName(serverName);
        roleInfo.setGameRoleName(gameRoleName);
        roleInfo.setGameRoleID(gameRoleID);
        roleInfo.setGameUserLevel(roleLevel);
        roleInfo.setVipLevel(vip);
        roleInfo.setGameBalance(balance);
        roleInfo.setGameUserLevel(roleLevel);
        roleInfo.setPartyName(partyName);
        roleInfo.setRoleCreateTime(roleCreateTime);
        // 未使用的字段传空字符串
        roleInfo.setPartyId(partyId);
        roleInfo.setGameRoleGender(gameRoleGender);
        roleInfo.setGameRolePower(gameRolePower);
        roleInfo.setPartyRoleId(partyRoleId);
        roleInfo.setPartyRoleName(partyRoleName);
        roleInfo.setProfessionId(professionId);
        roleInfo.setProfession(profession);
        roleInfo.setFriendlist(friendlist);

        // The SDK call runs on the UI thread; the role object is fully filled before it is queued.
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 开启角色上传
                SuperSYSDK.getInstance().setGameRoleInfo(mMainActivity, roleInfo, dataType == 2);
            }
        });
    }

    // 支付
    public static void pay(String dataString) {
        Log.d("LayaBox", "pay  " + dataString);
        String serverID;//游戏区服ID(请转成String传递)
        String serverName;//游戏区服名称(若没有角色服务器名称也可)
        String rolename;//游戏角色名称
        String gameRoleID;//游戏角色ID，此id要求是游戏中此角色唯一的id标识。若无角色id，也可传入用户账号id。（请转成String传递）
        String roleLevel;//游戏角色等级（请转成String传递）
        String partyName;//角色所属帮派/公会（没有也请传或者“无”）
        String roleCreateTime;//角色创建时间（请转成String传递）
        String vip;//VIP等级（请转成String传递）
        String balance;//游戏虚拟币余额（请转成String传递）

        int rmb;

        final OrderInfo orderInfo = new OrderInfo();
        // These fixed values are used regardless of the JSON: the price is always 0.1 and the
        // count always 1.
        double price = 0.1;
        int count = 1;
        String name;
        String orderID;
        String itemId;

        try {
            JSONObject tmpPayData = new JSONObject(dataString);
            serverID = tmpPayData.getString("gameServerID");
            serverName = tmpPayData.getString("zoneName");
            rolename = tmpPayData.getString("rolename");
            gameRoleID = tmpPayData.getString("gameRoleID");
            roleLevel = tmpPayData.getString("roleLevel");
            vip = tmpPayData.getString("vip");
            balance = tmpPayData.getString("balance");
            partyName = "";
            roleCreateTime = tmpPayData.getString("roleCreateTime");
            // getInt also coerces numeric text or a fractional number, so 6.5 becomes 6.
            rmb = tmpPayData.getInt("rmb");
            orderID = tmpPayData.getString("orderID");
            name = tmpPayData.getString("name");
            itemId = tmpPayData.getString("itemId");
            orderInfo.setCpOrderID(orderID);
            orderInfo.setGoodsName(name);
            orderInfo.setCount(count);
            orderInfo.setAmount(rmb);
            orderInfo.setGoodsID(itemId);
            // A missing "des" key throws here and cancels the whole payment.
            orderInfo.setGoodsDesc(tmpPayData.getString("des"));
            orderInfo.setPrice(price);
            orderInfo.setExtrasParams("");

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        Log.d("LayaBox", "orderInfo  " + orderInfo.toString());

        final GameRoleInfo gameRoleInfo = new GameRoleInfo();
        // Only the role fields read from the JSON are set here; the fields reportData fills with
        // empty strings are left unset.
        gameRoleInfo.setServerID(serverID);
        gameRoleInfo.setServerName(serverName);
        gameRoleInfo.setGameRoleName(rolename);
        // 角色ID
        gameRoleInfo.setGameRoleID(gameRoleID);
        gameRoleInfo.setGameUserLevel(roleLevel);
        gameRoleInfo.setVipLevel(vip);
        gameRoleInfo.setGameBalance(balance);
        gameRoleInfo.setPartyName(partyName);
        gameRoleInfo.setRoleCreateTime(roleCreateTime);

        Log.d("LayaBox", "roleInfo  " + gameRoleInfo.toString());

        // The order and role objects are complete and no longer written to before the SDK call is
        // queued.
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SuperSYSDK.getInstance().pay(mMainActivity, orderInfo, gameRoleInfo);
            }
        });
    }

    public static void login() {
        Log.d("SuperSYSDK", "login");
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 显示登录界面
                SuperSYSDK.getInstance().login(mMainActivity);
            }
        });
        // The splash dismissal is queued after the login screen is scheduled; when called off the
        // main thread, both run on it in that order.
        JSBridge.hideSplash();
    }

    public static void logout() {
        Log.d("SuperSYSDK", "logout");
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SuperSYSDK.getInstance().logout(mMainActivity);
            }
        });
    }

    public static void exit() {
        Log.d("SuperSYSDK", "exit");
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SuperSYSDK.getInstance().exit(mMainActivity);
            }
        });
    }

    // 用户点击qq消息事件处理
    public static void goChatQQ(String url) {
        // The client is detected by package name; when it is absent, only a short toast is shown.
        if (isQQClientAvailable(mMainActivity)) {
            // 跳转到qq客户端
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // startActivity throws ActivityNotFoundException if no app handles the URL; it is not
            // caught here.
            mMainActivity.startActivity(intent);
        } else {
            Toast.makeText(mMainActivity, "请安装QQ客户端", Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // On Android 11 and later, this list includes only packages visible to this app.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                // The scan stops at the first exact package-name match.
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
}
