/*
 * Tallies how often each position string is recorded, keeping the counts as decimal strings in a
 * map, next to an id and an int count that are set on their own.
 */
package com.renritor.android.data;

import java.util.HashMap;
import java.util.Map;

public class PV {
	private Map positions = new HashMap();
	private String id = null;
	private int count = 0;
	
	public Map getPos() {
		return positions;
	}
	/**
	 * A repeat of p parses its stored string and rewrites it one higher, so "2" becomes "3". A new
	 * p, null included, starts at "1".
	 */
	public void setPos(String p) {
		for (int i=0; i<positions.size(); i++) {
			if(p == null ? positions.keySet().toArray()[i] == null : p.equals(positions.keySet().toArray()[i])) {
				int c = Integer.parseInt((String) positions.get(positions.keySet().toArray()[i]))+1;
				positions.remove(positions.keySet().toArray()[i]);
				positions.put(p, c+"");
				return;
			}
		}
		positions.put(p, 1+"");
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getC() {
		return count;
	}
	public void setC(int c) {
		this.count = c;
	}
	
}
