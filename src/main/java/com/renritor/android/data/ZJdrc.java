package com.renritor.android.data;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * 通过Rhino执行脚本，并向脚本提供HTTP请求方法
 */
public class ZJdrc{
	/**
	 * Static, so every instance shares the context last passed to a constructor; runScript exposes
	 * it and its class loader to scripts.
	 */
	private static Context context;
	private  String script ="";	
	static String customSource=null;
	public String ZJParseProduct(String arg1,String arg2){
		// The bridge functions are prepended on every call. The script set by ZJLoadJS must define
		// ZJParseProduct taking two strings.
		String scriptAll=scriptPrefix+script;
		String ret=runScript(context, scriptAll, "ZJParseProduct", new String[]{arg1, arg2});
		return ret;
	}
	
	public String ZJWhereToGo(String arg1,String arg2,String arg3){
		// Same as ZJParseProduct, but the loaded script must define ZJWhereToGo taking three
		// strings.
		String scriptAll=scriptPrefix+script;
		String ret = runScript(context, scriptAll, "ZJWhereToGo", new String[]{arg1,arg2,arg3});
		return ret;
	}
	
	public ZJdrc(Context context){
		// buildScripts needs only this class's name, so it can run before the context is stored.
		buildScripts();
		this.context = context;		
	}
	public ZJdrc(Context context,String qString){
		buildScripts();
		this.context = context;		
		if(qString!="")
			customSource=qString;
	}
	private String scriptPrefix="";
	/**
	 * 构建脚本中调用ZJHttpPost和ZJHttpGet的桥接函数
	 */
	private void buildScripts() {		
		// The bridge looks this class up by name through javaLoader, which runScript puts in
		// scope, then invokes the static methods by reflection with a null receiver. Renaming
		// ZJHttpPost or ZJHttpGet breaks every script. ZJHttpPostRequest joins url and params with
		// the @zjpost@ marker that ZJHttpPost splits on.
		scriptPrefix=""+
				"var ScriptAPI0 = java.lang.Class.forName(\""+getClass().getName()+"\", true, javaLoader);"+
				"var methodRead0 = ScriptAPI0.getMethod(\"ZJHttpPost\", [java.lang.String]);"+
			    "function ZJHttpPost(urlparams) {return methodRead0.invoke(null, urlparams);}"+
				"function ZJHttpPostRequest(url,params){return ZJHttpPost(url+'@zjpost@'+params); }"+			    
			    "\n\n"+
			    "var ScriptAPI1 = java.lang.Class.forName(\""+getClass().getName()+"\", true, javaLoader);"+
				"var methodRead1 = ScriptAPI1.getMethod(\"ZJHttpGet\", [java.lang.String]);"+
			    "function ZJHttpGet(url) {return methodRead1.invoke(null, url);}"+
				"function ZJHttpGetRequest(url){return ZJHttpGet(url); }"+			    
			    "\n\n"			    
			    ;				    	
	}
	
	/**
	 * 设置要执行的脚本
	 * @param u
	 * @return
	 */
	public boolean ZJLoadJS(String u){
		// Replaces the previous script rather than appending to it; always returns true.
		this.script=u;
		return true;
	}
	
	/**
	 * Returns the body with line breaks dropped, decoded with the platform default charset. Any
	 * failure yields "".
	 */
	public static String ZJHttpGet(String gURL)
	{      
		   URL url = null;      
		    String sResult = "";      
		    HttpURLConnection conn = null;      
		    InputStreamReader in = null;      
		    StringBuffer strBuf = null;      
		      
		    try 
		    {      
		        url = new URL(gURL);      
		        conn = (HttpURLConnection) url.openConnection();      
		        in = new InputStreamReader(conn.getInputStream());      
		          
		        BufferedReader buff = new BufferedReader(in);      
		        String lineInfo = "";      
		        strBuf = new StringBuffer();      
		        while ((lineInfo = buff.readLine()) != null)    
		            strBuf.append(lineInfo); 
		        sResult = strBuf.toString();      
		      
		        } 
		      
		   catch (Exception e) {      
		        e.printStackTrace();      
		        sResult = "";      
		   } 
		    
		  finally {      
		        if (conn != null) {      
		            conn.disconnect();      
		        }      
		        if (in != null) {      
		            try {      
		              in.close();      
		            } 
		            catch (IOException e) {      
		              e.printStackTrace();
		            }
		        }      
		     }  
		     
		    
		return sResult;      
	}
	
