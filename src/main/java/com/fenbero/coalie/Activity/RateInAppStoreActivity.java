/*
 * Offers ways to share or rate the app, with one click target for each option. onCreate looks up
 * the views in setContent, and then setListener registers the activity as their click listener and
 * shows the average rating held in the shared Constant state. onClick dispatches on the view id.
 * Some actions go to Constant helpers, one opens ShareWithUsActivity, and the store option opens
 * the app's listing in the installed store app, or on the web if no store app can handle the
 * request.
 */
package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;

public class RateInAppStoreActivity extends Activity implements View.OnClickListener
{
    ImageView txtBack;
    TextView rating, txtSharePlaystore, txtShare, txtEasyShare, txtSocialShare, txtPromotion;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_appstore);

        setContent();
        // Must follow setContent, because setListener dereferences every view that setContent
        // looked up.
        setListener();
    }

    private void setListener()
    {
        txtSharePlaystore.setOnClickListener(this);
        txtShare.setOnClickListener(this);
        txtPromotion.setOnClickListener(this);
        txtEasyShare.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        txtSocialShare.setOnClickListener(this);
        rating.setOnClickListener(this);

        try
        {
            // If no dashboard data is loaded, the exception is only logged and the label keeps its
            // layout text.
            rating.setText("Rating\n" + Constant.dashBoardResponse.getData().getAvg_rating());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void setContent()
    {
        txtShare = (TextView) findViewById(R.id.txtShare);
        txtPromotion = (TextView) findViewById(R.id.txtPromotion);
        txtEasyShare = (TextView) findViewById(R.id.txtEasyShare);
        txtSocialShare = (TextView) findViewById(R.id.txtSocialShare);
        txtBack = (ImageView) findViewById(R.id.txtBack);
        rating = (TextView) findViewById(R.id.rating);
        txtSharePlaystore = (TextView) findViewById(R.id.txtSharePlaystore);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rating:
                Constant.getRating(RateInAppStoreActivity.this);
                break;

            case R.id.txtBack:
                finish();
                break;

            case R.id.txtSocialShare:
                Constant.shareSocial(RateInAppStoreActivity.this);
                break;

            case R.id.txtShare:
                Intent intent = new Intent(RateInAppStoreActivity.this, ShareWithUsActivity.class);
                // Passes "Share" under the "flag" extra key for the started activity to read.
                intent.putExtra("flag", "Share");
                startActivity(intent);
                break;

            case R.id.txtPromotion:
                Constant.getPromotion(RateInAppStoreActivity.this);
                break;

            case R.id.txtEasyShare:
                Constant.sedn_SMS_ApkLink(RateInAppStoreActivity.this);
                break;

            case R.id.txtSharePlaystore:
                // The market scheme is handled by an installed store app, and this app's own
                // package name picks out its listing.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Open the store page as a separate document that is not kept in history
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                // If no activity handles the market URI, the ActivityNotFoundException is caught
                // and the same listing opens as a web page in a browser instead.
                try
                {
                    startActivity(goToMarket);
                }
                catch (ActivityNotFoundException e)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
        }
    }
}
