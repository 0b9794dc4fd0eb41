package com.melmelia.sdk.flow;

import com.zennetra.Payment;
import com.zennetra.entity.GameRoleInfo;
import com.zennetra.entity.OrderInfo;

final class PayRunnable implements Runnable {
    
    private final CreateOrderCallback callback;
    private final String orderID;

    PayRunnable(CreateOrderCallback callback, String orderID) {
        this.callback = callback;
        this.orderID = orderID;
    }
    
    @Override
    public void run() {
        OrderInfo orderInfo = new OrderInfo();// 生成订单实例对象
        orderInfo.setAmount(callback.orderInfo.getAmount());// 支付金额
        orderInfo.setCallbackUrl(callback.orderInfo.getCallbackUrl());// 支付结果回调地址
        orderInfo.setCount(callback.orderInfo.getCount());// 购买数量
        orderInfo.setCpOrderID(orderID);// 充值订单号
        orderInfo.setExternalParams(callback.orderInfo.getExternalParams());// cp透传自定义字段
        orderInfo.setExtrasParams(callback.orderInfo.getExtrasParams());// cp自定义参数
        orderInfo.setGoodsDesc(callback.orderInfo.getGoodsDesc());// 商品描述
        orderInfo.setGoodsID(callback.orderInfo.getGoodsID());// 商品ID
        orderInfo.setGoodsName(callback.orderInfo.getGoodsName());// 商品名称
        orderInfo.setPrice(callback.orderInfo.getPrice());// 商品单价
        orderInfo.setQuantifier(callback.orderInfo.getQuantifier());// 商品单位

        GameRoleInfo gameInfo = new GameRoleInfo();
        gameInfo.setFriendlist(callback.roleInfo.getFriendlist());// 玩家好友关系
        gameInfo.setGameBalance(callback.roleInfo.getGameBalance());// 角色的游戏币金额
        gameInfo.setGameRoleGender(callback.roleInfo.getGameRoleGender());// 角色性别
        gameInfo.setGameRoleID(callback.roleInfo.getGameRoleID());// 角色ID
        gameInfo.setGameRoleName(callback.roleInfo.getGameRoleName());// 角色姓名
        gameInfo.setGameRolePower(callback.roleInfo.getGameRolePower());// 角色战力
        gameInfo.setGameUserLevel(callback.roleInfo.getGameRoleLevel());// 角色等级
        gameInfo.setPartyId(callback.roleInfo.getPartyId());// 所属帮派Id
        gameInfo.setPartyName(callback.roleInfo.getPartyName());// 所属帮派的名称
        gameInfo.setPartyRoleId(callback.roleInfo.getPartyRoleId());// 角色帮派Id
        gameInfo.setPartyRoleName(callback.roleInfo.getPartyRoleName());// 角色在帮派中的名称
        gameInfo.setProfession(callback.roleInfo.getProfession());// 职业名称
        gameInfo.setProfessionId(callback.roleInfo.getProfessionId());// 职业Id
        gameInfo.setRoleCreateTime(callback.roleInfo.getRoleCreateTime());// 角色创建时间
        gameInfo.setServerID(callback.roleInfo.getServerID());// 区服id
        gameInfo.setServerName(callback.roleInfo.getServerName());// 区服名称
        gameInfo.setVipLevel(callback.roleInfo.getVipLevel());// 角色的VIP等级

        Payment.getInstance().pay(callback.activity, orderInfo, gameInfo);
    }
}
