/*
 * Lists support tickets in a RecyclerView and opens a reply screen for the ticket that is tapped.
 * Each bind fills in subject, department, priority and status from the shared list. The click
 * listener passes the ticket id, department and subject to UserReplyActivity as intent extras. The
 * list is held by reference, so the caller must notify the adapter after changing it.
 */
package com.app.revision.Businessrevision.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.revision.Businessrevision.Fragments.UserReplyActivity;
import com.app.revision.Businessrevision.Models.SupportData;
import com.app.revision.R;

import java.util.ArrayList;

public class SupportAdapter extends RecyclerView.Adapter<SupportAdapter.MyHolder> {

    private Activity activity;
    private ArrayList<SupportData.DataBean> list;

    /**
     * Takes a FragmentActivity and stores it as a plain Activity, which is used both to inflate
     * rows and to start the reply screen.
     */
    public SupportAdapter(FragmentActivity activity, ArrayList<SupportData.DataBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.support_fragment_list_items,parent,false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SupportAdapter.MyHolder holder,  final int position) {

        holder.tv_ticket_subject.setText(list.get(position).getSubject());
        holder.tv_support.setText(list.get(position).getDepartment());

        // The three checks map the codes "1", "2" and "3" to Low, Medium and High. Any other code
        // sets nothing, so a reused row keeps whatever priority text it last showed. A null
        // priority throws at the first check.
        if (list.get(position).getPriority().equals("1")) {
            holder.tv_priority.setText("Low");
        }
        if (list.get(position).getPriority().equals("2")) {
            holder.tv_priority.setText("Medium");
        }
        if (list.get(position).getPriority().equals("3")) {
            holder.tv_priority.setText("High");
        }

        holder.tv_status.setText(list.get(position).getStatus());


       // The listener captures the position from bind time, so it reads the list entry at that
       // index when tapped. This holds only while the list has not changed without a rebind.
       holder.linearLayout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               Intent intent = new Intent(activity, UserReplyActivity.class);
               // Extra keys "ticketId", "department" and "subject" must match the keys
               // UserReplyActivity reads.
               intent.putExtra("ticketId", list.get(position).getTicketid());
               intent.putExtra("department", list.get(position).getDepartment());
               intent.putExtra("subject", list.get(position).getSubject());
               activity.startActivity(intent);

           }
       });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the clickable top layout and the row's text views once per inflated row.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        LinearLayout linearLayout;
        TextView tv_ticket_id,tv_support,tv_ticket_subject,tv_project,tv_service,tv_priority,tv_status;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            linearLayout = itemView.findViewById(R.id.layout_top);
            tv_ticket_id = itemView.findViewById(R.id.tv_ticket_id);
            tv_ticket_subject = itemView.findViewById(R.id.tv_ticket_subject);
            tv_support = itemView.findViewById(R.id.tv_support);
            tv_project = itemView.findViewById(R.id.tv_project);
            tv_service = itemView.findViewById(R.id.tv_service);
            tv_priority = itemView.findViewById(R.id.tv_priority);
            tv_status = itemView.findViewById(R.id.tv_status);

        }
    }
}
