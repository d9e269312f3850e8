/*
 * Counts page views per id in a shared static list, turns the counts into a brace-delimited text,
 * Base64-encodes it and starts a runnable on a new thread with device, version and channel fields.
 * Open builds a similar install report with no counter payload. In sendPost, the counts are
 * cleared only when the server replies 200 with a body containing success, so a failed send keeps
 * them for the next one. Because the constructor replaces the static list, get() must run before
 * setPV or setPos use pvlist.
 */
package com.renritor.android.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.renritor.android.data.PV;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class Statistics {

	private static Statistics instance;
	/**
	 * Holds one PV entry per id, shared by every caller, and emptied only by a successful
	 * sendPost.
	 */
	public static List pvlist;

	/**
	 * Builds the text by hand. For id a (count 2, pos x→1) and id b (count 1, empty pos) it gives
	 * {a:{c:2,pos{x:1}},b:{c:1,pos{}}}. Pos keys come in the map's key-set order, each pos value
	 * must be a String, and commas go only between items.
	 */
	private String getPvJson(){
		String c_pv="{";
		
		for(int j=0;j<pvlist.size();j++){
			c_pv += ((PV) pvlist.get(j)).getId()+":{c:"+((PV) pvlist.get(j)).getC()+",pos{";
			for(int k=0;k<((PV) pvlist.get(j)).getPos().size();k++){
				Map map = ((PV) pvlist.get(j)).getPos();
		        Object[] posKey = map.keySet().toArray();
		        c_pv+=posKey[k].toString()+":"+(String) map.get(posKey[k].toString());
		        if((k+1)!=((PV) pvlist.get(j)).getPos().size()){c_pv+=",";}
			}
			c_pv+="}}";
			if((j+1)!=pvlist.size()){c_pv+=",";}
		}
		
		c_pv+="}";

		return c_pv;
	}
	
	/**
	 * The first entry whose id matches is incremented and the method returns, so this path never
	 * makes a second entry for an id. An unknown id is appended with count 1.
	 */
	public void setPV(String id){
		//通过id，如果不存在，则创建，并+1；如果存在，直接+1
		for(int i=0;i<pvlist.size();i++){
			if(TextUtils.equals(((PV)pvlist.get(i)).getId(),id)){
				((PV)pvlist.get(i)).setC(((PV)pvlist.get(i)).getC()+1);
				QLog.LOGD(id+"+1成功,变为："+((PV) pvlist.get(i)).getC());
				return;
			}
		}
		
		PV new_pc = new PV();
		new_pc.setId(id);
		new_pc.setC(1);
		pvlist.add(new_pc);
		
		QLog.LOGD(id+"创建成功,变为："+new_pc.getC());
	}
	
	/**
	 * Sets pos on each entry whose id equals pc_id and never creates one, so setPV must have
	 * registered the id first.
	 */
	public void setPos(String pc_id,String pos){
		//先setPV记录pc_id，然后在入口或出口设置pos
		for(int i=0;i<pvlist.size();i++){
			if(TextUtils.equals(((PV)pvlist.get(i)).getId(),pc_id)){
				((PV)pvlist.get(i)).setPos(pos);
				continue;
			}
			QLog.LOGD("pos设置出错");
		}
	}
	

	private Statistics(){
		pvlist = new ArrayList();
	}
	
	public static Statistics get(){
		if(instance==null){
			instance = new Statistics();
		}
		return instance;
	}
	
	/**
	 * Counters are not reset here; the Base64 payload is a snapshot taken at this call.
	 */
	public void Send(Context cat){
		
		PackageInfo info=null;
		try {
			info = cat.getPackageManager().getPackageInfo(cat.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		Map map = new HashMap();
        map.put("type", "pv");
        map.put("imei", Utils.getDeviceUniqueID());
        map.put("s", "qgzh_android");
        map.put("v", info.versionName);
        map.put("channel", "wandoujia");
		byte[] p_byte = (getPvJson()).getBytes();
		String p_base64=Base64.encodeToString(p_byte, Base64.DEFAULT);
        map.put("p", p_base64);
        QLog.LOGD("p="+getPvJson());
        
        new Thread(new PvStatisticsRunnable(this,map)).start();
	}
	
	public void Open(Context cat){
		PackageInfo info=null;
		try {
			info = cat.getPackageManager().getPackageInfo(cat.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		Map map = new HashMap();
        map.put("type", "install");
        map.put("imei", Utils.getDeviceUniqueID());
        map.put("s", "qgzh_android");
        map.put("v", info.versionName);
        map.put("channel", Utils.getUMENG_CHANNEL(QApplication.getApp()));
        new Thread(new InstallStatisticsRunnable(this,map)).start();
	}

	

	 /**
	  * Sorts the keys in natural order and joins their values, which must be Strings, in that
	  * order. It wraps the result in fixed prefix and suffix text and hashes it with MD5. If MD5
	  * is unavailable, the empty string is returned.
	  */
	 public String addSign(Map params)
	    {
	        StringBuilder buffer = new StringBuilder();
	        Object[] keys = params.keySet().toArray();
	        Arrays.sort(keys);
	        for (int i = 0; i < keys.length; i++)
	        {
	            buffer.append((String) params.get(keys[i]));
	        }
	        
	        
	        String sign = "";
			try {
				sign = getMD5("log" + buffer.toString() + "sign");
			} catch (NoSuchAlgorithmException e) {
				Log.v("Statistics","addSign error");
				e.printStackTrace();
			}
	        return sign;
	    }
	    /**
	     * Produces lower-case hex with two characters per byte, 32 in all. A byte 0x0a gives "a",
	     * which is padded to "0a".
	     */
	    public  static String getMD5(String val) throws NoSuchAlgorithmException {
	        System.out.println("val="+val);
	        MessageDigest md5 = MessageDigest.getInstance("MD5");
	        md5.update(val.getBytes());
	        byte[] m = md5.digest();
	        StringBuffer sb = new StringBuffer();
	        for (int i = 0; i < m.length; i++) {
	            int a = m[i] & 0xff;
	            String s = Integer.toHexString(a);
	            // 不足两位补0
	            if (s.length() < 2) {
	                sb.append(0);
	            }

	            sb.append(s);

	        }

	        return sb.toString();
	    }
	    /**
	     * Sends every map entry as a UTF-8 form field and puts the signature in a sign header. Any
	     * other status, body or exception leaves the counts untouched.
	     */
	    final void sendPost(String requestUrl,String sign, Map params) {

	        try {


	            HttpPost httpPost = new HttpPost(requestUrl);
	            List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
	            for (int i=0;i<params.size();i++){
					paramsList.add(new BasicNameValuePair(params.keySet().toArray()[i].toString(),params.get(params.keySet().toArray()[i]).toString()));
	            }

	            httpPost.addHeader("sign", sign);
	            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(paramsList, HTTP.UTF_8);
	            httpPost.setEntity(entity);
	            DefaultHttpClient httpClient = new DefaultHttpClient();
	            HttpResponse response = null;
	            response = httpClient.execute(httpPost);
	            if (response.getStatusLine().getStatusCode() == 200) {
	                String result = EntityUtils.toString(response.getEntity());
	                System.out.println("result:" + result);
	                if(result.contains("success")){
	                	QLog.LOGD("发送统计数据完成，清空列表");
	                	pvlist.clear();
	                }else{
	                	QLog.LOGD("发送统计数据异常，不清空列表1");
	                }
	            }else{
	            	QLog.LOGD("发送统计数据异常，不清空列表2");
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
            	QLog.LOGD("发送统计数据异常，不清空列表3 ");
	        }
	    }
	    

}
