/*
 * Declares an empty utility class with no fields or methods.
 */
package com.sollerix.listening.utils;

public class WindowUtils {
}
