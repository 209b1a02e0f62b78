/*
 * Feeds a ViewPager one page per drawable id. Each page is a new ImageView that is created on
 * demand, added to the container, and removed again when the pager drops it.
 */
package com.app.revision.Shopping.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * One full-size image a page, from the drawable ids the splash screen passes.
 */
public class SplashScreenAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<Integer> images;

    public SplashScreenAdapter(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // Fills the whole page and crops the edges, rather than leaving bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(images.get(position));
        // A PagerAdapter must add the page to the container itself before returning it.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that was returned as the key, keeping the container in step with
        // the pager.
        container.removeView((View) object);
    }
}
