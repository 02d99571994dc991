/*
 * Wraps a plain Dialog that shows a guide layout and can be closed only through its confirm text
 * view, because back-press cancel and outside-touch cancel are both turned off. A confirm tap
 * dismisses the dialog and then notifies the optional listener. After destroyDialog the dialog
 * reference is null, so showGuide throws and cancelGuide does nothing.
 */
package com.lu.recommendapp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.lu.recommendapp.R;

public final class DialogScreenGuide {
    private TextView tvKnow;
    private Context context;
    private Dialog dialog;
    private OnClcikKonwListener onClcikKonwListener;

    private View viewDialog;

    public DialogScreenGuide(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        dialog = new Dialog(context, R.style.DialogStyle);
        viewDialog = View.inflate(context, R.layout.layout_screen_orien_guide, null);
        tvKnow = (TextView) viewDialog.findViewById(R.id.tvKnow);
        dialog.setContentView(viewDialog);
        // Both are disabled, so the confirm view is the user's only way to close the guide.
        setCancelableDialog(false);
        setOnTouchOutsideDialog(false);
        registerEvent();
    }

    private void registerEvent() {
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelGuide();
                if (onClcikKonwListener != null) {
                    onClcikKonwListener.onClick();
                }
            }
        });

        // A cancel also goes through cancelGuide, but the listener is not notified on this path.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                cancelGuide();
            }
        });
    }

    private void setOnTouchOutsideDialog(boolean isTouch) {
        dialog.setCanceledOnTouchOutside(isTouch);
    }

    private void setCancelableDialog(boolean isTouch) {
        dialog.setCancelable(isTouch);
    }

    public void cancelGuide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Dismisses first if the dialog is already showing, so repeated calls leave a single visible
     * dialog.
     */
    public void showGuide() {
        if (dialog == null)
            throw new IllegalStateException("DialogGuideUtils is not initialized.");

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    /**
     * Dismisses before dropping the reference. The guide cannot be shown again afterwards.
     */
    public void destroyDialog() {
        cancelGuide();
        if (dialog != null) {
            dialog = null;
        }
    }

    public void setOnClcikKnowListener(OnClcikKonwListener onClcikKonwListener) {
        this.onClcikKonwListener = onClcikKonwListener;
    }

    public interface OnClcikKonwListener {
        void onClick();
    }
}
