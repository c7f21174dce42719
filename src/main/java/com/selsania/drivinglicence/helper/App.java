/*
 * At application start, before any activity exists, passes the typeface names DEFAULT, MONOSPACE,
 * SERIF and SANS_SERIF with the same font asset to FontsOverride.setDefaultFont.
 */
package com.selsania.drivinglicence.helper;

import android.app.Application;

public class App extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
            FontsOverride.setDefaultFont(this, "DEFAULT", "fonts/PhilosopherRegular.ttf");
            FontsOverride.setDefaultFont(this, "MONOSPACE", "fonts/PhilosopherRegular.ttf");
            FontsOverride.setDefaultFont(this, "SERIF", "fonts/PhilosopherRegular.ttf");
            FontsOverride.setDefaultFont(this, "SANS_SERIF", "fonts/PhilosopherRegular.ttf");
    }
}
