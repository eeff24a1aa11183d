/*
 * Shows a list of Notification_Model_List.Datum items as rows that each contain an unread layout
 * and a read layout. onBindViewHolder picks the layout from getReadStatus, fills in its name and
 * message, and loads the sender's picture from url plus getImageUrl through MyApplication.loader.
 * Taps on the unread layout fetch the item at the holder's current position and pass its fields to
 * the listener given to setOnItemClickListner. The list is kept by reference, so callers must
 * notify the adapter after changing it.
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

/**
 * The cleaner's notification list. Each row shows its unread layout or its read layout; only
 * unread rows are tappable.
 */
public class Notification_List_Adapter extends RecyclerView.Adapter<Notification_List_Adapter.ViewHolder> {
    /**
     * Arguments come in the click handler's order: sender id, type as completion_status, receiver
     * id, job id, then the availability start and end times.
     */
    public interface onItemClickListner {
        /**
         * Called with the fields of the tapped row's item; notification_id is its getId().
         */
        void onClick(int senter_id, String completion_status, int receiver_id, int jobi_id, String available_from_time, String available_to_time, int notification_id);
    }

    private onItemClickListner onItemClickListner;

    /**
     * Must be set before an unread row is tapped.
     */
    public void setOnItemClickListner(Notification_List_Adapter.onItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    Context context;
    /**
     * The caller's own list, not a copy. getItemCount tolerates null, but onBindViewHolder and the
     * click handler index it directly.
     */
    List<Notification_Model_List.Datum> notification;

    /**
     * Base address of profile images; each item's getImageUrl() is appended to it.
     */
    String url = StaticData.server("http://203.0.113.10:8082/ApplicationImages/");

    public Notification_List_Adapter(Context context, List<Notification_Model_List.Datum> list) {
        this.context = context;
        this.notification = list;
    }

    @Override
    public Notification_List_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notication_list, parent, false);
        return new Notification_List_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Notification_Model_List.Datum item = notification.get(position);
        // Both branches set both visibilities because a recycled holder keeps whichever layout its
        // previous item showed.
        if (!item.getReadStatus()) {
            holder.linear_list.setVisibility(View.VISIBLE);
            holder.linear_list_read.setVisibility(View.GONE);
            holder.lbl_msg.setText(item.getMessage());
            holder.lbl_name.setText(item.getFromUserName());
            MyApplication.loader.displayImage(url + item.getImageUrl(), holder.profile_image, MyApplication.OPTIONS_Profile);
        } else {
            holder.linear_list.setVisibility(View.GONE);
            holder.linear_list_read.setVisibility(View.VISIBLE);
            holder.lbl_msg_details_read.setText(item.getMessage());
            holder.lbl_user_name_read.setText(item.getFromUserName());
            MyApplication.loader.displayImage(url + item.getImageUrl(), holder.profile_image_read, MyApplication.OPTIONS_Profile);
        }

        // Only the unread layout gets a listener, so read rows do nothing when tapped.
        holder.linear_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because the bound position can be stale.
                // NO_POSITION means the row no longer maps to an item, so the tap is dropped.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                Notification_Model_List.Datum tapped = notification.get(pos);
                // getToUserId goes through its string form and back to int, so text that is not a
                // decimal integer throws NumberFormatException here.
                onItemClickListner.onClick(tapped.getFromUserId(), tapped.getType(), Integer.parseInt(String.valueOf(tapped.getToUserId())), tapped.getJobId(), tapped.getAvailabiltyTimeFrom(), tapped.getAvailabiltyTimeTo(), tapped.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return notification != null ? notification.size() : 0;
    }

    /**
     * Holds both layouts' views, looked up once per inflated row. Names ending in _read belong to
     * the read layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView lbl_msg, lbl_name, lbl_msg_details_read, lbl_user_name_read;
        LinearLayout linear_list, linear_list_read;
        ImageView profile_image, profile_image_read;

        public ViewHolder(View itemView) {
            super(itemView);
            // Field names and view ids differ here: lbl_name holds lbl_user_name and lbl_msg holds
            // lbl_msg_details.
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
