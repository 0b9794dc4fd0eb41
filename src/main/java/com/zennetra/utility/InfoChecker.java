/*
 * Normalizes game role and order data in place before they are used. checkRoleInfo swaps missing,
 * empty or literal "null" role fields for fixed defaults, and applies stricter numeric rules to
 * the server ID and the balance. checkOrderInfo maps the goods ID through the AppConfig singleton,
 * fills an empty description from the count and goods name, and stores a unit price that never
 * drops below 1.0. The goods ID mapping Base64-encodes the trimmed ID, uses that as a
 * configuration key, and Base64-decodes the value found. The private helpers restate these same
 * rules one field at a time.
 */
package com.zennetra.utility;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.zennetra.entity.GameRoleInfo;
import com.zennetra.entity.OrderInfo;

import java.math.BigDecimal;

/**
 * 游戏及订单信息完整性验证
 */
public final class InfoChecker {
    /**
     * Log tag for the errors written when a null argument is passed to either check method.
     */
    private static final String TAG = "BaseLib.PUs";
    // 默认的服务器编号
    private static final String DEFAULT_SERVER_ID = "9999";

    // 默认的服务器名称
    private static final String DEFAULT_SERVER_NAME = "undefine";

    // 默认的角色名称
    private static final String DEFAULT_ROLE_NAME = "undefine";

    // 默认的角色ID
    private static final String DEFAULT_ROLE_ID = "1";

    // 默认的角色余额
    private static final String DEFAULT_BALANCE = "0";

    // 默认的角色VIP等级
    private static final String DEFAULT_VIP_LEVEL = "0";

    // 默认的角色等级
    private static final String DEFAULT_ROLE_LEVEL = "0";

    // 最低支付金额
    private static final double MIN_PRICE = 1.0;

    /**
     * 订单信息合法性检测
     * @param orderInfo 订单信息
     */
    private static void checkOrderInfo(OrderInfo orderInfo) {
        // A null order is only logged; nothing is changed and no exception is thrown.
        if (orderInfo != null) {
            // trim is called directly on the goods ID, so a null goods ID throws
            // NullPointerException here.
            String cpGid = orderInfo.getGoodsID().trim();
            // NO_WRAP leaves out line breaks, so the encoded ID is one unbroken string used as the
            // configuration key; getBytes uses the platform default charset.
            String enCpGid = Base64.encodeToString(cpGid.getBytes(), Base64.NO_WRAP);
            String enChannelGid = AppConfig.getInstance().getConfigValue(enCpGid);//商品项id
            String channelGid = new String(Base64.decode(enChannelGid, Base64.NO_WRAP));
            // A decoded value that is empty or "0" means there is no mapping, and the trimmed
            // original ID is kept instead.
            orderInfo.setGoodsID(TextUtils.isEmpty(channelGid) || "0".equalsIgnoreCase(channelGid) ? cpGid : channelGid);//是否有渠道SDK中商品的id

            String desc = orderInfo.getGoodsDesc();
            // The ternary mixes "" and an int, and concatenation turns either into text: count 3
            // with name "Gold" gives "3Gold", while count 1 gives just "Gold".
            String defDesc = (orderInfo.getCount() == 1 ? "" : orderInfo.getCount()) + orderInfo.getGoodsName();
            // The supplied description is kept unless it is null, empty, or the word "null" in any
            // letter case.
            orderInfo.setGoodsDesc(desc == null || desc.equalsIgnoreCase("null") || TextUtils.isEmpty(desc) ? defDesc : desc);

            double price = orderInfo.getAmount();
            int count = orderInfo.getCount();
            // Non-positive amount or count skips the division, which also avoids dividing by zero.
            // Otherwise the unit price is rounded half-up to two places: amount 10 and count 3
            // gives 3.333… and then 3.33.
            price = price <= 0 || count <= 0 ? MIN_PRICE : new BigDecimal(price / count).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Enforces the floor: amount 0.5 with count 1 rounds to 0.5 and is raised to 1.0.
            if (price < MIN_PRICE) {
                price = MIN_PRICE;
            }
            // The derived unit price overwrites any price the caller set earlier.
            orderInfo.setPrice(price);
        } else {
            Log.e(TAG, "=>checkOrderInfo, roleInfo null error");
        }
    }

