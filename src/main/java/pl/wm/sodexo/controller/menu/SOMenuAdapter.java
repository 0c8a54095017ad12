/*
 * Shows a restaurant menu as a RecyclerView list. The first row is a header with the date and
 * restaurant name, followed by one row per model in menuPositions. A model gets a title row when
 * it is a Type and a position row otherwise, so adapter position p maps to list index p - 1.
 * PositionViewHolder sizes its icon container to the number of icon URLs and shows that many icon
 * views.
 */
package pl.wm.sodexo.controller.menu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.Model;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

import pl.wm.sodexo.R;
import pl.wm.sodexo.api.models.Positions;
import pl.wm.sodexo.api.models.Type;
import pl.wm.sodexo.helper.SOHelper;
import pl.wm.sodexo.helper.SOImageConfiguration;

public class SOMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Each view type selects both the layout inflated in onCreateViewHolder and the cast made in
	 * onBindViewHolder, so getItemViewType must agree with both.
	 */
	private static final int VIEW_TYPE_POSITION = 1;
	public static final int VIEW_TYPE_TITLE = 0;           // type (title)
	public static final int VIEW_TYPE_HEADER = 2;

	/**
	 * The list holds both Type and Positions models. The caller's list is kept as given, not
	 * copied.
	 */
	private List<Model> menuPositions;
	private String menuDate;
	private String restaurantName;

	public SOMenuAdapter(List<Model> menuPositions, String restaurantName) {
		this.menuPositions = menuPositions;
		this.restaurantName = restaurantName;
	}

	/**
	 * The date and name are read only when the header is bound, so a change after display shows
	 * only after that row is bound again.
	 */
	public void setMenuDate(final String menuDate) {
		this.menuDate = menuDate;
	}

	public void setRestaurantName(String restaurantName) {
		this.restaurantName = restaurantName;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		if (viewType == VIEW_TYPE_TITLE) {
			final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menu_type, parent, false);
			holder = new TitleViewHolder(v);
		} else if (viewType == VIEW_TYPE_POSITION) {
			final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menu_position, parent, false);
			holder = new PositionViewHolder(v);
		} else {
			final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menu_header, parent, false);
			holder = new HeaderViewHolder(v);
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final int viewType = getItemViewType(position);
		if (viewType == VIEW_TYPE_TITLE) {
			TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
			// The index shifts by one because position 0 is the header; for example, position 3
			// binds menuPositions.get(2).
			titleViewHolder.setType((Type) menuPositions.get(position - 1));
		} else if (viewType == VIEW_TYPE_POSITION) {
			PositionViewHolder positionViewHolder = (PositionViewHolder) holder;
			positionViewHolder.setPosition((Positions) menuPositions.get(position - 1));
		} else {
			HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
			headerViewHolder.setData(menuDate, restaurantName);
		}
	}

	@Override
	public int getItemCount() {
		// A null or empty list gives no rows at all, not even the header. Otherwise one row is
		// added for the header, so 5 models give 6 rows.
		return (menuPositions == null || menuPositions.size() == 0) ? 0 : menuPositions.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		int viewType;
		if (position == 0) {
			viewType = VIEW_TYPE_HEADER;
		} else {
			final Model model = menuPositions.get(position - 1);
			// Any model that is not a Type counts as a position row and is later cast to
			// Positions.
			return model instanceof Type ? VIEW_TYPE_TITLE : VIEW_TYPE_POSITION;
		}
		return viewType;
	}

	public static class TitleViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.typeName) TextView nameView;

		public TitleViewHolder(View v) {
			super(v);
			ButterKnife.bind(this, v);
		}

		public void setType(Type type) {
			nameView.setText(type.getName());
		}
	}

	public static class HeaderViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.dateMenu) TextView dateMenu;
		@Bind(R.id.nameRestaurant) TextView nameRestaurant;

		public HeaderViewHolder(View v) {
			super(v);
			ButterKnife.bind(this, v);
		}

		public void setData(final String date, final String name) {
			dateMenu.setText(date);
			nameRestaurant.setText(name);
		}
	}

	public static class PositionViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Shared by all holders. For the image view at index i, it shows the view and loads URL i
		 * when the list has more than i entries, and hides the view otherwise. With 2 URLs, views
		 * 0 and 1 load them and views 2 to 5 are gone.
		 */
		static final ButterKnife.Setter<ImageView, List<String>> SHOW = new ButterKnife.Setter<ImageView, List<String>>() {

			private DisplayImageOptions options = SOImageConfiguration.displayImageOptions(R.drawable.clear, true);

			@Override
			public void set(ImageView view, List<String> value, int index) {
				view.setVisibility(index < value.size() ? View.VISIBLE : View.GONE);
				if (index < value.size()) {
					ImageLoader.getInstance().displayImage(value.get(index), view, options);
				}
			}
		};

		@Bind(R.id.positionName) TextView posistionName;
		@Bind(R.id.positionCategory) TextView positionCategory;
		@Bind(R.id.positionExtraName) TextView positionExtraName;
		@Bind(R.id.positionDescription) TextView postionDescription;

		@Bind(R.id.iconsContent) FlowLayout contentIcons;

		@Bind({R.id.imgGluten, R.id.imgLight, R.id.imgTraditional, R.id.imgMsg, R.id.imgSoda, R.id.imgVegetarian})
		List<ImageView> imgViews;

		private Context context;

		public PositionViewHolder(View v) {
			super(v);
			// The context is kept for the size lookups in setPosition.
			ButterKnife.bind(this, v); context = v.getContext();
		}

		public void setPosition(Positions position) {
			posistionName.setText(position.getName());
			positionExtraName.setText(position.getExtraname());

			postionDescription.setText(position.getDescription());
			// When nullStringIfEmpty returns null for the value, its view is hidden; the extra
			// name uses the same test with the branches swapped.
			postionDescription.setVisibility(SOHelper.nullStringIfEmpty(position.getDescription()) == null ? View.GONE : View.VISIBLE);
			positionExtraName.setVisibility(SOHelper.nullStringIfEmpty(position.getExtraname()) != null ? View.VISIBLE : View.GONE);

			positionCategory.setText(position.getCategory().getName());

			//contentIcons
			final ViewGroup.LayoutParams params = contentIcons.getLayoutParams();
			List<String> visibleImagesIds = position.getVisibleImagesURLS();
			// The container width follows the icon count: none collapses it to 0, one and two
			// icons use 36 and 74 through dip2px, and three to six icons share 78.
			switch (visibleImagesIds.size()) {
				case 0:  params.width = 0;                                                         break;
				case 1:  params.width = (int) SOHelper.dip2px(context, 36);  break;
				case 2:  params.width = (int) SOHelper.dip2px(context, 74);  break;
				case 3: case 4: case 5: case 6: params.width = (int) SOHelper.dip2px(context, 78);  break;
			}

			contentIcons.setLayoutParams(params);
			// SHOW runs over the six views with this position's URLs, so only as many icons as
			// URLs are visible.
			ButterKnife.apply(imgViews, SHOW, visibleImagesIds);
		}
	}
}
