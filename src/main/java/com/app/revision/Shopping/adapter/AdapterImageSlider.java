/*
 * Feeds a ViewPager slider with Image items, each page showing one item's download link loaded by
 * Picasso inside a ripple layout. Taps on a page go to the listener set through
 * setOnItemClickListener, with the tapped view and its Image. setItems swaps the list and tells
 * the pager to refresh, and pages are added to and removed from the container cast as a ViewPager.
 */
package com.app.revision.Shopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.revision.R;
import com.app.revision.Shopping.models.Image;
import com.balysv.materialripple.MaterialRippleLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterImageSlider extends PagerAdapter {

    private List<Image> items;

    private Activity act;
    private OnItemClickListener onItemClickListener;
    /**
     * The click handler reads this field at tap time, so a listener set after pages exist still
     * receives their taps.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private interface OnItemClickListener {
        void onItemClick(View view, Image item);
    }

    public AdapterImageSlider(Activity act, List<Image> items) {
        this.act = act;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Image getItem(int pos) {
        return items.get(pos);
    }

    public void setItems(List<Image> items) {
        // Keeps the caller's list reference as given, so later changes to that list show up on the
        // next refresh.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Captured as final so the click handler delivers the item this page was built for.
        final Image item = items.get(position);
        View v;
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = inflater.inflate(R.layout.bb_item_slider_image, container, false);
        ImageView image = v.findViewById(R.id.image);
        MaterialRippleLayout lyt_parent = v.findViewById(R.id.lyt_parent);
        Picasso.with(act).load(items.get(position).download_link).into(image);

        lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, item);
                }
            }
        });

        ((ViewPager) container).addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
