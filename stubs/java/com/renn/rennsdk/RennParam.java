// Stand-in for the Renren SDK (com.renn.rennsdk).
// A Renren open-API call (path and its parameters).
package com.renn.rennsdk;

import java.util.HashMap;
import java.util.Map;

public abstract class RennParam {
	final String path;
	protected final Map<String, String> params = new HashMap<String, String>();

	protected RennParam(String path) {
		this.path = path;
	}
}
