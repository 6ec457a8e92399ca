/*
 * Runs the book-cipher puzzle on the GL thread. initScene builds the sprites, draw paints them,
 * and updateLogic runs a state machine each frame from the touch state held by
 * AbstractScene2DRenderer. The player flips through six pages by pressing strips at the screen
 * edges. The last page shows a locked container with three 0–99 counters and a decoder that can be
 * tapped to enlarge it, then dragged and turned in 90° steps. Entering 34, 12, 8 slides the
 * container covers apart and then launches PuzzleSolvedActivity. One shared timestamp throttles
 * every control, so a held touch acts at most once per 300 or 500 ms.
 */
package com.TallaTra.Games.BetweenWorlds;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

public class Puzzle3Renderer extends AbstractScene2DRenderer implements GLSurfaceView.Renderer
{
	//----------------------------------------------------------------------------------------------------------------------
	int currentPage = 1;
	/**
	 * Counter values; each wraps inside 0..99 when stepped past either end.
	 */
	int redValue, yellowValue, blueValue;
	/**
	 * Uptime of the last accepted press. Each control compares against this one value, so any
	 * accepted press also delays all the others.
	 */
	long releaseTimer;
	Sprite2D mainBack, page, container, leftCover, rightCover;
	Sprite2DTexture mainBackT, pagesT[], buttonT, containerT, coverT;
	Sprite2D decoder, redDisplay, yellowDisplay, blueDisplay, redUp, redDown, yellowUp, yellowDown, blueUp, blueDown;
	Sprite2DTexture displayT, decoderT;
	Sprite2DCollider leftPage, rightPage, rotator;
	Sprite2DText redText, yellowText, blueText;
	Sprite2DFont arial;
	Sprite2DSound soundPool;
	/**
	 * rotatorPressed marks a rotation accepted in the current frame so the drag code skips that
	 * frame; it is cleared at the end of each running frame. Once decoderDiscovered is true, the
	 * decoder shows on every page and can be dragged and turned.
	 */
	boolean rotatorPressed, decoderDiscovered, solved;
	/**
	 * Sound ids returned by soundPool.load and later passed to play.
	 */
	public int openContainer, pageFlip, buttonPress;
	
