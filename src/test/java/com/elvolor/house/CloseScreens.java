package com.elvolor.house;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric calls this as each test's environment is set up, while the last test's application
 * is still there: it closes the screens that test launched (Screens.closeAll) and lets the
 * background work that test started end (Screens.awaitBackgroundWork).
 */
public class CloseScreens implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        Screens.closeAll();
        Screens.awaitBackgroundWork();
    }
}
