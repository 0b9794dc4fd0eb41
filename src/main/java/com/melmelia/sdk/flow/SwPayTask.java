package com.melmelia.sdk.flow;

import com.melmelia.sdk.SdkConfig;
import com.melmelia.sdk.pay.SYSWPay;
import com.melmelia.sdk.p.bean.PayParameter;

import java.math.BigDecimal;

final class SwPayTask implements Runnable {

    final CreateOrderCallback callback;
    final String orderID;
    final String amount;
    final String extension;
    
    SwPayTask(CreateOrderCallback callback, String orderID, String amount, String extension) {
        this.callback = callback;
        this.orderID = orderID;
        this.amount = amount;
        this.extension = extension;
    }
    
    @Override
    public void run() {
        PayParameter payParameter = new PayParameter();
        payParameter.setOrderId(orderID);
        payParameter.setAmount(new BigDecimal(amount).floatValue());
        payParameter.setRoleName(callback.roleInfo.getGameRoleName());
        payParameter.setGoodsName(callback.orderInfo.getCount() == 1 ? callback.orderInfo.getGoodsName() : callback.orderInfo.getCount() + callback.orderInfo.getGoodsName());
        payParameter.setSignKey(SdkConfig.getInstance().getSignKey());
        SYSWPay.getInstance(callback.activity).pay(SdkConfig.getInstance().getServerUrl(), payParameter, new SwPayListener(this), extension);
    }
}
