/*
 * Shows notifications in a RecyclerView where each row's layout holds two alternative blocks, one
 * for unread and one for read items. On bind, the item's read status picks the visible block and
 * fills in its sender name, message and profile image. The image URL is a fixed prefix plus the
 * item's image path, loaded through the shared MyApplication loader. Tapping the unread block
 * passes the item's sender, type, recipient, job, availability range and id to the listener set
 * through setOnItemClickListner.
 */
package com.welvovio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvovio.Models.Notification_Model_List;
import com.welvovio.R;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;

import java.util.List;

public class Notification_List_Customer_Adapter extends RecyclerView.Adapter<Notification_List_Customer_Adapter.ViewHolder> {
    /**
     * Callback for a tapped unread row; the arguments come from the bound item in order: sender
     * id, type, recipient id, job id, availability from and to, and the item's own id as
     * unique_id.
     */
    public interface onItemClickListner {
        void onClick(int FromUserId, String Type, int toUserId, int jobId, String AvailabiltyTimeForm, String AvailabiltyTimeTo, int unique_id);
    }

    /**
     * Must be set before an unread row is tapped, because the click handler calls it directly.
     */
    private onItemClickListner onItemClickListner;

    public void setOnItemClickListner(Notification_List_Customer_Adapter.onItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    Context context;
    List<Notification_Model_List.Datum> notification;

    /**
     * Prefix for profile images; each item's image path is appended to it unchanged, e.g. prefix
     * plus "a.png".
     */
    String url = StaticData.server("http://203.0.113.10:8082/ApplicationImages/");

    /**
     * The list is stored by reference, so getItemCount and every bind read the caller's list
     * directly.
     */
    public Notification_List_Customer_Adapter(Context context, List<Notification_Model_List.Datum> list) {
        this.context = context;
        this.notification = list;
    }

    @Override
    public Notification_List_Customer_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notication_list, parent, false);
        Notification_List_Customer_Adapter.ViewHolder viewHolder = new Notification_List_Customer_Adapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView does not hand it to another position
        // after this bind.
        holder.setIsRecyclable(false);

        // Unread items fill linear_list and read items fill linear_list_read; both visibilities
        // are set every time, so only one block ever shows.
        if (!notification.get(position).getReadStatus()) {


            holder.linear_list.setVisibility(View.VISIBLE);
            holder.linear_list_read.setVisibility(View.GONE);


            holder.lbl_msg.setText(notification.get(position).getMessage());

            holder.lbl_name.setText(notification.get(position).getFromUserName());

            MyApplication.loader.displayImage(url + notification.get(position).getImageUrl(), holder.profile_image, MyApplication.OPTIONS_Profile);

        } else {

            holder.linear_list.setVisibility(View.GONE);
            holder.linear_list_read.setVisibility(View.VISIBLE);


            holder.lbl_msg_details_read.setText(notification.get(position).getMessage());
            holder.lbl_user_name_read.setText(notification.get(position).getFromUserName());

            MyApplication.loader.displayImage(url + notification.get(position).getImageUrl(), holder.profile_image_read, MyApplication.OPTIONS_Profile);


        }




        // Only the unread block gets a click handler, so tapping a read row triggers no callback
        // from this adapter; the position used is the one captured at bind time.
        holder.linear_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recipient id goes through String.valueOf and Integer.parseInt, so its string
                // form must be a plain integer or parseInt throws NumberFormatException.
                onItemClickListner.onClick(notification.get(position).getFromUserId(), notification.get(position).getType(), Integer.parseInt(String.valueOf(notification.get(position).getToUserId())), notification.get(position).getJobId(), notification.get(position).getAvailabiltyTimeFrom(), notification.get(position).getAvailabiltyTimeTo(), notification.get(position).getId());
            }
        });


    }


    @Override
    public int getItemCount() {
        return notification.size();
    }

    /**
     * Holds both blocks of the row and the views inside each; the unread views have no suffix and
     * the read ones end in _read.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView lbl_msg, lbl_name, lbl_msg_details_read, lbl_user_name_read;
        LinearLayout linear_list, linear_list_read;
        ImageView profile_image, profile_image_read;

        public ViewHolder(View itemView) {
            super(itemView);
            lbl_name = (TextView) itemView.findViewById(R.id.lbl_user_name);
            lbl_msg = (TextView) itemView.findViewById(R.id.lbl_msg_details);

            lbl_user_name_read = (TextView) itemView.findViewById(R.id.lbl_user_name_read);
            lbl_msg_details_read = (TextView) itemView.findViewById(R.id.lbl_msg_details_read);

            linear_list = (LinearLayout) itemView.findViewById(R.id.linear_list);
            linear_list_read = (LinearLayout) itemView.findViewById(R.id.linear_list_read);

            profile_image = (ImageView) itemView.findViewById(R.id.profile_image);

            profile_image_read = (ImageView) itemView.findViewById(R.id.profile_image_read);


        }
    }


}
