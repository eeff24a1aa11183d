/*
 * Lists the signed-in user's ongoing and scheduled visits in a vertical RecyclerView and keeps
 * them current by refetching from the server on creation, on each start, and then every minute
 * until the fragment pauses. Each response is turned into one list of GeSchedModel2 rows by
 * parseReq, with ongoing rows first and scheduled rows after them. setUpList then hands that list
 * to a new ScheduAdpter, whose click callbacks act on the row at the clicked position: they open
 * profile, chat, check-in, reschedule, recurrence or payment screens, or cancel a visit. arrList,
 * the refresh handler and lastClickedjob are shared between those callbacks and onActivityResult,
 * which either reloads the list or reports a payment to the server.
 */
package com.welvovio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welvovio.adapter.ScheduAdpter;
import com.welvovio.custom.CustomFragment;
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

public class CustomerHomeScheduledFragment extends CustomFragment {

    private ImageView img_bakBtn;
    private TextView tv_title;

    private RecyclerView reclView;

    private ScheduAdpter scheduAdpter;
    /**
     * Rows behind the current adapter. Adapter positions passed to the click callbacks index into
     * this list. Each response replaces it, and a successful cancel removes one entry.
     */
    private ArrayList<GeSchedModel2> arrList;
    /**
     * Request code for PaymentActivity. onActivityResult checks it without looking at the result
     * code.
     */
    private final int paymentRequestCode = 200;

    private final int ReSheduleReqCode = 101;
    /**
     * Passed to startActivityForResult for the recurrence screen, but onActivityResult does not
     * test for it, so that result triggers nothing here.
     */
    private final int ReCurrentReqCode = 102;

    /**
     * Row count of the last non-empty load. It is reset to 0 in onStart and after a payment
     * update. Both branches in onResponse rebuild the adapter whichever way the comparison goes.
     */
    private int saveListSize = 0;
    /**
     * Bound to the looper of the thread that constructs the fragment, so the refresh task runs on
     * that thread.
     */
    private Handler handler = new Handler();
    /**
     * Assigned inside the refresh task when it first runs, so that onPause, onDestroy and the
     * check-in click can remove the pending repost.
     */
    private Runnable runnable;
    private int delay = 60 * 1000; // Refresh interval: one minute. One second = 1000 milliseconds.

    public CustomerHomeScheduledFragment() {
    }

