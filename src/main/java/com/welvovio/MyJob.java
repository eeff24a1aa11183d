/*
 * Shows the logged-in user's jobs in a vertical list and lets the user open the bids on a job or
 * delete it. Each onResume fetches the jobs again, reverses the order the server sent and builds a
 * new adapter through setUpList. A delete goes from a row tap to a confirm dialog, then to
 * DeleteJobById, and finally to a removal from arList. arList is shared by the fetch callback, the
 * adapter and the delete callback, so a row position reported by the adapter indexes that same
 * list. Each network call shows a progress dialog that its callbacks close before anything else.
 */
package com.welvovio;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welvovio.adapter.MyJobAdpter;
import com.welvovio.custom.CustomActivity;
import com.welvovio.model.HomeMaidModel;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyJob extends CustomActivity {

    private TextView tv_title;
    private RecyclerView reclView;
    private ImageView img_bakBtn;
    int user;
    /**
     * User id as stored under "user_id" in the "myfile" preferences, or the empty string if it was
     * never saved.
     */
    String user_id;
    /**
     * Adapter for the current list. It stays null until a fetch returns at least one job, and the
     * delete callback refreshes it after a removal.
     */
    MyJobAdpter homeAdpter = null;
    /**
     * Jobs from the latest fetch in reversed order. This is the same list object the adapter
     * displays, so removing from it changes the rows shown.
     */
    ArrayList<HomeMaidModel.Datum> arList;
    ArrayList<HomeMaidModel.Datum> arListTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.srch_maid);
        SharedPreferences allsavedata = getSharedPreferences("myfile", MODE_PRIVATE);
        user_id = allsavedata.getString("user_id", "");
        // The saved id must be decimal text such as "42". The empty default makes parseInt throw
        // NumberFormatException here, before the views are set up.
        user = Integer.parseInt(user_id);
        setUpToolBar();
        setUpView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list each time the screen returns to
        // the front, for example after the bid screen closes.
        GetJob();
    }


    private void GetJob() {
        MyApplication.showAlrtDialg(THIS, "");
        // The user id comes from the stored login record, not from the user_id field read in
        // onCreate. The other three arguments are fixed values.
        Call<HomeMaidModel> Calls = apiInterface.getGetJob(MyApplication.readLoginDetail().getData().getUserId(), 0.0, "", "");
        Calls.enqueue(new Callback<HomeMaidModel>() {
            @Override
            public void onResponse(Call<HomeMaidModel> call, Response<HomeMaidModel> response) {
                try {
                    MyApplication.dismisAlrtDialog();
                    // The body is turned into JSON text and parsed back into a new HomeMaidModel.
                    // A null body becomes the text "null", fromJson returns null, getData() then
                    // throws, and the catch block shows the error popup.
                    String strJosn = new Gson().toJson(response.body());
                    HomeMaidModel pJson = new Gson().fromJson(strJosn, HomeMaidModel.class);
                    arList = pJson.getData();
                    if (arList != null) {
                        // Reverses in place, so the last job the server sends is shown first: [A,
                        // B, C] is displayed as C, B, A.
                        Collections.reverse(arList);
                    }
                    if (arList != null && arList.size() > 0) {
                        setUpList(arList);
                    } else {
                        // A null or empty list only shows this popup. Any adapter from an earlier
                        // fetch stays on the RecyclerView.
                        MyApplication.popErrorMsg("", "" + getResources().getString(R.string.No_Data_Found), THIS);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // The popup shows the Retrofit Response's toString, not a parsed server
                    // message.
                    MyApplication.popErrorMsg("Error", "" + response, THIS);
                }
            }

            @Override
            public void onFailure(Call<HomeMaidModel> call, Throwable throwable) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + throwable.getMessage(), THIS);
            }
        });
    }

    /**
     * Replaces any earlier adapter on each call. The positions passed to both callbacks index the
     * list given here, which is the arList field.
     */
    private void setUpList(final ArrayList<HomeMaidModel.Datum> arList) {
        homeAdpter = new MyJobAdpter(THIS, arList, new MyJobAdpter.ClickListener() {
            @Override
            public void onBid(RecyclerView.ViewHolder holder, int position) {
                if (MyApplication.isConnectingToInternet(THIS)) {
                    // The selected Datum travels as an extra under StaticData.POJO, so the next
                    // screen works on that job's data rather than on its id alone.
                    startActivity(new Intent(THIS, GetJobBid.class).putExtra(StaticData.POJO, arList.get(position)));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    noNetConnection();
                }
            }

            @Override
            public void onDel(RecyclerView.ViewHolder holder, int position) {
                // Only the job id and row position go to the dialog. Nothing is removed until the
                // server confirms the delete.
                showAlertDel(arList.get(position).getId(), position);
            }
        });
        reclView.setAdapter(homeAdpter);
    }


    private void showAlertDel(final int jobID, final int listPos) {
        // A non-cancelable confirm dialog: back press and outside touches don't close it, so only
        // OK or Cancel ends it.
        final Dialog dialog = new Dialog(THIS, R.style.MyDialogThemeBlack);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custm_dialog);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.sure_del));
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the request starts, so it is gone before the
                // progress dialog appears.
                dialog.dismiss();
                if (MyApplication.isConnectingToInternet(THIS)) {
                    DeleteJobById(jobID, listPos);
                } else {
                    noNetConnection();
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Deletes jobID on the server. On a "success" message it removes the row at listPos from
     * arList, the list the adapter shows.
     */
    private void DeleteJobById(int jobID, final int listPos) {
        MyApplication.showAlrtDialg(THIS, "");
        Call<Object> Calls = apiInterface.getdelJob(jobID);
        Calls.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                try {
                    MyApplication.dismisAlrtDialog();
                    // The untyped body is turned into JSON text so JSONObject can read "message".
                    // A null body gives "null", which JSONObject rejects with an exception, so the
                    // error popup appears.
                    String strJosn = new Gson().toJson(response.body());
                    JSONObject objVal = new JSONObject(strJosn);
                    // The row is removed only when the message is "success", case ignored. Any
                    // other message shows and the row stays. If "message" is missing, getString
                    // throws and the error popup appears with the row kept.
                    if (objVal.getString("message").equalsIgnoreCase("success")) {
                        // remove(int) shifts later rows up by one, for example removing index 1 of
                        // [A, B, C] leaves [A, C], and the full refresh below redraws the list.
                        arList.remove(listPos);
                        homeAdpter.notifyDataSetChanged();
                        MyApplication.ShowMassage(THIS, getResources().getString(R.string.Successfully_delete_job));
                    } else {
                        MyApplication.popErrorMsg("", "" + objVal.getString("message"), THIS);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    MyApplication.popErrorMsg("Error", "" + response, THIS);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable throwable) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + throwable.getMessage(), THIS);
            }
        });
    }

    private void setUpView() {
        reclView = (RecyclerView) findViewById(R.id.reclView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(THIS,
                RecyclerView.VERTICAL, false);
        // Only the layout manager is set here. The adapter is attached later, when setUpList runs
        // after a fetch with data.
        reclView.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void setUpToolBar() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_bakBtn = (ImageView) findViewById(R.id.img_bakBtn);
        tv_title.setText(getResources().getString(R.string.My_Jobs));
        setTouchNClick(R.id.img_bakBtn);
        setTouchNClick(R.id.img_chat);
        // The back icon finishes the screen with the same slide-out animation as the system back
        // key below.
        img_bakBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the slide animation applies to this finishing
        // activity.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
