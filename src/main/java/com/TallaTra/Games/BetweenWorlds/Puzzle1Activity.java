package com.TallaTra.Games.BetweenWorlds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
 * Hosts the OpenGL view for Puzzle1Renderer and sends touches into the static input state of
 * AbstractScene2DRenderer.
 */
public class Puzzle1Activity extends Activity implements View.OnTouchListener
{
	private GLSurfaceView	viewPort;
	
	public static DisplayMetrics dm = new DisplayMetrics();							// Create Display Metrics Object
	
	public static AudioManager mAudio;												// Sound Manager
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // Set up the Window environment
        getWindowManager().getDefaultDisplay().getMetrics(dm);						// Grab Metrics from Device
      	// Set before the renderer is created, because updateCamera uses SCREEN_W and SCREEN_H as
      	// the view size.
      	Puzzle1Renderer.SCREEN_W = dm.widthPixels;										// Set Metrics to Screen Width
      	Puzzle1Renderer.SCREEN_H = dm.heightPixels;										// Set Metrics to Screen Height
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 				// Set to Full Screen
                                 WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 2. Construct an OpenGL view
		viewPort			= new GLSurfaceView(this);			// Construct a NEW OpenGl View
		// No depth buffer, matching the renderer, which turns depth testing off.
		viewPort.setEGLConfigChooser(false);					//no depth buffer
		viewPort.setRenderer(new Puzzle1Renderer(this));				// Set This Activity's Context to the Renderer
		viewPort.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);		// Render Continuously
		
		// 3. View the OpenGL view 
		setContentView(viewPort);											//this become our view

		// 4. Set the touch listener
		viewPort.setOnTouchListener(this);
		
		// Set up Audio Controller and Down Cast Sound
        mAudio = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);				// Setup Master Volume
        float currentVolIndex = mAudio.getStreamVolume(AudioManager.STREAM_MUSIC);		// Get System Current Index Volume Level
        float maxVolumeIndex = mAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);		// Get System Max Index Volume Level	    
        // Volume as a 0..1 fraction: index 6 of 15 gives 0.4. It is read only here, so volume keys
        // pressed later do not update it.
        Sprite2DSound.streamVolume = currentVolIndex/maxVolumeIndex;						// Get Percentage of Volume in Scale (0,1)
    }

    @Override
    public boolean onTouch(View view, MotionEvent e) 
    {
    	// Send Event to Renderer
    	AbstractScene2DRenderer.onTouch(e);
    	// Consuming the event keeps the move and up events of the gesture coming to this view.
    	return true;
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{	  
	    switch (keyCode) {
	    case KeyEvent.KEYCODE_VOLUME_DOWN:
	            // Steps of 2 index units per press. Returning true stops the system from also
	            // changing the volume.
	            if (mAudio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {																			// If Volume is Greater Than Zero
	            mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, 
	            						mAudio.getStreamVolume(AudioManager.STREAM_MUSIC) - 2, 
	            						AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);										// Lower Volume
	            }
	    return true;
	    case KeyEvent.KEYCODE_VOLUME_UP:
	            // Raising is allowed only below max, and the system keeps the level within its range:
	            // with max 15, 13 goes to 15 and so does 14.
	            if (mAudio.getStreamVolume(AudioManager.STREAM_MUSIC) < mAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {						// If Volume is Less than Max Volume Index
	            mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, 
	            						mAudio.getStreamVolume(AudioManager.STREAM_MUSIC) + 2, 
	            						AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);										// Increase Volume
	            }
	    return true;
	     case KeyEvent.KEYCODE_BACK:
		   		// Create Intent
		   		Intent intent = new Intent(this, MainMenu.class);								// Make New Intent
			    // Reuses a menu already in the task and closes the activities above it. This
			    // puzzle finishes either way.
			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);								// Clear top and do not allow duplicates
				startActivity(intent);															// Launch main menu activity
	        	finish();
	            return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)												// Initialize Options Menu
	 {
		 super.onCreateOptionsMenu(menu);
	     // Item id 0 is the one matched in onOptionsItemSelected.
	     menu.add(0, 0, 0, "Main Menu");
	     return true;
	 }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)											// Options Menu Listener
	{
	    switch (item.getItemId())
	    {
	    case 0:
	    		Intent intent = new Intent(this, MainMenu.class);								// Make New Intent
			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);								// Clear top and do not allow duplicates
				startActivity(intent);
	        	finish();
	    	break;
	    }
		return super.onOptionsItemSelected(item);
	}
    
    /* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() 
	{
		super.onResume();
				
		// The GLSurfaceView must follow the activity's pause and resume so its render thread stops
		// and restarts.
		viewPort.onResume();					//onResume - resume OpenGL View
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause()
	{
		super.onPause();
				
		viewPort.onPause();					//onPause - pause OpenGL View
	}
	
	@Override
	public void onDestroy()
	{
		viewPort.destroyDrawingCache();
		super.onDestroy();
	}
}
