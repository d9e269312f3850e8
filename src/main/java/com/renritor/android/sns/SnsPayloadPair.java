/*
 * Holds two untyped values, constructible only from inside this class.
 */
package com.renritor.android.sns;

class SnsPayloadPair {
  public Object first;
  public Object second;

  private SnsPayloadPair() {
  }
}
