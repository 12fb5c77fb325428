/*
 * Caches typefaces by asset path in a static map, so each font file is read from the assets once
 * per process and the same Typeface instance is returned afterwards.
 */
package com.pelletor.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's typefaces, loaded once from assets/fonts and kept.
 */
public class FontCache {

    private static final Map<String, Typeface> cache = new HashMap<>();

    public static Typeface getMontserratLight(Context context) {
        return get(context, "fonts/Montserrat-Light.ttf");
    }

    public static Typeface getMontserratLightAlt(Context context) {
        return get(context, "fonts/MontserratAlternates-Light.ttf");
    }

    public static Typeface getMontserratSemiBold(Context context) {
        return get(context, "fonts/Montserrat-SemiBold.ttf");
    }

    public static Typeface getMontserratSemiBoldAlt(Context context) {
        return get(context, "fonts/MontserratAlternates-SemiBold.ttf");
    }

    /**
     * Synchronized because the map is shared by all callers; a miss loads the asset and stores it,
     * so if loading throws nothing is cached and the next call tries again.
     */
    private static synchronized Typeface get(Context context, String asset) {
        Typeface typeface = cache.get(asset);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), asset);
            cache.put(asset, typeface);
        }
        return typeface;
    }
}
