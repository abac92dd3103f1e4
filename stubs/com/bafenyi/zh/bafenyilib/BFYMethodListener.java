// Stand-in for the maker's SDK callbacks (com.bafenyi.zh.bafenyilib.BFYMethodListener).
package com.bafenyi.zh.bafenyilib;

import com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType;

public class BFYMethodListener {
    public interface ITenseCityCallback {
        void onShowResult(boolean isShow, boolean state, String message, String url);
    }

    public interface GetUpdateResult {
        void onResult(ShowUpdateType type);
    }
}
