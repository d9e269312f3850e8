/*
 * Signs the parameter map through Statistics.addSign, prints the signature to standard output,
 * then posts the parameters with that signature to the install statistics endpoint.
 */
package com.renritor.android.app;

import java.util.Map;

class InstallStatisticsRunnable implements Runnable {
	
	final Statistics statistics;
	
	final Map params;
	
	InstallStatisticsRunnable(Statistics statistics, Map params) {
		this.statistics = statistics;
		this.params = params;
	}
	
	@Override
	public void run(){
		String addsign = statistics.addSign(params);
		
		System.out.println("addsign="+addsign);
		
		statistics.sendPost("http://stats.example/install.php", addsign, params);
	}
}
