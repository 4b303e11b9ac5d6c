package com.sollerix.listening.base;

/**
 * Base of the older screens.
 */
public abstract class Base2Activity extends BaseActivity {
}
