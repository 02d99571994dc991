/*
 * Shows a reusable one-button alert Dialog with a title, content text, an optional image and a
 * close icon. The constructor inflates the layout and wires listeners once. Overloads resolve
 * resource ids, replace an empty title with the label_tips string, and end in the four-argument
 * form, which dismisses any visible instance, fills the views and shows. The confirm button and
 * the close icon dismiss first and then call their optional callbacks, and the dismiss callback
 * follows every dismissal. Back key and outside touches stay disabled unless the caller enables
 * them with the setters.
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
 * 经常需要提示弹窗
 *
 */
public final class DialogAlertUtils {

    private Context context;

    private Dialog dialog;

    private View viewDialog;
    /** 标题 */
    private TextView tv_Title;
    /** 内容 */
    private TextView tvContent;
    /** 确定按钮 */
    private TextView btnOk;
    private ImageView iv_delete;
    private ImageView ivContent;
    private LinearLayout llyBtn;

    public DialogAlertUtils(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        dialog = new Dialog(context, R.style.DialogStyle);
        // A different layout from the two-button helper; the close icon's visibility is never
        // changed here, so the layout decides it.
        viewDialog = View.inflate(context, R.layout.dialog_alert, null);
        tv_Title = (TextView) viewDialog.findViewById(R.id.tv_Title);
        tvContent = (TextView) viewDialog.findViewById(R.id.tv_content);
        btnOk = (TextView) viewDialog.findViewById(R.id.btn_sure);
        ivContent = (ImageView) viewDialog.findViewById(R.id.iv_content);
        iv_delete = (ImageView) viewDialog.findViewById(R.id.iv_delete);
        llyBtn = (LinearLayout) viewDialog.findViewById(R.id.llyBtn);
        dialog.setContentView(viewDialog);

        // No show path in this class enables these, unlike the no-button case of the two-button
        // helper.
        setCancelableDialog(false);
        setOnTouchOutsideDialog(false);
        registerEvent();
    }

    private void registerEvent() {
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
        // Back or outside touch only dismisses; the OnCancelListener callback is reserved for the
        // close icon.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelAlert();
            }
        });
        // Runs on every dismissal, including the cancelAlert call at the start of each show.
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
            alertDialog(context.getResources().getString(id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 显示弹窗 */
    public void alertDialog(String content) {
        try {
            // An empty label hides the confirm button, and the title falls back to label_tips
            // through the three-string form.
            alertDialog(content, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 显示弹窗  仅仅确定按钮*/
    public void alertDialog(String content, int resOKId) {
        try {
            alertDialog(content, context.getResources().getString(resOKId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 显示弹窗 仅仅确定按钮 */
    public void alertDialog(int resContentId, int resOKId) {
        try {
            alertDialog(context.getResources().getString(resContentId), context.getResources().getString(resOKId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 显示弹窗 仅仅确定按钮 */
    public void alertDialog(int resContentId, String resOKId) {
        try {
            alertDialog(context.getResources().getString(resContentId), resOKId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 显示弹窗 默认标题 仅仅确定按钮 */
    @SuppressLint("InflateParams")
    public void alertDialog(String contentStr, String okStr) {
        // Every show through this overload carries the label_tips title.
        alertDialog(context.getString(R.string.label_tips), contentStr, okStr);
    }

    /** 显示弹窗 仅仅确定按钮 */
    @SuppressLint("InflateParams")
    public void alertDialog(String title, String contentStr, String okStr) {
        // Because an empty title is replaced here, the INVISIBLE branch below is reached only by
        // calling the four-argument form directly.
        title = TextUtils.isEmpty(title) ? context.getString(R.string.label_tips) : title;
        // 0 means no image.
        alertDialog(title, contentStr, okStr, 0);
    }

    public void alertDialog(String title, String contentStr, String okStr, int contentPid) {
        // Dismisses a visible instance so the dialog is not shown twice.
        cancelAlert();
        if (TextUtils.isEmpty(title)) {
            tv_Title.setVisibility(View.INVISIBLE);
        } else {
            tv_Title.setVisibility(View.VISIBLE);
            int marginTop = (int) context.getResources().getDimension(R.dimen.activity_vertical_margin);
            tv_Title.setPadding(0, marginTop, 0, 0);
            tv_Title.setText(title);
        }

        // Empty content keeps the text from the previous call.
        if (!TextUtils.isEmpty(contentStr)) {
            tvContent.setText(contentStr);
        }

        // 0 skips the image. Nothing here hides it again, so after an image has been shown, later
        // calls with 0 still show the old picture.
        if (contentPid != 0) {
            ivContent.setVisibility(View.VISIBLE);
            ivContent.setImageResource(contentPid);
        }

        // An empty label hides the only button, leaving the close icon as the layout sets it, or
        // back and outside touch if the setters enabled them, as the way to close.
        if (!TextUtils.isEmpty(okStr)) {
            btnOk.setVisibility(View.VISIBLE);
            btnOk.setText(okStr);
        } else {
            btnOk.setVisibility(View.GONE);
        }
        dialog.show();
    }

    /** 弹窗消失 */
    public void cancelAlert() {
        // The null check covers calls after destroyDialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** 弹窗消失并释放 */
    public void destroyDialog() {
        cancelAlert();
        // After this the instance must not be shown again, since the setters and show dereference
        // the field.
        if (dialog != null) {
            dialog = null;
        }
    }

    /** 确定按钮的监听,默认消失 */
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
