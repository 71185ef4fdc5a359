/*
 * Plays a short full-screen credit effect: the text "+credit" drops from above its place to
 * mid-screen while a coin sound plays, pauses, then falls off the bottom and the activity
 * finishes. The first animation starts only once SoundPool reports the sound loaded. Its start
 * listener plays the sound at the system stream's current volume ratio, and its end listener
 * chains the second animation, whose end closes the screen. The pool is released in onDestroy.
 */
package com.velvorix.service.activities.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.velvorix.service.R;
import com.xitaiinfo.xtlibs.utils.ViewUtils;

public class ShowCreditActivity extends Activity{

	public static final String ARG_CREDIT = "credit";


	SoundPool pool;
	int streamVolume;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so these calls run ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_credit);
		Bundle balance = getIntent().getExtras();
		// Without extras there is no credit to show, so the screen closes; pool stays null, which
		// the null check in onDestroy handles.
		if (balance == null) {
			finish();
			return;
		}
		String credit = balance.getString(ARG_CREDIT);

		AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
		streamVolume = am.getStreamVolume(AudioManager.STREAM_SYSTEM);
		// Volume as a 0 to 1 fraction for both channels, e.g. level 5 of maximum 7 gives about
		// 0.71.
		final float volume = streamVolume / (float) am.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);

		// Up to 10 simultaneous streams on the system stream; the last argument is the sample-rate
		// converter quality.
		pool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		final int soundId = pool.load(this, R.raw.coin_land, 0);
		final TextView textView = (TextView) findViewById(R.id.credit_text);
		textView.setVisibility(View.VISIBLE);
		textView.setText("+" + credit);
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		ViewUtils.measureView(textView);
		int height = textView.getMeasuredHeight();
		// Y offsets are relative to the view's laid-out position: with screenHeight 1920 and
		// height 100 the text moves from -100 to 910, then from 910 to 2020; fillAfter keeps it at
		// each end point between the two animations.
		final TranslateAnimation animation = new TranslateAnimation(0, 0, 0 - height, screenHeight / 2 - height / 2);
		animation.setDuration(500);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setFillAfter(true);
		final TranslateAnimation nextAnimation = new TranslateAnimation(0, 0, screenHeight / 2 - height / 2, screenHeight + height);
		nextAnimation.setDuration(500);
		nextAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		nextAnimation.setFillAfter(true);
		pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				textView.startAnimation(animation);
			}
		});
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Loop 0 plays the sound once, at normal rate 1.
				pool.play(soundId, volume, volume, 0, 0, 1);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				try {
					// Holds the text at its middle position for 500 ms before the exit animation
					// starts.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				textView.startAnimation(nextAnimation);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		nextAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				finish();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

	}




	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulled after release so a later call skips it.
		if (pool != null) {
			pool.release();
			pool = null;
		}
	}

	public static Intent makeCreditIntent(Context context, String s) {
		Intent intent = new Intent(context, ShowCreditActivity.class);
		intent.putExtra(ARG_CREDIT, s);
		return intent;
	}
}
