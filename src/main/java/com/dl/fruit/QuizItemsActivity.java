/*
 * Runs a listening quiz: each question plays the sound of one randomly chosen, not yet asked item
 * and shows its image in one of four slots, with three other distinct items in the rest. A tap
 * compares the slot's view id with rightAnswerId, shows a right or wrong mark and plays feedback,
 * and the feedback for a right answer moves to the next question when it completes, as the forward
 * button also does. askedPositions records each asked index, and when its size reaches the item
 * count the quiz ends with a dialog whose OK closes the screen.
 */
package com.dl.fruit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.dl.fruit.commons.CommonUtils;
import com.dl.fruit.entities.ImageAdapter;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class QuizItemsActivity extends Activity {
	
	ImageView answerA;
	ImageView answerB;
	ImageView answerC;
	ImageView answerD;
	
	Button forward;
	Button volume;
	AdView adview;
	/**
	 * View id of the slot holding the right image, set by setImageAnswer and compared against the
	 * tapped view's id.
	 */
	private int rightAnswerId;
	/**
	 * Item index of the current question, used for its image, its replayed sound and as a key in
	 * askedPositions.
	 */
	private int rightPosId;
	/**
	 * Used as a set of asked indices: only the keys are read, and the values are always empty
	 * strings.
	 */
	private Map<Integer, String> askedPositions = new HashMap<Integer, String>();
	
	private boolean isPlaying = false;
	MediaPlayer mediaPlayer = null;
	
	ImageView animRightA;
	ImageView animWrongA;
	ImageView animRightB;
	ImageView animWrongB;
	ImageView animRightC;
	ImageView animWrongC;
	ImageView animRightD;
	ImageView animWrongD;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz);
        // The volume keys then control the music stream whose level playSound reads.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        adview = (AdView)findViewById(R.id.adView);
        adview.loadAd(new AdRequest());
        answerA = (ImageView)findViewById(R.id.quizImageA);
        answerB = (ImageView)findViewById(R.id.quizImageB);
        answerC = (ImageView)findViewById(R.id.quizImageC);
        answerD = (ImageView)findViewById(R.id.quizImageD);
        forward = (Button) findViewById(R.id.forwardBtn);
        volume = (Button) findViewById(R.id.volumeQuizBtn);

        animRightA = (ImageView)findViewById(R.id.animRightA);
        animWrongA = (ImageView)findViewById(R.id.animWrongA);
        animRightB = (ImageView)findViewById(R.id.animRightB);
        animWrongB = (ImageView)findViewById(R.id.animWrongB);
        animRightC = (ImageView)findViewById(R.id.animRightC);
        animWrongC = (ImageView)findViewById(R.id.animWrongC);
        animRightD = (ImageView)findViewById(R.id.animRightD);
        animWrongD = (ImageView)findViewById(R.id.animWrongD);
        
        
        // Set first random voice
        setRandomSound();
        
        // Must run after setRandomSound, which picks the rightPosId that this method places into a
        // slot.
        setImageAnswer();
        
        forward.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
            	// Skips the current question without answering; the skipped item still counts as
            	// asked.
            	setNextQuestion();
            }
        });
        
        answerA.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
            	ImageView btn = (ImageView) v;
  	          	showResultForAnswerA(btn);
            }
        });
        
        answerB.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
            	ImageView btn = (ImageView) v;
  	          	showResultForAnswerB(btn);
            }
        });
        
        answerC.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
            	ImageView btn = (ImageView) v;
            	showResultForAnswerC(btn);
            } 
        });

        answerD.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
            	ImageView btn = (ImageView) v;
   	          	showResultForAnswerD(btn);
            }
        });
        
        volume.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Replays the question's clip with isNext false, so replaying never advances.
            	playSound(rightPosId, false);

            }
        });
        
	}
	
	@Override
	protected void onDestroy() {
		// Frees the clip still sounding, so it ends with the screen and its completion asks no next question.
		if (isPlaying && mediaPlayer != null) {
			mediaPlayer.release();
			isPlaying = false;
		}
		super.onDestroy();
	}
	
	// Sound 62 is played for a right answer, sound 63 for a wrong one
	private void showResultForAnswerA(ImageView btn)
	{
            // Each answer handler follows the same pattern for its own slot, and the mark stays
            // visible until hideAnimation runs for the next question, so several wrong taps can
            // leave several marks.
            if (btn.getId() == rightAnswerId) {
				animRightA.setVisibility(View.VISIBLE);
				Animation rightAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.wrong_answer);
				animRightA.startAnimation(rightAnim);
				playSound(62, true);
			} else {
				animWrongA.setVisibility(View.VISIBLE);
				Animation wrongAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.wrong_answer);
				animWrongA.startAnimation(wrongAnim);
				// A wrong answer never advances, so other slots can still be tried.
				playSound(63, false);
			}
	}

	
	private void showResultForAnswerB(ImageView btn)
	{
            if (btn.getId() == rightAnswerId) {
				animRightB.setVisibility(View.VISIBLE);
				Animation rightAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.wrong_answer);
				animRightB.startAnimation(rightAnim);
				playSound(62, true);
			} else {
				animWrongB.setVisibility(View.VISIBLE);
				Animation wrongAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.wrong_answer);
				animWrongB.startAnimation(wrongAnim);
				playSound(63, false);
			}
	}

	
	private void showResultForAnswerC(ImageView btn)
	{
            if (btn.getId() == rightAnswerId) {
				animRightC.setVisibility(View.VISIBLE);
				Animation rightAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.wrong_answer);
				animRightC.startAnimation(rightAnim);
				playSound(62, true);
			} else {
				animWrongC.setVisibility(View.VISIBLE);
				Animation wrongAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.wrong_answer);
				animWrongC.startAnimation(wrongAnim);
				playSound(63, false);
			}
	}

	
	private void showResultForAnswerD(ImageView btn)
	{
            if (btn.getId() == rightAnswerId) {
				animRightD.setVisibility(View.VISIBLE);
				Animation rightAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.wrong_answer);
				animRightD.startAnimation(rightAnim);
				playSound(62, true);
			} else {
				animWrongD.setVisibility(View.VISIBLE);
				Animation wrongAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.wrong_answer);
				animWrongD.startAnimation(wrongAnim);
				playSound(63, false);
			}
	}

	private void hideAnimation()
	{
		// Clears all eight marks, since the answer handlers only ever make them visible.
		animRightA.setVisibility(View.GONE);
		animRightB.setVisibility(View.GONE);
		animRightC.setVisibility(View.GONE);
		animRightD.setVisibility(View.GONE);
		animWrongA.setVisibility(View.GONE);
		animWrongB.setVisibility(View.GONE);
		animWrongC.setVisibility(View.GONE);
		animWrongD.setVisibility(View.GONE);
	}
	
	private void setNextQuestion()
	{
        hideAnimation();
            // Ends once every index has been asked: with 20 items, the call that follows the 20th
            // question lands here instead of drawing a new one.
            if (askedPositions.size() == ImageAdapter.mThumbIds.length) {
            	// Hiding forward stops further calls from the button while the dialog is up.
            	forward.setVisibility(View.GONE);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("You have just finished a quiz game, go back main menu.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int whichButton) {
                     finish();
                   }
                });
                builder.show();

            } else {
        	// Set next random voice
            setRandomSound();
            setImageAnswer();
            adview.loadAd(new AdRequest());
            }
	}
	
	private int getRandomPosition(int number) {
        Random rand = new Random();
        // Returns a value from 0 to number - 1, so number must be positive.
        return rand.nextInt(number);
	}
	
	private int createNewPosition() {
		// Draws repeat until an unasked index comes up, so late questions take more draws, about
		// 10 on average when 9 of 10 are asked. It ends only while some index is unasked, which
		// setNextQuestion checks before calling.
		int newPos = getRandomPosition(ImageAdapter.mThumbIds.length);
		
		// Check if the random position is existed or not
		while (askedPositions.containsKey(newPos)) {
 			newPos = getRandomPosition(ImageAdapter.mThumbIds.length);
 		}
		
		return newPos;
	}
	
	/**
	 * isNext true chains to the next question when the clip completes; a clip stopped early by
	 * another tap is never completed, so nothing advances.
	 */
	private void playSound(int position, boolean isNext) {
		// A stopped player is released here, while one that already completed was released in its
		// completion listener and is left alone.
		if (isPlaying && mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.release();
				isPlaying = false;
			}
		}
		
		AudioManager am = (AudioManager)getSystemService(AUDIO_SERVICE);
		int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
	    // A new player is made for every clip, so the field always holds the latest one; feedback
	    // and question clips both resolve by index through getResId.
	    mediaPlayer = MediaPlayer.create(this, CommonUtils.getResId(position, "sound", "raw", getApplicationContext()));
	    mediaPlayer.setVolume(currentVolume, currentVolume); 
	    mediaPlayer.start();
		isPlaying = true;
	    
	    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			public void onCompletion(MediaPlayer mp) {
				mp.release();
				isPlaying = false;
				// Only feedback for a right answer passes true, so only it chains to
				// setNextQuestion.
				if (isNext) {
				  setNextQuestion();
				}
			}
		});
	}
	
	private void setRandomSound() {
		// Random image position
		 rightPosId = createNewPosition();
		 // Recording the index before the sound plays keeps createNewPosition from picking it
		 // again and counts it toward the end check.
		 askedPositions.put(rightPosId, "");
		 
        // Set sound for new image
		playSound(rightPosId, false);
	}
	
	private void setImageAnswer() {
		// Random image answer
		int rPos = getRandomPosition(4);
        int id = CommonUtils.getResId(rightPosId, "img", "drawable", getApplicationContext());

		switch(rPos) {
		case 0: 
 			answerA.setImageResource(id);
 			rightAnswerId = answerA.getId();
 			break;
 		case 1: 
 			answerB.setImageResource(id);
 			rightAnswerId = answerB.getId();
 			break;
 		case 2:
 			answerC.setImageResource(id);
 			rightAnswerId = answerC.getId();
  			break;
 		case 3: 
 			answerD.setImageResource(id);
 			rightAnswerId = answerD.getId();
 			break;
 		default:
 			break;
 		}
 		// Image answer random in 3 pictures
 		setRandomAnswerImage(rightPosId, rPos);
	}
	
	private void setRandomAnswerImage(int pos, int right) {
		// Each distractor is redrawn until it differs from the right index and from earlier
		// distractors, so the four images are distinct, and this needs at least four items or a
		// loop never ends. Distractors may be items that were already asked.
		int rand1 = getRandomPosition(ImageAdapter.mThumbIds.length);
		while (rand1 == pos) {
			rand1 = getRandomPosition(ImageAdapter.mThumbIds.length);
		}
		
		int rand2 = getRandomPosition(ImageAdapter.mThumbIds.length);
		while ((rand2 == pos || rand2 == rand1)) {
			rand2 = getRandomPosition(ImageAdapter.mThumbIds.length);
		}
		
		int rand3 = getRandomPosition(ImageAdapter.mThumbIds.length);
		while ((rand3 == pos || rand3 == rand1 || rand3 == rand2)) {
			rand3 = getRandomPosition(ImageAdapter.mThumbIds.length);
		}

        int id1 = CommonUtils.getResId(rand1, "img", "drawable", getApplicationContext());
        int id2 = CommonUtils.getResId(rand2, "img", "drawable", getApplicationContext());
        int id3 = CommonUtils.getResId(rand3, "img", "drawable", getApplicationContext());
        
		// Distractors fill the free slots in A-to-D order: with right = 2, slot C holds the answer
		// and A, B, D get id1, id2, id3.
		switch(right) {
 		case 0: 
			answerB.setImageResource(id1);
			answerC.setImageResource(id2);
			answerD.setImageResource(id3);
  			break;
 		case 1: 
			answerA.setImageResource(id1);
			answerC.setImageResource(id2);
			answerD.setImageResource(id3);
 			break;
 		case 2: 
			answerA.setImageResource(id1);
			answerB.setImageResource(id2);
			answerD.setImageResource(id3);
 			break;
 		case 3: 
			answerA.setImageResource(id1);
			answerB.setImageResource(id2);
			answerC.setImageResource(id3);
 			break;
 		default:
 			break;
		}
	}
	
}
