/*
 * Checks that ToastUtils.showCustom shows a toast whose custom view carries the given text, using
 * Robolectric's record of the latest toast.
 */
package com.eldevex.jdsdk.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @Test
    public void showCustomInflatesTheToastLayoutByName() {
        Application app = RuntimeEnvironment.getApplication();
        ToastUtils.showCustom(app, "hello");

        Toast toast = ShadowToast.getLatestToast();
        // The view id is looked up by its resource name at run time, so the test fails if the
        // toast layout has no view named jd_toast_msg.
        TextView msg = toast.getView().findViewById(ResourceIds.getViewId(app, "jd_toast_msg"));
        assertEquals("hello", msg.getText().toString());
    }
}
