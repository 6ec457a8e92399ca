/*
 * Hosts the fourth puzzle in a full-screen GLSurfaceView that redraws continuously through a
 * Puzzle4Renderer, and it hands every touch to AbstractScene2DRenderer.onTouch. onCreate must
 * publish the screen size into the renderer's static SCREEN_W and SCREEN_H before the renderer
 * builds its sprites. It also stores the music volume ratio in Sprite2DSound and opens the shared
 * preferences that the Restart option writes. Back and the Main Menu option return to MainMenu,
 * Restart relaunches this activity, and the volume keys move the music stream in steps of 2.
 */
package com.TallaTra.Games.BetweenWorlds;

import android.app.Activity;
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

public class Puzzle4Activity extends Activity implements View.OnTouchListener{
    private GLSurfaceView viewPort;
    public static SharedPreferences playerPosition;
    public static SharedPreferences.Editor prefsEditor;
    public static final String PREFS_NAME="SSMCPrefs";
    public static DisplayMetrics dm=new DisplayMetrics();
    public static AudioManager mAudio;
    public static float streamVolume;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the resolution of the screen
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Puzzle4Renderer.SCREEN_W=dm.widthPixels;
        Puzzle4Renderer.SCREEN_H=dm.heightPixels;

        //Hide title bar and status bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        viewPort=new GLSurfaceView(this);
        // Passing false asks for a config without a depth buffer, since the scene is flat sprites
        // drawn in order.
        viewPort.setEGLConfigChooser(false);
        viewPort.setRenderer(new Puzzle4Renderer(this));
        viewPort.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        setContentView(viewPort);

        viewPort.setOnTouchListener(this);

        mAudio= (AudioManager) getSystemService(this.AUDIO_SERVICE);
        float current=mAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
        float max=mAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Stores the music volume as a fraction of its maximum in Sprite2DSound's static field;
        // for example, 9 of 15 gives 0.6.
        Sprite2DSound.streamVolume=current/max;

        playerPosition= getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // The editor is kept in a static field so the Restart option can write through it.
        prefsEditor = playerPosition.edit();
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Touches go to the static handler in the renderer base class; returning true consumes the
        // event, so the later moves and releases of the same gesture keep arriving.
        AbstractScene2DRenderer.onTouch(event);
        return true;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainMenu in the task and removes the
                // activities above it, and finish() then closes this puzzle.
                Intent launchMainMenu = new Intent(this, MainMenu.class);
                launchMainMenu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchMainMenu);
                finish();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Steps by 2 only while below the maximum, which the system does not pass; with a
                // maximum of 15, 13 and 14 both go to 15.
                if(mAudio.getStreamVolume(AudioManager.STREAM_MUSIC)<
                        mAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
                    mAudio.setStreamVolume(AudioManager.STREAM_MUSIC,
                            mAudio.getStreamVolume(AudioManager.STREAM_MUSIC)+2,
                            AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_ALLOW_RINGER_MODES);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Lowers the music volume by 2 while it is above zero.
                if(mAudio.getStreamVolume(AudioManager.STREAM_MUSIC)>0)
                    mAudio.setStreamVolume(AudioManager.STREAM_MUSIC,
                            mAudio.getStreamVolume(AudioManager.STREAM_MUSIC)-2,
                            AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_ALLOW_RINGER_MODES);
                return true;
            default:
                return super.onKeyDown(keyCode, event);

        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item ids 0 and 1 are the cases matched in onOptionsItemSelected.
        menu.add(0, 0, 0, "Main Menu");
        menu.add(0, 1, 1, "Restart");

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case 0:
                Intent launchMainMenu = new Intent(this, MainMenu.class);
                launchMainMenu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchMainMenu);
                finish();
                break;
            case 1:
                // Restart stores position 176 and direction 0 and commits them synchronously
                // before a fresh copy of this activity is started.
                Puzzle4Activity.prefsEditor.putInt("position", 176);
                Puzzle4Activity.prefsEditor.putInt("direction", 0);
                Puzzle4Activity.prefsEditor.commit();
                Intent launchPuzzle4 = new Intent(this, Puzzle4Activity.class);
                startActivity(launchPuzzle4);
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void finishGame(){
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // GLSurfaceView has to be told about resume and pause so its render thread runs and stops
        // along with the activity.
        viewPort.onResume();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    public void onPause(){
        super.onPause();
        viewPort.onPause();
    }
    @Override
    public void onDestroy(){
        viewPort.destroyDrawingCache();
        super.onDestroy();
    }
}
