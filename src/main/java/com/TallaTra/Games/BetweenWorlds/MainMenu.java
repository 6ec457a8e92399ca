package com.TallaTra.Games.BetweenWorlds;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

/**
 * Each puzzle button opens its puzzle and finishes this menu. The mute toggle sets the device
 * music stream volume, not just this app's sound.
 */
public class MainMenu extends Activity 
{
	
	Sprite2DSound sounds;
	int menuClick;
	
	public Button puzzle1Button;
	public Button puzzle2Button;
	public Button puzzle3Button;
	public Button puzzle4Button;
	public Button rateButton;
	public Button shareButton;
	public Button moreButton;
	public Button theStoryButton;
	
	// Mute Code
	public Button soundButton;
	public boolean mute;
	public int prevVolume;
	AudioManager audMan;

	// Global Save BITE File
	SharedPreferences highScore;
		
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainmenu_layout);
        
        audMan = (AudioManager) getSystemService(Context.AUDIO_SERVICE);								// Grab Audio Service
    	// Level used on unmute when the stream was already 0 at launch: max 15 gives 7, by integer
    	// division.
    	prevVolume = audMan.getStreamMaxVolume(AudioManager.STREAM_MUSIC)/2;							// Set Previous Volume to HAlf MAx Volume
        
        sounds = new Sprite2DSound(this, 1);
        menuClick = sounds.load(R.raw.button_press);
        
     // ADS
     		adView = (AdView) findViewById(R.id.adView);												// Instantiate AdView
     		AdRequest adRequest = new AdRequest();													// Instantiate the AdRequest		  
     		adView.loadAd(adRequest);																// Load the Ad Request
     		
     		soundButton = (Button) findViewById(R.id.soundButton);									// Get SoundButton
     		
     		// Check Phones Current Mute State and Set Menu Locally
         	if(audMan.getStreamVolume(AudioManager.STREAM_MUSIC) == 0)								// If Volume is Muted
         	{
         		soundButton.setBackgroundDrawable(this.getResources().getDrawable(							// Hard Set Mute Button Image
         										  R.drawable.soundoffbutton_64x64_1));						// On Create
         		mute = true;
         	}else																					// If Volume is Not Muted
         	{
         		mute = false;																		// Set Mute as False
         	}
         	
     		// Listen for Mute/Unmute Button Presses and Set Graphic/Activity Accordingly											  
     		soundButton.setOnClickListener(new View.OnClickListener() 
     		{	
     			@Override 
     			public void onClick(View v) {										// Click Call Back
     				if(mute) 														// If Sound is Muted
     				{
     					playClick();													// Play Click Once Unmuted
     					setMuteToggle(false);
     				}
     				else if(!mute)													// If Sound is UnMuted
     				{		
     					// When muting, the click plays before the volume drops to 0.
     					playClick();													// Play Menu Click
     					setMuteToggle(true);
     				}
     			}	
     		});
     		
        // Puzzle 1 Button
        puzzle1Button = (Button) findViewById(R.id.puzzle1Button);
        puzzle1Button.setOnClickListener(new Button.OnClickListener()
        {
     	   @Override
     	   public void onClick(View v)
     	   {
     		   // The loading layout shows while the puzzle starts. finish takes the menu off the
     		   // back stack, and the puzzle's back key starts a new menu.
     		   setContentView(R.layout.loading_layout);
     		   playClick();
     		   startActivity(getPuzzle1Intent());												// Start Puzzle Screen
     		   finish();
     	   }
        });
        
     // Puzzle 2 Button
        puzzle2Button = (Button) findViewById(R.id.puzzle2Button);
        puzzle2Button.setOnClickListener(new Button.OnClickListener()
        {
     	   @Override
     	   public void onClick(View v)
     	   {
     		   setContentView(R.layout.loading_layout);
     		   playClick();
     		   startActivity(getPuzzle2Intent());									// Start Puzzle Screen
     		   finish();
     	   }
        });
        
     // Puzzle 3 Button
        puzzle3Button = (Button) findViewById(R.id.puzzle3Button);
        puzzle3Button.setOnClickListener(new Button.OnClickListener()
        {
     	   @Override
     	   public void onClick(View v)
     	   {
     		   setContentView(R.layout.loading_layout);
     		   playClick();
     		   startActivity(getPuzzle3Intent());									// Start Puzzle Screen
     		   finish();
     	   }
        });
        
     // Puzzle 4 Button
        puzzle4Button = (Button) findViewById(R.id.puzzle4Button);
        puzzle4Button.setOnClickListener(new Button.OnClickListener()
        {
     	   @Override
     	   public void onClick(View v)
     	   {
     		   setContentView(R.layout.loading_layout);
     		   playClick();
     		   startActivity(getPuzzle4Intent());									// Start Puzzle Screen
     		   finish();
     	   }
        });
        
     // Rate Button
        rateButton = (Button) findViewById(R.id.rateButton);
        rateButton.setOnClickListener(new Button.OnClickListener()
        {
     	   @Override
     	   public void onClick(View v)
     	   {
     		   playClick();
     		   // Send to Google Play Store
     		 Intent googlePlayIntent = new Intent(Intent.ACTION_VIEW);			// Make New Intent
     		 // The market scheme opens the Play Store app. If nothing handles it, startActivity
     		 // throws and the web address is tried instead.
     		 try
 			{
     			 googlePlayIntent.setData(Uri.parse("market://details?id=com.TallaTra.Games.BetweenWorlds"));
     			 startActivity(googlePlayIntent);												// Start Google Play
 			} 
     		 catch(ActivityNotFoundException e)
 			{
     			 googlePlayIntent.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.TallaTra.Games.BetweenWorlds"));
     			 startActivity(googlePlayIntent);												// Start Google Play
 			}	
     	   }
        });

     // Share Button
        shareButton = (Button) findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new Button.OnClickListener()
        {
     	   @Override
     	   public void onClick(View v)
     	   {
     		   playClick();
     		   // Share the Store Link
     		 Intent sendIntent = new Intent();			// Make New Intent
     		 sendIntent.setAction(Intent.ACTION_SEND);
     		 sendIntent.setType("text/plain");
     		 sendIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=com.TallaTra.Games.BetweenWorlds");
     		 // The chooser asks every time, even if a default sharing app is set.
     		 startActivity(Intent.createChooser(sendIntent, "Share this Game"));
     	   }
        });     
        
     // More Games Button
     		moreButton = (Button) findViewById(R.id.moreButton);
     		moreButton.setOnClickListener(new Button.OnClickListener()
     		{
     	   @Override
     	   public void onClick(View v)
     	   {
     		   // The rollover image stays after the click, since nothing here sets it back.
     		   setRollover(moreButton, R.drawable.morebutton);							// Set Roll Over
     		   playClick();
     		   // Send to Google Play Store
     		 Intent moreIntent = new Intent(Intent.ACTION_VIEW);			// Make New Intent
     		 try
 			{
     			 moreIntent.setData(Uri.parse("market://search?q=Sample+Studio"));
     			 startActivity(moreIntent);												// Start Google Play
 			} 
     		 catch(ActivityNotFoundException e)
 			{
     			 moreIntent.setData(Uri.parse("http://play.google.com/store/search?q=Sample+Studio"));
     			 startActivity(moreIntent);												// Start Google Play
 			}	
     	   }
        });     
    }
    
    public Intent getPuzzle1Intent()
	{
		return new Intent(this, Puzzle1Activity.class);
	}
    
    public Intent getPuzzle2Intent()
   	{
   		return new Intent(this, Puzzle2Activity.class);
   	}
    
    public Intent getPuzzle3Intent()
   	{
   		return new Intent(this, Puzzle3Activity.class);
   	}
    
    public Intent getPuzzle4Intent()
   	{
   		return new Intent(this, Puzzle4Activity.class);
   	}
    
    // Set Toggle Mute
    public void setMuteToggle(boolean mu) 
    { 
    	mute = mu; 
    	if(mute) 				// If Muting...
    	{
    		// Saves the current level so that unmuting restores it.
    		prevVolume = audMan.getStreamVolume(AudioManager.STREAM_MUSIC);				// Store Current Volume
    		audMan.setStreamVolume(AudioManager.STREAM_MUSIC,
					   0,
					   AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);			// Mute Sound
    		soundButton.setBackgroundDrawable(															// Change Image on Button
	 								  this.getResources().getDrawable(									// To Sound Off Image
	 										  						  R.drawable.soundoffbutton_64x64_1));
    	}else if(!mute)			// If UnMuting...
    	{
    		// Restores either the level saved at the last mute or half of max from onCreate.
    		audMan.setStreamVolume(AudioManager.STREAM_MUSIC, 
    							   prevVolume, 
    							   AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);								// UnMute Sound
    		soundButton.setBackgroundDrawable(															// Change Image on Button
	 								  this.getResources().getDrawable(									// To Sound On Image
	 										  						  R.drawable.soundonbutton_64x64_1));
    	}
    }
    
    // Play the Menu Click Sound
   	public void playClick()
   	{
   		sounds.play(menuClick, 0);														// Button Click
   	}
   	
   	public void setRollover(Button b, int imgResource)
    {
    	b.setBackgroundDrawable(							// Change Image on Button
				  this.getResources().getDrawable(			// To Rollover Image
						  							imgResource));
    }
    
    
    @Override
	public void onDestroy()										// Manual Destroy for Ad
	{
		// The ad view is destroyed before the activity is torn down.
		adView.destroy();																		// Destroy Ad
		super.onDestroy();
	}
    
	@Override
	public void onResume()
	{
		super.onResume();																		// On Resume
	}
	
	@Override
	public void onPause()
	{
		super.onPause();																		// On Pause
	}
	
	/** The ad view */
	  private AdView adView;

}
