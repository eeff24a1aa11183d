/*
 * Renders the messages of one conversation in chatitem_member rows, each of which holds both a
 * sender bubble and a receiver bubble. On every bind the message's sender id is compared with the
 * logged-in user's id from MyApplication.readLoginDetail, and exactly one bubble is made visible
 * and filled with the text and relative time. Row taps reach the caller's ClickListener through a
 * listener attached once per holder.
 */
package com.welvovio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvovio.R;
import com.welvovio.model.ChatDetailModel;
import com.welvovio.utils.Commons;
import com.welvovio.utils.MyApplication;

import java.util.ArrayList;

public class ChatDetailAdpter extends RecyclerView.Adapter<ChatDetailAdpter.RecyclerViewHolder> {
    private Context context;

    ArrayList<ChatDetailModel.Datum> arList;
    ClickListener clickListener;

    public ChatDetailAdpter(Context mContext, ArrayList<ChatDetailModel.Datum> arList, ClickListener clickListener) {

        this.arList = arList;
        this.context = mContext;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerViewHolder recyclerViewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.chatitem_member, parent, false);
        recyclerViewHolder = new RecyclerViewHolder(view);
        // The holder is tagged on its own row once, at creation, so the shared listener can look
        // it up on each tap.
        recyclerViewHolder.itemView.setTag(recyclerViewHolder);
        recyclerViewHolder.itemView.setOnClickListener(clickItemListener());
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, final int position) {


        // Messages from the logged-in user go to the sender bubble, the rest to the receiver bubble
        if (arList.get(position).getSenderID()== MyApplication.readLoginDetail().getData().getUserId()){
            // Both bubbles are shown or hidden on every bind, never just one, because a recycled
            // holder may still show the other side from its previous message.
            holder.rel_reciver.setVisibility(View.GONE);
            holder.rel_sender.setVisibility(View.VISIBLE);

            // Prefixing with "" shows a null message as the text null instead of throwing.
            holder.tv_msg.setText(""+arList.get(position).getUserMessage());

            try {
                // A time that cannot be converted is ignored silently, and the time text then
                // keeps the value from the row this holder last showed.
                holder.tv_time.setText(MyApplication.timeAgo2(Commons.strToLong(arList.get(position).getMessageDateTime())));
            }catch (Exception e){}

        }else {
            holder.rel_reciver.setVisibility(View.VISIBLE);
            holder.rel_sender.setVisibility(View.GONE);

            holder.tv_msg_rec.setText(""+arList.get(position).getUserMessage());

            try {
                holder.tv_time_rec.setText(MyApplication.timeAgo2(Commons.strToLong(arList.get(position).getMessageDateTime())));
            }catch (Exception e){}
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return arList != null ? arList.size() : 0;
    }

    private View.OnClickListener clickItemListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecyclerViewHolder holder = (RecyclerViewHolder) view
                        .getTag();
                // Read when the row is tapped, so it reflects inserts and removals made since
                // binding; it can be RecyclerView.NO_POSITION (-1) and is passed on unchanged.
                int position = holder.getAdapterPosition();
                if (view.getId() == holder.itemView.getId()) {
                    clickListener.onClick(holder, position);
                }
            }
        };
    }

    public interface ClickListener {
        void onClick(RecyclerView.ViewHolder holder, int position);


    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView
                tv_msg, tv_time, tv_time_rec;
        TextView tv_msg_rec;
        RelativeLayout rel_reciver,rel_sender;

        public RecyclerViewHolder(final View itemview) {
            super(itemview);
             tv_msg = (TextView) itemView.findViewById(R.id.tv_msg);
             tv_time = (TextView) itemView.findViewById(R.id.tv_time);
             tv_time_rec = (TextView) itemView.findViewById(R.id.tv_time_rec);
             tv_msg_rec = (TextView) itemView.findViewById(R.id.tv_msg_rec);
             rel_reciver = (RelativeLayout) itemView.findViewById(R.id.rel_reciver);
             rel_sender = (RelativeLayout) itemView.findViewById(R.id.rel_sender);


        }

    }
}
