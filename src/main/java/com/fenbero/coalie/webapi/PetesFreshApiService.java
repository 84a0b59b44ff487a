/*
 * Wraps a Retrofit 1 REST client in one shared service object whose methods each make a single
 * blocking call and package the outcome in a Result. Every wrapper goes through getService, which
 * builds the RestAdapter on first use from CONFIG, an OkHttp-backed OkClient and an interceptor
 * that adds a JSON Content-Type header, then caches the generated client on the instance. Most
 * wrappers put a Constant action value ahead of the caller's arguments, while the list-style calls
 * take that value from the caller as op. A RetrofitError from the call becomes an error Result
 * instead of propagating, but any other exception still reaches the caller.
 */
package com.fenbero.coalie.webapi;

import com.fenbero.coalie.Async.Result;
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
import com.fenbero.coalie.Utils.Constant;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;

/**
 * Callers normally reach the shared object through getInstance. The client it wraps is created
 * lazily, per instance.
 */
public class PetesFreshApiService {
	/**
	 * Only getService reads it, and only once, when the adapter is first built. The base URL and
	 * log level it returns at that moment are the ones the cached client keeps.
	 */
	public static final EnvironmentConfig CONFIG = new EnvironmentConfig();

	/**
	 * Created eagerly when the class loads, before any getInstance call, so the field is already
	 * set by the time callers ask for it.
	 */
	private static PetesFreshApiService petesFreshApiService = new PetesFreshApiService();
	public static String TAG = PetesFreshApiService.class.getSimpleName();
	/**
	 * Stays null until the first getService call. Wrappers never read it directly; they always go
	 * through getService.
	 */
	private PetesFreshApiClient service;

	/**
	 * Because of the eager initializer, this normally returns the same object every time. If the
	 * field were null, each call would instead return a new instance that is never stored, so
	 * callers would not share a cached client.
	 */
	public static PetesFreshApiService getInstance() {
		return petesFreshApiService == null ? new PetesFreshApiService()
				: petesFreshApiService;
	}

	/**
	 * On the first call this builds the client and stores it in service. Later calls return the
	 * stored client without reading CONFIG again.
	 */
	private PetesFreshApiClient getService() {
		if (service == null) {

			// A new OkHttpClient with default settings is made each time the adapter is built,
			// which happens once per instance.
			OkClient client = getOkClient();
			// Retrofit generates an implementation of the PetesFreshApiClient interface. The
			// endpoint, log level and interceptor chosen here apply to every call made through it.
			service = new RestAdapter.Builder()
					.setClient(client)
					.setEndpoint(CONFIG.getBaseUrl())
					.setLogLevel(CONFIG.getRetrofitLogLevel())
					.setRequestInterceptor(new LODRequestInterceptor()).build()
					.create(PetesFreshApiClient.class);
		}

		return service;
	}

	/**
	 * The client call returns its response directly, so the calling thread waits for the round
	 * trip. A network, HTTP or conversion failure arrives as RetrofitError and is turned into an
	 * error Result.
	 */
	public Result<ResetPassword> resetPassword(String email) {

		try {
			return new Result<ResetPassword>(getService().resetPassword(
					Constant.kForgotPassword, email));

		} catch (RetrofitError e) {

			return new Result<ResetPassword>(e);
		}
	}

	/**
	 * After kLoginUser, the seven caller values are passed in their declared order. The client
	 * method must therefore list email first and user_time_zone last.
	 */
	public Result<SignupResponse> login(String email, String password,
			String device_token, String user_latitude, String user_longitude, String device_type,
			String user_time_zone) {

		try {
			return new Result<SignupResponse>(getService().login(

			Constant.kLoginUser, email, password, device_token, user_latitude,
					user_longitude, device_type, user_time_zone));

		} catch (RetrofitError e) {

			return new Result<SignupResponse>(e);
		}

	}

