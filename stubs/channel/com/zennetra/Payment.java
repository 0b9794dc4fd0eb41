// Stand-in for the channel SDK (com.zennetra), a sign-in and billing SDK that cannot be had here.
// Billing answers unpaid, unless a test's own call to setPays(true) has made it pay.
package com.zennetra;

import android.app.Activity;

import com.zennetra.entity.GameRoleInfo;
import com.zennetra.entity.OrderInfo;
import com.zennetra.utility.InfoChecker;

public final class Payment {
    private static Payment instance;
    private int orderCount;
    private boolean pays;

    public static Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    public void setPays(boolean pays) {
        this.pays = pays;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        InfoChecker.checkRoleInfo(roleInfo);
        if (pays) {
            Sdk.getInstance().payNotifier.onSuccess("CH" + (++orderCount), orderInfo.getCpOrderID(), orderInfo.getGoodsID());
        } else {
            Sdk.getInstance().payNotifier.onFailed("fail", "unpaid", orderInfo.getCpOrderID());
        }
    }
}
