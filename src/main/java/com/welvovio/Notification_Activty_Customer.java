/*
 * Shows the customer's notifications and handles a tapped row by marking it read and, for certain
 * statuses, opening the job acceptance screen. onCreate loads the user id and calls
 * Notitifications_List. When that request returns status "1", it attaches a customer adapter whose
 * click listener passes the row's ids, times and status to Read_Accept. Read_Accept calls
 * read_noti, shows the returned message, and for "Create Job" or "RescheduledVisit" replaces the
 * "myfile_job" preferences with the row's data and starts BidOnJobMaid_Accept. The new activity
 * receives everything through those preferences, not through intent extras. The back control goes
 * to CustomerHomeActivity and finishes.
 */
package com.welvovio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvovio.Models.Notification_Model_List;
import com.welvovio.Models.Read_Notification;
import com.welvovio.adapter.Notification_List_Customer_Adapter;
import com.welvovio.custom.CustomActivity;
import com.welvovio.utils.APIClient;
import com.welvovio.utils.APIInterface;
import com.welvovio.utils.MyApplication;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Notification_Activty_Customer extends CustomActivity {

    /**
     * This field hides any same-named field of CustomActivity, so the requests below go through
     * the client built in onCreate.
     */
    APIInterface apiInterface;
    private LinearLayout back_click;
    private RecyclerView recycler_notification_list;
    Notification_List_Customer_Adapter actvity_list_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_activty);
        // Must be created before Notitifications_List is called a few lines below, since that
        // method uses it immediately.
        apiInterface = APIClient.getClient().create(APIInterface.class);

        back_click = findViewById(R.id.back_click);
        recycler_notification_list = findViewById(R.id.listViewNotifications);

        SharedPreferences allsavedata = getSharedPreferences("myfile", MODE_PRIVATE);
        String user_id = allsavedata.getString("user_id", "");
        // Loaded once per creation. Coming back from the acceptance screen does not refresh the
        // list.
        Notitifications_List(user_id);

        back_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back opens a new CustomerHomeActivity and then finishes, rather than simply
                // popping back to the previous screen.
                Intent intent = new Intent(Notification_Activty_Customer.this,CustomerHomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void Notitifications_List(String user_id) {

        MyApplication.showAlrtDialg(THIS, "");
        // The stored id must parse as a decimal integer. The empty default throws
        // NumberFormatException here, before the progress dialog is closed.
        int id = Integer.parseInt(user_id);
        Call<Notification_Model_List> call_back = apiInterface.noti_list(id);
        call_back.enqueue(new Callback<Notification_Model_List>() {
            @Override
            public void onResponse(@NonNull Call<Notification_Model_List> call, @NonNull retrofit2.Response<Notification_Model_List> response) {

                MyApplication.dismisAlrtDialog();
                // A reply is used only if the HTTP call succeeded and the body's status is "1".
                // Otherwise the dialog closes and the list stays empty with no message.
                if (response.isSuccessful() && response.body().getStatus().equals("1")) {
                    List<Notification_Model_List.Datum> data = response.body().getData();
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    recycler_notification_list.setLayoutManager(layoutManager);
                    // A fresh layout manager and adapter are installed on each successful load,
                    // replacing the previous ones.
                    actvity_list_adapter = new Notification_List_Customer_Adapter(Notification_Activty_Customer.this, data);
                    recycler_notification_list.setAdapter(actvity_list_adapter);

                    // The listener forwards the tapped row's fields to Read_Accept, moving the
                    // notification id to the first argument.
                    actvity_list_adapter.setOnItemClickListner(new Notification_List_Customer_Adapter.onItemClickListner() {
                        @Override
                        public void onClick(int senter_id, String completion_status, int receiver_id, int jobi_id,
                                            String available_from_time, String available_to_time, int notification_id) {
                            Read_Accept(notification_id,senter_id,receiver_id,jobi_id,available_from_time,available_to_time,completion_status);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<Notification_Model_List> call, Throwable t) {
                MyApplication.dismisAlrtDialog();
                MyApplication.popErrorMsg(getResources().getString(R.string.net_eror_head), "" + t.getMessage(), THIS);
            }
        });
    }

    /**
     * Reports the notification as read using its id and the sender id. Only a status "1" reply
     * leads on to storing the job data and opening the next screen.
     */
    private void Read_Accept(int notification_id, int senter_id, int receiver_id, int jobi_id, String available_from_time, String available_to_time, String completion_status) {

        MyApplication.showAlrtDialg(THIS, "");

        Call<Read_Notification> call_back = apiInterface.read_noti(notification_id, senter_id);
        call_back.enqueue(new Callback<Read_Notification>() {
            @Override
            public void onResponse(@NonNull Call<Read_Notification> call, @NonNull retrofit2.Response<Read_Notification> response) {

                MyApplication.dismisAlrtDialog();
                // An unsuccessful reply or a non-"1" status just closes the dialog, with no
                // message shown.
                if (response.isSuccessful() && response.body().getStatus().equals("1")) {

                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    // The comparison is exact and case-sensitive. Statuses other than these two
                    // only show the toast.
                    if (completion_status.equals("Create Job")){

                        SharedPreferences sharedPreferences = getSharedPreferences("myfile_job", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        String senter_id_ = String.valueOf(senter_id);
                        String receiver_id_ = String.valueOf(receiver_id);
                        String jobi_id_ = String.valueOf(jobi_id);
                        // clear() takes effect before the puts whatever its position, so the file
                        // keeps only these six keys. For example, sender 7, receiver 9 and job 3
                        // are stored as "7", "9" and "3".
                        editor.clear();
                        editor.putString("user__id", senter_id_);
                        editor.putString("inviro_id_",receiver_id_);
                        editor.putString("job_id_", jobi_id_);
                        editor.putString("from_time", available_from_time);
                        editor.putString("to_time", available_to_time);
                        editor.putString("status", "Create Job");
                        // apply() changes the in-memory values immediately, so BidOnJobMaid_Accept
                        // sees them even before the write to disk finishes.
                        editor.apply();
                        Intent intent = new Intent(Notification_Activty_Customer.this, BidOnJobMaid_Accept.class);
                        startActivity(intent);
                    }else if(completion_status.equals("RescheduledVisit")){

                        // Same keys as the branch above. Only the "status" value marks this case
                        // as a rescheduled visit.
                        SharedPreferences sharedPreferences = getSharedPreferences("myfile_job", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        String senter_id_ = String.valueOf(senter_id);
                        String receiver_id_ = String.valueOf(receiver_id);
                        String jobi_id_ = String.valueOf(jobi_id);
                        editor.clear();
                        editor.putString("user__id", senter_id_);
                        editor.putString("inviro_id_",receiver_id_);
                        editor.putString("job_id_", jobi_id_);
                        editor.putString("from_time", available_from_time);
                        editor.putString("to_time", available_to_time);
                        editor.putString("status", "RescheduledVisit");
                        editor.apply();
                        Intent intent = new Intent(Notification_Activty_Customer.this, BidOnJobMaid_Accept.class);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<Read_Notification> call, Throwable t) {
                // A failed mark-as-read request closes the dialog silently, with no popup.
                MyApplication.dismisAlrtDialog();
            }
        });
    }
}
