/*
 * Names the string keys under which values are stored in shared preferences.
 */
package cn.garmelin.android.prefs;

public interface PreferenceKeys {
    String USER_ID_KEY = "userid";
    String PREF_COLUMNS_JSV = "preference_columns_jsv_4_0_0";
    String PREF_COLUMNS_JFN = "preference_columns_jfn_4_0_0";
}
