/*
 * Shows one gallery image in a zoomable photo view, with a spinner while the image loads.
 * newInstance keeps only the image URL in the fragment arguments, and onCreate reads it back.
 * onCreateView binds the views and starts the load, with the fragment itself as the listener. A
 * successful, failed or cancelled load stops the spinner through stop().
 */
package pl.wm.sodexo.controller.gallery;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.rey.material.widget.ProgressView;

import pl.wm.sodexo.R;
import pl.wm.sodexo.api.models.Image;

import uk.co.senab.photoview.PhotoView;

public class SOGalleryPage extends Fragment implements ImageLoadingListener{

    private static final String IMAGE = "SOGalleryPage.IMAGE";
    @Bind(R.id.photoView)
    PhotoView photoView;
    @Bind(R.id.progressView)
    ProgressView progressView;

    private String imageUrl;

    public static SOGalleryPage newInstance(Image image){
        SOGalleryPage galleryPage = new SOGalleryPage();
        Bundle args = new Bundle(1);
        // Only the URL is kept, so the page does not depend on the Image object after creation.
        args.putString(IMAGE, image.getUrl());
        galleryPage.setArguments(args);
        return galleryPage;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null)
            imageUrl = getArguments().getString(IMAGE, "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View superView = inflater.inflate(R.layout.fragment_page_photo,container,false);
        ButterKnife.bind(this, superView);
        initViews();
        return superView;
    }

    private void initViews(){
        // Runs right after binding, so photoView is already set when the loader targets it.
        ImageLoader.getInstance().displayImage(imageUrl, photoView, this);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this progressView is null, which stop() checks, because a load can still finish
        // after the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        stop();
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        stop();
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        stop();
    }

    private void stop(){
        if(progressView != null)
            progressView.stop();
    }
}
