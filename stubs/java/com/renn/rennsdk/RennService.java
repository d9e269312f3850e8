// Stand-in for the Renren SDK (com.renn.rennsdk).
// Sends a call to Renren's open API with the session's token. That service can't be had, so a call fails as when
// the service has nothing to say (onFailed), at once and without network. A caller (a test) may stand in for the
// service through `answer` (the call's path and parameters, the callback).
package com.renn.rennsdk;

import com.renn.rennsdk.exception.RennException;

import java.util.Map;

public class RennService {
	public interface Answer {
		void on(String path, Map<String, String> params, RennExecutor.CallBack callBack);
	}

	public static Answer answer = (path, params, callBack) -> callBack.onFailed("NO_SERVICE", "no Renren service");

	private final RennClient client;

	RennService(RennClient client) {
		this.client = client;
	}

	public void sendAsynRequest(RennParam param, RennExecutor.CallBack callBack) throws RennException {
		if (!client.isLogin()) {
			throw new RennException("not logged in");
		}
		answer.on(param.path, param.params, callBack);
	}
}
