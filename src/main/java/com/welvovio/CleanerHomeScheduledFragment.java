/*
 * Shows the logged-in user's ongoing visits, scheduled visits and bid invites in one vertical
 * list, fetched from the server on create, on start, every five seconds while started, after a
 * successful reschedule and after a payment update. Each fetch turns the Retrofit body back into
 * JSON through Gson, parses three arrays into GeSchedModel2 rows, reverses the combined list and
 * builds a new adapter. The row callbacks open profile, chat, reschedule, check-in, bid or payment
 * screens, chosen by the row flags and the stored role id. The fields arrList, saveListSize,
 * lastClickedjob and runnable carry state between these paths, and userid must be read from
 * preferences before any fetch parses it.
 */
package com.welvovio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each successful fetch rebuilds the list and its adapter as a whole; nothing is updated row by
 * row.
 */
public class CleanerHomeScheduledFragment extends CustomFragment {
    private RecyclerView reclView;
    /**
     * Replaced by a new list on each fetch; the adapter callbacks index into the list handed to
     * setUpList, while CancelVisit and callPaymentUpdateApi read this field.
     */
    private ArrayList<GeSchedModel2> arrList;
    /**
     * Set inside the polling task the first time it runs, so onPause and onDestroy can remove it
     * by reference.
     */
    private Runnable runnable;
    /**
     * Kept as the stored string and compared as text against row ids to tell which party in a row
     * is the other one.
     */
    String userid;

    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell which screen
     * returned.
     */
    private final int paymentRequestCode = 200;
    private final int ReSheduleReqCode = 101;
    private ScheduAdpter scheduAdpter;
    private final int ReCurrentReqCode = 102;

    /**
     * Size of the last list shown; reset to 0 in onStart and after a payment update so the next
     * response counts as a new list.
     */
    private int saveListSize = 0;
    /**
     * Created with the fragment, so the polling task and its fetches start on that thread's
     * looper.
     */
    private Handler handler = new Handler();
    /**
     * Poll interval in milliseconds: 5000 gives one fetch every five seconds.
     */
    private int delay = 5000;

    /**
     * Position in arrList of the row whose payment screen was opened; callPaymentUpdateApi reads
     * it when the payment result comes back.
     */
    private int lastClickedjob = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate first, because setUpView looks up the RecyclerView inside this view.
        View view = inflater.inflate(R.layout.fragment_cleaner_home_scheduled, container, false);
        initViews(view);
        setUpView(view);


        // The id comes from the private preferences file, with an empty string when nothing is
        // stored.
        SharedPreferences MyPref = getActivity().getSharedPreferences("myfile", Context.MODE_PRIVATE);
        userid = MyPref.getString("user_id", "");


        // Only this first load shows a progress dialog; later loads from onStart and polling run
        // silently.
        GetOngoing_ScheduledVisit(true);