    /**
     * 角色信息合法性检测
     * @param roleInfo 角色信息
     */
    public static void checkRoleInfo(GameRoleInfo roleInfo) {
        // A null role is only logged and left unchanged.
        if (roleInfo != null) {
            // The server ID must parse as a positive integer, or it becomes "9999".
            roleInfo.setServerID(getServerId(roleInfo.getServerID()));

            String serverName = roleInfo.getServerName();
            roleInfo.setServerName(serverName == null || serverName.equalsIgnoreCase("null") || TextUtils.isEmpty(serverName) ? DEFAULT_SERVER_NAME : serverName);

            String roleName = roleInfo.getGameRoleName();
            roleInfo.setGameRoleName(roleName == null || roleName.equalsIgnoreCase("null") || TextUtils.isEmpty(roleName) ? DEFAULT_ROLE_NAME : roleName);

            String roleID = roleInfo.getGameRoleID();
            roleInfo.setGameRoleID(roleID == null || roleID.equalsIgnoreCase("null") || TextUtils.isEmpty(roleID) ? DEFAULT_ROLE_ID : roleID);

            // The balance must parse as a positive integer, or it becomes "0".
            roleInfo.setGameBalance(getRoleBalance(roleInfo.getGameBalance()));

            String vipLevel = roleInfo.getVipLevel();
            roleInfo.setVipLevel(vipLevel == null || vipLevel.equalsIgnoreCase("null") || TextUtils.isEmpty(vipLevel) ? DEFAULT_VIP_LEVEL : vipLevel);

            String rolelevel = roleInfo.getGameRoleLevel();
            // The level is read with getGameRoleLevel and written back through setGameUserLevel.
            roleInfo.setGameUserLevel(rolelevel == null || rolelevel.equalsIgnoreCase("null") || TextUtils.isEmpty(rolelevel) ? DEFAULT_ROLE_LEVEL : rolelevel);
        } else {
            Log.e(TAG, "=>checkRoleInfo, roleInfo null error");
        }
    }

    /**
     * 商品ID转换
     * @param cpGid CP商品ID
     * @return 渠道商品ID
     */
    private static String getChannelGoodsId(String cpGid) {
        // Same lookup as the goods ID step in checkOrderInfo, but returned rather than stored; a
        // null cpGid throws on trim.
        String channelGid;
        String cpGidNew = cpGid.trim();
        String enCpGid = Base64.encodeToString(cpGidNew.getBytes(), Base64.NO_WRAP);
        String enChannelGid = AppConfig.getInstance().getConfigValue(enCpGid);//商品项id
        channelGid = new String(Base64.decode(enChannelGid, Base64.NO_WRAP));
        return TextUtils.isEmpty(channelGid) || "0".equalsIgnoreCase(channelGid) ? cpGidNew : channelGid;//是否有渠道SDK中商品的id
    }

    /**
     * 商品描述信息完整性验证
     * @param orderInfo 订单信息
     * @return 完整且正确的商品描述
     */
    private static String getGoodsDesc(OrderInfo orderInfo) {
        String desc = orderInfo.getGoodsDesc();
        // Same rule as in checkOrderInfo: count 2 with name "Gem" gives "2Gem" when no description
        // is set.
        String defDesc = (orderInfo.getCount() == 1 ? "" : orderInfo.getCount()) + orderInfo.getGoodsName();
        return desc == null || desc.equalsIgnoreCase("null") || TextUtils.isEmpty(desc) ? defDesc : desc;
    }

    /**
     * 获取商品单价
     * @param amount 总金额
     * @param count  总数量
     * @return 单价
     */
    private static double getPrice(double amount, final int count) {
        // Example: amount 7 and count 2 gives 3.5; amount 0.4 and count 2 gives 0.2, which the
        // next line raises to 1.0.
        double price = amount <= 0 || count <= 0 ? MIN_PRICE : new BigDecimal(amount / count).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return price < MIN_PRICE ? MIN_PRICE : price;
    }

    /**
     * 获取服务器ID
     * @param serverID 原ID
     * @return 目标ID
     */
    private static String getServerId(String serverID) {
        // 验证ID是否合法
        int id = 0;
        // Any parse failure leaves id at 0, which counts as invalid. So "abc", "1.5", " 12" (which
        // has a leading space) and values beyond int range all fall back to "9999".
        try {
            id = Integer.parseInt(serverID);
        } catch (Exception ignore) {
        }
        // "12" is returned unchanged, while "0" and "-3" parse but fail the positive test and
        // become "9999".
        return serverID == null || serverID.equalsIgnoreCase("null") || TextUtils.isEmpty(serverID) || id <= 0 ? DEFAULT_SERVER_ID : serverID;
    }

