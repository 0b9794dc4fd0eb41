// Stand-in for the channel SDK (com.zennetra), a sign-in and billing SDK that cannot be had here.
package com.zennetra.notifier;

public interface SwitchAccountNotifier extends LoginNotifier {
}
