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
 * Wraps every client call so a failed request comes back inside a Result instead of being thrown.
 * Only RetrofitError is caught, so any other runtime exception still reaches the caller. The
 * client methods return their response directly, so each request runs on the calling thread.
 */
public class PetesFreshApiService {
	public static final EnvironmentConfig CONFIG = new EnvironmentConfig();

	/**
	 * Built when the class loads. This class never reassigns it, so every caller shares this one
	 * instance and its lazily built client.
	 */
	private static PetesFreshApiService petesFreshApiService = new PetesFreshApiService();
	public static String TAG = PetesFreshApiService.class.getSimpleName();
	private PetesFreshApiClient service;

	/**
	 * The null branch is never taken while the field above stays assigned. If it were taken, the
	 * new instance would not be stored, and each call would get its own unshared client.
	 */
	public static PetesFreshApiService getInstance() {
		return petesFreshApiService == null ? new PetesFreshApiService()
				: petesFreshApiService;
	}

	/**
	 * Builds the REST client on first use and reuses it afterwards. The base URL and log level
	 * come from CONFIG only at that moment, so later calls keep the values read then.
	 */
	private PetesFreshApiClient getService() {
		// There is no lock here. Two threads making their first call together may each build an
		// adapter, and the last assignment is the one kept.
		if (service == null) {

			OkClient client = getOkClient();
			// Every request made through this adapter uses the same OkClient and passes through
			// the header interceptor below.
			service = new RestAdapter.Builder()
					.setClient(client)
					.setEndpoint(CONFIG.getBaseUrl())
					.setLogLevel(CONFIG.getRetrofitLogLevel())
					.setRequestInterceptor(new LODRequestInterceptor()).build()
					.create(PetesFreshApiClient.class);
		}

		return service;
	}

	public Result<ResetPassword> resetPassword(String email) {

		// Every wrapper below follows this pattern. It passes an action constant plus the caller's
		// values to the matching client method, and a RetrofitError from that call becomes a
		// failed Result.
		try {
			return new Result<ResetPassword>(getService().resetPassword(
					Constant.kForgotPassword, email));

		} catch (RetrofitError e) {

			return new Result<ResetPassword>(e);
		}
	}

	public Result<SignupResponse> login(String devicetoken, String deviceid,
			String model, String os_version, String apptype, String pushtype,
			String username) {

		try {
			return new Result<SignupResponse>(getService().login(

			Constant.kLoginUser, devicetoken, deviceid, model, os_version,
					apptype, pushtype, username));

		} catch (RetrofitError e) {

			return new Result<SignupResponse>(e);
		}

	}

	public Result<SignupResponse> getUserInfo(String uId) {

		try {
			return new Result<SignupResponse>(getService().getUserInfo(Constant.kGetUserData, uId));

		} catch (RetrofitError e) {

			return new Result<SignupResponse>(e);
		}

	}
	public Result<SignupResponse> signup(String devicetoken, String deviceid,
			String model, String os_version, String apptype, String pushtype,
			String username, String email, String password, String deviceName,
			String uuid, String device_version) {

		try {
			// The argument order must match the client method exactly. Here pushtype is sent in
			// two positions, and a literal "1" is sent that the caller does not supply.
			return new Result<SignupResponse>(getService().Signup(

			Constant.kBasicLoginUser, devicetoken, deviceid, model, os_version,
					apptype, pushtype, username, email, "1", password,
					pushtype, deviceName, uuid, device_version));

		} catch (RetrofitError e) {

			return new Result<SignupResponse>(e);
		}

	}

	public Result<SignupResponse> updateUserToken(String devicetoken,
			String deviceid, String model,
			String os_version, String apptype, String pushtype) {

		try {
			// As in signup, a literal "1" is appended after the caller's values.
			return new Result<SignupResponse>(getService().updateDevicedToken(

			Constant.kUpdateDevicesToken, devicetoken, deviceid,
					model, os_version, apptype, pushtype, "1"));

		} catch (RetrofitError e) {

			return new Result<SignupResponse>(e);
		}

	}

