/*
 * Declares the app's custom permission name as a string constant so code can refer to it.
 */
package com.sollerix.listening;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.sollerix.listening.permission.JPUSH_MESSAGE";
    }
}
