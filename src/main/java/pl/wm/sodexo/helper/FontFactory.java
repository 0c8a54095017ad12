/*
 * Caches typefaces by asset file name in one shared instance, loading each from the fonts folder
 * of the assets on its first request and reusing it afterwards.
 */
package pl.wm.sodexo.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the app's fonts from assets/fonts once and keeps them.
 */
public class FontFactory {

    private static final FontFactory instance = new FontFactory();
    private final Map<String, Typeface> fonts = new HashMap<>();

    public static FontFactory getInstance() {
        return instance;
    }

    /**
     * The context is used only on a cache miss.
     */
    public Typeface getFont(String name, Context context) {
        Typeface font = fonts.get(name);
        if (font == null) {
            font = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
            fonts.put(name, font);
        }
        return font;
    }
}
