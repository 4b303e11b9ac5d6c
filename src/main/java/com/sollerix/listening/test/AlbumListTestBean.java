/*
 * An empty class with no fields or methods.
 */
package com.sollerix.listening.test;

public class AlbumListTestBean {
}
