/*
 * Checks StringUtil's phone rule and a packed string resource under Robolectric. validatePhone
 * reports a refusal through a toast, which ShadowToast reads back; matchPhone only answers true or
 * false.
 */
package com.elvolor.house.util;

import android.app.Application;

import com.elvolor.house.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The phone rule that login and registration check before they call the server, and the app's
 * resources as aapt packed them.
 */
@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void phoneRuleTakesElevenDigitsOrAnInternationalNumber() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(StringUtil.validatePhone(app, "13955501234"));
        assertTrue(StringUtil.matchPhone("+8613955501234"));

        // Ten digits fail with the format toast, while an empty string gets its own message.
        assertFalse(StringUtil.validatePhone(app, "1395550123"));
        assertEquals("手机号码格式不正确！", ShadowToast.getTextOfLatestToast());
        assertFalse(StringUtil.validatePhone(app, ""));
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stringsComeFromTheResourceApk() {
        // Reading a known string through getString shows that the app's packed resources are
        // loaded in tests.
        assertEquals("网络不可用，请检查网络", RuntimeEnvironment.getApplication().getString(R.string.no_net));
    }
}
