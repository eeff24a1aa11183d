/*
 * Binds each job in the shared list to a my_job_item row and formats services, visit dates, hours
 * and rate through HomeMaidAdpter's static helpers, so both job lists read alike. Every bind
 * attaches click listeners to the applicants text and the delete icon, each with the holder in its
 * tag. At click time the listener recovers the holder, reads its current adapter position and
 * picks onBid or onDel by view id. Rows carry no selection or bid state, so rebinding a reused
 * holder only rewrites text and listeners.
 */
package com.welvovio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvovio.R;
import com.welvovio.model.HomeMaidModel;
import com.welvovio.utils.TouchEffect;

import java.util.ArrayList;

/**
 * The customer's own jobs. The applicants control goes to onBid and the delete control to onDel,
 * each with the row's position.
 */
public class MyJobAdpter extends RecyclerView.Adapter<MyJobAdpter.RecyclerViewHolder> {
    private Context context;
    TouchEffect tochEffect = new TouchEffect();
    ArrayList<HomeMaidModel.Datum> arList;
    ClickListener clickListener;

    public MyJobAdpter(Context context, ArrayList<HomeMaidModel.Datum> arList, ClickListener clickListener) {
        // Keeps the caller's list itself, so a removal + notifyDataSetChanged shows at once.
        this.arList = arList;
        this.context = context;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_job_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        HomeMaidModel.Datum job = arList.get(position);
        // A failing field stops the rest of this block but not the listener setup below, so a row
        // with bad data still answers clicks. Fields not reached keep whatever the reused holder
        // showed before.
        try {
            HomeMaidAdpter.showServices(context, holder.tv_cooking, holder.tv_cleaning, holder.tv_washing, holder.tv_drying, job.getServiceName());
            holder.tv_addrs.setText(job.getJobAddress());
            // Each end of the range is formatted on its own. For example, a value that dateText
            // cannot read as positive milliseconds is shown as sent, next to a formatted other
            // end.
            holder.tv_date.setText(context.getResources().getString(R.string.Visit_Date) + " "
                    + HomeMaidAdpter.dateText(job.getAvailableFromDate()) + " to " + HomeMaidAdpter.dateText(job.getAvailableToDate()));
            holder.tv_time.setText(context.getResources().getString(R.string.jb_timeing) + " "
                    + HomeMaidAdpter.timeText(job.getAvailableFromTime()) + " to " + HomeMaidAdpter.timeText(job.getAvailableToTime()));
            holder.tv_rate.setText(HomeMaidAdpter.rateText(job.getRatePerHour()));
            holder.tv_detail.setText(job.getJobDesc());
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.tv_bids.setOnTouchListener(tochEffect);
        holder.img_del.setOnTouchListener(tochEffect);
        // The tag carries the holder to the shared listener, which has no other way to find the
        // row behind the tapped view.
        holder.tv_bids.setTag(holder);
        holder.tv_bids.setOnClickListener(clickItemListener());
        holder.img_del.setTag(holder);
        holder.img_del.setOnClickListener(clickItemListener());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached for it.
        return arList != null ? arList.size() : 0;
    }

    private View.OnClickListener clickItemListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecyclerViewHolder holder = (RecyclerViewHolder) view.getTag();
                // The position at click time; -1 while the row is being removed.
                int position = holder.getAdapterPosition();
                // The two controls must have distinct ids. A tap on any other view given this
                // listener does nothing.
                if (view.getId() == holder.tv_bids.getId()) {
                    clickListener.onBid(holder, position);
                } else if (view.getId() == holder.img_del.getId()) {
                    clickListener.onDel(holder, position);
                }
            }
        };
    }

    public interface ClickListener {
        void onBid(RecyclerView.ViewHolder holder, int position);

        void onDel(RecyclerView.ViewHolder holder, int position);
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tv_cooking, tv_cleaning, tv_washing, tv_drying, tv_addrs, tv_date, tv_time, tv_rate,
                tv_detail, tv_bids;
        ImageView img_del;

        /**
         * Views are looked up once per holder here, so binding only sets values.
         */
        public RecyclerViewHolder(View itemview) {
            super(itemview);
            tv_cooking = (TextView) itemView.findViewById(R.id.tv_cooking);
            tv_cleaning = (TextView) itemView.findViewById(R.id.tv_cleaning);
            tv_washing = (TextView) itemView.findViewById(R.id.tv_washing);
            tv_drying = (TextView) itemView.findViewById(R.id.tv_drying);
            tv_addrs = (TextView) itemView.findViewById(R.id.tv_addrs);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_rate = (TextView) itemView.findViewById(R.id.tv_rate);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            tv_bids = (TextView) itemView.findViewById(R.id.tv_bids);
            img_del = (ImageView) itemView.findViewById(R.id.img_del);
        }
    }
}
