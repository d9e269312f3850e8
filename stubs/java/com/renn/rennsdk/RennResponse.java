// Stand-in for the Renren SDK (com.renn.rennsdk).
// The "response" object of a Renren open-API answer.
package com.renn.rennsdk;

import org.json.JSONObject;

public class RennResponse {
	private final JSONObject responseObject;

	public RennResponse(JSONObject responseObject) {
		this.responseObject = responseObject;
	}

	public JSONObject getResponseObject() {
		return responseObject;
	}

	@Override
	public String toString() {
		return String.valueOf(responseObject);
	}
}
