package com.renritor.android;

import android.content.Intent;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.renritor.android.activity.CommentActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.network.BaseJSONRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CdDnsProbeTest extends BackendTestCase {
	@Test
	public void probe() {
		CommentActivity c = Robolectric.buildActivity(CommentActivity.class, new Intent(QApplication.getApp(), CommentActivity.class).putExtra("goods_id", 1L)).setup().get();
		for (Thread th : Thread.getAllStackTraces().keySet()) System.out.println("DBGT " + th.getName() + " int=" + th.isInterrupted() + " " + th.getState() + " " + java.util.Arrays.toString(java.util.Arrays.copyOf(th.getStackTrace(), Math.min(4, th.getStackTrace().length))));
		RequestQueue q = Volley.newRequestQueue(QApplication.getApp());
		for (String h : new String[] {"www.shop-deals.example", "www.shopservice.example"}) {
			q.add(new BaseJSONRequest(0, "http://" + h + "/index.php?app=public&mod=mobile&act=refresh", o -> System.out.println("DBGP ok " + h), e -> { System.out.println("DBGP err " + h + " " + e); e.printStackTrace(System.out); }));
		}
		waitUntil(() -> false);
		System.out.println("DBGP served " + backend.requests.size());
		synchronized (backend) { for (java.util.Map<String, Object> r : backend.requests) System.out.println("DBGP req " + r.get("host") + " " + r.get("key")); }
	}
}
