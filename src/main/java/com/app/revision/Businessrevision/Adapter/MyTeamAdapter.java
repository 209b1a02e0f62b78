/*
 * Binds team members into layout_my_teams rows with name, username, a reformatted join date and
 * one of two profile images chosen by the member's sales-active flag. It also drives paging.
 * Binding the last row marks loading and calls onLoadMore, but only when more data is available,
 * no load is pending and a listener is set. After rows are appended to the same list the adapter
 * holds, notifyDataChanged refreshes the view and clears the loading mark.
 * setMoreDataAvailable(false) ends further requests.
 */
package com.app.revision.Businessrevision.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.Businessrevision.Models.MyTeamModel;
import com.app.revision.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OnLoadMoreListener loadMoreListener;
    Context context;
    ArrayList<MyTeamModel.DataBean.TeamMemberBean> data;
    View v;
    /**
     * View type codes; getItemViewType returns TYPE_JOB for every position, so onCreateViewHolder
     * always takes the member-row branch.
     */
    public final int TYPE_JOB = 0;
    public final int TYPE_LOAD = 1;
    /**
     * isLoading blocks repeated load requests until notifyDataChanged clears it;
     * isMoreDataAvailable starts true and is switched off through setMoreDataAvailable.
     */
    boolean isLoading = false, isMoreDataAvailable = true;

    public MyTeamAdapter(Context context, ArrayList<MyTeamModel.DataBean.TeamMemberBean> data) {
        this.context = context;
        this.data = data;

    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_JOB;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (viewType == TYPE_JOB) {
            return new MyHolder(vi.inflate(R.layout.layout_my_teams, parent, false));
        } else {
            return new LoadHolder(vi.inflate(R.layout.progress_bar_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fires only when the last row is bound: with 10 members, position 9 meets 9 >= 10 - 1. An
        // empty list binds nothing, so no request is made.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        if (getItemViewType(position) == TYPE_JOB) {
            ((MyHolder) holder).bindData(data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it

         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        // Clearing this after the refresh lets the next bind of the new last row ask for another
        // page; until it is called, no further loads happen.
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        public ImageView ivProfile;
        public ImageView ivProfileCheck;
        public TextView txtName;
        public TextView txtUsername;
        public TextView txtSales;
        public TextView txtRank;
        public TextView txtEmail;
        public TextView txtCity;
        public ImageView ivNonProfile;
        public TextView Createddate;
        RelativeLayout treeView;
        LinearLayout LinearTreeView;

        public MyHolder(View itemView) {
            super(itemView);
            ivProfile = itemView.findViewById(R.id.iv_imgProfile);
            ivProfileCheck = itemView.findViewById(R.id.iv_imgcheck);
            txtName = itemView.findViewById(R.id.txt_name);
            txtUsername = itemView.findViewById(R.id.txt_username);
            ivNonProfile = itemView.findViewById(R.id.iv_imgNonProfile);
            LinearTreeView =  itemView.findViewById(R.id.LinearTreeView);
            Createddate =  itemView.findViewById(R.id.Createddate);


        }

        public void bindData(MyTeamModel.DataBean.TeamMemberBean teamData) {
            txtName.setText(teamData.getName());
            txtUsername.setText(teamData.getUsername());
            // created_at is split on spaces and only the first part is parsed as yyyy-MM-dd, then
            // reprinted as dd-MMM-yyyy with the default locale's month abbreviation.
            String[] separated = teamData.getCreated_at().split(" ");
            Date date = null;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd").parse(separated[0]);
                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
                String newDate=df.format(date);
                Createddate.setText(newDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            String sales_active = teamData.getSales_active();
            // Only the exact string "1" shows ivProfile; any other value shows ivNonProfile, and a
            // null value throws.
            if (sales_active.equals("1")) {

                ivProfile.setVisibility(View.VISIBLE);
                ivNonProfile.setVisibility(View.GONE);

            } else {
                ivNonProfile.setVisibility(View.VISIBLE);
                ivProfile.setVisibility(View.GONE);

            }

            LinearTreeView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                }
            });


        }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

}
