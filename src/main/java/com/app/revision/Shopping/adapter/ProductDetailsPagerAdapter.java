/*
 * Shows one swipeable page per product image. instantiateItem inflates a page, loads the image's
 * download link into it with Picasso and adds it to the ViewPager container, and destroyItem
 * removes that same view. Tapping an image hands the whole list and the tapped position to
 * ExpandImage, then starts that screen. setItem swaps the backing list and asks the pager to
 * refresh.
 */
package com.app.revision.Shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.app.revision.R;
import com.app.revision.Shopping.ExpandImage;
import com.app.revision.Shopping.models.Image;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductDetailsPagerAdapter extends PagerAdapter {

    Context context;
    /**
     * Backs every page, and getCount reads its size, so it must be non-null before the pager first
     * asks for a count.
     */
    private ArrayList<Image> listdata;

    public ProductDetailsPagerAdapter(Context context, ArrayList<Image> listdata) {

        this.context = context;
        this.listdata = listdata;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.bb_layout_view_pager, container, false);

        ImageView imageView = layout.findViewById(R.id.image);

        // With a null link no load starts, so the page keeps whatever the inflated layout already
        // shows.
        if(listdata.get(position).download_link!=null) {
            Picasso.with(context)
                    .load(listdata.get(position).download_link)
                    .placeholder(R.drawable.camera_image)
                    .into(imageView);

        }
        imageView.setScaleType(ImageView.ScaleType.CENTER);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list and tapped position go through ImageString before the screen starts,
                // because the intent below carries no extras.
                new ExpandImage().ImageString(listdata, position);

                Intent intent = new Intent(context, ExpandImage.class);
                context.startActivity(intent);

            }
        });

        // The inflated layout is added here and also returned as the page key, which is what lets
        // isViewFromObject match it by identity.
        container.addView(layout);

        return layout;
    }

    @Override
    public int getItemPosition(Object object) {
        // The inherited default reports POSITION_UNCHANGED, so a refresh from setItem keeps pages
        // that were already built.
        return super.getItemPosition(object);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view itself, so removing it is all the cleanup a page needs.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public int getCount() {
        return listdata.size();
    }

    public void setItem(ArrayList<Image> listdata) {

        this.listdata = listdata;
        notifyDataSetChanged();

    }
}
