/*
 * Fetches the transaction list for the stored login's user id and shows it with
 * Transaction_History_Adapter in the reused srch_maid layout. A blocking dialog opens before the
 * call, and both callbacks close it before doing anything else. A successful reply that is empty
 * or has no data shows the No_Data_Found popup and leaves the list without an adapter.
 */
package com.welvovio;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvovio.Models.Transaction_History_Model;
import com.welvovio.adapter.Transaction_History_Adapter;
import com.welvovio.custom.CustomActivity;
import com.welvovio.utils.MyApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's payments (GetTransactionDetails), one history_milestone row each.
 */
public class Transaction_History_Activity extends CustomActivity {
    private RecyclerView reclView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.srch_maid);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.Transaction_History));
        setTouchNClick(R.id.img_bakBtn);
        reclView = (RecyclerView) findViewById(R.id.reclView);
        reclView.setLayoutManager(new LinearLayoutManager(THIS, LinearLayoutManager.VERTICAL, false));
        getTransactions();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.img_bakBtn) {
            // finish comes before the transition override so that the left-to-right slide applies
            // to this closing.
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    private void getTransactions() {
        MyApplication.showAlrtDialg(THIS, "");
        // Retrofit on Android delivers these callbacks on the main thread, which lets them touch
        // reclView and show popups directly.
        apiInterface.Transaction_list(MyApplication.readLoginDetail().getData().getUserId()).enqueue(new Callback<Transaction_History_Model>() {
            @Override
            public void onResponse(Call<Transaction_History_Model> call, Response<Transaction_History_Model> response) {
                MyApplication.dismisAlrtDialog();
                if (response.isSuccessful() && response.body().getData() != null && response.body().getData().size() > 0) {
                    reclView.setAdapter(new Transaction_History_Adapter(THIS, response.body().getData()));
                } else {
                    MyApplication.popErrorMsg("", getResources().getString(R.string.No_Data_Found), THIS);
                }
            }

            @Override
            public void onFailure(Call<Transaction_History_Model> call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                // The empty prefix turns a null exception message into the text null instead of
                // passing a null argument.
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), THIS);
            }
        });
    }
}
