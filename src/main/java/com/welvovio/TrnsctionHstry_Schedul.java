/*
 * Shows a user's visits as a list that refreshes itself. onStart fetches the list and then fetches
 * it again every five seconds until onPause or onDestroy removes the callback. Each fetch rebuilds
 * arrList from the server's JSON, choosing the scheduled section or the ongoing and past sections
 * by the launching intent's extras, and hands it to a new ScheduAdpter. Row callbacks open
 * profile, chat, reschedule, check-in or payment screens, or a cancel or rating dialog.
 * lastClickedjob records which row a later rating or payment call reads back from arrList.
 */
package com.welvovio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ornolfr.ratingview.RatingView;
import com.google.gson.Gson;
import com.welvovio.adapter.ScheduAdpter;
import com.welvovio.custom.CustomActivity;
import com.welvovio.model.AddRatingResponseBean;
import com.welvovio.model.GeSchedModel2;
import com.welvovio.model.UpdateStatusResponse;
import com.welvovio.utils.APIClient;
import com.welvovio.utils.APIInterface;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrnsctionHstry_Schedul extends CustomActivity {


    private RecyclerView reclView;
    private TextView tv_title;
    private ImageView img_bakBtn;
    /**
     * Replaced by a fresh adapter on every setUpList call rather than updated in place.
     */
    ScheduAdpter scheduAdpter;
    /**
     * Reassigned to a new list on every fetch, so an index taken from an older list is read
     * against whatever the latest fetch produced.
     */
    ArrayList<GeSchedModel2> arrList;
    /**
     * Request code for PaymentActivity; onActivityResult acts on it whatever the resultCode is.
     */
    private final int paymentRequestCode = 200;
    String userid;
    /**
     * Request code for rescheduling; only a RESULT_OK return triggers a refresh.
     */
    final int ReSheduleReqCode = 101;
    final int ReCurrentReqCode = 102;


    /**
     * Size of the last non-empty list shown; reset to 0 in onStart and after a payment update, so
     * the next fetch counts as a change.
     */
    int saveListSize = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * polling runnable runs on the UI thread.
     */
    Handler handler = new Handler();
    Runnable runnable;
    /**
     * Polling interval in milliseconds, used both for the first post and for each repost.
     */
    int delay = 5000;
    /**
     * Row index saved before the rating popup or payment screen opens; callSubmitRatingApi and
     * callPaymentUpdateApi read arrList at this index.
     */
    int lastClickedjob = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.srch_maid);
        setUpToolBar();
        setUpView();

        // userid must hold an integer string, because GetOngoing_ScheduledVisit passes it to
        // Integer.parseInt; the empty default would make that throw.
        SharedPreferences sp = getSharedPreferences("myfile", Activity.MODE_PRIVATE);
        userid = sp.getString("user_id", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Resetting here makes the first fetch after the activity becomes visible always count as
        // a size change.
        saveListSize = 0;
        GetOngoing_ScheduledVisit(false);

        // poll the visits list periodically while the activity is visible
        runnable = new Runnable() {
            public void run() {
                if (MyApplication.isConnectingToInternet(THIS)) {
                    GetOngoing_ScheduledVisit(false);
                }
                // The field is pointed back at this same runnable so that
                // removeCallbacks(runnable) in onPause and onDestroy matches the posted instance.
                runnable = this;
                handler.postDelayed(runnable, delay);
            }
        };
        // The first poll fires one delay after the immediate fetch above, and each run then
        // reposts itself, making a chain every five seconds.
        handler.postDelayed(runnable, delay);
        super.onStart();
    }

    // If onPause() not included the threads will double up when you