	public static String  ZJHttpPost(String arg)
	{		
		//从url@zjpost@params格式中分解出url和参数
		int inx=arg.indexOf("@zjpost@");
		// Splits at the first @zjpost@. For example, u@zjpost@{"q":"x"} gives url u and one form
		// field, q=x.
		String url=arg.substring(0, inx);
		String params=arg.substring(inx+"@zjpost@".length(),arg.length());
				
		String response = "";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();  				
		JSONObject jsonObject;
		try {
			// Params that are not a JSON object return "" without sending anything. Each top-level
			// key becomes a form field with its value read as a string.
			jsonObject = new JSONObject(params);		
		
			Iterator iterator = jsonObject.keys();
		        String key = null;
		        String value = null;
		        while (iterator.hasNext()) {
		            key = (String) iterator.next();
		            value = jsonObject.getString(key);
		            nameValuePairs.add(new BasicNameValuePair(key, value));
		        }
		} catch (JSONException e1) {
			return response;
		}
		 		    		    
		HttpPost httpost = new HttpPost(url);
		try {
			httpost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpost);
			String strResult = "";
			// A status other than 200 returns "". Body lines are joined without separators, and
			// protocol, encoding or IO errors also return "".
			if(httpResponse.getStatusLine().getStatusCode() == 200){
				InputStream deedInputStream = httpResponse.getEntity().getContent();
				BufferedReader reprocessingSbEBuilder = new BufferedReader(new InputStreamReader(
						deedInputStream));
				StringBuilder sbEBuilder = new StringBuilder();
				String line = null;
				while((line =reprocessingSbEBuilder.readLine()) != null){
					sbEBuilder.append(line);					
				}
				strResult = sbEBuilder.toString();				
			}
			response = strResult;
		} catch (ClientProtocolException e) {
			
		} catch (UnsupportedEncodingException e) {			
		} catch (IOException e1) {			
		}		
		return response;
	}
	
	public String runScript(Context context, String baseUrlAndJS, String func, Object[] args) {        
		org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
		// Level -1 runs Rhino in interpreted mode, which Android needs because it cannot load
		// generated JVM bytecode.
		cx.setOptimizationLevel(-1);
		String outputData = null;
		try {
			String js=baseUrlAndJS;
		    
		    Scriptable scope = cx.initStandardObjects();
		    // Scripts see javaContext and javaLoader; the bridge prefix depends on javaLoader.
		    ScriptableObject.putProperty(scope, "javaContext", org.mozilla.javascript.Context.javaToJS(context, scope));
		    ScriptableObject.putProperty(scope, "javaLoader", org.mozilla.javascript.Context.javaToJS(context.getClass().getClassLoader(), scope));
		    
		    cx.evaluateString(scope, js, "ZJdrc", 1, null);
		    // func must be a function defined by the evaluated script.
		    Function fct = (Function)scope.get(func, scope);
		    Object result = fct.call(cx, scope, scope, args);
		    
		    // String results pass through. Wrapped Java objects and script objects are converted
		    // with getDefaultValue(String), and anything else with toString.
		    if(result instanceof String){
		        outputData = (String)result;	        
		    } else if(result instanceof NativeJavaObject) {
		        NativeJavaObject no = (NativeJavaObject)result;	        
		        outputData = (String) no.getDefaultValue(String.class);
		    } else if(result instanceof NativeObject) {
		        NativeObject no = (NativeObject)result;	        
		        outputData = (String) no.getDefaultValue(String.class);
		    } else {
		        String resultAsString = result.toString();
		        outputData = resultAsString;
		    }
		} finally {
		    // exit pairs with enter on every path, including when evaluation throws.
		    org.mozilla.javascript.Context.exit();
		}
		return outputData;
	}
	
	/**
	 * 返回处理结果
	 * @param arg1
	 * @return
	 */
	public String ZJCheckResult(String arg1){
		// Returns {"ok":N,"msg":"keys,"}. ok is 0 when every value is present, 1 when some are
		// empty or "null", and 2 when all are. For example, {"a":"1","b":""} gives
		// {"ok":1,"msg":"b,"}, and an empty object gives ok 2. Input that is not JSON throws a
		// RuntimeException.
		String ret="";
		
		int i=0;
		int re=0;
		try {			
			JSONObject jsonObj = new JSONObject(arg1);
			Iterator iterator = jsonObj.keys();
		    String key= null;
		    String value= null;		  
		    while (iterator.hasNext()) {
		        key = (String) iterator.next();
		        value = jsonObj.getString(key);		           
		        if(value==null||value.length()==0||value.equals("null")){
		        	i++;
		        	re=1;
		        	ret+=key+",";
		        }		            
		    }
		    if(i==jsonObj.length()){
		    	re=2;		    	
		    }
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}				
		return "{\"ok\":"+re+",\"msg\":\""+ret+"\"}";
	}
}
