/*
 * Declares no fields or methods; instances carry no state of their own.
 */
package com.sollerix.listening.bean;

public class LocalPicModel {
}
