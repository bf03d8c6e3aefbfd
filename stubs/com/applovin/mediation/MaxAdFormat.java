/*
 * Stand-in for AppLovin MAX's MaxAdFormat (com.applovin.mediation). Only the format this app
 * uses.
 */
package com.applovin.mediation;

public class MaxAdFormat {
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC");

    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }
}
