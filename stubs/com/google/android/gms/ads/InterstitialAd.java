// Stand-in for Google Mobile Ads' interstitial ad: loadAd makes it ready; show() of a ready ad shows nothing,
// closes it at once (onAdClosed) and it is no longer ready.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;
    private boolean carregado;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        carregado = true;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return carregado;
    }

    public void show() {
        if (carregado) {
            carregado = false;
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }
    }
}
