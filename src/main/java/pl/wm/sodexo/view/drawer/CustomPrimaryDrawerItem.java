package pl.wm.sodexo.view.drawer;

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

/**
 * Drawer row of the app's menu, built on materialdrawer's PrimaryDrawerItem.
 */
public class CustomPrimaryDrawerItem extends PrimaryDrawerItem {
}
