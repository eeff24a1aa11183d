/*
 * Shows the bids for a job, one bid_item row per GetJobBidModel.Datum, with the bidder's photo,
 * name, notes, address and rate. Each bind first resets the Accept and Reject buttons, then
 * reshapes them from the bid's status text. Taps on either button go through one shared listener
 * factory, which recovers the row from the view's tag and passes the holder and its current
 * adapter position to the caller's ClickListener. The list is held by reference, so the caller
 * changes it and must notify the adapter itself.
 */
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
import com.welvovio.model.GetJobBidModel;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.TouchEffect;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class BidAdpter extends RecyclerView.Adapter<BidAdpter.RecyclerViewHolder> {
    private Context context;
    TouchEffect tochEffect = new TouchEffect();
    ArrayList<GetJobBidModel.Datum> arListTeamWat1;
    ClickListener clickListener;

    public BidAdpter(Context mContext, ArrayList<GetJobBidModel.Datum> arListTeamWat, ClickListener clickListener) {

        this.arListTeamWat1 = arListTeamWat;
        this.context = mContext;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerViewHolder recyclerViewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.bid_item, parent, false);
        recyclerViewHolder = new RecyclerViewHolder(view);
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, final int position) {
        try {
            MyApplication.loader.displayImage(arListTeamWat1.get(position).getProfilePic(), holder.img_prfle,
                    MyApplication.OPTIONS_Profile);
            holder.tv_name.setText(arListTeamWat1.get(position).getUserName());
            // Prefixing with "" turns a null description into the literal text null instead of
            // throwing, so the outer try does not abort the rest of the row.
            holder. tv_detail.setText(""+arListTeamWat1.get(position).getDescNotes());
            holder. tv_addrs.setText(""+arListTeamWat1.get(position).getUserAddress());
            // The dollar sign is placed after the rate; for example, a rate of 25 is shown as 25$.
            holder.tv_rate.setText(arListTeamWat1.get(position).getRatePer()+"$");
            // Holders are recycled, so both buttons are shown, enabled and titled Accept and
            // Reject on every bind. Otherwise the buttons of another bid's status would carry over.
            holder.tv_accept.setVisibility(View.VISIBLE);
            holder.tv_reject.setVisibility(View.VISIBLE);
            holder.tv_accept.setText(context.getResources().getString(R.string.Accept));
            holder.tv_reject.setText(context.getResources().getString(R.string.Reject));
            holder.tv_accept.setEnabled(true);
            holder.tv_reject.setEnabled(true);

            try {
                // Status is compared case-insensitively, so accepted and ACCEPTED both match. A
                // null status throws here and is caught below, which leaves the reset Accept and
                // Reject state. Any status other than the four listed also keeps that state.
                if (arListTeamWat1.get(position).getBidStatus().equalsIgnoreCase("Accepted")){

                    // An accepted bid keeps only the accept button, relabelled and disabled, so it
                    // no longer delivers clicks.
                    holder.tv_accept.setVisibility(View.VISIBLE);
                    holder.tv_reject.setVisibility(View.GONE);
                    holder.tv_accept.setText(context.getResources().getString(R.string.Accepted));
                    holder.tv_accept.setEnabled(false);

                } else if (arListTeamWat1.get(position).getBidStatus().equalsIgnoreCase("Rejected")){
                    holder.tv_accept.setVisibility(View.GONE);
                    holder.tv_reject.setVisibility(View.VISIBLE);
                    holder.tv_reject.setText(context.getResources().getString(R.string.Rejected));
                    holder.tv_reject.setEnabled(false);

                } else if (arListTeamWat1.get(position).getBidStatus().equalsIgnoreCase("Change")){
                    // Change shows both active buttons again; the labels and enabled state match
                    // the reset done before the status check.
                    holder.  tv_accept.setVisibility(View.VISIBLE);
                    holder.  tv_reject.setVisibility(View.VISIBLE);
                    holder.tv_accept.setText(context.getResources().getString(R.string.Accept));
                    holder.tv_reject.setText(context.getResources().getString(R.string.Reject));

                }
                else if (arListTeamWat1.get(position).getBidStatus().equalsIgnoreCase("Expired")){
                    holder.  tv_accept.setVisibility(View.VISIBLE);
                    holder.  tv_reject.setVisibility(View.GONE);
                    holder.tv_accept.setText(context.getResources().getString(R.string.Expired));
                    holder.tv_accept.setEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The touch effect and click listeners are attached after both try blocks, so a row whose
        // binding failed still responds to taps.
        holder.tv_reject.setOnTouchListener(tochEffect);
        holder.tv_accept.setOnTouchListener(tochEffect);
        // The holder is stored as the button's tag so the shared click listener can find its row
        // without capturing the bound position, which may be stale after inserts or removals.
        holder.tv_reject.setTag(holder);
        holder.tv_reject.setOnClickListener(clickItemListener());

        holder.tv_accept.setTag(holder);
        holder.tv_accept.setOnClickListener(clickItemListener());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return arListTeamWat1 != null ? arListTeamWat1.size() : 0;
    }

    private View.OnClickListener clickItemListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecyclerViewHolder holder = (RecyclerViewHolder) view
                        .getTag();
                // The position is read at tap time. It can be RecyclerView.NO_POSITION (-1), for
                // example after the row was removed, and it is passed on unchanged, so
                // ClickListener implementations must check it before indexing.
                int position = holder.getAdapterPosition();
                // The button is told apart by comparing view ids with this holder's two buttons;
                // each tap matches at most one of them.
                if (view.getId() == holder.tv_accept.getId()) {
                    clickListener.onAccept(holder, position);
                }
                if (view.getId() == holder.tv_reject.getId()) {
                    clickListener.onReject(holder, position);
                }
            }
        };
    }

    public interface ClickListener {
        void onReject(RecyclerView.ViewHolder holder, int position);

        void onAccept(RecyclerView.ViewHolder holder, int position);
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView
                tv_reject, tv_accept, tv_rate, tv_addrs, tv_detail, tv_name;
        CircleImageView img_prfle;

        LinearLayout liner_accept;

        public RecyclerViewHolder(final View itemview) {
            super(itemview);
            tv_reject = (TextView) itemView.findViewById(R.id.tv_reject);
            tv_accept = (TextView) itemView.findViewById(R.id.tv_accept);
            tv_rate = (TextView) itemView.findViewById(R.id.tv_rate);
            tv_addrs = (TextView) itemView.findViewById(R.id.tv_addrs);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            img_prfle = (CircleImageView) itemView.findViewById(R.id.img_prfle);

            liner_accept = (LinearLayout) itemView.findViewById(R.id.liner_accept);


        }

    }
}
