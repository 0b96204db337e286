/*
 * Stores the rating-prompt state in one private preferences file: a rated flag, a use count and an
 * install time. Each getter falls back to false or 0 when its key is unset, and each setter writes
 * synchronously with commit.
 */
package com.qr.code.reader.scanner.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    public static final String SP_FILE_NAME = "barcode_scanner";

    public static final String HAS_RATED = "has_rated";
    public static final String USED_TIMES = "used_times";
    public static final String INSTALL_TIME = "install_time";

    private static SharedPreferences getSP(Context context){
        return context.getSharedPreferences(SP_FILE_NAME,Context.MODE_PRIVATE);
    }

    public static boolean getHasRated(Context context){
        return getSP(context).getBoolean(HAS_RATED,false);
    }
    public static void setHasRated(Context context,boolean hasRated){
        // commit blocks until the value is written, so a read made right after it sees the new
        // value.
        getSP(context).edit().putBoolean(HAS_RATED,hasRated).commit();
    }

    public static int getUsedTimes(Context context){
        return getSP(context).getInt(USED_TIMES,0);
    }

    public static void setUsedTimes(Context context,int usedTimes){
        getSP(context).edit().putInt(USED_TIMES,usedTimes).commit();
    }

    public static long getInstallTime(Context context){
        // A default of 0 means an install time that was never set counts as long past, so the day
        // check in ResultActivity passes at once.
        return getSP(context).getLong(INSTALL_TIME,0);
    }

    public static void setInstallTime(Context context,long installTime){
        getSP(context).edit().putLong(INSTALL_TIME,installTime).commit();
    }
}
