/*
 * Fills an ArrayAdapter with invitation notifications, each row showing a name, creation date, job
 * address and a message built from the name. Rows are inflated once and then reused. The first
 * inflation stores a ViewHolder as the view's tag, and later calls that receive a convertView read
 * it back instead of looking views up again.
 */
package com.welvovio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvovio.R;
import com.welvovio.model.NotificationModel;

import java.util.List;

/**
 * Notification List adpter
 *
 */
public class NotificationsListAdapter extends ArrayAdapter<NotificationModel.DataEntity> {

    private Context context;
    private LayoutInflater mInflater;

    /**
     * Both constructors pass 0 as the resource id, because getView inflates its own row layout
     * instead of using ArrayAdapter's default.
     */
    public NotificationsListAdapter(Context context, NotificationModel.DataEntity[] frtList) {
        super(context, 0, frtList);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public NotificationsListAdapter(Context context, List<NotificationModel.DataEntity> frtList) {
        super(context, 0, frtList);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view;
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated and its holder
        // cached in the tag; the layout root must be a LinearLayout for the cast into create.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.notification_list_item, parent, false);
            holder = ViewHolder.create((LinearLayout) view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        NotificationModel.DataEntity notification = getItem(position);

        holder.tvName.setText(notification.getName());
        holder.tvDate.setText(notification.getCreateDate());
        holder.tvAddress.setText(notification.getJobAddress());
        // The message is the name followed by a fixed phrase, e.g. a name "Host" gives "Host has
        // sent you an invitation".
        holder.tvMessage.setText(notification.getName() + " has sent you an invitation");
        // llMain is the same root view that was inflated or reused above, so returning it keeps
        // the tagged holder with the row.
        return holder.llMain;
    }

    /**
     * view holder class
     */
    private static class ViewHolder {
        public final LinearLayout llMain;
        public final TextView tvName;
        public final TextView tvDate;
        public final TextView tvAddress;
        public final TextView tvMessage;

        private ViewHolder(LinearLayout llMain, TextView tvName, TextView tvDate, TextView tvAddress, TextView tvMessage) {
            this.llMain = llMain;
            this.tvName = tvName;
            this.tvDate = tvDate;
            this.tvAddress = tvAddress;
            this.tvMessage = tvMessage;

        }

        /**
         * Looks up the four text views once per inflated row, so later getView calls skip
         * findViewById.
         */
        public static ViewHolder create(LinearLayout llMain) {

            TextView tvName = (TextView) llMain.findViewById(R.id.tvName);
            TextView tvDate = (TextView) llMain.findViewById(R.id.tvDate);
            TextView tvAddress = (TextView) llMain.findViewById(R.id.tvAddress);
            TextView tvMessage = (TextView) llMain.findViewById(R.id.tvMessage);

            return new ViewHolder(llMain, tvName, tvDate, tvAddress, tvMessage);
        }
    }
}