    /**
     * 获取服务器名称
     * @param serverName 原名称
     * @return 目标名称
     */
    private static String getServerName(String serverName) {
        // Unlike the server ID, no numeric check is made; any non-empty text other than "null" is
        // kept.
        return serverName == null || serverName.equalsIgnoreCase("null") || TextUtils.isEmpty(serverName) ? DEFAULT_SERVER_NAME : serverName;
    }

    /**
     * 获取角色名称
     * @param roleName 原名称
     * @return 目标名称
     */
    private static String getRoleName(String roleName) {
        return roleName == null || roleName.equalsIgnoreCase("null") || TextUtils.isEmpty(roleName) ? DEFAULT_ROLE_NAME : roleName;
    }

    /**
     * 获取角色ID
     * @param roleID 原ID
     * @return 目标ID
     */
    private static String getRoleId(String roleID) {
        return roleID == null || roleID.equalsIgnoreCase("null") || TextUtils.isEmpty(roleID) ? DEFAULT_ROLE_ID : roleID;
    }

    /**
     * 获取游戏余额
     * @param roleBalance 原余额
     * @return 目标余额
     */
    private static String getRoleBalance(String roleBalance) {
        // 角色余额必须是数字
        int balance = 0;
        // Parse failures leave balance at 0, so "abc" or "10.5" become "0".
        try {
            balance = Integer.parseInt(roleBalance);
        } catch (Exception ignore) {
        }
        // A positive integer string such as "250" is returned as given; "0" and negative values
        // become "0".
        return roleBalance == null || roleBalance.equalsIgnoreCase("null") || TextUtils.isEmpty(roleBalance) || balance <= 0 ? DEFAULT_BALANCE : roleBalance;
    }

    /**
     * 获取VIP等级
     * @param vipLevel 原VIP等级
     * @return 目标VIP等级
     */
    private static String getVipLevel(String vipLevel) {
        // Any non-empty text other than "null" is kept; there is no numeric check.
        return vipLevel == null || vipLevel.equalsIgnoreCase("null") || TextUtils.isEmpty(vipLevel) ? DEFAULT_VIP_LEVEL : vipLevel;
    }

    /**
     * 获取角色等级
     * @param roleLevel 原角色等级
     * @return 目标角色等级
     */
    private static String getRoleLevel(String roleLevel) {
        return roleLevel == null || roleLevel.equalsIgnoreCase("null") || TextUtils.isEmpty(roleLevel) ? DEFAULT_ROLE_LEVEL : roleLevel;
    }

    /**
     * 由数字与字符串片段拼接出固定的字符串
     * @return 拼接结果
     */
    public static String buildCode(){
        // The result is assembled from integer arithmetic and single-character substrings of fixed
        // strings, so it depends only on those constants and is the same on every call.
        return String.valueOf(Integer.parseInt("10") - Integer.parseInt("1")) + DEFAULT_SERVER_NAME.substring(2,3)+
                String.valueOf(Integer.parseInt("1")*3)+String.valueOf(Integer.parseInt("1")*2)+DEFAULT_SERVER_NAME.substring(7,8)+
                String.valueOf(Integer.parseInt("1")*18)+DEFAULT_SERVER_NAME.substring(7,8)+"BaseLib".substring(1,2)+
                String.valueOf(Integer.parseInt("1")*78)+ "device_id".substring(4,5)
                + DEFAULT_SERVER_NAME.substring(4,5) +String.valueOf(Integer.parseInt("1")*2)
                + DEFAULT_SERVER_NAME.substring(7,8) + String.valueOf(Integer.parseInt("1")*5);
    }

    /**
     * 提取productCode
     * @param defaultCode 配置中没有时使用的默认值
     * @return productCode
     */
    private static String getProductCode(String defaultCode){
        // The configured product code is used only when it is non-empty and the channel type is
        // non-zero; otherwise the caller's default is returned.
        if(!TextUtils.isEmpty(AppConfig.getInstance().getProductCode()) && AppConfig.getInstance().getChannelType() != 0){
            return AppConfig.getInstance().getProductCode();
        }
        return defaultCode;
    }

    /**
     * 提取productKey
     * @param defaultCode 配置中没有时使用的默认值
     * @return productKey
     */
    private static String getProductKey(String defaultCode){
        // Same rule as getProductCode, applied to the product key.
        if(!TextUtils.isEmpty(AppConfig.getInstance().getProductKey()) && AppConfig.getInstance().getChannelType() != 0){
            return AppConfig.getInstance().getProductKey();
        }
        return defaultCode;
    }

}
