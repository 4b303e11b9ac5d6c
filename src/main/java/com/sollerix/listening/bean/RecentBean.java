/*
 * Declares an empty class with no fields, methods or superclass besides Object.
 */
package com.sollerix.listening.bean;

public class RecentBean {
}
