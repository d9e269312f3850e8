/*
 * Finds the distribution channel name in three tiers: a per-process static cache, then
 * SharedPreferences if they were written under the same app version code, then a marker entry
 * inside the installed APK's META-INF directory. A value found in the APK is saved to preferences
 * with the current version code, so later launches skip the zip scan until the version code
 * changes. When every tier yields nothing, the caller's default is returned and not cached.
 */
package com.renritor.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道号读取
 */
public class ChannelUtil {

	/**
	 * Empty until a lookup succeeds; once set, every later call returns it whatever default is
	 * passed.
	 */
	private static String channel;
	/**
	 * Fallback used by the one-argument getChannel.
	 */
	private static String defaultChannel = "develop";

	public static String getChannel(Context context) {
		return getChannel(context, defaultChannel);
	}

	public static String getChannel(Context context, String defChannel) {
		if (!TextUtils.isEmpty(channel)) {
			return channel;
		}
		// A missing or stale preference yields an empty string, which falls through to the APK
		// scan.
		channel = getChannelFromPrefs(context);
		if (!TextUtils.isEmpty(channel)){
			return channel;
		}

		channel = readChannelFromApk(context, "qwbcgchannel");
		if (!TextUtils.isEmpty(channel)){
			saveChannelToPrefs(context, channel);
			return channel;
		}

		// The default is not stored, so each call retries the preference and APK lookups until one
		// of them succeeds.
		return defChannel;

	}

	private static String readChannelFromApk(Context context, String fileName) {
		String sourceDir = context.getApplicationInfo().sourceDir;
		String channelWholeid = "META-INF/" + fileName;
		String suchannel = "";
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				// Takes the first entry whose name starts with the marker path; if none matches,
				// or opening the APK fails, suchannel stays empty.
				if (entryName.startsWith(channelWholeid)) {
					suchannel = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Everything after the first underscore is the channel, later underscores kept: an entry
		// named META-INF/<marker>_store_a gives store_a, and a name without an underscore, or no
		// entry at all, gives an empty string.
		String[] chSplit = suchannel.split("_");

		if (chSplit == null || chSplit.length < 2)
		{
			return "";
		}

		int chCodelen = chSplit[0].length();
		return suchannel.substring(chCodelen + 1);
	}


	private static void saveChannelToPrefs(Context context, String channel) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("qwbcgchannel", channel);
		// The version code is stored alongside so getChannelFromPrefs can reject values saved by a
		// different app version.
		edit.putInt("qwbcgchannel_version", getAppVersionCode(context));
		// commit writes synchronously on the calling thread.
		edit.commit();
	}

	private static String getChannelFromPrefs(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		int appVersionCode = getAppVersionCode(context);
		// Without a version code the saved value can't be checked against the app, so preferences
		// are ignored; a value saved under -1 is likewise never read back.
		if (appVersionCode == -1){
			return "";
		}

		int prefsVersion = preferences.getInt("qwbcgchannel_version", -1);
		if (prefsVersion == -1){
			return "";
		}
		if (appVersionCode != prefsVersion) {
			return "";
		}

		return preferences.getString("qwbcgchannel", "");
	}

	/**
	 * Returns -1 when the package manager can't find this app's own package.
	 */
	private static int getAppVersionCode(Context context) {
		int versionCode = -1;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;

	}

}
