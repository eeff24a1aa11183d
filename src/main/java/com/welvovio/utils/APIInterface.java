/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface. Each method names a
 * relative path and its HTTP verb, and says how its arguments travel: as form fields, query
 * parameters or multipart parts. It also names the type the response body is converted into.
 * Calling a method only builds a Call, which sends nothing until execute or enqueue runs it, and a
 * Call runs only once unless it is cloned. Methods typed Call<Object> leave the body untyped, so
 * the caller must pull values out by key.
 */
package com.welvovio.utils;

import com.welvovio.Models.Collection_List;
import com.welvovio.Models.Count_Api_Model;
import com.welvovio.Models.Create_Job_model;
import com.welvovio.Models.Date_List;
import com.welvovio.Models.Forget_Password_model;
import com.welvovio.Models.Forget_Password_otp;
import com.welvovio.Models.No_list_Appointment;
import com.welvovio.Models.Notification_Model_List;
import com.welvovio.Models.Read_Notification;
import com.welvovio.Models.Reshedule_Model;
import com.welvovio.Models.Transaction_History_Model;
import com.welvovio.model.AddRatingResponseBean;
import com.welvovio.model.CustomerSupportModel;
import com.welvovio.model.GetJobCountResponseBean;
import com.welvovio.model.HomeMaidModel;
import com.welvovio.model.LoginModel;
import com.welvovio.model.MaidListModel;
import com.welvovio.model.NotificationModel;
import com.welvovio.model.OtpModel;
import com.welvovio.model.PreferenceResponse;
import com.welvovio.model.SavAvalbityModel;
import com.welvovio.model.StripPaymentResponseModel;
import com.welvovio.model.UpdateStatusResponse;
import com.welvovio.model.ViewRatingResponseBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface APIInterface {

    // create new job
    @POST("CreateJob")
    @FormUrlEncoded
    Call<Create_Job_model> Add_New_job(@Field("userid") String userid, @Field("AvailableFromDate") String AvailableFromDate, @Field("AvailableFromTime") String availableFromTime,
                     @Field("AvailableToDate") String AvailableToDate, @Field("AvailableToTime") String availableToTime,
                     @Field("ServiceName") String servicename, @Field("JobDesc") String jobDescription, @Field("JobAddress") String jobaddress,
                     @Field("JobLat") String joblat, @Field("JobLong") String joblong, @Field("RatePerHour") String ratepr);

    // get maid list
    @POST("GetMaidList")
    @FormUrlEncoded
    Call<MaidListModel> Maid_list(@Field("userid") int userid, @Field("AvailabiltyTimeFrom") String availabiltyTimeFrom, @Field("AvailabiltyTimeto") String availabiltyTimeto,
                   @Field("ServiceName") String servicename, @Field("rate") String rate, @Field("radius") double radius, @Field("latitude") double latitude, @Field("longitude") double longitude);


    // appoinment list in maulti date in calender
    @POST("GetAppoinmentFutureDates")
    @FormUrlEncoded
    Call<Date_List> appoinment_list(@Field("Userid") int Userid);

    // appoinment details
    @POST("GetAppoinmentTime")
    @FormUrlEncoded
    Call<Collection_List> appoinment_Details(@Field("Userid") int Userid, @Field("Appoinmentdate") String Appoinmentdate);

    /**
     * Same path and fields as appoinment_Details; only the response type differs. The caller picks
     * whichever matches the body shape it expects.
     */
    @POST("GetAppoinmentTime")
    @FormUrlEncoded
    Call<No_list_Appointment> appoinment_Details_no_data(@Field("Userid") int Userid, @Field("Appoinmentdate") String Appoinmentdate);

    // SendNotification to user
    @POST("SendNotification")
    @FormUrlEncoded
    Call<Notification_Model_List> noti_list(@Field("userid") int userid);

    // read notification
    @POST("Readnotification")
    @FormUrlEncoded
    Call<Read_Notification> read_noti(@Field("Id") int Id, @Field("UserId") int userId);

    // forget password
    @POST("ForgetPasswordOTP")
    @FormUrlEncoded
    Call<Forget_Password_otp> forget_otp(@Field("MobileNumber") String mobilenumber);

    // forget password
    @POST("ForgetPassword")
    @FormUrlEncoded
    Call<Forget_Password_model> forget_password_api(@Field("Email") String email, @Field("Password") String password, @Field("confirmpassword") String confirmpassword);

    // Job count api
    @GET("JobCount")
    Call<GetJobCountResponseBean> JobCount(@Query("roleId") String roleId, @Query("userId") String userId);

    // count
    @POST("Countnotification")
    @FormUrlEncoded
    Call<Count_Api_Model> count_api(@Field("UserId") int UserId);

    // payment list
    @POST("GetTransactionDetails")
    @FormUrlEncoded
    Call<Transaction_History_Model> Transaction_list(@Field("Userid") int Userid);

    // address
    @Multipart
    @POST("ApplicationImages")
    Call<OtpModel> uploadRecording(@Part MultipartBody.Part file, @Part("description") RequestBody description);

    // selfi
    @Multipart
    @POST("StoreImages")
    Call<OtpModel> uploadRecording_selfi(@Part MultipartBody.Part file, @Part("description") RequestBody description);

    // Send OTP
    @GET("SendOTP")
    Call<OtpModel> getOTPRes(@Query("MobileNumber") String mobileNumber);

    /**
     * Each non-null argument becomes one form field, and a null String is left out of the body
     * rather than sent empty. DailyRate is a primitive double, so it is always sent in its string
     * form: 25 goes out as DailyRate=25.0.
     */
    @FormUrlEncoded
    @POST("Register")
    Call<LoginModel> getRegRes(@Field("id") int Id,
                               @Field("RoleId") int RoleId,
                               @Field("UserFullName") String UserFullName,
                               @Field("UserEmail") String UserEmail,
                               @Field("UserMobile") String UserMobile,
                               @Field("UserPassword") String UserPassword,
                               @Field("UserGender") String UserGender,
                               @Field("UserDOB") String UserDOB,
                               @Field("UserAddress") String UserAddress,
                               @Field("UserDeviceType") String UserDeviceType,
                               @Field("UserLatitude") String UserLatitude,
                               @Field("UserLongitude") String UserLongitude,
                               @Field("UserDeviceId") String UserDeviceId,
                               @Field("profilepic") String profilepic,
                               @Field("IdentificationRG") String IdentificationRG,
                               @Field("IdentificationCPF") String IdentificationCPF,
                               @Field("IdentificationRGCard") String IdentificationRGCard,
                               @Field("BankNumber") String BankNumber,
                               @Field("AgencyNumber") String AgencyNumber,
                               @Field("AccountNumber") String AccountNumber,
                               @Field("CreditNumber") String CreditNumber,
                               @Field("ZipCode") String ZipCode,

                               @Field("AboutMe") String AboutMe,
                               @Field("DailyRate") double DailyRate,
                               @Field("DailyRateCurrency") String DailyRateCurrency,
                               @Field("Distance") String Distance,
                               @Field("services") String services,
                               @Field("Selfiepic") String Selfiepic
    );

    /**
     * Sends the same field set as getRegRes with two differences: the email key is lower-case
     * useremail, and the UserDeviceId key carries the value passed as UserDeviceToken. DailyRate
     * is a boxed Double here, so passing null omits that field entirely.
     */
    @FormUrlEncoded
    @POST("UpdateRegister")
    Call<LoginModel> get_update_Profile(@Field("id") int Id,
                                        @Field("RoleId") int RoleId,
                                        @Field("UserFullName") String UserFullName,
                                        @Field("useremail") String UserEmail,
                                        @Field("UserMobile") String UserMobile,
                                        @Field("UserPassword") String UserPassword,
                                        @Field("UserGender") String UserGender,
                                        @Field("UserDOB") String UserDOB,
                                        @Field("UserAddress") String UserAddress,
                                        @Field("UserLatitude") String UserLatitude,
                                        @Field("UserLongitude") String UserLongitude,
                                        @Field("UserDeviceType") String UserDeviceType,
                                        @Field("UserDeviceId") String UserDeviceToken,
                                        @Field("profilepic") String profilepic,
                                        @Field("IdentificationRG") String IdentificationRG,
                                        @Field("IdentificationCPF") String IdentificationCPF,
                                        @Field("IdentificationRGCard") String IdentificationRGCard,
                                        @Field("BankNumber") String BankNumber,
                                        @Field("AgencyNumber") String AgencyNumber,
                                        @Field("AccountNumber") String AccountNumber,
                                        @Field("CreditNumber") String CreditNumber,
                                        @Field("ZipCode") String ZipCode,

                                        @Field("AboutMe") String AboutMe,
                                        @Field("DailyRate") Double DailyRate,
                                        @Field("DailyRateCurrency") String DailyRateCurrency,
                                        @Field("Distance") String Distance,
                                        @Field("services") String services,
                                        @Field("Selfiepic") String Selfiepic
    );

    /**
     * One of three job status updates that post only jobId and return UpdateStatusResponse. This
     * one targets the check-out path.
     */
    @POST("CheckOut_Update_Job")
    @FormUrlEncoded

    Call<UpdateStatusResponse> CheckOut_Update_Job(@Field("jobId") String jobId);

    /**
     * Returns the same LoginModel as registration and profile update, so one reader handles all
     * three replies.
     */
    @FormUrlEncoded
    @POST("Login")
    Call<LoginModel> getLoginRes(@Field("UserEmail") String UserEmail,
                                @Field("Password") String Password,
                                @Field("DeviceId") String DeviceId,
                                @Field("DeviceType") String DeviceType
    );
    /**
     * Logout is a GET with userid in the query string, and its reply is an untyped Object.
     */
    @GET("Logout")
    Call<Object> getLogout(@Query("userid") int userid
    );

    /**
     * An int id of 42 goes out as Userid=42; the reply stays an untyped Object.
     */
    @GET("GetUserDetails")
    Call<Object> getUserDetails(@Query("Userid") int userid
    );

    /**
     * A GET, so the services string is percent-encoded into the URL rather than placed in a body.
     */
    @GET("SaveServices")
    Call<Object> getSaveService(@Query("userid") int userid, @Query("services") String services


    );
    /**
     * Saves availability entirely through query parameters. DailyRate uses the double's string
     * form, so 12.5 becomes DailyRate=12.5.
     */
    @GET("SaveAvailability")
    Call<SavAvalbityModel> getSaveAvalbityRes(@Query("userid") int userid,
                                               @Query("AvailableFromDate") String AvailableFromDate,
                                               @Query("AvailableToDate") String AvailableToDate,
                                               @Query("AvailableFromTime") String AvailableFromTime,
                                               @Query("AvailableToTime") String AvailableToTime,
                                               @Query("DailyRate") double DailyRate,
                                               @Query("DailyRateCurrency") String DailyRateCurrency,

                                               @Query("Distance") String Distance
    );
    /**
     * GET form of the maid search that Maid_list posts. Here latitude and longitude are strings
     * and the upper time key is AvailabiltyTimeTo, while the POST form sends AvailabiltyTimeto.
     */
    @GET("GetMaidList")
    Call<Object> getMadListRes(@Query("radius") double radius, @Query("latitude") String latitude, @Query("longitude") String longitude,
                               @Query("ServiceName") String servicename, @Query("userid") int userid, @Query("AvailabiltyTimeFrom") String availabiltyTimeFrom, @Query("AvailabiltyTimeTo") String availabiltyTimeto,
                               @Query("rate") String rate
    );

    /**
     * radius, latitude and longitude are strings placed into the query unchanged apart from
     * encoding.
     */
    @GET("GetChats")
    Call<Object> getGetChats(@Query("userid") int userid, @Query("radius") String radius, @Query("latitude") String latitude,
                             @Query("longitude") String longitude


    );
    /**
     * Fetches one job by its int id under the key Id.
     */
    @GET("GetJobById")
    Call<Object> getGetJobById(@Query("Id") int Id

    );
    /**
     * Deletion goes through a GET keyed by JobId. Resending it needs a cloned Call, since each
     * Call runs once.
     */
    @GET("DeleteJobById")
    Call<Object> getdelJob(@Query("JobId") int JobId

    );
    /**
     * Lists the bids of one job, keyed by JobId.
     */
    @GET("GetJobBid")
    Call<Object> getGetJobBid(@Query("JobId") int JobId

    );
    /**
     * All four values go in the query string, so the DescNotes text is percent-encoded into the
     * URL.
     */
    @GET("CreateBid")
    Call<Object> getCreteBid(@Query("userid") int userid,
                             @Query("JobId") int JobId,
                             @Query("RatePer") String RatePer,
                             @Query("DescNotes") String DescNotes


    );
    /**
     * IsAccepted is a String, so whatever text the caller passes is sent as is, apart from
     * encoding, together with the int bidid.
     */
    @GET("AcceptBid")
    Call<Object> getAcceptBid(@Query("userid") int userid,
                             @Query("JobId") int JobId,
                             @Query("IsAccepted") String IsAccepted,
                             @Query("bidid") int bidid


    );
    /**
     * Typed as HomeMaidModel, the same type getGetJobSearches returns, so code that reads one
     * reply can read the other.
     */
    @GET("GetJob")
    Call<HomeMaidModel> getGetJob(@Query("userid") int userid, @Query("radius") double radius, @Query("latitude") String latitude,
                           @Query("longitude") String longitude

    );
    /**
     * The message text and its timestamp both travel as query parameters, and MessageDateTime is
     * whatever string the caller formats.
     */
    @GET("CreateChat")
    Call<Object> getCreateChat(@Query("FromId") int FromId,
                             @Query("ToId") int ToId,
                             @Query("UserMessage") String UserMessage,
                             @Query("MessageDateTime") String MessageDateTime


    );
    /**
     * The second key is Toid with a lower-case i, unlike ToId in getCreateChat.
     */
    @GET("GetUserChats")
    Call<Object> getGetUserChats(@Query("FromId") int FromId,
                               @Query("Toid") int Toid


    );

    /**
     * Form-encoded job search. radius is a double while latitude and longitude are strings, so
     * radius 10 is sent as radius=10.0.
     */
    @FormUrlEncoded
    @POST("GetJobSearches")
    Call<HomeMaidModel> getGetJobSearches(@Field("userid") int userid,
                                         @Field("AvailabiltyTimeFrom") String AvailabiltyTimeFrom,
                                         @Field("AvailabiltyTimeto") String AvailabiltyTimeto,
                                         @Field("ServiceName") String ServiceName,
                                         @Field("rate") String rate,
                                         @Field("radius") double radius,
                                         @Field("latitude") String latitude,
                                         @Field("longitude") String longitude

    );
    /**
     * Reward is sent as a string alongside the int UserId.
     */
    @GET("GetOngoing_ScheduledVisit")
    Call<Object> getGetOngoing_ScheduledVisits(@Query("UserId") int UserId, @Query("Reward") String Reward

    );
    /**
     * Past visits are requested with UserId alone.
     */
    @GET("GetPastVisit")
    Call<Object> getGetPastVisit(@Query("UserId") int UserId

    );
    /**
     * GET variant of RescheduledVisit that puts the new dates and times in the query and leaves
     * the reply untyped.
     */
    @GET("RescheduledVisit")
    Call<Object> getRescheduledVisit(@Query("UserId") int UserId,
                                     @Query("JobId") int JobId,
                                     @Query("AvailableFromDate") String AvailableFromDate,
                                     @Query("AvailableFromTime") String AvailableFromTime,
                                     @Query("AvailableToDate") String AvailableToDate,
                                     @Query("AvailableToTime") String AvailableToTime
    );

    /**
     * Same path and keys as getRescheduledVisit, but sent as a POST form body with the reply
     * parsed into Reshedule_Model.
     */
    @FormUrlEncoded
    @POST("RescheduledVisit")
    Call<Reshedule_Model> resheduled(@Field("UserId") int UserId,
                                     @Field("JobId") int JobId,
                                     @Field("AvailableFromDate") String AvailableFromDate,
                                     @Field("AvailableFromTime") String AvailableFromTime,
                                     @Field("AvailableToDate") String AvailableToDate,
                                     @Field("AvailableToTime") String AvailableToTime
    );

    /**
     * UserId and Id are ints while ToUserId is a String. Each is written in its string form into
     * the query.
     */
    @GET("SaveRecurrentVisit")
    Call<Object> getSaveRecurrentVisit(@Query("UserId") int UserId,
                                       @Query("Id") int Id,
                                       @Query("AvailableFromTime") String AvailableFromTime,
                                       @Query("AvailableToTime") String AvailableToTime,
                                       @Query("RatePer") String RatePer,
                                       @Query("DescNotes") String DescNotes,
                                       @Query("ToUserId") String ToUserId
    );

    /**
     * acceptreject is a boolean, sent as acceptreject=true or acceptreject=false. This call also
     * sends UserId.
     */
    @GET("RescheduleAcceptRejectMaid")
    Call<Object> getRescheduleAcceptRejectMaid(@Query("AvailableFromTime") String AvailableFromTime,
                                     @Query("AvailableToTime") String AvailableToTime,
                                     @Query("jobid") int JobId,
                                     @Query("acceptreject") boolean acceptreject,
                                               @Query("UserId") String UserId
    );
    /**
     * Same keys as getRescheduleAcceptRejectMaid except UserId, which this call does not send.
     */
    @GET("RescheduleAcceptRejectUser")
    Call<Object> getRescheduleAcceptRejectUser(@Query("AvailableFromTime") String AvailableFromTime,
                                               @Query("AvailableToTime") String AvailableToTime,
                                               @Query("jobid") int JobId,
                                               @Query("acceptreject") boolean acceptreject
    );

    /**
     * IsCancel is a String, so its text goes into the query as passed.
     */
    @GET("CancelVisit")
    Call<Object> getCancelVisit(@Query("JobId") int JobId,

                                @Query("IsCancel") String IsCancel


    );
    /**
     * The amount is a string, so the caller's formatting is kept: "10.00" is sent as 10.00.
     */
    @GET("PaymentStep1")
    Call<Object> getPaymentStep1(@Query("amount") String amount

    );
    /**
     * Posts amount and cmpdata as form fields, both strings passed through unchanged.
     */
    @FormUrlEncoded
    @POST("PaymentStep3")
    Call<Object> getPaymentStep3(@Field("amount") String amount,
                                 @Field("cmpdata") String cmpdata

    );

    /**
     * Creates an invite in a single GET carrying twelve query values: two ints and ten strings
     * covering rate, notes, dates, times, service, coordinates and address. Any null String among
     * them is left out of the URL.
     */
    @GET("CreateBidInvite")
    Call<Object> getCreteBidInvite(@Query("userid") int Userid,
                                   @Query("InvitorId") int InvitorId,
                                   @Query("RatePer") String RatePer,
                                   @Query("DescNotes") String DescNotes,
                                   @Query("AvailableFromDate") String AvailableFromDate,
                                   @Query("AvailabiltyTimeFrom") String AvailabiltyTimeFrom,
                                   @Query("AvailableToDate") String AvailableToDate,
                                   @Query("AvailabiltyTimeTo") String AvailabiltyTimeTo,
                                   @Query("ServiceName") String ServiceName,
                                   @Query("JobLat") String JobLat,
                                   @Query("JobLong") String JobLong,
                                   @Query("JobAddress") String JobAddress


    );
    /**
     * IsAccepted is a String here, as in getAcceptBid.
     */
    @GET("AcceptInvite")
    Call<Object> getAcceptInvite(@Query("userid") int Userid,
                                   @Query("JobId") int JobId,
                                   @Query("InvitorId") int InvitorId,
                                   @Query("IsAccepted") String IsAccepted
            );

    /**
     * The only call typed to NotificationModel. ReceiverId and CurrentTime are both strings placed
     * straight into the query.
     */
    @GET("GetNullNotification")
    Call<NotificationModel> getNullNotification(@Query("ReceiverId") String ReceiverId,
                                                @Query("CurrentTime") String CurrentTime
    );

    /**
     * Posts Id and Message as form fields and parses the reply into CustomerSupportModel.
     */
    @FormUrlEncoded
    @POST("SentEmailAdmin")
    Call<CustomerSupportModel> sentEmailAdmin(@Field("Id") String Id, @Field("Message") String Message);

    /**
     * Sends nine lower-camel-case form fields such as userId and dailyRate. The PreferenceResponse
     * entity that comes back names its fields with capitals.
     */
    @FormUrlEncoded
    @POST("UpdatePreference")
    Call<PreferenceResponse> updatePreference(@Field("userId") String userId,
                                              @Field("distance") String distance,
                                              @Field("cooking") String cooking, @Field("cleaning") String cleaning
            , @Field("washing") String washing, @Field("drying") String drying,
                                              @Field("dailyRate") String dailyRate,
                                              @Field("timeFrom") String timeFrom,
                                              @Field("timeTo") String timeTo);

    /**
     * Sends the key userid in lower case, whereas updatePreference sends userId; both return
     * PreferenceResponse.
     */
    @FormUrlEncoded
    @POST("ViewPreference")
    Call<PreferenceResponse> viewPreference(@Field("userid") String userId);

    /**
     * Member chats come back as an untyped Object keyed by userid.
     */
    @GET("GetMemberChat")
    Call<Object> getGetMemberChat(@Query("userid") int userid);

    /**
     * Posts the card number, month, year, cvv, name, email, amount, currency, description and the
     * hostId, cleanerId and jobId values as string form fields. Each value is sent exactly as the
     * caller formats it.
     */
    @FormUrlEncoded
    @POST("StripePayment")
    Call<StripPaymentResponseModel> StripePayment(
            @Field("cc_number") String cc_number, @Field("cc_month") String cc_month, @Field("cc_year") String cc_year, @Field("amount") String amount, @Field("cc_name") String cc_name,@Field("cvv") String cvv,
            @Field("email") String email,
            @Field("currency") String currency,@Field("description") String description,@Field("hostId") String hostId,@Field("cleanerId") String cleanerId,@Field("jobId") String jobId);

    /**
     * rating is a String, so a rating of 4 must be passed as "4". It is posted together with
     * rateBy, rateTo and jobId.
     */
    @FormUrlEncoded
    @POST("Save_Star_Rating")
    Call<AddRatingResponseBean> addRating(
            @Field("rateBy") String rateBy,
            @Field("rateTo") String rateTo,
            @Field("jobId") String jobId,
            @Field("rating") String rating);

    /**
     * Ratings are requested by the rateTo value alone.
     */
    @FormUrlEncoded
    @POST("View_Star_Rating_rateTo")
    Call<ViewRatingResponseBean> viewRating(
            @Field("rateTo") String rateTo);


    /**
     * Check-in status update that posts only jobId and returns UpdateStatusResponse, like
     * CheckOut_Update_Job.
     */
    @FormUrlEncoded
    @POST("CheckIn_Update_Job")
    Call<UpdateStatusResponse> CheckIn_Update_Job(@Field("jobId") String jobId);


    /**
     * Same shape as the check-in and check-out updates, aimed at the payment path.
     */
    @FormUrlEncoded
    @POST("Payment_Update_Job")
    Call<UpdateStatusResponse> Payment_Update_Job(@Field("jobId") String jobId);

}
