/*
 * Hosts the third puzzle full-screen on a continuously rendering OpenGL surface and passes every
 * touch to Puzzle3Renderer. It also handles the back key, the volume keys and a two-item options
 * menu. Screen size and music volume are read once at creation and written into static fields of
 * the renderer and Sprite2DSound. Those values must be set before the renderer builds its scene.
 */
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

public class Puzzle3Activity extends Activity implements View.OnTouchListener
{
	/**
	 * The single content view, which drives Puzzle3Renderer on its own render thread and must be
	 * paused and resumed with this activity.
	 */
	private GLSurfaceView viewPort;
	public static DisplayMetrics dm = new DisplayMetrics();
	
	/**
	 * Opened in onCreate with private mode 0; the Restart menu item writes through the matching
	 * editor.
	 */
	public static SharedPreferences playerPosition;
	public static SharedPreferences.Editor prefsEditor;
	public static final String PREFS_NAME = "SSMCPrefs";
	public static AudioManager mAudio;
	public static float streamVolume;

	//================================================================================================================
	// Override functions:
	//================================================================================================================
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Metrics are read before the renderer is built, because initScene sizes and places every
		// sprite from SCREEN_W and SCREEN_H.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Puzzle3Renderer.SCREEN_W = dm.widthPixels;
		Puzzle3Renderer.SCREEN_H = dm.heightPixels;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		viewPort = new GLSurfaceView(this);
		// Passing false asks GLSurfaceView for a configuration without a depth buffer, which is
		// enough for flat sprites.
		viewPort.setEGLConfigChooser(false);
		viewPort.setRenderer(new Puzzle3Renderer(this));
		viewPort.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		setContentView(viewPort);
		viewPort.setOnTouchListener(this);
		
		mAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    	float currentVolume = mAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
    	float maxVolume = mAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    	// The music stream's current level as a fraction of its maximum goes to Sprite2DSound. For
    	// example, level 9 of 15 gives 0.6.
    	Sprite2DSound.streamVolume = currentVolume/maxVolume;
    	
		playerPosition = getSharedPreferences(PREFS_NAME, 0);
		prefsEditor = playerPosition.edit();
	}

	//----------------------------------------------------------------------------------------------------------------	
	@Override
	public boolean onTouch(View v, MotionEvent e)
	{
		// Returning true consumes every event, so the surface keeps receiving the whole gesture,
		// including moves and the release.
		Puzzle3Renderer.onTouch(e);
		return true;
	}

	//----------------------------------------------------------------------------------------------------------------
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// CLEAR_TOP reuses an existing MainMenu in the task, and finish drops this puzzle
				// from the back stack.
				Intent mainMenuActivity = new Intent(this, MainMenu.class);
				mainMenuActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mainMenuActivity);
				finish();
				break;	
			case KeyEvent.KEYCODE_VOLUME_UP:
				// Steps by two levels below the maximum, which the system does not pass: with a
				// maximum of 15, levels 13 and 14 both go to 15.
				if(mAudio.getStreamVolume(AudioManager.STREAM_MUSIC) < mAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
					mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, mAudio.getStreamVolume(AudioManager.STREAM_MUSIC) + 2, AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
				return true;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				// Steps the music stream down two levels per press while it is above zero; the key
				// is consumed so the default volume handling does not also run.
				if(mAudio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0)
					mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, mAudio.getStreamVolume(AudioManager.STREAM_MUSIC) - 2, AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
				return true;
			default:
				return super.onKeyDown(keyCode, event);	    
		}
		return true;
	}
	
	//----------------------------------------------------------------------------------------------------------------
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		// Item ids 0 and 1 are the values that onOptionsItemSelected switches on.
		menu.add(0, 0, 0, "Main Menu");		
		menu.add(0, 1, 1, "Restart");
		return true;
	}
	
	//----------------------------------------------------------------------------------------------------------------
	@Override
	public boolean onOptionsItemSelected(MenuItem opt)
	{
		switch(opt.getItemId())
		{ 
			case 0:
				Intent mainMenuActivity = new Intent(this, MainMenu.class);
				mainMenuActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mainMenuActivity);
				finish();
				break;
			case 1:
				// Writes a fixed position and direction before starting a fresh copy of this
				// activity and finishing the current one. The new instance builds a new renderer,
				// so all puzzle state starts over.
				prefsEditor.putInt("position", 176);
				prefsEditor.putInt("direction", 0);
				prefsEditor.commit();
				Intent launchPuzzle3 = new Intent(this, Puzzle3Activity.class);
				startActivity(launchPuzzle3);
				finish();
				break;
		}
		// Both handled cases fall through to the base result after acting.
		return super.onOptionsItemSelected(opt);
	}	

	//----------------------------------------------------------------------------------------------------------------
	public void finishGame()
	{
		// A public way for other code holding this activity to close it.
		finish();
	}
	
	//----------------------------------------------------------------------------------------------------------------
	// Resumes OpenGL rendering
	//----------------------------------------------------------------------------------------------------------------	
	@Override
	public void onResume()
	{
		super.onResume();
		viewPort.onResume();
	}

	//----------------------------------------------------------------------------------------------------------------
	@Override
	protected void onStop()
	{
		super.onStop();
	}

	//----------------------------------------------------------------------------------------------------------------
	// Pauses OpenGL rendering while in background
	//----------------------------------------------------------------------------------------------------------------
	@Override
	public void onPause()
	{
		super.onPause();
		viewPort.onPause();
	}
	
	//----------------------------------------------------------------------------------------------------------------
	@Override
	public void onDestroy()
	{
		// Drops any cached drawing bitmap of the surface before the base teardown.
		viewPort.destroyDrawingCache();
		super.onDestroy();
	}
}
