// Stand-in for Umeng update (com.umeng.update).
// A newer version the update service offers.
package com.umeng.update;

public class UpdateResponse {
}
