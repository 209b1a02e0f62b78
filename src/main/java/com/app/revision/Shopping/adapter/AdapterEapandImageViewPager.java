/*
 * Pages through a list of Image models, loading each one's download link into an inflated page
 * with Picasso and a camera placeholder. The page view itself is returned as the key, matched by
 * identity and removed on destroy.
 */
package com.app.revision.Shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.app.revision.R;
import com.app.revision.Shopping.models.Image;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterEapandImageViewPager extends PagerAdapter {

    private Context context;
    private int posit;
    private List<Image> LImage;

    public AdapterEapandImageViewPager(Context context, List<Image> LImage, int posit) {
        this.context = context;
        this.LImage = LImage;
        this.posit = posit;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.bb_layout_view_pager, container, false);

        final ImageView imageView = v.findViewById(R.id.image);
        Picasso.with(context).load(LImage.get(position).getDownload_link()).placeholder(R.drawable.camera_image).into(imageView);
        // CENTER draws the image at its own size without scaling, so it is cropped when larger
        // than the page.
        imageView.setScaleType(ImageView.ScaleType.CENTER);

        container.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return LImage.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reads the key as an int. A key of -1 asks the pager to drop the page, and any other
        // value returns the posit given to the constructor.
        int currentPositon = (int) object;

        if (currentPositon == -1) {
            return POSITION_NONE;
        } else {
            return posit;
        }
    }
}
