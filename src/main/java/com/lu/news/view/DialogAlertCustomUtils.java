/*
 * Builds one reusable Dialog from an inflated layout with a title, content text, up to two text
 * buttons and a close icon, and shows it again with new texts on each call. The constructor
 * inflates the layout and wires the listeners once. Every alertDialog overload turns resource ids
 * into strings and ends in the three- or four-string form, which dismisses any visible instance,
 * sets view visibility from which button labels are non-empty, and then shows the dialog. Each
 * button and the close icon dismisses first and then calls its own optional callback, while the
 * dismiss callback covers every dismissal. Back key and outside touches start disabled, but the
 * no-button layout enables both, and nothing in this class turns them off again.
 */
package com.lu.news.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lu.news.R;

/**
 * Dialog的工具类
 *
 */
public final class DialogAlertCustomUtils {

    private Context context;

    private Dialog dialog;

    private View viewDialog;
    /** 标题 */
    private TextView tv_Title;
    /** 内容 */
    private TextView tvContent;
    private TextView tvLineHorizontal;
    /** 左边按钮 */
    private TextView btnCancel;
    /** 右边按钮 */
    private TextView btnOk;
    private ImageView iv_delete;
    private LinearLayout llyBtn;

    public DialogAlertCustomUtils(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        // The one Dialog instance made here is reused by every later alertDialog call, so all
        // shows share its flags and listeners.
        dialog = new Dialog(context, R.style.DialogStyle);
        viewDialog = View.inflate(context, R.layout.layout_dialog_alert, null);
        tv_Title = (TextView) viewDialog.findViewById(R.id.tv_Title);
        tvContent = (TextView) viewDialog.findViewById(R.id.tv_content);
        tvLineHorizontal = (TextView) viewDialog.findViewById(R.id.tvLineHorizontal);
        btnCancel = (TextView) viewDialog.findViewById(R.id.btn_cancel);
        btnOk = (TextView) viewDialog.findViewById(R.id.btn_sure);
        iv_delete = (ImageView) viewDialog.findViewById(R.id.iv_delete);
        llyBtn = (LinearLayout) viewDialog.findViewById(R.id.llyBtn);
        dialog.setContentView(viewDialog);
        // Both start false, so a dialog that has buttons can only be closed by its buttons unless
        // the caller changes these.
        setCancelableDialog(false);
        setOnTouchOutsideDialog(false);
        // Runs after the lookups above because the listeners read the view fields.
        registerEvent();
    }

