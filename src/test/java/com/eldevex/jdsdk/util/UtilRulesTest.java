package com.eldevex.jdsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.util.Base64;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void phoneIdCardAndPasswordRules() {
        assertTrue(ValidateUtils.isPhoneNumber("13812345678"));
        assertFalse(ValidateUtils.isPhoneNumber("12812345678"));
        assertFalse(ValidateUtils.isMobileNumber("1381234567"));
        assertTrue(ValidateUtils.isIdCard("110101199003070011"));
        assertFalse(ValidateUtils.isIdCard("110101199003070014"));
        assertTrue(ValidateUtils.isIdCard("11010519491231002x"));
        assertTrue(ValidateUtils.isAlphanumeric("abc123"));
        assertFalse(ValidateUtils.isPasswordValid("abc 123"));
        assertFalse(ValidateUtils.isLetterOrDigit("密码123"));
    }

    @Test
    public void desEncryptsWithTheFirstEightKeyBytes() throws Exception {
        String encrypted = DesUtils.encrypt("access_token=t1&roleID=r1", "YOUR_DES_KEY");
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_DES".getBytes("UTF-8"), "DES"));
        assertEquals("access_token=t1&roleID=r1", new String(des.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8"));
    }

    @Test
    public void metaDataIsReadAsTextIntegersToo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("101", MetaDataUtils.getMetaData(activity, "JDAppId"));
        assertEquals("0", MetaDataUtils.getString(activity, "SDKScreenOrientation"));
        assertEquals("", MetaDataUtils.getMetaData(activity, "missing"));
    }

    @Test
    public void errorDialogUsesTheServerButtonForCodeMinus1001() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ErrorDialogHelper.showError(activity, new JSONObject("{\"code\":-1001,\"message\":\"维护中\",\"button\":\"知道了\"}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("维护中", ((TextView) dialog.findViewById(ResourceIds.getViewId(activity, "jd_tv_message"))).getText().toString());
        assertEquals("知道了", ((Button) dialog.findViewById(ResourceIds.getViewId(activity, "jd_btn_confirm"))).getText().toString());

        ErrorDialogHelper.showError(activity, new JSONObject("{\"code\":5,\"message\":\"密码错误\"}"));
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("密码错误[5]", ((TextView) dialog.findViewById(ResourceIds.getViewId(activity, "jd_tv_message"))).getText().toString());
    }
}
