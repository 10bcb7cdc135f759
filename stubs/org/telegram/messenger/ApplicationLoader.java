/*
 * Stand-in for the host app's Application class, which is not part of this code. It only keeps
 * the application context that AppPreferences falls back to when it is given a null context.
 */
package org.telegram.messenger;

import android.app.Application;
import android.content.Context;

public class ApplicationLoader extends Application {

    public static volatile Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
    }
}
