package com.TallaTra.Games.BetweenWorlds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Full-screen OpenGL activity hosting Puzzle2Renderer; touch events are forwarded to the shared
 * renderer input handler.
 */
public class Puzzle2Activity extends Activity implements View.OnTouchListener {
	
	/**
	 * Contains a handle to the GLView object for event handling and redrawing.
	 */
	private GLSurfaceView viewPort;
	
	/**
	 * Display metrics used to size the renderer's screen.
	 */
	public static DisplayMetrics dm = new DisplayMetrics();
	
	/**
	 * Contains the default preferences name "SSMCPrefs" in which all preference
	 * data is stored.
	 */
	public static final String PREFS_NAME = "SSMCPrefs";
	
	/**
	 * Handles current preferences.
	 */
	public static SharedPreferences playerPosition;
	
	/**
	 * Handles current preference editing.
	 */
	public static SharedPreferences.Editor prefsEditor;
	
	/**
	 * Handles current audio settings.
	 */
	public static AudioManager mAudio;
	
	/**
	 * Music volume as a fraction of the maximum.
	 */
	public static float streamVolume;

	/**
	 * Initializes GLView and associated objects.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Screen size is stored before the renderer is created, so the scene is laid out from
		// these values.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Puzzle2Renderer.SCREEN_W = dm.widthPixels;
		Puzzle2Renderer.SCREEN_H = dm.heightPixels;
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		viewPort = new GLSurfaceView(this); // Make a new
												// surface for the
												// application.
		viewPort.setEGLConfigChooser(false); // No depth buffer is
												// required.
		viewPort.setRenderer(new Puzzle2Renderer(this)); // Set the
															// custom
															// renderer.
		viewPort.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY); // Render
																		// every
																		// frame.
		setContentView(viewPort); // Commit surface to Android.
		viewPort.setOnTouchListener(this); // Poll TouchEvent callback for any
											// touch events.

		// Setup audio controls.
		mAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		float currentVolume = mAudio
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = mAudio
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Fraction from 0 to 1; for example, 7 of a maximum of 15 gives about 0.47.
		Sprite2DSound.streamVolume = currentVolume / maxVolume;

		playerPosition = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		prefsEditor = playerPosition.edit();
	}

	/**
	 * Passes Android touch events to the AbstractScene2DRenderer.onTouch method
	 * for handling touch related events. Always reports the event as handled.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		AbstractScene2DRenderer.onTouch(event);
		return true;
	}

	/**
	 * Handles the volume and back keys; passes other key events to the system.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			// Volume moves in steps of 2 and is raised only below the maximum, which the system
			// does not pass. With a maximum of 15, 13 and 14 both go to 15.
			if (mAudio.getStreamVolume(AudioManager.STREAM_MUSIC) < mAudio
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
				mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, mAudio
						.getStreamVolume(AudioManager.STREAM_MUSIC) + 2,
						AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
			}
			handled = true;
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// Steps down by 2 only while the volume is above zero.
			if (mAudio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
				mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, mAudio
						.getStreamVolume(AudioManager.STREAM_MUSIC) - 2,
						AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
			}
			handled = true;
			break;
		case KeyEvent.KEYCODE_BACK:
			// Returns to the main menu, clearing activities above it, and finishes this puzzle.
			Intent mainMenu = new Intent(this, MainMenu.class);
			mainMenu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainMenu);
			finish();
			handled = true;
			break;
		}

		// Keys not handled above fall through to the default Activity handling.
		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	/**
	 * Creates the menu items.
	 * 
	 * @param menu
	 *            Object the menu items will be added to.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, 0, 0, "Main Menu");
		menu.add(0, 1, 1, "Restart");
		return true;
	}

	/**
	 * Activates the menu items when selected.
	 * 
	 * @param item
	 *            Menu item that was selected.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			Intent mainMenu = new Intent(this, MainMenu.class);
			mainMenu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainMenu);
			finish();
			break;
		case 1:
			// Restart stores these position and direction values. commit writes synchronously, so
			// the new instance reads them on start.
			prefsEditor.putInt("position", 176);
			prefsEditor.putInt("direction", 0);
			prefsEditor.commit();
			// Starts a fresh copy of this activity and finishes the current one, which resets the
			// puzzle.
			Intent puzzleIntent = new Intent(this, Puzzle2Activity.class);
			startActivity(puzzleIntent);
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);

	}

	/**
	 * Finishes the activity.
	 */
	public void finishGame() {
		finish();
	}

	/**
	 * Resumes the GL surface along with the activity.
	 */
	public void onResume() {
		super.onResume();
		viewPort.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Pauses the GL surface along with the activity.
	 */
	public void onPause() {
		super.onPause();
		viewPort.onPause();
	}

	/**
	 * Releases the surface's drawing cache before the activity is destroyed.
	 */
	@Override
	public void onDestroy() {
		viewPort.destroyDrawingCache();
		super.onDestroy();
	}
}
