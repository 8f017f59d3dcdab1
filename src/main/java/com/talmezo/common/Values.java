/*
 * Holds global settings and helpers: the screen size, which scales distances against a 480x800
 * reference, plus shared service references, debug settings, and wrappers for version lookup,
 * localized text and logging.
 */
package com.talmezo.common;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.talmezo.common.interfaces.IEngine;
import com.talmezo.common.interfaces.IGameFont;
import com.talmezo.common.interfaces.ISoundManager;

public class Values {

    /* Vakiot */
    public static final int ORIGINAL_SCREEN_WIDTH = 480;
    public static final int ORIGINAL_SCREEN_HEIGHT = 800;
    public static float width;
    public static float height;

    public static String URL_TALMEZO_FACEBOOK = "http://www.facebook.com/pages/Example-Studio/000000000000000";
    public static String URL_TALMEZO_ANDROIDMARKET = "https://market.android.com/developer?pub=ExampleStudio";
    public static ISoundManager SoundManager = null;
    
    public static boolean ALL_LEVELS_OPEN = false;
    
    public static IGameFont DEBUG_FONT = null;
    public static float DEBUG_FONT_SCALE = 0.44f;
    
    public static String DEBUG_TAG = "EXAMPLESTUDIO-COMMON";
    public static String APPNAME = "";
    
    /**
     * Scales by height alone: on a screen 1600 pixels high the ratio is 2, so transform(10) gives
     * 20. width and height must be set first, or every result is 0.
     */
    public static float transform(float distance) {
        return getHeightRatio() * distance;
    }

    public static float getWidthRatio() {
        return width / ORIGINAL_SCREEN_WIDTH;
    }

    public static float getHeightRatio() {
        return height / ORIGINAL_SCREEN_HEIGHT;
    }

    public static float ZOOM_FACTOR = 1.0f;

    /**
     * Keeps the smaller ratio so scaled content fits both ways: a 720x1600 screen gives 1.5
     * against 2, so the factor is 1.5.
     */
    public static void CalculateZoomFactor()
    {
        final float wRatio = width / ORIGINAL_SCREEN_WIDTH;
        final float hRatio = height / ORIGINAL_SCREEN_HEIGHT;

        ZOOM_FACTOR = Math.min(wRatio, hRatio);
    }
    
    public static String getVersion(IEngine engine)
    {
        // Returned unchanged on every platform other than Android.
        String version = "42";
        
        // LibGDX Application:ille ei ole versiota
        if (Gdx.app.getType() == Application.ApplicationType.Android) 
        {
            version = VersionHack.getVersion_WORKS_ONLY_IF_ANDROID(engine);
        }

        return version;
    }
    
    public static String getText(String textName)
    {
        return Localization.getl(textName);
    }
    
    public static void log(String aMessage)
    {
        // APPNAME serves as the log tag, so it should be set before logging.
        Gdx.app.log(Values.APPNAME, aMessage);
    }
}
