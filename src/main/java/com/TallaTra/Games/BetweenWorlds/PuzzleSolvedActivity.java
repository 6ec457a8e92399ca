/*
 * Shows the text passed in the starting Intent's "message" extra, then returns to the main menu
 * when the back text is tapped or the back key is pressed. Both paths start MainMenu and finish
 * this activity, so it is not left on the back stack.
 */
package com.TallaTra.Games.BetweenWorlds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public class PuzzleSolvedActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puzzlesolved_layout);
		
		// If the extra is absent this is null, and setText then shows empty text.
		String message=getIntent().getStringExtra("message");
		
		TextView tv=(TextView) findViewById(R.id.puzzleSolvedText);
		
		tv.setText(message);
		
		TextView bt=(TextView) findViewById(R.id.backText);
		bt.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(PuzzleSolvedActivity.this,MainMenu.class);
				PuzzleSolvedActivity.this.startActivity(intent);
				PuzzleSolvedActivity.this.finish();
			}
			
		});
	}
	public boolean onKeyDown(int keyCode,KeyEvent event){
		boolean result=false;
		//for handling the back button
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:{
			Intent intent=new Intent(PuzzleSolvedActivity.this,MainMenu.class);
			// Unlike the tap handler, the back key adds CLEAR_TOP. An existing MainMenu in the
			// task is brought forward and the activities above it are cleared, instead of a second
			// menu being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PuzzleSolvedActivity.this.startActivity(intent);
			PuzzleSolvedActivity.this.finish();
			result=true;
			
		}break;
		// Other keys keep the platform's default handling.
		default:result=super.onKeyDown(keyCode, event);break;
		}
		return result;
	}
	public void onDestroy(){
		super.onDestroy();
	}
	public void onResume(){
		super.onResume();
	}
	public void onPause(){
		//pause is invoked when activity is paused i.e. blocked by other activity
		super.onPause();
	}
}
