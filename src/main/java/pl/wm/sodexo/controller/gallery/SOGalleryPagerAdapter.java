/*
 * Feeds a view pager with one gallery page fragment per image of the given list, building each
 * page only when the pager asks for its position.
 */
package pl.wm.sodexo.controller.gallery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import pl.wm.sodexo.api.models.Image;

/**
 * One gallery page per image.
 */
public class SOGalleryPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Image> images;

    public SOGalleryPagerAdapter(FragmentManager fm, List<Image> images) {
        super(fm);
        // The list reference is kept, not copied, so the page count follows its current size.
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        return SOGalleryPage.newInstance(images.get(position));
    }

    @Override
    public int getCount() {
        return images.size();
    }
}
