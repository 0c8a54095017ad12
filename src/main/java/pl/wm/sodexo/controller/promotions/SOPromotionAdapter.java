/*
 * Shows promotions as fixed-height rows with image, name and date text. A click on a row's
 * show/hide view reports that row's promotion and position to an OnPromotionClickListener. The
 * listener is copied into each holder when it is created, so setPromotionCallback must be called
 * before rows exist; holders made earlier keep the old, possibly null, listener.
 */
package pl.wm.sodexo.controller.promotions;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import pl.wm.sodexo.R;
import pl.wm.sodexo.api.models.Promotion;
import pl.wm.sodexo.helper.SOImageConfiguration;
import pl.wm.sodexo.view.NSShowHideView;

public class SOPromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Kept as given. A null list yields zero items.
     */
    private List<Promotion> promotions;
    private DisplayImageOptions imageOptions;
    private OnPromotionClickListener callback;
    /**
     * Height in pixels applied to every row's container.
     */
    private int itemHeight = 0;

    public SOPromotionAdapter(List<Promotion> promotions, int promotionItemHeight)
    {
        this.promotions = promotions;
        this.imageOptions = SOImageConfiguration.displayImageOptions(R.drawable.template);
        itemHeight = promotionItemHeight;
    }

    public void setPromotionCallback(OnPromotionClickListener callback)
    {
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_promotion, parent, false);
        // The holder receives the callback current at this moment, not later changes.
        return new ViewHolder(view, this.callback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        Promotion promotion = this.promotions.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Each bind replaces the holder's promotion, so a click reports the promotion now shown in
        // a recycled row.
        viewHolder.setPromotion(promotion, this.imageOptions, itemHeight);
    }

    @Override
    public int getItemCount()
    {
        return this.promotions == null ? 0 : this.promotions.size();
    }

    public interface OnPromotionClickListener
    {
        void onClick(Promotion promotion, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.promotionImage)
        ImageView promotionImage;

        @Bind(R.id.row_promotion_container)
        RelativeLayout container;

        @Bind(R.id.promotionName)
        TextView promotionName;

        @Bind(R.id.promotionTime)
        TextView promotionTime;

        @Bind(R.id.show_hide_view)
        NSShowHideView showHideView;

        private Promotion promotion;

        private OnPromotionClickListener callback;

        public ViewHolder(View v, OnPromotionClickListener callback)
        {
            super(v);
            ButterKnife.bind(this, v);
            this.callback = callback;

        }

        public void setPromotion(Promotion promotion, DisplayImageOptions imageOptions, int itemHeight)
        {
            this.promotion = promotion;
            ImageLoader.getInstance().displayImage(promotion.getImage(), promotionImage, imageOptions);

            this.promotionName.setText(promotion.getName());
            this.promotionTime.setText(promotion.getTextPromotionWithDate());

            // Every row gets the same fixed height regardless of its content.
            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, itemHeight);
            this.container.setLayoutParams(params);

            // Reset on each bind, since a recycled row may carry the state left by another
            // promotion.
            this.showHideView.reset();
        }

        @OnClick(R.id.show_hide_view)
        public void clickedHide()
        {
            if (this.callback != null)
            {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout is
                // pending; the value is passed on as is.
                this.callback.onClick(promotion, this.getAdapterPosition());
            }
        }
    }
}
