// Stand-in for the Umeng visual-tracking SDK: shared state handed to every binding that is built.
package com.umeng.vt.vismode.event;

public class b {
}
