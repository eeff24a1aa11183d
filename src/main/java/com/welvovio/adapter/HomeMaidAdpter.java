package com.welvovio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvovio.R;
import com.welvovio.model.HomeMaidModel;
import com.welvovio.model.LoginModel;
import com.welvovio.utils.Commons;
import com.welvovio.utils.DataManager;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.TouchEffect;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Jobs a cleaner can bid on. The bid control shows whether the job was already bid on (isBid) and
 * names invitations; a tap on it goes to onBid, a tap on the row to onClick, each with the row's
 * position.
 */
public class HomeMaidAdpter extends RecyclerView.Adapter<HomeMaidAdpter.RecyclerViewHolder> {
    private Context context;
    TouchEffect tochEffect = new TouchEffect();
    ArrayList<HomeMaidModel.Datum> arList;
    // Passed by the callers (always false); the rows do not depend on it.
    boolean isFromApp;
    ClickListener clickListener;
    // The logged-in cleaner, read once for the distances.
    private final LoginModel.Data me = MyApplication.readLoginDetail().getData();

    public HomeMaidAdpter(Context context, ArrayList<HomeMaidModel.Datum> arList, boolean isFromApp, ClickListener clickListener) {
        // Keeps the caller's list itself, so setBid + notifyDataSetChanged shows on the row.
        this.arList = arList;
        this.context = context;
        this.isFromApp = isFromApp;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_maid_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        HomeMaidModel.Datum job = arList.get(position);
        try {
            showServices(context, holder.tv_cooking, holder.tv_cleaning, holder.tv_washing, holder.tv_drying, job.getServiceName());
            holder.tv_addrs.setText(job.getJobAddress());
            holder.tv_date.setText(context.getResources().getString(R.string.Visit_Date) + " "
                    + dateText(job.getAvailableFromDate()) + " to " + dateText(job.getAvailableToDate()));
            holder.tv_time.setText(context.getResources().getString(R.string.jb_timeing) + " "
                    + timeText(job.getAvailableFromTime()) + " to " + timeText(job.getAvailableToTime()));
            holder.tv_rate.setText(rateText(job.getRatePerHour()));
            holder.tv_detail.setText(job.getJobDesc());

            // Distance from the stored fix, else from the cleaner's own address; hidden when
            // either end has no coordinates.
            double lat;
            double lng;
            if (DataManager.getInstance().isLatLang()) {
                lat = DataManager.getInstance().getLat();
                lng = DataManager.getInstance().getLang();
            } else {
                lat = me != null ? Commons.strToDouble(me.getUserLatitude()) : 0;
                lng = me != null ? Commons.strToDouble(me.getUserLongitude()) : 0;
            }
            if ((lat != 0 || lng != 0) && (Commons.strToDouble(job.getJobLat()) != 0 || Commons.strToDouble(job.getJobLong()) != 0)) {
                double distance = MyApplication.getDestance(lat, lng, job.getJobLat(), job.getJobLong());
                holder.tv_distens.setText(new DecimalFormat("#0.##").format(distance) + " " + context.getResources().getString(R.string.km_away));
                holder.tv_distens.setVisibility(View.VISIBLE);
            } else {
                holder.tv_distens.setVisibility(View.GONE);
            }

            // Holders are reused, so both states of the bid control are set on every bind.
            if (job.isBid()) {
                holder.tv_bid.setVisibility(View.GONE);
                holder.tv_bid_done.setVisibility(View.VISIBLE);
            } else {
                holder.tv_bid.setVisibility(View.VISIBLE);
                holder.tv_bid_done.setVisibility(View.GONE);
                if (job.isInvite()) {
                    holder.tv_bid.setText(context.getResources().getString(R.string.Accept));
                } else {
                    holder.tv_bid.setText(holder.bidText);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.tv_bid.setOnTouchListener(tochEffect);
        holder.tv_bid_done.setOnTouchListener(tochEffect);
        holder.tv_bid.setTag(holder);
        holder.tv_bid.setOnClickListener(clickItemListener());
        holder.tv_bid_done.setTag(holder);
        holder.tv_bid_done.setOnClickListener(clickItemListener());
        holder.llMain.setTag(holder);
        holder.llMain.setOnClickListener(clickItemListener());
    }

    @Override
    public int getItemCount() {
        return arList != null ? arList.size() : 0;
    }

    /**
     * Shows the tag of each service named in the ", "-joined list (names as in the string
     * resources, any case).
     */
    static void showServices(Context context, TextView cooking, TextView cleaning, TextView washing, TextView drying, String services) {
        cooking.setVisibility(View.GONE);
        cleaning.setVisibility(View.GONE);
        washing.setVisibility(View.GONE);
        drying.setVisibility(View.GONE);
        if (services == null) {
            return;
        }
        for (String name : services.split(",")) {
            name = name.trim();
            if (name.equalsIgnoreCase(context.getResources().getString(R.string.Cooking))) {
                cooking.setVisibility(View.VISIBLE);
            } else if (name.equalsIgnoreCase(context.getResources().getString(R.string.Cleaning))) {
                cleaning.setVisibility(View.VISIBLE);
            } else if (name.equalsIgnoreCase(context.getResources().getString(R.string.Washing))) {
                washing.setVisibility(View.VISIBLE);
            } else if (name.equalsIgnoreCase(context.getResources().getString(R.string.Drying_Clothes))) {
                drying.setVisibility(View.VISIBLE);
            }
        }
    }

    /** A date as sent; epoch milliseconds are shown as "dd-MM-yyyy". */
    static String dateText(String value) {
        long mills = Commons.strToLong(value);
        return mills > 0 ? Commons.millsToDateStr2(mills) : "" + value;
    }

    /** A time as sent; epoch milliseconds are shown as "hh:mm a". */
    static String timeText(String value) {
        long mills = Commons.strToLong(value);
        return mills > 0 ? Commons.millsToDateStr5(mills) : "" + value;
    }

    /** The rate in the locale's currency, e.g. "25" gives "$25.00"; other text is shown as is. */
    static String rateText(String rate) {
        try {
            return NumberFormat.getCurrencyInstance().format(Double.parseDouble(rate));
        } catch (Exception e) {
            return "" + rate;
        }
    }

    private View.OnClickListener clickItemListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecyclerViewHolder holder = (RecyclerViewHolder) view.getTag();
                // The position at click time; -1 while the row is being removed.
                int position = holder.getAdapterPosition();
                if (view.getId() == holder.llMain.getId()) {
                    clickListener.onClick(holder, position);
                } else {
                    clickListener.onBid(holder, position);
                }
            }
        };
    }

