/*
 * Shows a set of product images full screen in a swipeable ViewPager, with a row of dots marking
 * the current page. The image list and the start position live in static fields, which ImageString
 * fills before the activity starts. onCreate then builds the pager from them, and each page change
 * redraws the dots.
 */
package com.app.revision.Shopping;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.app.revision.R;
import com.app.revision.Shopping.adapter.AdapterEapandImageViewPager;
import com.app.revision.Shopping.models.Image;

import java.util.ArrayList;
import java.util.List;

public class ExpandImage extends AppCompatActivity {

    /**
     * These are static, so values set through ImageString on any instance are the ones the
     * instance Android creates will read.
     */
    public static List<Image> LImage = new ArrayList<>();
    public static int imageposition;
    private LinearLayout layout_dots;
    private ViewPager mViewPager;
    private AdapterEapandImageViewPager adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bb_activity_expand_image);
        initId();
    }

    /**
     * Must be called before the activity starts. Otherwise initId builds the pager from the
     * previous or empty list.
     */
    public void ImageString(List<Image> slider, int position) {
        LImage = slider;
        imageposition = position;
        Log.d("MSG", "ImageString1: "+LImage+"\n"+slider);
    }

    private void initId() {
        Log.d("MSG", "ImageString2: "+LImage+""+imageposition);
        mViewPager = findViewById(R.id.pager);
        layout_dots = findViewById(R.id.layout_dots);
        adapter = new AdapterEapandImageViewPager(this,LImage, imageposition);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(adapter.getItemPosition(imageposition));
        // Draws the dots once for the start page, since onPageSelected fires only on later
        // changes.
        viewPagerDot(layout_dots, adapter.getCount(), imageposition);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPagerDot(layout_dots, adapter.getCount(), position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    /**
     * Rebuilds every dot on each call: 20 by 20 pixel circles with 10 pixel margins, all tinted
     * with the dark overlay, then the one at position tinted with the primary colour. With zero
     * images nothing is highlighted. A position at or beyond count would throw, so the start
     * position must index into the list.
     */
    private void viewPagerDot(LinearLayout layout_dots, int count, int position) {
        ImageView[] dots = new ImageView[count];
        layout_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(20, 20));
            params.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.shape_circle);
            dots[i].setColorFilter(ContextCompat.getColor(this, R.color.overlay_dark_10), PorterDuff.Mode.SRC_ATOP);
            layout_dots.addView(dots[i]);
        }
        if (dots.length > 0) {
            dots[position].setColorFilter(ContextCompat.getColor(this, R.color.colorPrimaryLight), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