	//----------------------------------------------------------------------------------------------------------------------
	public Puzzle3Renderer(Context ctx)
	{
		// Only the context is kept here; every GL resource is built in initScene, which receives
		// the GL10 handle.
		this.ctx = ctx;
	}
	//----------------------------------------------------------------------------------------------------------------------
	// Initialize variables and objects in scene
	//----------------------------------------------------------------------------------------------------------------------
	@Override
	public void initScene(GL10 gl)
	{
		setBackgroundColor(0.0f, 0.0f, 0.0f, 1.0f);
		// READY is turned into RUNNING by the first updateLogic call.
		GAME_STATE = STATE_GAME_READY;
		
		soundPool = new Sprite2DSound(ctx, 2);
		openContainer = soundPool.load(R.raw.open_container);
		pageFlip = soundPool.load(R.raw.page_flip);
		buttonPress = soundPool.load(R.raw.button_press);
		
		mainBackT = new Sprite2DTexture(ctx, gl, R.drawable.open_book_800x450_1, 800, 450, 1);
		mainBack = new Sprite2D(ctx, gl, SCREEN_W, SCREEN_H, mainBackT);
		
		// Indexed directly by page number 1..6. Slot 0 is never filled and never read, because
		// page turns keep currentPage between 1 and 6.
		pagesT = new Sprite2DTexture[7];
		pagesT[1] = new Sprite2DTexture(ctx, gl, R.drawable.page_1_800x450_1, 800, 450, 1);
		pagesT[2] = new Sprite2DTexture(ctx, gl, R.drawable.page_3_800x450_1, 800, 450, 1);
		pagesT[3] = new Sprite2DTexture(ctx, gl, R.drawable.page_5_800x450_1, 800, 450, 1);
		pagesT[4] = new Sprite2DTexture(ctx, gl, R.drawable.page_7_800x450_1, 800, 450, 1);
		pagesT[5] = new Sprite2DTexture(ctx, gl, R.drawable.page_9_800x450_1, 800, 450, 1);
		pagesT[6] = new Sprite2DTexture(ctx, gl, R.drawable.page_lock_800x450_1, 800, 450, 1);
		page = new Sprite2D(ctx, gl, SCREEN_W, SCREEN_H, pagesT[1]);
		
		displayT = new Sprite2DTexture(ctx, gl, R.drawable.display_161x125_1, 161, 125, 1);
		// Display size comes from screen width only, 0.12W by 0.1W. For W=800 that is 96×80.
		redDisplay = new Sprite2D(ctx, gl, (int)(SCREEN_W * 0.12), (int)(SCREEN_W * 0.1), displayT);
		redDisplay.setPosition((int)(SCREEN_W * 0.51f), (int)(SCREEN_H * 0.65f));
		redDisplay.setColor(1.0f, 0.0f, 0.0f, 1.0f);
		yellowDisplay = new Sprite2D(ctx, gl, (int)(SCREEN_W * 0.12), (int)(SCREEN_W * 0.1), displayT);
		// Yellow sits to the right of red with a 0.005W gap, and blue follows the same way. For
		// W=800, red at x=408 puts yellow at 508 and blue at 608.
		yellowDisplay.setPosition(redDisplay.x + redDisplay.width + (int)(SCREEN_W * 0.005), (int)(SCREEN_H * 0.65f));
		yellowDisplay.setColor(1.0f, 1.0f, 0.0f, 1.0f);
		blueDisplay = new Sprite2D(ctx, gl, (int)(SCREEN_W * 0.12), (int)(SCREEN_W * 0.1), displayT);
		blueDisplay.setPosition(yellowDisplay.x + yellowDisplay.width + (int)(SCREEN_W * 0.005), (int)(SCREEN_H * 0.65f));
		blueDisplay.setColor(0.0f, 0.0f, 1.0f, 1.0f);
		
		buttonT = new Sprite2DTexture(ctx, gl, R.drawable.button_128x128_1, 128, 128, 1);
		// Buttons are squares 0.6 of the display width, centred over it. Down goes below the
		// display and Up above it, since sprite y grows upward, as the SCREEN_H − motionY
		// conversion in the drag code shows.
		redDown = new Sprite2D(ctx, gl, (int)(redDisplay.width * 0.6), (int)(redDisplay.width * 0.6), buttonT);
		redDown.setPosition(redDisplay.x + (int)(redDisplay.width * 0.5f) - (int)(redDown.width * 0.5f), 
				redDisplay.y - redDown.height - (int)(SCREEN_H * 0.005f));
		redUp = new Sprite2D(ctx, gl, (int)(redDisplay.width * 0.6), (int)(redDisplay.width * 0.6), buttonT);
		redUp.setPosition(redDisplay.x + (int)(redDisplay.width * 0.5f) - (int)(redUp.width * 0.5f), 
				redDisplay.y + redDisplay.height + (int)(SCREEN_H * 0.005f));
		// Up buttons reuse the arrow texture turned 180° to point the other way.
		redUp.setRotation(180.0f, PIVOT_CENTER_CENTER);
		yellowDown = new Sprite2D(ctx, gl, (int)(yellowDisplay.width * 0.6), (int)(yellowDisplay.width * 0.6), buttonT);
		yellowDown.setPosition(yellowDisplay.x + (int)(yellowDisplay.width * 0.5f) - (int)(yellowDown.width * 0.5f), 
				yellowDisplay.y - yellowDown.height - (int)(SCREEN_H * 0.005f));
		yellowUp = new Sprite2D(ctx, gl, (int)(yellowDisplay.width * 0.6), (int)(yellowDisplay.width * 0.6), buttonT);
		yellowUp.setPosition(yellowDisplay.x + (int)(yellowDisplay.width * 0.5f) - (int)(yellowUp.width * 0.5f), 
				yellowDisplay.y + yellowDisplay.height + (int)(SCREEN_H * 0.005f));
		yellowUp.setRotation(180.0f, PIVOT_CENTER_CENTER);
		blueDown = new Sprite2D(ctx, gl, (int)(blueDisplay.width * 0.6), (int)(blueDisplay.width * 0.6), buttonT);
		blueDown.setPosition(blueDisplay.x + (int)(blueDisplay.width * 0.5f) - (int)(blueDown.width * 0.5f), 
				blueDisplay.y - blueDown.height - (int)(SCREEN_H * 0.005f));
		blueUp = new Sprite2D(ctx, gl, (int)(blueDisplay.width * 0.6), (int)(blueDisplay.width * 0.6), buttonT);
		blueUp.setPosition(blueDisplay.x + (int)(blueDisplay.width * 0.5f) - (int)(blueUp.width * 0.5f), 
				blueDisplay.y + blueDisplay.height + (int)(SCREEN_H * 0.005f));
		blueUp.setRotation(180.0f, PIVOT_CENTER_CENTER);
		
		decoderT = new Sprite2DTexture(ctx, gl, R.drawable.decoder_512x512_1, 477, 353, 1);
		decoder = new Sprite2D(ctx, gl, (int)(SCREEN_W * 0.3), (int)(SCREEN_H * 0.39), decoderT);
		decoder.setPosition((int)(SCREEN_W * 0.48f), (int)(SCREEN_H * 0.50f));
		// The decoder starts small and upside down. Later turns subtract 90° at a time, so
		// rotation stays within (−360, 0].
		decoder.setRotation(-180.0f, PIVOT_CENTER_CENTER);
		
		containerT = new Sprite2DTexture(ctx, gl, R.drawable.container_256x170_1, 256, 170, 1);
		container = new Sprite2D(ctx, gl, (int)(SCREEN_W * 0.32f), (int)(SCREEN_W * 0.21f), containerT);
		container.setPosition((int)(SCREEN_W * 0.54f), (int)(SCREEN_H * 0.12f));
		coverT = new Sprite2DTexture(ctx, gl, R.drawable.cover_192x256_1, 192, 256, 1);
		// Two half-width covers sit side by side over the container, with the right one mirrored;
		// the ENDING state slides them apart.
		leftCover = new Sprite2D(ctx, gl, (int)(container.width * 0.5), container.height, coverT);
		leftCover.setPosition(container.x, container.y);
		rightCover = new Sprite2D(ctx, gl, (int)(container.width * 0.5), container.height, coverT);
		rightCover.setPosition(container.x + (int)(container.width * 0.5), container.y);
		rightCover.setRotation(180.0f, PIVOT_CENTER_CENTER);
		
		// Page-turn zones are full-height strips 20% of the screen wide. For W=800 they span x
		// 0–160 and 640–800.
		leftPage = new Sprite2DCollider(ctx, gl, (int)(SCREEN_W * 0.2), SCREEN_H);
		leftPage.setPosition(0, 0);
		rightPage = new Sprite2DCollider(ctx, gl, (int)(SCREEN_W * 0.2), SCREEN_H);
		rightPage.setPosition(SCREEN_W - rightPage.width, 0);
		// A square a quarter of the decoder's width that acts as its turn handle; updateRotator
		// moves it whenever the decoder moves or turns.
		rotator = new Sprite2DCollider(ctx, gl, (int)(decoder.width * 0.25), (int)(decoder.width * 0.25));
		rotator.setPosition(decoder.x, decoder.y);	
		
		arial = new Sprite2DFont(ctx, gl, R.drawable.arial_white_64x128_94_16, 64, 128, 16);	
    	redValue = 0;
    	redText = new Sprite2DText(ctx, gl, Integer.toString(redValue), arial, 0, 0, 0.0f, 0.0f, 0.0f, 1.0f, 20);
    	// Text is centred by subtracting 0.6 of its width and 0.7 of its glyph height from the
    	// display centre. This is repeated after each value change because the digit count alters
    	// the width.
    	redText.setPosition(redDisplay.x + (int)(redDisplay.width * 0.5f) - (int)(redText.width * 0.6f),
    			redDisplay.y + (int)(redDisplay.height * 0.5f) - (int)(redText.glyphHeight * 0.7f));
    	yellowValue = 0;
    	yellowText = new Sprite2DText(ctx, gl, Integer.toString(yellowValue), arial, 0, 0, 0.0f, 0.0f, 0.0f, 1.0f, 20);
    	yellowText.setPosition(yellowDisplay.x + (int)(yellowDisplay.width * 0.5f) - (int)(yellowText.width * 0.6f),
    			yellowDisplay.y + (int)(yellowDisplay.height * 0.5f) - (int)(yellowText.glyphHeight * 0.7f));
    	blueValue = 0;
    	blueText = new Sprite2DText(ctx, gl, Integer.toString(blueValue), arial, 0, 0, 0.0f, 0.0f, 0.0f, 1.0f, 20);
    	blueText.setPosition(blueDisplay.x + (int)(blueDisplay.width * 0.5f) - (int)(blueText.width * 0.6f),
    			blueDisplay.y + (int)(blueDisplay.height * 0.5f) - (int)(blueText.glyphHeight * 0.7f));
		
    	// Starting the timer now means presses in the first 300–500 ms after setup are ignored.
    	releaseTimer = SystemClock.uptimeMillis();
    	decoderDiscovered = false;
    	rotatorPressed = false;
    	solved = false;
    }
	
