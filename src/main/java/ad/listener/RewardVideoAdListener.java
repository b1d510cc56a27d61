/*
 * Receives how a reward video turned out: every hook is empty, so a subclass overrides only what
 * it needs. onAdFailed carries a type string as well as the code and message.
 */
package ad.listener;

import com.anythink.rewardvideo.api.ATRewardVideoAd;

/**
 * Outcomes of a reward video. All hooks are no-ops.
 */
public abstract class RewardVideoAdListener {

    public void onTopOnRewardLoaded(ATRewardVideoAd rewardVideoAd) {
    }

    public void onAdDismissed() {
    }

    public void onShow() {
    }

    public void onClick() {
    }

    public void onRewardVerify() {
    }

    public void onClose() {
    }

    public void onAdFailed(String type, int code, String message) {
    }
}
