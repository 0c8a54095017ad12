/*
 * Registers the app's icon font with the Iconics library. The Icon enum pairs each icon name with
 * its character in so_icons.ttf; the typeface methods expose that mapping and load the font
 * through FontFactory's cache. Icons are found by their enum names, which carry the sod prefix
 * also returned as the mapping prefix.
 */
package pl.wm.sodexo.helper;

import android.content.Context;
import android.graphics.Typeface;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * The app's icon font for Iconics; icons are named "sod_...".
 */
public class SOFont implements ITypeface {

    private static final String FONT = "so_icons.ttf";

    @Override
    public IIcon getIcon(String key) {
        // Looks up by exact enum name; an unknown key makes valueOf throw
        // IllegalArgumentException.
        return Icon.valueOf(key);
    }

    @Override
    public HashMap<String, Character> getCharacters() {
        // Built fresh from the enum on each call, so this map and getIcons list the same names
        // that getIconCount counts.
        HashMap<String, Character> chars = new HashMap<>();
        for (Icon icon : Icon.values())
            chars.put(icon.name(), icon.character);
        return chars;
    }

    @Override
    public String getMappingPrefix() {
        return "sod";
    }

    @Override
    public String getFontName() {
        return "SOFont";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public int getIconCount() {
        return Icon.values().length;
    }

    @Override
    public Collection<String> getIcons() {
        return new ArrayList<>(getCharacters().keySet());
    }

    @Override
    public String getAuthor() {
        return "";
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getLicense() {
        return "";
    }

    @Override
    public String getLicenseUrl() {
        return "";
    }

    @Override
    public Typeface getTypeface(Context context) {
        return FontFactory.getInstance().getFont(FONT, context);
    }

    public enum Icon implements IIcon {
        sod_full_heart('\u2665'),
        sod_clipboard('\u2630'),
        sod_empty_star('\u2606'),
        sod_restaurant('\u2615'),
        sod_news('\u270E'),
        sod_comment('\u270D'),
        sod_mail('\u2709'),
        sod_calendar('\u25A6');

        /**
         * Every icon reports this one shared SOFont instance as its typeface.
         */
        private static final ITypeface typeface = new SOFont();
        final char character;

        Icon(char character) {
            this.character = character;
        }

        @Override
        public String getFormattedName() {
            // Wraps the name in braces, e.g. sod_mail gives {sod_mail}.
            return "{" + name() + "}";
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public char getCharacter() {
            return character;
        }

        @Override
        public ITypeface getTypeface() {
            return typeface;
        }
    }
}
