package com.facebook.ads;

/** Stand-in for the Facebook Audience Network rewarded video listener: adds the reward. */
public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();
}
