/*
 * Shows one item at a time, starting at the index passed under posImage: its image and sound
 * resources come from CommonUtils.getResId by index, and its name comes from ImageAdapter.fruitNm.
 * Arrow buttons and horizontal flings both call changeLeftImage or changeRightImage, which move
 * currentPos with wrap-around, refresh image, name and sound, run the flipper's slide and reload
 * the ad. The latest MediaPlayer is held in mediaPlayer, with isPlaying marking that it has not
 * yet been released.
 */
package com.dl.fruit;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dl.fruit.commons.CommonUtils;
import com.dl.fruit.entities.ImageAdapter;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class GalleryItemsActivity extends Activity {
	ImageView itemImg;
	TextView itemNm;
	Button volume;
	Button left;
	Button right;
	
	/**
	 * True from start until the player is released, by completion, by playSound stopping it, or by
	 * onDestroy, and checked so an already released player is not touched again.
	 */
	private boolean isPlaying = false;
	MediaPlayer mediaPlayer = null;
	int itemsInGallery;
	int currentPos;
	AdView adview;

	private ViewFlipper viewFlipper;
    private GestureDetector gestureDetector;
    View.OnTouchListener gestureListener;
    private Animation slideLeftIn;
    private Animation slideLeftOut;
    private Animation slideRightIn;
    private Animation slideRightOut;
    
    /**
     * Fling limits in pixels and pixels per second: a swipe counts only when it travels more than
     * 120 horizontally at over 200 per second and drifts no more than 250 vertically.
     */
    private final static int SWIPE_MIN_DISTANCE = 120;
    private final static int SWIPE_MAX_OFF_PATH = 250;
    private final static int SWIPE_THRESHOLD_VELOCITY = 200;
    
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);
        // Hardware volume keys then adjust the music stream, the same stream whose level playSound
        // reads.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        adview = (AdView)findViewById(R.id.adView);
        adview.loadAd(new AdRequest());
        viewFlipper = (ViewFlipper) this.findViewById(R.id.flipper);

        
        slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);

        slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        slideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
        
        // Positions run from 0 to fruitNm.length - 1, so every index in that range needs a
        // matching image, sound and name.
        itemsInGallery = ImageAdapter.fruitNm.length;

        currentPos =  getIntent().getIntExtra("posImage", 0);
        
        volume = (Button) findViewById(R.id.volumeBtn);
        left = (Button) findViewById(R.id.leftBtn);
        right = (Button) findViewById(R.id.rightBtn);
        itemNm = (TextView)findViewById(R.id.itemNm);
        itemImg = (ImageView)findViewById(R.id.itemImg);
        
        playSound(currentPos);
        
        itemImg.setBackgroundResource(CommonUtils.getResId(currentPos, "img", "drawable", getApplicationContext()));
        setNameForItem();
	    
        gestureDetector = new GestureDetector(new SwipeGestureListener());
        gestureListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            	return gestureDetector.onTouchEvent(event);
            }
        };
        
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	changeLeftImage();
            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	changeRightImage();
            }
        });

        volume.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	playSound(currentPos);
            }
        });
    }
	
	@Override
	protected void onDestroy() {
		// Frees the clip still sounding, so it ends with the screen.
		if (isPlaying && mediaPlayer != null) {
			mediaPlayer.release();
			isPlaying = false;
		}
		super.onDestroy();
	}
	
	private void changeLeftImage() {

	    // Right-side animations are set before showPrevious so that a step back slides the other
	    // way from a step forward.
	    viewFlipper.setInAnimation(slideRightIn);
        viewFlipper.setOutAnimation(slideRightOut);
		
        	currentPos -= 1;
			// Wraps around: from 0 a step back lands on the last item, for example index 9 when
			// there are 10 items.
			if (currentPos < 0) {
				currentPos = itemsInGallery - 1;
			}

  	      	itemImg.setBackgroundResource(CommonUtils.getResId(currentPos, "img", "drawable", getApplicationContext()));
		    setNameForItem();
		    playSound(currentPos);
		    viewFlipper.showPrevious();
		    adview.loadAd(new AdRequest());
	}
	
	private void changeRightImage() {
			
        viewFlipper.setInAnimation(slideLeftIn);
        viewFlipper.setOutAnimation(slideLeftOut);

			currentPos += 1;
			// Past the last index the position wraps to 0, so with 10 items a step forward from 9
			// shows item 0.
			if (currentPos > itemsInGallery - 1) {
				currentPos = 0;
			}
        	
  	      	itemImg.setBackgroundResource(CommonUtils.getResId(currentPos, "img", "drawable", getApplicationContext()));
		    setNameForItem();
		    playSound(currentPos);
		    viewFlipper.showNext();
		    adview.loadAd(new AdRequest());
	}
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on the activity go to the detector, which calls SwipeGestureListener.onFling
        // when it sees a fling.
        return gestureDetector.onTouchEvent(event);
    }
    
    private void playSound(int position) {
		if (isPlaying && mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.release();
				isPlaying = false;
			}
		}
		
		AudioManager am = (AudioManager)getSystemService(AUDIO_SERVICE);
		int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
	    // Each call makes a new player for the clip at that index, so a tap on volume replays from
	    // the start rather than resuming.
	    mediaPlayer = MediaPlayer.create(this, CommonUtils.getResId(position, "sound", "raw", getApplicationContext()));
	    mediaPlayer.setVolume(currentVolume, currentVolume); 
	    mediaPlayer.start();
		isPlaying = true;
	    
	    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			public void onCompletion(MediaPlayer mp) {
				// A finished player is released here, which is why playSound only stops a player
				// that is still marked as playing.
				mp.release();
				isPlaying = false;
			}
		});
	}
	
	class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	     @Override
	     public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	             float velocityY) {
	         try {
	             // Swipes with too much vertical drift are rejected first, so diagonal drags
	             // change nothing.
	             if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
	                 return false;
	             // right to left swipe
	            if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	                 // Dragging from right to left, with e1.x larger than e2.x, moves forward: for
	                 // example a 150-pixel leftward fling at 300 px/s passes both checks and lands
	                 // here.
	                 changeRightImage();
	             } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	            	 changeLeftImage();
	             }
	         } catch (Exception e) {
	         }
	         // Any exception from the checks is ignored, and false is returned in every case.
	         return false;
	     }
  }
	
	private void setNameForItem() {
		itemNm.setText(ImageAdapter.fruitNm[currentPos]);
	}
}
