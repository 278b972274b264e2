/*
 * Stand-in for the ad service's InterstitialAd, which no registry here serves. It has no ad server:
 * loadAd fills the request at once with a blank ad, and show() uses that ad up and at once tells
 * the listener that it closed.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Loads instantly and closes as soon as it is shown; the real ad loads over the network and closes
 * when the user dismisses it.
 */
public class InterstitialAd
{
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
    }

    public void setAdListener(AdListener adListener)
    {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest)
    {
        loaded = true;
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void show()
    {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
