package com.renritor.android.sns;

/**
 * Listener and message pair that TencentHandler unpacks for message 2; only this class can
 * construct it.
 */
class TencentPayload {
  public Object listener;
  public Object message;

  private TencentPayload() {
  }
}
