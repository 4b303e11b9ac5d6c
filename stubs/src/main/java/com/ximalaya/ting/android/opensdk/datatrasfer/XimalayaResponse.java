/*
 * Stand-in for the Ximalaya open SDK: XimalayaResponse, the base type of the SDK's API replies.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

public class XimalayaResponse {
}
