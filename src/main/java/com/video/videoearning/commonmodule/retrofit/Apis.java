/*
 * Declares the server's endpoints for Retrofit, which builds the implementation from these
 * annotations. Each path is resolved against the base URL that RetrofitClient sets. Every call is
 * a POST. Most send a JsonObject body built by the caller and read a JsonObject back, while the
 * listing and profile calls parse straight into typed response models. A Call does nothing until
 * the caller runs execute or enqueue, and each Call can be run only once.
 */
package com.video.videoearning.commonmodule.retrofit;

import com.google.gson.JsonObject;
import com.video.videoearning.commonmodule.retrofit.apiresponses.AdsWatchHistoryResp;
import com.video.videoearning.commonmodule.retrofit.apiresponses.GuidanceVideoResp;
import com.video.videoearning.commonmodule.retrofit.apiresponses.HomeDataResp;
import com.video.videoearning.commonmodule.retrofit.apiresponses.ProfileResp;
import com.video.videoearning.homemodule.Model.NotificationModel;
import com.video.videoearning.homemodule.Model.WalletModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Apis {

    /**
     * The only endpoint with no request body; its reply fills AppSettingModel, which holds the
     * version fields and the payment details.
     */
    @POST("getIndex")
    Call<AppSettingModel> getIndex();

    @POST("user_login")
    Call<JsonObject> user_login(@Body JsonObject body);

    @POST("user_register")
    Call<JsonObject> user_register(@Body JsonObject body);

    @POST("verifyOTP")
    Call<JsonObject> verifyOTP(@Body JsonObject body);

    @POST("verifyUsernameOTP")
    Call<JsonObject> verifyUsernameOTP(@Body JsonObject body);

    @POST("forgot_password")
    Call<JsonObject> forgot_password(@Body JsonObject body);

    @POST("buy_plan")
    Call<JsonObject> buy_plan(@Body JsonObject body);

    @POST("languageWiseVideo")
    Call<GuidanceVideoResp> languageWiseVideo(@Body JsonObject body);

    @POST("homeData")
    Call<HomeDataResp> homeData(@Body JsonObject body);

    /**
     * Shares HomeDataResp with homeData, so the full list arrives in the same videos field that
     * the home data uses.
     */
    @POST("allVideosList")
    Call<HomeDataResp> allVideosList(@Body JsonObject body);

    @POST("profileDetails")
    Call<ProfileResp> profileDetails(@Body JsonObject body);

    @POST("updateProfileDetails")
    Call<JsonObject> updateProfileDetails(@Body JsonObject body);

    @POST("updateBankDetails")
    Call<JsonObject> updateBankDetails(@Body JsonObject body);

    @POST("updateUpiDetails")
    Call<JsonObject> updateUpiDetails(@Body JsonObject body);

    @POST("change_password")
    Call<JsonObject> change_password(@Body JsonObject body);

    @POST("postEnquiry")
    Call<JsonObject> postEnquiry(@Body JsonObject body);

    @POST("adsWatchedHistory")
    Call<AdsWatchHistoryResp> adsWatchedHistory(@Body JsonObject body);

    @POST("walletHistory")
    Call<WalletModel> walletHistory(@Body JsonObject body);

    @POST("notifications")
    Call<NotificationModel> notifications(@Body JsonObject body);
}
