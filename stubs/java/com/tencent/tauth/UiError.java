// Stand-in for the QQ open SDK (com.tencent.tauth).
// The error a QQ call reports.
package com.tencent.tauth;

public class UiError {
	public int errorCode;
}