        return view;
    }





    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        // Forget the last size so the fetch below is handled as a fresh list.
        saveListSize = 0;

        GetOngoing_ScheduledVisit(false);

        // Poll the visit list every `delay` ms while the fragment is started
        handler.postDelayed(new Runnable() {
            public void run() {
                // When offline the fetch is skipped but the task still reposts itself, so polling
                // resumes once the connection returns.
                if (MyApplication.isConnectingToInternet(getContext())) {
                    GetOngoing_ScheduledVisit(false);
                }
                runnable = this;
                handler.postDelayed(runnable, delay);
            }
        }, delay);
        super.onStart();
    }

    @Override
    public void onPause() {
        // Stops polling while the fragment is not visible; removeMessages(0) also clears any
        // message with what 0 posted to this handler.
        handler.removeCallbacks(runnable);
        handler.removeMessages(0);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Fetches the visit lists and rebuilds the adapter; isShowProgress decides both whether a
     * dialog is shown and whether a failure is reported to the user.
     */
    private void GetOngoing_ScheduledVisit(final boolean isShowProgress) {
        if (isShowProgress) {
            MyApplication.showAlrtDialg(getContext(), "");
        }
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        // The stored id is parsed to an int for the request; the second argument is passed as an
        // empty string.
        Call call = apiInterface.getGetOngoing_ScheduledVisits(Integer.parseInt(userid),"");
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Dismissed on every response, including silent polls that showed no dialog.
                MyApplication.dismisAlrtDialog();
                try {
                    // Gson re-serialises the already parsed body so org.json can walk it by key; a
                    // missing "data" object or array throws and lands in the catch below, leaving
                    // the shown adapter as it was.
                    JSONObject json = new JSONObject(new Gson().toJson(response.body()));
                    JSONArray jsonarrDataOnGoingVisits = new JSONArray();


                    arrList = new ArrayList<GeSchedModel2>();

                    jsonarrDataOnGoingVisits = json.getJSONObject("data").getJSONArray("OnGoingVisits");

                    // Rows from all three arrays are parsed with isSchdule true and isRecurnt
                    // false, so every row is marked scheduled and not recurrent.
                    for (int i = 0; i < jsonarrDataOnGoingVisits.length(); i++) {
                        GeSchedModel2 data = parseReq(jsonarrDataOnGoingVisits.getJSONObject(i), true,false);
                        if (data != null) {
                            arrList.add(data);
                        }
                    }

                    JSONArray jsonarrDataSchduledVisits = json.getJSONObject("data").getJSONArray("schduledVisits");
                    for (int i = 0; i < jsonarrDataSchduledVisits.length(); i++) {
                        GeSchedModel2 data = parseReq(jsonarrDataSchduledVisits.getJSONObject(i), true,false);
                        if (data != null) {
                            arrList.add(data);
                        }
                    }

                    JSONArray jsonBidInvites_Jobs_Visits = json.getJSONObject("data").getJSONArray("BidInvites_Jobs_Visits");
                    for (int i = 0; i < jsonBidInvites_Jobs_Visits.length(); i++) {
                        GeSchedModel2 data = parseReq(jsonBidInvites_Jobs_Visits.getJSONObject(i), true,false);
                        // Marks the row so onCheckIn sends a cleaner to the invitation screen
                        // instead of check-in.
                        data.setBidInvite(true);
                        if (data != null) {
                            arrList.add(data);
                        }
                    }

                    // Reversing flips the combined order: ongoing [A], scheduled [B, C] and
                    // invites [D] are shown as D, C, B, A.
                    Collections.reverse(arrList);

                    // Both branches rebuild the adapter; the size comparison only decides when
                    // saveListSize is updated.
                    if (arrList.size() > 0) {
                        if (arrList.size() != saveListSize) {

                            saveListSize = arrList.size();
                            setUpList(arrList);

                        }else {
                            try {

                                setUpList(arrList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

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
                if(isShowProgress){
                    MyApplication.popErrorMsg("", "" + t.toString(), getContext());
                }
            }
        });
    }

    /**
     * Builds a fresh adapter on every call and replaces the old one; each callback's pos indexes
     * into the list passed here.
     */
    private void setUpList(final ArrayList<GeSchedModel2> arrList) {
        scheduAdpter = new ScheduAdpter(getContext(), arrList, new ScheduAdpter.ClickListener() {
            @Override
            public void onName(RecyclerView.ViewHolder holder, int pos) {

                // Profile opens only when online; otherwise noNetConnection reports it.
                if (MyApplication.isConnectingToInternet(getContext())) {
                    int userid_prf = arrList.get(pos).getUserId();
                    boolean isFrmOtherPrfile = true;
                    // If the row's Userid is the logged-in user, the profile shown is the maid's,
                    // so the other party is opened: userid "7" with Userid 7 and MaidId 12 opens
                    // profile 12.
                    if (("" + arrList.get(pos).getUserId()).equals(userid)) {
                        userid_prf = arrList.get(pos).getMaidId();
                    }
                    startActivity( new Intent(getContext(), ProfileActivity.class).putExtra(StaticData.isFrmOtherPrfile, isFrmOtherPrfile).putExtra(StaticData.FromUserID, userid_prf));

                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                } else {
                    noNetConnection();
                }

            }

            @Override
            public void onRecurrent(RecyclerView.ViewHolder holder, int pos) {
                if (MyApplication.isConnectingToInternet(getContext())) {

                    Intent intent = new Intent(getContext(), Rschudle_RecurrntActivty.class);
                    // The whole row model goes along with its job id, and the result arrives under
                    // ReCurrentReqCode.
                    intent.putExtra(StaticData.JOBID, arrList.get(pos).getJobId());
                    intent.putExtra(StaticData.POJO, arrList.get(pos));
                    intent.putExtra(StaticData.isfrmRecurrnt, true);
                    startActivityForResult(intent, ReCurrentReqCode);
                    getActivity().overridePendingTransition(0, 0);
                } else {
                    noNetConnection();
                }

            }

            @Override
            public void onCheckIn(RecyclerView.ViewHolder holder, int pos) {

                // The role id is read from the stored login on each tap; role 3 and role 2 take
                // different paths and any other role does nothing.
                if (MyApplication.readLoginDetail().getData().getRoleId() == 3) {


                    // Bid invites open the invitation screen with the maid as sender and the user
                    // as recipient, plus the proposed time window.
                    if (arrList.get(pos).isBidInvite()) {
                        Intent intent = new Intent(getActivity(), BidOnJobMaid.class);
                        intent.putExtra(StaticData.isInvation, true);
                        intent.putExtra(StaticData.strMsgBody, "Visit request");
                        intent.putExtra(StaticData.isFromPush, true);

                        intent.putExtra(StaticData.JOBID, "" + arrList.get(pos).getJobId());
                        intent.putExtra(StaticData.FromUserID, "" + arrList.get(pos).getMaidId());
                        intent.putExtra(StaticData.ToUserID, "" + arrList.get(pos).getUserId());

                        intent.putExtra(StaticData.FrmTime, arrList.get(pos).getIsRescheduledFromTime());
                        intent.putExtra(StaticData.ToTime, arrList.get(pos).getIsRescheduledToTime());
                        startActivity(intent);
                    } else {
                        // A pending reschedule made by someone else is answered first: rescheduled
                        // by 12 while userid is "7" compares "12" with "7", differs and opens the
                        // reschedule reply; a reschedule by the user themselves falls through to
                        // check-in.
                        if (arrList.get(pos).isRescheduled() && !("" + arrList.get(pos).isRescheduledUserId()).equals("" + userid)) {
                            Intent intent = new Intent(getActivity(), BidOnJobMaid.class);
                            intent.putExtra(StaticData.isReschedule, true);
                            intent.putExtra(StaticData.FrmTime, arrList.get(pos).getIsRescheduledFromTime());
                            intent.putExtra(StaticData.ToTime, arrList.get(pos).getIsRescheduledToTime());
                            intent.putExtra(StaticData.strMsgBody, "rescheduled a job");
                            intent.putExtra(StaticData.isFromPush, true);
                            intent.putExtra(StaticData.JOBID, "" + arrList.get(pos).getJobId());
                            intent.putExtra(StaticData.FromUserID, "" + arrList.get(pos).getMaidId());
                            intent.putExtra(StaticData.ToUserID, "" + arrList.get(pos).getUserId());
                            startActivity(intent);
                        } else {
                            // Recurrent rows take no action here; since the fetch loops pass false
                            // for recurrence, fetched rows reach the check-in branch.
                            if (!arrList.get(pos).isRecurrent()) {
                                if (!arrList.get(pos).isCheckOut()) {
                                    if (MyApplication.isConnectingToInternet(getContext())) {
                                        try {
                                            // Polling is stopped before leaving for check-in;
                                            // onStart posts it again when the fragment is shown
                                            // again.
                                            handler.removeCallbacks(runnable);
                                            handler.removeMessages(0);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Intent intent = new Intent(getContext(), CheckInActivity.class);
                                        intent.putExtra(StaticData.JOBID, arrList.get(pos).getJobId());
                                        intent.putExtra(StaticData.POJO, arrList.get(pos));
                                        intent.putExtra(StaticData.isfrmRecurrnt, true);
                                        startActivity(intent);
                                        getActivity().overridePendingTransition(0, 0);
                                    } else {
                                        noNetConnection();
                                    }
                                } else {
                                    // A row that is already checked out only shows a toast.
                                    Toast.makeText(getActivity(), R.string.job_completed, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                } else if (MyApplication.readLoginDetail().getData().getRoleId() == 2) {

                    // Same reschedule test as for role 3, but with sender and recipient swapped:
                    // FromUserID is the row's Userid and ToUserID its MaidId.
                    if (arrList.get(pos).isRescheduled() && !("" + arrList.get(pos).isRescheduledUserId()).equals("" + userid)) {
                        Intent intent = new Intent(getActivity(), BidOnJobMaid.class);
                        intent.putExtra(StaticData.isReschedule, true);
                        intent.putExtra(StaticData.FrmTime, arrList.get(pos).getIsRescheduledFromTime());
                        intent.putExtra(StaticData.ToTime, arrList.get(pos).getIsRescheduledToTime());
                        intent.putExtra(StaticData.strMsgBody, "rescheduled a job");
                        intent.putExtra(StaticData.isFromPush, true);
                        intent.putExtra(StaticData.JOBID, "" + arrList.get(pos).getJobId());
                        intent.putExtra(StaticData.FromUserID, "" + arrList.get(pos).getUserId());
                        intent.putExtra(StaticData.ToUserID, "" + arrList.get(pos).getMaidId());
                        startActivity(intent);
                    } else {
                        // Payment is offered only for an unpaid row that is checked out or
                        // recurrent; any other row does nothing for this role.
                        if (!arrList.get(pos).isPaymentStatus() && (arrList.get(pos).isCheckOut() || arrList.get(pos).isRecurrent())) {
                            lastClickedjob = pos;
                            // The flag is set true before launch; onActivityResult calls the
                            // update API only if the stored flag reads false when the result comes
                            // back.
                            MyApplication.setStatus(StaticData.isPymDone, true);
                            Intent intent = new Intent(getContext(), PaymentActivity.class);
                            // The amount passed is the row's RatePerHour string.
                            intent.putExtra("Amount", arrList.get(pos).getRatePerHour());
                            intent.putExtra("hostId", "" + userid);
                            intent.putExtra("cleanerId", "" + arrList.get(pos).getMaidId());
                            intent.putExtra("jobId", "" + arrList.get(pos).getJobId());
                            intent.putExtra(StaticData.isFromCreateJob, true);
                            startActivityForResult(intent, paymentRequestCode);
                        }


                    }
                }
            }

            @Override
            public void onChat(RecyclerView.ViewHolder holder, int pos) {
                if (MyApplication.isConnectingToInternet(getActivity())) {
                    startActivity(new Intent(getContext(), ChatDetail.class).putExtra(StaticData.POJO, arrList.get(pos)).putExtra(StaticData.isFrmMaid, true));
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    noNetConnection();
                }

            }

            @Override
            public void onCancel(RecyclerView.ViewHolder holder, int pos) {
                // Cancelling goes through a confirmation dialog, which carries the job id and list
                // position to CancelVisit.
                popUPAllert(arrList.get(pos).getJobId(), pos);
            }

            @Override
            public void onReshdule(RecyclerView.ViewHolder holder, int pos) {

                // When offline this tap does nothing, with no message.
                if (MyApplication.isConnectingToInternet(getActivity())) {


                    Intent intent = new Intent(getContext(), Rschudle_RecurrntActivty.class);
                    intent.putExtra(StaticData.JOBID, arrList.get(pos).getJobId());
                    intent.putExtra(StaticData.POJO, arrList.get(pos));
                    intent.putExtra(StaticData.isfrmSchedl, true);
                    startActivityForResult(intent, ReSheduleReqCode);
                    getActivity().overridePendingTransition(0, 0);
                }

            }
        });

        // Swapping in the new adapter replaces every row the old one showed.
        reclView.setAdapter(scheduAdpter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the reschedule screen triggers a reload, and only while online,
        // with the progress dialog.
        if (requestCode == ReSheduleReqCode && resultCode == Activity.RESULT_OK) {

            if (MyApplication.isConnectingToInternet(getContext())) {
                GetOngoing_ScheduledVisit(true);
            }

        }
        // The payment branch ignores resultCode and relies only on the stored isPymDone flag.
        if (requestCode == paymentRequestCode) {
            if (!MyApplication.getStatus(StaticData.isPymDone)) {
                callPaymentUpdateApi();
            }

        }
    }

    /**
     * Confirmation dialog for cancelling a visit; OK closes it and cancels when online, the other
     * button only closes it.
     */
    private void popUPAllert(final int jobID, final int listPos) {
        final Dialog dialog = new Dialog(getContext(), R.style.MyDialogThemeBlack);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custm_dialog);

        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);


        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if (MyApplication.isConnectingToInternet(getContext())) {
                    CancelVisit(jobID, listPos);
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
     * Cancels the job on the server and, on a "success" message, removes the row at pos from
     * arrList and rebuilds the adapter.
     */
    public void CancelVisit(int jobID, final int pos) {
        Log.e("", "");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        Call call = apiInterface.getCancelVisit(jobID, "false");
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Dismissed even though this path shows no progress dialog of its own.
                MyApplication.dismisAlrtDialog();
                try {
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                    String message = jsonObject.getString("message");

                    // The message is compared without regard to case, so "Success" also counts.
                    if (message.equalsIgnoreCase("success")) {
                        MyApplication.ShowMassage(getActivity(), getResources().getString(R.string.Success));
                        arrList.remove(pos);
                        setUpList(arrList);   // the adapter may still show an earlier load
                    } else {
                        MyApplication.popErrorMsg("", "" + jsonObject.getString("message"), getContext());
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
     * Copies JSON fields into a new model in order; the first missing or mistyped key stops the
     * copying, but the partly filled model is still returned and is never null, e.g. a missing
     * "JobAddress" keeps JobDesc but leaves address, coordinates, flags and reward unset.
     */
    private GeSchedModel2 parseReq(JSONObject json, boolean isSchdule, boolean isRecurnt) {
        GeSchedModel2 data = new GeSchedModel2();
        if (json != null) {
            try {

                data.setUserId(json.getInt("Userid"));
                data.setUserName(json.getString("UserName"));
                data.setUserprofilepic(json.getString("Userprofilepic"));
                data.setJobId(json.getInt("JobId"));
                data.setAvailableFromDate(json.getString("AvailableFromDate"));
                data.setAvailableToDate(json.getString("AvailableToDate"));
                data.setServiceName(json.getString("ServiceName"));
                // RatePerHour has its own try, so a missing rate does not stop the fields after
                // it.
                try {

                    data.setRatePerHour(json.getString("RatePerHour"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                data.setJobDesc(json.getString("JobDesc"));
                data.setJobAddress(json.getString("JobAddress"));
                data.setJobLat(json.getString("JobLat"));
                data.setJobLong(json.getString("JobLong"));
                data.setUserAddress(json.getString("UserAddress"));
                data.setMaidId(json.getInt("MaidId"));
                data.setChekInStatus(json.getBoolean("ChekInStatus"));
                data.setCheckOut(json.getBoolean("CheckOut"));
                data.setPaymentStatus(json.getBoolean("PaymentStatus"));
                data.setRescheduled(json.getBoolean("IsRescheduled"));
                data.setRescheduledUserId(json.getInt("IsRescheduledUserId"));
                data.setIsRescheduledFromTime(json.getString("IsRescheduledFromTime"));
                data.setIsRescheduledToTime(json.getString("IsRescheduledToTime"));
                // These two flags come from the caller's arguments, not from the JSON.
                data.setSchdule(isSchdule);
                data.setRecurrent(isRecurnt);

                data.setReward(json.getString("Reward"));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return data;
    }


    private void setUpView(View view) {
        reclView = view.findViewById(R.id.reclView);
        // Vertical and not reversed, so rows appear in the order setUpList receives them.
        reclView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * Marks the job at lastClickedjob as paid on the server; on "success" it resets saveListSize
     * and reloads silently, otherwise it shows the server message.
     */
    private void callPaymentUpdateApi() {
            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
            Call<UpdateStatusResponse> call = apiInterface.Payment_Update_Job("" + arrList.get(lastClickedjob).getJobId());
            call.enqueue(new Callback<UpdateStatusResponse>() {
                @Override
                public void onResponse(Call<UpdateStatusResponse> call, Response<UpdateStatusResponse> response) {
                    MyApplication.dismisAlrtDialog();
                    try {
                        // The message must match "success" exactly, unlike CancelVisit's
                        // case-insensitive check.
                        if (response.body().getMessage().equals("success")) {
                            Toast.makeText(getContext(), R.string.success, Toast.LENGTH_SHORT).show();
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
                    // Network failures are always reported, unlike silent list polls.
                    MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), getContext());
                }
            });
    }

    /**
     * Left empty; setUpView does the view lookup.
     */
    private void initViews(View view) {}

}
