/*
 * Exposes the constant key "pid" through a static getter.
 */
package com.meltatec.push;

public final class PidConstants {
    public static final String getPidKey() {
        return pidKey;
    }

    private static final String pidKey = "pid";
}
