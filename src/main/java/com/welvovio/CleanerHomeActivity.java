/*
 * Hosts the cleaner's home screen: a header with name, photo, visit count, average rating and a
 * notification bell, above a container that shows one of three tab fragments. onCreate reads the
 * stored user id, wires views and listeners, fetches the unread count and shows the requests tab.
 * onResume refreshes the profile header and starts a polling loop, which onPause stops. The loop
 * fetches the job count and then the rating, so the two calls run one after the other rather than
 * together. Tab taps set SELECTED_PAGE, and changePage recolours the tabs and swaps the fragment.
 */
package com.welvovio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.ornolfr.ratingview.RatingView;
import com.welvovio.Models.Count_Api_Model;
import com.welvovio.custom.CustomActivity;
import com.welvovio.model.GetJobCountResponseBean;
import com.welvovio.model.ViewRatingResponseBean;
import com.welvovio.utils.APIClient;
import com.welvovio.utils.APIInterface;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CleanerHomeActivity extends CustomActivity {

    private FrameLayout container;
    private TextView tvVisits;
    private ImageView profile_image;
    private TextView tvRequests, tvScheduled, tvMe;
    private View viewRequests, viewScheduled, viewMe;
    private RatingView rating;
    private TextView tvUserName, lbl_count;
    private ImageView notification_bell, notification_bell_enable;
    private Handler handler;

    /**
     * Holds which tab changePage highlights; the tab listeners set it to one of the three page
     * constants below before calling changePage.
     */
    private int SELECTED_PAGE = 1;
    private final int REQUESTES_PAGE = 100;
    private final int SCHEDULED_PAGE = 101;
    private final int ME_PAGE = 102;
    /**
     * user_id is the stored id read in onCreate; path keeps the profile picture path last loaded
     * into the header.
     */
    String user_id = "", path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaner_home);

        // The id must be read before initViews, which passes it straight to Count_Api.
        SharedPreferences pref = getSharedPreferences("myfile", MODE_PRIVATE);
        user_id = pref.getString("user_id", "");

        initViews();
        setProfileDetails();
        // Shows the requests tab as the starting page without going through changePage, so no tab
        // colour is set here.
        replaceFragment(new CleanerHomeRequestsFragment(), false, FragmentTransaction.TRANSIT_FRAGMENT_FADE, "CleanerHomeRequestsFragment");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the polling loop on each resume; onPause removes the pending run, so the loop
        // stops while the screen is hidden.
        ratingHandler();
        // Re-reads the stored login so a name or picture changed on another screen shows on
        // return.
        setProfileDetails();
    }

    // Refreshes visit count and rating every 10 seconds while the activity is resumed
    private void ratingHandler() {
        // The fetch happens before scheduling, so the first refresh is immediate rather than after
        // the delay.
        callGetJobCountApi();
        // A new Handler is stored on every run, so the field always points at the one holding the
        // pending callback that onPause clears.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ratingHandler();
            }
        }, 10000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes every pending callback and message on that handler, which ends the
        // loop.
        try { handler.removeCallbacksAndMessages(null); } catch (Exception e) { e.printStackTrace(); }
    }

    private void setProfileDetails() {
        try {
            // If the stored login is missing or incomplete, the exception is caught and the header
            // keeps what it showed before.
            tvUserName.setText(MyApplication.readLoginDetail().getData().getUserFullName());

            // the picture of the stored login, which login and profile edit keep current
            path = MyApplication.readLoginDetail().getData().getProfilePic();
            // The picture URL is the server base from StaticData.server followed by the stored
            // path; Picasso loads it asynchronously into the header image.
            Picasso.with(CleanerHomeActivity.this).load(StaticData.server("http://203.0.113.10:8082/ApplicationImages/") + path).into(profile_image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        container = (FrameLayout) findViewById(R.id.container);
        profile_image = (ImageView) findViewById(R.id.profile_image);
        notification_bell_enable = (ImageView) findViewById(R.id.notification_bell_enable);
        notification_bell = (ImageView) findViewById(R.id.notification_bell);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        lbl_count = (TextView) findViewById(R.id.lbl_count);
        tvVisits = (TextView) findViewById(R.id.tvVisits);
        rating = (RatingView) findViewById(R.id.rating);
        tvRequests = (TextView) findViewById(R.id.tvRequests);
        tvScheduled = (TextView) findViewById(R.id.tvScheduled);
        tvMe = (TextView) findViewById(R.id.tvMe);

        viewRequests = findViewById(R.id.viewRequests);
        viewScheduled = findViewById(R.id.viewScheduled);
        viewMe = findViewById(R.id.viewMe);
        // Runs during view setup, so user_id must already hold a numeric id; Integer.parseInt
        // throws on the empty default.
        Count_Api(Integer.parseInt(user_id));

        tvRequests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SELECTED_PAGE = REQUESTES_PAGE;
                changePage();
            }
        });
        tvScheduled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SELECTED_PAGE = SCHEDULED_PAGE;
                changePage();
            }
        });
        tvMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SELECTED_PAGE = ME_PAGE;
                changePage();
            }
        });

        // Both bell icons open the same screen; Count_Api decides which of the two is visible.
        notification_bell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(CleanerHomeActivity.this, Notification_Activty.class);
                startActivity(intent);
            }
        });

        notification_bell_enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(CleanerHomeActivity.this, Notification_Activty.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the unread notification count and picks the bell to show; only a successful response
     * with status "1" changes the views, while other statuses and failures leave the bells as laid
     * out.
     */
    private void Count_Api(int userId) {


        Call<Count_Api_Model> count_api_modelCall=apiInterface.count_api(userId);
           count_api_modelCall.enqueue(new Callback<Count_Api_Model>() {
               @Override
               public void onResponse(Call<Count_Api_Model> call, Response<Count_Api_Model> response) {

                  if (response.isSuccessful())
                  {

                      if (response.body().getStatus().equals("1"))
                      {

                          // A count of 0 shows the plain bell and hides the badge; any other
                          // count, say 5, swaps in the highlighted bell and shows "5" in
                          // lbl_count.
                          if (response.body().getData().getCount()==0)
                          {

                              notification_bell.setVisibility(View.VISIBLE);
                              notification_bell_enable.setVisibility(View.GONE);
                              lbl_count.setVisibility(View.GONE);

                          }
                          else
                          {
                              notification_bell.setVisibility(View.GONE);
                              notification_bell_enable.setVisibility(View.VISIBLE);
                              lbl_count.setVisibility(View.VISIBLE);

                              lbl_count.setText(String.valueOf(response.body().getData().getCount()));

                          }



                      }


                  }

               }

               @Override
               public void onFailure(Call<Count_Api_Model> call, Throwable t) {

               }
           });

    }

    /**
     * Resets all three tab labels and underlines to grey first, so only the selected tab ends up
     * in the primary colour; each switch builds a new fragment instance even when that tab is
     * already shown.
     */
    private void changePage() {
        tvRequests.setTextColor(getResources().getColor(R.color.gry_clr1));
        tvScheduled.setTextColor(getResources().getColor(R.color.gry_clr1));
        tvMe.setTextColor(getResources().getColor(R.color.gry_clr1));
        viewRequests.setBackgroundColor(getResources().getColor(R.color.gry_clr2));
        viewScheduled.setBackgroundColor(getResources().getColor(R.color.gry_clr2));
        viewMe.setBackgroundColor(getResources().getColor(R.color.gry_clr2));
        // A value outside the three page constants matches no case, leaving every tab grey and the
        // fragment unchanged.
        switch (SELECTED_PAGE) {
            case REQUESTES_PAGE:
                tvRequests.setTextColor(getResources().getColor(R.color.colorPrimary));
                viewRequests.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                replaceFragment(new CleanerHomeRequestsFragment(), false, FragmentTransaction.TRANSIT_ENTER_MASK, "CleanerHomeRequestsFragment");

                break;

            case SCHEDULED_PAGE:
                tvScheduled.setTextColor(getResources().getColor(R.color.colorPrimary));
                viewScheduled.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                replaceFragment(new Cleanear_Home_Sheduled_New_Fragment(), false, FragmentTransaction.TRANSIT_ENTER_MASK, "CleanerHomeScheduledFragment");
                break;

            case ME_PAGE:
                tvMe.setTextColor(getResources().getColor(R.color.colorPrimary));
                viewMe.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                replaceFragment(new CleanerHomeMeFragment(), false, FragmentTransaction.TRANSIT_ENTER_MASK, "CleanerHomeMeFragment");
                break;
        }
    }

    /**
     * Swaps whatever fragment is in the container for the given one and commits at once.
     */
    private void replaceFragment(Fragment fragment, boolean addToBackStack, int transition, String name) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.container, fragment);
        ft.commit();
        if (addToBackStack)
            ft.addToBackStack(name);

    }

    private void callGetJobCountApi() {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        // The id is read from preferences again on each call rather than taken from the user_id
        // field.
        final Call<GetJobCountResponseBean> call = apiInterface.JobCount("3",
                getSharedPreferences("myfile", MODE_PRIVATE).getString("user_id", ""));


        call.enqueue(new Callback<GetJobCountResponseBean>() {
            @Override
            public void onResponse(Call<GetJobCountResponseBean> call, Response<GetJobCountResponseBean> response) {

                // A null body or message throws inside the try and is only logged, so the visit
                // text keeps its last value.
                try {
                    if (response.body().getMessage().equals("success")) {
                        // The data is appended as it comes, so 12 becomes "12 Visits".
                        tvVisits.setText(response.body().getData() + " Visits");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The rating request is chained from both outcomes, so a failed job count still
                // refreshes the rating.
                callRatingApi();
            }

            @Override
            public void onFailure(Call<GetJobCountResponseBean> call, Throwable t) {
                callRatingApi();
            }
        });
    }


    /**
     * Averages the cleaner's rating from the sum of all ratings and the number of people who
     * rated.
     */
    private void callRatingApi() {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        final Call<ViewRatingResponseBean> call = apiInterface.viewRating(
                getSharedPreferences("myfile", MODE_PRIVATE).getString("user_id", ""));

        call.enqueue(new Callback<ViewRatingResponseBean>() {
            @Override
            public void onResponse(Call<ViewRatingResponseBean> call, Response<ViewRatingResponseBean> response) {

                try {
                    // Requiring at least one rater avoids dividing by zero; with none, the rating
                    // view keeps its previous value.
                    if (response.body().getMessage().equals("success") && response.body().getData().getTotal_rateBy() > 0) {
                        // The float cast keeps the fraction: a total of 14 from 4 raters gives 3.5
                        // stars rather than 3.
                        rating.setRating((float) response.body().getData().getTotal_rating() /
                                response.body().getData().getTotal_rateBy());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ViewRatingResponseBean> call, Throwable t) {
            }
        });
    }

}
