/*
 * Serves as the home screen for a user with the maid role. On create it either loads ongoing
 * visits at once, when DataManager already holds a location, or first gets location permission and
 * a fix, asking to turn on GPS through the Play services settings dialog when needed. Ongoing
 * visits fill the RecyclerView through ScheduAdpter. When there are none, a job search built from
 * the stored login's first availability entry and its service list fills the same view through
 * HomeMaidAdpter, or opens SearchJob when nothing matches. The drawer links to other screens and
 * to logout. The field arrList is shared by the visit load and by cancellation, which removes
 * entries by position.
 */
package com.welvovio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.welvovio.adapter.HomeMaidAdpter;
import com.welvovio.adapter.ScheduAdpter;
import com.welvovio.custom.CustomActivity;
import com.welvovio.model.GeSchedModel2;
import com.welvovio.model.HomeMaidModel;
import com.welvovio.model.LoginModel;
import com.welvovio.utils.Commons;
import com.welvovio.utils.DataManager;
import com.welvovio.utils.LocationProvider2;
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
 * Registered as the connection callbacks of the GoogleApiClient built in enableGPS; its own
 * callback methods at the end of the class do nothing.
 */
public class MainActivityMaid extends CustomActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    DrawerLayout drawerLayout;
    RelativeLayout content_frame;
    ImageView img_sidemenu, img_close, img_edit;
    TextView tv_trnshistry, tv_notifications, tv_customer_support, tv_scrh_job, tv_sch_job, tv_title, tv_search, tv_search_new;
    TextView tv_profile, user_name, tv_logout, tv_age;
    ProgressBar prg_bar;
    ImageView profile_pic;
    ActionBarDrawerToggle mDrawerToggle;
    /**
     * Scale last applied through ScaleAnimation on old platforms, so the next zero-length
     * animation starts from where the previous one left the content.
     */
    float lastScale = 1.0f;
    RecyclerView reclView;
    LinearLayout liner_btn;
    private LocationManager locationManager;
    private LocationProvider2 mLocationProvider;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 11500;
    private GoogleApiClient googleApiClient;
    /**
     * Request code for the location settings resolution dialog, matched in onActivityResult.
     */
    static final int REQUEST_LOCATION = 1809;
    /**
     * Time of the last back press and the window in milliseconds for a second press to exit;
     * static, so the timestamp is shared by every instance of this activity.
     */
    private static long back_pressed_time, PERIOD = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_maid);
        // Views must be bound before any load starts, because the network callbacks write into
        // reclView and liner_btn.
        setUpView();

        if (MyApplication.isConnectingToInternet(THIS)) {
            // A location stored earlier in DataManager lets the screen skip the permission and GPS
            // steps and load visits directly.
            if (DataManager.getInstance().isLatLang()) {
                GetOngoing_ScheduledVisit(true);
            } else {
                checkGPSPermission();
            }
        } else {
            noNetConnection();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        // Drops queued callbacks and messages with what 0 from the shared handler so nothing it
        // holds runs while the activity is paused.
        handler.removeCallbacks(runnable);
        handler.removeMessages(0);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Ongoing visits from the latest response; the ScheduAdpter built in setUpList is given this
     * same list, so CancelVisit removing an entry here is what the adapter then shows.
     */
    ArrayList<GeSchedModel2> arrList;

    /**
     * Loads the logged-in user's visits. isShowPogress controls both the progress dialog and
     * whether a failure is shown to the user. The body is serialized back to JSON with Gson and
     * read with org.json, so any missing key throws and ends in the outer catch, with nothing
     * shown.
     */
    private void GetOngoing_ScheduledVisit(boolean isShowPogress) {
        if (isShowPogress) {
            MyApplication.showAlrtDialg(THIS, "");
        }
        apiInterface.getGetOngoing_ScheduledVisits(MyApplication.readLoginDetail().getData().getUserId(), "").enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                MyApplication.dismisAlrtDialog();
                try {
                    JSONObject jObj = new JSONObject(new Gson().toJson(response.body()));
                    // Scheduled and past visits are not listed, but the response must contain them
                    jObj.getJSONObject("data").getJSONArray("schduledVisits");
                    arrList = new ArrayList<>();
                    // Only ongoing visits are turned into models; each entry is marked as not
                    // scheduled.
                    JSONArray ongoingVisits = jObj.getJSONObject("data").getJSONArray("OnGoingVisits");
                    for (int j = 0; j < ongoingVisits.length(); j++) {
                        // parseReq returns a model for every entry, partly filled when a key is
                        // missing, so each entry reaches the list.
                        GeSchedModel2 geSchedModel2Item = parseReq(ongoingVisits.getJSONObject(j), false);
                        if (geSchedModel2Item != null) {
                            arrList.add(geSchedModel2Item);
                        }
                    }
                    jObj.getJSONObject("data").getJSONArray("PastVisits");
                    if (arrList.size() > 0) {
                        // The list is rebuilt on every response, also when the number of ongoing
                        // visits is unchanged, so the adapter holds the list that cancel removes
                        // from.
                        if (arrList.size() != saveListSize) {
                            // saveListSize keeps the count of the last non-empty list.
                            saveListSize = arrList.size();
                        }
                        setUpList(arrList);
                    } else {
                        // With no ongoing visits, the search uses the first availability entry of
                        // the stored login; if that list is empty, get(0) throws and the outer
                        // catch ends the load silently.
                        String fromTime = MyApplication.readLoginDetail().getData().getListUserAvailability().get(0).getAvailablefromTime();
                        String toTime = MyApplication.readLoginDetail().getData().getListUserAvailability().get(0).getAvailableToTime();
                        String dailyRate = MyApplication.readLoginDetail().getData().getListUserAvailability().get(0).getDailyRate();
                        // Joins service names with ", " and no trailing separator: for ["Cooking",
                        // "Cleaning"], i is 0, then 1 equals the size, so the result is "Cooking,
                        // Cleaning".
                        StringBuilder sbService = new StringBuilder();
                        try {
                            for (int i = 0; i < MyApplication.readLoginDetail().getData().getListUserService().size(); i++) {
                                sbService.append(MyApplication.readLoginDetail().getData().getListUserService().get(i).getServiceName());
                                if (i + 1 != MyApplication.readLoginDetail().getData().getListUserService().size()) {
                                    sbService.append(", ");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // GetJob shows its own progress dialog and replaces the list contents
                            // with job results.
                            GetJob(sbService, fromTime, toTime, dailyRate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                // Failures of a silent refresh are not reported; the dialog is dismissed either
                // way.
                if (isShowPogress) {
                    MyApplication.popErrorMsg("", "" + t.toString(), THIS);
                }
            }
        });
    }

    /**
     * Copies the fields of one visit object into a model. getInt and getString throw on a missing
     * key, so the outer catch stops at the first missing field and leaves later fields unset.
     * RatePerHour has its own catch, so its absence does not stop the fields after it. A null
     * object yields an empty model rather than null.
     */
    private GeSchedModel2 parseReq(JSONObject postObj, boolean isSchdule) {
        GeSchedModel2 geSchedModelItem = new GeSchedModel2();
        if (postObj != null) {
            try {
                geSchedModelItem.setUserId(postObj.getInt("Userid"));
                geSchedModelItem.setUserName(postObj.getString("UserName"));
                geSchedModelItem.setUserprofilepic(postObj.getString("Userprofilepic"));
                geSchedModelItem.setJobId(postObj.getInt("JobId"));
                geSchedModelItem.setAvailableFromDate(postObj.getString("AvailableFromDate"));
                geSchedModelItem.setAvailableToDate(postObj.getString("AvailableToDate"));
                geSchedModelItem.setServiceName(postObj.getString("ServiceName"));

                try {
                    geSchedModelItem.setRatePerHour(postObj.getString("RatePerHour"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                geSchedModelItem.setJobDesc(postObj.getString("JobDesc"));
                geSchedModelItem.setJobAddress(postObj.getString("JobAddress"));
                geSchedModelItem.setJobLat(postObj.getString("JobLat"));
                geSchedModelItem.setJobLong(postObj.getString("JobLong"));
                geSchedModelItem.setUserAddress(postObj.getString("UserAddress"));
                geSchedModelItem.setReward(postObj.getString("Reward"));
                geSchedModelItem.setMaidId(postObj.getInt("MaidId"));
                geSchedModelItem.setSchdule(isSchdule);
                // Every parsed visit is non-recurrent, so the recurrent check in onCheckIn always
                // lets these items through.
                geSchedModelItem.setRecurrent(false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return geSchedModelItem;
    }

    /**
     * Builds a new ScheduAdpter for the given list on each call. Every callback reads the tapped
     * item by position from arList, so positions must match the list the adapter shows.
     */
    private void setUpList(final ArrayList<GeSchedModel2> arList) {
        scheduAdpter = new ScheduAdpter(THIS, arList, new ScheduAdpter.ClickListener() {
            @Override
            public void onName(RecyclerView.ViewHolder viewHolder, int pos) {
                if (MyApplication.isConnectingToInternet(THIS)) {
                    int userid_prf = arList.get(pos).getUserId();
                    // When the visit's user is the logged-in user, the profile opened is the
                    // maid's instead: a visit with user id 42 seen by user 42 opens the profile
                    // for its MaidId.
                    if (arList.get(pos).getUserId().equals(MyApplication.readLoginDetail().getData().getUserId())) {
                        userid_prf = arList.get(pos).getMaidId();
                    }
                    startActivity(new Intent(THIS, ProfileActivity.class).putExtra(StaticData.isFrmOtherPrfile, true).putExtra(StaticData.FromUserID, userid_prf
                    ));
                    THIS.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    noNetConnection();
                }
            }

            @Override
            public void onCheckIn(RecyclerView.ViewHolder viewHolder, int pos) {
                // Check-in is offered only to role 3; for any other role the tap does nothing.
                if (MyApplication.readLoginDetail().getData().getRoleId() == 3) {
                    if (!arList.get(pos).isRecurrent()) {
                        if (MyApplication.isConnectingToInternet(THIS)) {
                            Intent mIntent = new Intent(THIS, CheckInActivity.class);
                            // CheckInActivity receives the job id, the whole visit model and the
                            // isfrmRecurrnt flag set to true.
                            mIntent.putExtra(StaticData.JOBID, arList.get(pos).getJobId());
                            mIntent.putExtra(StaticData.POJO, arList.get(pos));
                            mIntent.putExtra(StaticData.isfrmRecurrnt, true);
                            startActivity(mIntent);
                            overridePendingTransition(0, 0);
                        } else {
                            noNetConnection();
                        }
                    }
                }
            }

            @Override
            public void onReshdule(RecyclerView.ViewHolder viewHolder, int pos) {
                if (MyApplication.isConnectingToInternet(THIS)) {
                    Intent mIntent = new Intent(THIS, Rschudle_RecurrntActivty.class);
                    mIntent.putExtra(StaticData.isfrmSchedl, true);
                    mIntent.putExtra(StaticData.POJO, arList.get(pos));
                    mIntent.putExtra(StaticData.JOBID, arList.get(pos).getJobId());
                    // Result code 101 is matched in onActivityResult, where a successful
                    // reschedule reloads the visits.
                    startActivityForResult(mIntent, 101);
                    overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onCancel(RecyclerView.ViewHolder viewHolder, int pos) {
                // The job id and position are captured at tap time and passed through the
                // confirmation dialog to CancelVisit.
                int jobID = arList.get(pos).getJobId();
                popUPAllert(jobID, pos);
            }

            @Override
            public void onRecurrent(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onChat(RecyclerView.ViewHolder viewHolder, int pos) {
                startActivity(new Intent(THIS, ChatDetail.class).putExtra(StaticData.POJO, arList.get(pos)).putExtra(StaticData.isFrmMaid, true));
                THIS.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        reclView.setAdapter(scheduAdpter);
    }

    /**
     * Asks for confirmation in the shared custm_dialog layout. OK dismisses the dialog, checks the
     * network again and cancels the visit; Cancel only dismisses it. The dialog can also be closed
     * with back.
     */
    private void popUPAllert(final int jobID, final int listPos) {
        final Dialog dialog = new Dialog(THIS, R.style.MyDialogThemeBlack);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custm_dialog);
        final TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        final TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (MyApplication.isConnectingToInternet(THIS)) {
                    CancelVisit(jobID, listPos);
                } else {
                    noNetConnection();
                }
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

    /**
     * Sends the cancel request for jobID with the flag "true". On a "success" message, listPos is
     * removed from arrList and scheduAdpter is notified; the position is the one captured at tap
     * time, so it refers to the list as it stood then.
     */
    public void CancelVisit(int jobID, final int listPos) {
        Log.e("", "");
        apiInterface.getCancelVisit(jobID, "true").enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                MyApplication.dismisAlrtDialog();
                try {
                    String strDetail = new Gson().toJson(response.body());
                    JSONObject jObj = new JSONObject(strDetail);
                    // The server's message is compared case-insensitively to "success"; any other
                    // text is shown to the user as the error.
                    if (jObj.getString("message").equalsIgnoreCase("success")) {
                        MyApplication.ShowMassage(THIS, getResources().getString(R.string.Success));
                        arrList.remove(listPos);
                        scheduAdpter.notifyDataSetChanged();
                    } else {
                        MyApplication.popErrorMsg("", "" + jObj.getString("message"), THIS);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyApplication.popErrorMsg("Error", "" + e, THIS);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                Log.e("TAG", "onFailure: " + t.toString());
            }
        });
    }

    private boolean isFisrtt = true;
    int saveListSize = 0;

    /**
     * Searches for jobs that match the maid's availability window, joined services and rate,
     * within the radius from the first availability entry, around the latitude and longitude
     * stored in the login. radius stays null when the entry cannot be read and is converted by
     * Commons.strToDouble.
     */
    private void GetJob(StringBuilder sbService, String frmMixTime, String toMixTime, String rate) {
        String radius = null;
        try {
            radius = MyApplication.readLoginDetail().getData().getListUserAvailability().get(0).getDistance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (radius == null) {

        } else if (radius.equals("0.00")) {

        }
        MyApplication.showAlrtDialg(THIS, "");
        apiInterface.getGetJobSearches(MyApplication.readLoginDetail().getData().getUserId(), frmMixTime, toMixTime, sbService.toString(), rate, Commons.strToDouble(radius), "" + MyApplication.readLoginDetail().getData().getUserLatitude(), "" + MyApplication.readLoginDetail().getData().getUserLongitude()).enqueue(new Callback<HomeMaidModel>() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    MyApplication.dismisAlrtDialog();
                    String strRes = new Gson().toJson(response.body());
                    // The body is serialized and re-parsed with Gson into HomeMaidModel to read
                    // its data list.
                    HomeMaidModel homeMaidModelPojo = new Gson().fromJson(strRes, HomeMaidModel.class);
                    ArrayList<HomeMaidModel.Datum> arList = homeMaidModelPojo.getData();
                    if (arList != null) {
                        // Reverses the server order, so the last job returned is shown first.
                        Collections.reverse(arList);
                    }
                    // Jobs found: the list is shown and the button area hidden; none found: the
                    // list is hidden, the buttons shown, and SearchJob opens with isShowPop set.
                    if (arList != null && arList.size() > 0) {
                        reclView.setVisibility(View.VISIBLE);
                        liner_btn.setVisibility(View.GONE);
                        setUpListJOb(arList);
                    } else {
                        reclView.setVisibility(View.GONE);
                        liner_btn.setVisibility(View.VISIBLE);
                        startActivity(new Intent(THIS, SearchJob.class).putExtra(StaticData.isShowPop, true));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or UI failure shows the raw response text in an error popup.
                    MyApplication.popErrorMsg("Error", "" + response, THIS);
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), THIS);
            }
        });
    }

    /**
     * Binds job results with HomeMaidAdpter; only bidding has an action, opening BidOnJob with the
     * tapped job model when the network is available.
     */
    private void setUpListJOb(final ArrayList<HomeMaidModel.Datum> arList) {
        HomeMaidAdpter home = new HomeMaidAdpter(THIS, arList, false, new HomeMaidAdpter.ClickListener() {
            @Override
            public void onClick(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onBid(RecyclerView.ViewHolder viewHolder, int pos) {
                if (MyApplication.isConnectingToInternet(THIS)) {
                    startActivity(new Intent(THIS, BidOnJob.class).putExtra(StaticData.POJO, arList.get(pos)).putExtra(StaticData.isFromApp, true));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    noNetConnection();
                }
            }
        });
        reclView.setAdapter(home);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mLocationProvider is created only in getCrntLatLng; if it is still null, connect throws,
        // the catch logs it and isFisrtt stays true, so the attempt repeats on the next resume.
        if (isFisrtt) {
            try {
                mLocationProvider.connect();
                isFisrtt = false;
            } catch (Exception e) {
                Log.e("connect>>", "" + e.toString());
            }
        }
        try {
            // Header fields are refreshed from the stored login on every resume, so changes saved
            // on other screens appear on return.
            user_name.setText(MyApplication.readLoginDetail().getData().getUserFullName());
            tv_age.setText(MyApplication.getAgeDOB(MyApplication.readLoginDetail().getData().getUserDOB()) + " years Old");
            // The progress bar is visible while the profile picture loads and hidden on failure,
            // completion or cancellation.
            MyApplication.loader.displayImage(MyApplication.readLoginDetail().getData().getProfilePic(), profile_pic, MyApplication.OPTIONS_Profile, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    prg_bar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    prg_bar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    prg_bar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    prg_bar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs on view identity, not else-ifs; the views compared here are
        // the ones registered through setTouchNClick in setUpView.
        super.onClick(v);
        if (v == img_sidemenu || v == img_close) {
            openCloseDrawer();
        }
        if (v == tv_trnshistry) {
            openCloseDrawer();

            if (MyApplication.isConnectingToInternet(THIS)) {
                startActivity(new Intent(THIS, TrnsctionHstry_Schedul.class).putExtra(StaticData.isfrmHistry, true));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                noNetConnection();
            }
        }
        if (v == tv_notifications) {
            openCloseDrawer();

            if (MyApplication.isConnectingToInternet(THIS)) {
                startActivity(new Intent(THIS, NotificationsActivity.class).putExtra(StaticData.isFrmCustmer, false));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                noNetConnection();
            }
        }
        if (v == tv_customer_support) {
            openCloseDrawer();

            if (MyApplication.isConnectingToInternet(THIS)) {
                startActivity(new Intent(THIS, CustomerAssistanceActivity.class).putExtra(StaticData.isFrmCustmer, false));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                noNetConnection();
            }
        }
        // Scheduled jobs, job search, profile edit, profile and search open without a connectivity
        // check, unlike history, notifications and support.
        if (v == tv_sch_job) {
            openCloseDrawer();
            startActivity(new Intent(THIS, TrnsctionHstry_Schedul.class).putExtra(StaticData.isfrmSchedl, true));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        if (v == tv_scrh_job) {
            openCloseDrawer();
            startActivity(new Intent(THIS, SearchJob.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        if (v == img_edit) {
            openCloseDrawer();
            startActivity(new Intent(THIS, RegiterActivity.class).putExtra(StaticData.isFrmProfile, true));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        if (v == profile_pic || v == tv_profile) {
            openCloseDrawer();
            startActivity(new Intent(THIS, ProfileActivity.class).putExtra(StaticData.isFrmMaid, true));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        if (v == tv_search) {
            openCloseDrawer();
            startActivity(new Intent(THIS, SearchMaidResult.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        // Logout leaves the drawer as it is and only opens the confirmation dialog.
        if (v == tv_logout) {
            if (MyApplication.isConnectingToInternet(THIS)) {
                popLogout();
            } else {
                noNetConnection();
            }
        }
    }

    /**
     * Confirmation dialog for logout that cannot be dismissed with back, so one of its two buttons
     * must be pressed. The title of the shared layout is replaced with the logout question.
     */
    private void popLogout() {
        final Dialog dialog = new Dialog(THIS, R.style.MyDialogThemeBlack);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custm_dialog);
        final TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        final TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        final TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.sure_logout));
        tv_ok.setOnTouchListener(TOUCH);
        tv_cancel.setOnTouchListener(TOUCH);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (MyApplication.isConnectingToInternet(THIS)) {
                    doLogout();
                } else {
                    noNetConnection();
                }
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

    /**
     * Logs out on the server. On "success" it opens LoginActivity as a new task, clearing the back
     * stack, then stores an empty LoginModel and clears both login flags so neither role is
     * treated as logged in, and finishes this screen.
     */
    private void doLogout() {
        MyApplication.showAlrtDialg(THIS, "");
        Log.e("", "");
        apiInterface.getLogout(MyApplication.readLoginDetail().getData().getUserId()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                MyApplication.dismisAlrtDialog();
                try {
                    String strDetail = new Gson().toJson(response.body());
                    JSONObject jObj = new JSONObject(strDetail);
                    if (jObj.getString("message").equalsIgnoreCase("success")) {
                        MyApplication.ShowMassage(THIS, getResources().getString(R.string.Success));
                        Intent intent = new Intent(THIS, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        MyApplication.writeLoginDetail(new LoginModel());
                        MyApplication.setStatus(StaticData.isMaidLogin, false);
                        MyApplication.setStatus(StaticData.isCustLogin, false);
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    } else {
                        MyApplication.popErrorMsg("", "" + jObj.getString("message"), THIS);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
     * Adapter for ongoing visits; CancelVisit notifies it after removing an entry.
     */
    ScheduAdpter scheduAdpter;
    Handler handler = new Handler();
    Runnable runnable;
    int delay = 8000;

    private void setUpView() {
        reclView = (RecyclerView) findViewById(R.id.reclView);
        // Vertical, non-reversed list used for both visits and job results.
        reclView.setLayoutManager(new LinearLayoutManager(THIS, LinearLayoutManager.VERTICAL, false));

        liner_btn = (LinearLayout) findViewById(R.id.liner_btn);
        tv_search_new = (TextView) findViewById(R.id.tv_search_new);
        tv_sch_job = (TextView) findViewById(R.id.tv_sch_job);
        tv_trnshistry = (TextView) findViewById(R.id.tv_trnshistry);
        tv_notifications = (TextView) findViewById(R.id.tv_notifications);
        tv_customer_support = (TextView) findViewById(R.id.tv_customer_support);
        tv_scrh_job = (TextView) findViewById(R.id.tv_scrh_job);
        prg_bar = (ProgressBar) findViewById(R.id.prg_bar);
        img_edit = (ImageView) findViewById(R.id.img_edit);
        tv_age = (TextView) findViewById(R.id.tv_age);
        user_name = (TextView) findViewById(R.id.user_name);
        profile_pic = (ImageView) findViewById(R.id.profile_pic);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        tv_profile = (TextView) findViewById(R.id.tv_profile);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_search = (TextView) findViewById(R.id.tv_search);
        img_sidemenu = (ImageView) findViewById(R.id.img_sidemenu);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        content_frame = (RelativeLayout) findViewById(R.id.content_frame);
        img_close = (ImageView) findViewById(R.id.img_close);

        tv_title.setText(getResources().getString(R.string.Home));
        setTouchNClick(tv_sch_job);
        setTouchNClick(img_edit);
        setTouchNClick(profile_pic);
        setTouchNClick(tv_trnshistry);
        setTouchNClick(tv_notifications);
        setTouchNClick(tv_customer_support);
        setTouchNClick(tv_logout);
        setTouchNClick(img_sidemenu);
        setTouchNClick(tv_scrh_job);
        setTouchNClick(tv_search);
        setTouchNClick(tv_profile);
        setTouchNClick(img_close);
        // tv_search_new is not routed through onClick; it opens SearchJob directly, without the
        // slide transition.
        tv_search_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivityMaid.this, SearchJob.class));
            }
        });
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the content by the visible drawer width: a 300 px drawer at offset 0.5
                // shifts the content 150 px.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                content_frame.setTranslationX(moveFactor);
                drawerLayout.bringChildToFront(drawerView);
                drawerLayout.requestLayout();
                // Scale falls linearly from 1 when closed to 0.95 when open; at offset 0.5 it is 1
                // - 0.05 * 0.5 = 0.975.
                float scaleFactor = 1 - ((1 - 0.95f) * slideOffset);
                // From Honeycomb on, the scale is set directly; before that, a zero-length
                // ScaleAnimation that fills after is used, starting from lastScale around the
                // content's centre.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    content_frame.setScaleX(scaleFactor);
                    content_frame.setScaleY(scaleFactor);
                } else {
                    ScaleAnimation scale = new ScaleAnimation(lastScale, scaleFactor, lastScale, scaleFactor, content_frame.getWidth() / 2, content_frame.getHeight() / 2);
                    scale.setDuration(0);
                    scale.setFillAfter(true);
                    content_frame.startAnimation(scale);
                    lastScale = scaleFactor;
                }
            }
        };
        // The toggle is both the drawer listener, so the slide effect runs, and synced to the
        // drawer's current state.
        drawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    /**
     * Toggles the start drawer. Closing also calls onStart, which only calls super. If the drawer
     * does not report open right after openDrawer, it is opened again and pending handler work is
     * removed.
     */
    private void openCloseDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            onStart();
        } else {
            drawerLayout.openDrawer(Gravity.START);
            if (!drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.openDrawer(Gravity.START);
                handler.removeCallbacks(runnable);
                handler.removeMessages(0);
            }
        }
    }

    /**
     * Asks for fine location if it has not been granted, with the answer handled in
     * onRequestPermissionsResult; otherwise goes straight to reading the location.
     */
    private void checkGPSPermission() {
        if (ContextCompat.checkSelfPermission(THIS, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(THIS, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        } else {
            getCrntLatLng();
        }
    }

    /**
     * When the GPS provider is enabled, a LocationProvider2 is created with a callback. On the
     * first fix the callback disconnects the provider, stores the latitude and longitude in
     * DataManager and sets the flag that lets later creates skip this step, then loads the visits.
     * When GPS is off, enableGPS asks to turn it on.
     */
    private void getCrntLatLng() {
        locationManager = (LocationManager) THIS.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsStatus) {
            MyApplication.showAlrtDialg(THIS, "");
            mLocationProvider = new LocationProvider2(THIS, new LocationProvider2.LocationCallback() {
                @Override
                public void handleNewLocation(Location location) {
                    mLocationProvider.disconnect();
                    MyApplication.dismisAlrtDialog();
                    DataManager.getInstance().setLatLang(true);
                    Log.e("getLatitude>>>", "" + location.getLatitude());
                    double currentLatitude = location.getLatitude();
                    DataManager.getInstance().setLat(location.getLatitude());
                    DataManager.getInstance().setLang(location.getLongitude());
                    Log.e("", "" + currentLatitude);
                    if (MyApplication.isConnectingToInternet(THIS)) {
                        GetOngoing_ScheduledVisit(true);
                    } else {
                        MyApplication.popErrorMsg("", getResources().getString(R.string.No_Internet), THIS);
                    }
                }
            });

        } else {
            enableGPS();
        }
    }

    private void enableGPS() {
        if (googleApiClient == null) {
            // The client is built only once; later calls reach the else branch and only log.
            googleApiClient = new GoogleApiClient.Builder(THIS).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(ConnectionResult connectionResult) {
                    Log.e("Location error>>> ", "" + connectionResult.getErrorCode());
                }
            }).build();
            googleApiClient.connect();

            // High-accuracy request with 30 s normal and 5 s fastest intervals, used only to check
            // whether the device settings satisfy it.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            // setAlwaysShow asks for the resolution dialog to be shown even when the user has
            // declined before.
            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    // Only RESOLUTION_REQUIRED is acted on: the system dialog opens and its answer
                    // arrives in onActivityResult under REQUEST_LOCATION. Other status codes leave
                    // the screen waiting.
                    if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                        try {
                            status.startResolutionForResult(THIS, REQUEST_LOCATION);
                        } catch (IntentSender.SendIntentException e) {

                        }
                    }
                }
            });
        } else {
            Log.e("else", "enable gps");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
                // An empty result, as when the request is interrupted, counts as a denial; the
                // screen finishes, since it cannot search without a location.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getCrntLatLng();
                } else {
                    MyApplication.ShowMassage(THIS, getResources().getString(R.string.you_must));
                    finish();
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the settings dialog, OK retries reading the location, while cancel finishes the
        // screen and shows the message through the application context.
        if (requestCode == REQUEST_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                Log.e("RESULT_OK>>", "RESULT_OK  ");
                getCrntLatLng();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                Log.e("NO>>", "choose NO");
                finish();
                MyApplication.ShowMassage(getApplicationContext(), getResources().getString(R.string.enable_gps));
            }
        }
        // Code 101 comes from the reschedule screen; a successful result reloads the visit list
        // with the progress dialog shown.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                if (MyApplication.isConnectingToInternet(THIS)) {
                    GetOngoing_ScheduledVisit(true);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within PERIOD closes every activity in the task: a first press at 10000
        // ms and a second at 11500 ms give 12000 > 11500, so the app exits. With a stored time of
        // 0, the first press only shows the toast. The time is updated on every press.
        if (back_pressed_time + PERIOD > System.currentTimeMillis()) {
            finishAffinity();
        } else {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.press_again),
                    Toast.LENGTH_SHORT).show();
        }
        back_pressed_time = System.currentTimeMillis();
    }

    /**
     * Connection callbacks required by the interfaces; they do nothing, because enableGPS relies
     * only on the settings result callback.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
