/*
 * Shows a swipeable gallery of image URLs, one page per list entry, using the given ExpandImage as
 * the context. Each page is inflated from the pager layout and filled by Picasso, with a camera
 * placeholder until the download finishes, then stretched to fill the view. The inflated view is
 * itself the page key, so isViewFromObject compares by identity and destroyItem removes that same
 * view.
 */
package com.app.revision.Shopping.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.app.revision.R;
import com.app.revision.Shopping.ExpandImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterEapandImage extends PagerAdapter {
    private ExpandImage expandImage;
    private ArrayList<String> getImages;

    public AdapterEapandImage(ExpandImage expandImage, ArrayList<String> getImages) {
        this.expandImage = expandImage;
        this.getImages = getImages;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(expandImage).inflate(R.layout.bb_layout_view_pager, container, false);

        final ImageView imageView = v.findViewById(R.id.image);
        // The position indexes getImages directly; getCount keeps it in range.
        Picasso.with(expandImage).load(getImages.get(position)).placeholder(R.drawable.camera_image).into(imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        container.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return getImages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The default reports pages as unchanged, so notifyDataSetChanged does not rebuild pages
        // already built.
        return super.getItemPosition(object);
    }
}
