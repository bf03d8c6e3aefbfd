/*
 * Stand-in for AppLovin's AppLovinMediationProvider (com.applovin.sdk): the provider names.
 */
package com.applovin.sdk;

public class AppLovinMediationProvider {
    public static final String MAX = "max";
}
