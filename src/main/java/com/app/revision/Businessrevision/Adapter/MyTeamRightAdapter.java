/*
 * Lists right-team members in a RecyclerView with the same end-of-list paging as the left-team
 * list. The host assigns the public loadMoreListener field directly, adds members to the list it
 * handed over, then calls notifyDataChanged, which refreshes rows and allows the next request.
 * Calling setMoreDataAvailable(false) ends paging. Rows show name, username, a creation date
 * rewritten as day, short month and year, and a profile icon chosen by the sales flag.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.Businessrevision.Models.MyTeamRightModel;
import com.app.revision.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyTeamRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private View itemView;
    private Context context;
    /**
     * Shared with the caller rather than copied, so the caller's additions are what
     * notifyDataChanged displays.
     */
    private ArrayList<MyTeamRightModel.DataBean.RightTeamBean> data;

    public final int TYPE_JOB = 0;
    public final int TYPE_LOAD = 1;
    public OnLoadMoreListener loadMoreListener;

    /**
     * Together these gate onLoadMore: a request goes out only when more data is expected and no
     * earlier request is still open.
     */
    private boolean isLoading = false, isMoreDataAvailable = true;

    public MyTeamRightAdapter(Context context, ArrayList<MyTeamRightModel.DataBean.RightTeamBean> teamMembers) {
        this.context = context;
        this.data = teamMembers;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_JOB) {
            holder = new MyTeamRightAdapter.MyHolder(inflater.inflate(R.layout.layout_my_teams, parent, false));
        } else {
            holder = new MyTeamRightAdapter.LoadHolder(inflater.inflate(R.layout.progress_bar_layout, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only binding the final position can trigger a request. With 5 members, binding position
        // 4 calls onLoadMore once; until notifyDataChanged resets isLoading, scrolling back to
        // position 4 sends nothing.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        if (getItemViewType(position) == TYPE_JOB) {
            Log.e("Right_TEam_position", "Pos" + position);
            ((MyTeamRightAdapter.MyHolder) holder).bindData(data.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Constant for every position, so onCreateViewHolder always builds the member row layout.
        return TYPE_JOB;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /*
     * notifyDataSetChanged is final method so we can't override it
     * call adapter.notifyDataChanged(); after update the list
     * */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        // Must run after new items are added; otherwise the end of the list stays locked and no
        // further pages are requested.
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        public ImageView treeImage;
        public ImageView ivProfile, ivNonProfile, ivProfileCheck;
        public TextView txtName, txtUsername, txtEmail, txtCity, txtRank, txtSales, Createddate;
        RelativeLayout treeView;
        LinearLayout LinearTreeView;


        public MyHolder(View itemView) {
            super(itemView);

            ivProfile = itemView.findViewById(R.id.iv_imgProfile);
            ivProfileCheck = itemView.findViewById(R.id.iv_imgcheck);
            txtName = itemView.findViewById(R.id.txt_name);
            txtUsername = itemView.findViewById(R.id.txt_username);
            Createddate = itemView.findViewById(R.id.Createddate);
            ivNonProfile = itemView.findViewById(R.id.iv_imgNonProfile);
            LinearTreeView = itemView.findViewById(R.id.LinearTreeView);

        }

        public void bindData(MyTeamRightModel.DataBean.RightTeamBean pojo) {

            txtName.setText(pojo.getName());
            txtUsername.setText(pojo.getUsername());

            // Splits on a space and keeps the first token, which the yyyy-MM-dd pattern below
            // expects.
            String[] separated = pojo.getCreated_at().split(" ");
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(separated[0]);
                String newDate = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                Createddate.setText(newDate);
            } catch (final ParseException e) {
                e.printStackTrace();
            }

            // Exactly the string "1" selects the profile icon; the other icon is always hidden, so
            // a reused row never shows both.
            if (pojo.getSales_active().equals("1")) {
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
