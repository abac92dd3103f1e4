/*
 * Shows a full-screen video ad using the ad server and "adJson" settings from the SDK config, and
 * turns the ad library's callback into RewardCallback calls.
 */
package app.core.base.common.util;

import android.app.Activity;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;

/**
 * 激励视频：看完视频回调 onRewardComplete，没有广告或出错回调 onFail
 */
public class RewardVideoHelper {
    /**
     * The callback must be non-null, because both branches call it without a check.
     */
    public static void show(Activity activity, String tip, boolean darkStyle, RewardCallback callback) {
        BFYAdMethod.showFullScreenVideoAd(activity, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {
            @Override
            public void OnClose() {
            }

            @Override
            public void onRewardSuccessShow() {
                callback.onRewardComplete();
            }

            @Override
            public void error(boolean isShowDarStyle, String msg, int code) {
                // Every ad error becomes onFail, whatever its code or message.
                callback.onFail();
            }
        });
    }
}
