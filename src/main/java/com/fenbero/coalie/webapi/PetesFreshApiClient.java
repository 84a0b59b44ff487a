/*
 * Declares the Retrofit 1 client for the app's web service. Every method targets the single path
 * /service.php relative to the adapter's endpoint, and the op argument tells the server which
 * operation to run. Retrofit builds the implementation from the annotations. Each method runs its
 * request synchronously on the calling thread and converts the response body into the declared
 * model class. A failed connection or a non-2xx response surfaces as an unchecked RetrofitError
 * instead of a returned value.
 */
package com.fenbero.coalie.webapi;

import com.fenbero.coalie.Model.CancelGameResponse;
import com.fenbero.coalie.Model.CheckInResponse;
import com.fenbero.coalie.Model.DashBoardResponse;
import com.fenbero.coalie.Model.EmailNotificationCustResponce;
import com.fenbero.coalie.Model.FavoriteResponse;
import com.fenbero.coalie.Model.GoalieAvailableNextGameResponse;
import com.fenbero.coalie.Model.GoalieAvailableResponse;
import com.fenbero.coalie.Model.PromotionResponse;
import com.fenbero.coalie.Model.ResetPassword;
import com.fenbero.coalie.Model.ScheduleAvailablityResponce;
import com.fenbero.coalie.Model.SendGameNotificationResponse;
import com.fenbero.coalie.Model.SignupResponse;
import com.fenbero.coalie.Model.goalie_interested;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface PetesFreshApiClient {

    // call for signup; the credentials go in the request body, not in the address

    @FormUrlEncoded
    @POST("/service.php")
    SignupResponse Signup(@Query("op") String op, @Query("firstname") String firstname,
                          @Query("lastname") String lastname, @Query("phone_number") String phone_number,
                          @Query("area_code") String area_code,
                          @Field("email") String email,
                          @Field("password") String password,
                          @Query("user_latitude") String user_latitude,
                          @Query("user_longitude") String user_longitude,
                          @Query("device_type") String device_type,
                          @Query("device_token") String device_token,
                          @Field("confirm_password") String confirm_password,
                          @Query("user_time_zone") String user_time_zone,
                          @Query("device_version") String device_version,
                          @Query("user_type") String user_type);

    // call for check Login; the credentials go in the request body, not in the address

    @FormUrlEncoded
    @POST("/service.php")
    SignupResponse login(@Query("op") String op,
                         @Field("email") String email,
                         @Field("password") String password,
                         @Query("device_token") String device_token,
                         @Query("user_latitude") String user_latitude,
                         @Query("user_longitude") String user_longitude,
                         @Query("device_type") String device_type,
                         @Query("user_time_zone") String user_time_zone);


    // call for schedule a new game

    @GET("/service.php")

    SignupResponse scheduleNewGame(@Query("op") String op,
                                   @Query("user_id") String user_id,
                                   @Query("date") String date,
                                   @Query("time") String time,
                                   @Query("caliber") String caliber,
                                   @Query("goalies") String goalies,
                                   @Query("format") String format,
                                   @Query("gender") String gender,
                                   @Query("playoff") String playoff,
                                   @Query("team_name") String team_name,
                                   @Query("rink") String rink,
                                   @Query("save_game") String save_game,
                                   @Query("latitude") String latitude,
                                   @Query("longitude") String longitude,
                                   @Query("game_duration") String game_duration,
                                   @Query("instruction") String instruction,
                                   @Query("address") String address,
                                   @Query("place_id") String placeId,
                                   @Query("time_zone") String time_zone,
                                   @Query("digit_timezone") String digit_timezone,
                                   @Query("short_time_zone") String short_time_zone);


    // call for user information

    @GET("/service.php")
    SignupResponse getUserInfo(@Query("op") String op,
                               @Query("user_id") String user_id);


    // call for schedule Update a new game

    @GET("/service.php")

    SignupResponse scheduleupdateGame(@Query("op") String op,
                                      @Query("schedule_id") String schedule_id,
                                      @Query("user_id") String user_id,
                                      @Query("date") String date,
                                      @Query("time") String time,
                                      @Query("caliber") String caliber,
                                      @Query("goalies") String goalies,
                                      @Query("format") String format,
                                      @Query("gender") String gender,
                                      @Query("playoff") String playoff,
                                      @Query("team_name") String team_name,
                                      @Query("rink") String rink,
                                      @Query("save_game") String save_game,
                                      @Query("latitude") String latitude,
                                      @Query("longitude") String longitude,
                                      @Query("game_duration") String game_duration,
                                      @Query("instruction") String instruction,
                                      @Query("address") String address,
                                      @Query("place_id") String placeId,
                                      @Query("time_zone") String time_zone,
                                      @Query("digit_timezone") String digit_timezone,
                                      @Query("short_time_zone") String short_time_zone);

    // call for Goalie Available for game

    @GET("/service.php")
    GoalieAvailableResponse getGoalieAvailable(@Query("op") String op,
                                               @Query("user_id") String user_id);


    // call for goalie schedule availability

    @GET("/service.php")

    ScheduleAvailablityResponce getScheduleAvailable(@Query("op") String op,
                                                     @Query("user_id") String user_id);

    // call for  Goalie Available for select game

    @GET("/service.php")
    GoalieAvailableResponse getSelectGoalieAvailable(@Query("op") String op,
                                                     @Query("schedule_id") String schedule_id);

    // call for  Goalie Available for Checkin  game

    @GET("/service.php")
    CheckInResponse Checkin(@Query("op") String op,
                            @Query("schedule_id") String schedule_id,
                            @Query("user_id") String user_id,
                            @Query("latitude") String latitude,
                            @Query("longitude") String longitude,
                            @Query("additional_game") String addition_game);

    // call for   Goalie Available for cancell  game

    @GET("/service.php")
    CancelGameResponse goaliesCancelToPlaygame(@Query("op") String op,
                                               @Query("schedule_id") String schedule_id,
                                               @Query("user_id") String user_id);

    // call for   Goalie Available for approve/disapprove game

    @GET("/service.php")
    goalie_interested goalieInterested(@Query("op") String op,
                                       @Query("schedule_id") String schedule_id,
                                       @Query("user_id") String user_id,
                                       @Query("approval_status") String approval_status,
                                       @Query("game_datetime") String game_datetime);


    // call for customer select  Goalie Available for next game

    @GET("/service.php")
    SignupResponse goaliesAvailableNextGameCustomerSelection(@Query("op") String op,
                                                             @Query("schedule_id") String schedule_id,
                                                             @Query("customer_id") String customer_id,
                                                             @Query("user_id") String user_id,
                                                             @Query("approval_status") String approval_status);

    /**
     * Sends the same op, schedule_id, customer_id, user_id and approval_status as
     * goaliesAvailableNextGameCustomerSelection above, but converts the reply into
     * GoalieAvailableNextGameResponse instead of SignupResponse. Java does not allow two methods
     * whose signatures differ only in return type, so this variant needs its own name.
     */
    @GET("/service.php")
    GoalieAvailableNextGameResponse goaliesAvailableNextGameCustomerSelectionn(@Query("op") String op,
                                                                               @Query("schedule_id") String schedule_id,
                                                                               @Query("customer_id") String customer_id,
                                                                               @Query("user_id") String user_id,
                                                                               @Query("approval_status") String approval_status);
    // call for  scheduleGame cancell  game

    @GET("/service.php")
    SignupResponse cancelScheduleGame(@Query("op") String op,
                                      @Query("schedule_id") String schedule_id);

    // call for the goalies a customer selected for a game

    @GET("/service.php")
    GoalieAvailableResponse feedbackcustomerSelectedGoalie(@Query("op") String op,
                                                           @Query("schedule_id") String schedule_id,
                                                           @Query("user_id") String user_id);

    // call for checking goalie availability for a game

    @GET("/service.php")
    GoalieAvailableResponse checkAvailableGameGoalie(@Query("op") String op,
                                                     @Query("schedule_id") String schedule_id,
                                                     @Query("user_id") String user_id);

    // call for logout

    @GET("/service.php")
    FavoriteResponse user_logout(@Query("op") String op,
                                 @Query("user_id") String user_id,
                                 @Query("user_token") String user_token);

    // call for resetPassword

    @GET("/service.php")
    ResetPassword resetPassword(@Query("op") String op,
                                @Query("email") String email);

    // call for customer favorites

    @GET("/service.php")
    FavoriteResponse customerFavorite(@Query("op") String op,
                                      @Query("user_id") String user_id);

    // call for email verification

    @GET("/service.php")
    SignupResponse emailVerification(@Query("op") String op,
                                     @Query("email") String email,
                                     @Query("user_id") String user_id);

    // call for insert feedback

    @GET("/service.php")

    GoalieAvailableResponse insertFeedback(@Query("op") String op,
                                           @Query("user") String user,
                                           @Query("schedule_id") String schedule_id,
                                           @Query("customer_id") String customer_id,
                                           @Query("user_id") String user_id,
                                           @Query("feedback") String feedback,
                                           @Query("goalie_on_time") String goalieOnTime,
                                           @Query("goalie_fit_in_team") String goalieinTeam,
                                           @Query("goalie_caliber") String goalieCaliber,
                                           @Query("is_favorite") String isFavoite
    );


    // call for contact info

    @GET("/service.php")
    FavoriteResponse ContactInfo(@Query("op") String op);


    // call for FAQ list

    @GET("/service.php")
    FavoriteResponse getFAQList(@Query("op") String op, @Query("user_type") String user_type);

    // call for favourite goalies

    @GET("/service.php")
    GoalieAvailableResponse getFavouriteGoalie(@Query("op") String op, @Query("user_id") String user_id);

    // call for removing a customer favorite

    @GET("/service.php")
    FavoriteResponse removeCustomerFavorite(@Query("op") String op,
                                            @Query("place_id") String place_id,
                                            @Query("user_id") String user_id);

    // call for goalie favorites

    @GET("/service.php")
    FavoriteResponse goalieFavorite(@Query("op") String op, @Query("user_id") String user_id);

    // call for removing a goalie favorite

    @GET("/service.php")
    FavoriteResponse removeGoalieFavorite(@Query("op") String op,
                                          @Query("customer_id") String customer_id,
                                          @Query("user_id") String user_id);


    // call for redeeming a promotion

    @GET("/service.php")
    PromotionResponse setRedeemPromotion(@Query("op") String op, @Query("user_id") String user_id, @Query("user_type") String user_type, @Query("promotion_id") String promotion_id);


    // call for goalie feedback list

    @GET("/service.php")
    GoalieAvailableResponse getGoalieFeedbackList(@Query("op") String op,
                                                  @Query("user") String user,
                                                  @Query("schedule_id") String schedule_id,
                                                  @Query("customer_id") String customer_id,
                                                  @Query("user_id") String user_id

    );

    // call for feedback list

    @GET("/service.php")
    GoalieAvailableResponse getFeedbackList(@Query("op") String op,
                                            @Query("user_id") String user_id
    );


    // call for testimonial

    @GET("/service.php")
    SignupResponse setTestimonial(@Query("op") String op,
                                  @Query("user_id") String user_id,
                                  @Query("user_type") String user_type,
                                  @Query("rating") String rating,
                                  @Query("title") String title,
                                  @Query("comment") String comment,
                                  @Query("is_share") String is_share
    );

    // call for general feedback

    @GET("/service.php")
    SignupResponse generalFeedback(@Query("op") String op,
                                   @Query("user_id") String user_id,
                                   @Query("user_type") String user_type,
                                   @Query("title") String title,
                                   @Query("comment") String comment,
                                   @Query("is_send_response") String is_send_response
    );

    // call for Game Histroy List

    @GET("/service.php")
    GoalieAvailableResponse getHistoryList(@Query("op") String op,
                                           @Query("user_id") String user_id,
                                           @Query("type") String type
    );

    // call for Game Histroy List

    @GET("/service.php")
    GoalieAvailableResponse getGoalieHistoryList(@Query("op") String op,
                                                 @Query("user_id") String user_id,
                                                 @Query("filter_by") String filter_by
    );

    // call for scheduled game list

    @GET("/service.php")
    GoalieAvailableResponse getScheduledList(@Query("op") String op,
                                             @Query("user_id") String user_id);

    // call for canceled game list

    @GET("/service.php")
    GoalieAvailableResponse getCanceledList(@Query("op") String op,
                                            @Query("user_id") String user_id);

    // call for outstanding payments

    @GET("/service.php")
    GoalieAvailableResponse getOutStandingPayment(@Query("op") String op,
                                                  @Query("user_id") String user_id,
                                                  @Query("filter") String filter);

    // call for earning history

    @GET("/service.php")
    GoalieAvailableResponse getEarningHistory(@Query("op") String op,
                                              @Query("user_id") String user_id,
                                              @Query("filter") String filter
    );

    // call for device token updation

    @GET("/service.php")
    SignupResponse updateDevicedToken(@Query("op") String op,
                                      @Query("user_id") String user_id,
                                      @Query("latitude") String latitude,
                                      @Query("longitude") String longitude,
                                      @Query("device_token") String device_token,
                                      @Query("user_time_zone") String user_time_zone,
                                      @Query("device_version") String device_version,
                                      @Query("device_type") String device_type);

    // call for co-led-dash-board

    @GET("/service.php")
    DashBoardResponse dashBoard(@Query("op") String op,
                                @Query("user_id") String user_id,
                                @Query("filed") String filed
    );

    // call for co-led-ladder-board

    @GET("/service.php")
    GoalieAvailableResponse GoalieLadderBoard(@Query("op") String op,
                                              @Query("user_id") String user_id,
                                              @Query("filed") String filed);

    // call for  updateScheduleAvailable

    @GET("/service.php")
    ScheduleAvailablityResponce updateScheduleAvailable(@Query("op") String op,
                                                        @Query("user_id") String user_id, @Query("time_slots") String time_slots);

    // call for goalie signup

    @GET("/service.php")
    SignupResponse GoalieSignup(@Query("op") String op,
                                @Query("user_id") String user_id,
                                @Query("gender") String gender,
                                @Query("calibre") String calibre,
                                @Query("birthday") String birthday,
                                @Query("avaliable_to_play") String avaliable_to_play,
                                @Query("kilometers_to_travel") String kilometers_to_travel,
                                @Query("profile_pic") String profile_pic,
                                @Query("level_of_game") String level_of_game,
                                @Query("rent_a_goalie_experience") String rent_a_goalie_experience,
                                @Query("ashl_register") String ashl_register,
                                @Query("user_type") String user_type);

    // call for Notification

    @GET("/service.php")
    EmailNotificationCustResponce getnotificationCust(@Query("op") String op,
                                                      @Query("user_id") String user_id,
                                                      @Query("notification") String notification);

    // call for game notification

    @GET("/service.php")
    SendGameNotificationResponse sendGameNotification(@Query("op") String op,
                                                      @Query("schedule_id") String schedule_id,
                                                      @Query("game_type") String game_type,
                                                      @Query("available_goalies_count") int available_goalies_count);

    // call for promotion code

    @GET("/service.php")
    PromotionResponse getPromotion(@Query("op") String op,
                                   @Query("user_id") String user_id, @Query("user_type") String user_type);

}
