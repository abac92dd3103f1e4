// Stand-in for AnyLayer's LayerManager (per.goweii.anylayer): its data-binder and click listener types.
package per.goweii.anylayer;

import android.view.View;

public interface LayerManager {
    interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }

    interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View v);
    }
}
