/*
 * On start, anyone not flagged as a logged-in customer is sent to LoginActivity. Otherwise the
 * screen builds the drawer, opens the Home tab and, when no fix is stored, asks for fine location.
 * onResume refreshes the user's name and the unread count; the count switches between the plain
 * bell and the lit bell with its badge. Drawer entries go through openScreen, which closes the
 * drawer and starts a screen only when online. Logout asks for confirmation, calls the server and,
 * on success, clears the stored login and both role flags before restarting LoginActivity in a new
 * task. The location fix flows from the permission request through getCrntLatLng and
 * LocationProvider2 into DataManager.
 */
package com.welvovio;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.welvovio.Models.Count_Api_Model;
import com.welvovio.custom.CustomActivity;
import com.welvovio.model.LoginModel;
import com.welvovio.utils.DataManager;
import com.welvovio.utils.LocationProvider2;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The customer's home: visits and the calendar in two tabs, the notification bell, and a side menu
 * with the customer's screens. It takes one location fix for the screens that show distances.
 * Activity results reach the hosted fragments through super.onActivityResult.
 */
public class CustomerHomeActivity extends CustomActivity {

    private DrawerLayout drawerLayout;
    private ImageView img_sidemenu, notification_bell, notification_bell_enable;
    private TextView tvUserName, lbl_count, tvHome, tvScheduled;
    private TextView tv_create_job, tv_search_maid, tv_my_jobs, tv_sch_job, tv_trnshistry, tv_chat,
            tv_profile, tv_customer_support, tv_logout;
    private View viewHome, viewScheduled;
    private LocationProvider2 mLocationProvider;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to this
     * screen's location request.
     */
    final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 11500;
    /**
     * back_pressed_time is static, so the last press time lives in the class rather than in one
     * instance. PERIOD is the 2000 ms window for the double press.
     */
    private static long back_pressed_time, PERIOD = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nobody logged in (e.g. the end of the host intro): on to the login screen instead.
        if (!MyApplication.getStatus(StaticData.isCustLogin)) {
            // finish() followed by return stops onCreate here, so setContentView, the view setup
            // and the location request below do not run for a user who is not logged in.
            startActivity(new Intent(THIS, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_customer_home);
        initViews();
        // Passing tvHome selects the Home tab and puts its fragment into R.id.container. This must
        // come after initViews, because changePage reads the tab views.
        changePage(tvHome);
        // As in MainActivityMaid, a fix kept in DataManager is not taken again.
        if (!DataManager.getInstance().isLatLang()) {
            checkGPSPermission();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running in onResume, this shows the stored name again each time the screen comes to the
        // front, including after an edit saved with writeLoginDetail.
        tvUserName.setText(MyApplication.readLoginDetail().getData().getUserFullName());
        // The unread count is fetched on every resume, so the bell is brought up to date each time
        // the user returns to this screen.
        Count_Api(MyApplication.readLoginDetail().getData().getUserId());
    }

    private void initViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        img_sidemenu = (ImageView) findViewById(R.id.img_sidemenu);
        notification_bell = (ImageView) findViewById(R.id.notification_bell);
        notification_bell_enable = (ImageView) findViewById(R.id.notification_bell_enable);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        lbl_count = (TextView) findViewById(R.id.lbl_count);
        tvHome = (TextView) findViewById(R.id.tvHome);
        tvScheduled = (TextView) findViewById(R.id.tvScheduled);
        viewHome = findViewById(R.id.viewHome);
        viewScheduled = findViewById(R.id.viewScheduled);
        tv_create_job = (TextView) findViewById(R.id.tv_create_job);
        tv_search_maid = (TextView) findViewById(R.id.tv_search_maid);
        tv_my_jobs = (TextView) findViewById(R.id.tv_my_jobs);
        tv_sch_job = (TextView) findViewById(R.id.tv_sch_job);
        tv_trnshistry = (TextView) findViewById(R.id.tv_trnshistry);
        tv_chat = (TextView) findViewById(R.id.tv_chat);
        tv_profile = (TextView) findViewById(R.id.tv_profile);
        tv_customer_support = (TextView) findViewById(R.id.tv_customer_support);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        // Each view in this array is passed to setTouchNClick. A view left out of the array is not
        // registered here, so its branch in onClick would not be reached.
        for (View v : new View[]{img_sidemenu, notification_bell, notification_bell_enable, tvHome, tvScheduled,
                tv_create_job, tv_search_maid, tv_my_jobs, tv_sch_job, tv_trnshistry, tv_chat, tv_profile,
                tv_customer_support, tv_logout}) {
            setTouchNClick(v);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views are matched by identity against the fields that initViews filled.
        if (v == img_sidemenu) {
            drawerLayout.openDrawer(GravityCompat.START);
        } else if (v == tvHome || v == tvScheduled) {
            changePage(v);
        } else if (v == notification_bell || v == notification_bell_enable) {
            // The bell opens notifications directly, without the connectivity check that drawer
            // entries get through openScreen.
            startActivity(new Intent(THIS, Notification_Activty_Customer.class));
        } else if (v == tv_create_job) {
            openScreen(new Intent(THIS, CreateJob.class));
        } else if (v == tv_search_maid) {
            openScreen(new Intent(THIS, SearchMaid.class));
        } else if (v == tv_my_jobs) {
            openScreen(new Intent(THIS, MyJob.class));
        } else if (v == tv_sch_job) {
            // This entry and the next both start TrnsctionHstry_Schedul and differ only in which
            // boolean extra key they set to true.
            openScreen(new Intent(THIS, TrnsctionHstry_Schedul.class).putExtra(StaticData.isfrmSchedl, true));
        } else if (v == tv_trnshistry) {
            openScreen(new Intent(THIS, TrnsctionHstry_Schedul.class).putExtra(StaticData.isfrmHistry, true));
        } else if (v == tv_chat) {
            openScreen(new Intent(THIS, ChatActivity.class));
        } else if (v == tv_profile) {
            openScreen(new Intent(THIS, ProfileActivity.class).putExtra(StaticData.isFrmCustmer, true));
        } else if (v == tv_customer_support) {
            openScreen(new Intent(THIS, CustomerAssistanceActivity.class).putExtra(StaticData.isFrmCustmer, true));
        } else if (v == tv_logout) {
            // The drawer closes before the connectivity check, so it closes even when the device
            // is offline.
            drawerLayout.closeDrawer(GravityCompat.START);
            if (MyApplication.isConnectingToInternet(THIS)) {
                popLogout();
            } else {
                noNetConnection();
            }
        }
    }

    /**
     * Shared by the drawer entries: close the drawer, then either start the screen with the
     * slide-in-from-right animation or report that there is no connection.
     */
    private void openScreen(Intent intent) {
        drawerLayout.closeDrawer(GravityCompat.START);
        if (MyApplication.isConnectingToInternet(THIS)) {
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            noNetConnection();
        }
    }

    /** Home: ongoing and scheduled visits; Scheduled: the calendar. */
    private void changePage(View tab) {
        // Any view other than tvHome selects the Scheduled tab. The text colour and the underline
        // colour of the two tabs swap between colorPrimary and the greys.
        boolean home = tab == tvHome;
        tvHome.setTextColor(getResources().getColor(home ? R.color.colorPrimary : R.color.gry_clr1));
        viewHome.setBackgroundColor(getResources().getColor(home ? R.color.colorPrimary : R.color.gry_clr2));
        tvScheduled.setTextColor(getResources().getColor(home ? R.color.gry_clr1 : R.color.colorPrimary));
        viewScheduled.setBackgroundColor(getResources().getColor(home ? R.color.gry_clr2 : R.color.colorPrimary));
        // replace removes the previous tab's fragment, and a new fragment instance is created on
        // every call. Tapping the tab that is already active therefore rebuilds its fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                home ? new CustomerHomeScheduledFragment() : new Customer_Home_Sheduled_New_Fragment()).commit();
    }

    private void Count_Api(int userId) {
        apiInterface.count_api(userId).enqueue(new Callback<Count_Api_Model>() {
            @Override
            public void onResponse(Call<Count_Api_Model> call, Response<Count_Api_Model> response) {
                // The badge changes only for a successful response whose status is "1". In every
                // other case the bell keeps the state it already had.
                if (response.isSuccessful() && response.body().getStatus().equals("1")) {
                    int count = response.body().getData().getCount();
                    // Example: a count of 0 shows the plain bell and hides both the lit bell and
                    // the badge. A count of 3 hides the plain bell and shows the lit bell with a
                    // badge reading 3.
                    notification_bell.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
                    notification_bell_enable.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
                    lbl_count.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
                    lbl_count.setText(String.valueOf(count));
                }
            }

            @Override
            public void onFailure(Call<Count_Api_Model> call, Throwable t) {
            }
        });
    }

    private void popLogout() {
        // The dialog is not cancelable, so only its two buttons close it.
        final Dialog dialog = new Dialog(THIS, R.style.MyDialogThemeBlack);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custm_dialog);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(getResources().getString(R.string.sure_logout));
        tv_ok.setOnTouchListener(TOUCH);
        tv_cancel.setOnTouchListener(TOUCH);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Connectivity is checked again here because it may have changed while the dialog
                // was open.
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

    private void doLogout() {
        MyApplication.showAlrtDialg(THIS, "");
        apiInterface.getLogout(MyApplication.readLoginDetail().getData().getUserId()).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                MyApplication.dismisAlrtDialog();
                try {
                    // The body arrives as an untyped Object. Gson turns it back into JSON text so
                    // that org.json can read its message field.
                    JSONObject jObj = new JSONObject(new Gson().toJson(response.body()));
                    // Only a message equal to "success", in any letter case, counts as logged out;
                    // any other message is shown as it came. A null body or a missing message
                    // raises JSONException, which is only printed, so the user sees nothing beyond
                    // the dismissed progress dialog.
                    if (jObj.getString("message").equalsIgnoreCase("success")) {
                        MyApplication.ShowMassage(THIS, getResources().getString(R.string.Success));
                        Intent intent = new Intent(THIS, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK starts LoginActivity in a fresh task,
                        // so pressing back does not return to this home screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        // The stored login is replaced with an empty model and both role flags are
                        // cleared. As a result, the check in onCreate sends the next start to the
                        // login screen.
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
            public void onFailure(Call<Object> call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                // A failed logout only dismisses the dialog and writes a log entry. The user stays
                // logged in.
                Log.e("TAG", "onFailure: " + t.toString());
            }
        });
    }

    private void checkGPSPermission() {
        // With the permission already granted, getCrntLatLng runs at once. Otherwise the request
        // goes out, and the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(THIS, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(THIS, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        } else {
            getCrntLatLng();
        }
    }

    /** With GPS off the user is told to turn it on; the fix arrives once it is on. */
    private void getCrntLatLng() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // When GPS is off, the user only gets a message; the provider is still created and
        // connected below.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            MyApplication.ShowMassage(THIS, getResources().getString(R.string.enable_gps));
        }
        // The callback refers to mLocationProvider, which is assigned by this statement before
        // connect() is called.
        mLocationProvider = new LocationProvider2(THIS, new LocationProvider2.LocationCallback() {
            @Override
            public void handleNewLocation(Location location) {
                // Only the first fix is used.
                mLocationProvider.disconnect();
                // isLatLang is the flag onCreate checks, so while DataManager holds it, later
                // starts of this screen skip the location request.
                DataManager.getInstance().setLatLang(true);
                DataManager.getInstance().setLat(location.getLatitude());
                DataManager.getInstance().setLang(location.getLongitude());
            }
        });
        mLocationProvider.connect();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) {
            // An empty grantResults, as when the request is interrupted, is handled like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getCrntLatLng();
            } else {
                MyApplication.ShowMassage(THIS, getResources().getString(R.string.you_must));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within PERIOD closes the app; the first only shows the toast.
        if (back_pressed_time + PERIOD > System.currentTimeMillis()) {
            finishAffinity();
        } else {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.press_again), Toast.LENGTH_SHORT).show();
        }
        // The time is stored after every press, so each press opens a new 2000 ms window. Example:
        // two presses 1500 ms apart close the app; two presses 2500 ms apart only show the toast
        // again.
        back_pressed_time = System.currentTimeMillis();
    }
}
