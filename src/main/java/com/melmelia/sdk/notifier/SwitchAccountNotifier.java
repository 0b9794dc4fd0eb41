package com.melmelia.sdk.notifier;

/**
 * 切换帐号回调
 */
public interface SwitchAccountNotifier extends LoginNotifier {
}
