// Stand-in for the channel SDK (com.zennetra), a sign-in and billing SDK that cannot be had here.
package com.zennetra.entity;

public class OrderInfo {
    private double amount;
    private String callbackUrl;
    private int count;
    private String cpOrderID;
    private String externalParams;
    private String extrasParams;
    private String goodsDesc;
    private String goodsID;
    private String goodsName;
    private double price;
    private String quantifier;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setExternalParams(String externalParams) {
        this.externalParams = externalParams;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setQuantifier(String quantifier) {
        this.quantifier = quantifier;
    }
}
