/*
 * Builds and controls one navigation drawer and an animated toolbar navigation icon, shared
 * through a lazily created singleton. setupDrawer builds the drawer with seven items keyed by
 * SODrawerIdentifiers. setupToolbar installs the toolbar icon, and its tap handler reads the
 * shared activeMode. displayToolbarMode changes that mode, animates the icon and locks or unlocks
 * the drawer, so a tap either opens the drawer in burger mode or is passed to the additional
 * listener. Both setup methods must run before displayToolbarMode, setDraweItemClickListener or a
 * navigation tap.
 */
package pl.wm.sodexo.manager;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.accountswitcher.AccountHeader;
import com.mikepenz.materialdrawer.accountswitcher.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.util.KeyboardUtil;

import pl.wm.sodexo.R;
import pl.wm.sodexo.helper.SOFont;
import pl.wm.sodexo.view.drawer.CustomPrimaryDrawerItem;

public class DrawerManager {

    /**
     * Set by setupToolbar and null until then; displayToolbarMode does nothing while it is null.
     */
    private MaterialMenuDrawable materialMenu;
    /**
     * Built by setupDrawer; open and close check it for null, but the other methods use it
     * directly.
     */
    private Drawer drawer;
    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares the same
     * drawer and mode.
     */
    private static DrawerManager _instance;
    /**
     * Read by the navigation tap handler; setupDrawer sets it to BURGER and displayToolbarMode
     * replaces it.
     */
    private ToolbarMode activeMode;
    /**
     * Receives navigation taps in any mode other than BURGER; while it is null those taps are
     * ignored.
     */
    private View.OnClickListener additionalClickListener;

    public static DrawerManager getInstance() {
        if(_instance == null) {
            _instance = new DrawerManager();
        }

        return _instance;
    }
    

