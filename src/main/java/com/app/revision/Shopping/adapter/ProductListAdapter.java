/*
 * Binds a grid of product cards that keeps loading as it scrolls. Each row's view type comes from
 * the item's type string: "job" rows become product cards and other rows become progress-bar rows.
 * Binding the last position fires the load-more listener once and sets isLoading, which only
 * notifyDataChanged clears again. setMoreDataAvailable(false) stops further requests, and tapping
 * a card opens ProductDetailsScreen with the product id.
 */
package com.app.revision.Shopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.R;
import com.app.revision.Shopping.fragments.ProductDetailsScreen;
import com.app.revision.Shopping.models.ProductList;
import com.balysv.materialripple.MaterialRippleLayout;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder builds a product card for
     * TYPE_JOB and a progress row for any other value.
     */
    public final int TYPE_JOB = 0;
    public final int TYPE_LOAD = 1;
    Context context;
    ArrayList<ProductList.DataBean> product_list;
    public ProductListAdapter.OnLoadMoreListener loadMoreListener;
    /**
     * isLoading blocks a second onLoadMore while a page is in flight, and isMoreDataAvailable
     * blocks all further requests once the owner reports no more pages.
     */
    boolean isLoading = false, isMoreDataAvailable = true;

    public ProductListAdapter(Activity context, ArrayList<ProductList.DataBean> product_list) {
        this.context = context;
        this.product_list = product_list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        switch (viewType) {

            case TYPE_JOB:

                return new ProductListAdapter.MyHolder(inflater.inflate(R.layout.bb_layout_item_product_card, parent, false));

            default:

                return new ProductListAdapter.LoadHolder(inflater.inflate(R.layout.bb_progress_bar_layout, parent, false));
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Log.e("Position","Posi "+position);

        // Request the next page once the last item is bound
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            // Set before the callback so that a rebind of the last row during the load does not
            // fire again. For example, with 10 rows, binding position 9 fires once and later binds
            // of position 9 do nothing until notifyDataChanged.
            isLoading = true;
            loadMoreListener.onLoadMore();

        }

        // Progress rows need no data, so only product rows are bound.
        switch (getItemViewType(position)) {

            case TYPE_JOB:

                ((MyHolder) holder).bindData(product_list.get(position));
                break;

        }
    }

    @Override
    public int getItemCount() {

        return product_list.size();

    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataChanged - This method is used for refreshing data in RecyclerView
     * */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        // This is the only place isLoading is cleared, so after each load-more answer the owner
        // must call this method rather than plain notifyDataSetChanged, or no later page is ever
        // requested.
        isLoading = false;
    }


    public void setLoadMoreListener(ProductListAdapter.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {

        try {
            // Any type other than "job", such as the "load" placeholder, gives a progress row. A
            // null type throws here and is handled below.
            return product_list.get(position).type.equals("job") ? TYPE_JOB : TYPE_LOAD;
        } catch (NullPointerException e) {
            e.printStackTrace();
            // A row whose type is null falls back to a product card.
            return TYPE_JOB;
        }
    }


    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title, price;
        public ImageButton more;
        public View lyt_parent;
        private MaterialRippleLayout product_layout;


        public MyHolder(View view) {
            super(view);

            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            price = view.findViewById(R.id.price);
            more = view.findViewById(R.id.more);
            lyt_parent = view.findViewById(R.id.lyt_parent);
            product_layout = view.findViewById(R.id.product_layout);
        }

        public void bindData(final ProductList.DataBean product) {

            title.setText(product.getName());
            NumberFormat.getInstance(Locale.US);
            // The price string is parsed as a float and formatted with the device's default
            // locale, so "1250" shows as " ₹1,250" where commas group thousands. A price that
            // isn't numeric makes parseFloat throw.
            price.setText(" \u20B9" + NumberFormat.getInstance().format(Float.parseFloat(product.getPrice())));

            Picasso.with(context)
                    .load(product.getImage_link())
                    .placeholder(R.drawable.dummy_profile_img)
                    .into(image);

            // The listener captures the product bound at this moment, and each rebind replaces it,
            // so a recycled card opens its current product.
            product_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String productId = product.getId();
                    Log.e("OnClick", "OnClick " + productId);

                    Intent intent = new Intent(context, ProductDetailsScreen.class);
                    // The id travels under the key "product_id".
                    intent.putExtra("product_id",productId);
                    context.startActivity(intent);
                }
            });

        }
    }

    /**
     * Holds only the progress-bar view; nothing is bound to it.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);

        }
    }


}
