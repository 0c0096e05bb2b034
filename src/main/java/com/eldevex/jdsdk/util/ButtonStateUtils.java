/*
 * Keeps a Button enabled only while every bound EditText holds text, and reports each re-check to
 * one static ValidityListener. bind stores the fields and attaches one InputWatcher to each of
 * them. Every text change in any field then re-scans all fields through allFilled.
 */
package com.eldevex.jdsdk.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.eldevex.jdsdk.listener.ValidityListener;

public class ButtonStateUtils {

    /**
     * Replaces the one listener shared by every ButtonBinder, so binders created earlier also
     * report to the new listener, because the field is read on each change.
     */
    public static void setStateListener(ValidityListener listener) {
        ButtonStateUtils.stateListener = listener;
    }

    static ValidityListener stateListener;

    public static class ButtonBinder {
        private Button button;
        //存放EditText
        private EditText[] inputs;

        public ButtonBinder(Button button) {
            this.button = button;
        }

        /**
         * 添加文本监听
         */
        private void addWatchers() {
            //绑定多个EditText
            for (EditText input : inputs) {
                // Each field gets its own watcher, but all of them read the same inputs array
                // through the enclosing binder.
                input.addTextChangedListener(new InputWatcher());
            }
        }


        /**
         * 判断是否多个输入框都不为空
         */
        private boolean allFilled() {

            for (EditText input : inputs) {
                // An empty Editable concatenates to "", and the scan stops at the first empty
                // field. A null getText() would become the text "null", which counts as filled.
                if (TextUtils.isEmpty(input.getText() + "")) {
                    return false;
                }
            }
            return true;
        }


        /**
         * 绑定EditText到Button
         */
        public ButtonBinder bind(EditText... inputs) {
            // Must be set before addWatchers, which iterates this array.
            this.inputs = inputs;
            addWatchers();
            return this;
        }



        private class InputWatcher implements TextWatcher {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The result depends only on whether all fields are non-empty, not on which field
                // changed. On success the listener is told before the button is enabled; on
                // failure the button is disabled first.
                if (allFilled()) {
                    ButtonStateUtils.stateListener.onValidityChanged(true);
                    button.setEnabled(true);
                } else {
                    button.setEnabled(false);
                    ButtonStateUtils.stateListener.onValidityChanged(false);
                }

            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        }

    }
}
