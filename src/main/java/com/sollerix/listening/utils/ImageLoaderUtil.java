/*
 * Declares an empty utility class with no members or behavior.
 */
package com.sollerix.listening.utils;

public class ImageLoaderUtil {
}
