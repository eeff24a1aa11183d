/*
 * Shows a list of jobs and lets the user bid on one of them. The list either arrives from
 * SearchJob as an extra or is fetched from the server with GetJob, depending on which flag the
 * intent carries. When neither flag is set, nothing is loaded. Tapping bid opens BidOnJob for a
 * result, and a successful result marks the chosen row as bid in arList and refreshes the adapter.
 */
package com.welvovio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welvovio.adapter.HomeMaidAdpter;
import com.welvovio.custom.CustomActivity;
import com.welvovio.model.HomeMaidModel;
import com.welvovio.model.LoginModel;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchJobResult extends CustomActivity {
    private RecyclerView reclView;
    private TextView tv_title;
    private ImageView img_bakBtn;
    /**
     * bidReqCode tags the bid screen's result. ListPosition remembers which row opened it, so
     * onActivityResult can find that row again.
     */
    int bidReqCode = 112, ListPosition = 0;
    HomeMaidAdpter homeAdpter;
    ArrayList<HomeMaidModel.Datum> arList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.srch_maid);
        setUpToolBar();
        setUpView();
        // The search flag wins if both flags are set. Each branch sets its own title.
        if (getIntent().getBooleanExtra(StaticData.isFrmMadFrag, false)) {
            tv_title.setText(getResources().getString(R.string.Job_near));
            // The field takes the passed list, so the adapter and onActivityResult both work on
            // the same objects.
            arList = (ArrayList) getIntent().getSerializableExtra(StaticData.POJO);
            setUpList(arList, true);
        } else if (getIntent().getBooleanExtra(StaticData.isFrmMyJob, false)) {
            tv_title.setText(getResources().getString(R.string.My_Jobs));
            GetJob();
        }
    }

    /**
     * Loads the user's own jobs with a zero radius and empty location strings. The dialog is
     * closed in both callbacks, and the body is parsed through the same Gson round trip as the
     * search.
     */
    private void GetJob() {

        LoginModel loginModel = MyApplication.readLoginDetail();

        MyApplication.showAlrtDialg(THIS, "");
        Call call = apiInterface.getGetJob(
                loginModel.getData().getUserId(),
                0d,
                "",
                "");
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                try {
                    MyApplication.dismisAlrtDialog();
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());

                    HomeMaidModel bean = gson.fromJson(json, HomeMaidModel.class);
                    arList = bean.getData();
                    if (arList != null && arList.size() > 0) {
                        // The field is replaced here too, so onActivityResult marks a row of the
                        // list the adapter shows.
                        setUpList(arList, false);

                    } else {
                        MyApplication.popErrorMsg("", "" + getResources().getString(R.string.No_Data_Found), THIS);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    MyApplication.popErrorMsg(getResources().getString(R.string.Error),
                            "" + response, THIS);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head),
                        "" + t.getMessage(), THIS);
            }
        });

    }

    /**
     * The parameter shadows the field, so onBid reads the list handed to the adapter. isFromApp is
     * not used in this method.
     */
    private void setUpList(final ArrayList<HomeMaidModel.Datum> arList, boolean isFromApp) {
        homeAdpter = new HomeMaidAdpter(THIS, arList, false, new HomeMaidAdpter.ClickListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder holder, int p) {
            }

            @Override
            public void onBid(RecyclerView.ViewHolder holder, int p) {
                if (MyApplication.isConnectingToInternet(THIS)) {
                    // The position is stored before launching, because onActivityResult receives
                    // only the codes and has to know which row to update.
                    ListPosition = p;
                    Intent intent = new Intent(THIS, BidOnJob.class);
                    intent.putExtra(StaticData.POJO, arList.get(p));
                    intent.putExtra(StaticData.isFromApp, true);
                    startActivityForResult(intent, bidReqCode);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                } else {
                    noNetConnection();
                }
            }
        });
        reclView.setAdapter(homeAdpter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the bid request changes the list. Cancelling leaves the row
        // unchanged.
        if (requestCode == bidReqCode) {
            if (resultCode == RESULT_OK) {
                arList.get(ListPosition).setBid(true);
                homeAdpter.notifyDataSetChanged();
            }
        }
    }

    private void setUpView() {

        reclView = (RecyclerView) findViewById(R.id.reclView);
        // A vertical linear layout shows the jobs as a single scrolling column.
        reclView.setLayoutManager(new LinearLayoutManager(THIS, LinearLayoutManager.VERTICAL, false));


    }

    private void setUpToolBar() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_bakBtn = (ImageView) findViewById(R.id.img_bakBtn);
        setTouchNClick(R.id.img_bakBtn);
        setTouchNClick(R.id.img_chat);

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
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
