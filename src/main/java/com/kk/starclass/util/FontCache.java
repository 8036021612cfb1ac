/*
 * Caches Typefaces loaded from assets by path in a static map, so each font file is read once per
 * process.
 */
package com.kk.starclass.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

    private static HashMap<String, Typeface> fontCache = new HashMap<>();

    public static Typeface getTypeface(String fontName, Context context) {

        Typeface typeface = fontCache.get(fontName);

        if (typeface == null) {

            try {


                typeface = Typeface.createFromAsset(context.getAssets(), fontName);

            } catch (Exception e) {

                // A failed load is not cached, so the next call tries again.
                return null;

            }

            fontCache.put(fontName, typeface);
        }

        return typeface;
    }
}
