/*
 * Collects a new job request (services, a start date, a time window, an address with coordinates,
 * a rate and a description) and posts it to the server through a Retrofit call, then opens the
 * customer home screen on success. The address starts from the stored login detail and can be
 * replaced by an autocomplete pick, whose coordinates a background thread fetches into latFrom and
 * longFrom. Picking a start date first asks the server for the user's appointments, and the date
 * is shown only if none falls on it; Selected_Date keeps the picked date in the form that is
 * posted. Dates and times chosen in dialogs are kept in fields, some of them static so the nested
 * static date fragment can write them. The create button reads them all back, validates them and
 * submits.
 */
package com.welvovio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.welvovio.Models.Create_Job_model;
import com.welvovio.Models.Date_List;
import com.welvovio.custom.CustomActivity;
import com.welvovio.utils.APIClient;
import com.welvovio.utils.APIInterface;
import com.welvovio.utils.Commons;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;
import com.welvovio.utils.WebHelper;

import org.jetbrains.annotations.NotNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateJob extends CustomActivity {
    /**
     * Service toggles. onClick flips their checked state and icon, and the create action turns the
     * checked ones into the service list in a fixed order.
     */
    private CheckedTextView chk_coking, chk_clening, chk_dring, chk_washing;
    EditText et_desc, et_rate;
    private RelativeLayout rel_create, rel_addrs;
    private ImageView img_bakBtn, img_close;
    private TextView tv_title, tv_ur_service;
    /**
     * Static so the static DatePickerFragment can read and write these labels; they hold the views
     * set by the most recent setUpView.
     */
    static TextView tv_dateFrom, tv_dateTo;
    private TextView tv_timeTo, tv_timeFrom;
    /**
     * Millisecond values of the from and to dates, as Commons.strToTimemills2 parses them from the
     * labels. The date fragment sets them, and the submit path combines them with the time labels.
     */
    public static long dateLongValue1, dateLongValue2;
    /**
     * Comparison values stored by the date fragment. The to-date check compares dateLongValue2
     * against crntSystemDateLong2, and the time dialog compares each pair.
     */
    public static long crntSystemDateLong1, crntSystemDateLong2;
    /**
     * The picked start date as month-day-year with dashes; it is posted as both the start and the
     * end date of the job.
     */
    String Selected_Date;
    /**
     * Comma-separated services, rebuilt on each create click; onActivityResult reuses the last
     * value built.
     */
    StringBuilder sbulderService;
    /**
     * Time-of-day values, set by setDefaultTime or the time dialog.
     */
    long frmTimeMills, toTimeMills;
    /**
     * Tells DatePickerFragment which date it is picking: 1 selects the from-date title and branch,
     * and any other value selects the to-date ones.
     */
    static int isDate;
    private AutoCompleteTextView autotext_from;
    /**
     * Device position from the latest getCurrentLocation result, kept as text; the job request
     * sends latFrom and longFrom instead.
     */
    String latitude, longitude;
    String user_id;
    /**
     * Places from the last autocomplete filter. Index 0 of each entry is the shown text, and index
     * 1 is the key passed to WebHelper.placeCoordinates.
     */
    private ArrayList<String[]> resultList;
    /**
     * Coordinates sent with the job. They are empty until onCreate copies the stored user
     * position, and they are replaced when a place is picked.
     */
    String latFrom = "", longFrom = "";
    LocationManager locationManager;
    ResultReceiver resultReceiver;
    APIInterface apiInterface;
    private static final int REQUEST_LOCATION = 1;
    /**
     * Request code matched in onActivityResult.
     */
    private final int paymentRequestCode = 200;
    /**
     * Holds the picked start date at midnight; the start-date dialog opens on it and the
     * formatters read it.
     */
    final Calendar myCalendars = Calendar.getInstance();
    /**
     * Appointments from the last server lookup; the list is cleared before each lookup.
     */
    public List<Date_List.Datum> calender_days = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_job);
        resultReceiver = new AddressResultReceiver(new Handler());
        setUpToolBar();
        setUpView();
        setDefaultTime();
        // User id from local preferences, as text. getCalendlyDatas parses it as an int, so an
        // empty or non-numeric value makes Integer.parseInt throw there.
        user_id = getSharedPreferences("myfile", Context.MODE_PRIVATE).getString("user_id", "");
        // requestPermissions returns before the user answers. On a first run the permission check
        // in getCurrentLocation can therefore still fail, and that method returns without asking
        // for updates.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        MyApplication.readLoginDetail();
        // Prefills the address and its coordinates from the stored login detail, so a job can be
        // created without picking a place.
        autotext_from.setText(MyApplication.readLoginDetail().getData().getUserAddress());
        latFrom = MyApplication.readLoginDetail().getData().getUserLatitude();
        longFrom = MyApplication.readLoginDetail().getData().getUserLongitude();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the user is only offered the settings screen, and no location request is
        // made on this path.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            OnGPS();
        } else {
            getCurrentLocation();
        }
        // The places adapter is attached only when online; offline the field works as plain text
        // and a message is shown.
        if (MyApplication.isConnectingToInternet(THIS)) {
            autotext_from.setAdapter(new PlacesAutoCompleteAdapter(THIS, R.layout.autocomplte_listitem));
            StaticData.init(THIS);
        } else {
            MyApplication.ShowMassage(THIS, getResources().getString(R.string.No_Internet));
        }
        autotext_from.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                MyApplication.hideSoftKeyboard(THIS);
                // A one-slot holder, so the inner runnables can pass the fetched coordinates
                // between threads; the background thread replaces the inner array.
                final double[][] coordinates = new double[1][1];
                // The progress dialog stays up until the UI-thread runnable below dismisses it.
                MyApplication.showAlrtDialg(THIS, "");
                final String reference = resultList.get(position)[1];
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        // This runs off the UI thread, with the key read from resultList at the
                        // moment of the click.
                        coordinates[0] = WebHelper.placeCoordinates(reference);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                MyApplication.dismisAlrtDialog();
                                // Reset first, so a pick that yields no coordinates leaves both
                                // empty instead of keeping the previous address's values. When
                                // several pairs come back, the last one wins.
                                latFrom = "";
                                longFrom = "";
                                for (String[] place : MyApplication.getStrings(coordinates)) {
                                    System.out.println(Arrays.toString(place));
                                    latFrom = place[0];
                                    longFrom = place[1];
                                }
                                // If the network has dropped, the picked address text is cleared,
                                // while latFrom and longFrom keep whatever the loop set.
                                if (!MyApplication.isConnectingToInternet(THIS)) {
                                    MyApplication.ShowMassage(THIS, getResources().getString(R.string.No_Internet));
                                    autotext_from.setText("");
                                }
                            }
                        });
                    }
                });
                thread.start();
            }
        });
    }

    /**
     * Fetches the user's appointments and shows the picked start date only if none falls on it.
     * Selected_date must be in the same form as the server's appointment dates, because they are
     * compared with equals. On a match, a toast is shown and the label is reset to the prompt; on
     * a non-successful response or a failure, nothing changes on screen.
     */
    private void getCalendlyDatas(final String Selected_date) {
        // Cleared before the call, so once the response arrives the list holds only this lookup's
        // results.
        calender_days.clear();
        int id = Integer.parseInt(user_id);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.appoinment_list(id).enqueue(new Callback<Date_List>() {
            @Override
            public void onResponse(@NotNull Call<Date_List> call, @NotNull Response<Date_List> response) {
                if (response.isSuccessful()) {
                    calender_days.addAll(response.body().getData());
                    // Scans every appointment; one match is enough to reject the date.
                    boolean breking = false;
                    for (int i = 0; i < calender_days.size(); i++){
                        String date = calender_days.get(i).getAppoinmentDate();
                        if (Selected_date.equals(date)) {
                            breking = true;
                        }
                    }
                    if (breking) {
                        Toast.makeText(getApplicationContext(), "You have an Appointment Please Select Another Date", Toast.LENGTH_SHORT).show();
                        tv_dateFrom.setText("Choose date");
                    } else {
                        updateDisplay_Date();
                    }
                }
            }
            @Override
            public void onFailure(@NotNull Call<Date_List> call, @NotNull Throwable t) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The to-date uses the static fragment, which reads isDate in onCreateDialog. Setting
        // isDate right after show still reaches that method, because the fragment's dialog is
        // created when the fragment transaction runs, not inside show.
        if (v == tv_dateTo) {
            DialogFragment newFragment = new DatePickerFragment();
            newFragment.show(getFragmentManager(), getResources().getString(R.string.Date_Picker));
            isDate = 2;

        } else if (v == tv_timeTo) {
            addTimeDailog(2);
        } else if (v == tv_timeFrom) {
            addTimeDailog(1);
        } else if (v == rel_create) {
            // When offline, nothing is built or validated; only the no-connection handler runs.
            if (MyApplication.isConnectingToInternet(THIS)) {
                sbulderService = new StringBuilder();
                ArrayList<String> ara_serivce = new ArrayList<>();
                if (chk_coking.isChecked()) {
                    ara_serivce.add("Cooking");
                }
                if (chk_clening.isChecked()) {
                    ara_serivce.add("Cleaning");
                }
                if (chk_washing.isChecked()) {
                    ara_serivce.add("Washing");
                }
                if (chk_dring.isChecked()) {
                    ara_serivce.add("Drying Clothes");
                }
                // Joins the services with a comma and space between items but none after the last
                // one. For example, Cooking and Washing checked gives "Cooking, Washing"; the
                // order is fixed by the checks above, not by tap order.
                for (int i = 0; i < ara_serivce.size(); ) {
                    sbulderService.append(ara_serivce.get(i));
                    i++;
                    if (i != ara_serivce.size())
                        sbulderService.append(", ");
                }
                if (isValid(sbulderService)) {
                    // The double-click guard stops a second quick tap from posting the job twice.
                    if (!MyApplication.isDoubleClick()) {
                        // The job is posted with the position of its address (latFrom, longFrom).
                        AdyenPayment();
                        // Started after the request has been built, so the fix it fetches only
                        // updates latitude and longitude and does not reach this job's request.
                        getCurrentLocation();
                    }
                }
            } else {
                noNetConnection();
            }
        } else if (v == img_close) {
            autotext_from.setText("");
        } else if (chk_coking == v) {
            // Each service toggle flips its own state and swaps its left icon to match; the
            // checked state is what the create action reads.
            if (chk_coking.isChecked()) {
                chk_coking.setChecked(false);
                chk_coking.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkout, 0, 0, 0);
            } else {
                chk_coking.setChecked(true);
                chk_coking.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkin, 0, 0, 0);
            }
        } else if (chk_clening == v) {
            if (chk_clening.isChecked()) {
                chk_clening.setChecked(false);
                chk_clening.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkout, 0, 0, 0);
            } else {
                chk_clening.setChecked(true);
                chk_clening.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkin, 0, 0, 0);
            }
        } else if (chk_dring == v) {
            if (chk_dring.isChecked()) {
                chk_dring.setChecked(false);
                chk_dring.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkout, 0, 0, 0);
            } else {
                chk_dring.setChecked(true);
                chk_dring.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkin, 0, 0, 0);
            }
        } else if (chk_washing == v) {
            if (chk_washing.isChecked()) {
                chk_washing.setChecked(false);
                chk_washing.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkout, 0, 0, 0);
            } else {
                chk_washing.setChecked(true);
                chk_washing.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_checkin, 0, 0, 0);
            }
        }
    }

    /**
     * Shows the start date as day-month-year with dashes and clears any earlier error on the
     * label; it is called only once the appointment check passes.
     */
    private void updateDisplay_Date() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        tv_dateFrom.setText(sdf.format(myCalendars.getTime()));
        tv_dateFrom.setError(null);
    }

    /**
     * Stores the start date as month-day-year with dashes, the form that is posted to the server.
     */
    private void updateSever_Date() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        Selected_Date = sdf.format(myCalendars.getTime());
    }

    /**
     * Start-date listener. It is created in setUpView after the click listener that uses it, which
     * works because that listener reads this field only when clicked.
     */
    DatePickerDialog.OnDateSetListener dates;

    /**
     * Asks the user to turn on location. The dialog cannot be dismissed by back or by outside
     * taps; Yes opens the system location settings and No just closes it.
     */
    private void OnGPS() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Enable GPS").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @SuppressLint("MissingPermission")
    private void getCurrentLocation() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        LocationServices.getFusedLocationProviderClient(CreateJob.this).requestLocationUpdates(locationRequest, new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Unregistering first makes the request one-shot.
                LocationServices.getFusedLocationProviderClient(getApplicationContext()).removeLocationUpdates(this);
                if (locationResult != null && locationResult.getLocations().size() > 0) {
                    // When a result batches several fixes, the last one is the newest, and it is
                    // the one kept.
                    int latestIndex = locationResult.getLocations().size() - 1;
                    double new_latitude = locationResult.getLocations().get(latestIndex).getLatitude();
                    double new_longitude = locationResult.getLocations().get(latestIndex).getLongitude();
                    latitude = String.valueOf(new_latitude);
                    longitude = String.valueOf(new_longitude);
                    Location newLocation = new Location("providerNA");
                    newLocation.setLongitude(new_longitude);
                    newLocation.setLatitude(new_latitude);
                }
            }
        }, Looper.getMainLooper());
    }

    @SuppressLint("SimpleDateFormat")
    private void AdyenPayment() {
        String Frm = tv_timeFrom.getText().toString();
        long dateFrm = MyApplication.mixedDateTime(Frm, Commons.millsToDateStr(dateLongValue1));
        String to = tv_timeTo.getText().toString();
        long dateTo = MyApplication.mixedDateTime(to, Commons.millsToDateStr(dateLongValue2));
        new_CreateJob(sbulderService, dateFrm, dateTo);
    }

    /**
     * Posts the job behind a progress dialog, which every callback path dismisses. The user id
     * comes from the stored login detail rather than from the preferences field, the times are
     * sent as label text, and Selected_Date is sent as both the start and end date. On status "1"
     * it opens the customer home screen with a flag marking the return from job creation, clears
     * the activities above it, and finishes. Any other status or a non-successful response only
     * shows a toast, and a network failure only closes the dialog.
     */
    private void new_CreateJob(StringBuilder sbulderService, long frmTimeMills, long toTimeMills) {
        MyApplication.showAlrtDialg(THIS, "");
        String user_id = String.valueOf(MyApplication.readLoginDetail().getData().getUserId());
        String frmTime = tv_timeFrom.getText().toString();
        String tim = tv_timeTo.getText().toString();
        String addrs = autotext_from.getText().toString();
        String rate = et_rate.getText().toString();
        String desc_ = et_desc.getText().toString();
        String date = Selected_Date;
        String date_to = Selected_Date;
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.Add_New_job(user_id, date, frmTime, date_to, tim, sbulderService.toString(), desc_, addrs, latFrom, longFrom, rate).enqueue(new Callback<Create_Job_model>() {
            @Override
            public void onResponse(@NotNull Call<Create_Job_model> call, @NotNull Response<Create_Job_model> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("1")) {
                        MyApplication.dismisAlrtDialog();
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(THIS, CustomerHomeActivity.class).putExtra(StaticData.isFrmCrteJob, true).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                        finish();
                    } else {
                        MyApplication.dismisAlrtDialog();
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    MyApplication.dismisAlrtDialog();
                    Toast.makeText(getApplicationContext(), "Server_Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NotNull Call<Create_Job_model> call, @NotNull Throwable t) {
                MyApplication.dismisAlrtDialog();
            }
        });
    }

    /**
     * For the payment request code, creates the job again when MyApplication.getStatus reports the
     * payment flag as not set. It uses the service list from the last create click and the current
     * labels; other request codes are ignored.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == paymentRequestCode) {
            if (!MyApplication.getStatus(StaticData.isPymDone)) {
                String Frm = tv_timeFrom.getText().toString();
                long dateFrm = MyApplication.mixedDateTime(Frm, Commons.millsToDateStr(dateLongValue1));
                String to = tv_timeTo.getText().toString();
                long dateTo = MyApplication.mixedDateTime(to, Commons.millsToDateStr(dateLongValue2));
                getCurrentLocation();
                new_CreateJob(sbulderService, dateFrm, dateTo);
            }
        }
    }

    /**
     * Fills the time labels with a default working window and parses each into millis with the
     * default-locale hh:mm pattern. The parse gives only a time on the epoch day in the local time
     * zone, so each value is an offset from that day's midnight, such as eight hours for the
     * start. If parsing fails, the stack trace is printed and the field keeps its previous value.
     */
    private void setDefaultTime() {
        tv_timeFrom.setText("08:00 AM");
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
            Date date = dateFormat.parse(tv_timeFrom.getText().toString());
            frmTimeMills = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tv_timeTo.setText("06:00 PM");
        try {
            SimpleDateFormat dateFormat_ = new SimpleDateFormat("hh:mm a");
            Date date_ = dateFormat_.parse(tv_timeTo.getText().toString());
            toTimeMills = date_.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first problem, showing a popup for it. The
     * order is: start-date label still the prompt, either time label still the prompt, no service,
     * empty address, then empty rate.
     */
    private boolean isValid(StringBuilder sbulderService) {
        String Frm = tv_timeFrom.getText().toString();
        long dateFrm = MyApplication.mixedDateTime(Frm, Commons.millsToDateStr(dateLongValue1));
        if (tv_dateFrom.getText().toString().equals(getResources().getText(R.string.Choose_date))) {
            MyApplication.popErrorMsg("", "" + getResources().getText(R.string.plz_chose_frmdate), THIS);
            return false;
        } else if (tv_timeFrom.getText().toString().equals(getResources().getText(R.string.Choose_time))) {
            MyApplication.popErrorMsg("", "" + getResources().getText(R.string.plz_chose_time), THIS);
            return false;
        } else if (tv_timeTo.getText().toString().equals(getResources().getText(R.string.Choose_time))) {
            MyApplication.popErrorMsg("", "" + getResources().getText(R.string.plz_chose_time), THIS);
            return false;
        } else if (sbulderService.length() == 0) {
            MyApplication.popErrorMsg("", "" + getResources().getText(R.string.plz_chose_service), THIS);
            return false;
        } else if (autotext_from.getText().toString().length() == 0) {
            MyApplication.popErrorMsg("", "" + getResources().getText(R.string.plz_chose_addrs), THIS);
            return false;
        } else if (et_rate.getText().toString().length() == 0 || et_rate.getText().toString().trim().matches("")) {
            MyApplication.popErrorMsg("", "" + getResources().getText(R.string.plz_entr_rate), THIS);
            return false;
        }
        return true;
    }

    /**
     * Date dialog for the to-date. It is static, so it needs no activity instance and works only
     * through the static labels and values above.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), TimePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, this, year, month, day);
            // The minimum is one second before now, which keeps today selectable and blocks past
            // days.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            // isDate picks the title; the caller sets it before the dialog is created.
            if (isDate == 1) {
                dialog.setTitle(getResources().getString(R.string.Choose_From_Date));
            } else {
                dialog.setTitle(getResources().getString(R.string.Choose_To_Date));
            }
            new DatePickerDialog(getActivity(), TimePickerDialog.THEME_DEVICE_DEFAULT_DARK, this, year, month, day);
            new DatePickerDialog(getActivity(), TimePickerDialog.THEME_HOLO_LIGHT, this, year, month, day);
            new DatePickerDialog(getActivity(), TimePickerDialog.THEME_HOLO_DARK, this, year, month, day);
            new DatePickerDialog(getActivity(), TimePickerDialog.THEME_TRADITIONAL, this, year, month, day);
            return dialog;
        }

        @SuppressLint("SimpleDateFormat")
        public void onDateSet(DatePicker view, int year, int month, int day) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
            Calendar newDate_cal = Calendar.getInstance();
            // Sets only the date fields, so the hour and minute stay at the current time.
            newDate_cal.set(year, month, day);
            if (isDate == 1) {
                tv_dateTo.setText(sdf.format(newDate_cal.getTime()));
                dateLongValue1 = Commons.strToTimemills2(tv_dateFrom.getText().toString());
                dateLongValue2 = Commons.strToTimemills2(tv_dateFrom.getText().toString());
                crntSystemDateLong1 = Commons.strToTimemills2(Commons.getDateTime2());
                Log.e("", crntSystemDateLong1 + ">>" + dateLongValue1);
                if (dateLongValue2 != 0) {
                    if (dateLongValue1 > dateLongValue2) {
                        tv_dateFrom.setText(getResources().getString(R.string.Choose_previosdate));
                    }
                }
            } else {
                tv_dateTo.setText(sdf.format(newDate_cal.getTime()));
                dateLongValue2 = Commons.strToTimemills2(tv_dateTo.getText().toString());
                // The from-date label is parsed here as the bound to compare against.
                crntSystemDateLong2 = Commons.strToTimemills2(tv_dateFrom.getText().toString());
                Log.e("", crntSystemDateLong2 + ">>" + dateLongValue2);
                if (dateLongValue2 <= crntSystemDateLong2)
                    tv_dateTo.setText(getResources().getString(R.string.Choose_futuredate));
            }
        }
    }

    /**
     * Looks up the form views, checks cooking by default and registers click handling. The
     * start-date label gets its own listener, which opens a dialog limited to dates from now on.
     */
    private void setUpView() {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        et_desc = findViewById(R.id.et_desc);
        et_rate = findViewById(R.id.et_rate);
        img_close = findViewById(R.id.img_close);
        autotext_from = findViewById(R.id.autotext_from);
        rel_create = findViewById(R.id.rel_create);
        tv_ur_service = findViewById(R.id.tv_ur_service);
        tv_dateFrom = findViewById(R.id.tv_dateFrom);
        tv_dateTo = findViewById(R.id.tv_dateTo);
        tv_timeTo = findViewById(R.id.tv_timeTo);
        tv_timeFrom = findViewById(R.id.tv_timeFrom);
        chk_coking = findViewById(R.id.chk_coking);
        chk_clening = findViewById(R.id.chk_clening);
        chk_dring = findViewById(R.id.chk_dring);
        chk_washing = findViewById(R.id.chk_washing);
        // Cooking starts checked, so a fresh form already has one service selected.
        chk_coking.setChecked(true);
        setTouchNClick(chk_coking);
        setTouchNClick(chk_clening);
        setTouchNClick(chk_dring);
        setTouchNClick(chk_washing);
        setTouchNClick(tv_timeTo);
        setTouchNClick(tv_dateTo);
        setTouchNClick(tv_timeFrom);
        setTouchNClick(img_close);
        setTouchNClick(rel_create);
        tv_dateFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the last picked date kept in myCalendars, or on today for the first
                // use.
                DatePickerDialog dialog = new DatePickerDialog(CreateJob.this, R.style.PostPregTheme, dates, myCalendars.get(Calendar.YEAR), myCalendars.get(Calendar.MONTH), myCalendars.get(Calendar.DATE));
                dialog.show();
                // The minimum is set after show, limiting selection to today onward.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis());
            }
        });
        dates = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The time fields are zeroed, so myCalendars holds the start of the picked day;
                // milliseconds are left as they were.
                myCalendars.set(Calendar.YEAR, year);
                myCalendars.set(Calendar.MONTH, monthOfYear);
                myCalendars.set(Calendar.DATE, dayOfMonth);
                myCalendars.set(Calendar.HOUR_OF_DAY, 0);
                myCalendars.set(Calendar.MINUTE, 0);
                myCalendars.set(Calendar.SECOND, 0);
                // The server form is stored first; then the appointment check decides whether the
                // label shows the date.
                updateSever_Date();
                Check_Calender();
            }
        };
    }

    /**
     * Formats the start date with slashes, the form compared against appointment dates, and starts
     * the lookup.
     */
    private void Check_Calender() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String date = sdf.format(myCalendars.getTime());
        getCalendlyDatas(date);
    }

    /**
     * Sets the toolbar title and click handling; the back button finishes the activity with the
     * same slide animation as onBackPressed.
     */
    private void setUpToolBar() {
        rel_create = findViewById(R.id.rel_create);
        tv_title = findViewById(R.id.tv_title);
        img_bakBtn = findViewById(R.id.img_bakBtn);
        setTouchNClick(R.id.rel_create);
        setTouchNClick(R.id.img_bakBtn);
        setTouchNClick(R.id.img_chat);
        tv_title.setText(getResources().getString(R.string.Create_Job));
        img_bakBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateJob.this.finish();
                CreateJob.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    /**
     * Opens a 12-hour time picker at the current time; pos 1 writes the start time, and any other
     * value writes the end time.
     */
    private void addTimeDailog(final int pos) {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        final TimePickerDialog mTimePicker = new TimePickerDialog(THIS, TimePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, new TimePickerDialog.OnTimeSetListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Today's date with the chosen hour and minute. Seconds and milliseconds keep
                // their current values, so the stored millis fall on today.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, selectedHour);
                c.set(Calendar.MINUTE, selectedMinute);
                // Converts to 12-hour text. For example, 14:05 gives "02:05 PM", 12:30 stays
                // "12:30 PM", and 0:05 gives "12:05 AM".
                int hours = selectedHour;
                int noon = 1;
                if (selectedHour < 12) {
                    noon = 0;
                    if (selectedHour == 0)
                        hours = 12;
                } else if (selectedHour > 12) {
                    hours = selectedHour - 12;
                    noon = 1;
                }
                // Hours and minutes below 10 get a leading zero; for example, 9:05 becomes "09:05
                // AM".
                if (pos == 1) {
                    frmTimeMills = c.getTimeInMillis();
                    if (crntSystemDateLong1 == dateLongValue1) {
                        tv_timeFrom.setText(((hours < 10) ? "0" + hours : hours) + ":" + ((selectedMinute < 10) ? "0" + selectedMinute : selectedMinute) + " " + ((noon == 1) ? "PM" : "AM"));
                    } else {
                        tv_timeFrom.setText(((hours < 10) ? "0" + hours : hours) + ":" + ((selectedMinute < 10) ? "0" + selectedMinute : selectedMinute) + " " + ((noon == 1) ? "PM" : "AM"));
                    }
                } else {
                    toTimeMills = c.getTimeInMillis();
                    if (crntSystemDateLong2 == dateLongValue2) {
                        tv_timeTo.setText(((hours < 10) ? "0" + hours : hours) + ":" + ((selectedMinute < 10) ? "0" + selectedMinute : selectedMinute) + " " + ((noon == 1) ? "PM" : "AM"));
                    } else {
                        tv_timeTo.setText(((hours < 10) ? "0" + hours : hours) + ":" + ((selectedMinute < 10) ? "0" + selectedMinute : selectedMinute) + " " + ((noon == 1) ? "PM" : "AM"));
                    }
                }
            }
        }, hour, minute, false);
        mTimePicker.show();
    }

    /**
     * Adds the same slide animation as the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Autocomplete adapter whose items come from a web place search instead of from the adapter's
     * own list.
     */
    private class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {

        public PlacesAutoCompleteAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        /**
         * The count and items come from resultList, which publishResults replaces.
         */
        @Override
        public int getCount() {
            return resultList.size();
        }

        @Override
        public String getItem(int index) {
            return resultList.get(index)[0];
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    if (constraint != null) {
                        ArrayList<String[]> places = WebHelper.searchPlaces(constraint.toString());
                        filterResults.values = places;
                        filterResults.count = places.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the UI thread, and a null constraint keeps the previous list. A
                    // result with no places signals invalidation instead of a data change.
                    if (constraint != null) {
                        resultList = (ArrayList<String[]>) results.values;
                    }
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }
    }

    @SuppressLint("ParcelCreator")
    private class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
        }
    }
}
