/*
 * Lets the signed-in user view and edit their profile. On creation it binds the views, fills the
 * form from the cached user data in Constant.preferenceManager and asks the server for fresh data
 * through getUserInfo, which writes the result back to the cache and refills the form. A new photo
 * comes from the camera or gallery through onActivityResult, and DownloadAsync decodes it off the
 * main thread into selectedImage, the bitmap that updateProfile uploads. Submitting runs a chain
 * of checks in onClick and then posts the fields and an optional JPEG as a multipart form. On
 * success the returned user is cached, and the screen closes once the alert is confirmed.
 */
package com.fenbero.coalie.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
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

import retrofit.RetrofitError;

public class ProfileActivity extends Activity implements View.OnClickListener{

	SharedPreferences prefs;
	SharedPreferences.Editor editor;


	TextView rating, txtSubmit;
	ImageView txtBack;
	TextView txtPhoto, txtPromotion,txtEasyShare,txtSocialShare;


	EditText  edtFName,edtLName,edtAreaCode,edtEmail,edtPassword,edtCPassword;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		setContent();
		setListener();
		setValue();
	}

	private void setContent(){
		rating=findViewById(R.id.rating);
		txtSubmit=findViewById(R.id.txtSubmit);
		edtEmail=findViewById(R.id.edtEmail);
		edtPassword=findViewById(R.id.edtPassword);
		edtFName=findViewById(R.id.edtFName);
		edtLName=findViewById(R.id.edtLName);
		edtAreaCode=findViewById(R.id.edtAreaCode);
		edtCPassword=findViewById(R.id.edtCPassword);
		imgPhoto=findViewById(R.id.imgPhoto);
		txtPhoto=findViewById(R.id.txtPhoto);
		txtPromotion=findViewById(R.id.txtPromotion);
		txtEasyShare=findViewById(R.id.txtEasyShare);
		txtSocialShare=findViewById(R.id.txtSocialShare);
		txtBack=findViewById(R.id.txtBack);
	}
	
	
	private void setListener() {
		prefs = getSharedPreferences(PreferenceManager.PREF_NAME, MODE_PRIVATE);
		rating.setOnClickListener(this);
		txtBack.setOnClickListener(this);
		txtPromotion.setOnClickListener(this);
		txtEasyShare.setOnClickListener(this);
		txtSocialShare.setOnClickListener(this);
		imgPhoto.setOnClickListener(this);
		txtSubmit.setOnClickListener(this);

		editor = prefs.edit();
		
		try {
			// Each step has its own try, so a missing dashboard response or user id does not stop
			// the listeners or the server fetch that follow.
			rating.setText("Rating"+ "\n"+Constant.dashBoardResponse.getData().getAvg_rating());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Loads the saved user into the shared preferenceManager so that user_id is ready before
		// getUserInfo's doInBackground reads userID.
		Constant.preferenceManager.getUserData(this);

		try{
			userID = Constant.preferenceManager.user_id;
		}catch(Exception e){
			e.printStackTrace();
		}

		try{
			new getUserInfo().execute();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public void setValue()
	{
		Constant.preferenceManager.getUserData(this);
		try{
			userID = Constant.preferenceManager.user_id;
		}catch(Exception e){
			e.printStackTrace();
		}
		// Each field is filled in its own try, so a null value for one field skips only that
		// field; setSelection puts the cursor after the loaded text.
		try{
			edtFName.setText(Constant.preferenceManager.firstname);
			edtFName.setSelection(Constant.preferenceManager.firstname.length());
		}catch (Exception e){
			e.printStackTrace();
		}
		try{
			edtLName.setText(Constant.preferenceManager.lastname);
			edtLName.setSelection(Constant.preferenceManager.lastname.length());
		}catch (Exception e){
			e.printStackTrace();
		}
		try{
			edtAreaCode.setText(Constant.preferenceManager.area_code);
			edtAreaCode.setSelection(Constant.preferenceManager.area_code.length());
		}catch (Exception e){
			e.printStackTrace();
		}
		try{
			edtEmail.setText(Constant.preferenceManager.email);
			edtEmail.setSelection(Constant.preferenceManager.email.length());
		}catch (Exception e){
			e.printStackTrace();
		}
		// A stored picture URL hides the "add photo" prompt and is loaded into imgPhoto by Glide;
		// with an empty value the prompt stays visible.
		if (!Constant.preferenceManager.profile_pic.equalsIgnoreCase("")){
			txtPhoto.setVisibility(View.GONE);
			try{
				Glide.with(ProfileActivity.this)
						.load(Constant.preferenceManager.profile_pic)
						.into(imgPhoto);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.txtPromotion:
				Constant.getPromotion(this);
				break;
			case R.id.txtSocialShare:
				Constant.shareSocial(this);
				break;
			case R.id.txtEasyShare:
				Constant.sedn_SMS_ApkLink(this);
				break;
			case R.id.rating:
				Constant.getRating(this);
				break;
			case R.id.imgPhoto:
				// The branch depends on permissionunsatisfied, which hasPermissions sets while it
				// trims PERMISSIONS. If anything is still missing, only those permissions are
				// requested; otherwise the picker opens straight away.
				if (hasPermissions(this, PERMISSIONS) && permissionunsatisfied){
					ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
				}else {
					selectimage(this);
				}
				break;
			case R.id.txtBack:
				finish();
				break;
			case R.id.txtSubmit:
				// The trimmed inputs are kept in fields because updateProfile reads them later on
				// its background thread.
				fname=edtFName.getText().toString().trim();
				lname=edtLName.getText().toString().trim();
				areacode=edtAreaCode.getText().toString().trim();
				cpassword=edtCPassword.getText().toString().trim();
				email=edtEmail.getText().toString().trim();
				password=edtPassword.getText().toString().trim();
				// A new photo is required only when none was picked in this session and no picture
				// is stored. For example, an existing user with a profile_pic URL can submit
				// without choosing a photo.
				if(selectedImage==null && (Constant.preferenceManager.profile_pic.equalsIgnoreCase("")))
				{
					Toast.makeText(this, "Please select Photo", Toast.LENGTH_SHORT).show();
				}
				else if(fname.equalsIgnoreCase(""))
				{
					Toast.makeText(this, "Please enter First Name", Toast.LENGTH_SHORT).show();
				}
				else if(lname.equalsIgnoreCase(""))
				{
					Toast.makeText(this, "Please enter Last Name", Toast.LENGTH_SHORT).show();
				}
				else if(areacode.equalsIgnoreCase(""))
				{
					Toast.makeText(this, "Please enter Postal Code", Toast.LENGTH_SHORT).show();
				}else if(!Constant.checkAreaCode(areacode)){
					Toast.makeText(this, "Wrong Postal Code", Toast.LENGTH_SHORT).show();
				}
				else if (email.length() == 0) {
					Toast.makeText(this, "Please enter Email", Toast.LENGTH_SHORT).show();
				} else if (!Constant.checkEmail(email)) {
					Toast.makeText(this, "Please enter Valid Email", Toast.LENGTH_SHORT)
							.show();
				} else if (password.length() == 0) {
					Toast.makeText(this, "Please enter Password", Toast.LENGTH_SHORT)
							.show();
				} else if(!Constant.checkPassword(password)){
					Toast.makeText(this, "Password requires at least 1 upper case, 1 lower case, 1 special character and a minimum of eight alphanumeric in length", Toast.LENGTH_SHORT).show();
				}
				else if (!Constant.checkPassword(cpassword)) {
					Toast.makeText(this, "Password requires at least 1 upper case, 1 lower case, 1 special character and a minimum of eight alphanumeric in length", Toast.LENGTH_SHORT).show();
				}else if(!password.equals(cpassword)){
					Toast.makeText(this, "Please enter same Password", Toast.LENGTH_SHORT).show();
				}
				else {
					new updateProfile().execute();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Request codes SELECT_FILE and REQUEST_CAMERA tell the two picker results apart.
	 * PERMISSION_ALL is only passed to requestPermissions, and onRequestPermissionsResult does not
	 * check it.
	 */
	String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
	public static final int MY_PERMISSIONS_REQUEST_LOCATION = 1;
	int PERMISSION_ALL = 1;
	boolean permissionunsatisfied = false;

	// Narrows PERMISSIONS down to the ones not yet granted; always returns true.
	public boolean hasPermissions(Context context, String... permissions) {
		// Below Android 6.0 nothing is checked, so permissionunsatisfied stays false and a tap
		// opens the picker directly. Example: with CAMERA granted and both storage permissions
		// missing, PERMISSIONS becomes the two storage entries.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
			ArrayList<String> permiss = new ArrayList<>();
			for (String permission : permissions) {
				if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					permiss.add(permission);
					permissionunsatisfied = true;
				}
			}
			if(!permiss.isEmpty()){
				PERMISSIONS = new String[permiss.size()];
				for(int i = 0; i< permiss.size(); i++){
					PERMISSIONS[i] = permiss.get(i);
				}
			}
		}
		return true;
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// The picker needs only the camera permission; a recent Android never grants the storage ones.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			selectimage(this);
		}
	}

	/**
	 * Used after a successful update. Pressing OK dismisses the dialog and finishes the activity,
	 * so the user goes back to the previous screen.
	 */
	public void FinishAlert(Context context, String textMsg) {
		final AlertDialog alertDialog = new AlertDialog.Builder(context)
				.create();

		alertDialog.setTitle("Alert");
		alertDialog.setMessage(textMsg);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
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
		// Results are handled only when the result is RESULT_OK and an Intent came back; a
		// cancelled picker leaves the current photo and selectedImage unchanged.
		if (requestCode == SELECT_FILE && resultCode == RESULT_OK)
			if (data != null) {
				onSelectFromGalleryResult(data);
			}
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK)
		{
			if (data != null) {
				onCaptureImageResult(data);
			}
		}

	}

	@SuppressWarnings("deprecation")
	private void onSelectFromGalleryResult(final Intent data) {
		try {
			// The preview and the hidden prompt are applied only if decoding could start. If the
			// path cannot be resolved, the method returns after the toast, leaving the old image.
			final Uri selectedImageUri = data.getData();
			try {
				loadAsync(Uri.parse(BitmapLoadUtils.getPathFromUri(this,selectedImageUri)));
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "Could not open this image", Toast.LENGTH_SHORT).show();
				return;
			}

			imgPhoto.setImageURI(selectedImageUri);
			txtPhoto.setVisibility(View.INVISIBLE);

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Each call starts a new DownloadAsync, whose result replaces selectedImage when it finishes.
	 */
	private void loadAsync(Uri uri) {
		DownloadAsync loadTask = new DownloadAsync();
		loadTask.execute(uri);
	}

	private void onCaptureImageResult(Intent data) {
		// The "data" extra of an ACTION_IMAGE_CAPTURE result is a small thumbnail. It becomes
		// selectedImage at once, so a photo is ready even if the fuller decode below fails and
		// only logs the error.
		photo = (Bitmap) data.getExtras().get("data");
		selectedImage = photo;
		imgPhoto.setImageBitmap(photo);
		txtPhoto.setVisibility(View.INVISIBLE);

		final Uri selectedImageUri = data.getData();
		try {
			loadAsync(Uri.parse(BitmapLoadUtils.getPathFromUri(this,selectedImageUri)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void selectimage(final Context context) {

		final CharSequence[] items = {"Take Photo", "Choose From gallary", "Cancel"};

		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
		builder.setTitle("Add photo");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {

				// Choices are matched by their label text, so renaming an entry in items needs the
				// same change here.
				if (items[item].equals("Take Photo")) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(intent, REQUEST_CAMERA);

				} else if (items[item].equals("Choose From gallary")) {
					Intent intent = new Intent(
							Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

					startActivityForResult(intent, SELECT_FILE);
				} else if (items[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});
		builder.create().show();
	}

	public class getUserInfo extends BaseRestAsyncTask<Void, SignupResponse> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The shared progress dialog stays up until onSuccess or onFailure dismisses it.
			Constant.showDialog(ProfileActivity.this);
		}

		@Override
		public void onFailure(RetrofitError error) {
			error.printStackTrace();
			Constant.dismissDialog();
			Constant.showError(error, ProfileActivity.this);
		}

		@Override
		public void onSuccess(final SignupResponse result) {

			Constant.dismissDialog();
			// Only a success value of "1" updates the cache: the response is copied into
			// preferenceManager, saved with setUserData, then shown by setValue. Any other value
			// shows the server's message and keeps the cached data.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						if(result.getSuccess().equalsIgnoreCase("1")){

							PreferenceManager.getUserData(ProfileActivity.this);

							Constant.preferenceManager.user_id= result.getData().getUser_id();
							Constant.preferenceManager.firstname=result.getData().getFirstname();
							Constant.preferenceManager.lastname=result.getData().getLastname();
							Constant.preferenceManager.area_code=result.getData().getArea_code();
							Constant.preferenceManager.email=result.getData().getEmail();
							Constant.preferenceManager.password=result.getData().getPassword();
							Constant.preferenceManager.user_type=result.getData().getUser_type();
							Constant.preferenceManager.profile_pic=result.getData().getProfile_pic();
							Constant.preferenceManager.kilometers_to_travel=result.getData().getKilometers_to_travel();

							Constant.preferenceManager.setUserData(ProfileActivity.this);

							setValue();

						}else{
							Constant.AlertDialog(ProfileActivity.this,result.getMessage());
						}

					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
		}

		@Override
		protected Result<SignupResponse> doInBackground(Void... arg0) {

			return PetesFreshApiService.getInstance().getUserInfo(
					userID
			);
		}
	}

	public class updateProfile extends AsyncTask<String, String, String>{

		String jsonobj;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Constant.showDialog(ProfileActivity.this);
		}

		@Override
		protected String doInBackground(String... strings) {

			// An empty array stays in place when no bitmap was chosen, because compress on a null
			// selectedImage throws and is caught. The file part is then skipped below, so the
			// server keeps the existing picture.
			byte[] CoverImagebyte = new byte[0];

			try {
				Bitmap bitmap=selectedImage;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The image is sent as JPEG at quality 50 to keep the upload small.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
				CoverImagebyte = baos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			}

			String charset = "UTF-8";
			String requestURL = PetesFreshApiService.CONFIG.getBaseUrl()+"service.php?op="+ Constant.kUpdateUserProfile;
			MultipartUtility multipart = null;

			try {
				// If the connection cannot be opened, doInBackground returns null, and
				// onPostExecute then reports that it could not connect.
				multipart = new MultipartUtility(requestURL, charset);
			} catch (IOException e1) {
				e1.printStackTrace();
				return null;
			}
			try {
				multipart.addFormField("user_id", userID);
				multipart.addFormField("firstname", fname);
				multipart.addFormField("lastname", lname);
				multipart.addFormField("area_code", areacode);
				multipart.addFormField("email", email);
				multipart.addFormField("password", password);
				multipart.addFormField("confirm_password", cpassword);

				try {
					if (selectedImage != null){
						multipart.addFilePart("profile_pic",CoverImagebyte);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}


			try {
				// finish sends the request and returns the response body. If it throws, jsonobj
				// stays null, and the null result leads to the connection error message.
				jsonobj = multipart.finish();

			} catch (IOException e) {
				e.printStackTrace();
			}

			return jsonobj;
		}

		@Override
		protected void onPostExecute(String jsonobj) {
			super.onPostExecute(jsonobj);
			try {
				Constant.dismissDialog();
				Gson gson = new GsonBuilder().create();
				// Gson returns null for a null body, so the following getSuccess call throws and
				// control reaches the catch, which picks its message by whether jsonobj is null.
				// For example, a body that is not JSON gets the unknown-error text, while no body
				// at all gets the connection text.
				SignupResponse response = gson.fromJson(jsonobj, SignupResponse.class);
				Log.e("sucess",response.getSuccess());
				if(response.getSuccess().equals("1")){

					Constant.preferenceManager.user_id=response.getData().getUser_id();
					Constant.preferenceManager.firstname=response.getData().getFirstname();
					Constant.preferenceManager.lastname=response.getData().getLastname();
					Constant.preferenceManager.area_code=response.getData().getArea_code();
					Constant.preferenceManager.email=response.getData().getEmail();
					Constant.preferenceManager.password=response.getData().getPassword();
					Constant.preferenceManager.user_type=response.getData().getUser_type();
					Constant.preferenceManager.profile_pic=response.getData().getProfile_pic();
					Constant.preferenceManager.kilometers_to_travel=response.getData().getKilometers_to_travel();

					Constant.preferenceManager.setUserData(ProfileActivity.this);

					FinishAlert(ProfileActivity.this, response.getMessage());
				}
				else{
					Constant.AlertDialog(ProfileActivity.this,response.getMessage());
				}

			}catch(Exception ee)
			{
				ee.printStackTrace();
				Constant.dismissDialog();
				Constant.AlertDialog(ProfileActivity.this, getString(jsonobj == null ? R.string.un_able_to_connect_at_this_time : R.string.an_unknown_error_has_occurred));
			}
		}
	}

	ImageView imgPhoto;

	String fname;
	String lname;
	String  areacode;
	String  password;
	/**
	 * The request codes given to startActivityForResult, which onActivityResult checks to route
	 * the result.
	 */
	private static final int SELECT_FILE = 2;
	private static final int REQUEST_CAMERA = 1;
	Bitmap photo;
	/**
	 * The bitmap to upload; null means no new photo was picked in this session, so the stored
	 * picture is kept.
	 */
	Bitmap selectedImage = null;

	/**
	 * Starts empty and is filled from preferenceManager before any request uses it.
	 */
	String userID = "";
	String cpassword;
	String email;

	/**
	 * Decodes the chosen image off the main thread behind a cancellable progress dialog.
	 * Cancelling the dialog cancels the task, and AsyncTask then skips onPostExecute, so
	 * selectedImage keeps its previous value.
	 */
	class DownloadAsync extends AsyncTask<Uri, Void, Bitmap> implements DialogInterface.OnCancelListener {
		ProgressDialog mProgress;
		private Uri mUri;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgress = new ProgressDialog(ProfileActivity.this);
			mProgress.setIndeterminate(true);
			mProgress.setCancelable(true);
			mProgress.setMessage("Loading image...");
			mProgress.setOnCancelListener(this);
			mProgress.show();
		}

		@Override
		protected Bitmap doInBackground(Uri... params) {
			mUri = params[0];
			// Passes the URI string, 1000, 1000 and true to BitmapLoadUtils.decode; its result,
			// even if null, becomes selectedImage in onPostExecute.
			return BitmapLoadUtils.decode(mUri.toString(), 1000, 1000,true);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			// The dialog is dismissed only while it still has a window, and the decoded bitmap
			// then replaces any camera thumbnail as the image updateProfile uploads.
			if (mProgress.getWindow() != null) mProgress.dismiss();
			selectedImage = bitmap;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			this.cancel(true);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
}
