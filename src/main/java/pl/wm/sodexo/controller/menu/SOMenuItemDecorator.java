package pl.wm.sodexo.controller.menu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import pl.wm.sodexo.controller.restaurants.SORestaurantsItemDecorator;

/**
 * Thin line under each dish of the menu; the header and the type titles get none.
 */
public class SOMenuItemDecorator extends SORestaurantsItemDecorator {

    public SOMenuItemDecorator(Context context) {
        super(context);
    }

    @Override
    protected boolean hasLine(View view, RecyclerView parent) {
        int type = parent.getChildViewHolder(view).getItemViewType();
        return type != SOMenuAdapter.VIEW_TYPE_TITLE && type != SOMenuAdapter.VIEW_TYPE_HEADER;
    }
}
