/*
 * Subclasses SimpleOnGestureListener with no overrides, so every gesture keeps the default
 * handling of the framework.
 */
package com.sollerix.listening.ilistener;

import android.view.GestureDetector;

public class MySimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {
}
