// Stand-in for Google Mobile Ads' rewarded video: loadAd makes it ready; show() of a ready ad shows nothing,
// closes it at once (onRewardedVideoAdClosed) and it is no longer ready.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean carregado;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        carregado = true;
    }

    public boolean isLoaded() {
        return carregado;
    }

    public void show() {
        if (carregado) {
            carregado = false;
            if (listener != null) {
                listener.onRewardedVideoAdClosed();
            }
        }
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
    }
}
