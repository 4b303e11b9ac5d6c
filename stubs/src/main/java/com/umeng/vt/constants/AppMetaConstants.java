// Stand-in for the Umeng visual-tracking SDK: its switches; click and exposure tracking are off (0).
package com.umeng.vt.constants;

public class AppMetaConstants {

    public static int isClick = 0;
    public static int isExposure = 0;
}
