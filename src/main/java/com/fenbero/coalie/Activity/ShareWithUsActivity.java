/*
 * Collects one piece of user feedback in one of four modes picked by the "flag" intent extra:
 * Share, AppImprovement, GeneralFeedback or Testimonial. onCreate binds the views, then
 * setListener wires the clicks and shows the sections that mode needs. List dialogs write the
 * user's picks into labels or into the rate, share and like fields, and a gallery pick is decoded
 * off the main thread by DownloadAsync into selectedImage. Submit checks the mode's required
 * inputs in a fixed order, then starts one of three tasks: shareWithUS posts a multipart form with
 * a JPEG of the image, while Testimonial and GeneralFeedback call PetesFreshApiService. A server
 * reply that parses is shown in FinishAlert, whose OK button closes the screen.
 */
package com.fenbero.coalie.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenbero.coalie.Async.BaseRestAsyncTask;
import com.fenbero.coalie.Async.Result;
import com.fenbero.coalie.Model.SignupResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.BitmapLoadUtils;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.Utils.MultipartUtility;
import com.fenbero.coalie.Utils.PreferenceManager;
import com.fenbero.coalie.webapi.PetesFreshApiService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Handles every click itself through onClick, which switches on the clicked view's id.
 */
public class ShareWithUsActivity extends Activity implements View.OnClickListener {

	/**
	 * View references filled by setContent; most come in pairs of a label the user taps and a text
	 * view that shows the pick, e.g. txtRating opens the rating dialog and edtRate shows the
	 * chosen number, UserType opens the user type dialog and txtUserType shows it.
	 */
	TextView txtrelatedTo ,  txtAttachment   , txtPromotion  , txtEasyShare, txtSocialShare ,
	txtRelated, txtUserType , UserType  , txtRating ,edtRate ,txtsharing,txtlike,edtlike , rating,edtshare ,
			txttitle;
	/**
	 * Optional form sections; setListener sets to VISIBLE only those the current mode uses.
	 */
	RelativeLayout relatedLayout , ratingLayout , shareLayout  , likeLayout;
    TextView txtSubmit;
    ImageView txtBack , imgPhoto;
    EditText txtComment , txtTitle;
    /**
     * Form values copied from the inputs when submit is tapped; the submission tasks read them
     * during their background work, so they must be set before a task starts.
     */
    String comment  , related , usertype , title , userId;
	public static final int MY_PERMISSIONS_REQUEST_LOCATION = 1;
	/**
	 * Request code passed with the storage permission request; onRequestPermissionsResult does not
	 * compare it.
	 */
	int PERMISSION_ALL = 1;

