/*
 * Stand-in for the Ximalaya open SDK: NotificationColorUtils. The app uses only its static flag,
 * which it sets once the player notification has been built and the player initialised.
 */
package com.ximalaya.ting.android.opensdk.player.appnotification;

public class NotificationColorUtils {
    public static boolean isTargerSDKVersion24More = false;
}
