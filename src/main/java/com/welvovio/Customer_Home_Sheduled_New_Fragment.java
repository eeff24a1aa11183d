/*
 * Shows the signed-in user's appointments on a month calendar grid and opens a details dialog for
 * a tapped day. On view creation the stored user id is read and the appointment list is fetched
 * once. When that request answers, a 42-cell grid is built for the month held in selectedDate. The
 * arrow buttons shift that month and rebuild the grid from the same cached list without fetching
 * again. Tapping a cell that holds appointments requests details for its first appointment's date
 * and shows them in a non-cancelable dialog. That dialog stores the job id in shared preferences,
 * and its reschedule button opens the reschedule screen.
 */
package com.welvovio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvovio.Models.Collection_List;
import com.welvovio.Models.Date_List;
import com.welvovio.adapter.SeekerCalendeViewAdapter;
import com.welvovio.custom.CustomFragment;
import com.welvovio.utils.APIClient;
import com.welvovio.utils.APIInterface;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.SeekerCalenderItemModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class Customer_Home_Sheduled_New_Fragment extends CustomFragment{
    /**
     * Read from the "myfile" preferences and passed through Integer.parseInt before each request,
     * so an empty or non-numeric value throws NumberFormatException there.
     */
    String user_id;
    GridView gridViewCalendar;
    /**
     * Points at day 1 of the month on screen between grid builds; getCalenderDetails walks it
     * forward day by day and then steps it back a month.
     */
    private Calendar selectedDate;
    ImageView img_left,img_right;
    TextView tvMonthAndYear;
    TextView lbl_cancel,host_name,appoint_time,address, reshedule,cancel;
    Dialog dialog;
    SeekerCalendeViewAdapter calendarViewAdapter;
    /**
     * Filled once by getCalendlyDatas; every grid rebuild, including after arrow taps, scans this
     * same list for matching dates.
     */
    public List<Date_List.Datum> calender_days = new ArrayList<Date_List.Datum>();
    View calenderEvent;
    private final int ReCurrentReqCode = 102;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_customer_home__new_scheduled, container, false);
        SharedPreferences preferences = getActivity().getSharedPreferences("myfile",
                Context.MODE_PRIVATE);
        user_id = preferences.getString("user_id","");
        calenderEvent = rootView.findViewById(R.id.calenderEvent);
        img_left = (ImageView) rootView.findViewById(R.id.imgLeft);
        img_right = (ImageView) rootView.findViewById(R.id.imgRight);
        tvMonthAndYear =(TextView) rootView.findViewById(R.id.tvMonthAndYear);
        gridViewCalendar = (GridView) rootView.findViewById(R.id.gridViewCalendar);
        selectedDate = Calendar.getInstance();
        // Starting on day 1 lets the grid fill begin at the month's first day, and it keeps month
        // arithmetic from clamping a day such as 31 into a shorter month.
        selectedDate.set(Calendar.DAY_OF_MONTH, 1);
        getCalendlyDatas();
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedDate sits on day 1, so subtracting a month lands on day 1 of the
                // previous month; the grid is rebuilt from the cached list with no new request.
                selectedDate.add(Calendar.MONTH, -1);
                getCalenderDetails();
            }
        });img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDate.add(Calendar.MONTH, 1);
                getCalenderDetails();
            }
        });
        return rootView;
    }

    private void getCalendlyDatas() {
        // The progress dialog is dismissed in both callbacks, so it closes whether the request
        // succeeds, returns an error code or fails.
        MyApplication.showAlrtDialg(getContext(), "");
        calender_days.clear();
        int usr_id = Integer.parseInt(user_id);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        retrofit2.Call<Date_List> call = apiInterface.appoinment_list(usr_id);
        call.enqueue(new Callback<Date_List>() {
            @Override
            public void onResponse(retrofit2.Call<Date_List> call, Response<Date_List> response) {
                MyApplication.dismisAlrtDialog();
                if (response.isSuccessful()) {
                    // Appended to the list that was cleared before the request, so a rebuild sees
                    // only this response's appointments.
                    calender_days.addAll(response.body().getData());
                }
                // The grid is built only after the answer arrives, so every cell can be matched
                // against the list; after an error the month shows without appointments.
                getCalenderDetails();
            }

            @Override
            public void onFailure(retrofit2.Call<Date_List> call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                getCalenderDetails();
            }
        });
    }

    private void getCalenderDetails() {
        // The header uses the 0-based Calendar.MONTH index and the year of day 1 of the shown
        // month.
        tvMonthAndYear.setText(MonthFromNumber.getMonthFromNumber(selectedDate.get(Calendar.MONTH)) + " " + selectedDate.get(Calendar.YEAR));
        // Captured before the loop, because selectedDate advances and rolls into the next month
        // after the last day; from then on the month test fails and the remaining cells stay
        // blank.
        int currentMonth = selectedDate.get(Calendar.MONTH);

        // 42 cells: a six-week grid, filled only where the weekday of the current day matches the column
        final List<SeekerCalenderItemModel> calendarItemModels = new ArrayList<SeekerCalenderItemModel>();
        // Column k % 7 maps to DAY_OF_WEEK k % 7 + 1 (Sunday is 1). If day 1 is a Wednesday (4),
        // cells 0 to 2 stay blank and cell 3 gets "1". Each later cell then gets the next day
        // until the month ends.
        for (int k = 0; k < 42; k++) {
            SeekerCalenderItemModel calendarItemModel = new SeekerCalenderItemModel();
            // Compared against a fresh Calendar each cell, using the date selectedDate currently
            // holds, which is the next day waiting to be placed.
            if (selectedDate.get(Calendar.DAY_OF_MONTH) == Calendar.getInstance().get(Calendar.DAY_OF_MONTH) && selectedDate.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) && selectedDate.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                calendarItemModel.isToday = true;
            } else {
                calendarItemModel.isToday = false;
            }
            if (selectedDate.get(Calendar.DAY_OF_WEEK) == k % 7 + 1 && selectedDate.get(Calendar.MONTH) == currentMonth) {
                calendarItemModel.date = selectedDate.get(Calendar.DAY_OF_MONTH) + "";
                // Builds a zero-padded "MM-dd-yyyy" key; month 3 and day 5 give "03-05-" followed
                // by the year, matching convertDate's output shape.
                String selected_date = "";
                if ((selectedDate.get(Calendar.MONTH) + 1) <= 9) {
                    selected_date = selected_date + "0" + (selectedDate.get(Calendar.MONTH) + 1) + "-";
                } else {
                    selected_date = selected_date + (selectedDate.get(Calendar.MONTH) + 1) + "-";
                }
                if ((selectedDate.get(Calendar.DAY_OF_MONTH)) <= 9) {
                    selected_date = selected_date + "0" + (selectedDate.get(Calendar.DAY_OF_MONTH)) + "-";
                } else {
                    selected_date = selected_date + (selectedDate.get(Calendar.DAY_OF_MONTH)) + "-";
                }
                selected_date = selected_date + selectedDate.get(Calendar.YEAR);
                // Each filled cell scans the whole appointment list, so several appointments on
                // the same day all land in that cell's calendlyEntities.
                for (int l = 0; l < calender_days.size(); l++) {
                    if (selected_date.equals(convertDate(calender_days.get(l).getAppoinmentDate()))) {
                        calendarItemModel.calendlyEntities.add(calender_days.get(l));
                        Log.e("kjhgfdsdfghj  " + selected_date, "added  " + calender_days.get(l).getAppoinmentDate());
                    }
                }
                // Only a filled cell advances the date, so blank leading cells keep waiting for
                // the right weekday column.
                selectedDate.add(Calendar.DATE, 1);

            } else {
                calendarItemModel.date = "";
            }
            calendarItemModels.add(calendarItemModel);
        }
        // the loop has advanced into the next month; step back to the shown one
        selectedDate.add(Calendar.MONTH, -1);
        // A new adapter is made on every rebuild, and the click listener captures this build's
        // cell list, so positions refer to the month currently shown.
        calendarViewAdapter = new SeekerCalendeViewAdapter(getContext(), calendarItemModels,"",new SeekerCalendeViewAdapter.CalendarInterface() {
            @Override
            public void onClickDate(int clickedPos) {
                Log.d("size", String.valueOf(calendarItemModels.size()));
                // Only the first appointment's raw server date is sent; the details request is
                // keyed by that date, not by an individual appointment.
                if(calendarItemModels.get(clickedPos).calendlyEntities.size() > 0){
                    Log.d("calender_Size", String.valueOf(calendarItemModels.get(clickedPos).calendlyEntities.get(0).getAppoinmentDate()));
                    // Passed in the server's own format, the slash form that convertDate parses,
                    // not in the grid's hyphen form.
                    String date_month = String.valueOf(calendarItemModels.get(clickedPos).calendlyEntities.get(0).getAppoinmentDate());
                    get_Appoinment_Detais(date_month);
                }else {
                    Toast.makeText(getContext(), "No Appointments", Toast.LENGTH_SHORT).show();
                }
            }
        });
        gridViewCalendar.setAdapter(calendarViewAdapter);

    }

    private void get_Appoinment_Detais(String date_month) {
        int usr_id= Integer.parseInt(user_id);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        retrofit2.Call<Collection_List> call = apiInterface.appoinment_Details(usr_id, date_month);
        call.enqueue(new Callback<Collection_List>() {
            @Override
            public void onResponse(retrofit2.Call<Collection_List> call, Response<Collection_List> response) {
                if (response.isSuccessful()) {
                    // Status "1" opens the dialog with the returned data, status "0" shows the
                    // server's message, and any other status shows a generic toast; a
                    // non-successful HTTP response or a failed call shows nothing.
                    if(response.body().getStatus().equals("1")){
                        String name = response.body().getData().getName();
                        String address = response.body().getData().getAddress();
                        String appoinmentTime = response.body().getData().getAppoinmentTime();
                        int job_id = response.body().getData().getJobId();
                        get_Appoinment_Detais_Dialog(name,address,appoinmentTime,job_id);
                    }else if(response.body().getStatus().equals("0")){
                        Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getContext(), "No Data Available", Toast.LENGTH_SHORT).show();
                    }

                }
            }
            @Override
            public void onFailure(retrofit2.Call<Collection_List> call, Throwable t) {
            }
        });
    }

    private void get_Appoinment_Detais_Dialog(String name, String user_address, String appoinmentTime, int  job_id) {
        try {
            // A fresh dialog is created on each open, and its views replace the fragment's view
            // fields.
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back and outside taps do not close it; only the cancel labels or reschedule dismiss
            // it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.add_details);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lbl_cancel = (TextView) dialog.findViewById(R.id.lblcancel);
            reshedule  = (TextView) dialog.findViewById(R.id.reshedule);
            cancel = (TextView) dialog.findViewById(R.id.cancel);
            host_name = (TextView) dialog.findViewById(R.id.host_name);
            appoint_time = (TextView) dialog.findViewById(R.id.bank_name);
            address = (TextView) dialog.findViewById(R.id.address);
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("myfile",
                    Context.MODE_PRIVATE).edit();
            // The job id is saved to the shared "myfile" preferences as soon as the dialog is
            // built, whether or not the user goes on to reschedule.
            editor.putString("job_id", String.valueOf(job_id));
            editor.apply();


            reshedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The dialog is dismissed first so it does not stay attached while the
                    // reschedule screen opens, and overridePendingTransition(0, 0) switches off
                    // the transition animation.
                    Intent i = new Intent(getActivity(), Rschudle_RecurrntActivty.class).putExtra("UserType", "profile");
                    startActivity(i);
                    getActivity().overridePendingTransition(0, 0);
                }
            });
            lbl_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            host_name.setText(name);
            appoint_time.setText(appoinmentTime);
            address.setText(user_address);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a month/day/year date separated by slashes into the same fields separated by hyphens.
     * If parsing fails, date stays null and the format call then throws.
     */
    private String convertDate(String appoinmentDate) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat outputFormat = new SimpleDateFormat("MM-dd-yyyy");
        Date date = null;
        try {
            date = inputFormat.parse(appoinmentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formattedDate = outputFormat.format(date);
        System.out.println(formattedDate);
        return formattedDate;
    }
}
