/*
 * Stand-in for the private com.utility library's DebugLog (not served by any registry): only the
 * DEBUG switch that MyApplication sets.
 */
package com.utility;

public class DebugLog {
    /** Whether debug logging is on; the application turns it off at start. */
    public static boolean DEBUG = true;
}