	public Result<SignupResponse> Goaliesignup(String devicetoken,
			String deviceid, String model, String os_version, String apptype,
			String pushtype, String name, String cost, String captionid,
			String gender, String region) {

		try {
			return new Result<SignupResponse>(getService().GoalieSignup(

			Constant.kGoalieAccount, devicetoken, deviceid, model, os_version,
					apptype, pushtype, name, cost, captionid, gender, region));

		} catch (RetrofitError e) {

			return new Result<SignupResponse>(e);
		}

	}

	public Result<FavoriteResponse> custoreFavorite(String id) {

		try {
			// This call passes a string literal as the action instead of a Constant value.
			return new Result<FavoriteResponse>(getService()
					.customerFavorite("customer_favorite_place", id));

		} catch (RetrofitError e) {

			return new Result<FavoriteResponse>(e);
		}
	}

	public Result<FavoriteResponse> removeCustoreFavorite(String f_user_ID,
			String f_rink_id) {

		try {
			return new Result<FavoriteResponse>(getService()
					.removeCustomerFavorite(

					Constant.kRemoveCustomerFavouriteRink, f_user_ID,
							f_rink_id));

		} catch (RetrofitError e) {

			return new Result<FavoriteResponse>(e);
		}
	}

	public Result<FavoriteResponse> goalieFavorite(String id) {

		try {
			return new Result<FavoriteResponse>(getService().goalieFavorite(
					Constant.kCustomerFavouriteGoalie, id));

		} catch (RetrofitError e) {

			return new Result<FavoriteResponse>(e);
		}
	}

	public Result<FavoriteResponse> user_logout(String id, String apptype) {

		try {
			return new Result<FavoriteResponse>(getService().user_logout(

			Constant.klogout, id, apptype));

		} catch (RetrofitError e) {

			return new Result<FavoriteResponse>(e);
		}
	}

