/*
 * Shows one level of a member tree and lets the user walk down by tapping a member. Each bind
 * shows name, username and join date, with an active or inactive picture chosen by the sales flag.
 * A tap asks the server for that member's tree data. A status 200 reply sends the member's summary
 * to the passtreeview callback, and the member's first-level children replace the adapter's rows.
 * The list passed to the constructor is changed in place, so the caller's list changes too.
 */
package com.app.revision.Businessrevision.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.ApiCalls.ApiInterface;
import com.app.revision.ApiCalls.RetrofitClient;
import com.app.revision.Businessrevision.Common.passtreeview;
import com.app.revision.Businessrevision.Models.TreeData;
import com.app.revision.R;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TreeViewAdapter extends RecyclerView.Adapter<TreeViewAdapter.ViewHolder> {

    /**
     * The constructor's list itself, not a copy; cleared and refilled on each successful tap.
     */
    ArrayList<TreeData.DataBean.ClientTreeBean.Level1Bean> data;

    /**
     * Holds the last fetched first-level list, which is copied into data.
     */
    List<TreeData.DataBean.ClientTreeBean.Level1Bean> tempData;

    /**
     * Static, so every instance shares one context and each new adapter replaces it.
     */
    static Context context;

    /**
     * Receives the tapped member's summary after each successful fetch.
     */
    passtreeview ptv;


    public TreeViewAdapter(Context context, ArrayList<TreeData.DataBean.ClientTreeBean.Level1Bean> clientTree, passtreeview ptv) {

        TreeViewAdapter.context = context;
        this.data = clientTree;
        this.ptv = ptv;


        Log.d("MSG", "TreeViewAdapter: " + data.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.treeviewlayout, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

        viewHolder.Child_name.setText(data.get(position).getName());
        viewHolder.description.setText(String.valueOf(data.get(position).getUsername()));
        viewHolder.Child_Date.setText(String.valueOf(data.get(position).getCreated_at()));
        // Only the text "1" counts as active; any other value gets the inactive picture, and a
        // null value throws.
        if (data.get(position).getSales_active().equals("1")) {
            Picasso.with(context)
                    .load(R.drawable.active_user_img)
                    .placeholder(R.drawable.ic_launcher_background)
                    .into(viewHolder.Child_image);
        } else {
            Picasso.with(context)
                    .load(R.drawable.non_active_user_img)
                    .placeholder(R.drawable.ic_launcher_background)
                    .into(viewHolder.Child_image);
        }


        // Tapping a member loads that member's own downline into this list
        viewHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds the service on each tap through RetrofitClient.
                ApiInterface apiInterface = RetrofitClient.getClient().create(ApiInterface.class);
                // Asks for the tapped row's id together with a fixed second argument.
                Call<TreeData> treeCall = apiInterface.getTreeViewData(data.get(position).getId(), "XYZXYZXYZXYZXYZXYZ");


                Log.e("Item_id", "item_id " + data.get(position).getId());


                treeCall.enqueue(new Callback<TreeData>() {
                    @Override
                    public void onResponse(Call<TreeData> call, Response<TreeData> response) {
                        // An empty body stops the handling silently, so the list stays as it was.
                        if (response.body() == null) return;

                        Log.e("ResponseData", "ResponseData " + response.body().getData());


                        // Other status codes are ignored, leaving the list unchanged.
                        if (response.body().getStatus() == 200) {
                            try {
                                // Arguments are evaluated before the call. If the client, tree or
                                // level1 data is null, the NullPointerException is thrown before
                                // passdata runs and before the list is cleared, and the catch
                                // shows a toast instead.
                                ptv.passdata(
                                        response.body().getData().getClient().getUsername(),
                                        String.valueOf(response.body().getData().getClient().getDirect_sponser_name()),
                                        response.body().getData().getClient().getName(),
                                        response.body().getData().getClient().getSales_active(),
                                        String.valueOf(response.body().getData().getClient_tree().getLevel1().size()));

                                tempData = response.body().getData().getClient_tree().getLevel1();

                                // Clear and addAll keep the same list object the RecyclerView
                                // already reads. A full notifyDataSetChanged is then needed
                                // because every row may have changed.
                                data.clear();
                                data.addAll(tempData);
                                notifyDataSetChanged();
                            } catch (NullPointerException e) {
                                Toasty.info(context, "There is no User", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TreeData> call, Throwable t) {

                        Log.e("Failure", "Failure" + t.toString() + " " + call.toString());
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView Child_image;
        TextView Child_name, Child_Date, description;
        LinearLayout lyt_parent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Child_image = itemView.findViewById(R.id.Child_image);
            Child_name = itemView.findViewById(R.id.Child_name);
            description = itemView.findViewById(R.id.description);
            Child_Date = itemView.findViewById(R.id.Child_Date);
            lyt_parent = itemView.findViewById(R.id.lyt_parent);

        }
    }


}
