// Stand-in for the Renren SDK (com.renn.rennsdk.exception).
// A Renren call that can't be made.
package com.renn.rennsdk.exception;

public class RennException extends Exception {
	public RennException(String message) {
		super(message);
	}
}