	//----------------------------------------------------------------------------------------------------------------------
	// Draw the objects in scene
	//----------------------------------------------------------------------------------------------------------------------
	@Override
	public void draw(GL10 gl)
	{	
		// Drawn back to front: background, page, the page-6 controls, and the decoder last so it
		// covers everything else.
		mainBack.draw();
		page.draw();
		
		// Page 6:
		if(currentPage == 6)
		{
			container.draw();
			leftCover.draw();
			rightCover.draw();
			
			redUp.draw();
			redDisplay.draw();
			redText.draw();
			redDown.draw();
			
			yellowUp.draw();
			yellowDisplay.draw();
			yellowText.draw();
			yellowDown.draw();
			
			blueUp.draw();
			blueDisplay.draw();
			blueText.draw();
			blueDown.draw();
		}
		// Before discovery the decoder shows only on page 6; after it, on every page.
		if(currentPage == 6 || decoderDiscovered)
			decoder.draw();
	}
	
	//----------------------------------------------------------------------------------------------------------------------
	// Updates the game logic
	//----------------------------------------------------------------------------------------------------------------------
	@Override
	public void updateLogic(GL10 gl)
	{
		switch(GAME_STATE)
		{
			case STATE_GAME_READY:	// Initialize scene
				GAME_STATE = STATE_GAME_RUNNING;
				break;
			case STATE_GAME_PAUSED:	// Initialize scene with loaded data
				// Save runs before load, and then the puzzle resumes running.
				saveGameData();
				loadSavedGameData();
				// set the game state to run
				GAME_STATE = STATE_GAME_RUNNING;
				break;
			case STATE_GAME_WAITING:	// Reset scene, restarts puzzle
				GAME_STATE = STATE_GAME_RUNNING;
				break;
			case STATE_GAME_ENDING: // Opens container
				// Covers move 4 px per frame, each until it clears its side of the container. With
				// a 256 px container, each 128 px cover takes 32 frames. The state changes only
				// when the right cover has finished.
				if(leftCover.x + leftCover.width > container.x)
					leftCover.x -= 4;
				if(rightCover.x < container.x + container.width)
					rightCover.x += 4;
				else
					GAME_STATE = STATE_GAME_OVER;
				break;
			case STATE_GAME_OVER: // Puzzle solved
				// CLEAR_TOP removes activities above any existing PuzzleSolvedActivity. The state
				// then moves to 6 so this intent is sent only once.
				Intent puzzleSolvedActivity = new Intent(ctx, PuzzleSolvedActivity.class);
				puzzleSolvedActivity.putExtra("message", "Congratulations!\n\nYou solved the book cipher puzzle!");
				puzzleSolvedActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ctx.startActivity(puzzleSolvedActivity);
				GAME_STATE = 6;
				break;
			case 6: // Solved screen open
				break;
			// Reached while running: handles decoder, counter and page input, then checks the
			// combination.
			default:	// Update scene, logic, and sprites
				// Decoder:
				if(!decoderDiscovered && currentPage == 6)
				{
					// The first press on the decoder while page 6 is showing enlarges it to 0.62W
					// by 0.78H and resizes the handle to match. The frame is then reset on both
					// sprites.
					if(decoder.pressed())
					{
						decoderDiscovered = true;
						decoder.width = (int)(SCREEN_W * 0.62);
						decoder.height = (int)(SCREEN_H * 0.78);
						rotator.width = (int)(decoder.width * 0.25f);
						rotator.height = (int)(decoder.width * 0.25f);
						decoder.setSprite2DFrame(decoderT, 0, 0, 0, 100);
						rotator.setSprite2DFrame(decoderT, 0, 0, 0, 100);
					}
				}
				// Each accepted press on the handle subtracts 90°, and −360 folds back to 0.
				// Starting from −180 this gives −270, −360→0, −90, −180. At −360 the handle is
				// placed before the fold, but it lands where it would at 0.
				if(decoderDiscovered && rotator.pressed())
					if(SystemClock.uptimeMillis() - releaseTimer > 500)
					{
						decoder.rotation -= 90.0f;
						updateRotator();
						rotatorPressed = true;
						if(decoder.rotation <= -360.0f)
							decoder.rotation += 360.0f;
						releaseTimer = SystemClock.uptimeMillis();
					}
				// Move the decoder by the touch position
				if(decoderDiscovered && decoder.pressed() && !rotatorPressed)
					if(SystemClock.uptimeMillis() - releaseTimer > 500)
					{
						decoder.x = (int)motionX - (int)(decoder.width*0.5f);
						decoder.y = (int)(SCREEN_H - motionY) - (int)(decoder.height*0.5f);
						updateRotator();
					}
								
				// Page 6:
				if(currentPage == 6)
				{
					// Counters ignore touches that land on the decoder and step at most once per
					// 300 ms, so holding a button repeats at that rate.
					if(!decoder.pressed())
						if(SystemClock.uptimeMillis() - releaseTimer > 300)
						{
							if(redUp.pressed())
							{
								redValue++;
								// Wraps 99 up to 0.
								if(redValue > 99)
									redValue = 0;
								redText.setText(Integer.toString(redValue));
								redText.setPosition(redDisplay.x + (int)(redDisplay.width * 0.5f) - (int)(redText.width * 0.6f),
								    			redDisplay.y + (int)(redDisplay.height * 0.5f) - (int)(redText.glyphHeight * 0.7f));
								soundPool.play(buttonPress, 0);
								releaseTimer = SystemClock.uptimeMillis();
							}
							if(redDown.pressed())
							{
								redValue--;
								// Wraps 0 down to 99.
								if(redValue < 0)
									redValue = 99;
								redText.setText(Integer.toString(redValue));
								redText.setPosition(redDisplay.x + (int)(redDisplay.width * 0.5f) - (int)(redText.width * 0.6f),
								    			redDisplay.y + (int)(redDisplay.height * 0.5f) - (int)(redText.glyphHeight * 0.7f));
								soundPool.play(buttonPress, 0);
								releaseTimer = SystemClock.uptimeMillis();
							}
							if(yellowUp.pressed())
							{
								yellowValue++;
								if(yellowValue > 99)
									yellowValue = 0;
								yellowText.setText(Integer.toString(yellowValue));
								yellowText.setPosition(yellowDisplay.x + (int)(yellowDisplay.width * 0.5f) - (int)(yellowText.width * 0.6f),
								    			yellowDisplay.y + (int)(yellowDisplay.height * 0.5f) - (int)(yellowText.glyphHeight * 0.7f));
								soundPool.play(buttonPress, 0);
								releaseTimer = SystemClock.uptimeMillis();
							}
							if(yellowDown.pressed())
							{
								yellowValue--;
								if(yellowValue < 0)
									yellowValue = 99;
								yellowText.setText(Integer.toString(yellowValue));
								yellowText.setPosition(yellowDisplay.x + (int)(yellowDisplay.width * 0.5f) - (int)(yellowText.width * 0.6f),
								    			yellowDisplay.y + (int)(yellowDisplay.height * 0.5f) - (int)(yellowText.glyphHeight * 0.7f));
								soundPool.play(buttonPress, 0);
								releaseTimer = SystemClock.uptimeMillis();
							}
							if(blueUp.pressed())
							{
								blueValue++;
								if(blueValue > 99)
									blueValue = 0;
								blueText.setText(Integer.toString(blueValue));
								blueText.setPosition(blueDisplay.x + (int)(blueDisplay.width * 0.5f) - (int)(blueText.width * 0.6f),
								    			blueDisplay.y + (int)(blueDisplay.height * 0.5f) - (int)(blueText.glyphHeight * 0.7f));
								soundPool.play(buttonPress, 0);
								releaseTimer = SystemClock.uptimeMillis();
							}
							if(blueDown.pressed())
							{
								blueValue--;
								if(blueValue < 0)
									blueValue = 99;
								blueText.setText(Integer.toString(blueValue));
								blueText.setPosition(blueDisplay.x + (int)(blueDisplay.width * 0.5f) - (int)(blueText.width * 0.6f),
								    			blueDisplay.y + (int)(blueDisplay.height * 0.5f) - (int)(blueText.glyphHeight * 0.7f));
								soundPool.play(buttonPress, 0);
								releaseTimer = SystemClock.uptimeMillis();
							}
						}
				}
				// Changes pages if the right side is pressed
				if(!decoder.pressed() && currentPage < 6 && rightPage.pressed())
					if(SystemClock.uptimeMillis() - releaseTimer > 500)
					{
						currentPage++;
						page.setSprite2DFrame(pagesT[currentPage], 0, 0, 0, 100);
						soundPool.play(pageFlip, 0);
						releaseTimer = SystemClock.uptimeMillis();
					}
				// Changes pages if the left side is pressed
				if(!decoder.pressed() && currentPage > 1 && leftPage.pressed())
					if(SystemClock.uptimeMillis() - releaseTimer > 500)
					{
						currentPage--;
						page.setSprite2DFrame(pagesT[currentPage], 0, 0, 0, 100);
						soundPool.play(pageFlip, 0);
						releaseTimer = SystemClock.uptimeMillis();
					}
				// If the correct combination is entered
				if(redValue == 34 && yellowValue == 12 && blueValue == 8)
				{
					solved = true;
					soundPool.play(openContainer, 0);
					GAME_STATE = STATE_GAME_ENDING;
				}
				// Cleared so the next frame's drag check is blocked only by a rotation accepted in
				// that frame.
				rotatorPressed = false;
				break;
		}
	}
	
	/**
	 * At −90° and −270° the handle shifts by 0.1 of the decoder's width and down by 0.15 of its
	 * height; otherwise it sits at the decoder's origin. For a 496×351 decoder the shift is 49 and
	 * 52 px.
	 */
	public void updateRotator()
	{
		if(decoder.rotation == -270.0f || decoder.rotation == -90.0f)
			rotator.setPosition(decoder.x + (int)(decoder.width*0.1f), decoder.y - (int)(decoder.height*0.15f)); 
		else
			rotator.setPosition(decoder.x, decoder.y);
	}
	
	public void saveGameData()
	{
	}

	public void loadSavedGameData()
	{
	}
}