	public Result<GoalieAvailableResponse> GoalieLadderBoard(

	String id, String goalie_cost) {

		try {
			// The client receives goalie_cost before id, which is the reverse of this method's
			// parameter order. Keep that swap in mind if either signature changes.
			return new Result<GoalieAvailableResponse>(getService()
					.GoalieLadderBoard(Constant.kGoalieLadderBoard, goalie_cost, id));

		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}
	public Result<GoalieAvailableResponse> getHistoryList(String f_user_ID, String goalie_kid, String cId) {

		try {
			// Unlike most wrappers, these list calls pass no action constant. Only the caller's
			// ids are sent.
			return new Result<GoalieAvailableResponse>(getService().getHistoryList(f_user_ID, goalie_kid, cId));

		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}
	
	public Result<GoalieAvailableResponse> getGoalieHistoryList(String f_user_ID, String goalie_kid, String cId) {

		try {
			return new Result<GoalieAvailableResponse>(getService().getGoalieHistoryList(f_user_ID, goalie_kid, cId));

		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}


	
	public Result<GoalieAvailableResponse> getScheduledList(String f_user_ID, String cId) {

		try {
			return new Result<GoalieAvailableResponse>(getService().getScheduledList(f_user_ID, cId));

		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}


	
	public Result<GoalieAvailableResponse> insertFeedback(String userid,
			String gameid, String feedback_text, String feedbck_star,
			String good_attitude, String goal_stopping, String intense_speed,
			String talk_score, String c_id) {
		
		try {
			return new Result<GoalieAvailableResponse>(getService()
					.insertFeedback(Constant.kAddFeedback, userid, gameid,
							feedback_text, feedbck_star, good_attitude,
							goal_stopping, intense_speed, talk_score, c_id));
			
		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}
	public Result<PromotionResponse> getPromotion(String customerId, String promotionId){
		
		try {
			return new Result<PromotionResponse>(getService()
					.getPromotion(Constant.kPromotionList,customerId,promotionId));
			
		} catch (RetrofitError e) {

			return new Result<PromotionResponse>(e);
		}
	}
	
	public Result<PromotionResponse> addReddemPromotion(String customerId, String promotionCode,String generatedDate){
		
		try {
			return new Result<PromotionResponse>(getService()
					.setRedeemPromotion(Constant.kAddRedeemPromotion,customerId,promotionCode,generatedDate));
			
		} catch (RetrofitError e) {

			return new Result<PromotionResponse>(e);
		}
	}
	
	public Result<GoalieAvailableResponse> getFeedbackList(String f_user_ID, String cId) {

		try {
			return new Result<GoalieAvailableResponse>(getService().getFeedbackList(f_user_ID, cId));

		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}


	public Result<GoalieAvailableResponse> getCanceledList(String f_user_ID, String cId) {

		try {
			return new Result<GoalieAvailableResponse>(getService().getCanceledList(f_user_ID, cId));

		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}

	public Result<GoalieAvailableResponse> getGoalieAvailable(String f_user_ID,
			String goalie_kid) {
		
		try {
			return new Result<GoalieAvailableResponse>(getService()
					.getGoalieAvailable(f_user_ID, goalie_kid));

		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}

	public Result<ScheduleAvailablityResponce> getScheduleAvailable(
			String f_user_id, String h_id) {
		try {
			return new Result<ScheduleAvailablityResponce>(getService()
					.getScheduleAvailable(f_user_id, h_id));
		} catch (RetrofitError e) {

			return new Result<ScheduleAvailablityResponce>(e);
		}
	}

	public Result<ScheduleAvailablityResponce> updateScheduleAvailable(
			String userid,String isAllowed, String cId) {
		try {
			return new Result<ScheduleAvailablityResponce>(getService()
					.updateScheduleAvailable(userid,isAllowed, cId));
		} catch (RetrofitError e) {

			return new Result<ScheduleAvailablityResponce>(e);
		}
	}

	public Result<EmailNotificationCustResponce> getCustumerNotification(String userid,String notifyType, String cId) {

		try {
			return new Result<EmailNotificationCustResponce>(getService().getnotificationCust(userid,notifyType, cId));

		} catch (RetrofitError e) {

			return new Result<EmailNotificationCustResponce>(e);
		}
	}
	/**
	 * smsRequestSent is the only int parameter in this class. It is passed through unchanged.
	 */
	public Result<SendGameNotificationResponse> sendGameNotification(String userid,String isNotify, String cId,int smsRequestSent) {

		try {
			return new Result<SendGameNotificationResponse>(getService().sendGameNotification(userid,isNotify, cId,smsRequestSent));

		} catch (RetrofitError e) {

			return new Result<SendGameNotificationResponse>(e);
		}
	}

	/**
	 * About twenty positional strings follow, and a swapped pair still compiles. Their order must
	 * match the client's scheduleNewGame parameters one for one.
	 */
	public Result<SignupResponse> scheduleNewGame(String f_user_ID, String g_id, String g_date,
			String start_time, String start_ap, String end_ap,
			String duration, String repeat_game, String repeat_days,
			String min_age, String max_age, String skill_id,
			String group_id, String rink_price, String goalie_price,
			String pay_by, String rink_info, String home_rink_id, String rink_name,String google_rink_id) {

		try {
			return new Result<SignupResponse>(getService().scheduleNewGame(

			Constant.kScheduleGoalie, f_user_ID, g_id, g_date, start_time,
					start_ap, end_ap, duration, repeat_game, repeat_days,
					min_age, max_age, skill_id, group_id, rink_price,
					goalie_price, pay_by, rink_info, home_rink_id, rink_name,google_rink_id));

		}  catch (RetrofitError e) {

			return new Result<SignupResponse>(e);
		}

	}
	/**
	 * The order here differs from scheduleNewGame. For example, repeat_game comes near the end and
	 * game_id follows it. Match it against scheduleupdateGame, not the create call.
	 */
	public Result<SignupResponse> scheduleUpdateGame(String f_user_ID, String goalie_id, String date, String startTime,
			String start_ap, String end_ap, String total_hours,
			String groupId, String skill_id, String min_age, String max_age,
			String rink_price, String goalie_price, String repeat_days,
			String pay_by, String rink_info, String rink_id, String rink_name,String repeat_game,
			String game_id,String google_rink_id) {

		try {
			return new Result<SignupResponse>(getService().scheduleupdateGame(

			Constant.kUpdateGame, f_user_ID, goalie_id, date, startTime, 
					start_ap, end_ap, total_hours, groupId, skill_id, min_age,
					max_age, rink_price, goalie_price, repeat_days, pay_by,rink_info ,rink_id ,rink_name, repeat_game,
					game_id, google_rink_id));

		} catch (RetrofitError e) {

			return new Result<SignupResponse>(e);
		}

	}


	public Result<GoalieAvailableResponse> getSelectGoalieAvailable(String c_id) {

		try {
			return new Result<GoalieAvailableResponse>(getService()
					.getSelectGoalieAvailable(Constant.kIntrestedGoalieList,c_id));
		} catch (RetrofitError error) {
			return new Result<GoalieAvailableResponse>(error);
		}
	}
	public Result<SignupResponse> generalFeedback(String name,String email,String phoneNo,String cm_id,String feedbackMsg) {
		
		try {
			return new Result<SignupResponse>(getService().generalFeedback(

					Constant.kAddFeedbackGeneral, name, email, phoneNo, cm_id,feedbackMsg));

		} catch (RetrofitError e) {

			return new Result<SignupResponse>(e);
		}

	}

	public Result<SignupResponse> setTestimonial(String name,String email,String phoneNo,String cm_id,String feedbackMsg,String tId) {
		
		try {
			return new Result<SignupResponse>(getService().setTestimonial(

					Constant.kAddFeedbackTestimonials, name, email, phoneNo, cm_id,feedbackMsg,tId));

		} catch (RetrofitError e) {

			return new Result<SignupResponse>(e);
		}

	}
	
	public Result<SignupResponse> cancelScheduleGame(String gameId) {
		
		try {
			return new Result<SignupResponse>(getService().cancelScheduleGame(

					Constant.kCancelGame, gameId));

		} catch (RetrofitError e) {

			return new Result<SignupResponse>(e);
		}

	}



	public Result<GoalieAvailableResponse> customerSelectedGoalie(String c_id,String interestedId) {

		try {
			return new Result<GoalieAvailableResponse>(getService()
					.feedbackcustomerSelectedGoalie(Constant.kCustomerSelectedGoalieList,c_id,interestedId));

		} catch (RetrofitError error) {

			return new Result<GoalieAvailableResponse>(error);
		}
	}
	public Result<GoalieAvailableResponse> getGoalieFeedbackList(String userid,

			String gameid, String good_attitude,String goal_stopping) {
		
		
		try {
			return new Result<GoalieAvailableResponse>(getService()
					.getGoalieFeedbackList(Constant.kShowAllAddedFeedback,userid,gameid,good_attitude,goal_stopping));
			
		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}

	public Result<GoalieAvailableResponse> checkAvailableGameGoalie(String userid,String gameid) {

		try {
			return new Result<GoalieAvailableResponse>(getService()
					.checkAvailableGameGoalie(Constant.kCheckInterestedGameStatus,userid,gameid));

		} catch (RetrofitError error) {

			return new Result<GoalieAvailableResponse>(error);
		}

	}

	public Result<GoalieAvailableNextGameResponse> goaliesAvailableNextGameCustomerSelection(String c_id,String skill_id,String gameDate,String gameId ) {

		try {

			// This is the client method spelled with a trailing double "n". customerIntereseSubmit
			// calls the one spelled without it. Both names exist, so a one-letter slip silently
			// calls the wrong request.
			return new Result<GoalieAvailableNextGameResponse>(getService().goaliesAvailableNextGameCustomerSelectionn(

					Constant.kCustomerSelectAvailableGoalie, c_id, skill_id, gameDate,gameId));

		} catch (RetrofitError error) {

			return new Result<GoalieAvailableNextGameResponse>(error);
		}
	}
	public Result<SignupResponse> customerIntereseSubmit(String c_id,String interested_goalie_id,
			String gameid,String price) {

		try {

			// This calls the single-"n" client method. It sends the selected goalie and price, and
			// the result is read as a SignupResponse.
			return new Result<SignupResponse>(getService().goaliesAvailableNextGameCustomerSelection(

					Constant.kSelectIntrestedGoalie, c_id, interested_goalie_id, gameid, price));

		} catch (RetrofitError error) {

			return new Result<SignupResponse>(error);
		}
	}


	public Result<CheckInResponse> checkin(String goalieId, String checkInlat,
			String checkinLng, String gameId, String type) {
		
		try {

			return new Result<CheckInResponse>(getService().Checkin(

					Constant.kCheckInGame, goalieId,checkInlat, checkinLng, gameId,type));

		} catch (RetrofitError error) {

			return new Result<CheckInResponse>(error);
		}
	}

	public Result<goalie_interested> goalieInterested(String goalieId,String gameid, 
			String c_id, String gameTimings) {

		try {

			return new Result<goalie_interested>(getService().goalieInterested(

					Constant.kIntrestedToPlayGame,goalieId,gameid,c_id,gameTimings));

		} catch (RetrofitError error) {

			return new Result<goalie_interested>(error);
		}
	}

	public Result<CancelGameResponse> goaliesCancelToPlaygame(String goalieId, String gameId) {

		try {

			return new Result<CancelGameResponse>(getService().goaliesCancelToPlaygame(

					Constant.kGoalieCancelGame, goalieId, gameId));

		} catch (RetrofitError error) {

			return new Result<CancelGameResponse>(error);
		}
	}

	public Result<SignupResponse> emailVerification(String email,String goalie_id) {
		
		try {
			return new Result<SignupResponse>(getService().emailVerification(

					Constant.kResendVerificationLink, email, goalie_id));

		} catch (RetrofitError e) {

			return new Result<SignupResponse>(e);
		}

	}
	public Result<FavoriteResponse> removeGoalieFavorite(String goalie_id,
			String profile_id) {
		
		try {
			return new Result<FavoriteResponse>(getService()
					.removeGoalieFavorite(

					Constant.kRemoveCustomerFavouriteGoalie, goalie_id,
							profile_id));

		} catch (RetrofitError e) {

			return new Result<FavoriteResponse>(e);
		}
	}
	
	public Result<DashBoardResponse> dashBoard(String userid, String cId) {
		
		try {
			return new Result<DashBoardResponse>(getService().dashBoard(

					Constant.kUserRating, userid, cId));

		} catch (RetrofitError e) {

			return new Result<DashBoardResponse>(e);
		}

	}

	public Result<GoalieAvailableResponse> favoriteGoalie(String id) {

		try {
			// The action passed here is kCustomerFavouriteRink, even though the response is read
			// as goalie data.
			return new Result<GoalieAvailableResponse>(getService()
					.getFavouriteGoalie(Constant.kCustomerFavouriteRink, id));

		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}

	public Result<FavoriteResponse> ContactInfo() {

		try {
			return new Result<FavoriteResponse>(getService().ContactInfo(
					Constant.kContactUs));

		} catch (RetrofitError e) {

			return new Result<FavoriteResponse>(e);
		}
	}
	public Result<FavoriteResponse> getFAQList(String profileId) {

		try {
			return new Result<FavoriteResponse>(getService().getFAQList(
					Constant.kFAQList, profileId));

		} catch (RetrofitError e) {

			return new Result<FavoriteResponse>(e);
		}
	}
	public Result<GoalieAvailableResponse> getEarningHistory(String goalieId, String earningType) {

		try {
			return new Result<GoalieAvailableResponse>(getService().getEarningHistory(
					Constant.kPaidGameList,goalieId,earningType));

		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}
	public Result<GoalieAvailableResponse> getOutstandingPayment(String goalieId, String pendingLLf) {

		try {
			return new Result<GoalieAvailableResponse>(getService().getOutStandingPayment(
					Constant.kUnpaidGameList,goalieId, pendingLLf));

		} catch (RetrofitError e) {

			return new Result<GoalieAvailableResponse>(e);
		}
	}
	

	/**
	 * Creates a fresh OkHttpClient with the library's default settings on every call. getService
	 * calls it only once per adapter build. Any other caller gets a separate client that shares
	 * nothing with the adapter's.
	 */
	public static OkClient getOkClient() {

		OkHttpClient client = new OkHttpClient();
		return new OkClient(client);

	}

	/**
	 * This is an inner, non-static class, so each instance holds a reference to the enclosing
	 * service.
	 */
	private class LODRequestInterceptor implements RequestInterceptor {

		@Override
		public void intercept(RequestFacade request) {
			// Added to every request, whatever its body, since this interceptor runs for all calls
			// on the adapter.
			request.addHeader("Content-Type", "application/json");

		}

	}

}
