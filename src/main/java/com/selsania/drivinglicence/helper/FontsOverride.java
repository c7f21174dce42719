package com.selsania.drivinglicence.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static typefaces by reflection, for the whole process.
 */
public class FontsOverride {

    /**
     * Puts the font read from the asset into Typeface's static field of that name, such as
     * "DEFAULT", so that views using that typeface draw with it.
     */
    public static void setDefaultFont(Context context, String typefaceFieldName, String assetPath) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
        try {
            Field field = Typeface.class.getDeclaredField(typefaceFieldName);
            field.setAccessible(true);
            // The target is null because the field is static. A name that is not a field only
            // prints a stack trace, and the typeface stays as it was.
            field.set(null, typeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
