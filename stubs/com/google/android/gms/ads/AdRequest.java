/*
 * Stand-in for the ad service's AdRequest, which no registry here serves. A request carries
 * nothing: there is no ad server to send it to.
 */
package com.google.android.gms.ads;

/**
 * The builder offers only build(); the real builder also takes keywords, test devices and extras.
 */
public class AdRequest
{
    public static class Builder
    {
        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
