/*
 * Reads the installed app's version name from the Android package manager for the libGDX game
 * running on Android.
 */
package com.talmezo.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.talmezo.common.interfaces.IEngine;

public class VersionHack
{
    // LibGDX Application:ille ei ole versiota, joten se luetaan Androidin PackageManagerilta.
    public static String getVersion_WORKS_ONLY_IF_ANDROID(IEngine engine)
    {
        // Returns null outside Android before any Android object is touched.
        if (Gdx.app.getType() != Application.ApplicationType.Android)
        {
            return null;
        }
            
        String version = null;
        
        try
        {
            // The engine must return an AndroidApplication, or the cast throws a
            // ClassCastException that the catch below does not handle.
            AndroidApplication androidApp = (AndroidApplication) engine.getAndroidApplicationAsObject();
            Context context = androidApp.getApplicationContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // A missing package entry is logged and replaced by a fixed version string.
            e.printStackTrace();
            version = "1.42";
        }
        
        return version;
    }
}