    /**
     * Position of the row last sent to PaymentActivity. callPaymentUpdateApi reads the job id at
     * this index of arrList.
     */
    private int lastClickedjob = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_customer_home_scheduled, container, false);
        initViews(view);
        // onStart runs after this, so the first showing makes two requests; only this one shows
        // the progress dialog and reports failures.
        GetOngoing_ScheduledVisit(true);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        // Clears the saved count before the immediate refresh below.
        saveListSize = 0;
        GetOngoing_ScheduledVisit(false);
        // Self-rescheduling task: each run fetches, then posts itself again after delay, so
        // fetches repeat every 60 000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When offline the fetch is skipped but the task still reposts, so polling resumes
                // once the connection returns.
                if (MyApplication.isConnectingToInternet(getContext())){
                    GetOngoing_ScheduledVisit(false);
                }
                runnable=this;
                handler.postDelayed(runnable, delay);
            }
        }, delay);
        super.onStart();
    }

    @Override
    public void onPause() {
        // Removes the pending repost so polling stops while paused. onStart posts a fresh task
        // when the fragment starts again.
        handler.removeCallbacks(runnable);
        handler.removeMessages(0);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void initViews(View view) {
        reclView = (RecyclerView) view.findViewById(R.id.reclView);
        reclView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    private void GetOngoing_ScheduledVisit(final boolean isShowProgress) {
        if (isShowProgress) {
            // Progress dialog with an empty message. Both callbacks dismiss it, even for calls
            // that never showed it.
            MyApplication.showAlrtDialg(getContext(), "");
        }
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        // The user id comes from the stored login details; the second argument is sent as an empty
        // string.
        Call call = apiInterface.getGetOngoing_ScheduledVisits(MyApplication.readLoginDetail().getData().getUserId(), "");
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                MyApplication.dismisAlrtDialog();
                try {
                    // Gson serialises the untyped body back to JSON text so org.json can walk it.
                    // A null body becomes the text "null", which JSONObject rejects, and the outer
                    // catch then leaves the adapter unchanged.
                    JSONObject jsonObj = new JSONObject(new Gson().toJson(response.body()));
                    // Rebuilt from nothing on every response, so rows dropped by the server
                    // disappear on the next load.
                    arrList = new ArrayList<>();
                    JSONObject dataObj = jsonObj.getJSONObject("data");
                    JSONArray ongoingVisits = dataObj.getJSONArray("OnGoingVisits");
                    // Ongoing visits go in first with the schedule flag false. Both loops pass
                    // false for recurrence. parseReq returns null for a malformed entry, and that
                    // entry is skipped.
                    for (int i = 0; i < ongoingVisits.length(); i++) {
                        GeSchedModel2 model = parseReq(ongoingVisits.getJSONObject(i), false, false);
                        if (model != null) {
                            arrList.add(model);
                        }
                    }
                    // A missing "data", "OnGoingVisits" or "schduledVisits" key throws here or
                    // above. That ends the parse, and the adapter keeps showing the previous rows.
                    JSONArray scheduledVisits = dataObj.getJSONArray("schduledVisits");
                    for (int k = 0; k < scheduledVisits.length(); k++) {
                        GeSchedModel2 model = parseReq(scheduledVisits.getJSONObject(k), true, false);
                        if (model != null) {
                            arrList.add(model);
                        }
                    }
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
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                // Only calls that showed the progress dialog report failures, so errors from the
                // one-minute background refresh stay silent.
                if (isShowProgress) {
                    MyApplication.popErrorMsg("", "" + t.toString(), getContext());
                }
            }
        });
    }

    private void setUpList(final ArrayList<GeSchedModel2> arrList) {
        // A new adapter is built on every call. Its listener closes over the list passed in here,
        // and each callback's id is a position in that list.
        scheduAdpter = new ScheduAdpter(getContext(), arrList, new ScheduAdpter.ClickListener() {
            @Override
            public void onName(RecyclerView.ViewHolder holder, int id) {
                if (MyApplication.isConnectingToInternet(getContext())) {
                    // Shows the other party's profile. Example: logged-in user 7, row user 7, maid
                    // 12 opens profile 12; row user 9 opens profile 9.
                    int userid_prf = arrList.get(id).getUserId();
                    if (arrList.get(id).getUserId().equals(MyApplication.readLoginDetail().getData().getUserId())) {
                        userid_prf = arrList.get(id).getMaidId();
                    }

                    startActivity(new Intent(getContext(), ProfileActivity.class)
                            .putExtra(StaticData.isFrmOtherPrfile, true)
                            .putExtra(StaticData.FromUserID, userid_prf));
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else
                    noNetConnection();
            }

            @Override
            public void onRecurrent(RecyclerView.ViewHolder holder, int id) {
                if (MyApplication.isConnectingToInternet(getContext())) {
                    // Opens the shared reschedule/recurrence screen with the recurrent flag set.
                    // Its result comes back under ReCurrentReqCode.
                    Intent recrntfrg = new Intent(getContext(), Rschudle_RecurrntActivty.class);
                    recrntfrg.putExtra(StaticData.JOBID, arrList.get(id).getJobId());
                    recrntfrg.putExtra(StaticData.POJO, arrList.get(id));
                    recrntfrg.putExtra(StaticData.isfrmRecurrnt, true);
                    startActivityForResult(recrntfrg, ReCurrentReqCode);
                    getActivity().overridePendingTransition(0, 0);
                } else
                    noNetConnection();
            }

            @Override
            public void onCheckIn(RecyclerView.ViewHolder holder, int id) {
                // Role ids 3 and 2 take different paths. Any other role id does nothing on this
                // click.
                if (MyApplication.readLoginDetail().getData().getRoleId() == 3) {

                    // Both ids are turned into strings before comparing, so boxed and primitive
                    // values compare by digits. A reschedule made by the other user opens
                    // BidOnJobMaid, and the method returns.
                    if (arrList.get(id).isRescheduled() && !("" + arrList.get(id).isRescheduledUserId()).equals("" + MyApplication.readLoginDetail().getData().getUserId())) {

                        Intent intent = new Intent(getActivity(), BidOnJobMaid.class);
                        intent.putExtra(StaticData.isReschedule, true);
                        intent.putExtra(StaticData.FrmTime, arrList.get(id).getIsRescheduledFromTime());
                        intent.putExtra(StaticData.ToTime, arrList.get(id).getIsRescheduledToTime());
                        intent.putExtra(StaticData.strMsgBody, "rescheduled a job");
                        intent.putExtra(StaticData.isFromPush, true);
                        intent.putExtra(StaticData.JOBID, "" + arrList.get(id).getJobId());
                        // Under role 3 the maid is the sender and the row's user the recipient;
                        // the role 2 branch below swaps them.
                        intent.putExtra(StaticData.FromUserID, "" + arrList.get(id).getMaidId());
                        intent.putExtra(StaticData.ToUserID, "" + arrList.get(id).getUserId());
                        startActivity(intent);

                        return;
                    }

                    // Check-in is offered only for non-recurrent rows that are not checked out. A
                    // checked-out row shows the completed message instead.
                    if (!arrList.get(id).isRecurrent()) {
                        if (!arrList.get(id).isCheckOut()) {
                            if (MyApplication.isConnectingToInternet(getContext())) {
                                try {
                                    // Stops polling before check-in opens. onStart posts the task
                                    // again when the fragment comes back.
                                    handler.removeCallbacks(runnable);
                                    handler.removeMessages(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Intent checkinfrag = new Intent(getContext(), CheckInActivity.class);
                                checkinfrag.putExtra(StaticData.JOBID, arrList.get(id).getJobId());
                                checkinfrag.putExtra(StaticData.POJO, arrList.get(id));
                                checkinfrag.putExtra(StaticData.isfrmRecurrnt, true);
                                startActivity(checkinfrag);
                                getActivity().overridePendingTransition(0, 0);
                            } else
                                noNetConnection();
                        } else {
                            Toast.makeText(getContext(), R.string.job_completed, Toast.LENGTH_SHORT).show();
                        }
                    }


                } else if (MyApplication.readLoginDetail().getData().getRoleId() == 2) {

                    if (arrList.get(id).isRescheduled() && !("" + arrList.get(id).isRescheduledUserId()).equals("" + MyApplication.readLoginDetail().getData().getUserId())) {

                        Intent intent = new Intent(getActivity(), BidOnJobMaid.class);
                        intent.putExtra(StaticData.isReschedule, true);
                        intent.putExtra(StaticData.FrmTime, arrList.get(id).getIsRescheduledFromTime());
                        intent.putExtra(StaticData.ToTime, arrList.get(id).getIsRescheduledToTime());
                        intent.putExtra(StaticData.strMsgBody, "rescheduled a job");
                        intent.putExtra(StaticData.isFromPush, true);
                        intent.putExtra(StaticData.JOBID, "" + arrList.get(id).getJobId());
                        intent.putExtra(StaticData.FromUserID, "" + arrList.get(id).getUserId());
                        intent.putExtra(StaticData.ToUserID, "" + arrList.get(id).getMaidId());
                        startActivity(intent);
                        return;
                    }

                    // Payment opens only while unpaid and once the row is checked out or
                    // recurrent; any other state leaves the click with no effect.
                    if (!arrList.get(id).isPaymentStatus()) {
                        if (arrList.get(id).isCheckOut() || arrList.get(id).isRecurrent()) {
                            // Remembered so the payment result can find this job's id.
                            lastClickedjob = id;
                            // Set true before PaymentActivity starts. onActivityResult calls the
                            // update API only if the flag reads false when the result arrives.
                            MyApplication.setStatus(StaticData.isPymDone, true);
                            Intent intent = new Intent(getContext(), PaymentActivity.class);
                            // RatePerHour is passed as the string parseReq stored, or whatever the
                            // model holds if that field failed to parse.
                            intent.putExtra("Amount", arrList.get(id).getRatePerHour());
                            intent.putExtra("hostId", "" + MyApplication.readLoginDetail().getData().getUserId());
                            intent.putExtra("cleanerId", "" + arrList.get(id).getMaidId());
                            intent.putExtra("jobId", "" + arrList.get(id).getJobId());
                            intent.putExtra(StaticData.isFromCreateJob, true);
                            startActivityForResult(intent, paymentRequestCode);
                        }

                    }

                }
            }

            @Override
            public void onChat(RecyclerView.ViewHolder holder, int id) {
                if (MyApplication.isConnectingToInternet(getContext())) {
                    startActivity(new Intent(getContext(), ChatDetail.class)
                            .putExtra(StaticData.POJO, arrList.get(id))
                            .putExtra(StaticData.isFrmMaid, true)
                    );

                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else
                    noNetConnection();

            }

            @Override
            public void onCancel(RecyclerView.ViewHolder holder, int id) {
                // Asks for confirmation first; the visit is cancelled only after the dialog's OK.
                popUPAllert(arrList.get(id).getJobId(), id);
            }

            @Override
            public void onReshdule(RecyclerView.ViewHolder holder, int id) {
                // Unlike the other clicks, this one has no offline branch, so it does nothing
                // without a connection.
                if (MyApplication.isConnectingToInternet(getContext())) {
                    Intent recrntfrg = new Intent(getContext(), Rschudle_RecurrntActivty.class);
                    recrntfrg.putExtra(StaticData.JOBID, arrList.get(id).getJobId());
                    recrntfrg.putExtra(StaticData.POJO, arrList.get(id));
                    recrntfrg.putExtra(StaticData.isfrmSchedl, true);
                    startActivityForResult(recrntfrg, ReSheduleReqCode);
                    getActivity().overridePendingTransition(0, 0);
                }
            }
        });
        reclView.setAdapter(scheduAdpter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads with the progress dialog only after a successful reschedule and only when
        // online. Other results fall through to the payment check.
        if (requestCode == ReSheduleReqCode && resultCode == Activity.RESULT_OK) {

            if (MyApplication.isConnectingToInternet(getContext()))
                GetOngoing_ScheduledVisit(true);

        }

        // The result code is ignored here; whether the update runs depends only on the payment
        // flag.
        if (requestCode == paymentRequestCode) {
            if (!MyApplication.getStatus(StaticData.isPymDone)) {
                callPaymentUpdateApi();
            }
        }

    }

    private void popUPAllert(final int jobID, final int listPos) {
        // Cancelable dialog, so back or an outside tap closes it without cancelling, the same as
        // tv_cancel.
        final Dialog dialog = new Dialog(getContext(), R.style.MyDialogThemeBlack);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custm_dialog);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Connectivity is checked at OK-time rather than when the dialog opened.
                if (MyApplication.isConnectingToInternet(getContext()))
                    CancelVisit(jobID, listPos);
                else
                    noNetConnection();
            }
        });


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void CancelVisit(int jobid, final int listPos) {
        Log.e("", "");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        // The job id is sent with the string "false" as the second argument.
        Call call = apiInterface.getCancelVisit(jobid, "false");

        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                MyApplication.dismisAlrtDialog();
                try {
                    JSONObject jSon = new JSONObject(new Gson().toJson(response.body()));
                    // The server message is compared ignoring case here. The payment update below
                    // matches "success" exactly.
                    if (jSon.getString("message").equalsIgnoreCase("success")) {

                        MyApplication.ShowMassage(getActivity(), getResources().getString(R.string.Success));
                        // listPos is the position captured when the dialog opened. The row is
                        // removed by index, and the list is then rebound to a new adapter.
                        arrList.remove(listPos);
                        setUpList(arrList);   // the adapter may still show an earlier load
                    } else {
                        MyApplication.popErrorMsg("", "" + jSon.getString("message"), getContext());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    MyApplication.popErrorMsg(getResources().getString(R.string.Error), "" + e, getContext());
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                Log.e("TAG", "onFailure: " + t.toString());
            }
        });
    }

    /**
     * Copies one visit's JSON into a GeSchedModel2. A missing or mistyped required field returns
     * null, which the callers drop. A null jobj returns an empty model with defaults.
     */
    private GeSchedModel2 parseReq(JSONObject jobj, boolean isSchdule, boolean isRecurnt) {
        GeSchedModel2 geSchedModel = new GeSchedModel2();

        if (jobj != null) {
            try {
                geSchedModel.setUserId(jobj.getInt("Userid"));
                geSchedModel.setUserName(jobj.getString("UserName"));
                geSchedModel.setUserprofilepic(jobj.getString("Userprofilepic"));
                geSchedModel.setJobId(jobj.getInt("JobId"));
                geSchedModel.setAvailableFromDate(jobj.getString("AvailableFromDate"));
                geSchedModel.setAvailableToDate(jobj.getString("AvailableToDate"));
                geSchedModel.setServiceName(jobj.getString("ServiceName"));
                // The only field whose failure is tolerated: the rate stays unset and parsing
                // continues.
                try {
                    geSchedModel.setRatePerHour(
                            jobj.getString("RatePerHour")
                    );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                geSchedModel.setJobDesc(jobj.getString("JobDesc"));
                geSchedModel.setJobAddress(jobj.getString("JobAddress"));
                geSchedModel.setJobLat(jobj.getString("JobLat"));
                geSchedModel.setJobLong(jobj.getString("JobLong"));
                geSchedModel.setUserAddress(jobj.getString("UserAddress"));
                geSchedModel.setReward(jobj.getString("Reward"));
                geSchedModel.setMaidId(jobj.getInt("MaidId"));
                geSchedModel.setChekInStatus(jobj.getBoolean("ChekInStatus"));
                geSchedModel.setCheckOut(jobj.getBoolean("CheckOut"));
                geSchedModel.setPaymentStatus(jobj.getBoolean("PaymentStatus"));
                geSchedModel.setRescheduled(jobj.getBoolean("IsRescheduled"));
                geSchedModel.setRescheduledUserId(jobj.getInt("IsRescheduledUserId"));
                geSchedModel.setIsRescheduledFromTime(jobj.getString("IsRescheduledFromTime"));
                geSchedModel.setIsRescheduledToTime(jobj.getString("IsRescheduledToTime"));
                // The flags come from the caller, not from the JSON.
                geSchedModel.setSchdule(isSchdule);
                geSchedModel.setRecurrent(isRecurnt);

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return geSchedModel;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
    private void callPaymentUpdateApi() {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        // Uses lastClickedjob against the current arrList, which the one-minute refresh may have
        // rebuilt since the payment screen opened.
        Call<UpdateStatusResponse> call = apiInterface.Payment_Update_Job(arrList.get(lastClickedjob).getJobId() + "");
        call.enqueue(new Callback<UpdateStatusResponse>() {
            @Override
            public void onResponse(Call<UpdateStatusResponse> call, Response<UpdateStatusResponse> response) {
                MyApplication.dismisAlrtDialog();
                try {
                    // A null body throws here, and the catch only prints it, so neither the toast
                    // nor an error popup appears.
                    if (response.body().getMessage().equals("success")) {
                        Toast.makeText(getContext(), R.string.success, Toast.LENGTH_SHORT).show();
                        // Resets the count and reloads quietly so the paid row shows its new
                        // state.
                        saveListSize = 0;
                        GetOngoing_ScheduledVisit(false);
                    } else {
                        MyApplication.popErrorMsg("", "" + response.body().getMessage(), getContext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<UpdateStatusResponse> call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), getContext());
            }
        });
    }
}
