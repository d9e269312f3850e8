/*
 * Static helpers for form and query-string encoding, AES string encryption and decryption, device
 * identifier strings, file MD5 and manifest meta-data. Most helpers catch exceptions and return
 * null, an empty string or a partial result instead of throwing, so callers have to check what
 * comes back. getDeviceInfo is built on isEmulator and the three identifier getters; the other
 * helpers stand alone.
 */
package cn.garmelin.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * Utility methods collection used by daow modules
 */
public class CommonUtils {
    /**
     * Tool method for parsing HashMap to form string
     * @param params key-value string parameters
     * @return encoded string, null if any exception happens
     */
    public static String toFormString(HashMap<String,String> params) {
        // Stays null if any step throws, for example when params is null.
        String sResult = null;

        try {
            List<NameValuePair> fparams = new ArrayList<NameValuePair>();
            StringBuilder sb = new StringBuilder();

            for (String key : params.keySet()) {
                // Pairs follow the HashMap's own key order, so {a=1, b=2} may come out as
                // "a=1&b=2" or "b=2&a=1".
                fparams.add(new BasicNameValuePair(key,params.get(key)));
            }

            // The entity form-encodes each key and value as UTF-8 and joins the pairs with '&'.
            HttpEntity entity = new UrlEncodedFormEntity(fparams, "UTF-8");
            // Reads the encoded form back as text; because form output has no line breaks, joining
            // the lines without a separator loses nothing.
            BufferedReader r = new BufferedReader(new InputStreamReader(entity.getContent()));
            String sLine;

            while ((sLine = r.readLine()) != null) {
                sb.append(sLine);
            }

            sResult = sb.toString();
        }
        catch (Exception e) {
        }

        return sResult;
    }

    /**
     * Parse query string to hash map
     */
    public static HashMap parseQuery(String query) {
        HashMap hash = new HashMap();

        if(query!=null){
            // Example "a=1&b&c=x=y": "a" maps to "1"; "b" has no '=' and maps to ""; "c=x=y"
            // splits into three parts, so it also maps "c" to "".
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                String[] values = pair.split("=");
                try {
                    if(values.length==2){
                        hash.put(
                                URLDecoder.decode(values[0], "UTF-8"),
                                URLDecoder.decode(values[1], "UTF-8")
                        );
                    }else{
                        hash.put(
                                URLDecoder.decode(values[0], "UTF-8"),
                                ""
                        );
                    }

                } catch (UnsupportedEncodingException e) {

                }
            }
        }

