/*
 * Shows a vertical list of MaidListModel.Datum rows from the intent's StaticData.POJO extra, each
 * with name, address, daily rate and profile picture. onCreate fills arList before it creates the
 * adapter. The adapter reads arList at bind time, so the list must be in place before setAdapter.
 * A missing or empty list still gets an adapter with zero rows, plus the No_Data_Found popup. A
 * row tap passes that row's Datum on to MaidDetail. The back arrow and the system back both leave
 * with the left-to-right slide.
 */
package com.welvovio;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvovio.custom.CustomActivity;
import com.welvovio.model.MaidListModel;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;

import java.util.ArrayList;

/**
 * Lists the cleaners that SearchMaid found (StaticData.POJO); a tap opens MaidDetail with that one.
 * Opened without a list, it says there is nothing to show.
 */
public class SearchMaidResult extends CustomActivity {

    private RecyclerView reclView;
    private TextView tv_title;
    private ImageView img_bakBtn;
    /**
     * Starts empty so that a missing extra leaves zero rows rather than a null list for
     * getItemCount.
     */
    ArrayList<MaidListModel.Datum> arList = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.srch_maid);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_bakBtn = (ImageView) findViewById(R.id.img_bakBtn);
        reclView = (RecyclerView) findViewById(R.id.reclView);
        tv_title.setText(getResources().getString(R.string.Search_Maids));
        setTouchNClick(img_bakBtn);
        reclView.setLayoutManager(new LinearLayoutManager(THIS, RecyclerView.VERTICAL, false));
        // The extra is read twice. The unchecked cast cannot check element types, so a list of
        // other items fails only when a row is bound.
        if (getIntent().getSerializableExtra(StaticData.POJO) != null) {
            arList = (ArrayList<MaidListModel.Datum>) getIntent().getSerializableExtra(StaticData.POJO);
        }
        if (arList.isEmpty()) {
            MyApplication.popErrorMsg("", getResources().getString(R.string.No_Data_Found), THIS);
        }
        reclView.setAdapter(new MaidAdpter());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == img_bakBtn) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private class MaidAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row, and its views are looked up again on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.maid_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            final MaidListModel.Datum maid = arList.get(position);
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.tv_name)).setText(maid.getMaidDetail().getUserFullName());
            ((TextView) row.findViewById(R.id.tv_addrs)).setText(maid.getMaidDetail().getUserAddress());
            ((TextView) row.findViewById(R.id.tv_rate)).setText("$" + maid.getMaidDetail().getDailyRate());
            MyApplication.loader.displayImage(maid.getMaidDetail().getProfilePic(), (ImageView) row.findViewById(R.id.img_prfle), MyApplication.OPTIONS_Profile);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Datum travels as an extra, so it must be Serializable or Parcelable.
                    // This slide pair is the mirror of the one onBackPressed uses for leaving.
                    startActivity(new Intent(THIS, MaidDetail.class).putExtra(StaticData.POJO, maid));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        }

        @Override
        public int getItemCount() {
            return arList.size();
        }
    }
}
