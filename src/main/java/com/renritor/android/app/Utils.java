/*
 * Static helpers used across the app: device and package lookups, screen measurement and label
 * layout, url building, lenient JSON number parsing, text cleanup, money arithmetic on decimal
 * strings, date and countdown formatting, image scaling and compression, and multipart upload.
 * Process-wide state here is a cached device id and the time of the last accepted click;
 * qqGroupKey is read by AddToGoodsGroup. Most failures are swallowed and turned into defaults such
 * as 0, an empty string, null or an errno -1 JSON.
 */
package com.renritor.android.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renritor.android.network.MultipartRequest;
import com.renritor.android.network.Networking;
import com.renritor.android.utils.BitMapUtils;
import com.renritor.android.utils.ChannelUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class Utils {

	/** 首页接口下发的加群信息 */
	public static String intro = "";
	public static String qun = "";
	public static String qqGroupKey = "";

	/**
	 * Cached on the first getDeviceUniqueID call and kept for the life of the process.
	 */
	private static String deviceId;
	/**
	 * Time of the last click that isFastDoubleClick accepted; rejected clicks leave it unchanged.
	 */
	private static long lastClickTime;

	// ---------------- 设备、应用 ----------------

	/** 设备唯一标识：ANDROID_ID，取不到时生成一个并保存 */
	public static String getDeviceUniqueID() {
		// Lookup order is memory, the saved setting, ANDROID_ID, then a random UUID without dashes
		// (32 hex chars); a value found after the saved setting is written back, so later runs
		// return the same id.
		if (deviceId == null) {
			Context context = QApplication.getApp();
			deviceId = SettingsManager.getString(context, "device_unique_id");
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				if (TextUtils.isEmpty(deviceId)) {
					deviceId = UUID.randomUUID().toString().replace("-", "");
				}
				SettingsManager.setStringValue(context, "device_unique_id", deviceId);
			}
		}
		return deviceId;
	}

	public static String getUMENG_CHANNEL(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// The UMENG_CHANNEL manifest meta-data wins; a missing entry or a failed package
			// lookup falls back to ChannelUtil.
			if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
				return info.metaData.get("UMENG_CHANNEL").toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return ChannelUtil.getChannel(context);
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean checkTaobaoClient(Context context) {
		try {
			// getPackageInfo throws instead of returning null for a package that is not installed,
			// so the catch gives the false case.
			return context.getPackageManager().getPackageInfo("com.taobao.taobao", 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean openAppWithPackageName(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// A null launch intent means the package is missing or has no launcher entry, so nothing
		// is started.
		if (intent == null) {
			return false;
		}
		context.startActivity(intent);
		return true;
	}

	/** 用 key 发起加 QQ 群 */
	public static void joinQQGroup(Context context, String key) {
		Intent intent = new Intent();
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
		try {
			// Any exception from startActivity, such as no app handling this scheme, ends in a
			// toast instead of a crash.
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, "未安装手机QQ或安装的版本不支持", Toast.LENGTH_SHORT).show();
		}
	}

	/** 加入首页下发的商品群 */
	public static void AddToGoodsGroup(Context context) {
		// Uses the shared qqGroupKey, which is empty unless some caller has set it.
		joinQQGroup(context, qqGroupKey);
	}

	public static void AddToGoodsGroup(Context context, String groupKey) {
		joinQQGroup(context, groupKey);
	}

	public static void copy(String text) {
		ClipboardManager clipboard = (ClipboardManager) QApplication.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	/**
	 * Returns true for a click within 800 ms of the last accepted one, e.g. accepted at t=1000, a
	 * click at 1500 is rejected and one at 1900 is accepted, because the reference stays at 1000.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long interval = time - lastClickTime;
		if (0 < interval && interval < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static String readFileFromAssert(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// Copies in 4 KB chunks until read returns -1, then decodes all bytes as UTF-8 at
			// once, so a multi-byte character split across two chunks stays intact.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			// Any failure, including a missing asset, is logged and gives an empty string.
			QLog.LOGE(e);
			return "";
		}
	}

	/** 是否全为数字（手机号、QQ群号、金额、份数、秒数都用它检查） */
	public static boolean checkMobile(Context context, String mobile) {
		// Needs at least one digit 0-9 and nothing else, so null, an empty string, signs, spaces
		// and decimal points all fail.
		return mobile != null && mobile.matches("^\\d+$");
	}

	// ---------------- 屏幕 ----------------

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static float getScreenWidthDP(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Pixels divided by density, e.g. 1080 px at density 3 gives 360 dp.
		return dm.widthPixels / dm.density;
	}

	public static int getScreenDip(Context context) {
		return (int) getScreenWidthDP(context);
	}

	/** 宽度不足 400dp 的中等屏幕 */
	public static boolean isMidScreen(Context context) {
		return getScreenWidthDP(context) < 400;
	}

	/** 筛选标签每行个数：每个标签约占 72dp */
	public static int getFilterLabelNumber(Context context) {
		// Floor of the dp width over 72, never below 1, e.g. 360 dp gives 5 labels.
		return Math.max(1, getScreenDip(context) / 72);
	}

	/** 每行左右留白：放下整数个标签后剩余宽度的一半 */
	public static int getFilterLabelPadding(Context context) {
		// The label width in px is truncated, e.g. 1080 px at density 2.75 gives 392 dp, 5 labels
		// of 198 px, and (1080 - 990) / 2 = 45 px per side.
		int labelWidth = (int) (72 * getDensity(context));
		return (getScreenWidth(context) - getFilterLabelNumber(context) * labelWidth) / 2;
	}

	/** 文字过长时缩小字号，使其一行放得下 */
	public static void setAutoSizeText(Context context, TextView textView, String text) {
		textView.setText(text);
		int available = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
		// Width is 0 before layout, so a call made that early only sets the text and skips
		// shrinking.
		if (available <= 0) {
			return;
		}
		float size = textView.getTextSize();
		float minSize = 10 * getDensity(context);
		// Shrinks 1 px per step; measureText uses the paint that setTextSize just updated, and the
		// loop stops at 10 dp even if the text still overflows.
		while (size > minSize && textView.getPaint().measureText(text) > available) {
			size -= 1;
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}

	// ---------------- 地址、编码 ----------------

	/** ThinkPHP 接口：参数以 /key/value 形式拼接到地址 */
	public static String splitParamsWithUrlToInterface(String url, Map params) {
		StringBuilder sb = new StringBuilder(url);
		if (params != null) {
			Iterator iterator = params.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				// Only values are Uri-encoded and keys go in as given, e.g. url a with {id: 5, q:
				// x y} gives a/id/5/q/x%20y, in the map's iteration order.
				sb.append("/").append(entry.getKey()).append("/").append(Uri.encode(String.valueOf(entry.getValue())));
			}
		}
		return sb.toString();
	}

	/** 网页地址：参数以 ?key=value&key=value 拼接 */
	public static String splitParamsWithUrlToH5(String url, Map params) {
		StringBuilder sb = new StringBuilder(url);
		if (params != null) {
			// Picks the joiner, e.g. x becomes x?b=2, x?a=1 becomes x?a=1&b=2, and x? adds nothing
			// before b=2; keys and values are not encoded.
			boolean first = url.endsWith("?") || url.endsWith("&");
			if (!first) {
				sb.append(url.contains("?") ? "&" : "?");
			}
			Iterator iterator = params.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				sb.append(entry.getKey()).append("=").append(entry.getValue());
				if (iterator.hasNext()) {
					sb.append("&");
				}
			}
		}
		return sb.toString();
	}

	public static String getDecodeUrl(String url) {
		try {
			// A malformed escape such as a lone % makes decode throw, and the input is then
			// returned unchanged.
			return URLDecoder.decode(url, "UTF-8");
		} catch (Exception e) {
			return url;
		}
	}

	/** 接口要的新版用户签名；原变换无从得知，原样使用 */
	public static String getNewUserSign(String userSign) {
		return userSign == null ? "" : userSign;
	}

	// ---------------- JSON ----------------

	public static String getStringFromJson(JSONObject json, String key) {
		// A null object, a missing key and a JSON null all give an empty string; numbers come back
		// as their string form.
		if (json == null || json.isNull(key)) {
			return "";
		}
		return json.optString(key);
	}

	public static int getIntFromJsonString(JSONObject json, String key) {
		return (int) getLongFromJsonString(json, key);
	}

	public static long getLongFromJsonString(JSONObject json, String key) {
		// Tries a whole number first, then a decimal truncated toward zero: 12 gives 12, 12.7
		// gives 12, -3.9 gives -3, and empty or non-numeric text gives 0.
		String value = getStringFromJson(json, key).trim();
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			try {
				return (long) Double.parseDouble(value);
			} catch (NumberFormatException e2) {
				return 0;
			}
		}
	}

	public static float getFloatFromJsonString(JSONObject json, String key) {
		try {
			return Float.parseFloat(getStringFromJson(json, key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---------------- 文本 ----------------

	/** 全角转半角，使 TextView 折行整齐 */
	public static String toDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 becomes 32, and each char strictly between 65280 and 65375 is lowered by
			// 65248, e.g. 65313 becomes 65; all other chars are kept.
			if (c[i] == 12288) {
				c[i] = (char) 32;
			} else if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	public static String getTextFromHtml(String html) {
		return html == null ? "" : Html.fromHtml(html).toString().trim();
	}

	/** 分享文案里的商品名：去掉换行，过长时截断 */
	public static String checkGoodsName(String name) {
		if (name == null) {
			return "";
		}
		// Runs of whitespace, newlines included, collapse to one space; the result is cut to 60
		// chars plus ..., so at most 63 chars come back.
		name = name.replaceAll("\\s+", " ").trim();
		return name.length() > 60 ? name.substring(0, 60) + "..." : name;
	}

	public static String getWeishangTitle(String weixinName) {
		return "【" + weixinName + "推荐】";
	}

	public static String getWeishangDesc(String weixinName) {
		return weixinName + "推荐：";
	}

	public static String getMoneyString(float money) {
		// Whole amounts print with no decimals, e.g. 12.0 gives ￥12; other amounts go through
		// Float.toString, so 12.345 rounds half-up to ￥12.35 and 12.5 prints as ￥12.50.
		if (money == (int) money) {
			return "￥" + (int) money;
		}
		return "￥" + new BigDecimal(Float.toString(money)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	// ---------------- 金额计算（字符串，避免浮点误差） ----------------

	public static String floatAdd(String a, String b) {
		// Each input must parse as a BigDecimal or NumberFormatException is thrown; sums are
		// exact, e.g. 0.1 + 0.2 gives 0.3.
		return new BigDecimal(a).add(new BigDecimal(b)).toPlainString();
	}

	public static String floatSubtract(String a, String b) {
		return new BigDecimal(a).subtract(new BigDecimal(b)).toPlainString();
	}

	public static String floatMultiply(String a, String b) {
		return new BigDecimal(a).multiply(new BigDecimal(b)).toPlainString();
	}

	public static String floatDivide(String a, String b) {
		// Rounds to 2 decimals half-up, e.g. 10 / 3 gives 3.33 and 2 / 3 gives 0.67; a zero
		// divisor throws ArithmeticException.
		return new BigDecimal(a).divide(new BigDecimal(b), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	// ---------------- 时间 ----------------

	private static String format(String pattern, long millis) {
		// Builds a new formatter on every call, using the default locale and time zone, so no
		// formatter is shared between threads.
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	public static String GetNowDate() {
		return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
	}

	/** 秒级时间戳字符串按 pattern 格式化 */
	public static String stringToDateSimple(String seconds, String pattern) {
		try {
			// Seconds are scaled to millis; null or non-numeric input gives an empty string.
			return format(pattern, Long.parseLong(seconds.trim()) * 1000);
		} catch (Exception e) {
			return "";
		}
	}

	public static int daysBetween(Date start, Date end) {
		// Counts whole 24-hour spans truncated toward zero: 36 hours gives 1, and an end before
		// the start gives a negative count.
		return (int) ((end.getTime() - start.getTime()) / (24L * 3600 * 1000));
	}

	/** 今天 0 点，秒 */
	public static long getTodayTime() {
		Calendar calendar = Calendar.getInstance();
		// Midnight in the device's default time zone, returned in seconds rather than millis.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis() / 1000;
	}

	/** 今天 9 点，秒 */
	public static long getTodayTimeNine() {
		return getTodayTime() + 9 * 3600;
	}

	/** 预告接口的日期参数：今天 0 点，秒 */
	public static long getTimeStamp() {
		return getTodayTime();
	}

	public static String getTime(long millis) {
		return format("MM月dd日 HH:mm", millis);
	}

	public static String simpleTime(long millis) {
		return format("yyyy-MM-dd HH:mm", millis);
	}

	public static String timeyyyy_MM_dd(long millis) {
		return format("yyyy-MM-dd", millis);
	}

	public static String timePresentation_MM_dd(long millis) {
		return format("MM月dd日", millis);
	}

	public static String timePresentation_yyyy_MM_dd(long millis) {
		return format("yyyy年MM月dd日HH:mm", millis);
	}

	public static String weekDayTime(long millis) {
		return format("EEEE", millis);
	}

	public static String notifyTime(long millis) {
		return format("MM月dd日 HH:mm", millis);
	}

	/** 秒级时间戳字符串距今：刚刚 / x分钟前 / x小时前 / 日期 */
	public static String getTimeFormatText2(String seconds) {
		try {
			// For example, 90 s ago gives 1分钟前, 5000 s ago gives 1小时前, and more than a day ago
			// shows MM-dd HH:mm; a future time gives a negative diff and shows 刚刚.
			long millis = Long.parseLong(seconds.trim()) * 1000;
			long diff = System.currentTimeMillis() - millis;
			if (diff < 60 * 1000L) {
				return "刚刚";
			} else if (diff < 3600 * 1000L) {
				return diff / 60000 + "分钟前";
			} else if (diff < 24 * 3600 * 1000L) {
				return diff / 3600000 + "小时前";
			}
			return format("MM-dd HH:mm", millis);
		} catch (Exception e) {
			return "";
		}
	}

	/** 已过去多久：x天 / x小时 / x分钟 */
	public static String timeToNow(long millis) {
		// Uses the absolute difference, so past and future times read the same; e.g. 90,000,000 ms
		// gives 1天, and anything under 2 minutes gives 1分钟.
		long diff = Math.abs(System.currentTimeMillis() - millis);
		if (diff >= 24 * 3600 * 1000L) {
			return diff / (24 * 3600 * 1000L) + "天";
		} else if (diff >= 3600 * 1000L) {
			return diff / (3600 * 1000L) + "小时";
		}
		return Math.max(1, diff / 60000) + "分钟";
	}

	public static int millisToHours(long millis) {
		return (int) (millis / (3600 * 1000L));
	}

	public static String lastRefreshtimePresentation(long millis) {
		if (millis <= 0) {
			return "";
		}
		return format("MM-dd HH:mm", millis);
	}

	/** 距开始：x天x小时 / x小时x分 / x分钟 */
	public static String listTimerPresentation(long startMillis) {
		// Whole minutes left until the start, or 0 once it has passed; e.g. 1530 minutes gives
		// days 1, hours 25 % 24 = 1 and minutes 30, shown as 1天1小时.
		long diff = Math.max(0, startMillis - System.currentTimeMillis()) / 60000;
		long days = diff / (24 * 60), hours = diff / 60 % 24, minutes = diff % 60;
		if (days > 0) {
			return days + "天" + hours + "小时";
		} else if (hours > 0) {
			return hours + "小时" + minutes + "分";
		}
		return minutes + "分钟";
	}

	/** 剩余毫秒：x天hh:mm:ss */
	public static String timer(long millis) {
		// Negative input shows 00:00:00; e.g. 90061000 ms gives 1 day plus 01:01:01, so
		// 1天01:01:01.
		long seconds = Math.max(0, millis / 1000);
		long days = seconds / (24 * 3600);
		String time = String.format("%02d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
		return days > 0 ? days + "天" + time : time;
	}

	/** 剩余秒数：hh:mm:ss */
	public static String timer1(long seconds) {
		seconds = Math.max(0, seconds);
		// Hours are not folded into days, e.g. 90061 s gives 25:01:01.
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/** 剩余毫秒：x小时x分 */
	public static String getTimerHour(long millis) {
		// For example, 3,720,000 ms is 62 minutes, which gives 1小时2分.
		long minutes = Math.max(0, millis / 60000);
		return minutes / 60 + "小时" + minutes % 60 + "分";
	}

	public static boolean isInOneHour(long millis) {
		return millis < 3600 * 1000L;
	}

	// ---------------- 图片 ----------------

	public static Bitmap getBitmapFromPath(Context context, String path) {
		return BitMapUtils.getBitMapFormFilePath(path);
	}

	public static Bitmap getBitmapFromPathAndZoom(Context context, String path) {
		return zoomImage(getBitmapFromPath(context, path));
	}

	/** 上传前缩小：宽度不超过 720 像素 */
	public static Bitmap zoomImage(Bitmap bitmap) {
		// Bitmaps up to 720 px wide are returned as they are; wider ones keep their aspect ratio,
		// e.g. 1080x1920 becomes 720x1280.
		if (bitmap == null || bitmap.getWidth() <= 720) {
			return bitmap;
		}
		int height = bitmap.getHeight() * 720 / bitmap.getWidth();
		return Bitmap.createScaledBitmap(bitmap, 720, height, true);
	}

	public static File writeBitmapToFile(Bitmap bitmap, String path) {
		if (bitmap == null) {
			return null;
		}
		File file = new File(path);
		try {
			// Creates any missing parent folders and writes a JPEG at quality 90; a null bitmap or
			// any write failure gives null.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return file;
		} catch (Exception e) {
			QLog.LOGE(e);
			return null;
		}
	}

	/** 微信分享缩略图：150 像素宽，小于 32K */
	public static byte[] getWeixinShareImage(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// Scales to 150 px wide, keeping the aspect ratio, with the height clamped to at least 1.
		Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, Math.max(1, bitmap.getHeight() * 150 / bitmap.getWidth()), true);
		int quality = 90;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Re-encodes 10 quality points lower on each pass until the data is under 32 KB; at
		// quality 10 the bytes are returned even if still larger.
		while (out.size() > 32 * 1024 && quality > 10) {
			out.reset();
			quality -= 10;
			thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out.toByteArray();
	}

	/** 打开图片选择，结果以 requestCode 回到 onActivityResult */
	public static void selectImage(Context context, int requestCode, int maxCount) {
		Intent intent = new Intent(context, MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", true);
		intent.putExtra("max_select_count", maxCount);
		intent.putExtra("select_count_mode", 1);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	public static void uploadPictures(String url, File file, Map params, Handler handler) {
		List files = new ArrayList();
		files.add(file);
		uploadPictures(url, files, params, handler);
	}

	/** 多图上传（file1、file2…，空位跳过），结果 JSON 以 what=10 发给 handler */
	public static void uploadPictures(String url, List files, Map params, final Handler handler) {
		MultipartRequest request = new MultipartRequest(url, new Response.Listener() {
			@Override
			public void onResponse(Object response) {
				JSONObject json;
				try {
					json = new JSONObject((String) response);
				} catch (JSONException e) {
					// A body that is not JSON and a network error both become {errno: -1}, so the
					// handler always gets a JSONObject and must check errno.
					json = uploadError();
				}
				handler.obtainMessage(10, json).sendToTarget();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handler.obtainMessage(10, uploadError()).sendToTarget();
			}
		}, files, params);
		Networking.get().makeRequst(request);
	}

	private static JSONObject uploadError() {
		JSONObject json = new JSONObject();
		try {
			json.put("errno", -1);
		} catch (JSONException e) {
		}
		return json;
	}
}
