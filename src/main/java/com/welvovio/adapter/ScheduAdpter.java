/*
 * Binds scheduled visits to RecyclerView rows and routes taps on their controls to a ClickListener
 * supplied by the caller. Each bind sets the visibility of several views from the item's flags,
 * the time until the visit starts, and the logged-in user's id and role. Those views are the
 * schedule controls, cancel, rate prompt, rescheduled, pending-request, pending-payment, recurrent
 * label and chat icon. The bind then writes the rate as currency and the visit time and date
 * ranges. Every clickable view gets the holder as its tag and a listener from clickItemListener,
 * which reads the holder back, takes its current adapter position and picks a callback by the
 * tapped view's id.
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

import com.welvovio.R;
import com.welvovio.model.GeSchedModel2;
import com.welvovio.utils.Commons;
import com.welvovio.utils.MyApplication;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ScheduAdpter extends RecyclerView.Adapter<ScheduAdpter.RecyclerViewHolder>
{
    private Context context;
    ArrayList<GeSchedModel2> arList;
    ClickListener clickListener;

    public ScheduAdpter(Context context, ArrayList<GeSchedModel2> arList, ClickListener clickListener)
    {
        this.arList=arList;
        this.context=context;
        this.clickListener=clickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(final ViewGroup viewGroup, int itemType)
    {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.scedu_item, viewGroup, false);
        return new RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position)
    {
        // An exception while filling the row is printed and swallowed; views set before it keep
        // their new state, and the listeners below are still attached.
        try
        {
            // tv_Pending starts hidden on every bind and is shown again only in the role 2 branch
            // below.
            holder.tv_Pending.setVisibility(View.GONE);
            // Scheduled items show the schedule controls; unscheduled items show the rate prompt
            // only while no star rating is set.
            if(arList.get(position).isSchdule()) {
                holder.liner_scdule.setVisibility(View.VISIBLE);
                holder.tv_Rate.setVisibility(View.GONE);
            }else{
                holder.liner_scdule.setVisibility(View.GONE);
                if (arList.get(position).getStar_Rating() == null){
                    holder.tv_Rate.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_Rate.setVisibility(View.GONE);
                }
            }

            // Cancel is offered only until the visit is checked in.
            if(arList.get(position).isChekInStatus()) {
                holder.tv_cancel.setVisibility(View.GONE);
            }else{
                holder.tv_cancel.setVisibility(View.VISIBLE);
            }

            // Milliseconds from now until the visit starts, negative once the start has passed;
            // e.g. a start 30 minutes away gives 1800000, which is under 3600000 and hides both
            // controls.
            long milis = Commons.strToLong(arList.get(position).getAvailableFromDate()) - Calendar.getInstance().getTimeInMillis();

            // less than one hour before the visit: no cancelling or rescheduling
            if(milis < 3600000L){
                holder.tv_cancel.setVisibility(View.GONE);
                holder.liner_scdule.setVisibility(View.GONE);
            }



            // Both labels are reset before their checks, so a recycled row never keeps them from
            // an earlier item.
            holder.tv_rescheduled.setVisibility(View.GONE);
            holder.tv_pending_request.setVisibility(View.GONE);
            if(arList.get(position).isRescheduled()) {
                // The rescheduler's id and the logged-in user's id are compared as strings; the
                // label shows only when another user made the change, e.g. ids 15 and 15 hide it,
                // 15 and 20 show it.
                String rescheduledBy=""+arList.get(position).isRescheduledUserId();
                if(!rescheduledBy.equals(""+MyApplication.readLoginDetail().getData().getUserId()))
                holder.tv_rescheduled.setVisibility(View.VISIBLE);
                else
                holder.tv_rescheduled.setVisibility(View.GONE);
            }

            if(arList.get(position).isBidInvite())
            holder.tv_pending_request.setVisibility(View.VISIBLE);
            else
            holder.tv_pending_request.setVisibility(View.GONE);


            // For role 2, recurrent visits swap the chat icon for the recurrent label; the pending
            // label shows when payment is not done and the visit is either checked out or
            // recurrent, e.g. unpaid and checked out shows it, and paid always hides it.
            if(MyApplication.readLoginDetail().getData().getRoleId() == 2){
                if(arList.get(position).isRecurrent()) {
                    holder.img_chat.setVisibility(View.GONE);
                    holder.tv_recurrent.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_recurrent.setVisibility(View.GONE);
                    holder.img_chat.setVisibility(View.VISIBLE);
                }
                if(!arList.get(position).isPaymentStatus() && (arList.get(position).isCheckOut() || arList.get(position).isRecurrent()))
                holder.tv_Pending.setVisibility(View.VISIBLE);
                else
                holder.tv_Pending.setVisibility(View.GONE);

            }
            // Role 3 toggles only the chat icon and leaves tv_recurrent as it is; for other roles
            // neither view is changed here.
            if(MyApplication.readLoginDetail().getData().getRoleId()==3){
                if(arList.get(position).isRecurrent())
                    holder.img_chat.setVisibility(View.GONE);
                else
                    holder.img_chat.setVisibility(View.VISIBLE);
            }



            // Uses the device's default locale. For example, "12.5" shows as "$12.50" under a US
            // locale. A rate that cannot be parsed leaves the rate empty.
            try {
                NumberFormat formatter = NumberFormat.getCurrencyInstance();
                holder.tv_Rewards.setText(formatter.format(Double.parseDouble(arList.get(position).getRatePerHour())));
            }catch (Exception e){
                e.printStackTrace();
                holder.tv_Rewards.setText("");
            }

            holder.tv_name.setText(arList.get(position).getUserName());
            holder.tv_addrs.setText(arList.get(position).getJobAddress());
            // Start and end are parsed with Commons.strToLong, formatted, and joined with " to "
            // after the label; the next line does the same with a different formatter for the
            // dates.
            holder.tv_time.setText(context.getResources().getString(R.string.Visit_Time)+" "+Commons.millsToDateStr5(Commons.strToLong(arList.get(position).getAvailableFromDate()))+" to "+Commons.millsToDateStr5(Commons.strToLong(arList.get(position).getAvailableToDate())));
            holder.tv_date.setText(context.getResources().getString(R.string.Visit_Date)+" "+Commons.millsToDateStr2(Commons.strToLong(arList.get(position).getAvailableFromDate()))+" to "+Commons.millsToDateStr2(Commons.strToLong(arList.get(position).getAvailableToDate())));

        }catch (Exception e){
            e.printStackTrace();
        }

        // Each clickable view gets the holder as its tag before its listener, because the shared
        // listener casts getTag back to RecyclerViewHolder.
        holder.img_chat.setTag(holder);
        holder.img_chat.setOnClickListener(clickItemListener());
        holder.tv_rescdule.setTag(holder);
        holder.tv_rescdule.setOnClickListener(clickItemListener());
        holder.tv_recurrent.setTag(holder);
        holder.tv_recurrent.setOnClickListener(clickItemListener());
        holder.tv_name.setTag(holder);
        holder.tv_name.setOnClickListener(clickItemListener());
        holder.tv_cancel.setTag(holder);
        holder.tv_cancel.setOnClickListener(clickItemListener());
        holder.llMain.setTag(holder);
        holder.llMain.setOnClickListener(clickItemListener());
    }


    @Override
    public int getItemCount()
    {
        // A null list counts as zero rows.
        return arList!=null?arList.size():0;
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_date,tv_time,tv_addrs,tv_name,tv_cancel,tv_rescdule,tv_Pending,tv_rescheduled,
                tv_pending_request,tv_Rewards,tv_Rate,tv_recurrent;

        ImageView img_chat;
        LinearLayout liner_scdule,llMain;
        public RecyclerViewHolder(View itemview)
        {
           super(itemview);
           tv_recurrent=(TextView) itemView.findViewById(R.id.tv_recurrent);
           tv_date=(TextView) itemView.findViewById(R.id.tv_date);
           tv_time=(TextView) itemView.findViewById(R.id.tv_time);
           tv_addrs=(TextView) itemView.findViewById(R.id.tv_addrs);
           tv_cancel=(TextView) itemView.findViewById(R.id.tv_cancel);
           tv_rescdule=(TextView) itemView.findViewById(R.id.tv_rescdule);
           tv_name=(TextView) itemView.findViewById(R.id.tv_name);

           img_chat=(ImageView) itemView.findViewById(R.id.img_chat);
           liner_scdule=(LinearLayout) itemView.findViewById(R.id.liner_scdule);
           llMain=(LinearLayout) itemView.findViewById(R.id.llMain);
           tv_Pending=(TextView) itemView.findViewById(R.id.tv_Pending);
           tv_rescheduled=(TextView) itemView.findViewById(R.id.tv_rescheduled);
           tv_pending_request=(TextView) itemView.findViewById(R.id.tv_pending_request);
           tv_Rewards=(TextView) itemView.findViewById(R.id.tv_Rewards);
           tv_Rate=(TextView) itemView.findViewById(R.id.tv_Rate);

        }
    }

    /**
     * One callback per tappable control, each given the holder and its adapter position at tap
     * time; a tap on llMain maps to onCheckIn.
     */
    public interface ClickListener
    {
         void onReshdule(RecyclerView.ViewHolder viewHolder, int position);
         void onCancel(RecyclerView.ViewHolder viewHolder, int position);
         void onName(RecyclerView.ViewHolder viewHolder, int position);
         void onChat(RecyclerView.ViewHolder viewHolder, int position);
         void onRecurrent(RecyclerView.ViewHolder viewHolder, int position);
         void onCheckIn(RecyclerView.ViewHolder viewHolder, int position);
    }


    /**
     * Returns a new listener on each call, so a single bind creates six.
     */
    private View.OnClickListener clickItemListener() {

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                RecyclerViewHolder holder = (RecyclerViewHolder) v.getTag();
                // getAdapterPosition gives the item's current position, which can differ from the
                // bind-time position after changes to the list, and is RecyclerView.NO_POSITION
                // (-1) when the item is no longer in the adapter.
                int postion=holder.getAdapterPosition();
                // Views are told apart by resource id, checked in this order; a view whose id
                // matches none of them triggers no callback.
                if(v.getId() == holder.tv_cancel.getId())
                {
                    clickListener.onCancel(holder,postion);
                }
                else if(v.getId() == holder.tv_rescdule.getId())
                {
                    clickListener.onReshdule(holder,postion);
                }
                else if(v.getId() == holder.tv_name.getId())
                {
                    clickListener.onName(holder,postion);
                }
                else if(v.getId() == holder.img_chat.getId())
                {
                    clickListener.onChat(holder,postion);
                }
                else if(v.getId() == holder.tv_recurrent.getId())
                {
                    clickListener.onRecurrent(holder,postion);
                }
                else if(v.getId() == holder.llMain.getId())
                {
                    clickListener.onCheckIn(holder,postion);
                }
            }
        };
        return listener;
    }

}
