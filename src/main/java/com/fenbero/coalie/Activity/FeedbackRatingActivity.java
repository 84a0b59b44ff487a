/*
 * Lets the logged-in user rate the other side of a scheduled game on three 1–5 criteria, add a
 * required comment and post it to the server. onCreate reads the stored user type and sets field
 * to "customer" for type "1" or "goalie" otherwise. setListener then copies the game and profile
 * records from static fields on Constant and fills the header. For goalies it also hides
 * customer-only views and relabels the criteria. Each criterion row opens a picker that stores a
 * digit in a string field and highlights one of five views, and submit checks every field before
 * running insertFeedback, whose successful reply shows an alert that closes the screen.
 */
package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenbero.coalie.Async.BaseRestAsyncTask;
import com.fenbero.coalie.Async.Result;
import com.fenbero.coalie.Model.GoalieAvailableResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.Utils.PreferenceManager;
import com.fenbero.coalie.webapi.PetesFreshApiService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import retrofit.RetrofitError;

public class FeedbackRatingActivity extends Activity implements View.OnClickListener{
	/**
	 * Each group of five TextViews is one criterion's 1–5 scale; createGoalieTimeDialog gives the
	 * picked one the feedback_back_round background and clears the other four, so after a pick
	 * exactly one per row is marked.
	 */
	TextView firstrate,secondrate,thirdrate,forthrate,fifthrate,txtScheduled,txtSubmit;
	TextView firstratefit,secondratefit,thirdratefit,forthratefit,fifthratefit,
	            firstratecaliber,secondratecaliber,thirdratecaliber,forthratecaliber,fifthratecaliber;
	/**
	 * Each stays empty until the user picks from the dialog, then holds "1" to "5". The submit
	 * branch of onClick treats an empty value as not yet rated, and the values are sent as
	 * goalie_on_time, goalie_fit_in_team and goalie_caliber.
	 */
	String rateonTime="",fitinteam="",appropriateCaliber="";
	ImageView txtBack;CheckBox chkSaveAs;
	LinearLayout checkboxLayout,goalieTimeLayout,GoalieFitLayout,caliberLayout,topLayout;
	EditText txtComment;
	public TextView txtRate,txtCaliber,txtAshlRegistered,txtGame,txtName,txtDate
	,txtCaliberProfile,txtStatus,txtTime,txtTeam;
	TextView txtAppropriateCaliberDes,txtAppropriateCaliber,txtTimedesc,txttime
	,txtgoalieFit,txtGoaleiFitdesc;
	/**
	 * data is the game record taken from Constant.goalieAvailableResponse and historyData the
	 * profile from Constant.historyData, both assigned in setListener. field is "customer" or
	 * "goalie" and goes out as the user parameter of both API calls; userId is the logged-in
	 * user's id.
	 */
	ImageView imgPhoto;GoalieAvailableResponse.Data data,historyData;String userId;String field;
	TextView rating;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_rating);
		setContent();
		  try {
			  // getUserData loads the stored user into PreferenceManager's static fields before
			  // user_type is read; any value other than "1" selects goalie mode and retitles the
			  // header.
			  PreferenceManager.getUserData(this);try{if(PreferenceManager.user_type.equalsIgnoreCase("1")){field="customer";
				  }else{field="goalie";txtScheduled.setText("Rate Customer Experience");}}catch(Exception e){e.printStackTrace();}} 
		  catch (Exception e) {e.printStackTrace();}
			// Must run before the fetch task below, because it assigns data and userId, which
			// getGoalieFeedbackList reads in doInBackground.
			setListener();		
			try {
				new getGoalieFeedbackList().execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Binds every view from activity_feedback_rating. It has to run before setListener, which
	 * dereferences these fields.
	 */
	private void setContent() {
		firstratefit=(TextView) findViewById(R.id.firstratefit);
		secondratefit=(TextView) findViewById(R.id.secondratefit);
		thirdratefit=(TextView) findViewById(R.id.thirdratefit);
		forthratefit=(TextView) findViewById(R.id.forthratefit);
		fifthratefit=(TextView) findViewById(R.id.fifthratefit);
		
		txtScheduled=(TextView) findViewById(R.id.txtScheduled);
		
		firstratecaliber=(TextView) findViewById(R.id.firstratecaliber);
		secondratecaliber=(TextView) findViewById(R.id.secondratecaliber);
		thirdratecaliber=(TextView) findViewById(R.id.thirdratecaliber);
		forthratecaliber=(TextView) findViewById(R.id.forthratecaliber);
		fifthratecaliber=(TextView) findViewById(R.id.fifthratecaliber);
		
		
		txtComment=(EditText) findViewById(R.id.txtComment);
		chkSaveAs=(CheckBox) findViewById(R.id.chkSaveAs);
		txtSubmit=(TextView) findViewById(R.id.txtSubmit);
		firstrate=(TextView) findViewById(R.id.firstrate);
		secondrate=(TextView) findViewById(R.id.secondrate);
		thirdrate=(TextView) findViewById(R.id.thirdrate);
		forthrate=(TextView) findViewById(R.id.forthrate);
		fifthrate=(TextView) findViewById(R.id.fifthrate);
		txtBack=(ImageView) findViewById(R.id.txtBack);
		rating=(TextView) findViewById(R.id.rating);
		txtRate=(TextView) findViewById(R.id.txtRate);
		txtCaliber=(TextView) findViewById(R.id.txtCaliber);
		txtAshlRegistered=(TextView) findViewById(R.id.txtAshlRegistered);
		txtGame=(TextView) findViewById(R.id.txtGame);
		txtName=(TextView) findViewById(R.id.txtName);
		imgPhoto=(ImageView) findViewById(R.id.imgPhoto);
		topLayout=(LinearLayout) findViewById(R.id.topLayout);
		goalieTimeLayout=(LinearLayout) findViewById(R.id.goalieTimeLayout);
		GoalieFitLayout=(LinearLayout) findViewById(R.id.GoalieFitLayout);
		caliberLayout=(LinearLayout) findViewById(R.id.caliberLayout);
		txtDate=(TextView) findViewById(R.id.txtDate);
		txtCaliberProfile=(TextView) findViewById(R.id.txtCaliberProfile);
		txtStatus=(TextView) findViewById(R.id.txtStatus);
		txtTime=(TextView) findViewById(R.id.txtTime);
		txtTeam=(TextView) findViewById(R.id.txtTeam);
		txtAppropriateCaliberDes=(TextView) findViewById(R.id.txtAppropriateCaliberDes);
		txtAppropriateCaliber=(TextView) findViewById(R.id.txtAppropriateCaliber);
		txtTimedesc=(TextView) findViewById(R.id.txtTimedesc);
		txttime=(TextView) findViewById(R.id.txttime);
		txtgoalieFit=(TextView) findViewById(R.id.txtgoalieFit);
		txtGoaleiFitdesc=(TextView) findViewById(R.id.txtGoaleiFitdesc);
		checkboxLayout=(LinearLayout) findViewById(R.id.checkboxLayout);
	}

	/**
	 * Besides registering click handlers, copies the shared game data from Constant and fills the
	 * header. In customer mode the schedule details come from data and the person's stats and
	 * photo from historyData; in goalie mode everything comes from data.
	 */
	private void setListener() {
		goalieTimeLayout.setOnClickListener(this);
		GoalieFitLayout.setOnClickListener(this);
		caliberLayout.setOnClickListener(this);
		txtBack.setOnClickListener(this);
		rating.setOnClickListener(this);
		txtSubmit.setOnClickListener(this);
		try {
			data = Constant.goalieAvailableResponse;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			historyData=Constant.historyData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(field.equalsIgnoreCase("customer")){
			txtCaliberProfile.setText(data.getCaliber()+" Caliber");
			txtTime.setText(data.getGame_duration()+" Minutes");
			txtTeam.setText("Team:  "+data.getTeam_name());
			txtGame.setText("Games\n"+historyData.getTotalgame());
			txtCaliber.setText("Caliber\n"+historyData.getCalibre());
			txtRate.setText("Rating\n"+historyData.getRating());
			txtAshlRegistered.setText("ASHL REGISTERED");
			try {
				// Glide is asked to load only when the picture URL is non-empty; a null URL throws
				// on equalsIgnoreCase, is caught, and leaves the layout's default image.
				if(!historyData.getProfile_pic().equalsIgnoreCase("")){
					try {
						Glide.with(FeedbackRatingActivity.this).load(historyData.getProfile_pic()).into(imgPhoto);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Shows the first name plus the upper-cased initial of the last name, e.g.
				// firstname "Jo" and lastname "ray" give "Jo R.". An empty last name makes
				// substring throw, and the name is then left unset.
				txtName.setText(historyData.getFirstname()+" "+historyData.getLastname().toUpperCase().substring(0, 1) .toString()+".");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			try {
				if(!data.getProfile_pic().equalsIgnoreCase("")){
					try {
						Glide.with(FeedbackRatingActivity.this).load(data.getProfile_pic()).into(imgPhoto);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				txtName.setText(data.getFirstname()+" "+data.getLastname().toUpperCase().substring(0, 1) .toString()+".");
			} catch (Exception e) {
				e.printStackTrace();
			}
			txtCaliberProfile.setText(data.getCaliber()+" Caliber");
			txtTime.setText(data.getGame_duration()+" Minutes");
			txtTeam.setText("Team:  "+data.getTeam_name());
			try {
				txtGame.setText("Games\n"+data.getTotalgame());
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				txtCaliber.setText("Caliber\n"+data.getCalibre());
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				txtRate.setText("Rating\n"+data.getRating());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Goalie mode hides the registration badge, the caliber stat and the favorite checkbox
			// row, then relabels the three criteria. The three rating fields and dialog types
			// behind those rows are the same ones customer mode uses.
			txtAshlRegistered.setVisibility(View.GONE);
			txtCaliber.setVisibility(View.GONE);
			checkboxLayout.setVisibility(View.GONE);
			txttime.setText("Room Atmophere");
			txtTimedesc.setText("(welcoming and inclusive)");
			txtAppropriateCaliber.setText("Prompt Payment In Full");
			txtAppropriateCaliberDes.setText("(before or after game)");
			txtgoalieFit.setText("On-Ice Support");
			txtGoaleiFitdesc.setText("(physical and verbal)");
		}
		// Reloads preferences so user_id is current. It becomes the customerId argument of
		// insertFeedback and the third argument of getGoalieFeedbackList.
		PreferenceManager.getUserData(this);
		try {
			userId=PreferenceManager.user_id;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The average comes from the dashboard response cached in Constant; if that response
			// or its data is absent, the exception is caught and the label keeps its layout text.
			rating.setText("Rating\n"+Constant.dashBoardResponse.getData().getAvg_rating());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The value is read as GMT in 24-hour "yyyy-MM-dd HH:mm:ss" form and shown in the device's
		// zone, because date_format is created with the default zone. For example, 18:30:00 GMT on
		// a device at GMT-5 shows as 01:30 PM after the "MMM dd, yyyy at" date part.
		String game_datetime = data.getGame_datetime();
		try {
			SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			Date date = null;
			// A null game_datetime makes parse throw NullPointerException, which skips to the
			// outer catch and leaves txtDate untouched for the fallback below. A ParseException
			// leaves date null, so format throws, that is caught, and the label gets null text.
			try { date = inputFormat.parse(game_datetime);} catch (ParseException e) { e.printStackTrace();}
			inputFormat.setTimeZone(TimeZone.getDefault());
			SimpleDateFormat date_format = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");
			String date_in_local_string = null;

			try {
				date_in_local_string = date_format.format(date);
			} catch (Exception e) {
				e.printStackTrace();
			}
		txtDate.setText(date_in_local_string);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		// No combined timestamp: fall back to separate date and time fields
		if(game_datetime==null){
			try {
				String date=data.getDate()+" "+data.getTime();
				// The fallback joins the separate date and time and reads the time as 12-hour with
				// AM/PM in UTC. For example, a time of "06:30 PM" parses as 18:30 UTC before it is
				// shown in the device zone.
				SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
				inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
				Date date1 = null;
				try { date1 = inputFormat.parse(date);} catch (ParseException e) { e.printStackTrace();}
				inputFormat.setTimeZone(TimeZone.getDefault());
				SimpleDateFormat date_format = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");
				String date_in_local_string = null;

				try {
					date_in_local_string = date_format.format(date1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			txtDate.setText(date_in_local_string);
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
	}
	@Override
	public void onClick(View view) {
		
		// The three criterion rows share one dialog builder and differ only in the type string,
		// which decides which field and which five views a pick updates.
		switch (view.getId()) {
		case R.id.goalieTimeLayout:
			createGoalieTimeDialog("GoalieTime");
			break;
		case R.id.GoalieFitLayout:
			createGoalieTimeDialog("GoalieFit");
			break;
		case R.id.caliberLayout:
			createGoalieTimeDialog("Caliber");
			break;
		case R.id.txtBack:
			finish();
			break;
		case R.id.rating:
			Constant.getRating(this);
			break;
		case R.id.txtSubmit:
			// Checks run in a fixed order and stop at the first gap, so one tap shows at most one
			// alert. A comment made only of whitespace counts as empty because it is trimmed
			// first.
			if(rateonTime.equalsIgnoreCase("")){
				Constant.AlertDialog(FeedbackRatingActivity.this, "Please Rate Goalie On Time");
			}else if(fitinteam.equalsIgnoreCase("")){
				Constant.AlertDialog(FeedbackRatingActivity.this, "Please Rate Goalie Fit in Team/Room");
			}else if(appropriateCaliber.equalsIgnoreCase("")){
				Constant.AlertDialog(FeedbackRatingActivity.this, "Please Rate Goalie Appropriate Caliber");
			}else if(txtComment.getText().toString().trim().equalsIgnoreCase("")){
				Constant.AlertDialog(FeedbackRatingActivity.this, "Please Enter Some Comments");
			}else{
				try {
				// Arguments follow the insertFeedback constructor order, where the comment comes
				// fifth, ahead of the three ratings. The logged-in userId goes out as customerId and
				// the rated user as user_id: a customer rates the goalie tapped in
				// FeedbackDetailActivity (historyData), a goalie the game's customer (data). The
				// checkbox becomes is_favorite "1" or "0".
				String ratedId = field.equalsIgnoreCase("customer") ? historyData.getUser_id() : data.getUser_id();
				insertFeedback feedback = new insertFeedback(field,data.getSchedule_id(),userId,ratedId,txtComment.getText().toString().trim()
						                         ,rateonTime,fitinteam,appropriateCaliber,chkSaveAs.isChecked()?"1":"0");
				feedback.execute();
				} catch (Exception e) {e.printStackTrace();}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a translucent picker from signup_dialog_layout, dimmed at 0.2 over the screen,
	 * listing "1" to "5". Touching mainLayout dismisses it without storing anything, because the
	 * touch listener dismisses and consumes the event.
	 */
	public void createGoalieTimeDialog(final String type){
		final Dialog dialog = new Dialog(FeedbackRatingActivity.this,android.R.style.Theme_Translucent_NoTitleBar);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.dimAmount = 0.2f;
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setContentView(R.layout.signup_dialog_layout);
		String[] items1 = {"1", "2", "3", "4","5"};
		TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		txtTitle.setText("Select Rating");
		RelativeLayout main = (RelativeLayout) dialog.findViewById(R.id.mainLayout);
		main.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {
				dialog.dismiss();
				return true;
			}
		});
		ListView listview = (ListView) dialog.findViewById(R.id.listItem);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(FeedbackRatingActivity.this, R.layout.dialog_items,R.id.tv_dialog_item, items1);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				dialog.dismiss();
				// List position p stores the string p+1 in the field chosen by type and highlights
				// the matching view. For example, the third item in a "GoalieFit" dialog sets
				// fitinteam to "3" and marks thirdratefit. A type other than the three names only
				// dismisses the dialog.
				if(position==0){
					if(type.equalsIgnoreCase("GoalieTime")){
					rateonTime="1";
					firstrate.setBackgroundResource(R.drawable.feedback_back_round);
					secondrate.setBackgroundDrawable(null);
					thirdrate.setBackgroundDrawable(null);
					forthrate.setBackgroundDrawable(null);
					fifthrate.setBackgroundDrawable(null);
					}else if(type.equalsIgnoreCase("GoalieFit")){
					fitinteam="1";
					firstratefit.setBackgroundResource(R.drawable.feedback_back_round);
					secondratefit.setBackgroundDrawable(null);
					thirdratefit.setBackgroundDrawable(null);
					forthratefit.setBackgroundDrawable(null);
					fifthratefit.setBackgroundDrawable(null);
					}else if(type.equalsIgnoreCase("Caliber")){
					appropriateCaliber="1";
					firstratecaliber.setBackgroundResource(R.drawable.feedback_back_round);
					secondratecaliber.setBackgroundDrawable(null);
					thirdratecaliber.setBackgroundDrawable(null);
					forthratecaliber.setBackgroundDrawable(null);
					fifthratecaliber.setBackgroundDrawable(null);
					}
				}else if(position==1){
					if(type.equalsIgnoreCase("GoalieTime")){
					rateonTime="2";
					secondrate.setBackgroundResource(R.drawable.feedback_back_round);
					firstrate.setBackgroundDrawable(null);
					thirdrate.setBackgroundDrawable(null);
					forthrate.setBackgroundDrawable(null);
					fifthrate.setBackgroundDrawable(null);
					}else if(type.equalsIgnoreCase("GoalieFit")){
					fitinteam="2";
					secondratefit.setBackgroundResource(R.drawable.feedback_back_round);
					firstratefit.setBackgroundDrawable(null);
					thirdratefit.setBackgroundDrawable(null);
					forthratefit.setBackgroundDrawable(null);
					fifthratefit.setBackgroundDrawable(null);
					}else if(type.equalsIgnoreCase("Caliber")){
					appropriateCaliber="2";
					secondratecaliber.setBackgroundResource(R.drawable.feedback_back_round);
					firstratecaliber.setBackgroundDrawable(null);
					thirdratecaliber.setBackgroundDrawable(null);
					forthratecaliber.setBackgroundDrawable(null);
					fifthratecaliber.setBackgroundDrawable(null);
					}
				}else if(position==2){
					if(type.equalsIgnoreCase("GoalieTime")){
					rateonTime="3";
					thirdrate.setBackgroundResource(R.drawable.feedback_back_round);
					secondrate.setBackgroundDrawable(null);
					firstrate.setBackgroundDrawable(null);
					forthrate.setBackgroundDrawable(null);
					fifthrate.setBackgroundDrawable(null);
					}else if(type.equalsIgnoreCase("GoalieFit")){
					fitinteam="3";
					thirdratefit.setBackgroundResource(R.drawable.feedback_back_round);
					secondratefit.setBackgroundDrawable(null);
					firstratefit.setBackgroundDrawable(null);
					forthratefit.setBackgroundDrawable(null);
					fifthratefit.setBackgroundDrawable(null);
					}else if(type.equalsIgnoreCase("Caliber")){
					appropriateCaliber="3";
					thirdratecaliber.setBackgroundResource(R.drawable.feedback_back_round);
					secondratecaliber.setBackgroundDrawable(null);
					firstratecaliber.setBackgroundDrawable(null);
					forthratecaliber.setBackgroundDrawable(null);
					fifthratecaliber.setBackgroundDrawable(null);
					}
				}else if(position==3){
					if(type.equalsIgnoreCase("GoalieTime")){
					rateonTime="4";
					forthrate.setBackgroundResource(R.drawable.feedback_back_round);
					secondrate.setBackgroundDrawable(null);
					thirdrate.setBackgroundDrawable(null);
					firstrate.setBackgroundDrawable(null);
					fifthrate.setBackgroundDrawable(null);
				}else if(type.equalsIgnoreCase("GoalieFit")){
					fitinteam="4";
					forthratefit.setBackgroundResource(R.drawable.feedback_back_round);
					secondratefit.setBackgroundDrawable(null);
					thirdratefit.setBackgroundDrawable(null);
					firstratefit.setBackgroundDrawable(null);
					fifthratefit.setBackgroundDrawable(null);
				}else if(type.equalsIgnoreCase("Caliber")){
					appropriateCaliber="4";
					forthratecaliber.setBackgroundResource(R.drawable.feedback_back_round);
					secondratecaliber.setBackgroundDrawable(null);
					thirdratecaliber.setBackgroundDrawable(null);
					firstratecaliber.setBackgroundDrawable(null);
					fifthratecaliber.setBackgroundDrawable(null);
				}
				}else if(position==4){
					if(type.equalsIgnoreCase("GoalieTime")){
					rateonTime="5";
					fifthrate.setBackgroundResource(R.drawable.feedback_back_round);
					secondrate.setBackgroundDrawable(null);
					thirdrate.setBackgroundDrawable(null);
					forthrate.setBackgroundDrawable(null);
					firstrate.setBackgroundDrawable(null);
					}else if(type.equalsIgnoreCase("GoalieFit")){
					fitinteam="5";
					fifthratefit.setBackgroundResource(R.drawable.feedback_back_round);
					secondratefit.setBackgroundDrawable(null);
					thirdratefit.setBackgroundDrawable(null);
					forthratefit.setBackgroundDrawable(null);
					firstratefit.setBackgroundDrawable(null);
					}else if(type.equalsIgnoreCase("Caliber")){
					appropriateCaliber="5";
					fifthratecaliber.setBackgroundResource(R.drawable.feedback_back_round);
					secondratecaliber.setBackgroundDrawable(null);
					thirdratecaliber.setBackgroundDrawable(null);
					forthratecaliber.setBackgroundDrawable(null);
					firstratecaliber.setBackgroundDrawable(null);
					}
				}
			}
		});
		dialog.show();
	}
	
	/**
	 * Posts one feedback record through PetesFreshApiService. The constructor takes the comment
	 * ahead of the three ratings, and doInBackground passes the fields on in that same order. The
	 * progress dialog shown in onPreExecute is dismissed on both the failure and the success path.
	 */
	public class insertFeedback extends BaseRestAsyncTask<Void, GoalieAvailableResponse> {
		String user;String scheduledId;String customerId;String user_id;String goalie_on_time;String goalie_fit_in_team;
		 String goalie_caliber;String is_favorite;String feedback;
		 public insertFeedback(String user, String scheduledId,String customerId,String user_id,
				 String feedback,String goalie_on_time,String goalie_fit_in_team,String goalie_caliber,
				 String is_favorite) {
			this.user=user; this.scheduledId=scheduledId; this.customerId=customerId;this.feedback=feedback;
			this.user_id=user_id;this.goalie_on_time=goalie_on_time;this.goalie_fit_in_team=goalie_fit_in_team;
			this.goalie_caliber=goalie_caliber;this.is_favorite=is_favorite;
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Constant.showDialog(FeedbackRatingActivity.this);
		}

		@Override
		protected Result<GoalieAvailableResponse> doInBackground(Void... params) {
			return PetesFreshApiService.getInstance().insertFeedback(user,scheduledId,customerId,user_id,feedback
					,goalie_on_time,goalie_fit_in_team,goalie_caliber,is_favorite);
		}

		@Override
		public void onFailure(RetrofitError e) {
			e.printStackTrace();
			Constant.dismissDialog();
			// Nothing on the form is cleared, so after the error the user can submit the same
			// ratings again.
			Constant.showError(e, FeedbackRatingActivity.this);
		}

		@Override
		public void onSuccess(final GoalieAvailableResponse result) {
			Constant.dismissDialog();
			// The alerts are built inside runOnUiThread so they run on the main thread, whichever
			// thread delivers onSuccess.
			FeedbackRatingActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// Success code "1" uses this activity's own AlertDialog, whose OK also
						// closes the screen. Any other code shows the server message through
						// Constant.AlertDialog instead. A null success code throws, is caught, and
						// shows no alert.
						if (result.getSuccess().equalsIgnoreCase("1")) {
							AlertDialog(FeedbackRatingActivity.this, result.getMessage());
						} else {
							Constant.AlertDialog(FeedbackRatingActivity.this,result.getMessage());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}});
		}
	}
	
	/**
	 * Requests existing feedback for this schedule, sending the role, the schedule id, the
	 * logged-in id and the user id from data. Its reply changes no view; the progress dialog is
	 * dismissed on either outcome.
	 */
	public class getGoalieFeedbackList extends BaseRestAsyncTask<Void, GoalieAvailableResponse> {
		 public getGoalieFeedbackList() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Constant.showDialog(FeedbackRatingActivity.this);
		}

		@Override
		protected Result<GoalieAvailableResponse> doInBackground(Void... params) {
			// Reads data and userId directly off the main thread, so they must already be assigned
			// by setListener when execute is called.
			return PetesFreshApiService.getInstance().getGoalieFeedbackList(field,data.getSchedule_id(),userId,data.getUser_id());
		}

		@Override
		public void onFailure(RetrofitError e) {
			e.printStackTrace();
			Constant.dismissDialog();
			Constant.showError(e, FeedbackRatingActivity.this);
		}

		@Override
		public void onSuccess(final GoalieAvailableResponse result) {
			Constant.dismissDialog();
			FeedbackRatingActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						if (result.getSuccess().equalsIgnoreCase("1")) {
							
						} else {
							
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}});
		}
	}
	
	/**
	 * Builds a plain alert titled "Alert" showing the server message. Its OK button dismisses the
	 * alert and then finishes the activity; insertFeedback calls it only after a reply with
	 * success code "1".
	 */
	public void AlertDialog(Context context,String msg){
		final AlertDialog alertDialog= new AlertDialog.Builder(context).create();
		alertDialog.setTitle("Alert");
		alertDialog.setMessage(msg);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
				finish();
			}
		});
		alertDialog.show();
	}
}
