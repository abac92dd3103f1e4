/*
 * A title-less dialog with cancel and OK buttons; cancel dismisses it, and OK calls whatever
 * listener is set at the moment of the click.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.melnelin.qcf.mjhz.R;

/**
 * 确认对话框：取消只关闭，确定交给 ClickListener
 */
public class ConfirmDialog extends Dialog {
    public interface ClickListener {
        void onClick();
    }

    /**
     * Read when OK is tapped, not when the dialog is built, so it can be set after construction;
     * while it is null, OK does nothing.
     */
    public ClickListener clickListener;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        findViewById(R.id.btn_confirm_cancel).setOnClickListener(v -> dismiss());
        // OK does not dismiss the dialog; the listener must call dismiss if the dialog should
        // close.
        findViewById(R.id.btn_confirm_ok).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick();
            }
        });
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
