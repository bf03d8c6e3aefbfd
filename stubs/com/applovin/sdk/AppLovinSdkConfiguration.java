/*
 * Stand-in for AppLovin's AppLovinSdkConfiguration (com.applovin.sdk): handed to the
 * initialisation listener; the app reads nothing from it.
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {

    AppLovinSdkConfiguration() {
    }
}
