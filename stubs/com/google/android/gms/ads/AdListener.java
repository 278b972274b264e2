/*
 * Stand-in for the ad service's AdListener, which no registry here serves. The ad service itself is
 * not rebuilt: see InterstitialAd.
 */
package com.google.android.gms.ads;

/**
 * Has only the close callback; the real listener also reports loading, failure, opening and
 * clicks.
 */
public abstract class AdListener
{
    public void onAdClosed()
    {
    }
}
