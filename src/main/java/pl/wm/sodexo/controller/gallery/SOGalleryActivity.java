/*
 * Shows a swipeable image gallery for one restaurant, which it knows only by id. start puts the id
 * into the launch intent. onCreate binds the views and styles the toolbar, then takes the id from
 * saved state first and from the intent second, and finishes if neither has one. setupGallery
 * looks the restaurant up and feeds its images to a pager with a dot indicator.
 * onSaveInstanceState stores the id under the same key, so a recreated activity finds it again.
 */
package pl.wm.sodexo.controller.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import pl.wm.sodexo.R;
import pl.wm.sodexo.api.models.Image;
import pl.wm.sodexo.api.models.Restaurant;
import pl.wm.sodexo.controller.SOBaseActivity;
import pl.wm.sodexo.helper.SOHelper;

public class SOGalleryActivity extends SOBaseActivity {

    private static final String RESTAURANT = "SOGalleryActivity.RESTAURANT";

    @Bind(R.id.toolbar_actionbar)
    Toolbar toolbar;
    @Bind(R.id.pagerGallery)
    ViewPager viewPagger;
    @Bind(R.id.circleIndicator)
    CircleIndicator circleIndicator;

    /**
     * -1 means no restaurant id has been found yet; onCreate checks for it after each source it
     * reads.
     */
    private long idRestaurant = -1;

    public static void start(Context context, Restaurant restaurant){
        Intent intent = new Intent(context, SOGalleryActivity.class);
        // Only the id travels in the intent, not the Restaurant itself; setupGallery looks the
        // restaurant up again from this id.
        intent.putExtra(RESTAURANT, restaurant.getID());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        setupStatusBarColor();
        setupBackArrow();
        getSupportActionBar().setTitle(SOHelper.actionBarText(this,getString(R.string.g_title)));

        if(savedInstanceState != null)
        {
            idRestaurant = savedInstanceState.getLong(RESTAURANT, -1);
        }

        // Saved state wins over the intent. On a first launch savedInstanceState is null, so the
        // id still equals -1 here and is read from the intent extra instead.
        if(idRestaurant == -1)
            idRestaurant = getIntent().getLongExtra(RESTAURANT, -1);
        // finish() does not return from onCreate; the else branch is what keeps setupGallery from
        // running without an id.
        if(idRestaurant == -1)
            finish();
        else
            setupGallery();




    }



    private void setupStatusBarColor(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.darkred));
        }
        toolbar.setBackgroundColor(getResources().getColor(R.color.red));
    }

    private void setupBackArrow(){
        setSupportActionBar(toolbar);
        MaterialMenuDrawable materialMenu  = new MaterialMenuDrawable(this, Color.WHITE, MaterialMenuDrawable.Stroke.THIN);
        // The X state draws a close cross, but tapping it behaves like the back key.
        materialMenu.setIconState(MaterialMenuDrawable.IconState.X);

        toolbar.setNavigationIcon(materialMenu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
    }


    private void setupGallery(){
        Restaurant restaurant = Restaurant.getRestaurant(idRestaurant);
        // If no restaurant is found for the id, the screen closes instead of showing an empty
        // gallery.
        if(restaurant == null)
            finish();
        else
        {
            getSupportActionBar().setSubtitle(SOHelper.actionBarText(this, restaurant.getName()));
            List<Image> images = restaurant.getListImageWithDB();
            SOGalleryPagerAdapter pagerAdapter = new SOGalleryPagerAdapter(getSupportFragmentManager(), images);
            viewPagger.setAdapter(pagerAdapter);
            // The indicator is attached only after the adapter is set, so it can read the pager's
            // pages.
            circleIndicator.setViewPager(viewPagger);
        }
    }




    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same key as the intent extra, so onCreate reads both sources with a single
        // name.
        outState.putLong(RESTAURANT, idRestaurant);
        super.onSaveInstanceState(outState);
    }

}
