/*
 * Lets the user set search filters for jobs (services, an availability time window, a daily rate
 * and a distance) and then queries the server for matching jobs. onCreate binds the views,
 * pre-fills them from the stored login data, and asks for a single device location fix that is
 * sent with the search. onClick handles both the service toggles and the search button. On search
 * it joins the checked services, merges each chosen time with a stored date, and posts everything
 * through GetJobSearches. A non-empty result list is passed on to SearchJobResult.
 */
package com.welvovio;

import android.Manifest;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.welvovio.custom.CustomActivity;
import com.welvovio.model.HomeMaidModel;
import com.welvovio.model.LoginModel;
import com.welvovio.utils.Commons;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchJob extends CustomActivity {
    private TextView tv_timeTo, tv_timeFrom, tv_distance, tv_title;
    private CheckedTextView chk_coking, chk_clening, chk_dring, chk_washing;
    private ImageView img_bakBtn;
    /**
     * Read at search time as the date parts that go with the from and to times. Being static, they
     * keep the last values stored across all instances of this screen.
     */
    public static long dateLongValue1, dateLongValue2;
    private RelativeLayout rel_serch;
    ScrollView scrool_view;
    SeekBar seekbar;
    RecyclerView reclView;
    ResultReceiver resultReceiver;
    private static final int REQUEST_LOCATION = 1;
    LocationManager locationManager;
    /**
     * String forms of the one location fix taken in getCurrentLocation. They stay null until that
     * fix arrives, and the search sends whatever they hold at that moment.
     */
    String latitude, longitude;
    static int isDate;
    EditText et_rate;
    String[] strDistence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setUpToolBar and setUpView must run before setData, because setData writes into the
        // views those two methods look up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.srch_job_activity);
        resultReceiver = new AddressResultReceiver(new Handler());
        setUpToolBar();
        setUpView();
        setData();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A location is requested only when the GPS provider is already on. Otherwise the user is
        // sent toward the settings screen, and this screen does not request a location again
        // afterwards.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            OnGPS();
        } else {
            getCurrentLocation();

        }
        getIntent().getBooleanExtra(StaticData.isShowPop, false);
        // Keeps tv_distance in the "N km" form that GetJobSearches parses back into a radius. For
        // example, progress 7 shows "7 km".
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_distance.setText(progress + " km");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * Shows a dialog the user cannot dismiss by tapping outside it. "Yes" opens the system
     * location settings and "No" just closes the dialog.
     */
    private void OnGPS() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Enable GPS").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    private class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
        }
    }

    /**
     * Requests high-accuracy updates every 10 s, or every 3 s at the fastest, on the main looper.
     * The callback unregisters itself on its first result, so in practice this takes one fix and
     * stores it in latitude and longitude.
     */
    private void getCurrentLocation() {

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // If neither fine nor coarse location permission is granted, the method returns without
        // asking for updates, and the coordinates stay unset.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }


        LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(locationRequest, new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Removing the callback first turns the repeating request into a one-shot request.
                LocationServices.getFusedLocationProviderClient(getApplicationContext())
                        .removeLocationUpdates(this);

                if (locationResult != null && locationResult.getLocations().size() > 0) {

                    // A result can hold a batch of locations, so the last one in the list is taken
                    // as the most recent.
                    int latestLocationIndex = locationResult.getLocations().size() - 1;
                    double latitud = locationResult.getLocations().get(latestLocationIndex).getLatitude();
                    double longgit = locationResult.getLocations().get(latestLocationIndex).getLongitude();

                    latitude = String.valueOf(latitud);
                    longitude = String.valueOf(longgit);
                    Location location = new Location("providerNA");
                    location.setLongitude(longgit);
                    location.setLatitude(latitud);

                }
            }
        }, Looper.getMainLooper());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Each service box flips its own checked state and swaps its left icon to match:
        // btn_checkin when checked, btn_checkout when unchecked. The search step reads this
        // checked state. The same pattern repeats for all four boxes.
        if (chk_coking == v) {
            if (chk_coking.isChecked()) {
                chk_coking.setChecked(false);
                chk_coking.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkout, 0, 0, 0);
            } else {
                chk_coking.setChecked(true);
                chk_coking.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkin, 0, 0, 0);
            }
        }

        if (chk_clening == v) {
            if (chk_clening.isChecked()) {
                chk_clening.setChecked(false);
                chk_clening.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkout, 0, 0, 0);
            } else {
                chk_clening.setChecked(true);
                chk_clening.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkin, 0, 0, 0);
            }
        }

        if (chk_dring == v) {
            if (chk_dring.isChecked()) {
                chk_dring.setChecked(false);
                chk_dring.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkout, 0, 0, 0);
            } else {
                chk_dring.setChecked(true);
                chk_dring.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkin, 0, 0, 0);
            }
        }

        if (chk_washing == v) {
            if (chk_washing.isChecked()) {
                chk_washing.setChecked(false);
                chk_washing.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkout, 0, 0, 0);
            } else {
                chk_washing.setChecked(true);
                chk_washing.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkin, 0, 0, 0);
            }
        }

        // addTimeDailog writes position 1 into tv_timeFrom and any other position into tv_timeTo.
        if (v == tv_timeTo) {
            addTimeDailog(2);
        }

        if (v == tv_timeFrom) {
            addTimeDailog(1);
        }

        // The services are collected in a fixed order: Cooking, Cleaning, Washing, then Drying
        // Clothes. This order does not follow the order of the boxes on screen.
        if (v == rel_serch) {

            StringBuilder sb = new StringBuilder();
            ArrayList<String> arrayList = new ArrayList<>();
            if (chk_coking.isChecked()) {
                arrayList.add("Cooking");
            }

            if (chk_clening.isChecked()) {
                arrayList.add("Cleaning");
            }
            if (chk_washing.isChecked()) {
                arrayList.add("Washing");
            }

            if (chk_dring.isChecked()) {
                arrayList.add("Drying Clothes");
            }

            // Joins the names with ", " but puts none after the last one. For example, Cooking and
            // Washing checked gives "Cooking, Washing". With nothing checked the builder stays
            // empty.
            for (int i = 0; i < arrayList.size(); i++) {
                String name = arrayList.get(i);
                sb.append(name);
                if ((i + 1) != arrayList.size()) {
                    sb.append(", ");
                }
            }

            // The request goes out only if at least one service is checked, the device is online,
            // and MyApplication.isDoubleClick does not report a repeated tap.
            if (isValid2(sb)) {
                if (MyApplication.isConnectingToInternet(THIS)) {
                    // Each displayed time is combined with the date formatted from the matching
                    // static value into a single millisecond stamp.
                    long fromDt = MyApplication.mixedDateTime(tv_timeFrom.getText().toString(), Commons.millsToDateStr(dateLongValue1));
                    long toDt = MyApplication.mixedDateTime(tv_timeTo.getText().toString(), Commons.millsToDateStr(dateLongValue2));

                    if (!MyApplication.isDoubleClick()) {
                        GetJobSearches(sb, fromDt, toDt);
                    }
                } else {
                    noNetConnection();
                }
            }
        }
    }

    /**
     * Pre-fills the form from the first availability entry and the service list of the stored
     * login. Any exception, such as an empty availability list, is caught and printed. The fields
     * then keep whatever was written before the failure.
     */
    private void setData() {

        try {

            LoginModel loginModel = MyApplication.readLoginDetail();
            List<LoginModel.ListUserAvailability> listUserAvailability = loginModel.getData().getListUserAvailability();
            String fromTime = listUserAvailability.get(0).getAvailablefromTime();
            String toTime = listUserAvailability.get(0).getAvailableToTime();

            // The stored times are millisecond strings. Commons turns them back into display text
            // for the time fields.
            fromTime = Commons.millsToDateStr5(Commons.strToLong(fromTime));
            toTime = Commons.millsToDateStr5(Commons.strToLong(toTime));

            tv_timeFrom.setText(fromTime);
            tv_timeTo.setText(toTime);
            et_rate.setText("" + listUserAvailability.get(0).getDailyRate());
            et_rate.setSelection(et_rate.getText().toString().length());

            double distancee = Commons.strToDouble(listUserAvailability.get(0).getDistance());
            // The cast binds before the division, so the value is truncated first and then
            // integer-divided by 1000. For example, "5500.7" becomes 5500 and then 5 km.
            int d = (int) distancee / 1000;
            tv_distance.setText(d + " km");
            seekbar.setProgress(d);

            List<LoginModel.ListUserService> listUserService = loginModel.getData().getListUserService();
            // Service names are trimmed and compared case-insensitively to the string resources. A
            // name that matches none of them is skipped, and a repeated name just checks the same
            // box again.
            for (int i = 0; i < listUserService.size(); i++) {
                if (listUserService.get(i).getServiceName().trim().equalsIgnoreCase(getResources().getString(R.string.Cooking))) {
                    chk_coking.setChecked(true);
                    chk_coking.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkin, 0, 0, 0);
                } else if (listUserService.get(i).getServiceName().trim().equalsIgnoreCase(getResources().getString(R.string.Washing))) {
                    chk_washing.setChecked(true);
                    chk_washing.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkin, 0, 0, 0);
                } else if (listUserService.get(i).getServiceName().trim().equalsIgnoreCase(getResources().getString(R.string.Cleaning))) {
                    chk_clening.setChecked(true);
                    chk_clening.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkin, 0, 0, 0);
                } else if (listUserService.get(i).getServiceName().trim().equalsIgnoreCase(getResources().getString(R.string.Drying_Clothes))) {
                    chk_dring.setChecked(true);
                    chk_dring.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkin, 0, 0, 0);
                }
            }

        } catch (Exception e) {
            // Only the stack trace is printed, and the screen stays usable.
            e.printStackTrace();
        }

    }

    private void GetJobSearches(StringBuilder sb, long fromDt, long toDt) {

        // The radius comes back from the label text rather than the seek bar. For example, "12 km"
        // becomes 12 and then 12000.0.
        double radius = Integer.parseInt(tv_distance.getText().toString().replace(" km", "")) * 1000d;
        String fromTime = tv_timeFrom.getText().toString();
        String toTime = tv_timeTo.getText().toString();
        String DailyRate = et_rate.getText().toString();

        LoginModel loginModel = MyApplication.readLoginDetail();

        // The progress dialog opened here is closed at the start of both onResponse and onFailure.
        MyApplication.showAlrtDialg(THIS, "");
        Call<HomeMaidModel> call = apiInterface.getGetJobSearches(
                loginModel.getData().getUserId(),
                fromTime,
                toTime,
                sb.toString(),
                DailyRate,
                radius,
                latitude,
                longitude);
        call.enqueue(new Callback<HomeMaidModel>() {
            @Override
            public void onResponse(Call<HomeMaidModel> call, Response<HomeMaidModel> response) {

                try {
                    MyApplication.dismisAlrtDialog();
                    Gson gson = new Gson();
                    // The body is written to JSON and read back as a HomeMaidModel. A null body
                    // comes back as a null bean, and the next line then throws into the catch
                    // block below.
                    String json = gson.toJson(response.body());

                    HomeMaidModel bean = gson.fromJson(json, HomeMaidModel.class);
                    ArrayList<HomeMaidModel.Datum> arList = bean.getData();
                    // Results go to SearchJobResult through an extra. The isFrmMadFrag flag tells
                    // that screen to show the passed list instead of loading its own.
                    if (arList != null && arList.size() > 0) {

                        startActivity(new Intent(THIS, SearchJobResult.class)
                                .putExtra(StaticData.POJO, arList)
                                .putExtra(StaticData.isFrmMadFrag, true));
                    } else {
                        MyApplication.popErrorMsg("", "" + getResources().getString(R.string.No_Data_Found), THIS);
                    }

                } catch (Exception e) {
                    // Any parsing or display failure shows the raw response text in an error
                    // popup.
                    e.printStackTrace();
                    MyApplication.popErrorMsg(getResources().getString(R.string.Error),
                            "" + response, THIS);
                }
            }

            @Override
            public void onFailure(Call<HomeMaidModel> call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head),
                        "" + t.getMessage(), THIS);
            }
        });

    }

    /**
     * Opens a 12-hour time picker that starts at the current time. The chosen time is written back
     * as "hh:mm AM/PM" into the field picked by pos.
     */
    private void addTimeDailog(final int pos) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(THIS, TimePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                String amPm = "PM";

                Calendar datetime = Calendar.getInstance();
                datetime.set(Calendar.HOUR_OF_DAY, selectedHour);
                datetime.set(Calendar.MINUTE, selectedMinute);


                // Converts to 12-hour text. For example, 15:05 shows as "03:05 PM", 12:30 keeps
                // 12 and shows "12:30 PM", and 0:30 shows "12:30 AM".
                if (selectedHour < 12) {
                    amPm = "AM";
                    if (selectedHour == 0)
                        selectedHour = 12;
                } else if (selectedHour > 12) {
                    selectedHour = selectedHour - 12;
                }

                if (pos == 1) {
                    // Hour and minute below 10 get a leading zero. For example, 9:05 in the
                    // morning shows as "09:05 AM".
                    tv_timeFrom.setText((selectedHour < 10 ? "0" + selectedHour : selectedHour) + ":" + (selectedMinute < 10 ? "0" + selectedMinute : selectedMinute) + " " + amPm);
                } else {
                    tv_timeTo.setText((selectedHour < 10 ? "0" + selectedHour : selectedHour) + ":" + (selectedMinute < 10 ? "0" + selectedMinute : selectedMinute) + " " + amPm);
                }
            }
        }, hour, minute, false);
        mTimePicker.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation makes the exit mirror the enter transition used when a new screen is
        // opened.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * The joined service text is the only input checked. When it is empty a popup asks the user to
     * choose a service, and false stops the search.
     */
    private boolean isValid2(StringBuilder sb) {

        if (sb.length() == 0) {
            MyApplication.popErrorMsg("", "" + getResources().getText(R.string.plz_chose_service), THIS);
            return false;
        }

        return true;
    }

    private void setUpView() {

        scrool_view = (ScrollView) findViewById(R.id.scrool_view);
        reclView = (RecyclerView) findViewById(R.id.reclView);

        seekbar = (SeekBar) findViewById(R.id.seekbar);
        rel_serch = (RelativeLayout) findViewById(R.id.rel_serch);
        et_rate = (EditText) findViewById(R.id.et_rate);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_timeTo = (TextView) findViewById(R.id.tv_timeTo);
        tv_timeFrom = (TextView) findViewById(R.id.tv_timeFrom);
        chk_coking = (CheckedTextView) findViewById(R.id.chk_coking);
        chk_clening = (CheckedTextView) findViewById(R.id.chk_clening);
        chk_dring = (CheckedTextView) findViewById(R.id.chk_dring);
        chk_washing = (CheckedTextView) findViewById(R.id.chk_washing);


        // This screen shows the filter form in the scroll view and keeps the list view hidden.
        reclView.setVisibility(View.GONE);
        scrool_view.setVisibility(View.VISIBLE);

        // These are the views that onClick compares against when it decides what was tapped.
        setTouchNClick(rel_serch);
        setTouchNClick(chk_coking);
        setTouchNClick(chk_clening);
        setTouchNClick(chk_dring);
        setTouchNClick(chk_washing);
        setTouchNClick(tv_timeTo);
        setTouchNClick(tv_timeFrom);


        // All boxes start unchecked, and setData then checks the ones found in the stored
        // services.
        chk_coking.setChecked(false);
        chk_clening.setChecked(false);
        chk_dring.setChecked(false);
        chk_washing.setChecked(false);

    }

    private void setUpToolBar() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_bakBtn = (ImageView) findViewById(R.id.img_bakBtn);
        tv_title.setText(getResources().getString(R.string.Search_Job));
        setTouchNClick(R.id.img_bakBtn);

        // The back icon closes the screen with the same slide-out animation as the system back
        // key.
        img_bakBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }
}
