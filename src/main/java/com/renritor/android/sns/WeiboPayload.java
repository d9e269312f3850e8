/*
 * Pairs a result message with its MyWeiboListener for WeiboHandler's what-2 message.
 */
package com.renritor.android.sns;

class WeiboPayload {
  public Object message;
  public Object listener;
}
