/*
 * Bottom-anchored comment input Dialog holding a MyEditText and a send label, with no dimming
 * behind it. show displays the dialog and then, 10 ms later on the view's queue, focuses the field
 * and toggles the input method. Every dismiss call goes through the overridden dismiss, which
 * hides the keyboard before the window closes, and the dismiss listener hides it once more
 * afterwards. A resize reported by the edit text dismisses the dialog, and the send label's color
 * tracks whether the field is empty.
 */
package com.lu.news.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lu.news.R;

/**
 * Bottom-anchored input dialog. It opens the soft keyboard when shown and hides it when
 * dismissed.
 */
public class EdittextDialog {

    private Context context;

    private Dialog dialog;

    private View viewDialog;
    /** 内容 */
    private MyEditText editText;
    /** 发送按钮 */
    private TextView sendText;

    public EdittextDialog(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        // An anonymous subclass so that the dismiss calls below, including the one from the resize
        // listener, hide the keyboard first.
        dialog = new Dialog(context, R.style.DialogStyle) {
            @Override
            public void dismiss() {
                // Hide while the input box is still attached to the dialog window.
                hideSoftKeyboard();
                super.dismiss();
            }
        };
        // 去掉背景变暗
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        viewDialog = View.inflate(context, R.layout.layout_edittext_dialog, null);
        editText = (MyEditText) viewDialog.findViewById(R.id.et_discuss);
        sendText = (TextView) viewDialog.findViewById(R.id.tv_send);

        Window window = dialog.getWindow();
        // 设置从底部弹出
        window.setWindowAnimations(R.style.share_DialogStyle);
        // Together with the animation style, this places the window at the screen's bottom edge.
        window.setGravity(Gravity.BOTTOM);
        dialog.setContentView(viewDialog);

        initListener();
    }

    private void initListener() {

        // A resize reported by MyEditText closes the dialog, which also hides the keyboard
        // when dismissing.
        editText.setOnResizeListener(new MyEditText.OnResizeListener() {
            @Override
            public void onResize() {
                // The guard skips resize events that arrive while the dialog is already closed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // show toggles the keyboard on; here it is only hidden, never opened again.
                hideSoftKeyboard();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s; the text is the same, and only its emptiness
                // picks one of the two colors.
                String edittexts = editText.getText().toString();
                if (TextUtils.isEmpty(edittexts)) {
                    sendText.setTextColor(Color.parseColor("#aaaaaa"));
                } else {
                    sendText.setTextColor(Color.parseColor("#03a9f4"));
                }
            }
        });
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String edittexts = editText.getText().toString();
                // Empty input returns at once without doing anything.
                if (TextUtils.isEmpty(edittexts)) {
                    return;
                }
            }
        });
    }

    /** 显示弹窗 */
    public void show() {
        if (dialog != null) {
            dialog.show();
            // The focus request and keyboard toggle are deferred 10 ms on the view's queue so they
            // run after show has started adding the dialog window.
            viewDialog.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftKeyboard();
                }
            }, 10);
        }
    }

    /** 显示输入法，editText获取焦点 */
    private void showSoftKeyboard() {
        // 为输入框添加焦点，必须先设置，在调用
        editText.setFocusable(true);
        // In touch mode a view must be focusable in touch mode for requestFocus to take effect.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        showOrHide();
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edit text's window token; once the view is detached the token is null and
        // nothing is hidden.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void showOrHide() {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so it opens the keyboard only if it is hidden;
        // closing therefore uses the explicit hide above instead.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
