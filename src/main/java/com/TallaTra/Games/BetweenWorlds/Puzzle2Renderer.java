/*
 * Runs the chemical orb puzzle scene: initScene builds every sprite and sound, draw layers them
 * each frame, and updateLogic advances a state machine whose main state holds the puzzle. Toggling
 * lights mixes an orb color, and every second toggle launches the orb, which first turns the
 * five-position filter by the ID of the last light pressed, then rises through it and is steered
 * to one glass. A matching orb is absorbed and fills that glass; a mismatch breaks it and drains
 * all glasses. Filled or overfilled glasses pour into the mixer, which ends the puzzle when all
 * three were in their ready band and otherwise flushes and resets. initScene must run before draw,
 * updateLogic or toggleLight, which share the sprite fields, flags and timers.
 */
package com.TallaTra.Games.BetweenWorlds;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Puzzle2Renderer extends AbstractScene2DRenderer implements GLSurfaceView.Renderer{

	/** References and declarations of all sprites in this scene */
	/** Main control sprite */
	Sprite2D mainControl;
	Sprite2DTexture mainControlT;
	/** Colored buttons */
	Sprite2D redLight;
	Sprite2DTexture redLightT;
	Sprite2D yellowLight;
	Sprite2DTexture yellowLightT;
	Sprite2D blueLight;
	Sprite2DTexture blueLightT;
	/** Electrodes used to draw electricity from lights */
	Sprite2D[] electrodes;
	Sprite2DTexture electrodeT;
	/**
	 * Set while the orb charges (frames below 15) and cleared once it starts rising; draw shows
	 * the lightning only while it is true.
	 */
	boolean drawElectricity;
	/**
	 * Keeps the electricity sound to one play per launch; cleared when the orb breaks or is
	 * absorbed.
	 */
	boolean electricitySPlaying;
	/** Electrical lightning */
	Sprite2D electricity;
	Sprite2DTexture electricityT;
	/** Color filter */
	Sprite2D filter;
	Sprite2DTexture filterT;
	/** Orb that takes color from lights to paint some other object to complete puzzle (Glasses) */
	Sprite2D orb;
	Sprite2DTexture orbT;
	/** Glasses that need to be filled to complete puzzle (1 purple, 1 orange, 1 green) */
	Sprite2D glass1Back;
	Sprite2D glass1Front;
	/**
	 * Liquid sprites start 1 px tall, and their height is the fill level: it grows while filling,
	 * shrinks while pouring or draining, and is compared with lines computed as the glass's y plus
	 * a fraction of its height.
	 */
	Sprite2D liquid1;
	/**
	 * The Color sprite keeps the glass's target color; the Status sprite turns green while the
	 * fill sits in the ready band and red otherwise.
	 */
	Sprite2D glass1Color;
	Sprite2D glass1Status;
	Sprite2D glass2Back;
	Sprite2D glass2Front;
	Sprite2D liquid2;
	Sprite2D glass2Color;
	Sprite2D glass2Status;
	Sprite2D glass3Back;
	Sprite2D glass3Front;
	Sprite2D liquid3;
	Sprite2D glass3Color;
	Sprite2D glass3Status;
	Sprite2D mixerBack;
	Sprite2D mixerFront;
	/**
	 * Mixer liquid; its color is chosen when a mix starts: pale green when all three glasses were
	 * ready, red otherwise.
	 */
	Sprite2D liquidM;
	Sprite2DTexture glassBackT;
	Sprite2DTexture liquidT;
	Sprite2DTexture glassFrontT;
	Sprite2DTexture mixerFrontT;
	Sprite2DTexture glassLightT;
	/** Sound variables for sfx used in this scene */
	Sprite2DSound soundPool;
	/**
	 * Sound ids returned by soundPool.load in initScene and passed to soundPool.play.
	 */
	public int pressButtonS;
	public int unPressButtonS;
	public int rotateFilterS;
	public int electricityS;
	public int orbBreakS;
	public int orbAbsorbS;
	public int fillGlassS;
	/** Miscellaneous variables */
	long buttonTimeout;
	/**
	 * Start of the 200 ms pause between one filter step's animation and the next position change.
	 */
	long rotationTimer;
	/**
	 * Paces both the mix pour and the drain after a broken orb, each acting at most once per 100
	 * ms; both restamp it.
	 */
	long mixTimer;
	/**
	 * Sign flips on every toggleLight call; starting from 1 it is positive again after every
	 * second toggle, which is when an orb launches.
	 */
	int toggles;
	/**
	 * Filter positions run 0 to 4 and wrap by subtracting 5; newFilterPosition is the target and
	 * filterPosition steps toward it one position at a time.
	 */
	int filterPosition, newFilterPosition;
	boolean filterRotating;
	/**
	 * Set once the filter animation has reached frame 3, holding it at frame 0 until rotationTimer
	 * passes 200 ms.
	 */
	boolean pauseRotation;
	/**
	 * True from launch until the orb is absorbed or its break animation ends; while set, lights
	 * and filter ignore presses.
	 */
	boolean spawnOrb;
	boolean orbBroken;
	boolean orbAbsorbPlaying;
	/**
	 * When true the orb is drawn after the glasses and mixer instead of behind the filter.
	 */
	boolean drawOrbFront;
	/**
	 * True while the glasses pour into the mixer; it blocks input, glass filling and the ready
	 * checks.
	 */
	boolean startMix;
	/**
	 * Set by a breaking orb; glasses then lose liquid every 100 ms until all are at 1 px or a
	 * later orb is absorbed.
	 */
	boolean drainGlasses;
	int fillRatio;
	/**
	 * Guards the filling sound so one play starts while any glass fills.
	 */
	boolean fillGlassPlaying;
	/** 0-no match, 1-purple (glass1), 2-orange (glass2), 3-green (glass3) */
	int currentOrbType;
	/** 1-glass1, 2-glass2, 3-glass3 */
	int matchGlassType;
	/** ID of the last activated light */
	int lastPressed;
	/**
	 * Per glass: fillGlassN grows liquidN, glassNReady marks the ready band, fillTimerN paces the
	 * steps.
	 */
	boolean fillGlass1;
	boolean glass1Ready;
	long fillTimer1;
	boolean fillGlass2;
	boolean glass2Ready;
	long fillTimer2;
	boolean fillGlass3;
	boolean glass3Ready;
	/**
	 * Set only when a mix starts, so the outcome depends on the glasses at that moment, not after
	 * pouring.
	 */
	boolean allReady;
	long fillTimer3;
	int readyCount;
	Random generator = new Random();
	/**
	 * While true the mixer drains and, once empty, most puzzle state returns to its start values.
	 */
	boolean flushAndReset;

	/**
	 * Only stores the context; sprites and sounds need a GL10, so they are built in initScene.
	 */
	public Puzzle2Renderer(Context context){
		ctx = context;
	}

	/**
	 * Loads sounds, builds and lays out sprites relative to SCREEN_W, SCREEN_H and one another,
	 * then sets timers and flags. Order matters: lights and electrodes use mainControl's size and
	 * position, the lightning uses electrode spacing, glass1 and glass3 use the filter width, and
	 * the orb's size uses liquid1.
	 */
	public void initScene(GL10 gl){
		setBackgroundColor(0.0f, 0.0f, 0.0f, 1.0f);
		GAME_STATE = STATE_GAME_READY;
		/** Create all sound objects */
		soundPool = new Sprite2DSound(ctx, 2);
		/** Load all sounds */
		pressButtonS = soundPool.load(R.raw.button_press);
		unPressButtonS = soundPool.load(R.raw.button_un_press);
		rotateFilterS = soundPool.load(R.raw.knob_slide_right);
		electricityS = soundPool.load(R.raw.electricity);
		orbBreakS = soundPool.load(R.raw.jar_breaking);
		orbAbsorbS = soundPool.load(R.raw.orb_absorb);
		fillGlassS = soundPool.load(R.raw.glass_filling);
		/** Init all graphical sprite objects */
		mainControlT = new Sprite2DTexture(ctx,gl, R.drawable.maincontrol_back_narrow_256x128_1,256,128,1);
		// Panel is 90% of screen width and half as tall, centered, with its bottom 25 px above the
		// screen's bottom edge.
		mainControl = new Sprite2D(ctx, gl, (int)(SCREEN_W*0.9f), (int)(SCREEN_W*0.9f*0.5f), mainControlT);
		mainControl.setPosition((int)(SCREEN_W*0.5f - mainControl.width*0.5f), SCREEN_H - mainControl.height - 25);
		// RED
		redLightT = new Sprite2DTexture(ctx,gl, R.drawable.redlight_64x64_2_2,64,64,2);
		// Each light is a square 20% of the panel's width, all at 31% of its height and spread
		// across it; IDs 1, 2 and 3 become lastPressed and drive the filter and routing logic.
		redLight = new Sprite2D(ctx, gl, (int)(mainControl.width*0.2f), (int)(mainControl.width*0.2f), redLightT);
		redLight.setPosition(mainControl.x+(int)(mainControl.width*0.18f), mainControl.y+(int)(mainControl.height*0.31f));
		redLight.ID = 1;
		// YELLOW
		yellowLightT = new Sprite2DTexture(ctx,gl, R.drawable.yellowlight_64x64_2_2,64,64,2);
		yellowLight = new Sprite2D(ctx, gl, (int)(mainControl.width*0.2f), (int)(mainControl.width*0.2f), yellowLightT);
		yellowLight.setPosition(mainControl.x+(int)(mainControl.width*0.405f), mainControl.y+(int)(mainControl.height*0.31f));
		yellowLight.ID = 2;
		// BLUE
		blueLightT = new Sprite2DTexture(ctx,gl, R.drawable.bluelight_64x64_2_2,64,64,2);
		blueLight = new Sprite2D(ctx, gl, (int)(mainControl.width*0.2f), (int)(mainControl.width*0.2f), blueLightT);
		blueLight.setPosition(mainControl.x+(int)(mainControl.width*0.635f), mainControl.y+(int)(mainControl.height*0.31f));
		blueLight.ID = 3;
		//ELECTRODES
		electrodeT = new Sprite2DTexture(ctx,gl, R.drawable.electrode_8x32_1,8,32,1);
		// Four electrodes sit 25% of the panel height above its top, from 21% to 78% of its width
		// in 19% steps.
		electrodes = new Sprite2D[4];
		electrodes[0] = new Sprite2D(ctx, gl, (int)(SCREEN_W*0.02f), (int)(SCREEN_W*0.02f*4.0f), electrodeT);
		electrodes[0].setPosition(mainControl.x+(int)(mainControl.width*0.21f), mainControl.y-(int)(mainControl.height*0.25f));
		electrodes[1] = new Sprite2D(ctx, gl, (int)(SCREEN_W*0.02f), (int)(SCREEN_W*0.02f*4.0f), electrodeT);
		electrodes[1].setPosition(mainControl.x+(int)(mainControl.width*0.40f), mainControl.y-(int)(mainControl.height*0.25f));
		electrodes[2] = new Sprite2D(ctx, gl, (int)(SCREEN_W*0.02f), (int)(SCREEN_W*0.02f*4.0f), electrodeT);
		electrodes[2].setPosition(mainControl.x+(int)(mainControl.width*0.59f), mainControl.y-(int)(mainControl.height*0.25f));
		electrodes[3] = new Sprite2D(ctx, gl, (int)(SCREEN_W*0.02f), (int)(SCREEN_W*0.02f*4.0f), electrodeT);
		electrodes[3].setPosition(mainControl.x+(int)(mainControl.width*0.78f), mainControl.y-(int)(mainControl.height*0.25f));
		//ELECTRICITY
		electricityT = new Sprite2DTexture(ctx,gl, R.drawable.lightning_128x32_4_1,128,32,1);
		// Lightning is as wide as the gap between the first two electrodes and a quarter as tall;
		// toggleLight moves it to the electrode matching the light's ID.
		electricity = new Sprite2D(ctx, gl, electrodes[1].x-electrodes[0].x, (int)((electrodes[1].x-electrodes[0].x)*0.25f), electricityT);
		//FILTER
		filterT = new Sprite2DTexture(ctx,gl, R.drawable.filter_512x256_4_2,512,256,2);
		// Filter is 95% of screen width, half as tall, centered, with its top 1.4 panel heights
		// above the panel's top.
		filter = new Sprite2D(ctx, gl, (int)(SCREEN_W*0.95f), (int)(SCREEN_W*0.95f*0.5f), filterT);
		filter.setPosition((int)(SCREEN_W*0.5f - filter.width*0.5f), mainControl.y-(int)(mainControl.height*1.4f));
		//GLASSES
		glassBackT = new Sprite2DTexture(ctx,gl, R.drawable.glass_back_128x256_1,128,256,1);
		liquidT = new Sprite2DTexture(ctx,gl, R.drawable.liquid_white_64x8_1,64,8,1);
		glassFrontT = new Sprite2DTexture(ctx,gl, R.drawable.glass_front_128x256_1,128,256,1);
		mixerFrontT = new Sprite2DTexture(ctx,gl, R.drawable.mixer_front_128x256_1,128,256,1);
		glassLightT = new Sprite2DTexture(ctx,gl, R.drawable.glass_lights_32x32_1,32,32,1);
		//GLASS 1 (empty)
		glass1Back = new Sprite2D(ctx, gl, (int)(SCREEN_W*0.25f), (int)(SCREEN_W*0.25f*2.0f), glassBackT);
		// Glasses sit 10 px above the top edge; glass1 and glass3 are placed at 21% and 59% of the
		// filter's width, glass2 near the screen's center.
		glass1Back.setPosition((int)(filter.width*0.21f), -10);
		// Liquid starts 1 px tall, the empty level that pouring, draining and flushing compare
		// against.
		liquid1 = new Sprite2D(ctx, gl, (int)(glass1Back.width*0.55f), 1, liquidT);
		liquid1.setPosition((int)(glass1Back.x+glass1Back.width*0.2f), (int)(glass1Back.y+glass1Back.height*0.22f));
		liquid1.setColor(0.3f,0.01f,0.48f,1.0f);
		liquid1.velY = 1;
		glass1Front = new Sprite2D(ctx, gl, glass1Back.width, glass1Back.height, glassFrontT);
		glass1Front.setPosition(glass1Back.x, glass1Back.y);
		glass1Color = new Sprite2D(ctx, gl, (int)(glass1Back.width*0.22f), (int)(glass1Back.width*0.22f), glassLightT);
		glass1Color.setPosition(glass1Back.x+(int)(glass1Back.width*0.5f-glass1Color.width*0.5f), glass1Back.y+(int)(glass1Back.height*0.795f));
		glass1Color.setColor(0.5f,0.03f,0.6f,1.0f);
		glass1Status = new Sprite2D(ctx, gl, (int)(glass1Back.width*0.15f), (int)(glass1Back.width*0.15f), glassLightT);
		glass1Status.setPosition(glass1Back.x+(int)(glass1Back.width*0.5f-glass1Status.width*0.5f), glass1Back.y+(int)(glass1Back.height*0.4f));
		glass1Status.setColor(1.0f,0.0f,0.0f,1.0f);
		//GLASS 2 (empty)
		glass2Back = new Sprite2D(ctx, gl, (int)(SCREEN_W*0.25f), (int)(SCREEN_W*0.25f*2.0f), glassBackT);
		glass2Back.setPosition((int)(SCREEN_W*0.5f-glass2Back.width*0.485f), -10);
		liquid2 = new Sprite2D(ctx, gl, (int)(glass2Back.width*0.55f), 1, liquidT);
		liquid2.setPosition((int)(glass2Back.x+glass2Back.width*0.2f), (int)(glass2Back.y+glass2Back.height*0.22f));
		liquid2.setColor(0.99f,0.58f,0.0f,1.0f);
		glass2Front = new Sprite2D(ctx, gl, glass2Back.width, glass2Back.height, glassFrontT);
		glass2Front.setPosition(glass2Back.x, glass2Back.y);
		glass2Color = new Sprite2D(ctx, gl, (int)(glass2Back.width*0.22f), (int)(glass2Back.width*0.22f), glassLightT);
		glass2Color.setPosition(glass2Back.x+(int)(glass2Back.width*0.5f-glass2Color.width*0.5f), glass2Back.y+(int)(glass2Back.height*0.795f));
		glass2Color.setColor(0.99f,0.58f,0.0f,1.0f);
		glass2Status = new Sprite2D(ctx, gl, (int)(glass2Back.width*0.15f), (int)(glass2Back.width*0.15f), glassLightT);
		glass2Status.setPosition(glass2Back.x+(int)(glass2Back.width*0.5f-glass2Status.width*0.5f), glass1Back.y+(int)(glass2Back.height*0.4f));
		glass2Status.setColor(1.0f,0.0f,0.0f,1.0f);
		//GLASS 3 (empty)
		glass3Back = new Sprite2D(ctx, gl, (int)(SCREEN_W*0.25f), (int)(SCREEN_W*0.25f*2.0f), glassBackT);
		glass3Back.setPosition((int)(filter.width*0.59f), -10);
		liquid3 = new Sprite2D(ctx, gl, (int)(glass3Back.width*0.55f), 1, liquidT);
		liquid3.setPosition((int)(glass3Back.x+glass3Back.width*0.2f), (int)(glass3Back.y+glass3Back.height*0.22f));
		liquid3.setColor(0.05f,0.92f,0.11f,1.0f);
		glass3Front = new Sprite2D(ctx, gl, glass3Back.width, glass3Back.height, glassFrontT);
		glass3Front.setPosition(glass3Back.x, glass3Back.y);
		glass3Color = new Sprite2D(ctx, gl, (int)(glass3Back.width*0.22f), (int)(glass3Back.width*0.22f), glassLightT);
		glass3Color.setPosition(glass3Back.x+(int)(glass3Back.width*0.5f-glass3Color.width*0.5f), glass3Back.y+(int)(glass3Back.height*0.795f));
		glass3Color.setColor(0.05f,0.92f,0.11f,1.0f);
		glass3Status = new Sprite2D(ctx, gl, (int)(glass3Back.width*0.15f), (int)(glass3Back.width*0.15f), glassLightT);
		glass3Status.setPosition(glass3Back.x+(int)(glass3Back.width*0.5f-glass3Status.width*0.5f), glass3Back.y+(int)(glass3Back.height*0.4f));
		glass3Status.setColor(1.0f,0.0f,0.0f,1.0f);
		//MIXER
		mixerBack = new Sprite2D(ctx, gl, (int)(SCREEN_W*0.25f), (int)(SCREEN_W*0.25f*2.0f), glassBackT);
		mixerBack.setPosition(10, -10);
		liquidM = new Sprite2D(ctx, gl, (int)(mixerBack.width*0.55f), 1, liquidT);
		liquidM.setPosition((int)(mixerBack.x+mixerBack.width*0.2f), (int)(mixerBack.y+mixerBack.height*0.22f));
		liquidM.setColor(1.0f,0.0f,0.0f,1.0f);
		mixerFront = new Sprite2D(ctx, gl, mixerBack.width, mixerBack.height, mixerFrontT);
		mixerFront.setPosition(mixerBack.x, mixerBack.y);
		// ORB
		orbT = new Sprite2DTexture(ctx,gl, R.drawable.orb_white_64x64_31_8,64,64,8);
		// Orb is 1.2 times the liquid's width; velY of -15 moves it up 15 px per rising frame,
		// since smaller y is higher.
		orb = new Sprite2D(ctx, gl, (int)(liquid1.width*1.2f), (int)(liquid1.width*1.2f), orbT);
		orb.velX = 15;
		orb.velY = -15;
		/** Init misc variables */
		buttonTimeout = SystemClock.uptimeMillis();
		mixTimer = SystemClock.uptimeMillis();
		rotationTimer = SystemClock.uptimeMillis();
		pauseRotation = false;
		filterRotating = false;
		drawElectricity = false;
		electricitySPlaying = false;
		spawnOrb = false;
		drawOrbFront = false;
		orbBroken = false;
		orbAbsorbPlaying = false;
		currentOrbType = 0;
		// Filter starts at position 2; a flush resets it to 0 instead.
		filterPosition = 2;
		newFilterPosition = 2;
		// Integer steps: with a glass 240 px tall at y -10, (int)168 - (int)26 = 142, and 142/100
		// gives 1.
		fillRatio = (int)(glass1Back.height*0.7f) - (int)(glass1Back.y+glass1Back.height*0.15f);
		fillRatio = fillRatio/100;
		// Starting at 1 means the first toggle makes it -1, so the second toggle launches the
		// first orb.
		toggles = 1;
		lastPressed = 0;
		fillGlass1 = false;
		glass1Ready = false;
		fillGlass2 = false;
		glass2Ready = false;
		fillGlass3 = false;
		fillGlassPlaying = false;
		glass3Ready = false;
		allReady = false;
		startMix = false;
		readyCount = 0;
		drainGlasses = false;
		flushAndReset = false;
		// Glass 1 is the route until the orb crosses the filter and the routing switch picks one.
		matchGlassType = 1;
	}

	/**
	 * Paints back to front, so later calls cover earlier ones: panel, glass and mixer backs,
	 * lights, lightning and electrodes, then the filter, then each liquid under its glass front
	 * and lights.
	 */
	public void draw(GL10 gl){
		/** Draw all scene objects */
		mainControl.draw();
		glass1Back.draw();
		glass2Back.draw();
		glass3Back.draw();
		mixerBack.draw();
		redLight.draw();
		yellowLight.draw();		
		blueLight.draw();
		if(drawElectricity){
			electricity.draw();
		}
		for(int i=0; i<electrodes.length; i++){
			electrodes[i].draw();
		}
		// A rising orb is drawn before the filter so it passes behind it; a breaking orb is drawn
		// last, over everything.
		if(!drawOrbFront){
			orb.draw();
		}
		filter.draw();
		// Liquid comes before its glass front so the front overlays it.
		liquid1.draw();
		glass1Front.draw();
		glass1Color.draw();
		glass1Status.draw();
		liquid2.draw();
		glass2Front.draw();
		glass2Color.draw();
		glass2Status.draw();
		liquid3.draw();
		glass3Front.draw();
		glass3Color.draw();
		glass3Status.draw();
		liquidM.draw();
		mixerFront.draw();
		if(drawOrbFront){
			orb.draw();
		}
	}

	/**
	 * Called each frame; in the main state the steps run in a fixed order: input, launch, filling,
	 * ready checks, mix start, pouring, flush, filter rotation, drain, then the orb. Later steps
	 * see flags set by earlier ones in the same call.
	 */
	public void updateLogic(GL10 gl){
		/** Main scene switch to control flow of different states of this scene */
		switch(GAME_STATE){
		// State 0 moves straight to the main puzzle state (1, handled by default). States 2 and 3
		// return to it, state 4 marks the puzzle solved, state 5 opens the solved message once and
		// state 6 waits.
		case STATE_GAME_READY:
			/** Initial state, go straight to the main state */
			GAME_STATE = STATE_GAME_RUNNING;
			break;
		case STATE_GAME_PAUSED:
			/** Save and reload game data, then return to the main state */
			saveGameData();
			loadSavedGameData();
			GAME_STATE = STATE_GAME_RUNNING;
			break;
		case STATE_GAME_WAITING:
			/** Return to the main state */
			GAME_STATE = STATE_GAME_RUNNING;
			break;
		case STATE_GAME_ENDING:
			/** Puzzle solved, move on to the message */
			GAME_STATE = STATE_GAME_OVER;
			break;
		case STATE_GAME_OVER:
			/** Start the puzzle solved message activity */
			Intent newActivity = new Intent(ctx,PuzzleSolvedActivity.class);
			newActivity.putExtra("message", "Congratulations!\n\nYou solved the chemical orb puzzle!");
			newActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			ctx.startActivity(newActivity);
			// Leaving STATE_GAME_OVER keeps later calls from starting the activity again.
			GAME_STATE = 6;
			break;
		case 6:
			/** The message is open: wait */
			break;
		default:
			/** Main state: puzzle logic */
			
			if(!startMix && !spawnOrb){
				// Input is live only when no orb is out and no mix runs; red is checked first, and
				// its toggle restamps buttonTimeout so yellow and blue wait for the next window.
				if(redLight.pressed() && (SystemClock.uptimeMillis()-buttonTimeout > 300)){
					toggleLight(redLight, redLightT);
				}
				if(yellowLight.pressed() && (SystemClock.uptimeMillis()-buttonTimeout > 300)){
					toggleLight(yellowLight, yellowLightT);
				}
				if(blueLight.pressed() && (SystemClock.uptimeMillis()-buttonTimeout > 300)){
					toggleLight(blueLight, blueLightT);
				}
				// A press while the filter still turns is ignored; otherwise the target moves one
				// position, e.g. 4 becomes 5 and wraps to 0.
				if(filter.pressed() && !filterRotating && (SystemClock.uptimeMillis()-buttonTimeout > 300)){
					filterRotating = true;
					newFilterPosition++;
					if(newFilterPosition>4) newFilterPosition-=5;
					soundPool.play(rotateFilterS, 0);
					buttonTimeout = SystemClock.uptimeMillis();
				}
			}
			
			// Launches when toggles is positive and a light was pressed. Launching stops any glass
			// filling and adds the last light's ID to the filter target: from position 2, pressing
			// yellow then red gives lastPressed 1 and target 3.
			if(!spawnOrb && toggles>0 && lastPressed!=0){
				spawnOrb = true;
				fillGlass1 = false;
				fillGlass2 = false;
				fillGlass3 = false;
				fillGlassPlaying = false;
				filterRotating = true;
				soundPool.play(rotateFilterS, 0);
				newFilterPosition+=lastPressed;
				if(newFilterPosition>4) newFilterPosition-=5;
			}
			
			// Fast filling speed
			if(!flushAndReset){
				// Filling is skipped during a flush. Each glass gains max(1, 0.5% of its height)
				// per step, glass1 every 60 ms, glass2 every 40 and glass3 every 20, until its
				// height reaches y plus 69% of the glass height; then the fill and sound flags
				// clear.
				if(!startMix && fillGlass1 && (SystemClock.uptimeMillis()-fillTimer1>60)){
					if(liquid1.height<(int)(glass1Back.y+glass1Back.height*0.69f)){
						liquid1.height+=(int)(glass1Back.height*0.005f)>0 ? (int)(glass1Back.height*0.005f) : 1;
						liquid1.setSprite2DFrame(liquidT, 0, 0, 0, 30);
						fillTimer1 = SystemClock.uptimeMillis();
					}else{
						fillGlass1 = false;
						fillGlassPlaying = false;
					}
				}
				if(!startMix && fillGlass2 && (SystemClock.uptimeMillis()-fillTimer2>40)){
					if(liquid2.height<(int)(glass2Back.y+glass2Back.height*0.69f)){
						liquid2.height+=(int)(glass2Back.height*0.005f)>0 ? (int)(glass2Back.height*0.005f) : 1;
						liquid2.setSprite2DFrame(liquidT, 0, 0, 0, 30);
						fillTimer2 = SystemClock.uptimeMillis();
					}else{
						fillGlass2 = false;
						fillGlassPlaying = false;
					}
				}
				if(!startMix && fillGlass3 && (SystemClock.uptimeMillis()-fillTimer3>20)){
					if(liquid3.height<(int)(glass3Back.y+glass3Back.height*0.69f)){
						liquid3.height+=(int)(glass3Back.height*0.005f)>0 ? (int)(glass3Back.height*0.005f) : 1;
						liquid3.setSprite2DFrame(liquidT, 0, 0, 0, 30);
						fillTimer3 = SystemClock.uptimeMillis();
					}else{
						fillGlass3 = false;
						fillGlassPlaying = false;
					}
				}
			}
			
			// Ready band: a height strictly between y+20% and y+31% of the glass height. With a
			// 240 px glass at y -10 that is 39 to 63 px, reached after 38 one-pixel steps from 1
			// px.
			if(!startMix){
				if(liquid1.height>(int)(glass1Back.y+glass1Back.height*0.20f) && liquid1.height<(int)(glass1Back.y+glass1Back.height*0.31f)){
					glass1Status.setColor(0.0f,1.0f,0.0f,1.0f);
					glass1Ready = true;
				}else{
					glass1Status.setColor(1.0f,0.0f,0.0f,1.0f);
					glass1Ready = false;
				}
				if(liquid2.height>(int)(glass2Back.y+glass2Back.height*0.20f) && liquid2.height<(int)(glass2Back.y+glass2Back.height*0.31f)){
					glass2Status.setColor(0.0f,1.0f,0.0f,1.0f);
					glass2Ready = true;
				}else{
					glass2Status.setColor(1.0f,0.0f,0.0f,1.0f);
					glass2Ready = false;
				}
				if(liquid3.height>(int)(glass3Back.y+glass3Back.height*0.20f) && liquid3.height<(int)(glass3Back.y+glass3Back.height*0.31f)){
					glass3Status.setColor(0.0f,1.0f,0.0f,1.0f);
					glass3Ready = true;
				}else{
					glass3Status.setColor(1.0f,0.0f,0.0f,1.0f);
					glass3Ready = false;
				}
			}
			
			// Rebuilt each frame from the three flags; during a mix the flags keep their pre-mix
			// values.
			readyCount = 0;
			if(glass1Ready) readyCount++;
			if(glass2Ready) readyCount++;
			if(glass3Ready) readyCount++;
			
			// A mix starts when all three are ready, or when the summed liquid height reaches a
			// mixer line: 80% of its height with exactly two ready, 69% with fewer. Overfilling
			// thus forces a failed mix; with a 240 px mixer at y -10 the lines are 182 and 155 px.
			if((!startMix && (glass1Ready && glass2Ready && glass3Ready)) ||
					(!startMix && readyCount==2 && liquid1.height+liquid2.height+liquid3.height >= (int)(mixerBack.y + mixerBack.height*0.8f)) ||
					(!startMix && readyCount<2 && liquid1.height+liquid2.height+liquid3.height >= (int)(mixerBack.y + mixerBack.height*0.69f)) ){
				startMix = true;
				// The flag is cleared first so the pour sound always starts with a mix.
				fillGlassPlaying = false;
				if(!fillGlassPlaying){
					soundPool.play(fillGlassS, 0);
					fillGlassPlaying = true;
				}
				if(glass1Ready && glass2Ready && glass3Ready){
					liquidM.setColor(0.83f,0.99f,0.70f,1.0f);
					allReady = true;
				}else{
					liquidM.setColor(1.0f,0.0f,0.0f,1.0f);
					allReady = false;
				}
			}
			
			// Slower mix/pour rate
			if(startMix && (SystemClock.uptimeMillis()-mixTimer>100)){
				// Every 100 ms each glass above 1 px loses max(1, 1.6% of its height), and each
				// such loss adds the same step to the mixer while it is below its 68% line.
				if(liquid1.height>1){
					liquid1.height-=(int)(glass1Back.height*0.016f)>0 ? (int)(glass1Back.height*0.016f) : 1;
					liquid1.setSprite2DFrame(liquidT, 0, 0, 0, 30);
					if(liquidM.height<(int)(mixerBack.y + mixerBack.height*0.68f)){
						liquidM.height+=(int)(mixerBack.height*0.016f)>0 ? (int)(mixerBack.height*0.016f) : 1;
						liquidM.setSprite2DFrame(liquidT, 0, 0, 0, 30);
					}
				}
				if(liquid2.height>1){
					liquid2.height-=(int)(glass2Back.height*0.016f)>0 ? (int)(glass2Back.height*0.016f) : 1;
					liquid2.setSprite2DFrame(liquidT, 0, 0, 0, 30);
					if(liquidM.height<(int)(mixerBack.y + mixerBack.height*0.68f)){
						liquidM.height+=(int)(mixerBack.height*0.016f)>0 ? (int)(mixerBack.height*0.016f) : 1;
						liquidM.setSprite2DFrame(liquidT, 0, 0, 0, 30);
					}
				}
				if(liquid3.height>1){
					liquid3.height-=(int)(glass3Back.height*0.016f)>0 ? (int)(glass3Back.height*0.016f) : 1;
					liquid3.setSprite2DFrame(liquidT, 0, 0, 0, 30);
					if(liquidM.height<(int)(mixerBack.y + mixerBack.height*0.68f)){
						liquidM.height+=(int)(mixerBack.height*0.016f)>0 ? (int)(mixerBack.height*0.016f) : 1;
						liquidM.setSprite2DFrame(liquidT, 0, 0, 0, 30);
					}
				}
				// Once the glasses hold at most 3 px in total, the mixer tops up at half the pour
				// step to its 68% line; then a mix from three ready glasses ends the puzzle, and
				// any other starts a flush with the pour sound.
				if(liquid1.height+liquid2.height+liquid3.height<=3){
					if(liquidM.height<(int)(mixerBack.y + mixerBack.height*0.68f)){
						liquidM.height+=(int)(mixerBack.height*0.008f)>0 ? (int)(mixerBack.height*0.008f) : 1;
						liquidM.setSprite2DFrame(liquidT, 0, 0, 0, 30);
					}else{
						fillGlassPlaying = false;
						if(allReady){
							GAME_STATE = STATE_GAME_ENDING;
						}else{
							flushAndReset = true;
							if(!fillGlassPlaying){
								soundPool.play(fillGlassS, 0);
								fillGlassPlaying = true;
							}
						}
					}
				}
				mixTimer = SystemClock.uptimeMillis();
			}
			
			// Runs every frame without a timer: startMix is cleared and the mixer loses max(1,
			// 2.4% of its height) per call. At 1 px or less, lights go off, the orb returns to
			// frame 0, and flags, filter (to position 0), toggles and routing reset; glass liquid
			// heights stay as the mix left them.
			if(flushAndReset){
				startMix = false;
				if(liquidM.height>1){
					liquidM.height-=(int)(mixerBack.height*0.024f)>0 ? (int)(mixerBack.height*0.024f) : 1;
					liquidM.setSprite2DFrame(liquidT, 0, 0, 0, 30);
				}else{
					orb.setSprite2DFrame(orbT,0,0,0,30);
					buttonTimeout = SystemClock.uptimeMillis();
					mixTimer = SystemClock.uptimeMillis();
					redLight.setSprite2DFrame(redLightT, 0, 0, 0, 100);
					yellowLight.setSprite2DFrame(yellowLightT, 0, 0, 0, 100);
					blueLight.setSprite2DFrame(blueLightT, 0, 0, 0, 100);
					filterRotating = false;
					drawElectricity = false;
					spawnOrb = false;
					drawOrbFront = false;
					orbBroken = false;
					currentOrbType = 0;
					filterPosition = 0;
					newFilterPosition = 0;
					toggles = 1;
					lastPressed = 0;
					glass1Status.setColor(1.0f,0.0f,0.0f,1.0f);
					fillGlass1 = false;
					glass1Ready = false;
					glass2Status.setColor(1.0f,0.0f,0.0f,1.0f);
					fillGlass2 = false;
					glass2Ready = false;
					glass3Status.setColor(1.0f,0.0f,0.0f,1.0f);
					fillGlass3 = false;
					glass3Ready = false;
					fillGlassPlaying = false;
					startMix = false;
					matchGlassType = 1;
					flushAndReset = false;
				}
			}
			
			// Each step plays the filter animation up to frame 3, then holds frame 0 for 200 ms
			// before filterPosition advances by one with wrap; the rotate sound replays for every
			// step but the last. Matching positions end rotation, which lets the orb move.
			if(filterPosition != newFilterPosition){
				if(filter.frame < 3 && !pauseRotation){
					filter.setSprite2DFrame(filterT,1,0,3,30);
					rotationTimer = SystemClock.uptimeMillis();
				}else{
					pauseRotation = true;
					filter.setSprite2DFrame(filterT,0,0,0,30);
					if(SystemClock.uptimeMillis()-rotationTimer>200){
						filterPosition++;
						if(filterPosition>4) filterPosition-=5;
						if(filterPosition!=newFilterPosition) soundPool.play(rotateFilterS, 0);
						pauseRotation = false;
					}
				}
			}else{
				filter.setSprite2DFrame(filterT,0,0,0,30);
				filterRotating = false;
			}
			
			// Drain after a broken orb uses mixTimer's 100 ms pace and the pour step; it stops
			// once all three glasses are at 1 px or below.
			if(drainGlasses && (SystemClock.uptimeMillis()-mixTimer>100)){
				if(liquid1.height>1){
					liquid1.height-=(int)(glass1Back.height*0.016f)>0 ? (int)(glass1Back.height*0.016f) : 1;
					liquid1.setSprite2DFrame(liquidT, 0, 0, 0, 30);
				}
				if(liquid2.height>1){
					liquid2.height-=(int)(glass2Back.height*0.016f)>0 ? (int)(glass2Back.height*0.016f) : 1;
					liquid2.setSprite2DFrame(liquidT, 0, 0, 0, 30);
				}
				if(liquid3.height>1){
					liquid3.height-=(int)(glass3Back.height*0.016f)>0 ? (int)(glass3Back.height*0.016f) : 1;
					liquid3.setSprite2DFrame(liquidT, 0, 0, 0, 30);
				}
				if(liquid1.height<=1 && liquid2.height<=1 && liquid3.height<=1) drainGlasses = false;
				mixTimer = SystemClock.uptimeMillis();
			}
			
			// The orb sequence starts only once the filter stops. The orb first charges through
			// frames up to 15 with lightning shown, then rises 15 px per frame while its y is
			// above 5.
			if(spawnOrb && !filterRotating){
				if(!electricitySPlaying){
					soundPool.play(electricityS, 0);
					electricitySPlaying = true;
				}
				if(orb.y>5 && orb.frame<15){
					drawElectricity = true;
					electricity.setSprite2DFrame(electricityT,1,0,3,30);
					orb.setSprite2DFrame(orbT,1,0,15,30);
				}else if(orb.y>5){
					drawElectricity = false;
					orb.y+=orb.velY;
				}
				if(!orbBroken && (filterPosition==lastPressed) && orb.y<filter.y+filter.height + orb.velY*-3){
					drawOrbFront = true;
					orbBroken = true;
					soundPool.play(orbBreakS, 0);
					drainGlasses = true;
				}
				// Break frames 16 to 30 play, then the orb resets; clearing lastPressed keeps the
				// launch check from firing again, since toggles is still positive.
				if(orbBroken){
					if(orb.frame<30){
						orb.setSprite2DFrame(orbT,1,16,30,30);
					}else{
						orb.setSprite2DFrame(orbT, 0, 0, 0, 30);
						spawnOrb = false;
						electricitySPlaying = false;
						drawOrbFront = false;
						orbBroken = false;
						lastPressed = 0;
					}
				}else if(orb.y<=5){
					// At the top the orb plays its charge frames backward, with the absorb sound
					// once, then resets like a broken orb.
					if(orb.frame>0){
						if(!orbAbsorbPlaying){
							soundPool.play(orbAbsorbS, 0);
							orbAbsorbPlaying = true;
						}
						orb.setSprite2DFrame(orbT,-1,0,15,30);
					}else{
						orb.setSprite2DFrame(orbT,0,0,0,30);
						spawnOrb = false;
						electricitySPlaying = false;
						orbAbsorbPlaying = false;
						drawOrbFront = false;
						orbBroken = false;
						lastPressed = 0;
					}
					// orbBroken is always false here, so every absorb frame marks the routed glass
					// for filling and stops any drain. Each absorb frame also restamps that
					// glass's fill timer, so a fill step needs more than its interval without an
					// absorb frame in between.
					if(!orbBroken){
						if(matchGlassType == 1){
							fillGlass1 = true;
							if(!fillGlassPlaying){
								soundPool.play(fillGlassS, 0);
								fillGlassPlaying = true;
							}
							fillTimer1 = SystemClock.uptimeMillis();
						}else if(matchGlassType == 2){
							fillGlass2 = true;
							if(!fillGlassPlaying){
								soundPool.play(fillGlassS, 0);
								fillGlassPlaying = true;
							}
							fillTimer2 = SystemClock.uptimeMillis();
						}else if(matchGlassType == 3){
							fillGlass3 = true;
							if(!fillGlassPlaying){
								soundPool.play(fillGlassS, 0);
								fillGlassPlaying = true;
							}
							fillTimer3 = SystemClock.uptimeMillis();
						}
						drainGlasses = false;
					}
				}else{
					// Once above 85% of glass1's height below its top, an orb whose type differs
					// from the current route breaks; type 0 never matches, so an orb from a single
					// light or none always breaks here.
					if((matchGlassType!=currentOrbType) && (orb.y<glass1Front.y+(int)(glass1Front.height*0.85f))){
						drawOrbFront = true;
						orbBroken = true;
						soundPool.play(orbBreakS, 0);
						drainGlasses = true;
					}else{
						// Crossing the filter's middle picks the route from filter position and
						// lastPressed, moves the orb over that glass's center and sets
						// matchGlassType. Example: position 3 with lastPressed 1 routes to glass
						// 2, so the orange orb from yellow then red matches.
						if(orb.y<filter.y+(int)(filter.height*0.5f)){
							switch(filterPosition){
							case 1:
								if(lastPressed==2){
									orb.x = glass3Front.x+(int)(glass3Front.width*0.5f)-(int)(orb.width*0.5f);
									matchGlassType = 3;
								}else if(lastPressed==3){
									orb.x = glass2Front.x+(int)(glass2Front.width*0.5f)-(int)(orb.width*0.5f);
									matchGlassType = 2;
								}
								break;
							case 2:
								if(lastPressed==1){
									orb.x = glass3Front.x+(int)(glass3Front.width*0.5f)-(int)(orb.width*0.5f);
									matchGlassType = 3;
								}else if(lastPressed==3){
									orb.x = glass1Front.x+(int)(glass1Front.width*0.5f)-(int)(orb.width*0.5f);
									matchGlassType = 1;
								}
								break;
							case 3:
								if(lastPressed==1){
									orb.x = glass2Front.x+(int)(glass2Front.width*0.5f)-(int)(orb.width*0.5f);
									matchGlassType = 2;
								}else if(lastPressed==2){
									orb.x = glass1Front.x+(int)(glass1Front.width*0.5f)-(int)(orb.width*0.5f);
									matchGlassType = 1;
								}
								break;
							case 4:
								if(lastPressed==1){
									orb.x = glass2Front.x+(int)(glass2Front.width*0.5f)-(int)(orb.width*0.5f);
									matchGlassType = 2;
								}else if(lastPressed==2){
									orb.x = glass3Front.x+(int)(glass3Front.width*0.5f)-(int)(orb.width*0.5f);
									matchGlassType = 3;
								}else if(lastPressed==3){
									orb.x = glass1Front.x+(int)(glass1Front.width*0.5f)-(int)(orb.width*0.5f);
									matchGlassType = 1;
								}
								break;
							default:
								if(lastPressed==1){
									orb.x = glass3Front.x+(int)(glass3Front.width*0.5f)-(int)(orb.width*0.5f);
									matchGlassType = 3;
								}else if(lastPressed==2){
									orb.x = glass1Front.x+(int)(glass1Front.width*0.5f)-(int)(orb.width*0.5f);
									matchGlassType = 1;
								}else if(lastPressed==3){
									orb.x = glass2Front.x+(int)(glass2Front.width*0.5f)-(int)(orb.width*0.5f);
									matchGlassType = 2;
								}
								break;
							}
						}
					}
				}	
			}
			break;
		}
	}
	
	/**
	 * Flips a light between frame 0 (off) and 1 (on) with the matching sound, records its ID, puts
	 * the lightning at that light's electrode and recomputes the orb's color and type from all
	 * three lights. It also parks the orb at the lightning, restamps the debounce and flips the
	 * sign of toggles.
	 */
	public void toggleLight(Sprite2D light, Sprite2DTexture txt){
		if(light.frame==0){
			light.setSprite2DFrame(txt, 0, 1, 1, 100);
			soundPool.play(pressButtonS, 0);
		}else{
			light.setSprite2DFrame(txt, 0, 0, 0, 100);
			soundPool.play(unPressButtonS, 0);
		}
		lastPressed = light.ID;
		// Lightning starts at electrode ID-1, vertically centered on the first electrode; all four
		// share one y.
		if(lastPressed == 1) electricity.setPosition(electrodes[0].x, electrodes[0].y+(int)(electrodes[0].height*0.5f-electricity.height*0.5f));
		if(lastPressed == 2) electricity.setPosition(electrodes[1].x, electrodes[0].y+(int)(electrodes[0].height*0.5f-electricity.height*0.5f));
		if(lastPressed == 3) electricity.setPosition(electrodes[2].x, electrodes[0].y+(int)(electrodes[0].height*0.5f-electricity.height*0.5f));
		// Pairs decide the type: red+yellow orange (2), red+blue purple (1), yellow+blue green
		// (3). Red and yellow are tested first, so all three lit also gives orange; one light or
		// none gives its own color or white with type 0.
		if(redLight.frame==1){
			if(yellowLight.frame==1){
				orb.setColor(0.99f,0.58f,0.0f,1.0f);
				currentOrbType = 2;
			}else if(blueLight.frame==1){
				orb.setColor(0.5f,0.03f,0.6f,1.0f);
				currentOrbType = 1;
			}else{
				orb.setColor(1.0f,0.0f,0.0f,1.0f);
				currentOrbType = 0;
			}
		}else if(yellowLight.frame==1){
			if(blueLight.frame==1){
				orb.setColor(0.05f,0.92f,0.11f,1.0f);
				currentOrbType = 3;
			}else{
				orb.setColor(1.0f,1.0f,0.0f,1.0f);
				currentOrbType = 0;
			}
		}else if(blueLight.frame==1){
			orb.setColor(0.0f,0.0f,1.0f,1.0f);
			currentOrbType = 0;
		}else{
			orb.setColor(1.0f,1.0f,1.0f,1.0f);
			currentOrbType = 0;
		}
		// Orb is centered on the lightning horizontally, its top 70% of its height above the
		// lightning's middle.
		orb.setPosition(electricity.x + (int)(electricity.width*0.5f-orb.width*0.5f), electricity.y + (int)(electricity.height*0.5f-orb.height*0.7f));
		buttonTimeout = SystemClock.uptimeMillis();
		toggles*=-1;
	}
	
	public void saveData(){
		
	}
	
	public void saveGameData(){
		
	}
	
	public void loadSavedGameData(){
		
	}
	
}
