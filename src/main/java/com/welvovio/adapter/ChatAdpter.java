/*
 * Lists chat conversations, each chat_item row showing a profile picture, a name, message text and
 * a relative time built from the created date. The row click listener and holder tag are set once
 * when a holder is created, and binding only refreshes content, so recycled rows keep working
 * without reattaching listeners. Taps go to the caller's ClickListener with the holder and its
 * current adapter position.
 */
package com.welvovio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvovio.R;
import com.welvovio.model.ChatListModel;
import com.welvovio.utils.Commons;
import com.welvovio.utils.MyApplication;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ChatAdpter extends RecyclerView.Adapter<ChatAdpter.RecyclerViewHolder> {
    private Context context;

    ArrayList<ChatListModel.Datum> arList;
    ClickListener clickListener;

    public ChatAdpter(Context mContext, ArrayList<ChatListModel.Datum> arList, ClickListener clickListener) {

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
        view = inflater.inflate(R.layout.chat_item, parent, false);
        recyclerViewHolder = new RecyclerViewHolder(view);
        // Tagging the row with its own holder lets the single listener recover the holder from the
        // clicked view.
        recyclerViewHolder.itemView.setTag(recyclerViewHolder);
        recyclerViewHolder.itemView.setOnClickListener(clickItemListener());
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, final int position) {
        try {


            MyApplication.loader.displayImage(arList.get(position).getProfilePicture(), holder.img_prfle,
                    MyApplication.OPTIONS_Profile);
            holder.tv_name.setText(arList.get(position).getProfileName());
            holder.tv_detail.setText(arList.get(position).getMessage());

            // Commons.strToLong turns the created date string into a number, and
            // MyApplication.timeAgo2 turns that into relative text. If either throws, the catch
            // below leaves this row showing whatever time the recycled holder last displayed.
            holder.tv_time.setText(MyApplication.timeAgo2(Commons.strToLong(arList.get(position).getCreatedDate())));



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return arList != null ? arList.size() : 0;
    }

    private View.OnClickListener clickItemListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecyclerViewHolder holder = (RecyclerViewHolder) view
                        .getTag();
                // Read at tap time; it can be RecyclerView.NO_POSITION (-1) if the row is being
                // removed, and it is forwarded without a check.
                int position = holder.getAdapterPosition();
                // The listener is attached only to itemView, so this id check matches for each tap
                // that reaches it.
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
                tv_time, req, rating, tv_detail, tv_name;
        CircleImageView img_prfle;


        public RecyclerViewHolder(final View itemview) {
            super(itemview);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            req = (TextView) itemView.findViewById(R.id.req);
            rating = (TextView) itemView.findViewById(R.id.rating);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            img_prfle = (CircleImageView) itemView.findViewById(R.id.img_prfle);


        }

    }
}
