/*
 * Keeps a browsing history of goods in one shared instance, loaded from the records.obj file when
 * get first builds it and written back after each add or update. Records are stored oldest first
 * and listed newest first.
 */
package com.renritor.android.data;

import android.content.Context;

import com.renritor.android.app.FileUtils;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordGoodsHelper {
	private static RecordGoodsHelper instance = null;
	
	private List<Goods> records;
	
	private RecordGoodsHelper(Context context) {
		loadRecords(context);
	}
		
	/**
	 * The first caller's context loads the records; later calls reuse the instance and ignore
	 * their argument, and there is no synchronization.
	 */
	public static RecordGoodsHelper get(Context context) {
		if (instance == null) {
			instance = new RecordGoodsHelper(context);
		}
		return instance;
	}
	
	public List<Goods> getRecordGoods() {
		// Returns a new reversed copy, so stored [A,B,C] comes back as [C,B,A] and edits to the
		// copy leave the history untouched.
		List<Goods> reversedList=new ArrayList<Goods>();
		if (records == null) {
			records = new ArrayList<Goods>();
		} else {
			int size=records.size();
			QLog.LOGD("size"+size);
			for(int a=0;a<size;a++){
				reversedList.add(records.get(size-a-1));
			}
		}
		return reversedList;
	}
	
	public void addRecordGoods(Goods g) {
		if (records == null) {
			records = new ArrayList<Goods>();
		} else {
			for (int i=0; i<records.size(); i++) {
				// Matching is by id with ==, and the old entry is removed so that g is appended at
				// the end as the newest.
				if (records.get(i).id == g.id) {
					records.remove(i);
				}
			}
		}
		records.add(g);
		// Reaching 201 entries drops the oldest, at index 0, leaving 200.
		if(records.size() == 201) {
			records.remove(0);
		}
		saveRecordGoods(QApplication.getApp());
	}
	
  /**
   * Replaces a matching entry at its own position, keeping the order; goods with no match are not
   * added.
   */
  public void updateOneGoods(Goods goods)
  {
    if (this.records == null) {
      this.records = new ArrayList();
    } else {
    	for (int i=0; i<records.size(); i++) {
			if (records.get(i).id == goods.id) {
				records.remove(i);
				records.add(i, goods);
			}
		}
    }
    if (this.records.size() == 201) {
      this.records.remove(0);
    }
    saveRecordGoods(QApplication.getApp());
  }
  
	public void reset(Context context) {
		FileUtils.removeObjectFile(context, "records.obj");
		
		// Must be nulled before the reload, since loadRecords only reads the file while records is
		// null.
		records = null;
		
		loadRecords(context);
	}

	private void loadRecords(Context context) {
		if (records == null) {
			records = (List<Goods>) FileUtils.readObjectFromFile(context, "records.obj");
			if (records == null) {
				records = new ArrayList<Goods>();
			}
			QLog.LOGD("初始化浏览记录："+records.size()+"条数据");
		}
	}
	
	public void saveRecordGoods(Context context) {
		
		QLog.LOGD("save,有"+records.size()+"条数据");
		JSONObject json = new JSONObject();
		try {
			json.put("goods", records);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		FileUtils.saveObjectToFile(context, "records.obj", records);
	}
}
