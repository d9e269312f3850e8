/*
 * Gathers app-wide numbers and strings: request codes, page sizes, tag IDs, storage paths, share
 * codes and default notify times. Most are compile-time constants, but density, mtime and the five
 * action-code strings are plain mutable statics that any class can reassign.
 */
package com.renritor.android.constants;

import android.os.Environment;

import com.renritor.android.data.DayTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Configure {
	
	
	/**
	 * Not final; it reads 0.0f until some code assigns it.
	 */
	public static float density;
	
	/**
	 * The two request codes differ, 100 and 101, so a result callback can tell which started
	 * activity returned.
	 */
	public static final int SIGN_REQUESTCODE = 100;

	public static final int ACTIVITY_REQUESTCODE = 101;
	
	public static final int GROUP_BUY_LINGYUAN_STEP = 1;
	
	public static final int GROUP_BUY_SHOUCI_STEP = 2;
	
	public static final int GROUP_BUY_JINGPIN_STEP = 3;
	
	public static final int GROUP_BUY_CHONGFU_STEP = 4;
	
	public static final int DOWNLOAD_COUNT = 100;
	
	public static final int ARTICLE_PAGE_COUNT = 40;
	
	public static final int TUIJIAN_TAG_ID = 66;
	public static final int YUGAO_TAG_ID = 55;
	public static final int BAOKUAN_TAG_ID = 76;
	public static final int MIAOSHA_TAG_ID = 54;
	public static final int LINGYUAN_TAG_ID = 49;
	
	/**
	 * Built from Environment.getExternalStorageDirectory() once, when Configure is first loaded,
	 * and not recomputed afterwards.
	 */
	public static final String QIANGQIANG_FILE_PATH = Environment.getExternalStorageDirectory().getPath()+"/qiangqiang/";
	public static final String QIANGQIANG_IMAGE_CACHE_PATH = Environment.getExternalStorageDirectory().getPath()+"/qiangqiang/cache_image.jpg";
	/**
	 * Nine paths, add_icon1.jpg to add_icon9.jpg, all inside QIANGQIANG_FILE_PATH.
	 */
	public static final String[] FILE_PATHS_ADD_ICON = {QIANGQIANG_FILE_PATH+"add_icon1.jpg", QIANGQIANG_FILE_PATH+"add_icon2.jpg", QIANGQIANG_FILE_PATH+"add_icon3.jpg",QIANGQIANG_FILE_PATH+"add_icon4.jpg",QIANGQIANG_FILE_PATH+"add_icon5.jpg",QIANGQIANG_FILE_PATH+"add_icon6.jpg",QIANGQIANG_FILE_PATH+"add_icon7.jpg",QIANGQIANG_FILE_PATH+"add_icon8.jpg",QIANGQIANG_FILE_PATH+"add_icon9.jpg"};
	
	/**
	 * TAG_TAG and FILTER_TAG both hold 0, so a test against one also matches the other.
	 */
	public static final int TAG_TAG = 0;
	public static final int COLLECTION_TAG = 1;
	public static final int CHANNEL_TAG = 3;
	public static final int SHOP_TAG = 2;
	public static final int FILTER_TAG = 0;
	public static final int SELECT_TAG = 4;
	public static final int ANNOUNCE_TAG = 5;
	public static final int TUANGOU_TAG = 6;
	public static final int DAY_GOODS_TAG = 7;
	public static final int MAX_USER_ID = -100;
	public static final int SHARE_CODE_WEIXIN = 0;
	public static final int SHARE_CODE_SINA = 1;
	public static final int SHARE_CODE_QQ = 2;
	public static final int SHARE_CODE_RENREN = 3;
	public static final String MIPUSH_TOPIC = "renritor_android";
	
	public static final String MY_SCORE = "renritor_score";
	
	public static final String START_TIME = "start_time";

	/** model_change 广播里图片模式的 extra 名 */
	public static final String SP_PARAM_MODEL = "model";
	
	public final static long REFRESH_TIMER = 60000;

	public final static long ANNOUNCE_REFRESH_TIMER =  30000;//公告栏自动刷新时间
	
	/**
	 * PAGE_COUNT below equals ARTICLE_PAGE_COUNT, both 40.
	 */
	public final static int REFRSH_PAGE_COUNT = 5;
	
	public final static int PAGE_COUNT = 40;
	
	public static final String SHOPS_ALIBABA_ID = "441981_337590";

	public final static float MIN_MONEY = 0.01f;
	
	public static final String ADD_FANS_IDS = "1,2,3,4,5,6,13";
	
	/**
	 * 4, 6 and 13 also appear in the ADD_FANS_IDS string. These lists are raw types over
	 * ArrayLists; final fixes only the reference, so an add or remove on one is seen by every
	 * reader.
	 */
	public static final List ADD_FANS_CUSTOM_IDS = new ArrayList<Integer>(Arrays.asList(4, 6, 13));
	
	public static final List HIDE_ATTENTIONBUTTON_TAG_IDS = new ArrayList<Integer>(Arrays.asList(49));
	
	/**
	 * Holds exactly the five tag IDs defined above: 66, 55, 76, 49 and 54. The attention list
	 * holds only 49, LINGYUAN_TAG_ID.
	 */
	public static final List HIDE_FILTERBUTTON_TAG_IDS = new ArrayList<Integer>(Arrays.asList(66,55,76,49,54));
	
	/**
	 * mtime and the five strings below are not final, so their values can differ from these
	 * initial ones at run time.
	 */
	public static long mtime = 1l;
	
	public static String sign = "1";
	
	public static String share = "2";
	
	public static String praise = "3";
	
	public static String suggest = "4";

	public static String invite = "5";
	
	public static final String APP_TYPE = "1";

	public static final String APP_ID = "1";
	
	public static final String ARTICLEQID = "4";
	
	public static final String JPUSHQID = "6";
	
	/**
	 * Each DayTime is created once at class load and shared by reference among all readers.
	 */
	public static final DayTime DEFAULT_NOTIFY_AT_10 = new DayTime(10,0);
	
	public static final DayTime DEFAULT_NOTIFY_AT_13 = new DayTime(13,0);
	
	public static final DayTime DEFAULT_NOTIFY_AT_21 = new DayTime(21,0);
	
	public static final DayTime DEFAULT_NOTIFY_OFFSET = new DayTime(0,30);
	

}