// reload the activity

    @Override
    protected void onPause() {
        handler.removeCallbacks(runnable); //stop handler when activity not visible
        handler.removeMessages(0);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Also removed here in case the activity is destroyed without the callback having been
        // cleared.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Rating as text, set by the popup's OK button just before callSubmitRatingApi reads it.
     */
    private String ratingValue = "";

    /**
     * Opens a full-width rating dialog; OK stores the chosen rating and submits it, and Cancel
     * closes the dialog without any call.
     */
    private void showRatingPopup() {
        final Dialog dialog = new Dialog(TrnsctionHstry_Schedul.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be dismissed by back or an outside touch, so only its two buttons
        // close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_rate);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RatingView rating = dialog.findViewById(R.id.rating);

        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A float rating becomes text here, e.g. 4.0 gives "4.0"; callSubmitRatingApi then
                // strips ".0" to send "4", while 3.5 stays "3.5".
                ratingValue = rating.getRating() + "";
                callSubmitRatingApi();
                dialog.dismiss();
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
     * Sends the logged-in user's rating for the row at lastClickedjob and, on success, marks that
     * row as rated and reloads the list.
     */
    private void callSubmitRatingApi() {
        MyApplication.showAlrtDialg(TrnsctionHstry_Schedul.this, "");
        Log.e("", "");
        APIInterface api = APIClient.getClient().create(APIInterface.class);
        Call<AddRatingResponseBean> call;
        // The rated party is the other side of the job: when the logged-in user is the job's user,
        // the maid is rated; otherwise the job's user is rated.
        if ((MyApplication.readLoginDetail().getData().getUserId() + "").equals(arrList.get(lastClickedjob).getUserId() + ""))
            call = api.addRating(MyApplication.readLoginDetail().getData().getUserId() + "", arrList.get(lastClickedjob).getMaidId() + "", arrList.get(lastClickedjob).getJobId() + "", ratingValue.replace(".0", ""));
        else
            call = api.addRating(MyApplication.readLoginDetail().getData().getUserId() + "", arrList.get(lastClickedjob).getUserId() + "", arrList.get(lastClickedjob).getJobId() + "", ratingValue.replace(".0", ""));
        call.enqueue(new Callback<AddRatingResponseBean>() {
            @Override
            public void onResponse(Call<AddRatingResponseBean> call, Response<AddRatingResponseBean> response) {
                MyApplication.dismisAlrtDialog();
                try {
                    if (response.isSuccessful()) {
                        // The server signals success with status "1"; any other value shows
                        // "Failed!".
                        if (response.body().getStatus().equals("1")) {
                            Toast.makeText(TrnsctionHstry_Schedul.this, "Success", Toast.LENGTH_SHORT).show();
                            try {
                                // A non-null star rating stops onCheckIn from opening the rating
                                // popup again for this row until the reload replaces it.
                                arrList.get(lastClickedjob).setStar_Rating("0");
                                setUpList(arrList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reloads with a progress dialog, so a network failure here is shown
                            // to the user.
                            GetOngoing_ScheduledVisit(true);

                        } else {
                            Toast.makeText(TrnsctionHstry_Schedul.this, "Failed!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            MyApplication.popErrorMsg("Error", "" + response.body().getMessage(), TrnsctionHstry_Schedul.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AddRatingResponseBean> call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                Log.e("TAG", "onFailure: " + t.toString());
            }
        });
    }

    /**
     * Fetches the user's visits, rebuilds arrList and redraws the list; isShowProgress controls
     * both the progress dialog and whether a failure is reported.
     */
    private void GetOngoing_ScheduledVisit(final boolean isShowProgress) {

        if (isShowProgress) {
            MyApplication.showAlrtDialg(THIS, "");
        }

        // The response is typed as a plain Object and is reparsed below, so the sections are read
        // by key rather than through a model class.
        apiInterface.getGetOngoing_ScheduledVisits(Integer.parseInt(userid), "").enqueue(new Callback<Object>() {

            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                MyApplication.dismisAlrtDialog();

                try {
                    // Gson reserialises the body into a JSON string for org.json; a null body
                    // becomes the text "null", which JSONObject rejects, so the catch below skips
                    // the redraw.
                    JSONObject jb = new JSONObject(new Gson().toJson(response.body()));
                    JSONArray jsonArray = new JSONArray();
                    // Built fresh on each response; if a key is missing partway through, the catch
                    // is reached with this partial list already stored in the field.
                    arrList = new ArrayList<>();

                    // Scheduled visits are parsed only when the screen was opened from the
                    // schedule; they are the only entries flagged as isSchdule.
                    if (getIntent().getBooleanExtra(StaticData.isfrmSchedl, false)) {
                        jsonArray = jb.getJSONObject("data").getJSONArray("schduledVisits");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            GeSchedModel2 pojo = parseReq(jo, true, false);
                            if (pojo != null) arrList.add(pojo);
                        }
                    }

                    // History mode appends ongoing visits and then past visits, so past visits
                    // always follow ongoing ones in the list.
                    if (getIntent().getBooleanExtra(StaticData.isfrmHistry, false)) {
                        jsonArray = jb.getJSONObject("data").getJSONArray("OnGoingVisits");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            GeSchedModel2 pojo = parseReq(jo, false, false);
                            if (pojo != null) arrList.add(pojo);
                        }

                        // Only past visits get isRecurnt true, and onCheckIn treats that flag as
                        // the gate for rating and payment.
                        jsonArray = jb.getJSONObject("data").getJSONArray("PastVisits");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            GeSchedModel2 pojo = parseReq(jo, false, true);
                            if (pojo != null) arrList.add(pojo);
                        }

                    }

                    // Each branch redraws the list; the size comparison only decides whether
                    // saveListSize is updated, so an empty result leaves it unchanged.
                    if (arrList.size() > 0) {
                        if (arrList.size() != saveListSize) {
                            saveListSize = arrList.size();
                            setUpList(arrList);
                        } else
                            try {
                                setUpList(arrList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    } else
                        setUpList(arrList);   // no visits left: the earlier rows go too
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                // Background polls pass false, so their failures are silent apart from closing any
                // progress dialog.
                if (isShowProgress)
                    MyApplication.popErrorMsg("", "" + t.toString(), THIS);
            }
        });



    }


    /**
     * Builds a new adapter over the given list; every row callback indexes this list by the
     * position the adapter reports.
     */
    private void setUpList(final ArrayList<GeSchedModel2> arrList) {


        scheduAdpter = new ScheduAdpter(THIS, arrList, new ScheduAdpter.ClickListener() {
            @Override
            public void onName(RecyclerView.ViewHolder holder, int id) {

                if (MyApplication.isConnectingToInternet(THIS)) {
                    // Opens the other party's profile: the job's user by default, or the maid when
                    // the job's user is the logged-in user.
                    int userid_prf = arrList.get(id).getUserId();
                    if (arrList.get(id).getUserId().equals(MyApplication.readLoginDetail().getData().getUserId())) {
                        userid_prf = arrList.get(id).getMaidId();
                    }

                    startActivity(new Intent(THIS, ProfileActivity.class).putExtra(StaticData.isFrmOtherPrfile, true)
                            .putExtra(StaticData.FromUserID, userid_prf));
                    THIS.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else noNetConnection();


            }

            @Override
            public void onRecurrent(RecyclerView.ViewHolder holder, int id) {

                if (MyApplication.isConnectingToInternet(THIS)) {

                    Intent i = new Intent(THIS, Rschudle_RecurrntActivty.class)
                            .putExtra(StaticData.JOBID, arrList.get(id).getJobId())
                            .putExtra(StaticData.POJO, arrList.get(id))
                            .putExtra(StaticData.isfrmRecurrnt, true);
                    // Opens the recurrence screen for the row's job with the row model attached.
                    startActivityForResult(i, ReCurrentReqCode);
                    overridePendingTransition(0, 0);
                } else noNetConnection();


            }

            @Override
            public void onCheckIn(RecyclerView.ViewHolder holder, int id) {

                // Role 3 and role 2 get different actions from this button; any other role gets
                // none.
                if (MyApplication.readLoginDetail().getData().getRoleId() == 3) {
                    // For role 3, a row not flagged recurrent can be checked into until it is
                    // checked out; a flagged row offers only the rating popup.
                    if (!arrList.get(id).isRecurrent()) {
                        if (!arrList.get(id).isCheckOut()) {

                            if (MyApplication.isConnectingToInternet(THIS)) {
                                try {
                                    // Polling is stopped before the check-in screen opens; onStart
                                    // starts it again when this activity becomes visible.
                                    handler.removeCallbacks(runnable);
                                    handler.removeMessages(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                Intent i = new Intent(THIS, CheckInActivity.class)
                                        .putExtra(StaticData.JOBID, arrList.get(id).getJobId())
                                        .putExtra(StaticData.POJO, arrList.get(id))
                                        .putExtra(StaticData.isfrmRecurrnt, true);
                                startActivity(i);
                                overridePendingTransition(0, 0);
                            } else noNetConnection();

                        } else Toast.makeText(TrnsctionHstry_Schedul.this, R.string.job_completed, Toast.LENGTH_SHORT).show();

                    } else {
                        // The popup opens only while the row has no rating; after a successful
                        // rating the row holds "0".
                        if (arrList.get(id).getStar_Rating() == null) {
                            lastClickedjob = id;
                            showRatingPopup();
                        }
                    }
                } else if (MyApplication.readLoginDetail().getData().getRoleId() == 2) {
                    // For role 2, payment is offered when the row is unpaid and either checked out
                    // or flagged recurrent; otherwise the button offers the unrated row's rating
                    // popup.
                    if (!arrList.get(id).isPaymentStatus() && (arrList.get(id).isCheckOut() || arrList.get(id).isRecurrent())) {
                        lastClickedjob = id;
                        // The isPymDone flag is set true before launch; onActivityResult calls the
                        // payment update only if it reads false on return.
                        MyApplication.setStatus(StaticData.isPymDone, true);
                        Intent inta = new Intent(getApplicationContext(), PaymentActivity.class);
                        inta.putExtra("Amount", arrList.get(id).getRatePerHour());
                        inta.putExtra("hostId", "" + MyApplication.readLoginDetail().getData().getUserId());
                        inta.putExtra("cleanerId", "" + arrList.get(id).getMaidId());
                        inta.putExtra("jobId", "" + arrList.get(id).getJobId());
                        inta.putExtra(StaticData.isFromCreateJob, true);
                        // Every value except Amount is sent as a string; Amount is the row's
                        // hourly rate as stored in the model.
                        startActivityForResult(inta, paymentRequestCode);
                    } else {
                        if (arrList.get(id).getStar_Rating() == null) {
                            lastClickedjob = id;
                            showRatingPopup();

                        }
                    }
                }
            }

            @Override
            public void onChat(RecyclerView.ViewHolder holder, int id) {

                if (MyApplication.isConnectingToInternet(THIS)) {
                    startActivity(new Intent(THIS, ChatDetail.class)
                            .putExtra(StaticData.POJO, arrList.get(id))
                            .putExtra(StaticData.isFrmMaid, true));
                    THIS.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else noNetConnection();
            }

            @Override
            public void onCancel(RecyclerView.ViewHolder holder, int id) {
                // Passes both the job id for the API and the row position for removing the row
                // after a successful cancel.
                popUPAllert(arrList.get(id).getJobId(), id);
            }

            @Override
            public void onReshdule(RecyclerView.ViewHolder holder, int id) {
                // Offline taps do nothing here, unlike the other actions, which show the
                // no-connection message.
                if (MyApplication.isConnectingToInternet(THIS)) {

                    Intent i = new Intent(THIS, Rschudle_RecurrntActivty.class)
                            .putExtra(StaticData.JOBID, arrList.get(id).getJobId())
                            .putExtra(StaticData.POJO, arrList.get(id))
                            .putExtra(StaticData.isfrmSchedl, true);
                    startActivityForResult(i, ReSheduleReqCode);
                    overridePendingTransition(0, 0);
                }
            }
        });

        reclView.setAdapter(scheduAdpter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful reschedule reloads the list with progress, and only when a connection is
        // available.
        if (requestCode == ReSheduleReqCode) {
            if (resultCode == RESULT_OK)
                if (MyApplication.isConnectingToInternet(THIS))
                    GetOngoing_ScheduledVisit(true);
        }

        // The payment update depends on the shared isPymDone flag, not on resultCode; with the
        // flag still true nothing is sent.
        if (requestCode == paymentRequestCode && !MyApplication.getStatus(StaticData.isPymDone)) {
            callPaymentUpdateApi();
        }
    }

    /**
     * Asks for confirmation before cancelling the visit at listPos.
     */
    private void popUPAllert(final int jobID, final int listPos) {
        final Dialog dialog = new Dialog(THIS, R.style.MyDialogThemeBlack);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Unlike the rating popup, this dialog can be dismissed by back or an outside touch, which
        // cancels nothing.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custm_dialog);

        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog closes first, so the no-connection message appears without it.
                if (MyApplication.isConnectingToInternet(THIS))
                    CancelVisit(jobID, listPos);
                else noNetConnection();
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
     * Cancels a job on the server and, on success, removes its row and redraws the list.
     */
    public void CancelVisit(int jobID, final int listPos) {
        Log.e("", "");
        // The second argument is always the string "false" here.
        apiInterface.getCancelVisit(jobID, "false").enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                MyApplication.dismisAlrtDialog();
                try {
                    JSONObject jb = new JSONObject(new Gson().toJson(response.body()));

                    // Success is matched case-insensitively on the message text; any other message
                    // is shown as an error.
                    if (jb.getString("message").equalsIgnoreCase("success")) {
                        MyApplication.ShowMassage(THIS, getResources().getString(R.string.Success));
                        // Removes by index from the field list, so listPos must still point to the
                        // same job in arrList when the response arrives.
                        arrList.remove(listPos);
                        setUpList(arrList);   // the adapter may still show an earlier load

                    } else
                        MyApplication.popErrorMsg("", "" + jb.getString("message"), THIS);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    MyApplication.popErrorMsg(getResources().getString(R.string.Error), "" + e1, THIS);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                Log.e("TAG", "onFailure: " + t.toString());
            }
        });
    }

    /**
     * Turns one visit JSON object into a model, adding the two flags supplied by the caller.
     */
    private GeSchedModel2 parseReq(JSONObject jo, boolean isSchdule, boolean isRecurnt) {

        GeSchedModel2 pojo = new GeSchedModel2();

        // A null object yields an empty model, not null, so the caller still adds it to the list.
        if (jo != null) {
            try {


                pojo.setUserId(jo.getInt("Userid"));
                pojo.setUserName(jo.getString("UserName"));
                pojo.setUserprofilepic(jo.getString("Userprofilepic"));

                pojo.setJobId(jo.getInt("JobId"));
                pojo.setAvailableFromDate(jo.getString("AvailableFromDate"));
                pojo.setAvailableToDate(jo.getString("AvailableToDate"));
                pojo.setServiceName(jo.getString("ServiceName"));

                // The rate is optional: if the key is missing, the field stays unset and parsing
                // goes on.
                try {
                    pojo.setRatePerHour(jo.getString("RatePerHour"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                pojo.setJobDesc(jo.getString("JobDesc"));
                pojo.setJobAddress(jo.getString("JobAddress"));
                pojo.setJobLat(jo.getString("JobLat"));
                pojo.setJobLong(jo.getString("JobLong"));
                pojo.setUserAddress(jo.getString("UserAddress"));
                pojo.setReward(jo.getString("Reward"));
                pojo.setMaidId(jo.getInt("MaidId"));
                pojo.setChekInStatus(jo.getBoolean("ChekInStatus"));
                pojo.setCheckOut(jo.getBoolean("CheckOut"));
                pojo.setPaymentStatus(jo.getBoolean("PaymentStatus"));
                // The rating is optional too; if the key is missing, the row keeps the model's
                // default, and onCheckIn offers the rating popup only when that value is null.
                try {
                    pojo.setStar_Rating(jo.getString("star_Rating"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pojo.setSchdule(isSchdule);
                pojo.setRecurrent(isRecurnt);

            } catch (Exception e) {
                e.printStackTrace();
                // Any other missing or mistyped field drops the whole entry, and the caller skips
                // null results.
                return null;
            }
        }
        // The caller's two flags are set only after every required field parses, so a dropped
        // entry never reaches the list.
        return pojo;
    }

    private void setUpView() {
        reclView = (RecyclerView) findViewById(R.id.reclView);
        // Rows are stacked vertically in their natural order, which is the server's section order
        // built in GetOngoing_ScheduledVisit.
        reclView.setLayoutManager(new LinearLayoutManager(THIS, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    private void setUpToolBar() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_bakBtn = (ImageView) findViewById(R.id.img_bakBtn);

        // The history title is the default; launching with isfrmSchedl switches it to the
        // scheduled-jobs title, matching the section that the fetch parses.
        tv_title.setText(getResources().getString(R.string.Transaction_History));
        if (getIntent().getBooleanExtra(StaticData.isfrmSchedl, false))
            tv_title.setText(getResources().getString(R.string.Scheduled_Jobs));
        setTouchNClick(R.id.img_bakBtn);
        setTouchNClick(R.id.img_chat);
        img_bakBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button and the system back key both close the screen with the same
                // slide-out animation.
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

    private void callPaymentUpdateApi() {

        // Reads the job id from the current arrList at lastClickedjob, so a poll that rebuilt the
        // list after the payment screen opened can shift which job this is.
        apiInterface.Payment_Update_Job("" + arrList.get(lastClickedjob).getJobId()).enqueue(new Callback<UpdateStatusResponse>() {
            @Override
            public void onResponse(Call<UpdateStatusResponse> call, Response<UpdateStatusResponse> response) {
                MyApplication.dismisAlrtDialog();

                try {
                    // Here the message is compared case-sensitively with "success", unlike in
                    // CancelVisit.
                    if (response.body().getMessage().equals("success")) {
                        Toast.makeText(THIS, R.string.success, Toast.LENGTH_SHORT).show();
                        // Resetting the saved size makes the reload count as a change, and passing
                        // false hides the progress dialog.
                        saveListSize = 0;
                        GetOngoing_ScheduledVisit(false);
                    } else
                        MyApplication.popErrorMsg("", "" + response.body().getMessage(), THIS);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<UpdateStatusResponse> call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                // Network failures here are always shown, with the error heading and the
                // throwable's message.
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), THIS);
            }
        });
    }

}
