/*
 * Lists members of the left team in layout_my_teams rows, showing name, username, join date in a
 * new format and an active or inactive profile image. The same fields make up the load-more cycle.
 * Binding the last row calls the listener once and sets isLoading. Rows are then added to the list
 * this adapter shares with its caller, and notifyDataChanged redraws them and resets isLoading.
 * setMoreDataAvailable(false) ends paging. Every bound position is logged.
 */
package com.app.revision.Businessrevision.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.Businessrevision.Models.MyTeamLeftModel;
import com.app.revision.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MyTeamCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OnLoadMoreListener loadMoreListener;
    Context context;
    ArrayList<MyTeamLeftModel.DataBean.LeftTeamBean> data;
    View v;
    public final int TYPE_JOB = 0;
    public final int TYPE_LOAD = 1;
          /**
           * isLoading is true between a load request and the next notifyDataChanged;
           * isMoreDataAvailable lets the caller stop requests once the last page has arrived.
           */
          boolean isLoading = false, isMoreDataAvailable = true;
    public MyTeamCenterAdapter(Context context, ArrayList<MyTeamLeftModel.DataBean.LeftTeamBean> data) {
        this.context = context;
        this.data = data;

    }




    @Override
    public int getItemViewType(int position) {
        return TYPE_JOB;
    }
     SimpleDateFormat SDF=new SimpleDateFormat("dd/MMM/yyyy");
     /**
      * Shared by every holder; each bindData call overwrites it with the current time.
      */
     Date currentDate;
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

        // Logs at error level, so each row bound while scrolling writes one log line.
        Log.e("Position","Posi "+position);
        // Position counts from 0, so with 25 members only position 24 qualifies; the flags then
        // keep a second request from starting before the list is refreshed.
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
        // Reset after notifying, so the last row of the refreshed list can trigger the next page.
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        // Without a listener the last-row check never calls anything, so paging stays off.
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
        public ImageView treeImage;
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

        public void bindData(MyTeamLeftModel.DataBean.LeftTeamBean leftmember) {
            currentDate = Calendar.getInstance().getTime();
            txtName.setText(leftmember.getName());
            txtUsername.setText(leftmember.getUsername());

            // Only the text before the first space is parsed as yyyy-MM-dd; the result is shown as
            // dd-MMM-yyyy using the default locale's month names.
            String[] separated = leftmember.getCreated_at().split(" ");
            Date date = null;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd").parse(separated[0]);
                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
                String newDate=df.format(date);
                Createddate.setText(newDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String sales_active = leftmember.getSales_active();
            // The string "1" picks the active image and hides the other; any other value picks the
            // inactive one, and null throws.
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
