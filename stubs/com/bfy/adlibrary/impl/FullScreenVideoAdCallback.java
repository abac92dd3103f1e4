// Stand-in for the maker's ad SDK full-screen video callback (com.bfy.adlibrary.impl.FullScreenVideoAdCallback).
package com.bfy.adlibrary.impl;

public interface FullScreenVideoAdCallback {
    void OnClose();

    void onRewardSuccessShow();

    void error(boolean isShowDarStyle, String msg, int code);
}
