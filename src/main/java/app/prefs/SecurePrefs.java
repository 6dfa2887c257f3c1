/*
 * Keeps the app's preference key names and one private SharedPreferences store, and offers static
 * helpers that turn text into Base64 ciphertext and back. encrypt converts text to UTF-8 bytes,
 * passes them to NotificationHelper.encryptAes, Base64-encodes the result and trims the ends;
 * decrypt undoes these steps in reverse order with NotificationHelper.decryptAes. Each helper
 * rebuilds its key and IV on every call, so decrypt recovers encrypt's output only while both sets
 * of arrays match. Empty input to either helper gives an empty string.
 */
package app.prefs;

import android.app.Application;
import android.content.Context;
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

    /**
     * Preference key strings, set once in the constructor; in this class only keyFcmToken is read,
     * by getFcmToken.
     */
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
        // The file name is the package name plus "_preferences", the name the framework uses for
        // default shared preferences, so values written through either route land in the same
        // store; MODE_PRIVATE limits it to this app.
        SharedPreferences sharedPreferences = application.getSharedPreferences(application.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // Throws NullPointerException if no store came back, so preferences is non-null once
        // construction finishes.
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(context)");
        preferences = sharedPreferences;
    }

    /**
     * Expects Base64 text made by encrypt and returns the trimmed UTF-8 plain text; a null
     * argument throws NullPointerException at length().
     */
    public static String decrypt(String base64Text) {
        // Both tests catch the same empty case; empty input skips all decoding and falls through
        // to return "".
        boolean isEmpty = (base64Text.length() == 0) | Intrinsics.areEqual(base64Text, "");
        String empty = "";
        if (!isEmpty) {
            // 32-byte AES key (placeholder)
            byte[] key = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0 };

            // 16-byte IV; this array and the key above must match encrypt's arrays byte for byte,
            // or decrypt will not return the original text.
            byte[] iv = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0 };

            try {
                Charset charset = Charset.forName("UTF-8");
                Intrinsics.checkNotNullExpressionValue(charset, "forName(charsetName)");
                byte[] bytes = base64Text.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                byte[] cipherBytes = Base64.decode(bytes, Base64.DEFAULT);
                Intrinsics.checkNotNullExpressionValue(cipherBytes, "decode(base64Text.toByte\u2026ray(charset(\"UTF-8\")), 0)");
                byte[] plainBytes = NotificationHelper.decryptAes(iv, key, cipherBytes);
                Charset utf8Charset = Charset.forName("UTF-8");
                Intrinsics.checkNotNullExpressionValue(utf8Charset, "forName(\"UTF-8\")");
                String plainText = new String(plainBytes, utf8Charset);
                // trim characters <= ' ' from both ends
                int end = plainText.length() - 1;
                // Trim runs in two phases: start moves past leading blanks until a non-blank is
                // found, then end moves back past trailing blanks. Example " ab\n" (length 4):
                // start goes 0 to 1, end goes 3 to 2 at 'b', giving "ab". For an all-blank string
                // start passes end, and subSequence(start, end + 1) is empty.
                boolean startFound = false;
                int start = 0;
                while (start <= end) {
                    int index = startFound ? end : start;
                    boolean isBlank = plainText.charAt(index) <= ' ';
                    if (!startFound) {
                        if (!isBlank) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else {
                        if (!isBlank) {
                            break;
                        }
                        end--;
                    }
                }
                return plainText.subSequence(start, end + 1).toString();
            } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException |
                     IllegalBlockSizeException | BadPaddingException | UnsupportedEncodingException |
                     InvalidAlgorithmParameterException e) {
                // Each listed cipher or encoding failure is printed and becomes "", the same
                // result as empty input.
                e.printStackTrace();
                return empty;
            }
        }
        return empty;
    }

    /**
     * Turns text into trimmed Base64 ciphertext using the same key and IV that decrypt uses; a
     * null argument throws NullPointerException at length().
     */
    public static String encrypt(String plainText) {
        // 32-byte AES key (placeholder)
        byte[] key = new byte[] { 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

        // Must stay identical to decrypt's IV, as must the key above, for a round trip to work.
        byte[] iv = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0 };

        if (!(plainText.length() == 0)) {
            try {
                Charset charset = Charset.forName("UTF-8");
                Intrinsics.checkNotNullExpressionValue(charset, "forName(charsetName)");
                byte[] bytes = plainText.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                byte[] cipherBytes = NotificationHelper.encryptAes(iv, key, bytes);
                // Base64.DEFAULT wraps long output into lines and ends it with a newline; the trim
                // below removes that final newline, but inner line breaks stay.
                String encoded = Base64.encodeToString(cipherBytes, Base64.DEFAULT);
                Intrinsics.checkNotNullExpressionValue(encoded, "encodeToString(cipherData, Base64.DEFAULT)");
                // trim characters <= ' ' from both ends
                int end = encoded.length() - 1;
                // Same two-phase trim as in decrypt.
                boolean startFound = false;
                int start = 0;
                while (start <= end) {
                    int index = startFound ? end : start;
                    boolean isBlank = encoded.charAt(index) <= ' ';
                    if (!startFound) {
                        if (!isBlank) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else {
                        if (!isBlank) {
                            break;
                        }
                        end--;
                    }
                }
                return encoded.subSequence(start, end + 1).toString();
            } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException |
                     IllegalBlockSizeException | BadPaddingException | UnsupportedEncodingException |
                     InvalidAlgorithmParameterException e) {
                e.printStackTrace();
                Intrinsics.checkNotNull(null);
                return null;
            }
        }
        // Empty input returns here unchanged, without calling the cipher.
        return "";
    }

    /**
     * Returns the stored token, or "" when nothing is stored under keyFcmToken.
     */
    public final String getFcmToken() {
        String string = preferences.getString(keyFcmToken, "");
        Intrinsics.checkNotNull(string);
        return string;
    }
}
