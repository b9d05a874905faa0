package com.elvolor.house;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1's PlatformDependent looks up android.os.Build$VERSION through the system class loader,
 * where the uninstrumented android-all class fails to initialise. Skipping that look-up leaves
 * RxJava in its plain JVM mode.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
