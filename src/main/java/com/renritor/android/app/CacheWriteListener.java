/*
 * Saves a Volley string response to a cache file and then signals the owner's handler with an
 * empty message 0.
 */
package com.renritor.android.app;

import com.android.volley.Response;

class CacheWriteListener
  implements Response.Listener
{
  final UpdateGoodsData owner;
  final String fileName;

  CacheWriteListener(UpdateGoodsData updateGoodsData, String file)
  {
    owner = updateGoodsData;
    fileName = file;
  }

  public void onResponse(Object arg0) 
  {
	  String response = (String) arg0;
	  
	  saveResponse(response);
  }
  
  public void saveResponse(String arg0)
  {
	    // Example: fileName "list" writes to "list.obj". Message 0 is sent only after the save
	    // call returns.
	    FileUtils.saveObjectToFile(owner.context, fileName +".obj", arg0);
	    owner.handler.sendEmptyMessage(0);
  }

}
