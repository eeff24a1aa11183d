/*
 * Shows a job's details to the other party of an invitation or a reschedule request, then sends
 * their accept or reject answer to the server. The screen is filled in one of two ways. When it is
 * opened from a push notification it fetches the job by id; otherwise it draws a job object passed
 * in the intent. Either way it then fetches the other user's profile for the name, the photo and
 * the chat button. Every network call depends on setUpView having created apiInterface first, and
 * a successful answer closes the screen.
 */
package com.welvovio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvovio.custom.CustomActivity;
import com.welvovio.model.GetJobByIDModel;
import com.welvovio.model.HomeMaidModel;
import com.welvovio.model.UserDetailModel;
import com.welvovio.utils.APIClient;
import com.welvovio.utils.APIInterface;
import com.welvovio.utils.Commons;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are filled in later by asynchronous Retrofit callbacks, so fields may show their layout
 * defaults until each reply arrives.
 */
public class BidOnJobMaid extends CustomActivity {
    private EditText et_desc, et_rate;
    private TextView tv_drying, tv_washing, tv_cleaning, tv_cooking, tv_accept, tv_abt_us, tv_distens, tv_time, tv_time_duretion, tv_date_duretion, tv_addrs, tv_usrName;
    private TextView tv_title;
    private RelativeLayout rel_plc_bid;
    private ImageView img_bakBtn, img_chat;
    /**
     * Set only on the non-push path from a serializable extra, and it stays null after a push
     * launch, so setData must only be reached on the non-push path.
     */
    HomeMaidModel.Datum pojoRecive;
    CircleImageView img_prfle;
    APIInterface apiInterface;
    /**
     * Starts as an empty model and is replaced when GetUserDetails answers. The chat button passes
     * whatever this holds at tap time, so a tap before the reply sends the empty model.
     */
    UserDetailModel uerdetlMdl = new UserDetailModel();
    /**
     * Filled only from push extras. frmTime and toTime go to both reschedule endpoints and user_id
     * to the maid one, so on the non-push path they are sent as empty strings.
     */
    String frmTime = "", toTime = "", user_id = "";
    /**
     * Prefix that GetUserDetails joins with the returned profile picture name, by plain string
     * concatenation, to load the avatar.
     */
    String url = StaticData.server("http://203.0.113.10:8082/ApplicationImages/");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bid_on_jobmaid);
        // Views must be bound, and apiInterface created inside setUpView, before any network call
        // below uses them.
        setUpToolBar();
        setUpView();
        // A push launch carries ids and times as string extras instead of a job object, so the job
        // has to be fetched from the server.
        if (getIntent().getBooleanExtra(StaticData.isFromPush, false) == true) {
            if (MyApplication.isConnectingToInternet(THIS)) {
                // Retrofit on Android delivers callbacks on the main thread after onCreate
                // returns, so frmTime and toTime, set a few lines below, are already in place when
                // the reply is handled.
                GetJobById(getIntent().getStringExtra(StaticData.JOBID));
                String jobid = getIntent().getStringExtra(StaticData.JOBID);
                user_id = getIntent().getStringExtra(StaticData.FromUserID);
                // FromUserID must be a decimal integer string, because Integer.parseInt throws on
                // null or other text and would end onCreate here.
                int userId = Integer.parseInt(getIntent().getStringExtra(StaticData.FromUserID));
                GetUserDetails(userId);
                frmTime = getIntent().getStringExtra(StaticData.FrmTime);
                toTime = getIntent().getStringExtra(StaticData.ToTime);
            } else {
                // Offline push launch: only the no-connection notice is shown and nothing is
                // fetched or retried.
                noNetConnection();
            }
        } else {
            // Non-push launch: the job is drawn at once from the intent without a network call,
            // and only the poster's profile is fetched.
            pojoRecive = (HomeMaidModel.Datum) getIntent().getSerializableExtra(StaticData.POJO);
            setData();
            GetUserDetails(pojoRecive.getUserId());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The place-bid layout sends an acceptance: "true" for an invitation, true for a
        // reschedule. The invitation flag is checked first, so it wins when both flags are set,
        // and with neither flag the tap does nothing.
        if (view == rel_plc_bid) {
            if (MyApplication.isConnectingToInternet(THIS)) {
                if (getIntent().getBooleanExtra(StaticData.isInvation, false) == true) {
                    AcceptInvite("true");
                } else if (getIntent().getBooleanExtra(StaticData.isReschedule, false) == true) {
                    RescheduleAcceptRejectUser(true);
                }
            } else {
                noNetConnection();
            }
        }
        // tv_accept sends the opposite answer to the place-bid layout, false in both modes, and
        // checks the flags in the same order.
        if (tv_accept == view) {
            if (MyApplication.isConnectingToInternet(THIS)) {
                if (getIntent().getBooleanExtra(StaticData.isInvation, false) == true) {
                    AcceptInvite("false");
                } else if (getIntent().getBooleanExtra(StaticData.isReschedule, false) == true) {
                    RescheduleAcceptRejectUser(false);
                }
            } else {
                noNetConnection();
            }
        }
    }

    /**
     * Answers a reschedule proposal for JOBID with the frmTime to toTime window. Role 2 in the
     * stored login goes to the user endpoint; any other role goes to the maid endpoint, which also
     * takes user_id. Any reply that parses closes the screen, whatever its message.
     */
    private void RescheduleAcceptRejectUser(boolean isAcccept) {
        MyApplication.showAlrtDialg(THIS, "");
        // JOBID must be a numeric string, or parseInt throws before any request is sent.
        int JobId = Integer.parseInt(getIntent().getStringExtra(StaticData.JOBID));
        Call responceBack;
        if (MyApplication.readLoginDetail().getData().getRoleId() == 2) {
            responceBack = apiInterface.getRescheduleAcceptRejectUser(frmTime,
                    toTime, JobId, isAcccept);
        } else {
            responceBack = apiInterface.getRescheduleAcceptRejectMaid(frmTime,
                    toTime, JobId, isAcccept,user_id);
        }
        responceBack.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The body is turned back into JSON text so the message field can be read without
                // a typed model. A null body becomes the text null, fails the JSONObject parse
                // below and ends in the error popup.
                String jsnStr = new Gson().toJson(response.body());
                MyApplication.dismisAlrtDialog();
                try {
                    JSONObject jObj = new JSONObject(jsnStr);
                    // The match ignores case, but both branches show the server message and
                    // finish, so closing depends only on the parse succeeding.
                    if (jObj.getString("message").equalsIgnoreCase("success")) {
                        MyApplication.ShowMassage(THIS, "" + jObj.getString("message"));
                        finish();
                    } else {
                        MyApplication.ShowMassage(THIS, "" + jObj.getString("message"));
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyApplication.popErrorMsg(jsnStr + "", e.toString() + "", THIS);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg("", t.toString() + "", THIS);
            }
        });
    }

    /**
     * Fetches one job by its numeric id string and fills the same views setData fills, reading
     * from the server reply instead of the intent object.
     */
    private void GetJobById(final String jobID) {
        MyApplication.showAlrtDialg(THIS, "");
        Call responceBack = apiInterface.getGetJobById(Integer.parseInt(jobID));
        responceBack.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Dismissed first inside the try, so the dialog is gone even if parsing or a
                    // later UI step throws.
                    MyApplication.dismisAlrtDialog();
                    String jsnStr = new Gson().toJson(response.body());
                    GetJobByIDModel pojo = new Gson().fromJson(jsnStr, GetJobByIDModel.class);
                    if (pojo.getData().getServiceName() != null) {
                        if (pojo.getData().getServiceName().length() > 0) {
                            // Names arrive joined by a comma and one space. Each piece is trimmed
                            // and compared, ignoring case, with the localized service labels, so
                            // two pieces matching the Cooking and Washing labels reveal those two
                            // chips. Pieces that match no label are ignored, and a repeat just
                            // shows the same chip again.
                            String[] serviceNames = pojo.getData().getServiceName().split(", ");
                            try {
                                for (int i = 0; i < serviceNames.length; i++) {
                                    if (serviceNames[i].trim().equalsIgnoreCase(getResources().getString(R.string.Cooking))) {
                                        tv_cooking.setText(getResources().getString(R.string.Cooking));
                                        tv_cooking.setVisibility(View.VISIBLE);
                                    } else if (serviceNames[i].trim().equalsIgnoreCase(getResources().getString(R.string.Cleaning))) {
                                        tv_cleaning.setText(getResources().getString(R.string.Cleaning));
                                        tv_cleaning.setVisibility(View.VISIBLE);
                                    } else if (serviceNames[i].trim().equalsIgnoreCase(getResources().getString(R.string.Washing))) {
                                        tv_washing.setText(getResources().getString(R.string.Washing));
                                        tv_washing.setVisibility(View.VISIBLE);
                                    } else if (serviceNames[i].trim().equalsIgnoreCase(getResources().getString(R.string.Drying_Clothes))) {
                                        tv_drying.setText(getResources().getString(R.string.Drying_Clothes));
                                        tv_drying.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    tv_addrs.setText(pojo.getData().getJobAddress());
                    if (getIntent().getBooleanExtra(StaticData.isFromPush, false) == true && frmTime != null) {
                        tv_time_duretion.setText(getResources().getString(R.string.jb_timeing) + " " + pojo.getData().getAvailableFromTime() + " to " + pojo.getData().getAvailableToTime());
                        tv_date_duretion.setText(getResources().getString(R.string.Visit_Date) + " " + pojo.getData().getAvailableFromDate() + " to " + pojo.getData().getAvailableToDate());
                    } else {
                        tv_time_duretion.setText(getResources().getString(R.string.jb_timeing) + " " + pojo.getData().getAvailableFromTime() + " to " + pojo.getData().getAvailableToTime());
                        tv_date_duretion.setText(getResources().getString(R.string.Visit_Date) + " " + pojo.getData().getAvailableFromDate() + " to " + pojo.getData().getAvailableToDate());
                    }
                    try {
                        // Formats in the device-locale currency. A rate that is not a number throws
                        // inside this try and leaves tv_time as it was.
                        NumberFormat format = NumberFormat.getCurrencyInstance();
                        tv_time.setText(format.format(Double.parseDouble(pojo.getData().getRatePerHour())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Distance from the logged-in user's stored coordinates, converted from
                    // strings by Commons.strToDouble, to the job's coordinates.
                    double distence = MyApplication.getDestance(Commons.strToDouble(MyApplication.readLoginDetail().getData().getUserLatitude()), Commons.strToDouble(MyApplication.readLoginDetail().getData().getUserLongitude()),
                            pojo.getData().getJobLat(), pojo.getData().getJobLong());
                    // The pattern keeps at least one integer digit and up to two decimals with no
                    // trailing zeros: 3.14159 shows as 3.14, 0.5 as 0.5 and 12.0 as 12.
                    DecimalFormat df = new DecimalFormat("#0.##");
                    tv_distens.setText(df.format(distence) + " " + getResources().getString(R.string.km_away));
                    tv_abt_us.setText(pojo.getData().getJobDesc());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg("", t.toString() + "", THIS);
            }
        });
    }

    /**
     * Fetches the other party's profile by numeric id. On success it stores the profile in
     * uerdetlMdl for the chat button, shows the name and picture, and dismisses the loading
     * dialog.
     */
    private void GetUserDetails(int userid) {
        Call call = apiInterface.getUserDetails(userid);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String jsnStr = new Gson().toJson(response.body());
                    uerdetlMdl = new Gson().fromJson(jsnStr, UserDetailModel.class);
                    MyApplication.dismisAlrtDialog();
                    tv_usrName.setText(uerdetlMdl.getData().getUserFullName());
                    // The picture loads asynchronously through the shared loader with the profile
                    // display options, from url plus the picture name.
                    MyApplication.loader.displayImage(url + uerdetlMdl.getData().getUserProfilePic(), img_prfle, MyApplication.OPTIONS_Profile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg("", t.toString() + "", THIS);
            }
        });
    }

    /**
     * Draws pojoRecive with the same service-chip matching as GetJobById but without network
     * access; pojoRecive must be non-null when this runs.
     */
    private void setData() {
        if (pojoRecive.getServiceName() != null) {
            if (pojoRecive.getServiceName().length() > 0) {
                String[] serviceNames = pojoRecive.getServiceName().split(", ");
                try {
                    for (int i = 0; i < serviceNames.length; i++) {
                        if (serviceNames[i].trim().equalsIgnoreCase(getResources().getString(R.string.Cooking))) {
                            tv_cooking.setText(getResources().getString(R.string.Cooking));
                            tv_cooking.setVisibility(View.VISIBLE);
                        } else if (serviceNames[i].trim().equalsIgnoreCase(getResources().getString(R.string.Cleaning))) {
                            tv_cleaning.setText(getResources().getString(R.string.Cleaning));
                            tv_cleaning.setVisibility(View.VISIBLE);
                        } else if (serviceNames[i].trim().equalsIgnoreCase(getResources().getString(R.string.Washing))) {
                            tv_washing.setText(getResources().getString(R.string.Washing));
                            tv_washing.setVisibility(View.VISIBLE);
                        } else if (serviceNames[i].trim().equalsIgnoreCase(getResources().getString(R.string.Drying_Clothes))) {
                            tv_drying.setText(getResources().getString(R.string.Drying_Clothes));
                            tv_drying.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        tv_addrs.setText(pojoRecive.getJobAddress());
        // When the push flag is set and frmTime is non-null, both the time line and the date line
        // show the intent's frmTime to toTime window. Otherwise the job's own available time and
        // date ranges are used.
        if (getIntent().getBooleanExtra(StaticData.isFromPush, false) == true && frmTime != null) {
            tv_time_duretion.setText(getResources().getString(R.string.jb_timeing) + " " + frmTime + " to " + toTime);
            tv_date_duretion.setText(getResources().getString(R.string.Visit_Date) + " " + frmTime + " to " + toTime);
        } else {
            tv_time_duretion.setText(getResources().getString(R.string.jb_timeing) + " " + pojoRecive.getAvailableFromTime() + " to " + pojoRecive.getAvailableToTime());
            tv_date_duretion.setText(getResources().getString(R.string.Visit_Date) + " " + pojoRecive.getAvailableFromDate() + " to " + pojoRecive.getAvailableToDate());
        }
        try {
            // The rate is formatted in the device-locale currency, so a rate of 12.5 under a US
            // locale shows as $12.50.
            NumberFormat format = NumberFormat.getCurrencyInstance();
            tv_time.setText(format.format(Double.parseDouble(pojoRecive.getRatePerHour())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        double distence = MyApplication.getDestance(Commons.strToDouble(MyApplication.readLoginDetail().getData().getUserLatitude()), Commons.strToDouble(MyApplication.readLoginDetail().getData().getUserLongitude()),
                pojoRecive.getJobLat(), pojoRecive.getJobLong());
        // Same rounding as the fetched path, so a distance of 2.005 km shows as two decimals at
        // most, followed by the km label.
        DecimalFormat df = new DecimalFormat("#0.##");
        tv_distens.setText(df.format(distence) + " " + getResources().getString(R.string.km_away));
        tv_abt_us.setText(pojoRecive.getJobDesc());
    }


    /**
     * Answers an invitation. The JOBID, FromUserID and ToUserID extras must all be numeric
     * strings, and the answer travels as the text true or false. Only a success message closes the
     * screen; any other message is shown and the screen stays open so the user can answer again.
     */
    private void AcceptInvite(String isAcccept) {
        MyApplication.showAlrtDialg(THIS, "");
        int JobId = Integer.parseInt(getIntent().getStringExtra(StaticData.JOBID));
        int from_user_id = Integer.parseInt(getIntent().getStringExtra(StaticData.FromUserID));
        int To_user_id = Integer.parseInt(getIntent().getStringExtra(StaticData.ToUserID));
        Call call = apiInterface.getAcceptInvite(from_user_id, JobId, To_user_id, isAcccept);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Read as raw JSON in the same way as the reschedule reply, but a parse error here
                // is only logged, with no popup.
                String jsnStr = new Gson().toJson(response.body());
                MyApplication.dismisAlrtDialog();
                try {
                    JSONObject jObj = new JSONObject(jsnStr);
                    if (jObj.getString("message").equalsIgnoreCase("success")) {
                        MyApplication.ShowMassage(THIS, "" + jObj.getString("message"));
                        finish();
                    } else {
                        MyApplication.ShowMassage(THIS, "" + jObj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg("", t.toString() + "", THIS);
            }
        });
    }

    private void setUpView() {
        // The Retrofit service is created here, before the views are bound, and every network call
        // made from onCreate depends on it.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        tv_drying = (TextView) findViewById(R.id.tv_drying);
        tv_washing = (TextView) findViewById(R.id.tv_washing);
        tv_cleaning = (TextView) findViewById(R.id.tv_cleaning);
        tv_cooking = (TextView) findViewById(R.id.tv_cooking);
        et_desc = (EditText) findViewById(R.id.et_desc);
        tv_accept = (TextView) findViewById(R.id.tv_accept);
        et_rate = (EditText) findViewById(R.id.et_rate);
        img_prfle = (CircleImageView) findViewById(R.id.img_prfle);
        tv_abt_us = (TextView) findViewById(R.id.tv_abt_us);
        tv_distens = (TextView) findViewById(R.id.tv_distens);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time_duretion = (TextView) findViewById(R.id.tv_time_duretion);
        tv_date_duretion = (TextView) findViewById(R.id.tv_date_duretion);
        tv_addrs = (TextView) findViewById(R.id.tv_addrs);
        rel_plc_bid = (RelativeLayout) findViewById(R.id.rel_plc_bid);
        tv_usrName = (TextView) findViewById(R.id.tv_usrName);
        // Only these two views are routed to onClick, which tells them apart by identity.
        setTouchNClick(rel_plc_bid);
        setTouchNClick(tv_accept);
    }

    private void setUpToolBar() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_bakBtn = (ImageView) findViewById(R.id.img_bakBtn);
        img_chat = (ImageView) findViewById(R.id.img_chat);
        setTouchNClick(R.id.img_bakBtn);
        setTouchNClick(R.id.img_chat);
        // The title always shows the reschedule label, for invitations as well.
        tv_title.setText(THIS.getResources().getString(R.string.reschedule));
        img_chat.setVisibility(View.VISIBLE);
        img_chat.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // Hands the chat screen the current uerdetlMdl, plus a flag marking this bid
                // screen as where the chat was opened from.
                startActivity(new Intent(THIS, ChatDetail.class).putExtra(StaticData.POJO, uerdetlMdl).putExtra(StaticData.isfrmBidOnJob, true));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        img_bakBtn.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                finish();
                // Uses the same left-to-right exit slide as the system back key in onBackPressed.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Matches the toolbar back button's exit slide, so both ways of leaving look the same.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
