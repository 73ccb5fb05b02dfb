/*
 * Stores and reads string values by key in the private "userinfo" preferences file, so both
 * methods always share one store.
 */
package com.test.loadimg;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {

public static String getUserPreferences(Context context, String name) {
    SharedPreferences share;
    share = context.getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
    // An absent key yields "", not null.
    return share.getString(name, "");
}
 
public static void setUserPreferences(Context context, String name,
        String value) {
    SharedPreferences share;
    share = context.getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
    SharedPreferences.Editor sharedata = share.edit();

    sharedata.putString(name, value);

    // commit writes synchronously on the calling thread; its success flag is ignored.
    sharedata.commit();
}
}
