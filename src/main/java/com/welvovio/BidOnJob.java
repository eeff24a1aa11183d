/*
 * Shows one job handed in through the intent and lets the logged-in user bid on it or answer an
 * invitation for it. onCreate binds the toolbar and views first; only when the isFromApp extra is
 * true does it read the job, fill the screen through setData and load the poster's name and
 * picture through GetUserDetails. Taps on the bid button and on the accept or reject controls
 * check connectivity and then call CreateBid or AcceptInvite, which post to the API and close the
 * screen when the reply's message is "success". bidAmount, set from the job's rate, links setData
 * to CreateBid, and uerdetlMdl, set by GetUserDetails, is what the chat button hands on.
 */
package com.welvovio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvovio.custom.CustomActivity;
import com.welvovio.model.GetJobByIDModel;
import com.welvovio.model.HomeMaidModel;
import com.welvovio.model.UserDetailModel;
import com.welvovio.utils.Commons;
import com.welvovio.utils.DataManager;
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
 * All request methods run asynchronously through apiInterface; their callbacks write straight into
 * the views bound in setUpView.
 */
public class BidOnJob extends CustomActivity {
    private TextView tv_title, tv_reject, tv_distens, tv_time;
    private TextView tv_abt_us, tv_time_duretion, tv_drying, tv_washing, tv_cleaning, tv_cooking, tv_place_title, tv_or;
    private RelativeLayout rel_plc_bid, rel_accept;
    private TextView tv_accept, tv_addrs, tv_usrName;
    private ImageView img_bakBtn, img_chat;
    /**
     * The job passed in under StaticData.POJO. It is set only in the isFromApp branch of onCreate
     * and read by setData, AcceptInvite and CreateBid.
     */
    HomeMaidModel.Datum pojoRecive;
    LinearLayout liner_bid, liner_accept_reject, liner_et_bid;
    private TextView tv_date_duretion;
    private EditText et_desc, et_rate;
    CircleImageView img_prfle;
    /**
     * Starts as an empty model, so the chat button passes a non-null object even before
     * GetUserDetails has replaced it.
     */
    UserDetailModel uerdetlMdl = new UserDetailModel();
    /**
     * bidAmount stays "0" until a job rate parses as a number; url is the prefix joined with the
     * profile picture name in GetUserDetails.
     */
    String bidAmount = "0", url = StaticData.server("http://203.0.113.16:8082/ApplicationImages/");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bid_on_job);
        setUpToolBar();
        setUpView();
        // The extra defaults to false, so a launch without it leaves every field empty and
        // pojoRecive null.
        if (getIntent().getBooleanExtra(StaticData.isFromApp, false)) {
            rel_plc_bid.setVisibility(View.VISIBLE);
            // Hides the accept control and its "or" label, leaving only the bid path visible.
            tv_accept.setVisibility(View.GONE);
            tv_or.setVisibility(View.GONE);
            pojoRecive = (HomeMaidModel.Datum) getIntent().getSerializableExtra(StaticData.POJO);
            // For a job already bid on, both the bid button and the rate and description fields
            // are hidden, so no second bid can be placed from this screen.
            if (pojoRecive.isBid()) {
                rel_plc_bid.setVisibility(View.GONE);
                liner_et_bid.setVisibility(View.GONE);
            }
            setData();
            // Runs after setData; the name and picture arrive later, when the request returns.
            GetUserDetails(pojoRecive.getUserId());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The checks are separate ifs, but each compares against a different view, so one tap
        // starts at most one request.
        if (v == rel_plc_bid) {
            if (MyApplication.isConnectingToInternet(THIS)) {
                CreateBid();
            } else {
                noNetConnection();
            }
        }
        if (v == tv_reject) {
            if (MyApplication.isConnectingToInternet(THIS)) {
                // The accept flag goes to the server as the text "false" or "true", not as a
                // boolean.
                AcceptInvite("false");
            } else {
                noNetConnection();
            }
        }
        if (v == rel_accept) {
            if (MyApplication.isConnectingToInternet(THIS)) {
                AcceptInvite("true");
            } else {
                noNetConnection();
            }
        }
    }

    private void GetJobById(final String jobID) {
        MyApplication.showAlrtDialg(THIS, "");
        // Integer.parseInt throws on a non-numeric id before any request is queued.
        apiInterface.getGetJobById(Integer.parseInt(jobID)).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    MyApplication.dismisAlrtDialog();
                    // The untyped body is written back to JSON and read again so Gson can map it
                    // onto GetJobByIDModel.
                    String json = new Gson().toJson(response.body());
                    GetJobByIDModel pojo = new Gson().fromJson(json, GetJobByIDModel.class);
                    if (pojo.getData().getServiceName() != null && pojo.getData().getServiceName().length() > 0) {
                        // Names are split on exactly ", ": "Cooking, Washing" shows two labels,
                        // while "Cooking,Washing" stays one piece that matches no name. Unknown
                        // names are ignored, and labels are only ever made visible, never hidden
                        // again.
                        String serives[] = pojo.getData().getServiceName().split(", ");
                        try {
                            for (int k = 0; k < serives.length; k++) {
                                if (serives[k].trim().equalsIgnoreCase("Cooking")) {
                                    tv_cooking.setText(getResources().getString(R.string.Cooking));
                                    tv_cooking.setVisibility(View.VISIBLE);
                                } else if (serives[k].trim().equalsIgnoreCase("Cleaning")) {
                                    tv_cleaning.setText(getResources().getString(R.string.Cleaning));
                                    tv_cleaning.setVisibility(View.VISIBLE);
                                } else if (serives[k].trim().equalsIgnoreCase("Washing")) {
                                    tv_washing.setText(getResources().getString(R.string.Washing));
                                    tv_washing.setVisibility(View.VISIBLE);
                                } else if (serives[k].trim().equalsIgnoreCase("Drying Clothes")) {
                                    tv_drying.setText(getResources().getString(R.string.Drying_Clothes));
                                    tv_drying.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    tv_addrs.setText(pojo.getData().getJobAddress());
                    // Here times and dates arrive as strings that go through Commons.strToLong and
                    // the millsToDateStr helpers, while setData shows its values as received.
                    tv_time_duretion.setText(getResources().getString(R.string.jb_timeing) + " " + Commons.millsToDateStr5(Commons.strToLong(pojo.getData().getAvailableFromTime()))
                            + " to " + Commons.millsToDateStr5(Commons.strToLong(pojo.getData().getAvailableToTime())));
                    tv_date_duretion.setText(getResources().getString(R.string.Visit_Date) + " " + Commons.millsToDateStr2(Commons.strToLong(pojo.getData().getAvailableFromDate()))
                            + " to " + Commons.millsToDateStr2(Commons.strToLong(pojo.getData().getAvailableToDate())));

                    // format currency locale wise
                    try {
                        NumberFormat format = NumberFormat.getCurrencyInstance();
                        // A rate such as "12.5" parses too; an empty rate throws, leaving tv_time
                        // and bidAmount as they were. Formatting runs before the assignment, so
                        // bidAmount is never set to a value that failed to parse. In a US locale,
                        // "15" shows as "$15.00".
                        tv_time.setText(format.format(Double.parseDouble(pojo.getData().getRatePerHour())));
                        bidAmount = pojo.getData().getRatePerHour();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // end currency
                    double distance = MyApplication.getDestance(DataManager.getInstance().getLat(), DataManager.getInstance().getLang(), pojo.getData().getJobLat(), pojo.getData().getJobLong());
                    // "#0.##" keeps at most two decimals and drops trailing zeros, so 3.456 shows
                    // "3.46", 5.0 shows "5" and 0.5 shows "0.5". It never cuts the whole part, so
                    // 123.4 shows "123.4".
                    tv_distens.setText(new DecimalFormat("#0.##").format(distance) + " " + getResources().getString(R.string.km_away));
                    tv_abt_us.setText(pojo.getData().getJobDesc());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                // The throwable's text is shown to the user as the error message.
                MyApplication.popErrorMsg("", "" + t.toString(), THIS);
            }
        });
    }

    private void GetUserDetails(int uID) {
        apiInterface.getUserDetails(uID).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String json = new Gson().toJson(response.body());
                    // Replacing the field means later chat taps pass the loaded user instead of
                    // the empty default.
                    uerdetlMdl = new Gson().fromJson(json, UserDetailModel.class);
                    MyApplication.dismisAlrtDialog();
                    tv_usrName.setText(uerdetlMdl.getData().getUserFullName());
                    // The picture address is url followed by the file name stored in the profile.
                    MyApplication.loader.displayImage(url + uerdetlMdl.getData().getUserProfilePic(), img_prfle, MyApplication.OPTIONS_Profile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg("", "" + t.toString(), THIS);
            }
        });
    }

    /**
     * Fills the same views as GetJobById, but from the job object carried in the intent instead of
     * a server fetch.
     */
    private void setData() {
        if (pojoRecive.getServiceName() != null && pojoRecive.getServiceName().length() > 0) {
            String serives[] = pojoRecive.getServiceName().split(", ");
            try {
                for (int k = 0; k < serives.length; k++) {
                    if (serives[k].trim().equalsIgnoreCase("Cooking")) {
                        tv_cooking.setText(getResources().getString(R.string.Cooking));
                        tv_cooking.setVisibility(View.VISIBLE);
                    } else if (serives[k].trim().equalsIgnoreCase("Cleaning")) {
                        tv_cleaning.setText(getResources().getString(R.string.Cleaning));
                        tv_cleaning.setVisibility(View.VISIBLE);
                    } else if (serives[k].trim().equalsIgnoreCase("Washing")) {
                        tv_washing.setText(getResources().getString(R.string.Washing));
                        tv_washing.setVisibility(View.VISIBLE);
                    } else if (serives[k].trim().equalsIgnoreCase("Drying Clothes")) {
                        tv_drying.setText(getResources().getString(R.string.Drying_Clothes));
                        tv_drying.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        tv_addrs.setText(pojoRecive.getJobAddress());
        // Times and dates here are shown exactly as the intent's object holds them, with no
        // conversion.
        tv_time_duretion.setText(getResources().getString(R.string.jb_timeing) + " " + pojoRecive.getAvailableFromTime()
                + " to " + pojoRecive.getAvailableToTime());
        tv_date_duretion.setText(getResources().getString(R.string.Visit_Date) + " " + pojoRecive.getAvailableFromDate() +
                " to " + pojoRecive.getAvailableToDate());

        // format currency locale wise
        try {
            NumberFormat format = NumberFormat.getCurrencyInstance();
            // Same rule as the other currency block: a rate that is not a number leaves bidAmount
            // at its default "0".
            tv_time.setText(format.format(Double.parseDouble(pojoRecive.getRatePerHour())));
            bidAmount = pojoRecive.getRatePerHour();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // end currency
        double distance = MyApplication.getDestance(Commons.strToDouble(MyApplication.readLoginDetail().getData().getUserLatitude()), Commons.strToDouble(MyApplication.readLoginDetail().getData().getUserLongitude()), pojoRecive.getJobLat(), pojoRecive.getJobLong());
        tv_distens.setText(new DecimalFormat("#0.##").format(distance) + " " + getResources().getString(R.string.km_away));
        tv_abt_us.setText(pojoRecive.getJobDesc());
    }

    private void AcceptInvite(String isAccpt) {
        MyApplication.showAlrtDialg(THIS, "");
        // Sends the logged-in user's id, the job id and the id of the user who posted the job,
        // together with the accept flag.
        int maiID = MyApplication.readLoginDetail().getData().getUserId();
        int invitorId = pojoRecive.getUserId();
        apiInterface.getAcceptInvite(maiID, pojoRecive.getId(), invitorId, isAccpt).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The body is written back to JSON so org.json can read the message field.
                String json = new Gson().toJson(response.body());
                MyApplication.dismisAlrtDialog();
                try {
                    JSONObject object = new JSONObject(json);
                    // Only a message equal to "success" in any letter case closes the screen; any
                    // other message is shown and the screen stays open. A reply with no message
                    // key throws, is logged, and shows nothing.
                    if (object.getString("message").equalsIgnoreCase("success")) {
                        MyApplication.ShowMassage(THIS, "" + object.getString("message"));
                        finish();
                    } else {
                        MyApplication.ShowMassage(THIS, "" + object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg("", "" + t.toString(), THIS);
            }
        });
    }

    private void CreateBid() {
        MyApplication.showAlrtDialg(THIS, "");
        // The amount sent is the one typed in et_rate, or bidAmount (the job's own hourly rate)
        // when none is typed; et_desc is passed as the description.
        String typed = et_rate.getText().toString().trim();
        // The first argument is the logged-in user's id and the second the job id.
        apiInterface.getCreteBid(MyApplication.readLoginDetail().getData().getUserId(), pojoRecive.getId(), typed.isEmpty() ? bidAmount : typed, et_desc.getText().toString()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                String json = new Gson().toJson(response.body());
                MyApplication.dismisAlrtDialog();
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.getString("message").equalsIgnoreCase("success")) {
                        // The Id is compared with a Double zero. A zero Id shows the
                        // scheduled-visit text instead of the server's message, and both outcomes
                        // still go on to set the result and close.
                        if (object.getJSONObject("data").get("Id").equals(0.0)) {
                            MyApplication.ShowMassage(THIS, getString(R.string.you_have_a_scheduled));
                        } else {
                            MyApplication.ShowMassage(THIS, "" + object.getString("message"));
                        }
                        // RESULT_OK with an empty intent is only set on success, so the caller can
                        // tell a bid went through.
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        MyApplication.ShowMassage(THIS, "" + object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg("", "" + t.toString(), THIS);
            }
        });
    }

    /**
     * Must run before setData, since setData and the request callbacks write into every view bound
     * here.
     */
    private void setUpView() {
        liner_et_bid = findViewById(R.id.liner_et_bid);
        tv_drying = findViewById(R.id.tv_drying);
        tv_washing = findViewById(R.id.tv_washing);
        tv_cleaning = findViewById(R.id.tv_cleaning);
        tv_cooking = findViewById(R.id.tv_cooking);
        tv_place_title = findViewById(R.id.tv_place_title);
        tv_or = findViewById(R.id.tv_or);
        liner_bid = findViewById(R.id.liner_bid);
        liner_accept_reject = findViewById(R.id.liner_accept_reject);
        rel_accept = findViewById(R.id.rel_accept);
        tv_reject = findViewById(R.id.tv_reject);
        et_desc = findViewById(R.id.et_desc);
        tv_accept = findViewById(R.id.tv_accept);
        et_rate = findViewById(R.id.et_rate);
        img_prfle = findViewById(R.id.img_prfle);
        tv_abt_us = findViewById(R.id.tv_abt_us);
        tv_distens = findViewById(R.id.tv_distens);
        tv_time = findViewById(R.id.tv_time);
        tv_time_duretion = findViewById(R.id.tv_time_duretion);
        tv_date_duretion = findViewById(R.id.tv_date_duretion);
        tv_addrs = findViewById(R.id.tv_addrs);
        rel_plc_bid = findViewById(R.id.rel_plc_bid);
        tv_usrName = findViewById(R.id.tv_usrName);

        // Registering these views through setTouchNClick is what routes their taps to onClick.
        setTouchNClick(rel_accept);
        setTouchNClick(tv_reject);
        setTouchNClick(rel_plc_bid);
        setTouchNClick(tv_accept);
    }

    private void setUpToolBar() {
        tv_title = findViewById(R.id.tv_title);
        img_bakBtn = findViewById(R.id.img_bakBtn);
        img_chat = findViewById(R.id.img_chat);
        setTouchNClick(R.id.img_bakBtn);
        setTouchNClick(R.id.img_chat);
        // Toolbar views are bound separately from setUpView and given the screen's title.
        tv_title.setText(getResources().getString(R.string.book_visit));
// on img_chat click
        img_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever uerdetlMdl holds at tap time, which is the empty model if
                // GetUserDetails has not returned yet.
                startActivity(new Intent(THIS, ChatDetail.class).putExtra(StaticData.POJO, uerdetlMdl).putExtra(StaticData.isfrmBidOnJob, true));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

// on backbtn
        img_bakBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Slides left-in and right-out, the reverse of the animation used when opening the
                // chat screen.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same reverse slide as the toolbar back button, so both ways of leaving look
        // alike.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