	/**
	 * Starts as both storage permissions; hasPermissions replaces it with only the ones still
	 * missing, so a later request asks for just those.
	 */
	String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * Set to true by hasPermissions when any listed permission is not granted; nothing in this
	 * class sets it back to false.
	 */
	boolean permissionunsatisfied = false;
	/**
	 * Decoded gallery image, written by DownloadAsync.onPostExecute; while it is null, submission
	 * in Share and AppImprovement modes stops at the attachment check.
	 */
	Bitmap selectedImage = null;
	/**
	 * flag1 holds the mode and is overwritten from the intent in setListener; rate, share and like
	 * start empty, and the submit checks treat an empty value as not yet chosen.
	 */
	String flag1 = "Share" , rate = "", share = "" , like ="";
	/**
	 * Shared debounce gate for the dialog buttons: cleared when a dialog opens and set again 200
	 * ms later, so a second tap on any of those buttons within that window is ignored.
	 */
	boolean flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_with_us);

		// setContent must run first, since setListener uses the view fields it fills.
		setContent();
		setListener();
	}


	private void setListener() {
		txtSubmit.setOnClickListener(this);
		UserType.setOnClickListener(this);
		txtrelatedTo.setOnClickListener(this);
		txtAttachment.setOnClickListener(this);
		txtPromotion.setOnClickListener(this);
		txtEasyShare.setOnClickListener(this);
		txtSocialShare.setOnClickListener(this);
		txtBack.setOnClickListener(this);
		rating.setOnClickListener(this);
		txtRating.setOnClickListener(this);
		txtsharing.setOnClickListener(this);
		txtlike.setOnClickListener(this);

		// If the dashboard data or its average rating can't be read, the exception is only printed
		// and the label keeps its layout text.
		try {
			rating.setText("Rating"+"\n"+Constant.dashBoardResponse.getData().getAvg_rating());
		}catch (Exception e){

			e.printStackTrace();
		}

		// userId is read from the static PreferenceManager.user_id after this call and is sent as
		// user_id with every submission.
		Constant.preferenceManager.getUserData(this);

		try {
			userId = PreferenceManager.user_id;
		}catch (Exception e){

			e.printStackTrace();
		}

		try {
			// Replaces the default "Share" with the caller's mode; the comparisons below ignore
			// case, so "testimonial" selects the Testimonial layout too.
			flag1 = getIntent().getStringExtra("flag");
		}catch (Exception e){
			e.printStackTrace();
		}
		// Share and AppImprovement get the same heading and sections; a value matching none of the
		// four makes no section visible here, and no submit branch matches it either.
		if (flag1.equalsIgnoreCase("Share")){
			txttitle.setText("We appreciate your willingness to help us");
			relatedLayout.setVisibility(View.VISIBLE);
			txtAttachment.setVisibility(View.VISIBLE);
		}else if (flag1.equalsIgnoreCase("AppImprovement")){
			txttitle.setText("We appreciate your willingness to help us");
			relatedLayout.setVisibility(View.VISIBLE);
			txtAttachment.setVisibility(View.VISIBLE);
		}else if (flag1.equalsIgnoreCase("GeneralFeedback")){
			txttitle.setText("We always want to hear from our users");
			likeLayout.setVisibility(View.VISIBLE);
		}else if (flag1.equalsIgnoreCase("Testimonial")){
			txttitle.setText("Testomonial");
			ratingLayout.setVisibility(View.VISIBLE);
			shareLayout.setVisibility(View.VISIBLE);
		}

	}
	/**
	 * Looks up every view once; all later code goes through these fields rather than calling
	 * findViewById again.
	 */
	private void setContent() {
		txttitle = (TextView)findViewById(R.id.title);
		txtrelatedTo = (TextView) findViewById(R.id.txtrelatedTo);
		txtSubmit = (TextView) findViewById(R.id.txtSubmit);
		txtAttachment = (TextView) findViewById(R.id.txtAttachment);
		txtPromotion = (TextView) findViewById(R.id.txtPromotion);
		txtEasyShare = (TextView) findViewById(R.id.txtEasyShare);
		txtComment = (EditText) findViewById(R.id.txtComment);
		txtTitle = (EditText) findViewById(R.id.txtTitle);
		txtSocialShare = (TextView)findViewById(R.id.txtSocialShare);
		txtRelated = (TextView)findViewById(R.id.txtRelated);
		txtUserType = (TextView)findViewById(R.id.txtUserType);
		UserType = (TextView)findViewById(R.id.UserType);
		txtBack = (ImageView)findViewById(R.id.txtBack);
		imgPhoto = (ImageView)findViewById(R.id.imgPhoto);
		txtRating = (TextView)findViewById(R.id.txtRating);
		edtRate = (TextView)findViewById(R.id.edtRate);
		txtsharing = (TextView)findViewById(R.id.txtsharing);
		txtlike = (TextView)findViewById(R.id.txtlike);
		edtlike = (TextView)findViewById(R.id.edtlike);
		edtshare = (TextView)findViewById(R.id.edtshare);
		rating = (TextView)findViewById(R.id.rating);
		relatedLayout = (RelativeLayout) findViewById(R.id.relatedLayout);
		ratingLayout = (RelativeLayout) findViewById(R.id.ratingLayout);
		shareLayout = (RelativeLayout) findViewById(R.id.shareLayout);
		likeLayout = (RelativeLayout) findViewById(R.id.likeLayout);
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.txtrelatedTo:

			// Each dialog button follows this pattern: the dialog opens only while flag is true,
			// and a Handler restores flag after 200 ms, so a quick double tap opens one dialog,
			// not two.
			if (flag) {
				flag = false;
				createRelatedDialog();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						flag = true;
					}

				}, 200);
			}

			break;
			case R.id.rating:

			Constant.getRating(ShareWithUsActivity.this);
			break;
			case R.id.txtRating:

				if (flag) {
					flag = false;
					createRatingDialog();
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							flag = true;
						}

					}, 200);
				}

				break;
			case R.id.txtsharing:

				if (flag) {
					flag = false;
					createShareDialog();
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							flag = true;
						}

					}, 200);
				}

				break;
			case R.id.txtlike:

				if (flag) {
					flag = false;
					createlikeDialog();
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							flag = true;
						}

					}, 200);
				}

				break;

			case R.id.txtAttachment:

				// hasPermissions is evaluated before permissionunsatisfied, so its update counts
				// here; since it always returns true, on API 23 and up the request is made only
				// when a storage permission is missing, and otherwise, or below API 23, the
				// gallery picker opens at once.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && hasPermissions(ShareWithUsActivity.this, PERMISSIONS) && permissionunsatisfied)
				{
					ActivityCompat.requestPermissions(ShareWithUsActivity.this, PERMISSIONS, PERMISSION_ALL);
				}else {
					// Request code 2 is the one onActivityResult accepts.
					Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(i, 2);
				}
				break;
			case R.id.txtBack:
				finish();
				break;
			case R.id.txtSubmit:

				// The inputs are re-read on every tap, so the values a task sends match what is on
				// screen when it starts.
				title = txtTitle.getText().toString().trim();
				comment = txtComment.getText().toString().trim();
				usertype = txtUserType.getText().toString().trim();
				try {
					related = txtRelated.getText().toString().trim();
				}catch (Exception e){
					e.printStackTrace();
				}
				// Checks run in order and only the first failing one is reported; e.g. in
				// GeneralFeedback with user type and title set but comment empty, the toast says
				// Enter Comment and nothing is sent.
				if (flag1.equalsIgnoreCase("Share") || flag1.equalsIgnoreCase("AppImprovement")){
					if (usertype.equalsIgnoreCase("")){
						Toast.makeText(ShareWithUsActivity.this , "Select User type", Toast.LENGTH_SHORT).show();
					}else if (related.equalsIgnoreCase("")){
						Toast.makeText(ShareWithUsActivity.this , "Select Related To", Toast.LENGTH_SHORT).show();
					}else if (title.equalsIgnoreCase("")){
						Toast.makeText(ShareWithUsActivity.this , "Enter title", Toast.LENGTH_SHORT).show();
					}else if (comment.equalsIgnoreCase("")){
						Toast.makeText(ShareWithUsActivity.this , "Enter Comment", Toast.LENGTH_SHORT).show();
					}else if (selectedImage == null){
						Toast.makeText(ShareWithUsActivity.this , "Add Attachment", Toast.LENGTH_SHORT).show();
					}else {
						new shareWithUS().execute();
					}
				}else if (flag1.equalsIgnoreCase("GeneralFeedback")){
					if (usertype.equalsIgnoreCase("")){
						Toast.makeText(ShareWithUsActivity.this , "Select User type", Toast.LENGTH_SHORT).show();
					}else if (title.equalsIgnoreCase("")){
						Toast.makeText(ShareWithUsActivity.this , "Enter title", Toast.LENGTH_SHORT).show();
					}else if (comment.equalsIgnoreCase("")){
						Toast.makeText(ShareWithUsActivity.this , "Enter Comment", Toast.LENGTH_SHORT).show();
					}else if (like.equalsIgnoreCase("")){
						Toast.makeText(ShareWithUsActivity.this , "Select Permission For Like", Toast.LENGTH_SHORT).show();
					}else {
						new GeneralFeedback().execute();
					}
				}else if (flag1.equalsIgnoreCase("Testimonial")){
					if (usertype.equalsIgnoreCase("")){
						Toast.makeText(ShareWithUsActivity.this , "Select User type", Toast.LENGTH_SHORT).show();
					}else if (rate.equalsIgnoreCase("")){
						Toast.makeText(ShareWithUsActivity.this , "Select Rating", Toast.LENGTH_SHORT).show();
					}else if (title.equalsIgnoreCase("")){
						Toast.makeText(ShareWithUsActivity.this , "Enter title", Toast.LENGTH_SHORT).show();
					}else if (comment.equalsIgnoreCase("")){
						Toast.makeText(ShareWithUsActivity.this , "Enter Comment", Toast.LENGTH_SHORT).show();
					}else if (share.equalsIgnoreCase("")){
						Toast.makeText(ShareWithUsActivity.this , "Select Permission For Share", Toast.LENGTH_SHORT).show();
					}else {
						new Testimonial().execute();
					}
				}
				break;
		case R.id.txtPromotion:

				Constant.getPromotion(ShareWithUsActivity.this);
			break;

		case R.id.txtEasyShare:

			Constant.sedn_SMS_ApkLink(ShareWithUsActivity.this);
			break;
		case R.id.txtSocialShare:

			Constant.shareSocial(ShareWithUsActivity.this);
			break;
		// Same debounce pattern as the other dialog buttons, written on one line.
		case R.id.UserType:									if(flag){flag=false;createUserTypeDialog();new Handler().postDelayed(new Runnable() {
			@Override public void run() {flag = true;}}, 200);}break;
		}
	}

	/**
	 * Builds a translucent, dimmed list dialog of the ratings 1 to 5; the share, like, user type
	 * and related dialogs below use the same layout and differ only in title, choices and where
	 * the pick is stored.
	 */
	public void createRatingDialog() {                     									final Dialog dialog = new Dialog(ShareWithUsActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// A dim amount of 0.2 takes effect because FLAG_DIM_BEHIND is added as well.
		lp.dimAmount = 0.2f;                                 										dialog.getWindow().setAttributes(lp);                                 						dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// The chosen text, e.g. "5", is stored in rate and sent verbatim.
		dialog.setContentView(R.layout.signup_dialog_layout);                                        final String[] from = {"1", "2", "3", "4","5"};
		TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		txtTitle.setText("Select Rating");
		RelativeLayout mainLayout = (RelativeLayout) dialog.findViewById(R.id.mainLayout);
		// A touch on the background layout closes the dialog with no pick, and returning true
		// consumes the event.
		mainLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dialog.dismiss();
				return true;
			}
		});
		ListView lv = (ListView) dialog.findViewById(R.id.listItem);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ShareWithUsActivity.this, R.layout.dialog_items, R.id.tv_dialog_item, from);

		lv.setAdapter(adapter);                                                                      lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override                                                                                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				dialog.dismiss();
				// The pick goes both to the visible edtRate and to rate, which the submit check
				// and the Testimonial task read.
				edtRate.setText(from[position]);
				rate = from[position];
			}
		});
		dialog.show();
	}
	/**
	 * Yes/No dialog whose answer goes to share and edtshare; the Testimonial task sends share.
	 */
	public void createShareDialog() {                     									final Dialog dialog = new Dialog(ShareWithUsActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.2f;                                 										dialog.getWindow().setAttributes(lp);                                 						dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setContentView(R.layout.signup_dialog_layout);                                        final String[] from = {"Yes", "No"};
		TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		txtTitle.setText("Can we share this?");
		RelativeLayout mainLayout = (RelativeLayout) dialog.findViewById(R.id.mainLayout);
		mainLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dialog.dismiss();
				return true;
			}
		});
		ListView lv = (ListView) dialog.findViewById(R.id.listItem);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ShareWithUsActivity.this, R.layout.dialog_items, R.id.tv_dialog_item, from);

		lv.setAdapter(adapter);                                                                      lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override                                                                                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				dialog.dismiss();
				edtshare.setText(from[position]);
				share = from[position];
			}
		});
		dialog.show();
	}
	/**
	 * Yes/No dialog whose answer goes to like and edtlike; the GeneralFeedback task sends like.
	 */
	public void createlikeDialog() {                     									final Dialog dialog = new Dialog(ShareWithUsActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.2f;                                 										dialog.getWindow().setAttributes(lp);                                 						dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setContentView(R.layout.signup_dialog_layout);                                        final String[] from = {"Yes", "No"};
		TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		txtTitle.setText("Would you like a reply?");
		RelativeLayout mainLayout = (RelativeLayout) dialog.findViewById(R.id.mainLayout);
		mainLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dialog.dismiss();
				return true;
			}
		});
		ListView lv = (ListView) dialog.findViewById(R.id.listItem);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ShareWithUsActivity.this, R.layout.dialog_items, R.id.tv_dialog_item, from);

		lv.setAdapter(adapter);                                                                      lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override                                                                                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				dialog.dismiss();
				edtlike.setText(from[position]);
				like = from[position];
			}
		});
		dialog.show();
	}


	/**
	 * Shows the server message in a modal alert; its OK button both dismisses it and finishes the
	 * activity, so the user leaves the screen after any message shown this way, success or not.
	 */
	public void FinishAlert(Context context, String message) {
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle("Alert");
		alertDialog.setMessage(message);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
				finish();
			}
		});
		alertDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the gallery pick started with request code 2 and confirmed with RESULT_OK is
		// handled; a cancelled pick changes nothing.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			if (data != null) {
				onSelectFromGalleryResult(data);
			}
		}
	}

	private void onSelectFromGalleryResult(Intent data) {

		try {
			Uri selectedImageUri = data.getData();
			try {

				// The Bitmap field selectedImage is set only when DownloadAsync completes. If this
				// lookup throws, the user is told and the preview and the field keep the previous
				// image.
				String selectedImagePath = BitmapLoadUtils.getPathFromUri(ShareWithUsActivity.this, selectedImageUri);
				// The path from getPathFromUri is turned back into a Uri so DownloadAsync can pass
				// its string form to BitmapLoadUtils.decode.
				loadAsync(Uri.parse(selectedImagePath));
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(ShareWithUsActivity.this, "Could not open this image", Toast.LENGTH_SHORT).show();
				return;
			}
			// The preview shows the original content Uri right away and the attach label is
			// hidden, while the decoded Bitmap for upload arrives later.
			imgPhoto.setVisibility(View.VISIBLE);
			txtAttachment.setVisibility(View.GONE);
			imgPhoto.setImageURI(selectedImageUri);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void loadAsync(Uri uri) {
		new DownloadAsync().execute(uri);
	}



	/**
	 * Always returns true; its work is the side effect of narrowing PERMISSIONS to the permissions
	 * not yet granted and setting permissionunsatisfied if there are any. Below API 23, or with a
	 * null context or array, it changes nothing.
	 */
	public boolean hasPermissions(Context context, String... permissions) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
			List<String> permissionNeeded = new ArrayList<String>();
			for (String permission : permissions) {
				if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					permissionNeeded.add(permission);
					permissionunsatisfied = true;
				}
			}

			// If every permission is granted, PERMISSIONS keeps its previous contents; e.g. with
			// only write missing it becomes a one-element array holding WRITE_EXTERNAL_STORAGE.
			if (!permissionNeeded.isEmpty()) {
				PERMISSIONS = new String[permissionNeeded.size()];
				for (int i = 0; i < permissionNeeded.size(); i++)
					PERMISSIONS[i] = permissionNeeded.get(i);
			}
		}
		return true;
	}


	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		// Only the first result is examined, and then the picker opens if either storage
		// permission is granted; a denial does nothing.
		if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {


			if (ContextCompat.checkSelfPermission(ShareWithUsActivity.this,
					Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
					|| ContextCompat.checkSelfPermission(ShareWithUsActivity.this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

				Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, 2);
			}
		}
	}

	public void createUserTypeDialog() {                     									final Dialog dialog = new Dialog(ShareWithUsActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.2f;                                 										dialog.getWindow().setAttributes(lp);                                 						dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setContentView(R.layout.signup_dialog_layout); 
		TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		txtTitle.setText("User Type");
		// The pick is written only into txtUserType's text, which submit reads back as usertype.
		final String[] from = {"Customer","Goalie"};
		RelativeLayout mainLayout = (RelativeLayout) dialog.findViewById(R.id.mainLayout);
		mainLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dialog.dismiss();
				return true;
			}
		});
		ListView lv = (ListView) dialog.findViewById(R.id.listItem);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ShareWithUsActivity.this, R.layout.dialog_items, R.id.tv_dialog_item, from);

		lv.setAdapter(adapter);                                                                      lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override                                                                                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				dialog.dismiss();
				txtUserType.setText(""+from[position]);
			}
		});
		dialog.show();
	}
	public void createRelatedDialog() {                     									final Dialog dialog = new Dialog(ShareWithUsActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.2f;                                 										dialog.getWindow().setAttributes(lp);                                 						dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setContentView(R.layout.signup_dialog_layout);                                        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
		txtTitle.setText("Related to");
		// The pick is written only into txtRelated's text, which submit reads back as related.
		final String[] from = {"Enhancement","Interface","Error"};
		RelativeLayout mainLayout = (RelativeLayout) dialog.findViewById(R.id.mainLayout);
		mainLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dialog.dismiss();
				return true;
			}
		});
		ListView lv = (ListView) dialog.findViewById(R.id.listItem);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ShareWithUsActivity.this, R.layout.dialog_items, R.id.tv_dialog_item, from);

		lv.setAdapter(adapter);                                                                      lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override                                                                                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				dialog.dismiss();
				txtRelated.setText(""+from[position]);
			}
		});
		dialog.show();
	}

	/**
	 * Decodes the picked image off the main thread behind a cancelable progress dialog and stores
	 * the result in selectedImage.
	 */
	class DownloadAsync extends AsyncTask<Uri, Void, Bitmap> implements DialogInterface.OnCancelListener{

		ProgressDialog mProgress;

		private Uri mUri;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgress = new ProgressDialog(ShareWithUsActivity.this);
			mProgress.setIndeterminate(true);
			// Cancelable so the user can back out of a slow decode; onCancel then cancels the
			// task.
			mProgress.setCancelable(true);
			mProgress.setMessage("Loading image...");
			mProgress.setOnCancelListener(this);
			mProgress.show();
		}

		@Override
		protected Bitmap doInBackground(Uri... uris) {
			mUri = uris[0];
			// decode gets the string form of the Uri built from the file path in
			// onSelectFromGalleryResult.
			Bitmap bitmap = BitmapLoadUtils.decode(mUri.toString(), 1000, 1000 ,true );
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			// dismiss is skipped when the dialog no longer has a window.
			if(mProgress.getWindow() != null) {
				mProgress.dismiss();
			}

			// A null from decode is stored as is, which keeps Share and AppImprovement submission
			// at the attachment check until another image is picked.
			selectedImage = bitmap;
		}

		@Override
		public void onCancel(final DialogInterface dialog) {
			// A cancelled AsyncTask runs onCancelled instead of onPostExecute, so selectedImage
			// keeps its previous value.
			cancel(true);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
	/**
	 * Sends Share and AppImprovement feedback as a multipart form to service.php on the configured
	 * base URL, with op set to Constant.kAddFeedbackImprovement.
	 */
	public class shareWithUS extends AsyncTask<String, String, String> {
		String jsonobj;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the shared progress dialog that onPostExecute closes with
			// Constant.dismissDialog.
			Constant.showDialog(ShareWithUsActivity.this);
		}

		@Override
		protected String doInBackground(String... aurl) {



			   			final String baseUrl = PetesFreshApiService.CONFIG.getBaseUrl();
						final String url = baseUrl+"service.php?op="+ Constant.kAddFeedbackImprovement;

						MultipartUtility multipart = null;
						String result= null;

						// Starts empty so the variable is defined even if compression throws.
						byte[] byteArray = new byte [0];

						try {

							Bitmap         bitmap1 = selectedImage;
							ByteArrayOutputStream stream = new ByteArrayOutputStream();
							// JPEG quality 50 of 100 trades image detail for a smaller upload.
							bitmap1.compress(Bitmap.CompressFormat.JPEG, 50, stream);
							byteArray = stream.toByteArray();

						} catch (Exception e) {

							e.printStackTrace();
						}

						try {

						// If building the form throws, the task returns null, which onPostExecute
						// reports with the un_able_to_connect_at_this_time message.
						multipart = new MultipartUtility(url, "UTF-8");
						multipart.addFormField("user_id", userId);
						multipart.addFormField("user_type", usertype);
					    multipart.addFormField("title", title);
						multipart.addFormField("comment",comment);
						multipart.addFormField("related", related);

						try {

							// The image part is named image and carries the compressed bytes.
							if(selectedImage !=null)
							multipart.addFilePart("image", byteArray );

						} catch (Exception e) {

							e.printStackTrace();

						}
					} catch (Exception e1) {

						e1.printStackTrace();
						return null;
					}

					try {

							// finish returns the response text; on IOException result stays null
							// and the same null path applies.
							result = multipart.finish();

					} catch (IOException e) {

							e.printStackTrace();
					}

					jsonobj =result;

						return jsonobj;
		}
		@Override
		protected void onPostExecute(String json) {
			super.onPostExecute(json);

			try {
				Constant.dismissDialog();
				// A null or unparseable response lands in the catch, which dismisses the progress
				// dialog, tells the user and leaves the form open for another try.
				Log.e(PetesFreshApiService.TAG + " LOGIN RESPONSE", json);

				Gson gson = new GsonBuilder().create();
				SignupResponse response = gson.fromJson(json, SignupResponse.class);
				Log.e("sucess", response.getSuccess());
				// Both outcomes call FinishAlert with the server's message, so the screen closes
				// on OK whether success is "1" or not.
				if (response.getSuccess().equals("1")) {

					FinishAlert(ShareWithUsActivity.this, response.getMessage());

				} else {

					FinishAlert(ShareWithUsActivity.this,response.getMessage() );

				}
			} catch (Exception e) {
				e.printStackTrace();
				Constant.dismissDialog();
				// The message depends on json: null means no reply came back, anything else means
				// the reply could not be read.
				Toast.makeText(ShareWithUsActivity.this, getString(json == null ? R.string.un_able_to_connect_at_this_time : R.string.an_unknown_error_has_occurred), Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * Sends a testimonial through PetesFreshApiService, overriding BaseRestAsyncTask's onSuccess
	 * and onFailure hooks.
	 */
	public class Testimonial extends BaseRestAsyncTask<Void, SignupResponse> {

		String approvalStatus = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Constant.showDialog(ShareWithUsActivity.this);

		}

		@Override
		public void onFailure(RetrofitError e) {
			// On a network or server error the progress dialog is closed and Constant.showError
			// reports it; the form stays open for another try.
			e.printStackTrace();
			Constant.dismissDialog();
			Constant.showError(e, ShareWithUsActivity.this);
		}

		@Override
		public void onSuccess(final SignupResponse result) {
			Constant.dismissDialog();
			// The alert is posted through runOnUiThread so it is built on the main thread
			// whichever thread calls onSuccess.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {

						// A null success value throws inside the try and is only printed, leaving
						// the user on the form with the progress dialog already gone.
						if (result.getSuccess().equals("1")) {

							FinishAlert(ShareWithUsActivity.this, result.getMessage());

						} else {

							FinishAlert(ShareWithUsActivity.this, result.getMessage());
						}

					} catch (Exception e) {

						e.printStackTrace();
					}
				}
			});
		}

		@Override
		protected Result<SignupResponse> doInBackground(Void... params) {

			// Arguments go in the order user id, user type, rating, title, comment, share choice.
			return PetesFreshApiService.getInstance().setTestimonial(
					userId,
					usertype,rate,title,comment,
					share);

		}
	}
	/**
	 * Same flow as Testimonial but calls generalFeedback.
	 */
	public class GeneralFeedback extends BaseRestAsyncTask<Void, SignupResponse> {

		String approvalStatus = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Constant.showDialog(ShareWithUsActivity.this);

		}

		@Override
		public void onFailure(RetrofitError e) {
			e.printStackTrace();
			Constant.dismissDialog();
			Constant.showError(e, ShareWithUsActivity.this);
		}

		@Override
		public void onSuccess(final SignupResponse result) {
			Constant.dismissDialog();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {

						if (result.getSuccess().equals("1")) {

							FinishAlert(ShareWithUsActivity.this, result.getMessage());

						} else {

							FinishAlert(ShareWithUsActivity.this, result.getMessage());
						}

					} catch (Exception e) {

						e.printStackTrace();
					}
				}
			});
		}

		@Override
		protected Result<SignupResponse> doInBackground(Void... params) {

			// Arguments go in the order user id, user type, title, comment, reply choice.
			return PetesFreshApiService.getInstance().generalFeedback(
					userId,
					usertype,title,comment,
					like);

		}
	}
}
