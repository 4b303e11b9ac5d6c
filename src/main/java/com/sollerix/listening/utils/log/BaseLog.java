/*
 * Writes a message to the Android log at a numeric level, splitting long text into pieces;
 * printDefault does the splitting and printSub maps the level to the matching Log call.
 */
package com.sollerix.listening.utils.log;

import android.util.Log;

public class BaseLog {

    // Logs msg in pieces of at most maxLength characters each.
    public static void printDefault(int type, String tag, String msg) {
        int index = 0;
        int maxLength = 4000;
        String sub;
        // For a 9000-character msg this gives 2, so 0–4000 and 4000–8000 are logged in the loop
        // and 8000–9000 after it; a null msg throws here.
        int countOfSub = msg.length() / maxLength;
        if (countOfSub > 0) {
            for (int i = 0; i < countOfSub; i++) {
                sub = msg.substring(index, index + maxLength);
                printSub(type, tag, sub);
                index += maxLength;
            }
            sub = msg.substring(index, msg.length());
            printSub(type, tag, sub);
        } else {
            printSub(type, tag, msg);
        }
    }

    private static void printSub(int type, String tag, String sub) {
        // Levels 1 to 6 map to verbose, debug, info, warn, error and wtf; any other value logs
        // nothing.
        switch (type) {
            case 1:
                Log.v(tag, sub);
                break;
            case 2:
                Log.d(tag, sub);
                break;
            case 3:
                Log.i(tag, sub);
                break;
            case 4:
                Log.w(tag, sub);
                break;
            case 5:
                Log.e(tag, sub);
                break;
            case 6:
                Log.wtf(tag, sub);
                break;
        }

    }

}