    private void registerEvent() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the caller's callback runs, so the callback can show
                // this helper again without finding it still open.
                cancelAlert();
                if(onClcikLeftListener != null) {
                    onClcikLeftListener.onClickLeft();
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAlert();
                if(onClcikRightListener != null) {
                    onClcikRightListener.onClickRight();
                }
            }
        });
        // 直接关闭弹窗
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAlert();
                if(onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            }
        });
        // Back key or outside touch, once enabled, only dismisses; the class's OnCancelListener is
        // reached only from the close icon.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelAlert();
            }
        });
        // Fires for every dismissal: either button, the close icon, back, outside touch or
        // cancelAlert, including the one at the start of each alertDialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    /** dialog点击之外的地方是否隐藏,默认为false,不隐藏	 */
    public void setOnTouchOutsideDialog(boolean isCancel) {
        dialog.setCanceledOnTouchOutside(isCancel);
    }

    /** 设置能否响应返回键,默认为false,不响应 */
    public void setCancelableDialog(boolean isCancel) {
        dialog.setCancelable(isCancel);
    }

    public void alertDialog(int id) {
        try {
            // A missing resource id throws inside this try and is only printed, so nothing is
            // shown.
            alertDialog(context.getResources().getString(id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 显示弹窗 */
    public void alertDialog(String content) {
        try {
            // Empty labels for both buttons select the no-button layout, with the close icon shown
            // and back and outside touch enabled.
            alertDialog(content, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 显示弹窗 */
    public void alertDialog(String content, int resCancelId, int resOKId) {
        try {
            alertDialog(content, context.getResources().getString(resCancelId), context.getResources().getString(resOKId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 显示弹窗 */
    public void alertDialog(int resContentId, int resCancelId, int resOKId) {
        try {
            alertDialog(context.getResources().getString(resContentId),
                    context.getResources().getString(resCancelId), context.getResources().getString(resOKId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 显示弹窗 */
    public void alertDialog(int resContentId, String resCancelId, String resOKId) {
        try {
            alertDialog(context.getResources().getString(resContentId), resCancelId, resOKId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 显示弹窗 */
    @SuppressLint("InflateParams")
    public void alertDialog(String contentStr, String cancelStr, String okStr) {
        // Closes a visible instance first, so one helper never stacks two shows of the same
        // dialog.
        cancelAlert();
        // Empty content leaves the text from an earlier call or the layout default in place; this
        // form also leaves the title as it was.
        if (!TextUtils.isEmpty(contentStr)) {
            tvContent.setText(contentStr);
        }

        if (!TextUtils.isEmpty(cancelStr)) {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(cancelStr);
        } else {
            btnCancel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(okStr)) {
            btnOk.setVisibility(View.VISIBLE);
            btnOk.setText(okStr);
        } else {
            btnOk.setVisibility(View.GONE);
        }
        // With both labels, for example "Cancel" and "OK", the button row and its divider show and
        // the close icon hides.
        if (!TextUtils.isEmpty(cancelStr) && !TextUtils.isEmpty(okStr)) {
            llyBtn.setVisibility(View.VISIBLE);
            viewDialog.findViewById(R.id.viewLine).setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.GONE);
        } else {
            // Exactly one label keeps the row but hides the divider, since only one button
            // remains.
            llyBtn.setVisibility(View.VISIBLE);
            viewDialog.findViewById(R.id.viewLine).setVisibility(View.GONE);
        }
        // No labels hides the row and the horizontal line and shows the close icon. Nothing here
        // sets the line visible again, so it stays hidden on later calls on this instance.
        if (TextUtils.isEmpty(cancelStr) && TextUtils.isEmpty(okStr)) {
            iv_delete.setVisibility(View.VISIBLE);
            tvLineHorizontal.setVisibility(View.GONE);
            llyBtn.setVisibility(View.GONE);

            // These overwrite whatever the two setters chose, and they stay true for later calls
            // that have buttons.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        } else {
            // Any label at all hides the close icon, so dialogs with buttons close through their
            // buttons.
            iv_delete.setVisibility(View.GONE);
        }
        dialog.show();
    }

    /** 显示弹窗 */
    public void alertDialog(String title, String contentStr, String cancelStr, String okStr) {
        cancelAlert();
        // INVISIBLE rather than GONE keeps the title's space in the layout.
        if (TextUtils.isEmpty(title)) {
            tv_Title.setVisibility(View.INVISIBLE);
        } else {
            tv_Title.setVisibility(View.VISIBLE);
            // getDimension returns pixels as a float; the cast drops the fraction before it is
            // used as top padding.
            int marginTop = (int) context.getResources().getDimension(R.dimen.activity_vertical_margin);
            tv_Title.setPadding(0, marginTop, 0, 0);
            tv_Title.setText(title);
        }

        if (!TextUtils.isEmpty(contentStr)) {
            tvContent.setText(contentStr);
        }

        if (!TextUtils.isEmpty(cancelStr)) {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(cancelStr);
        } else {
            btnCancel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(okStr)) {
            btnOk.setVisibility(View.VISIBLE);
            btnOk.setText(okStr);
        } else {
            btnOk.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancelStr) && !TextUtils.isEmpty(okStr)) {
            llyBtn.setVisibility(View.VISIBLE);
            viewDialog.findViewById(R.id.viewLine).setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.GONE);
        } else {
            llyBtn.setVisibility(View.VISIBLE);
            viewDialog.findViewById(R.id.viewLine).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(cancelStr) && TextUtils.isEmpty(okStr)) {
            iv_delete.setVisibility(View.VISIBLE);
            tvLineHorizontal.setVisibility(View.GONE);
            llyBtn.setVisibility(View.GONE);

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        } else {
            iv_delete.setVisibility(View.GONE);
        }
        dialog.show();
    }

    /** 弹窗消失 */
    public void cancelAlert() {
        // The null check covers use after destroyDialog, and isShowing avoids dismissing a dialog
        // that is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** 弹窗消失并释放 */
    public void destroyDialog() {
        // Once the field is null, the setters and alertDialog dereference it, so the instance
        // should not be shown again.
        cancelAlert();
        if (dialog != null) {
            dialog = null;
        }
    }

    /** 左边按钮的监听,默认消失 */
    public interface OnClcikLeftListener {
        void onClickLeft();
    }
    /**
     * Each listener field may stay null, which only skips the callback; a later setter call
     * replaces the previous listener.
     */
    private OnClcikLeftListener onClcikLeftListener;
    public void setOnClcikLeftListener(OnClcikLeftListener onClcikLeftListener) {
        this.onClcikLeftListener = onClcikLeftListener;
    }

    /** 右边按钮的监听,默认消失 */
    public interface OnClcikRightListener {
        void onClickRight();
    }
    private OnClcikRightListener onClcikRightListener;
    public void setOnClcikRightListener(OnClcikRightListener onClcikRightListener) {
        this.onClcikRightListener = onClcikRightListener;
    }

    /** 取消监听 只有点击x按钮时有效 默认消失*/
    public interface OnCancelListener {
        void onCancel();
    }
    private OnCancelListener onCancelListener;
    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    /** 消失监听 */
    public interface OnDismissListener {
        void onDismiss();
    }
    private OnDismissListener onDismissListener;
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

}
