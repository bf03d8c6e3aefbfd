/*
 * Stand-in for AppLovin MAX's MaxError (com.applovin.mediation): the error handed to failure
 * callbacks; the app reads nothing from it.
 */
package com.applovin.mediation;

public interface MaxError {
}