	/**
	 * Sends kGetUserData with the given id and reads the reply as the same SignupResponse type
	 * that login and signup use.
	 */
	public Result<SignupResponse> getUserInfo(String uId) {

		try {
			return new Result<SignupResponse>(getService().getUserInfo(Constant.kGetUserData, uId));

		} catch (RetrofitError e) {

			return new Result<SignupResponse>(e);
		}

	}
	/**
	 * The caller gives 12 values, but the client receives 15 arguments: kBasicLoginUser, the
	 * literal, the second copy of password, and the 12 values. device_token also moves from before
	 * user_time_zone to after the literal.
	 */
	public Result<SignupResponse> signup(String firstname, String lastname,
			String phone_number, String area_code, String email, String password,
			String user_latitude, String user_longitude, String device_token, String user_time_zone,
			String device_version, String user_type) {

		try {
			// The argument order must match the client method exactly. Here password is sent in
			// two positions, and a literal "1" is sent that the caller does not supply.
			return new Result<SignupResponse>(getService().Signup(

			Constant.kBasicLoginUser, firstname, lastname, phone_number, area_code,
					email, password, user_latitude, user_longitude, "1", device_token,
					password, user_time_zone, device_version, user_type));

		} catch (RetrofitError e) {

			return new Result<SignupResponse>(e);
		}

	}

	/**
	 * Six caller values become eight client arguments. kUpdateDevicesToken goes first and the
	 * literal "1" goes last, after device_version.
	 */
	public Result<SignupResponse> updateUserToken(String user_id,
			String latitude, String longitude,
			String device_token, String user_time_zone, String device_version) {

		try {
			return new Result<SignupResponse>(getService().updateDevicedToken(

			Constant.kUpdateDevicesToken, user_id, latitude,
					longitude, device_token, user_time_zone, device_version, "1"));

		} catch (RetrofitError e) {

			return new Result<SignupResponse>(e);
		}

	}

	/**
	 * The 11 values go to GoalieSignup in their declared order, after kGoalieAccount. A reordering
	 * on either side would shift every later field.
	 */
	public Result<SignupResponse> Goaliesignup(String user_id,
			String gender, String calibre, String birthday, String avaliable_to_play,
			String kilometers_to_travel, String profile_pic, String level_of_game, String rent_a_goalie_experience,
			String ashl_register, String user_type) {

		try {
			return new Result<SignupResponse>(getService().GoalieSignup(

			Constant.kGoalieAccount, user_id, gender, calibre, birthday,
					avaliable_to_play, kilometers_to_travel, profile_pic, level_of_game, rent_a_goalie_experience, ashl_register, user_type));

		} catch (RetrofitError e) {

			return new Result<SignupResponse>(e);
		}

	}

	/**
	 * Unlike the other wrappers, this one uses a string literal for the action instead of a
	 * Constant field, and sends the id after it.
	 */
	public Result<FavoriteResponse> custoreFavorite(String id) {

		try {
			return new Result<FavoriteResponse>(getService()
					.customerFavorite("customer_favorite_place", id));

		} catch (RetrofitError e) {

			return new Result<FavoriteResponse>(e);
		}
	}

	/**
	 * place_id is sent before user_id, which is the same order as the parameters.
	 */
	public Result<FavoriteResponse> removeCustoreFavorite(String place_id,
			String user_id) {

		try {
			return new Result<FavoriteResponse>(getService()
					.removeCustomerFavorite(

					Constant.kRemoveCustomerFavouriteRink, place_id,
							user_id));

		} catch (RetrofitError e) {

			return new Result<FavoriteResponse>(e);
		}
	}

	/**
	 * Sends kCustomerFavouriteGoalie followed by id.
	 */
	public Result<FavoriteResponse> goalieFavorite(String id) {

		try {
			return new Result<FavoriteResponse>(getService().goalieFavorite(
					Constant.kCustomerFavouriteGoalie, id));

		} catch (RetrofitError e) {

			return new Result<FavoriteResponse>(e);
		}
	}

	/**
	 * id and user_token follow klogout in that order. The reply is read as a FavoriteResponse.
	 */
	public Result<FavoriteResponse> user_logout(String id, String user_token) {

		try {
			return new Result<FavoriteResponse>(getService().user_logout(

			Constant.klogout, id, user_token));

		} catch (RetrofitError e) {

			return new Result<FavoriteResponse>(e);
		}
	}

