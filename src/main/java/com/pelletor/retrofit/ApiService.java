package com.pelletor.retrofit;

import com.pelletor.model.ApiResponse;
import com.pelletor.model.about.AboutResponse;
import com.pelletor.model.geocode.GeocodeResponse;
import com.pelletor.model.install.InstallResponse;
import com.pelletor.model.otp.ResendMailResponse;
import com.pelletor.model.profile.ProfileResponse;
import com.pelletor.model.referral.ReferralResponse;
import com.pelletor.model.task.TaskResponse;
import com.pelletor.model.wallet.WalletBalanceResponse;
import com.pelletor.model.wallethistory.WalletHistoryResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * The app's server calls. Every call is a form POST that carries the app's version code; the session is the
 * cookie the interceptors add. Calls with a String callback go through createApiService (body as text).
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("/signup")
    void apiCallSignUp(@Field("version") String version, @Field("sdk") String sdk, @Field("mobile") String mobile,
                       @Field("device_id") String deviceId, @Field("referral_code") String referralCode,
                       @Field("device_token") String deviceToken, @Field("emails") String emails,
                       @Field("carrier") String carrier, @Field("other_referrer_code") String otherReferrerCode,
                       @Field("rooted") String rooted, @Field("manufacturer") String manufacturer,
                       @Field("imei") String imei, @Field("ga_id") String gaId, @Field("model") String model,
                       Callback<ResendMailResponse> callback);

    @FormUrlEncoded
    @POST("/verifyOtp")
    void apiCallSendVerificationCode(@Field("version") String version, @Field("otp") String otp,
                                     @Field("purpose") String purpose, Callback<ResendMailResponse> callback);

    @FormUrlEncoded
    @POST("/resendOtp")
    void apiCallReSendOtp(@Field("version") String version, @Field("sdk") String sdk, @Field("mobile") String mobile,
                          Callback<ResendMailResponse> callback);

    @FormUrlEncoded
    @POST("/skipVerification")
    void apiCallSkipVerification(@Field("version") String version, @Field("device_id") String deviceId,
                                 @Field("mobile") String mobile, Callback<String> callback);

    @FormUrlEncoded
    @POST("/installedApps")
    void apiCallSendInstalledApps(@Field("version") String version, @Field("packages") String packages,
                                  Callback<ResendMailResponse> callback);

    @FormUrlEncoded
    @POST("/appInstall")
    void apiCallPelletorInstall(@Field("version") String version, @Field("other_referrer_code") String otherReferrerCode,
                                @Field("referrer_code") String referrerCode, @Field("device_id") String deviceId,
                                @Field("imei") String imei, @Field("rooted") String rooted,
                                @Field("install_ts") String installTs, @Field("time_zone") String timeZoneId,
                                Callback<String> callback);

    @FormUrlEncoded
    @POST("/affiliateInstall")
    void apiCallAffiliateInstall(@Field("version") String version, @Field("referrer") String referrer,
                                 @Field("city") String city, @Field("carrier") String carrier,
                                 @Field("wifi") String wifi, @Field("device_id") String deviceId,
                                 @Field("imei") String imei, @Field("manufacturer") String manufacturer,
                                 @Field("isn") String isn, @Field("rooted") String rooted,
                                 @Field("install_ts") String installTs, @Field("checksum") String checksum,
                                 @Field("time_zone") String timeZoneId, Callback<String> callback);

    @FormUrlEncoded
    @POST("/referrer")
    void apiCallSendReferrerCodes(@Field("version") String version, @Field("device_id") String deviceId,
                                  @Field("other_referrer_code") String otherReferrerCode,
                                  @Field("referrer_code") String referrerCode, Callback<ResendMailResponse> callback);

    @FormUrlEncoded
    @POST("/offerWall")
    void apiCallOfferWall(@Field("version") String version, @Field("sdk") String sdk, Callback<ApiResponse> callback);

    @FormUrlEncoded
    @POST("/offerDetails")
    void apiCallOfferDetails(@Field("version") String version, @Field("ep") String ep, Callback<TaskResponse> callback);

    @FormUrlEncoded
    @POST("/getProfile")
    void apiCallGetProfile(@Field("version") String version, @Field("sdk") String sdk,
                           Callback<ProfileResponse> callback);

    @FormUrlEncoded
    @POST("/setProfile")
    void apiCallSetProfile(@Field("version") String version, @Field("email") String email, @Field("age") String age,
                           @Field("gender") String gender, @Field("location") String location,
                           @Field("latitude") String latitude, @Field("longitude") String longitude,
                           @Field("name") String name, @Field("mobile") String mobile,
                           @Field("location_only") String locationOnly, Callback<ResendMailResponse> callback);

    @FormUrlEncoded
    @POST("/verifyEmail")
    void apiCallVerifyEmail(@Field("version") String version, @Field("device_id") String deviceId,
                            @Field("email") String email, Callback<ResendMailResponse> callback);

    @FormUrlEncoded
    @POST("/walletHistory")
    void apiCallWalletHistory(@Field("version") String version, @Field("sdk") String sdk,
                              Callback<WalletHistoryResponse> callback);

    @FormUrlEncoded
    @POST("/recharge")
    void apiCallRecharge(@Field("version") String version, @Field("mobile") String mobile,
                         @Field("operator") String operatorCode, @Field("circle") String circleCode,
                         @Field("amount") String amount, @Field("type") String type,
                         @Field("checksum") String checksum, Callback<WalletBalanceResponse> callback);

    @FormUrlEncoded
    @POST("/paytm")
    void apiCallPaytm(@Field("version") String version, @Field("mobile") String mobile, @Field("amount") String amount,
                      Callback<WalletBalanceResponse> callback);

    @FormUrlEncoded
    @POST("/more")
    void apiCallGetMorePageDetails(@Field("version") String version, @Field("sdk") String sdk,
                                   Callback<AboutResponse> callback);

    @FormUrlEncoded
    @POST("/feedback")
    void apiCallSendFeedbackDetails(@Field("version") String version, @Field("content") String content,
                                    @Field("type") String type, Callback<String> callback);

    @FormUrlEncoded
    @POST("/contacts")
    void apiCallSendContacts(@Field("version") String version, @Field("mode") String mode,
                             @Field("numbers") String numbers, Callback<ResendMailResponse> callback);

    @FormUrlEncoded
    @POST("/referral")
    void apiCallReferralData(@Field("version") String version, @Field("sdk") String sdk,
                             Callback<ReferralResponse> callback);

    @FormUrlEncoded
    @POST("/notificationRead")
    void apiCallNotificationRead(@Field("version") String version, @Field("status") String status,
                                 @Field("unique_id") String uniqueId, Callback<ResendMailResponse> callback);

    @FormUrlEncoded
    @POST("/pushToken")
    void apiCallRegisterDeviceToken(@Field("version") String version, @Field("token") String token,
                                    @Field("previous_token") String previousToken, Callback<String> callback);

    @FormUrlEncoded
    @POST("/installOffer")
    void apiCallInstallOffer(@Field("version") String version, @Field("ep") String ep,
                             Callback<InstallResponse> callback);

    @FormUrlEncoded
    @POST("/buttonTracking")
    void apiCallButtonTracking(@Field("version") String version, @Field("ep") String ep, @Field("sha1") String sha1,
                               @Field("source") String source, Callback<String> callback);

    @FormUrlEncoded
    @POST("/appUsage")
    void apiCallAppUsage(@Field("version") String version, @Field("package_name") String packageName,
                         @Field("duration") String duration, @Field("from") String fromDate,
                         @Field("to") String toDate, @Field("browse") String browse,
                         Callback<ResendMailResponse> callback);

    @FormUrlEncoded
    @POST("/appStatus")
    void apiCallAppStatus(@Field("version") String version, @Field("package_name") String packageName,
                          @Field("action") String action, @Field("time_stamp") String timeStamp,
                          @Field("ver_sign") String verSign, Callback<ResendMailResponse> callback);

    @GET("/maps/api/geocode/json")
    void apiCallAddress(@Query("latlng") String latLng, @Query("sensor") String sensor,
                        Callback<GeocodeResponse> callback);
}
