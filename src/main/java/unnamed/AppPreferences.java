/*
 * Stores and reads this app's settings and counters as strings in one private SharedPreferences
 * file named "telemember". Each setter goes through putString or putBoolean, and each getter goes
 * through getStringValue, getStringWithDefault or getBooleanValue. Each of those uses the given
 * Context when it is not null, else ApplicationLoader.applicationContext. Most getters treat empty
 * text, "five" and "normal" as "no value", and catch parse errors so a bad entry reads as a
 * default. The time-restriction keys start with the current user's phone, so they are kept
 * separately for each account.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;

public class AppPreferences {

    public static long getLastTime(Context context) {
        try {
            // A null value passes this test, but Long.parseLong(null) throws and the catch returns
            // 0. So only stored numeric text such as "1700000000000" comes back as a number.
            // Missing keys, read as "five", give 0, and so do empty or non-numeric entries.
            if ((getStringValue(context, "LastJoinTime") == null || (!TextUtils.isEmpty(getStringValue(context, "LastJoinTime")) && !getStringValue(context, "LastJoinTime").contentEquals("five") && !getStringValue(context, "LastJoinTime").contentEquals("normal")))){
                return Long.parseLong(getStringValue(context, "LastJoinTime"));
            } else {
                return 0;
            }
        } catch (Exception ignore) {
        }
        return 0;
    }

    public static void setToken(Context context, String token) {
        putString(context, "Token", token);
    }

    public static void setCurrentTimeRestriction(Context context, long Time) {
        if (UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser() != null) {
            // The key is the phone plus "CurrentTimeResteriction", and the getter builds the same
            // string, so both must stay identical. When no user is logged in, nothing is written.
            putString(context, UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser().phone + "CurrentTimeResteriction", String.valueOf(Time));
        }
    }

    public static long getCurrentTimeRestriction(Context context) {
        try {
            // Without a current user there is no key to build, so the method falls through to 0.
            if (UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser() != null) {
                // The value is read again for every check, and each read goes back to
                // SharedPreferences. The accept and reject rules are the same as in getLastTime.
                if ((getStringValue(context, UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser().phone + "CurrentTimeResteriction") == null || (!TextUtils.isEmpty(getStringValue(context, UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser().phone + "CurrentTimeResteriction")) && !getStringValue(context, UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser().phone + "CurrentTimeResteriction").contentEquals("five") && !getStringValue(context, UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser().phone + "CurrentTimeResteriction").contentEquals("normal")))){
                    return Long.parseLong(getStringValue(context, UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser().phone + "CurrentTimeResteriction"));
                } else {
                    return 0;
                }
            }
        } catch (Exception ignore) {
        }
        return 0;
    }

    public static void setTimeRestriction(Context context, String Time) {
        if (UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser() != null) {
            // The value is stored as given, with no check that it is numeric. A bad entry shows up
            // only when getTimeRestriction fails to parse it and returns 0.
            putString(context, UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser().phone + "TimeResteriction", Time);
        }
    }

    public static int getTimeRestriction(Context context) {
        try {
            if (UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser() != null) {
                if ((getStringValue(context, UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser().phone + "TimeResteriction") == null || (!TextUtils.isEmpty(getStringValue(context, UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser().phone + "TimeResteriction")) && !getStringValue(context, UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser().phone + "TimeResteriction").contentEquals("five") && !getStringValue(context, UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser().phone + "TimeResteriction").contentEquals("normal")))){
                    // The stored value is multiplied by 1000, so "30" gives 30000. The product is
                    // an int, so it stays in range only for stored values up to 2147483.
                    return Integer.parseInt(getStringValue(context, UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser().phone + "TimeResteriction")) * 1000;
                } else {
                    return 0;
                }
            }
        } catch (Exception ignore) {
        }
        return 0;
    }

    public static void recordJoin(Context context) {
        // This is a read-modify-write: a missing or unparseable counter counts as 0, so the first
        // call stores "1".
        putString(context, "JoinCounter", String.valueOf(getJoinCounter(context) + 1));
        // apply() updates the in-memory preferences at once, so this re-read sees the new count.
        // The join time is recorded only when the count has just become 1, which makes it the time
        // of the first recorded join.
        if (getJoinCounter(context) == 1) {
            setLastJoinTime(context, System.currentTimeMillis());
        }
    }

    private static int getJoinCounter(Context context) {
        try {
            String res = getStringWithDefault(context, "JoinCounter", "");
            // A null result cannot come from the "" default, but if it did, Integer.valueOf would
            // throw and the catch would return 0. With no context at all the helper returns
            // "five", which also maps to 0.
            if (res != null && (TextUtils.isEmpty(res) || res.contentEquals("five") || res.contentEquals("normal"))) {
                return 0;
            }
            return Integer.valueOf(res);
        } catch (Exception ignore) {
        }
        return 0;
    }

    private static void setLastJoinTime(Context context, long Time) {
        putString(context, "LastJoinTime", String.valueOf(Time));
    }

    public static void setFaqReaded(Context context, String FaqReaded) {
        putString(context, "FaqReaded", FaqReaded);
    }

    public static void setFirstJoin(Context context, String FirstJoin) {
        putString(context, "FirstJoin", FirstJoin);
    }

    public static boolean isFirstJoin(Context context) {
        try {
            String res = getStringWithDefault(context, "FirstJoin", "");
            // A missing entry counts as a first join. Otherwise Boolean.valueOf returns true only
            // for "true", ignoring case, so "false" or any other text gives false.
            if (res != null && (TextUtils.isEmpty(res) || res.contentEquals("five") || res.contentEquals("normal"))) {
                return true;
            }
            return Boolean.valueOf(res);
        } catch (Exception ignore) {
        }
        return true;
    }

    public static void setShopType(Context context, String ShopType) {
        putString(context, "ShopType", ShopType);
    }

    public static String getShopType(Context context) {
        // For this store name the stored ShopType is ignored and the constant "iran" is always
        // returned.
        if (StoreConfig.storeName.contentEquals("myket")) {
            return "iran";
        }
        String res = getStringWithDefault(context, "ShopType", "");
        // Missing or placeholder values come back as "" rather than null or "five".
        if (res != null && (TextUtils.isEmpty(res) || res.equals("five") || res.contentEquals("normal"))) {
            return "";
        }
        return res;
    }

    public static void setPrivacy(Context context, String Privacy) {
        putString(context, "Privacy", Privacy);
    }

    public static String getPrivacy(Context context) {
        String res = getStringWithDefault(context, "Privacy", "");
        if (res != null && (TextUtils.isEmpty(res) || res.equals("five") || res.contentEquals("normal"))) {
            return "";
        }
        return res;
    }

    public static void setDownloadImage(Context context, String DownloadImages) {
        putString(context, "downloadimage", DownloadImages);
    }

    public static String getDownloadImage(Context context) {
        // Unlike getPrivacy, this returns the raw string. It is "" when the key is missing, but
        // "five" when neither context is available.
        return getStringWithDefault(context, "downloadimage", "");
    }

    public static void setIsAgree(Context context, String IsAgree) {
        putString(context, "IsAgree", IsAgree);
    }

    public static String getIsAgree(Context context) {
        return getStringWithDefault(context, "IsAgree", "");
    }

    public static void addCoins(Context context, int coins) {
        // Stored "10" plus 5 writes "15". An unparseable stored value counts as 0, so the result
        // is just the amount added.
        putString(context, "coins", String.valueOf(getCoins(context) + coins));
    }

    /**
     * This overwrites the balance outright, whereas addCoins adds to it.
     */
    public static void setCoins(Context context, int coins) {
        putString(context, "coins", String.valueOf(coins));
    }

    public static int getCoins(Context context) {
        try {
            String res = getStringWithDefault(context, "coins", "");
            if (res != null && (TextUtils.isEmpty(res) || res.contentEquals("five") || res.contentEquals("normal"))) {
                return 0;
            }
            return Integer.valueOf(res);
        } catch (Exception ignore) {
        }
        return 0;
    }

    public static void setCoinJoin(Context context, String CoinJoin) {
        putString(context, "coinjoin", CoinJoin);
    }

    public static String getCoinJoin(Context context) {
        String res = getStringWithDefault(context, "coinjoin", "");
        if (res != null && (TextUtils.isEmpty(res) || res.equals("five") || res.contentEquals("normal"))) {
            return "";
        }
        return res;
    }

    public static void setMessageId(Context context, int MessageId) {
        putString(context, "messageid", String.valueOf(MessageId));
    }

    public static int getMessageId(Context context) {
        try {
            String res = getStringWithDefault(context, "messageid", "");
            // -1 is the "no message id" result for missing, placeholder or unparseable entries.
            // Callers can tell it apart from a stored id only if real ids are never -1.
            if (res != null && (TextUtils.isEmpty(res) || res.contentEquals("five") || res.contentEquals("normal"))) {
                return -1;
            }
            return Integer.valueOf(res);
        } catch (Exception ignore) {
        }
        return -1;
    }

    public static void setPlayAudio(Context context, boolean playAudio) {
        putBoolean(context, "PlayAudio", playAudio);
    }

    public static boolean isPlayAudio(Context context) {
        try {
            // getBoolean throws if the key holds a non-boolean, for example a string, and the
            // catch turns that into false.
            return getBooleanValue(context, "PlayAudio", false);
        } catch (Exception ignore) {
            return false;
        }
    }

    public static void setTgUserId(Context context, String TgUserId) {
        putString(context, "TgUserId", TgUserId);
    }

    public static void putString(Context context, String key, String value) {
        // The given Context comes first, then the application-wide one. If both are null the write
        // is dropped without any signal.
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences("telemember", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(key, value);
            // apply() changes the in-memory copy at once and writes to disk in the background.
            editor.apply();
        } else if (ApplicationLoader.applicationContext != null) {
            SharedPreferences pref = ApplicationLoader.applicationContext.getSharedPreferences("telemember", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            edit.putString(key, value);
            edit.apply();
        }
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences("telemember", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean(key, value);
            editor.apply();
        } else if (ApplicationLoader.applicationContext != null) {
            SharedPreferences pref = ApplicationLoader.applicationContext.getSharedPreferences("telemember", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            edit.putBoolean(key, value);
            edit.apply();
        }
    }

    public static Boolean getBooleanValue(Context context, String key, Boolean Default) {
        // If neither context is available the result is false, whatever Default says.
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences("telemember", Context.MODE_PRIVATE);
            return sharedPref.getBoolean(key, Default);
        } else if (ApplicationLoader.applicationContext != null) {
            SharedPreferences pref = ApplicationLoader.applicationContext.getSharedPreferences("telemember", Context.MODE_PRIVATE);
            return pref.getBoolean(key, Default);
        }
        return false;
    }

    // "five" marks a value that has not been stored yet
    public static String getStringValue(Context context, String key) {
        // Getters compare the result against "five" to tell a missing key from a stored value. A
        // stored literal "five" is therefore indistinguishable from a missing one.
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences("telemember", Context.MODE_PRIVATE);
            return sharedPref.getString(key, "five");
        } else if (ApplicationLoader.applicationContext != null) {
            SharedPreferences pref = ApplicationLoader.applicationContext.getSharedPreferences("telemember", Context.MODE_PRIVATE);
            return pref.getString(key, "five");
        }
        return "five";
    }

    public static String getStringWithDefault(Context context, String key, String Default) {
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences("telemember", Context.MODE_PRIVATE);
            return sharedPref.getString(key, Default);
        } else if (ApplicationLoader.applicationContext != null) {
            SharedPreferences pref = ApplicationLoader.applicationContext.getSharedPreferences("telemember", Context.MODE_PRIVATE);
            return pref.getString(key, Default);
        }
        // With no context this returns "five" instead of Default. That is why callers reject
        // "five" even when they pass "" as the default.
        return "five";
    }
}
