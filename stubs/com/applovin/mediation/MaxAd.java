/*
 * Stand-in for AppLovin MAX's MaxAd (com.applovin.mediation): the ad handed to listener
 * callbacks; the app reads nothing from it.
 */
package com.applovin.mediation;

public interface MaxAd {
}
