/*
 * Lists product categories with a name and a round thumbnail, and on a tap opens
 * ProductListFragment for that category in container_bb. The change is pushed on the back stack,
 * so Back returns to this list. The type string picks the row layout at creation: "Home" uses the
 * drawer layout and also calls the category listener before navigating. Navigation goes through
 * the host activity's support fragment manager, captured in either constructor.
 */
package com.app.revision.Shopping.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.R;
import com.app.revision.Shopping.fragments.ProductListFragment;
import com.app.revision.Shopping.interfaces.OnCategoryInterface;
import com.app.revision.Shopping.models.CategoryList;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private ArrayList<CategoryList.DataBean> data;
    private String type;

    Activity activity;
    private FragmentManager fragmentManager;
    private OnCategoryInterface category_listener;

    /**
     * Use this constructor for "Home" lists, whose taps call the listener.
     */
    public CategoryAdapter(FragmentActivity activity, ArrayList<CategoryList.DataBean> data,String type,OnCategoryInterface category_listener) {
        this.data=data;
        this.activity=activity;
        this.category_listener=category_listener;
        this.type=type;
        fragmentManager = activity.getSupportFragmentManager();
    }
    /**
     * Sets no category listener, so it fits lists whose type is not "Home", since only those skip
     * the listener call.
     */
    public CategoryAdapter(FragmentActivity activity, ArrayList<CategoryList.DataBean> data,String type) {
        this.data=data;
        this.activity=activity;
        this.type=type;
        fragmentManager = activity.getSupportFragmentManager();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        // Any type other than the exact string "Home" gets the plain list item layout.
        if (type.equals("Home")) {
            view = LayoutInflater.from(activity).inflate(R.layout.bb_category_drawer_list, parent, false);
        }else{
            view = LayoutInflater.from(activity).inflate(R.layout.bb_category_list_item, parent, false);

        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Captured on each bind so the click opens the category this row was showing.
        final String category_id=data.get(position).getId();
        holder.category_name.setText(data.get(position).getName());


        // The thumbnail path is a fixed base address with the category's image name appended; the
        // placeholder shows while it loads.
        Picasso.with(activity).load("http://shop.example//assets/uploads/thumbs/" + data.get(position).getImage())
                .placeholder(R.drawable.camera_image).into(holder.category_img);
        holder.category_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Category_id", "category_id " + category_id);
                if (type.equals("Home")) {
                    category_listener.onCategoryClick();
                }
                Fragment productList = new ProductListFragment();
                Bundle args = new Bundle();
                // The id is passed under the key "category_id", still as the string read from the
                // data.
                args.putString("category_id", category_id);
                productList.setArguments(args);

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Replace removes whichever fragment currently fills container_bb, and the
                // back-stack entry lets Back bring it back.
                transaction.replace(R.id.container_bb, productList);
                transaction.addToBackStack(null);
                transaction.commit();
            }

        });

    }

    @Override
    public int getItemCount() {
        // Logs the size each time RecyclerView asks, which happens often during layout.
        Log.e("Size", "Size" + data.size());
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView category_img;
        private TextView category_name;
        private ConstraintLayout category_layout;
        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            category_img = itemView.findViewById(R.id.category_img);
            category_name = itemView.findViewById(R.id.category_name);
            category_layout=itemView.findViewById(R.id.category_layout);
        }
    }
}
