/*
 * The outcomes RewardVideoHelper reports: onRewardComplete after a rewarded show, onFail after an
 * ad error.
 */
package app.core.base.common.util;

/**
 * 激励视频回调
 */
public interface RewardCallback {
    void onRewardComplete();

    void onFail();
}
