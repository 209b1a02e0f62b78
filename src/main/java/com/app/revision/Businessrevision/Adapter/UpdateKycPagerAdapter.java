/*
 * Pages through KYC document images in a ViewPager. Each page is inflated from a layout with one
 * ImageView. A non-empty Base64 string at the page's index is decoded into a bitmap; otherwise,
 * when the detail list is null, a placeholder icon is shown. Pages are added to the container when
 * created and removed when destroyed, and the page view itself is the key object.
 */
package com.app.revision.Businessrevision.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.app.revision.R;

import java.util.ArrayList;

public class UpdateKycPagerAdapter extends PagerAdapter {
    Context context;
    private ArrayList<String> images;
    private ArrayList<String> getDetailList;

    public UpdateKycPagerAdapter(Context context, ArrayList<String> images, ArrayList<String> getDetailList) {
        this.context = context;
        this.images = images;
        this.getDetailList = getDetailList;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity tells the pager which view
        // belongs to which page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.res_viewpager_update_kyc_activity, container, false);

        ImageView imageView = viewGroup.findViewById(R.id.viewpager_image);



        // The images list needs an entry at each index up to the page count, or get throws. A null
        // entry throws here.
        if (!images.get(position).equals("")) {
            //--------convert Base64 to Image-----------
            byte[] bytes = Base64.decode(images.get(position), Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, which leaves the view
            // empty.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            imageView.setImageBitmap(bitmap);
        } else {
            if (getDetailList != null)
                for (int i = 0; i <getDetailList.size() ; i++) {
                }
            else {
                // If the first attempt throws, the catch sets the icon again without changing the
                // scale type.
                try {
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_photo));
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                } catch (Exception e) {
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_photo));
                }

            }
        }
        // The layout was inflated without attaching, so it must be added to the container here to
        // appear.
        container.addView(viewGroup);
        return viewGroup;
    }

    @Override
    public int getItemPosition(Object object) {
        // The base PagerAdapter reports every page as unchanged, so notifyDataSetChanged does not
        // rebuild existing pages.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Always three pages, whatever the list sizes are; images needs at least three entries.
        return 3;
    }

}