    public interface ClickListener {
        void onClick(RecyclerView.ViewHolder holder, int position);

        void onBid(RecyclerView.ViewHolder holder, int position);
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tv_cooking, tv_cleaning, tv_washing, tv_drying, tv_addrs, tv_date, tv_time, tv_rate,
                tv_detail, tv_distens, tv_bid, tv_bid_done;
        LinearLayout llMain;
        // The bid control's text from the layout, put back on rows that are not invitations.
        CharSequence bidText;

        public RecyclerViewHolder(View itemview) {
            super(itemview);
            llMain = (LinearLayout) itemView.findViewById(R.id.llMain);
            tv_cooking = (TextView) itemView.findViewById(R.id.tv_cooking);
            tv_cleaning = (TextView) itemView.findViewById(R.id.tv_cleaning);
            tv_washing = (TextView) itemView.findViewById(R.id.tv_washing);
            tv_drying = (TextView) itemView.findViewById(R.id.tv_drying);
            tv_addrs = (TextView) itemView.findViewById(R.id.tv_addrs);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_rate = (TextView) itemView.findViewById(R.id.tv_rate);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            tv_distens = (TextView) itemView.findViewById(R.id.tv_distens);
            tv_bid = (TextView) itemView.findViewById(R.id.tv_bid);
            tv_bid_done = (TextView) itemView.findViewById(R.id.tv_bid_done);
            bidText = tv_bid.getText();
        }
    }
}
