/*
 * Formats a byte count with the largest unit under which it is at least 1, e.g. 1536 → 1.5 KB →
 * "1.50KB".
 */
package com.sollerix.listening.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Byte counts for display: 512 → "512.0B", 1536 → "1.50KB", 5242880 → "5.00MB".
 */
public class CacheUtil {

    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Bytes are not rounded: a double prints as "512.0".
            return size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return round(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return round(megaByte) + "MB";
        }
        double teraByte = gigaByte / 1024;
        if (teraByte < 1) {
            return round(gigaByte) + "GB";
        }
        return round(teraByte) + "TB";
    }

    private static String round(double value) {
        // Going through Double.toString rounds the decimal digits as printed, HALF_UP to 2 places;
        // toPlainString avoids exponent notation.
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
