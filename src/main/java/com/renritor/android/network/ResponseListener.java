package com.renritor.android.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.renritor.android.app.QError;
import com.renritor.android.app.QLog;
import com.renritor.android.data.BaseJsonModule;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 把 {errno, errmsg, data} 回复解析成 BaseJsonModule&lt;X&gt; 交给 onResponse；
 * data 用 X 自己的 fromJson(JSONObject) 解析，X 为 String 时取原文，否则按字段解析。
 */
public abstract class ResponseListener<T> implements OnResponseListener {

	protected final Context context;

	public ResponseListener(Context context) {
		this.context = context;
	}

	@Override
	public void onSucceed(Object data) {
		JSONObject json = (JSONObject) data;
		BaseJsonModule module = new BaseJsonModule();
		module.errno = json.optInt("errno", -1);
		module.errmsg = json.optString("errmsg");
		Object value = json.opt("data");
		if (value != null && value != JSONObject.NULL) {
			module.data = parseData(value);
		}
		onResponse((T) module);
	}

	private Object parseData(Object value) {
		Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		Type dataType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : String.class;
		Class<?> dataClass = (Class<?>) (dataType instanceof ParameterizedType ? ((ParameterizedType) dataType).getRawType() : dataType);
		if (dataClass == String.class) {
			return value.toString();
		}
		if (value instanceof JSONObject) {
			try {
				Method fromJson = dataClass.getMethod("fromJson", JSONObject.class);
				return fromJson.invoke(null, value);
			} catch (NoSuchMethodException e) {
			} catch (Exception e) {
				QLog.LOGE(e);
				return null;
			}
		}
		return JSON.parseObject(value.toString(), dataType);
	}

	public void onResponse(T response) {
		QLog.LOGD("ResponseListener errno=" + ((BaseJsonModule) response).errno);
	}

	@Override
	public void onError(QError error) {
		QLog.LOGE(error);
	}
}
