/*
 * Binds a list of drawable resource ids to card views in a RecyclerView. There is one card per id,
 * and each card's ImageView is set from the id at its position.
 */
package com.app.revision.Shopping.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.R;

import java.util.ArrayList;

/**
 * Product cards that show only a picture, one per drawable id.
 */
public class AdapterShoppingProductPageCard extends RecyclerView.Adapter<AdapterShoppingProductPageCard.ViewHolder> {
    private Activity activity;
    /**
     * Held by reference. Changes to this list show only after the adapter is notified.
     */
    private ArrayList<Integer> images;

    public AdapterShoppingProductPageCard(Activity activity, ArrayList<Integer> images) {
        this.activity = activity;
        this.images = images;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the parent for layout params but does not attach, because RecyclerView attaches the
        // view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.bb_layout_item_product_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes images directly, so each entry must be a drawable resource id.
        holder.image.setImageResource(images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
