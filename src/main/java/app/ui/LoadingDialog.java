/*
 * A modal spinner with one line of text, built in code on a themed dialog instead of being
 * inflated from a layout.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加一行文字
 */
public class LoadingDialog extends Dialog {
    /**
     * Public so callers can set the text directly; setMessage does the same thing.
     */
    public TextView messageView;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // The padding values are raw pixels, not dp, so they look smaller on dense screens.
        layout.setPadding(40, 40, 40, 40);
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(0xFFFFFFFF);
        messageView.setPadding(24, 0, 0, 0);
        layout.addView(messageView);
        setContentView(layout);
        // Neither the back key nor an outside tap can dismiss the dialog, so the caller must call
        // dismiss when the work ends.
        setCancelable(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
