// Stand-in for AnyLayer 2.5.0 (per.goweii.anylayer.AnyLayer): a layer from a content layout, shown over the activity's decor view.
package per.goweii.anylayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AnyLayer {
    private final Activity activity;
    private int layoutId;
    private int backgroundColor = Color.TRANSPARENT;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private final List<Object[]> clicks = new ArrayList<>();
    private LayerManager.IDataBinder dataBinder;
    private FrameLayout root;

    private AnyLayer(Activity activity) {
        this.activity = activity;
    }

    public static AnyLayer with(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return new AnyLayer((Activity) context);
    }

    public AnyLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clicks.add(new Object[]{viewId, listener, false});
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId) {
        return onClickToDismiss(viewId, null);
    }

    public AnyLayer onClickToDismiss(int viewId, LayerManager.OnLayerClickListener listener) {
        clicks.add(new Object[]{viewId, listener, true});
        return this;
    }

    public AnyLayer onClickToDismiss(LayerManager.OnLayerClickListener listener, int viewId) {
        return onClickToDismiss(viewId, listener);
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        dataBinder = binder;
        return this;
    }

    public AnyLayer show() {
        if (isShow()) return this;
        root = new FrameLayout(activity) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(event);
                if (cancelableOnClickKeyBack && event.getAction() == KeyEvent.ACTION_UP) dismiss();
                return true;
            }
        };
        root.setBackgroundColor(backgroundColor);
        root.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) dismiss();
        });
        View content = LayoutInflater.from(activity).inflate(layoutId, root, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) params.gravity = Gravity.CENTER;
        content.setClickable(true);
        root.addView(content);
        for (Object[] click : clicks) {
            View view = root.findViewById((Integer) click[0]);
            if (view == null) continue;
            view.setOnClickListener(v -> {
                if ((Boolean) click[2]) dismiss();
                if (click[1] != null) ((LayerManager.OnLayerClickListener) click[1]).onClick(this, v);
            });
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setFocusableInTouchMode(true);
        root.requestFocus();
        if (dataBinder != null) dataBinder.bind(this);
        return this;
    }

    public void dismiss() {
        if (isShow()) ((ViewGroup) root.getParent()).removeView(root);
    }

    public boolean isShow() {
        return root != null && root.getParent() != null;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return root == null ? null : (V) root.findViewById(viewId);
    }
}
