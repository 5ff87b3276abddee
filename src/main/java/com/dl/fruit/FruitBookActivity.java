/*
 * Serves as the home screen: it loads a banner ad, wires one button to the item grid and one to
 * the quiz, and counts launches in shared preferences to decide when to ask for a rating.
 * RUN_TIMES grows by one on each launch that shows no dialog, and RATE_IT set to 1 turns the
 * prompt off for good.
 */
package com.dl.fruit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class FruitBookActivity extends Activity {
    
	Button btnLearn;
	Button btnQuiz;
	AdView adview;
	
	/**
	 * Kept as a field so the button listeners, which are built before the dialog exists, can
	 * dismiss it once create has run.
	 */
	AlertDialog  rateDialog;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        adview = (AdView)findViewById(R.id.adView);
        adview.loadAd(new AdRequest());
        btnLearn = (Button)this.findViewById(R.id.btnLearn);
        btnQuiz = (Button)this.findViewById(R.id.btnQuiz);
        
        btnLearn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), FruitItemsActivity.class);
        		startActivity(intent);
			}
		});
        
        btnQuiz.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), QuizItemsActivity.class);
        		startActivity(intent);
			}
		});
        
        // Check if it is a time to rate app
        SharedPreferences prefs = this.getSharedPreferences(
      	      "FRUIT_BOOK_APP", Context.MODE_WORLD_WRITEABLE);
      	
        int timesRun = prefs.getInt("RUN_TIMES", 0);
        int isRateIt = prefs.getInt("RATE_IT", 0);
        
        // Launch counts run 0, 1, 2 with no dialog, so the prompt first appears on the fourth
        // launch, when timesRun reads 3. While the dialog shows, the count is not raised, and
        // closing it without a button writes nothing, so it shows again on the next launch.
        if (isRateIt == 0) {
	        if (timesRun > 2) {
	        	AlertDialog.Builder ratingDialogBuilder = new AlertDialog.Builder(this).setTitle("Do you enjoy our application?")
	        	.setMessage("If you enjoy using our application, please rate it so we can keep serving you with FREE app like this. Would you like to rate it?").setPositiveButton("Rate It!",
	        			new DialogInterface.OnClickListener() {
	        		 
				        public void onClick(DialogInterface dialog,
				                                  int which) {
				                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
				                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				                    try {
				                    	startActivity(goToMarket);
				                    } catch (ActivityNotFoundException e) {}
				                    // The flag is written whether or not a store app handled the
				                    // link, since the exception above is ignored, and after that
				                    // the prompt never returns.
				                    getSharedPreferences("FRUIT_BOOK_APP", Context.MODE_WORLD_WRITEABLE).edit().putInt("RATE_IT", 1).commit();
				                    rateDialog.dismiss();
				                    
				              }
	
				      }).setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog,
				                                int which) {
				                	// Resetting the count to 0 instead of setting the flag
				                	// restarts the cycle, so the prompt comes back four launches
				                	// later.
				                	getApplicationContext().getSharedPreferences("FRUIT_BOOK_APP", Context.MODE_WORLD_WRITEABLE).edit().putInt("RUN_TIMES", 0).commit();
				                	rateDialog.dismiss();
				               }
	        		 
				         });
	        	rateDialog = ratingDialogBuilder.create();
	        	rateDialog.show();
	        } else {
	        	// increase to show a dialog later
	        	timesRun +=1;
	        	prefs.edit().putInt("RUN_TIMES", timesRun).commit();
	        }
        }
    }
}