    /**
     * Each call builds a new drawer and replaces the previous one. The mode is reset to BURGER, so
     * the next navigation tap opens the drawer. Any item click listener has to be attached again
     * to the new drawer.
     */
    public void setupDrawer(final AppCompatActivity activity) {
        // Create the AccountHeader

        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(activity)
                .withAccountHeader(activity.getLayoutInflater().inflate(R.layout.drawerheader , null))
                .withAlternativeProfileHeaderSwitching(false)
                .withCurrentProfileHiddenInList(false)
                .withSelectionListEnabledForSingleProfile(false)
                .build();

        drawer = new DrawerBuilder()
                .withActivity(activity)
                .withTranslucentStatusBar(true)
                .withSelectedItem(-1)
                .withDisplayBelowToolbar(false)
                .withAccountHeader(headerResult)
                .addDrawerItems(
                        new CustomPrimaryDrawerItem().withName(R.string.m_start).withIcon(SOFont.Icon.sod_full_heart).withCheckable(false).withIconColorRes(R.color.red).withIdentifier(SODrawerIdentifiers.ITEM_START),
                        new CustomPrimaryDrawerItem().withName(R.string.m_menu).withIcon(SOFont.Icon.sod_clipboard).withCheckable(false).withIconColorRes(R.color.red).withIdentifier(SODrawerIdentifiers.ITEM_MENU),
                        new CustomPrimaryDrawerItem().withName(R.string.m_promotions).withIcon(SOFont.Icon.sod_empty_star).withCheckable(false).withIconColorRes(R.color.red).withIdentifier(SODrawerIdentifiers.ITEM_PROMOTIONS),
                        new CustomPrimaryDrawerItem().withName(R.string.m_restaurants).withIcon(SOFont.Icon.sod_restaurant).withCheckable(false).withIconColorRes(R.color.red).withIdentifier(SODrawerIdentifiers.ITEM_MAP),
                        new CustomPrimaryDrawerItem().withName(R.string.m_news).withIcon(SOFont.Icon.sod_news).withCheckable(false).withIconColorRes(R.color.red).withIdentifier(SODrawerIdentifiers.ITEM_NEWS),
                        new CustomPrimaryDrawerItem().withName(R.string.m_notifications).withIcon(SOFont.Icon.sod_comment).withCheckable(false).withIconColorRes(R.color.red).withIdentifier(SODrawerIdentifiers.ITEM_NOTIFICATION),
                        new CustomPrimaryDrawerItem().withName(R.string.m_contact).withIcon(SOFont.Icon.sod_mail).withCheckable(false).withIconColorRes(R.color.red).withIdentifier(SODrawerIdentifiers.ITEM_CONTACT)
                ).withOnDrawerListener(new Drawer.OnDrawerListener() {
                    @Override
                    public void onDrawerOpened(View drawerView) {
                        KeyboardUtil.hideKeyboard(activity);
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {

                    }

                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {

                    }
                })
                    .withFireOnInitialOnClick(true)
                .build();
        
        drawer.keyboardSupportEnabled(activity, true);
        activeMode = ToolbarMode.BURGER;
    }

    public void setupToolbar(final Context context, Toolbar toolbar) {
        ((AppCompatActivity) context).setSupportActionBar(toolbar);
        materialMenu = new MaterialMenuDrawable(context, Color.WHITE, MaterialMenuDrawable.Stroke.THIN);

        toolbar.setNavigationIcon(materialMenu);
        // The handler reads activeMode at tap time, so later displayToolbarMode calls change what
        // a tap does without installing the listener again.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iconStateFromToolbarMode(activeMode) == MaterialMenuDrawable.IconState.BURGER) {
                    DrawerManager.getInstance().open();
                } else if (additionalClickListener != null) {
                    additionalClickListener.onClick(view);
                }
            }
        });
    }

    /**
     * Requires setupDrawer to have run, and attaches the listener to the current drawer only.
     */
    public void setDraweItemClickListener(Drawer.OnDrawerItemClickListener drawerItemClickListener) {
        drawer.setOnDrawerItemClickListener(drawerItemClickListener);
    }

    public void setAdditionalClickListener(View.OnClickListener onClickListener) {
        this.additionalClickListener =  onClickListener;
    }

    /**
     * For example, ARROW locks the drawer closed so it cannot be swiped open, animates the icon to
     * an arrow and sends taps to the additional listener. BURGER unlocks the drawer, and taps open
     * it again.
     */
    public void displayToolbarMode(ToolbarMode mode) {
        if (materialMenu != null) {

            if(mode == ToolbarMode.ARROW){
                drawer.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }else {
                drawer.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            MaterialMenuDrawable.IconState iconState = iconStateFromToolbarMode(mode);
            activeMode = mode;
            materialMenu.animateIconState(iconState);
        }
    }

    /**
     * Returns true only when this call started opening the drawer; returns false if no drawer
     * exists or it is already open.
     */
    public boolean open() {
        boolean result = false;
        if (this.drawer != null && !this.drawer.isDrawerOpen()) {
            this.drawer.openDrawer();
            result = true;
        }
        return result;

    }

    /**
     * Returns true only when an open drawer was told to close.
     */
    public boolean close() {
        boolean result = false;
        if (this.drawer != null && this.drawer.isDrawerOpen()) {
            this.drawer.closeDrawer();
            result = true;
        }
        return result;
    }


    /**
     * Maps each mode to the icon state of the same name, and the default branch also gives BURGER.
     * The tap handler compares the result with BURGER to decide whether to open the drawer.
     */
    private MaterialMenuDrawable.IconState iconStateFromToolbarMode(ToolbarMode mode) {
        MaterialMenuDrawable.IconState state;

        switch (mode) {
            case ARROW:
                state = MaterialMenuDrawable.IconState.ARROW;
                break;
            case X:
                state = MaterialMenuDrawable.IconState.X;
                break;
            case CHECK:
                state = MaterialMenuDrawable.IconState.CHECK;
                break;
            case BURGER:
                state = MaterialMenuDrawable.IconState.BURGER;
                break;
            default:
                state = MaterialMenuDrawable.IconState.BURGER;
        }

        return state;
    }


    /**
     * Only BURGER lets the navigation button open the drawer, and only ARROW locks the drawer
     * closed.
     */
    public enum ToolbarMode {
        BURGER, ARROW, X, CHECK
    }
}
