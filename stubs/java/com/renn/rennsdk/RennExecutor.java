// Stand-in for the Renren SDK (com.renn.rennsdk).
// The app's callback for a Renren open-API call.
package com.renn.rennsdk;

public final class RennExecutor {
	public interface CallBack {
		void onSuccess(RennResponse response);

		void onFailed(String errorCode, String errorMessage);
	}
}