	public Result<GoalieAvailableResponse> GoalieLadderBoard(

	String filed, String user_id) {

		try {
			// The client receives user_id before filed, which is the reverse of this method's
			// parameter order. Keep that swap in mind if either signature changes.
			return new Result<GoalieAvailableResponse>(getService()
					.GoalieLadderBoard(Constant.kGoalieLadderBoard, user_id, filed));

		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}
	public Result<GoalieAvailableResponse> getHistoryList(String op, String user_id, String type) {

		try {
			// Unlike most wrappers, these list calls pass no action constant. The caller supplies
			// the action as op, followed by its ids.
			return new Result<GoalieAvailableResponse>(getService().getHistoryList(op, user_id, type));

		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}
	
	/**
	 * Same pattern as getHistoryList, except that filter_by takes the third position where
	 * getHistoryList sends type.
	 */
	public Result<GoalieAvailableResponse> getGoalieHistoryList(String op, String user_id, String filter_by) {

		try {
			return new Result<GoalieAvailableResponse>(getService().getGoalieHistoryList(op, user_id, filter_by));

		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}


	
	/**
	 * Takes only op and user_id. getFeedbackList, getCanceledList and getGoalieAvailable below
	 * have this same two-argument shape.
	 */
	public Result<GoalieAvailableResponse> getScheduledList(String op, String user_id) {

		try {
			return new Result<GoalieAvailableResponse>(getService().getScheduledList(op, user_id));

		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}


	
	/**
	 * The nine values go to insertFeedback in their declared order, after kAddFeedback, and end
	 * with is_favorite.
	 */
	public Result<GoalieAvailableResponse> insertFeedback(String user,
			String schedule_id, String customer_id, String user_id,
			String feedback, String goalie_on_time, String goalie_fit_in_team,
			String goalie_caliber, String is_favorite) {
		
		try {
			return new Result<GoalieAvailableResponse>(getService()
					.insertFeedback(Constant.kAddFeedback, user, schedule_id,
							customer_id, user_id, feedback,
							goalie_on_time, goalie_fit_in_team, goalie_caliber, is_favorite));
			
		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}
	/**
	 * Sends kPromotionList, then customerId, then user_type.
	 */
	public Result<PromotionResponse> getPromotion(String customerId, String user_type){
		
		try {
			return new Result<PromotionResponse>(getService()
					.getPromotion(Constant.kPromotionList,customerId,user_type));
			
		} catch (RetrofitError e) {

			return new Result<PromotionResponse>(e);
		}
	}
	
	/**
	 * Calls the client's setRedeemPromotion with kAddRedeemPromotion. promotion_id goes last,
	 * after customerId and user_type.
	 */
	public Result<PromotionResponse> addReddemPromotion(String customerId, String user_type,String promotion_id){
		
		try {
			return new Result<PromotionResponse>(getService()
					.setRedeemPromotion(Constant.kAddRedeemPromotion,customerId,user_type,promotion_id));
			
		} catch (RetrofitError e) {

			return new Result<PromotionResponse>(e);
		}
	}
	
	public Result<GoalieAvailableResponse> getFeedbackList(String op, String user_id) {

		try {
			return new Result<GoalieAvailableResponse>(getService().getFeedbackList(op, user_id));

		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}


	public Result<GoalieAvailableResponse> getCanceledList(String op, String user_id) {

		try {
			return new Result<GoalieAvailableResponse>(getService().getCanceledList(op, user_id));

		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}

	public Result<GoalieAvailableResponse> getGoalieAvailable(String op,
			String user_id) {
		
		try {
			return new Result<GoalieAvailableResponse>(getService()
					.getGoalieAvailable(op, user_id));

		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}

	/**
	 * The reply is read as a ScheduleAvailablityResponce, not the GoalieAvailableResponse used by
	 * the other op-based calls.
	 */
	public Result<ScheduleAvailablityResponce> getScheduleAvailable(
			String op, String user_id) {
		try {
			return new Result<ScheduleAvailablityResponce>(getService()
					.getScheduleAvailable(op, user_id));
		} catch (RetrofitError e) {

			return new Result<ScheduleAvailablityResponce>(e);
		}
	}

	/**
	 * time_slots is received and forwarded as a single String. This layer does no formatting or
	 * splitting of it.
	 */
	public Result<ScheduleAvailablityResponce> updateScheduleAvailable(
			String op,String user_id, String time_slots) {
		try {
			return new Result<ScheduleAvailablityResponce>(getService()
					.updateScheduleAvailable(op,user_id, time_slots));
		} catch (RetrofitError e) {

			return new Result<ScheduleAvailablityResponce>(e);
		}
	}

	/**
	 * Calls the client's getnotificationCust. op comes from the caller, and notification follows
	 * user_id.
	 */
	public Result<EmailNotificationCustResponce> getCustumerNotification(String op,String user_id, String notification) {

		try {
			return new Result<EmailNotificationCustResponce>(getService().getnotificationCust(op,user_id, notification));

		} catch (RetrofitError e) {

			return new Result<EmailNotificationCustResponce>(e);
		}
	}
	/**
	 * available_goalies_count is the only int parameter in this class. It is passed through unchanged.
	 */
	public Result<SendGameNotificationResponse> sendGameNotification(String op,String schedule_id, String game_type,int available_goalies_count) {

		try {
			// op, schedule_id and game_type precede the count in the client call, in the same
			// order as this method's parameters.
			return new Result<SendGameNotificationResponse>(getService().sendGameNotification(op,schedule_id, game_type,available_goalies_count));

		} catch (RetrofitError e) {

			return new Result<SendGameNotificationResponse>(e);
		}
	}

	/**
	 * The 20 caller values go to the client in their declared order, after kScheduleGoalie, making
	 * 21 arguments that end with short_time_zone.
	 */
	public Result<SignupResponse> scheduleNewGame(String user_id, String date, String time,
			String caliber, String goalies, String format,
			String gender, String playoff, String team_name,
			String rink, String save_game, String latitude,
			String longitude, String game_duration, String instruction,
			String address, String placeId, String time_zone, String digit_timezone,String short_time_zone) {

		try {
			return new Result<SignupResponse>(getService().scheduleNewGame(

			Constant.kScheduleGoalie, user_id, date, time, caliber,
					goalies, format, gender, playoff, team_name,
					rink, save_game, latitude, longitude, game_duration,
					instruction, address, placeId, time_zone, digit_timezone,short_time_zone));

		}  catch (RetrofitError e) {

			return new Result<SignupResponse>(e);
		}

	}
	/**
	 * The order here differs from scheduleNewGame. For example, schedule_id comes first, before
	 * user_id. Match it against scheduleupdateGame, not the create call.
	 */
	public Result<SignupResponse> scheduleUpdateGame(String schedule_id, String user_id, String date, String time,
			String caliber, String goalies, String format,
			String gender, String playoff, String team_name, String rink,
			String save_game, String latitude, String longitude,
			String game_duration, String instruction, String address, String placeId,String time_zone,
			String digit_timezone,String short_time_zone) {

		try {
			// 21 caller values plus kUpdateGame make 22 client arguments. Apart from the leading
			// schedule_id, the sequence from user_id to short_time_zone matches scheduleNewGame.
			return new Result<SignupResponse>(getService().scheduleupdateGame(

			Constant.kUpdateGame, schedule_id, user_id, date, time, 
					caliber, goalies, format, gender, playoff, team_name,
					rink, save_game, latitude, longitude, game_duration,instruction ,address ,placeId, time_zone,
					digit_timezone, short_time_zone));

		} catch (RetrofitError e) {

			return new Result<SignupResponse>(e);
		}

	}


	/**
	 * Sends kIntrestedGoalieList with schedule_id alone. No user id is passed.
	 */
	public Result<GoalieAvailableResponse> getSelectGoalieAvailable(String schedule_id) {

		try {
			return new Result<GoalieAvailableResponse>(getService()
					.getSelectGoalieAvailable(Constant.kIntrestedGoalieList,schedule_id));
		} catch (RetrofitError error) {
			return new Result<GoalieAvailableResponse>(error);
		}
	}
	/**
	 * The five values follow kAddFeedbackGeneral in their declared order, ending with
	 * is_send_response.
	 */
	public Result<SignupResponse> generalFeedback(String user_id,String user_type,String title,String comment,String is_send_response) {
		
		try {
			return new Result<SignupResponse>(getService().generalFeedback(

					Constant.kAddFeedbackGeneral, user_id, user_type, title, comment,is_send_response));

		} catch (RetrofitError e) {

			return new Result<SignupResponse>(e);
		}

	}

	/**
	 * Unlike generalFeedback, this call inserts rating before title, and it ends with is_share
	 * instead of is_send_response.
	 */
	public Result<SignupResponse> setTestimonial(String user_id,String user_type,String rating,String title,String comment,String is_share) {
		
		try {
			return new Result<SignupResponse>(getService().setTestimonial(

					Constant.kAddFeedbackTestimonials, user_id, user_type, rating, title,comment,is_share));

		} catch (RetrofitError e) {

			return new Result<SignupResponse>(e);
		}

	}
	
	/**
	 * Only the game id is sent with kCancelGame, and the reply is read as a SignupResponse.
	 */
	public Result<SignupResponse> cancelScheduleGame(String gameId) {
		
		try {
			return new Result<SignupResponse>(getService().cancelScheduleGame(

					Constant.kCancelGame, gameId));

		} catch (RetrofitError e) {

			return new Result<SignupResponse>(e);
		}

	}



	/**
	 * Calls the client's feedbackcustomerSelectedGoalie with kCustomerSelectedGoalieList, passing
	 * schedule_id before user_id.
	 */
	public Result<GoalieAvailableResponse> customerSelectedGoalie(String schedule_id,String user_id) {

		try {
			return new Result<GoalieAvailableResponse>(getService()
					.feedbackcustomerSelectedGoalie(Constant.kCustomerSelectedGoalieList,schedule_id,user_id));

		} catch (RetrofitError error) {

			return new Result<GoalieAvailableResponse>(error);
		}
	}
	/**
	 * Sends kShowAllAddedFeedback, then user, schedule_id, customer_id and user_id in that order.
	 */
	public Result<GoalieAvailableResponse> getGoalieFeedbackList(String user,

			String schedule_id, String customer_id,String user_id) {
		
		
		try {
			return new Result<GoalieAvailableResponse>(getService()
					.getGoalieFeedbackList(Constant.kShowAllAddedFeedback,user,schedule_id,customer_id,user_id));
			
		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}

	/**
	 * Sends kCheckInterestedGameStatus, then schedule_id, then user_id.
	 */
	public Result<GoalieAvailableResponse> checkAvailableGameGoalie(String schedule_id,String user_id) {

		try {
			return new Result<GoalieAvailableResponse>(getService()
					.checkAvailableGameGoalie(Constant.kCheckInterestedGameStatus,schedule_id,user_id));

		} catch (RetrofitError error) {

			return new Result<GoalieAvailableResponse>(error);
		}

	}

	/**
	 * Calls the double-"n" client method with kCustomerSelectAvailableGoalie and reads a
	 * GoalieAvailableNextGameResponse. customerIntereseSubmit below sends the same four values in
	 * the same order, but with a different action and client method.
	 */
	public Result<GoalieAvailableNextGameResponse> goaliesAvailableNextGameCustomerSelection(String schedule_id,String customer_id,String user_id,String approval_status ) {

		try {

			return new Result<GoalieAvailableNextGameResponse>(getService().goaliesAvailableNextGameCustomerSelectionn(

					Constant.kCustomerSelectAvailableGoalie, schedule_id, customer_id, user_id,approval_status));

		} catch (RetrofitError error) {

			return new Result<GoalieAvailableNextGameResponse>(error);
		}
	}
	public Result<SignupResponse> customerIntereseSubmit(String schedule_id,String customer_id,
			String user_id,String approval_status) {

		try {

			// This calls the single-"n" client method. It sends the selected goalie and approval_status, and
			// the result is read as a SignupResponse.
			return new Result<SignupResponse>(getService().goaliesAvailableNextGameCustomerSelection(

					Constant.kSelectIntrestedGoalie, schedule_id, customer_id, user_id, approval_status));

		} catch (RetrofitError error) {

			return new Result<SignupResponse>(error);
		}
	}


	/**
	 * Sends kCheckInGame with the game, user, position and additional_game flag, in the order of
	 * this method's parameters.
	 */
	public Result<CheckInResponse> checkin(String schedule_id, String user_id,
			String latitude, String longitude, String additional_game) {
		
		try {

			return new Result<CheckInResponse>(getService().Checkin(

					Constant.kCheckInGame, schedule_id,user_id, latitude, longitude,additional_game));

		} catch (RetrofitError error) {

			return new Result<CheckInResponse>(error);
		}
	}

	/**
	 * game_datetime follows approval_status, after kIntrestedToPlayGame, schedule_id and user_id.
	 */
	public Result<goalie_interested> goalieInterested(String schedule_id,String user_id, 
			String approval_status, String game_datetime) {

		try {

			return new Result<goalie_interested>(getService().goalieInterested(

					Constant.kIntrestedToPlayGame,schedule_id,user_id,approval_status,game_datetime));

		} catch (RetrofitError error) {

			return new Result<goalie_interested>(error);
		}
	}

	/**
	 * Sends kGoalieCancelGame with schedule_id and user_id. The reply is read as a
	 * CancelGameResponse.
	 */
	public Result<CancelGameResponse> goaliesCancelToPlaygame(String schedule_id, String user_id) {

		try {

			return new Result<CancelGameResponse>(getService().goaliesCancelToPlaygame(

					Constant.kGoalieCancelGame, schedule_id, user_id));

		} catch (RetrofitError error) {

			return new Result<CancelGameResponse>(error);
		}
	}

	/**
	 * email is sent before user_id, after kResendVerificationLink.
	 */
	public Result<SignupResponse> emailVerification(String email,String user_id) {
		
		try {
			return new Result<SignupResponse>(getService().emailVerification(

					Constant.kResendVerificationLink, email, user_id));

		} catch (RetrofitError e) {

			return new Result<SignupResponse>(e);
		}

	}
	/**
	 * customer_id is sent before user_id, after kRemoveCustomerFavouriteGoalie.
	 */
	public Result<FavoriteResponse> removeGoalieFavorite(String customer_id,
			String user_id) {
		
		try {
			return new Result<FavoriteResponse>(getService()
					.removeGoalieFavorite(

					Constant.kRemoveCustomerFavouriteGoalie, customer_id,
							user_id));

		} catch (RetrofitError e) {

			return new Result<FavoriteResponse>(e);
		}
	}
	
	/**
	 * Sends kUserRating, then userid, then filed, and reads the reply as a DashBoardResponse.
	 */
	public Result<DashBoardResponse> dashBoard(String userid, String filed) {
		
		try {
			return new Result<DashBoardResponse>(getService().dashBoard(

					Constant.kUserRating, userid, filed));

		} catch (RetrofitError e) {

			return new Result<DashBoardResponse>(e);
		}

	}

	/**
	 * Sends kCustomerFavouriteRink with id, and reads the reply as a GoalieAvailableResponse.
	 */
	public Result<GoalieAvailableResponse> favoriteGoalie(String id) {

		try {
			return new Result<GoalieAvailableResponse>(getService()
					.getFavouriteGoalie(Constant.kCustomerFavouriteRink, id));

		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}

	/**
	 * The only wrapper that takes no arguments. Just the kContactUs action is sent.
	 */
	public Result<FavoriteResponse> ContactInfo() {

		try {
			return new Result<FavoriteResponse>(getService().ContactInfo(
					Constant.kContactUs));

		} catch (RetrofitError e) {

			return new Result<FavoriteResponse>(e);
		}
	}
	/**
	 * Sends kFAQList with user_type. The reply is read as a FavoriteResponse.
	 */
	public Result<FavoriteResponse> getFAQList(String user_type) {

		try {
			return new Result<FavoriteResponse>(getService().getFAQList(
					Constant.kFAQList, user_type));

		} catch (RetrofitError e) {

			return new Result<FavoriteResponse>(e);
		}
	}
	/**
	 * Sends kPaidGameList, then goalieId, then earningType.
	 */
	public Result<GoalieAvailableResponse> getEarningHistory(String goalieId, String earningType) {

		try {
			return new Result<GoalieAvailableResponse>(getService().getEarningHistory(
					Constant.kPaidGameList,goalieId,earningType));

		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}
	/**
	 * The client method is spelled getOutStandingPayment, with a capital S. kUnpaidGameList is
	 * sent first and filter goes after goalieId.
	 */
	public Result<GoalieAvailableResponse> getOutstandingPayment(String goalieId, String filter) {

		try {
			return new Result<GoalieAvailableResponse>(getService().getOutStandingPayment(
					Constant.kUnpaidGameList,goalieId, filter));

		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}
	

	/**
	 * Static, so it can be used without an instance. Each call returns a new OkClient around a new
	 * OkHttpClient, with no options set here.
	 */
	public static OkClient getOkClient() {

		OkHttpClient client = new OkHttpClient();
		return new OkClient(client);

	}

	/**
	 * An inner, non-static class, so each interceptor holds a reference to the service instance
	 * that created it in getService.
	 */
	private class LODRequestInterceptor implements RequestInterceptor {

		@Override
		public void intercept(RequestFacade request) {
			// Retrofit 1 calls intercept once per request, so this header is added to every call
			// made through the cached client.
			request.addHeader("Content-Type", "application/json");

		}

	}

}