        return hash;
    }

    /**
     * Check wifi permission granted
     * @param context
     * @return true if granted
     */
    public static boolean hasWifiPermission(Context context) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        return context.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE") == 0;
    }

    /**
     * Má hóa dữ liệu bằng thuật toán AES
     * @param key khóa mã hóa
     * @param data dữ liệu cần mã hóa
     * @return chuỗi đã mã hóa
     */
    public static String aesEncrypt(String key, String data) {
        // On any failure this returns an empty string, whereas aesDecrypt returns null.
        String encrypedStr = "";
        try {
            // The key is fitted to 16 bytes for AES-128: longer keys are cut off, and shorter ones
            // are padded with zero bytes, so a 5-byte key is followed by 11 zero bytes.
            byte[] raw = new byte[16];
            byte[] keyBytes = key.getBytes("UTF-8");

            System.arraycopy(keyBytes, 0, raw, 0, Math.min(keyBytes.length, raw.length));

            byte[] clear = data.getBytes("UTF-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

            // For AES's 16-byte blocks, PKCS7 padding produces the same bytes as the PKCS5 padding
            // that aesDecrypt expects, so the two methods work as a pair.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(clear);

            // Convert to base64
            encrypted = Base64.encode(encrypted, Base64.NO_WRAP);

            encrypedStr = new String(encrypted);

        }
        catch (Exception e) {
        }

        return encrypedStr;
    }

    /**
     * Giải mã dữ liệu đã đc mã hóa bằng aes
     * @param key khóa mã hóa
     * @param raw chuỗi cần giải mã
     * @return giá trị ban đầu
     */
    public static String aesDecrypt(String key, String raw) {
        String result = null;

        try {
            byte[] rkey = new byte[16];
            byte[] keyBytes = key.getBytes("UTF-8");

            System.arraycopy(keyBytes, 0, rkey, 0 , Math.min(keyBytes.length, rkey.length));

            byte [] encrypted = Base64.decode(raw,Base64.DEFAULT);
            SecretKeySpec skeySpec = new SecretKeySpec(rkey, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] original = cipher.doFinal(encrypted);

            // The plaintext bytes are turned into a string with the platform default charset.
            result = new String(original);
        }
        catch (Exception e) {
        }

        return result;
    }

    public static String getDeviceInfo(Context context) {
        if (isEmulator(context)) {
            // Fixed marker string returned in place of the real identifiers.
            return "-1,-1,emulator";
        } else {
            return buildDeviceInfo(context);
        }
    }

    public static boolean isEmulator(Context context) {
        // All three conditions must hold: no Android ID, a blank device id, and the model name
        // "sdk".
        return getAndroidId(context) == null && isDeviceIdBlank(context) && "sdk".equalsIgnoreCase(Build.MODEL);
    }

    private static boolean isDeviceIdBlank(Context context) {
        String deviceId2 = getDeviceId2(context);
        // A null id, or one made up only of '0' characters such as "000000000000000", counts as
        // blank.
        return deviceId2 == null ? true : deviceId2.replaceAll("0","").equals("");
    }

    /**
     * Produces "deviceId,subscriberId,androidId", writing "-1" for each value that is missing; for
     * example, "-1,-1,abc" when only the Android ID is known.
     */
    private static String buildDeviceInfo(Context context) {
        StringBuffer sb = new StringBuffer();

        try {
            String deviceId2 = getDeviceId2(context);
            if (deviceId2 != null) {
                sb.append(deviceId2);
            } else {
                sb.append("-1");
            }

            sb.append(",");

            String subscriberId2 = getSubscriberId2(context);
            if (subscriberId2 != null) {
                sb.append(subscriberId2);
            } else {
                sb.append("-1");
            }

            sb.append(",");
        } catch (Exception e) {
        }

        String androidId = getAndroidId(context);
        if (androidId != null) {
            sb.append(androidId);
        } else {
            sb.append("-1");
        }

        return sb.toString();
    }

    /**
     * Any exception, such as a missing phone-state permission, becomes null instead of being
     * thrown.
     */
    protected static String getDeviceId2(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    protected static String getSubscriberId2(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    protected static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Retrieves the MD5 hash of the specified file.
     * @param file The file whose MD5 hash to retrieve.
     * @return Returns <b>null</b> if an error was encountered whilst calculating the hash, else returns the MD5 hash.
     */
    public static String fileMd5(File file)
    {
        String result = null;

        // A missing path or a directory returns null without reading anything.
        if (file.isFile())
        {
            byte[] buffer = new byte[1024];
            int len;
            MessageDigest digest;
            try
            {
                digest = MessageDigest.getInstance("MD5");
                FileInputStream in = new FileInputStream(file);
                while ((len = in.read(buffer, 0, 1024)) != -1)
                {
                    digest.update(buffer, 0, len);
                }
                in.close();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                return result;
            }
            // BigInteger with signum 1 treats the digest as unsigned, and %032x pads with leading
            // zeros, so the result is always 32 hex characters; a digest starting with byte 0x0f
            // begins with "0f".
            result = String.format("%032x", new BigInteger(1, digest.digest()));
        }

        return result;
    }

    /**
     * Get value from manifest meta-data tag
     * @param context Application context
     * @param key     Meta-data key to retrieve
     * @return Object containing the meta-data value, or null if the package is not found
     */
    public static Object getMetaData(Context context, String key) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                context.getPackageName(),
                PackageManager.GET_META_DATA
            );
            // Returns null when the manifest has no meta-data block or no entry for the key.
            // Values can be numbers or booleans, which is why the return type is Object.
            return applicationInfo.metaData == null ? null : applicationInfo.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

}
