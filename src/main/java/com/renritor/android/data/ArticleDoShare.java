/*
 * Reports a share of an article to the server, sending the share type and the user id as qid, with
 * ShareSuccessListener receiving the response.
 */
package com.renritor.android.data;

import com.renritor.android.app.Utils;
import com.renritor.android.network.Networking;

import java.util.HashMap;
import java.util.Map;

public class ArticleDoShare {
	
	public static void doShare(int article_id, int share_type, int vip_id){
		
		String url =  String.format("http://shop.example/index.php/Mobile/Fx/doShare");

		Map params = new HashMap();
		params.put("article_id", article_id+"");
		params.put("share_type",share_type+"");
		params.put("qid", vip_id+"");


		// Utils merges the params into the URL, and the same map is also passed to the request.
		url = Utils.splitParamsWithUrlToInterface(url, params);
		
		Networking.get().makeRequst(0, url, new ShareSuccessListener(), params);
	}
}
