/*
 * Lists direct team members in layout_my_teams rows with name, username, a reformatted join date
 * and a profile image. The avatar is loaded with Picasso, and the member's sales-active flag
 * decides whether it or the inactive image is shown. Paging works through isLoading and
 * isMoreDataAvailable. Binding the last row calls onLoadMore once, and notifyDataChanged, called
 * after rows are added to the shared list, refreshes and allows the next request.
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

import com.app.revision.Businessrevision.Models.MyTeamDirectModel;
import com.app.revision.R;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyTeamDirectAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This class has no setter for it, so a listener is assigned to this public field directly;
     * while it is null, binding the last row requests nothing.
     */
    public OnLoadMoreListener loadMoreListener;
    Context context;
    ArrayList<MyTeamDirectModel.DataBean.DirectTeamBean> data;
    View v;
    public final int TYPE_JOB = 0;
    public final int TYPE_LOAD = 1;
          /**
           * isLoading stays true from a load request until notifyDataChanged; isMoreDataAvailable
           * is cleared through setMoreDataAvailable to end paging.
           */
          boolean isLoading = false, isMoreDataAvailable = true;
    public MyTeamDirectAdapter(Context context, ArrayList<MyTeamDirectModel.DataBean.DirectTeamBean> data) {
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

        // Only the last row qualifies: with 8 members that is position 7, since 7 >= 8 - 1.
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
        // Resetting after the refresh lets the new last row start the following page request.
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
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
            txtName = itemView.findViewById(R.id.txt_name);
            txtUsername = itemView.findViewById(R.id.txt_username);
            ivNonProfile = itemView.findViewById(R.id.iv_imgNonProfile);
            LinearTreeView =  itemView.findViewById(R.id.LinearTreeView);
            Createddate =  itemView.findViewById(R.id.Createddate);


        }

        public void bindData(MyTeamDirectModel.DataBean.DirectTeamBean teamData) {
            txtName.setText(teamData.getName());
            txtUsername.setText(teamData.getUsername());
            // The part of created_at before the first space is parsed as yyyy-MM-dd and printed as
            // dd-MMM-yyyy in the default locale.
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
            // The avatar file name is appended to the media host's avatar folder and fetched
            // asynchronously, with the logo drawable shown until it arrives; the request runs even
            // when the branch below hides ivProfile.
            Picasso.with(context)
                    .load("http://media-host.example//assets/uploads/avatars/"+teamData.getAvatar())
                    .placeholder(context.getResources().getDrawable(R.drawable.logo))
                    .into(ivProfile);

            // Only "1" shows the avatar view; any other value shows ivNonProfile, and a null flag
            // throws.
            if (sales_active.equals("1")) {

                ivProfile.setVisibility(View.VISIBLE);
                ivNonProfile.setVisibility(View.GONE);

            } else {
                ivNonProfile.setVisibility(View.VISIBLE);
                ivProfile.setVisibility(View.GONE);

            }

        }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

}
