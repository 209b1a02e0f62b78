/*
 * Supplies ViewPager pages, one per entry of the model list, each showing a dashboard sale amount
 * and left, right and direct sale figures after a rupee sign. instantiateItem inflates a new page,
 * fills it from the entry at that position, adds it to the container and returns the view itself
 * as the page key. isViewFromObject compares against that key and destroyItem removes that same
 * view. The list is held by reference, so the page count follows its current size.
 */
package com.app.revision.Businessrevision.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.app.revision.Businessrevision.Models.CustomPageSaleModel;
import com.app.revision.R;

import java.util.List;

public class CustomPageSale extends PagerAdapter {

    Context context;
List<CustomPageSaleModel> CPSM;

    public CustomPageSale(Context context, List<CustomPageSaleModel> listItem) {
        this.context = context;
        CPSM =listItem;
    }

    @Override
    public int getCount() {
        Log.d("MSG", "getCount: "+CPSM.size());
        return CPSM.size();

    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Keys are the page views themselves, so a page matches its key only by identity.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);



    }

    @Override
    public int getItemPosition(Object object) {
        // The inherited result is POSITION_UNCHANGED, so existing pages keep their content after
        // notifyDataSetChanged.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
          /*
          fetch the references of the child nodes of each page
          using the viewdashboardsale layout

           */
        LayoutInflater layoutInflater = LayoutInflater.from(context) ;
        View view = layoutInflater.inflate(R.layout.viewdashboardsale,container,false) ;

        TextView sale_dashboard_amt=view.findViewById(R.id.TXT_Dashboard_Sale);
        TextView sale_frs_left=view.findViewById(R.id.tv_sales_left);
        TextView sale_frs_right=view.findViewById(R.id.tv_sales_right);
        TextView sale_frs_direct=view.findViewById(R.id.tv_sales_direct);


        // Each value is concatenated after a space and the rupee sign, so a null getter result
        // shows as the text null.
        sale_dashboard_amt.setText(" \u20B9"+CPSM.get(position).getSaleDashBoardText());
        sale_frs_left.setText(" \u20B9"+CPSM.get(position).getSaleLeft());
        sale_frs_right.setText(" \u20B9"+CPSM.get(position).getSaleRight());
        sale_frs_direct.setText(" \u20B9"+CPSM.get(position).getSaleDirect());



        // The view was inflated without attaching, so it has to be added here before the pager can
        // show it.
        container.addView(view) ;

        return view;


    }
}
