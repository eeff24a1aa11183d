/*
 * Lists the applicants' bids on one job and lets the user accept or reject each. Unless the screen
 * was opened from a push, onCreate reads the job from the intent's serialized extra and fetches
 * its bids. Responses arrive as a plain Object, are re-serialized to JSON with Gson and read back
 * into the model. An accept or reject sends the decision together with the logged-in user's id and
 * the job id. A "success" reply updates that bid's status in the shared list and redraws only its
 * row.
 */
package com.welvovio;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welvovio.adapter.BidAdpter;
import com.welvovio.custom.CustomActivity;
import com.welvovio.model.GetJobBidModel;
import com.welvovio.model.HomeMaidModel;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetJobBid extends CustomActivity {
    /**
     * Starts as an empty instance and is replaced from the intent extra; AcceptBid reads its id as
     * the job id. When opened from a push, the default instance is kept.
     */
    HomeMaidModel.Datum recivePOJO=new HomeMaidModel.Datum();
    private TextView tv_title;
    private ImageView img_bakBtn, img_chat;
    private RecyclerView reclView;
    /**
     * The same list object is handed to the adapter, so setting a bid status here changes what
     * that row displays.
     */
    ArrayList<GetJobBidModel.Datum> arList;
    BidAdpter bidAdpter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_detail);
        setUpToolBar();
        setUpView();
        // Opened from a push, no fetch is made and the list stays empty.
        if(!getIntent().getBooleanExtra(StaticData.isFromPush,false)){
            if (MyApplication.isConnectingToInternet(THIS)){
                recivePOJO = (HomeMaidModel.Datum) getIntent().getSerializableExtra(StaticData.POJO);
                int jobID = recivePOJO.getId();
                GetJobBids(jobID);
            }else{
                noNetConnection();
            }

        }

    }

    private void GetJobBids(int jobID) {
        MyApplication.showAlrtDialg(THIS, "");
        Call<Object> objectCall = apiInterface.getGetJobBid(jobID);
        objectCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    MyApplication.dismisAlrtDialog();
                    // The body is typed only as Object, so it is turned back into JSON and parsed
                    // into GetJobBidModel. A null body becomes "null", which Gson parses to null,
                    // and the catch below then shows the no-data message.
                    String json = new Gson().toJson(response.body());
                    GetJobBidModel model= new Gson().fromJson(json,GetJobBidModel.class);
                    arList = model.getData();
                    // An empty list leaves the RecyclerView without an adapter and shows no
                    // message.
                    if (arList.size() > 0) {
                        setUpList(arList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyApplication.popErrorMsg("", getResources().getString(R.string.No_Data_Found), THIS);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg("", "" + t.toString(), THIS);
            }
        });
    }

    private void setUpList(final ArrayList<GetJobBidModel.Datum> arListt) {
        bidAdpter = new BidAdpter(THIS, arListt, new BidAdpter.ClickListener() {
            @Override
            public void onAccept(RecyclerView.ViewHolder viewHolder, int position) {
                if(MyApplication.isConnectingToInternet(THIS)){
                    // The position from the adapter callback indexes the same list, so the bid id
                    // sent matches the tapped row.
                    AcceptBid(true, arListt.get(position).getUserId(), arListt.get(position).getBidId(),position);
                }else{
                    noNetConnection();
                }
            }

            @Override
            public void onReject(RecyclerView.ViewHolder viewHolder, int position) {
                if(MyApplication.isConnectingToInternet(THIS)){
                    AcceptBid(false, arListt.get(position).getUserId(), arListt.get(position).getBidId(),position);
                }else{
                    noNetConnection();
                }
            }
        });
        reclView.setAdapter(bidAdpter);
    }

    private void AcceptBid(final boolean isAccept, final int frmUserID, int bidID, final int posList) {
        // The decision is sent as the text "true" or "false".
        String accept = isAccept ? "true" : "false";
        MyApplication.showAlrtDialg(THIS, "");
        // The request carries the logged-in user's id, the job id from recivePOJO, the decision
        // and the bid id.
        Call<Object> objectCall = apiInterface.getAcceptBid(MyApplication.readLoginDetail().getData().getUserId(), recivePOJO.getId(), accept, bidID);
        objectCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // A missing body serializes to "null", which JSONObject rejects. That lands in the
                // catch after the progress dialog is already dismissed, and the error shows.
                String json = new Gson().toJson(response.body());
                MyApplication.dismisAlrtDialog();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Success is judged by the reply's message text, compared ignoring case, not
                    // by the HTTP status; any other message is shown as it stands.
                    if (jsonObject.getString("message").equalsIgnoreCase("success")) {
                        MyApplication.ShowMassage(THIS, "" + jsonObject.getString("message"));
                        if(isAccept){
                            // The status is set locally, with no fresh fetch, so the row reflects
                            // the decision right away.
                            arList.get(posList).setBidStatus("Accepted");
                        }else{
                            arList.get(posList).setBidStatus("Rejected");
                        }
                        // Only the changed row is redrawn; posList is the row's position at the
                        // time of the tap.
                        bidAdpter.notifyItemChanged(posList);
                    } else {
                        MyApplication.ShowMassage(THIS, "" + jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyApplication.popErrorMsg(getResources().getString(R.string.Error), "" + e, THIS);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg("", "" + t.toString(), THIS);
            }
        });
    }

    private void setUpView() {
        reclView = (RecyclerView) findViewById(R.id.reclView);
        reclView.setLayoutManager(new LinearLayoutManager(THIS, RecyclerView.VERTICAL, false));

    }

    private void setUpToolBar() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_bakBtn = (ImageView) findViewById(R.id.img_bakBtn);
        img_chat = (ImageView) findViewById(R.id.img_chat);
        setTouchNClick(R.id.img_bakBtn);
        setTouchNClick(R.id.img_chat);
        tv_title.setText(getResources().getString(R.string.your_applicants));
        img_bakBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving this screen uses a slide-left-in, slide-right-out animation.
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }
}
