package com.sollerix.listening.base;

/**
 * Base of the play screens.
 */
public abstract class BaseMusicActivity extends BaseActivity {
}
