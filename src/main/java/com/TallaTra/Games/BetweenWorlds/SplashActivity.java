/*
 * Shows a full-screen OpenGL splash drawn by SplashRenderer, and passes screen size and touches to
 * static state in AbstractScene2DRenderer. onCreate records the display size for the renderer's
 * sprites and sets the sound volume scale from the music stream. The renderer opens the main menu
 * through startGame. onPause finishes this activity, so the splash ends once the menu covers it.
 */
package com.TallaTra.Games.BetweenWorlds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SplashActivity extends Activity implements View.OnTouchListener{
	private GLSurfaceView viewPort;
	public static AudioManager mAudio;
	public static float streamVolume;
	public static DisplayMetrics dm = new DisplayMetrics();
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//fetch screen metrics
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// These must be set before the renderer's initScene runs, because initScene reads SCREEN_W
		// and SCREEN_H to size and center the logo.
		AbstractScene2DRenderer.SCREEN_W = dm.widthPixels;
		AbstractScene2DRenderer.SCREEN_H = dm.heightPixels;
		
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);      
		
		viewPort = new GLSurfaceView(this);
		// Passing false asks for a configuration without a depth buffer, which is enough for flat
		// 2D sprites.
		viewPort.setEGLConfigChooser(false);
		viewPort.setRenderer(new SplashRenderer(this));
		viewPort.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		
	    setContentView(viewPort);
	    viewPort.setOnTouchListener(this);
	    mAudio=(AudioManager)getSystemService(Context.AUDIO_SERVICE);

	    float streamCurrent=mAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
	    float streamMax=mAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    // Stores the ratio of current to maximum music volume for Sprite2DSound; for example, 9 of
	    // 15 gives 0.6.
	    Sprite2DSound.streamVolume=streamCurrent/streamMax;
	}
	
	public boolean onTouch(View v, MotionEvent e){
    	// Touches go to the static handler shared with the renderer, and returning true claims the
    	// whole gesture.
    	AbstractScene2DRenderer.onTouch(e);
    	return true;
    }
	
	public boolean onKeyDown(int keyCode,KeyEvent event){
		boolean result=true;
		//for handling the volume and back buttons
		switch(keyCode){
		case KeyEvent.KEYCODE_VOLUME_DOWN:{
			// The music stream steps by 2 per key press, and only while it is above 0;
			// FLAG_PLAY_SOUND plays a feedback tone.
			if(mAudio.getStreamVolume(AudioManager.STREAM_MUSIC)>0)
            	mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, 
            					mAudio.getStreamVolume(AudioManager.STREAM_MUSIC) - 2, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_ALLOW_RINGER_MODES);
            	
		}break;
		
		case KeyEvent.KEYCODE_VOLUME_UP:{
			if(mAudio.getStreamVolume(AudioManager.STREAM_MUSIC)<mAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
			   mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, 
					mAudio.getStreamVolume(AudioManager.STREAM_MUSIC) + 2, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_ALLOW_RINGER_MODES);
		}break;
		case KeyEvent.KEYCODE_BACK:{
			finish();
			
		}break;
		default:result=super.onKeyDown(keyCode, event);break;
		}
		return result;
	}
	
	/**
	 * Static so that the renderer, which holds only a Context, can open the menu.
	 */
	public static void startGame(Context ctx){
    	Intent intent=new Intent(ctx, MainMenu.class);
    	ctx.startActivity(intent);
    }
	
	public void finishGame(){
    	this.finish();
    }
	
	public void onResume(){
		super.onResume();
		// The GL view is resumed and paused together with the activity so that its render thread
		// stops and restarts with it.
		viewPort.onResume();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	public void onPause(){
		// Opening MainMenu pauses this activity, so finishing here keeps the splash off the back
		// stack, and back from the menu does not return to it.
		this.finish();
		super.onPause();
		viewPort.onPause();
	}
	
	public void onDestroy(){
		viewPort.destroyDrawingCache();
		super.onDestroy();
	}
}
