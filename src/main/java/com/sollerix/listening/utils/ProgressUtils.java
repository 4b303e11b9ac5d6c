package com.sollerix.listening.utils;

/**
 * Played share in whole percent: progress in seconds against a "m:ss" duration, e.g. "90" of
 * "03:00" → 50. A duration without "m:ss" form throws StringIndexOutOfBoundsException.
 */
public class ProgressUtils {

    public static int translate(String progress, String duration) {
        return (int) (Float.valueOf(progress) / TimeUtils.formatTurnSecond(duration) * 100);
    }
}
