package app.prefs;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;

import app.log.NotificationHelper;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class SecurePrefs {
    public static SecurePrefs instance;

    public final String keyNotifyLastTime;
    public final String keyNotifyLastLatitude;
    public final String keyNotifyLastLongitude;

    public final String keyNotifyEnabled;
    public final String keyNotifySilenceStart;
    public final String keyNotifySilenceEnd;

    public final String keyUserAppVersionCode;

    public final String keySettingTotalNotifyEnabled;
    public final String keyGpsEnabled;
    public final String keySubscribeEnabled;
    public final String keySubscribeList;

    public final String keyFcmToken;
    public final String keyUserFirstInstall;

    public final String keyBackgroundPermissionShown;

    public final SharedPreferences preferences;

    public SecurePrefs(Application application) {
        keyNotifyLastTime = "PREF_KEY_NOTIFY_LAST_TIME";
        keyNotifyLastLatitude = "PREF_KEY_NOTIFY_LAST_LOCATION_LAT";
        keyNotifyLastLongitude = "PREF_KEY_NOTIFY_LAST_LOCATION_LONG";
        keyNotifyEnabled = "PREF_KEY_NOTIFY_ENABLE";
        keyNotifySilenceStart = "PREF_KEY_NOTIFY_SILENCE_TIME_START";
        keyNotifySilenceEnd = "PREF_KEY_NOTIFY_SILENCE_TIME_END";
        keyUserAppVersionCode = "PREF_KEY_USER_APP_VERSION_CODE";
        keySettingTotalNotifyEnabled = "PREF_KEY_SETTING_TOTAL_NOTIFY_ENABLE";
        keyGpsEnabled = "PREF_KEY_SETTING_GPS_ENABLE";
        keySubscribeEnabled = "PREF_KEY_SETTING_SUBSCRIBE_ENABLE";
        keySubscribeList = "PREF_KEY_SETTING_SUBSCRIBE_LIST";
        keyFcmToken = "PREF_KEY_FCM_TOKEN";
        keyUserFirstInstall = "PREF_KEY_IS_USER_FIRST_INSTALL_APP";
        keyBackgroundPermissionShown = "BACKGROUND_PERMISSION_OBVIOUS_DISCLOSURE_SHOW";
        SharedPreferences sharedPreferences = application.getSharedPreferences(application.getPackageName() + "_preferences", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(context)");
        preferences = sharedPreferences;
    }

    public static String decrypt(String base64Text) {
        boolean isEmptyTextOrBase64Text = (base64Text.length() == 0) | Intrinsics.areEqual(base64Text, "");
        String empty = "";
        if (!isEmptyTextOrBase64Text) {
            // 32-byte AES key (placeholder)
            byte[] key = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0 };

            byte[] iv = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0 };

            try {
                Charset forName = Charset.forName("UTF-8");
                Intrinsics.checkNotNullExpressionValue(forName, "forName(charsetName)");
                byte[] bytes = base64Text.getBytes(forName);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                byte[] decode = Base64.decode(bytes, 0);
                Intrinsics.checkNotNullExpressionValue(decode, "decode(base64Text.toByte\u2026ray(charset(\"UTF-8\")), 0)");
                byte[] aes = NotificationHelper.decryptAes(iv, key, decode);
                Charset forName2 = Charset.forName("UTF-8");
                Intrinsics.checkNotNullExpressionValue(forName2, "forName(\"UTF-8\")");
                String str = new String(aes, forName2);
                // trim characters <= ' ' from both ends
                int length0 = str.length() - 1;
                boolean flag0 = false;
                int i = 0;
                while (i <= length0) {
                    int i2 = flag0 ? length0 : i;
                    boolean flag1 = str.charAt(i2) <= ' ';
                    if (!flag0) {
                        if (!flag1) {
                            flag0 = true;
                        } else {
                            i++;
                        }
                    } else {
                        if (!flag1) {
                            break;
                        }
                        length0--;
                    }
                }
                return str.subSequence(i, length0 + 1).toString();
            } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException |
                     IllegalBlockSizeException | BadPaddingException | UnsupportedEncodingException |
                     InvalidAlgorithmParameterException e) {
                e.printStackTrace();
                return empty;
            }
        }
        return empty;
    }

    public static String encrypt(String str) {
        // 32-byte AES key (placeholder)
        byte[] key = new byte[] { 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

        byte[] iv = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0 };

        if (!(str.length() == 0)) {
            try {
                Charset forName = Charset.forName("UTF-8");
                Intrinsics.checkNotNullExpressionValue(forName, "forName(charsetName)");
                byte[] bytes = str.getBytes(forName);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                byte[] encryptAes = NotificationHelper.encryptAes(iv, key, bytes);
                String encodeToString = Base64.encodeToString(encryptAes, Base64.DEFAULT);
                Intrinsics.checkNotNullExpressionValue(encodeToString, "encodeToString(cipherData, Base64.DEFAULT)");
                // trim characters <= ' ' from both ends
                int length0 = encodeToString.length() - 1;
                boolean flag0 = false;
                int i = 0;
                while (i <= length0) {
                    int i2 = flag0 ? length0 : i;
                    boolean flag1 = encodeToString.charAt(i2) <= ' ';
                    if (!flag0) {
                        if (!flag1) {
                            flag0 = true;
                        } else {
                            i++;
                        }
                    } else {
                        if (!flag1) {
                            break;
                        }
                        length0--;
                    }
                }
                return encodeToString.subSequence(i, length0 + 1).toString();
            } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException |
                     IllegalBlockSizeException | BadPaddingException | UnsupportedEncodingException |
                     InvalidAlgorithmParameterException e) {
                e.printStackTrace();
                Intrinsics.checkNotNull(null);
                return null;
            }
        }
        return "";
    }

    public final String getFcmToken() {
        String string = preferences.getString(keyFcmToken, "");
        Intrinsics.checkNotNull(string);
        return string;
    }
}
