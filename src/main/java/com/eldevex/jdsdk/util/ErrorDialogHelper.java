/*
 * Shows a warning dialog on the activity's UI thread for an error JSON object that carries
 * "message" and "code". Both methods read these two keys up front, so a missing key throws
 * JSONException to the caller before any dialog is built. With code equal to ErrorCode.GETTEXT,
 * the message is shown alone, and the JSON's own non-empty "button" text labels the button.
 * Otherwise the code is appended in brackets under a default confirm label. The dialog just built
 * is kept in one static field shared by both methods.
 */
package com.eldevex.jdsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.eldevex.jdsdk.config.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorDialogHelper {
    /**
     * Overwritten by every call, so it holds only the last dialog built, whatever activity it
     * belongs to.
     */
    private static CustomDialog dialog;

    /**
     * 弹出错误弹窗提示
     */
    public static void showError(final Activity activity,final JSONObject json) throws JSONException {
        // Read here on the calling thread, so bad input fails synchronously instead of inside the
        // Runnable.
        final String message = json.getString("message");
        final int code = json.getInt("code");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code == ErrorCode.GETTEXT) {
                    try {
                        // getString inside the Runnable can throw, hence the local catch. A
                        // failure there is only logged and no dialog appears.
                        if (json.has("button") && !TextUtils.isEmpty(json.getString("button"))) {
                            dialog = DialogUtil.buildWarningDialog(activity, json.getString("button"), message);
                            DialogUtil.showDialog(dialog);
                        } else {
                            dialog = DialogUtil.buildWarningDialog(activity, "确认", message);
                            DialogUtil.showDialog(dialog);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The branch is decided by whether the message is empty, since getString above
                    // already required the key. For example, message "timeout" with code 500 shows
                    // "timeout[500]"; an empty message shows the generic text with "[500]".
                    if (json.has("message") && !TextUtils.isEmpty(message)) {
                        dialog = DialogUtil.buildWarningDialog(activity, "确认", message+"["+code+"]");
                        DialogUtil.showDialog(dialog);
                    } else {
                        dialog = DialogUtil.buildWarningDialog(activity, "确认", "请求异常：["+code+"]");
                        DialogUtil.showDialog(dialog);
                    }
                }
            }
        });
    }

    /**
     * 先解散一个dialog再弹出新的dialog
     *
     * @param aimDialog 需要取消掉的dialog
     * @param activity  弹出提示的activity实例
     * @param json      异常返回结果
     */
    public static void showErrorAfterDismiss(final Dialog aimDialog,final Activity activity, final JSONObject json) throws JSONException {
        // Dismissed on the calling thread before the JSON is read. If message or code is missing,
        // the old dialog is already gone when the exception reaches the caller.
        aimDialog.dismiss();
        final String message = json.getString("message");
        final int code = json.getInt("code");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same branching as in showError, applied after the dismissal above.
                if (code == ErrorCode.GETTEXT) {
                    try {
                        if (json.has("button") && !TextUtils.isEmpty(json.getString("button"))) {
                            dialog = DialogUtil.buildWarningDialog(activity, json.getString("button"), message);
                            DialogUtil.showDialog(dialog);
                        } else {
                            dialog = DialogUtil.buildWarningDialog(activity, "确认", message);
                            DialogUtil.showDialog(dialog);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (json.has("message") && !TextUtils.isEmpty(message)) {
                        dialog = DialogUtil.buildWarningDialog(activity, "确认", message+"["+code+"]");
                        DialogUtil.showDialog(dialog);
                    } else {
                        dialog = DialogUtil.buildWarningDialog(activity, "确认", "请求异常：["+code+"]");
                        DialogUtil.showDialog(dialog);
                    }
                }
            }
        });
    }
}
