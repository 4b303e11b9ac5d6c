/*
 * Empty public class with no fields or methods; nothing runs here.
 */
package com.sollerix.listening.nui;

public class JpegImagesToMovie {
}
