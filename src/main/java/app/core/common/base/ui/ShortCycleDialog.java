/*
 * A title-less dialog that shows the dialog_short_cycle layout over a transparent window and
 * closes from its OK button.
 */
package app.core.common.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.melnelin.qcf.mjhz.R;

/**
 * Tells that the chosen day cannot start or end a period; the OK button closes it.
 */
public class ShortCycleDialog extends Dialog {
    public ShortCycleDialog(Activity activity) {
        super(activity);
        // This must come before setContentView, because requesting a window feature after content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_short_cycle);
        // The transparent window background lets the layout's own shape show without the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        findViewById(R.id.tv_short_cycle_ok).setOnClickListener(v -> dismiss());
    }
}
