/*
 * Adds a toolbar action with the given id and title, using a white 24 dp icon-font drawable, and
 * always shows it in the bar instead of the overflow menu.
 */
package pl.wm.sodexo.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import com.mikepenz.iconics.IconicsDrawable;

/**
 * SOToolbarMenuHelper.
 *
 * Pomocnik dodania menu do paska narzędzi.
 */
public class SOToolbarMenuHelper {

    public static void addMenu(Menu menu, Context context, int actionId, int titleId, SOFont.Icon icon) {
        MenuItem menuItem = menu.add(0, actionId, 0, titleId);
        Drawable drawable = new IconicsDrawable(context, icon).color(Color.WHITE).sizeDp(24);
        menuItem.setIcon(drawable);
        menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

}
