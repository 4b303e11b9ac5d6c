/*
 * FileProvider subclass with no added behaviour, registered under its own class name.
 */
package com.sollerix.listening.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
