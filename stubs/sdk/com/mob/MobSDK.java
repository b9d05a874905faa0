/* Stand-in for MobSDK (not served by any registry): nothing to register without the vendor's servers. */
package com.mob;

import android.content.Context;

public final class MobSDK {

    private MobSDK() {
    }

    public static void init(Context context) {
    }
}
