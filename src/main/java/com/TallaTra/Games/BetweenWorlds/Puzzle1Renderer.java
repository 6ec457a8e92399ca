/*
 * Runs the rings puzzle as a 2D OpenGL scene in which a square, a pentagon and a hexagon sit
 * around a triangle and turn in steps of 90, 72 or 60 degrees, each with a position from 1 up to
 * its number of sides. initScene builds the sprites and scrambles the shapes with one simulated
 * knob move. Each frame, updateLogic reads the three buttons and the knob, queues turns through
 * rotateSquare, rotatePentagon and rotateHexagon, and animates each shape 3 degrees a frame toward
 * its target angle. Input stays locked until every shape has stopped, and when all three positions
 * are 1 the end animations play and the solved activity is launched. draw shows either the shapes
 * or the end animation, then the control panel.
 */
package com.TallaTra.Games.BetweenWorlds;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Puzzle1Renderer extends AbstractScene2DRenderer implements GLSurfaceView.Renderer {

	Random generator = new Random();

	Sprite2DTexture triangleT;
	Sprite2D triangle;

	Sprite2DTexture squareT;
	Sprite2D square;

	Sprite2DTexture pentagonT;
	Sprite2D pentagon;

	Sprite2DTexture hexagonT;
	Sprite2D hexagon;

	Sprite2DTexture controlsT;
	Sprite2D controls;

	Sprite2DTexture knobT;
	Sprite2D knob;

	Sprite2DTexture squareOnT;
	Sprite2DTexture squareOffT;
	Sprite2D squareButton;

	Sprite2DTexture pentagonOnT;
	Sprite2DTexture pentagonOffT;
	Sprite2D pentagonButton;

	Sprite2DTexture hexagonOnT;
	Sprite2DTexture hexagonOffT;
	Sprite2D hexagonButton;

	Sprite2DSound soundPool;
	
	Sprite2DTexture endSequenceAT;
	Sprite2D endSequence;
	Sprite2DTexture endSequenceBT;
	Sprite2D endSequenceB;
	Sprite2DTexture endSequenceFrameT;
	Sprite2D endSequenceFrame;
	
	SharedPreferences preferenceData;

	/**
	 * Minimum gap in milliseconds of SystemClock.uptimeMillis between two button toggles;
	 * buttonTimeout holds the time of the last toggle and is shared by all three buttons, so a
	 * pentagon press within 400 ms of a square toggle is ignored.
	 */
	final int BUTTON_TIMEOUT = 400;
	private long buttonTimeout;
	/**
	 * Set by every rotate call and cleared only once all three shapes have reached their targets,
	 * so button and knob input is ignored while anything turns; it is set again when the puzzle is
	 * solved.
	 */
	private boolean lockControls;
	private boolean rotatingSquare;
	/**
	 * Positions run 1 to 4, 1 to 5 and 1 to 6, and the puzzle is solved when all three are 1; each
	 * new...Rotation field is that shape's target angle in degrees, kept below 360.
	 */
	private int squarePosition;
	private float newSquareRotation;
	private boolean rotatingPentagon;
	private int pentagonPosition;
	private float newPentagonRotation;
	private boolean rotatingHexagon;
	private int hexagonPosition;
	private float newHexagonRotation;
	/**
	 * True from a knob press until every shape stops; while true the knob slides right, and once
	 * false it slides back left.
	 */
	private boolean knobOn;
	private boolean solved;
	private boolean goToB;

	public int pressButton;
	public int unPressButton;
	public int slideKnobRight;
	public int slideKnobLeft;
	public int knobStuck;
	public int openLock;

	private boolean squareOn = false;
	private boolean pentagonOn = false;
	private boolean hexagonOn = false;
	
	private boolean endSequenceComplete = false;

	/**
	 * 1, 2 or 3 for the button last switched on by a toggle (square, pentagon, hexagon), 0 before
	 * any; the mid-slide add step skips this button.
	 */
	private int lastPressed = 0;
	/**
	 * Count of lit buttons; while it is 0 a knob press only plays the stuck sound.
	 */
	private int buttonOnCount = 0;

	@Override
	public void updateLogic(GL10 gl) {

		// State 0 and 3 go straight to play (1), 2 runs save and load first, 4 plays the end
		// animation, 5 opens the solved screen once, 6 then waits, and every other value is normal
		// play.
		switch (GAME_STATE) {
		case STATE_GAME_READY:
			GAME_STATE = STATE_GAME_RUNNING;
			break;

		case STATE_GAME_PAUSED:
			saveGameData();
			loadSavedGameData();
			GAME_STATE = STATE_GAME_RUNNING;
			break;

		case STATE_GAME_WAITING:
			GAME_STATE = STATE_GAME_RUNNING;
			break;

		case STATE_GAME_ENDING:
			if (!goToB) {
				if (endSequence.frame == 0) {
					soundPool.play(openLock, 0);
				}
				endSequence.setSprite2DFrame(endSequenceAT, 1, 0, 15, 30);
				if (endSequence.frame == 15) {
					endSequence.frame = 0;
					goToB = true;
				}
			} else {
				if (endSequenceB.frame < 15) {
					endSequenceB.setSprite2DFrame(endSequenceBT, 1, 0, 15, 30);
					if (endSequenceB.frame == 15) {
						endSequenceComplete = true;
					}
				}
			}

			if (endSequenceComplete) {
				GAME_STATE = STATE_GAME_OVER;
			}

			break;

		case STATE_GAME_OVER:

			Intent launchPuzzleSolved = new Intent(ctx, PuzzleSolvedActivity.class);
			launchPuzzleSolved.putExtra("message", "Congratulations!\n\nYou solved the rings puzzle!");
			launchPuzzleSolved.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			ctx.startActivity(launchPuzzleSolved);
			GAME_STATE = 6;
			break;
		case 6:
			break;
		default:
			if (!lockControls) {
				// The three buttons share one timer, so at most one toggle happens per 400 ms even
				// when several are held.
				if (squareButton.pressed()
						&& SystemClock.uptimeMillis() - buttonTimeout > BUTTON_TIMEOUT) {
					buttonTimeout = SystemClock.uptimeMillis();
					toggleSquareButton();
				}
				if (pentagonButton.pressed()
						&& SystemClock.uptimeMillis() - buttonTimeout > BUTTON_TIMEOUT) {
					buttonTimeout = SystemClock.uptimeMillis();
					togglePentagonButton();
				}
				if (hexagonButton.pressed()
						&& SystemClock.uptimeMillis() - buttonTimeout > BUTTON_TIMEOUT) {
					buttonTimeout = SystemClock.uptimeMillis();
					toggleHexagonButton();
				}
				if (!knobOn && knob.pressed() && buttonOnCount == 0) {
					soundPool.play(knobStuck, 0);
				}
				if (!knobOn && knob.pressed() && buttonOnCount > 0) {
					knobOn = true;

					// The lit button picks which shape turns one step, and the others turn by
					// products of positions read after the earlier turns. Example: square 2,
					// pentagon 3, hexagon 4 with square lit gives square 3, pentagon 3+9=12 so 2,
					// hexagon 4+2*4=12 so 6. Square and hexagon together take the hexagon chain;
					// square and pentagon take the square chain.
					if (squareOn && !hexagonOn) {
						rotateSquare(1);
						rotatePentagon(squarePosition * pentagonPosition);
						rotateHexagon(pentagonPosition * hexagonPosition);
					} else if (pentagonOn) {
						rotatePentagon(1);
						rotateHexagon(pentagonPosition * hexagonPosition);
						rotateSquare(hexagonPosition * squarePosition);
					} else if (hexagonOn) {
						rotateHexagon(1);
						rotateSquare(hexagonPosition * squarePosition);
						rotatePentagon(squarePosition * pentagonPosition);
					}
				}
			}
			// Slides the knob right 5 pixels a frame from its rest stop at 22% of the panel width
			// until it reaches 63%; the right-slide sound plays only while it is still at or left
			// of the rest stop.
			if (knobOn && knob.x < (int) (controls.width * 0.63f)) {
				if (knob.x <= (int) (controls.width * 0.22f)) {
					soundPool.play(slideKnobRight, 0);
				}
				// This open window holds four pixel values and the knob moves 5 per frame, so at
				// most one frame of a slide lands in it; a button other than the last one switched
				// on, held at that moment, is added with one extra step of its shape.
				if (knob.x > (int) (controls.width * 0.5f)
						&& knob.x < (int) (controls.width * 0.5f) + 5) {

					if (lastPressed != 1 && squareButton.pressed()) {
						addSquareButton();
					}
					if (lastPressed != 2 && pentagonButton.pressed()) {
						addPentagonButton();
					}
					if (lastPressed != 3 && hexagonButton.pressed()) {
						addHexagonButton();
					}
				}
				knob.x = knob.x + 5;
			}
			// After the shapes stop, the knob returns 15 pixels a frame, playing the left sound
			// only on its first frame from the right stop; once it is back at the rest stop every
			// lit button is switched off.
			if (!knobOn && knob.x > (int) (controls.width * 0.22f)) {
				if (knob.x >= (int) (controls.width * 0.63f)) {
					soundPool.play(slideKnobLeft, 0);
				}
				knob.x = knob.x - 15;
				if (knob.x <= (int) (controls.width * 0.22f)) {
					if (squareOn) {
						toggleSquareButton();
					}
					if (pentagonOn) {
						togglePentagonButton();
					}
					if (hexagonOn) {
						toggleHexagonButton();
					}
				}
			}
			// Each shape turns 3 degrees a frame and wraps at 360, so a turn from 270 to a target
			// of 0 passes 357, then 360, which becomes 0. Steps of 90, 72 and 60 are multiples of
			// 3, so the exact comparison is met.
			if (square.rotation != newSquareRotation) {
				square.rotation = square.rotation + 3;
				if (square.rotation >= 360) {
					square.rotation = square.rotation - 360;
				}
			} else {
				rotatingSquare = false;
			}
			if (pentagon.rotation != newPentagonRotation) {
				pentagon.rotation = pentagon.rotation + 3;
				if (pentagon.rotation >= 360) {
					pentagon.rotation = pentagon.rotation - 360;
				}
			} else {
				rotatingPentagon = false;
			}
			if (hexagon.rotation != newHexagonRotation) {
				hexagon.rotation = hexagon.rotation + 3;
				if (hexagon.rotation >= 360) {
					hexagon.rotation = hexagon.rotation - 360;
				}
			} else {
				rotatingHexagon = false;
			}
			// Runs on every frame in which nothing is turning, so it also clears knobOn when no
			// turn was queued; solving sets lockControls again so input stays off through the
			// ending.
			if (!rotatingSquare && !rotatingPentagon && !rotatingHexagon) {
				knobOn = false;
				lockControls = false;
				if (squarePosition == 1 && pentagonPosition == 1
						&& hexagonPosition == 1) {
					solved = true;
					lockControls = true;
				}
			}

			if (solved) {
				GAME_STATE = STATE_GAME_ENDING;
			}

			break;
		}
	}

	/**
	 * Called only during the knob slide: adds one more step to the square without switching the
	 * other buttons off or setting lastPressed, so two buttons can be lit at once.
	 */
	private void addSquareButton() {
		rotateSquare(1);
		soundPool.play(pressButton, 0);
		squareOn = true;
		buttonOnCount++;
		squareButton.setSprite2DFrame(squareOnT, 0, 0, 0, 0);
	}

	private void addPentagonButton() {
		rotatePentagon(1);
		soundPool.play(pressButton, 0);
		pentagonOn = true;
		buttonOnCount++;
		pentagonButton.setSprite2DFrame(pentagonOnT, 0, 0, 0, 0);
	}

	private void addHexagonButton() {
		rotateHexagon(1);
		soundPool.play(pressButton, 0);
		hexagonOn = true;
		buttonOnCount++;
		hexagonButton.setSprite2DFrame(hexagonOnT, 0, 0, 0, 0);
	}

	/**
	 * Switching a button on first switches off any other lit one, so toggles alone keep at most
	 * one lit. The nested toggle always takes its off branch because that button is lit when it is
	 * called.
	 */
	private void toggleSquareButton() {
		if (squareOn) {
			soundPool.play(unPressButton, 0);
			squareOn = false;
			buttonOnCount--;
			squareButton.setSprite2DFrame(squareOffT, 0, 0, 0, 0);
		} else {
			if (pentagonOn) {
				togglePentagonButton();
			}
			if (hexagonOn) {
				toggleHexagonButton();
			}
			soundPool.play(pressButton, 0);
			lastPressed = 1;
			squareOn = true;
			buttonOnCount++;
			squareButton.setSprite2DFrame(squareOnT, 0, 0, 0, 0);
		}
	}

	private void togglePentagonButton() {
		if (pentagonOn) {
			soundPool.play(unPressButton, 0);
			pentagonOn = false;
			buttonOnCount--;
			pentagonButton.setSprite2DFrame(pentagonOffT, 0, 0, 0, 0);
		} else {
			if (squareOn) {
				toggleSquareButton();
			}
			if (hexagonOn) {
				toggleHexagonButton();
			}
			soundPool.play(pressButton, 0);
			lastPressed = 2;
			pentagonOn = true;
			buttonOnCount++;
			pentagonButton.setSprite2DFrame(pentagonOnT, 0, 0, 0, 0);
		}
	}

	private void toggleHexagonButton() {
		if (hexagonOn) {
			soundPool.play(unPressButton, 0);
			hexagonOn = false;
			buttonOnCount--;
			hexagonButton.setSprite2DFrame(hexagonOffT, 0, 0, 0, 0);
		} else {
			if (pentagonOn) {
				togglePentagonButton();
			}
			if (squareOn) {
				toggleSquareButton();
			}
			soundPool.play(pressButton, 0);
			lastPressed = 3;
			hexagonOn = true;
			buttonOnCount++;
			hexagonButton.setSprite2DFrame(hexagonOnT, 0, 0, 0, 0);
		}
	}

	/**
	 * Adds the steps and folds the position back into 1 to 4: from 3, two steps give 5 and 5 % 4 =
	 * 1, while from 2 two steps give 4, which stays 4. The target grows 90 degrees per step and is
	 * reduced below 360, so 270 plus two steps gives 450, then 90.
	 */
	private void rotateSquare(int rotations) {
		lockControls = true;
		rotatingSquare = true;
		squarePosition = squarePosition + rotations;
		if (squarePosition % 4 == 0) {
			squarePosition = 4;
		}
		if (squarePosition % 4 > 0) {
			squarePosition = squarePosition % 4;
		}
		newSquareRotation = newSquareRotation + (rotations * 90);
		if (newSquareRotation >= 360) {
			newSquareRotation = newSquareRotation % 360;
		}
	}

	/**
	 * Same scheme with 1 to 5 and 72 degrees: from 4, three steps give 7, so position 2, and a
	 * target of 288 becomes 504, then 144.
	 */
	private void rotatePentagon(int rotations) {
		lockControls = true;
		rotatingPentagon = true;
		pentagonPosition = pentagonPosition + rotations;
		if (pentagonPosition % 5 == 0) {
			pentagonPosition = 5;
		} else if (pentagonPosition % 5 > 0) {
			pentagonPosition = pentagonPosition % 5;
		}
		newPentagonRotation = newPentagonRotation + (rotations * 72);
		if (newPentagonRotation >= 360) {
			newPentagonRotation = newPentagonRotation % 360;
		}
	}

	/**
	 * Same scheme with 1 to 6 and 60 degrees: from 5, two steps give 7, so position 1, and a
	 * target of 300 becomes 420, then 60.
	 */
	private void rotateHexagon(int rotations) {
		lockControls = true;
		rotatingHexagon = true;
		hexagonPosition = hexagonPosition + rotations;
		if (hexagonPosition % 6 == 0) {
			hexagonPosition = 6;
		} else if (hexagonPosition % 6 > 0) {
			hexagonPosition = hexagonPosition % 6;
		}
		newHexagonRotation = newHexagonRotation + (rotations * 60);
		if (newHexagonRotation >= 360) {
			newHexagonRotation = newHexagonRotation % 360;
		}
	}

	public void saveGameData() {
	}

	public void loadSavedGameData() {
	}

	/**
	 * Only stores the context, which is later used to load textures and sounds and to launch the
	 * solved activity; every sprite is created in initScene.
	 */
	public Puzzle1Renderer(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public void initScene(GL10 gl) {
		setBackgroundColor(0f, 0f, 0f, 1f);

		GAME_STATE = STATE_GAME_READY; // Updates take place in this state once.

		soundPool = new Sprite2DSound(ctx, 2);
		pressButton = soundPool.load(R.raw.button_press);
		unPressButton = soundPool.load(R.raw.button_un_press);
		slideKnobRight = soundPool.load(R.raw.knob_slide_right);
		slideKnobLeft = soundPool.load(R.raw.knob_slide_left);
		knobStuck = soundPool.load(R.raw.knob_stuck);
		openLock = soundPool.load(R.raw.open_lock);
		
		// All positions start at 1, the solved layout, and the target angles start at 0; the
		// scramble at the end of this method moves them away from it.
		lockControls = false;
		rotatingSquare = false;
		squarePosition = 1;
		rotatingPentagon = false;
		pentagonPosition = 1;
		rotatingHexagon = false;
		hexagonPosition = 1;
		buttonTimeout = SystemClock.uptimeMillis();
		solved = false;
		goToB = false;
		
		// Shape sprites are square, 75% of the screen height on each side; the triangle is centred
		// at 66% of the screen width and mid-height, and the end animation and frame sprites share
		// its corner.
		int pcWidth = (int) (SCREEN_H * 0.75f);
		int pcHeight = (int) (SCREEN_H * 0.75f);

		triangleT = new Sprite2DTexture(ctx, gl, R.drawable.centertriangle_512x512_1, 256, 256, 1);
		triangle = new Sprite2D(ctx, gl, pcWidth, pcHeight, triangleT);
		triangle.setPosition((int) (SCREEN_W * 0.66f) - triangle.width / 2,
				SCREEN_H / 2 - triangle.height / 2);

		endSequenceAT = new Sprite2DTexture(ctx, gl, R.drawable.endsequence_a_256x256_16_4, 128, 128, 4);
		endSequenceBT = new Sprite2DTexture(ctx, gl, R.drawable.endsequence_b_256x256_16_4, 128, 128, 4);
		endSequence = new Sprite2D(ctx, gl, pcWidth, pcHeight, endSequenceAT);
		endSequence.setPosition((int) (SCREEN_W * 0.66f) - triangle.width / 2,
				SCREEN_H / 2 - triangle.height / 2);
		endSequenceB = new Sprite2D(ctx, gl, pcWidth, pcHeight, endSequenceBT);
		endSequenceB.setPosition((int) (SCREEN_W * 0.66f) - triangle.width / 2,
				SCREEN_H / 2 - triangle.height / 2);
		endSequenceFrameT = new Sprite2DTexture(ctx, gl, R.drawable.endsequence_frame_256x256_1, 128, 128, 1);
		endSequenceFrame = new Sprite2D(ctx, gl, pcWidth, pcHeight, endSequenceFrameT);
		endSequenceFrame.setPosition((int) (SCREEN_W * 0.66f) - triangle.width / 2,
				SCREEN_H / 2 - triangle.height / 2);
		
		squareT = new Sprite2DTexture(ctx, gl, R.drawable.square_512x512_1, 256, 256, 1);
		square = new Sprite2D(ctx, gl, pcWidth, pcHeight, squareT);
		// Each shape is placed by fractions of the triangle's size from its corner, so the layout
		// scales with the screen.
		square.setPosition(triangle.x + (int) (triangle.width * 0.315f),
				triangle.y + (int) (triangle.height * 0.08f));

		pentagonT = new Sprite2DTexture(ctx, gl, R.drawable.pentagon_512x512, 256, 256, 1);
		pentagon = new Sprite2D(ctx, gl, pcWidth, pcHeight, pentagonT);
		pentagon.setPosition(triangle.x - (int) (triangle.width * 0.35f),
				triangle.y + (int) (triangle.height * 0.165f));

		hexagonT = new Sprite2DTexture(ctx, gl, R.drawable.hexagon_512x512_1, 256, 256, 1);
		hexagon = new Sprite2D(ctx, gl, pcWidth, pcHeight, hexagonT);
		hexagon.setPosition(triangle.x - (int) (triangle.width * 0.01f),
				triangle.y - (int) (triangle.height * 0.61f));

		controlsT = new Sprite2DTexture(ctx, gl, R.drawable.controls_512x1024_1, 256, 512, 1);
		// The panel is half the screen height wide and full height at the left edge; the buttons
		// and knob are sized and placed as fractions of it.
		controls = new Sprite2D(ctx, gl, (int) (SCREEN_H * 0.5f), SCREEN_H, controlsT);
		controls.setPosition(0, SCREEN_H - controls.height);

		squareOnT = new Sprite2DTexture(ctx, gl, R.drawable.square_on_256x256_1, 64, 64, 1);
		squareOffT = new Sprite2DTexture(ctx, gl, R.drawable.square_off_256x256_1, 64, 64, 1);
		squareButton = new Sprite2D(ctx, gl, (int) (controls.width * 0.32f),
				(int) (controls.width * 0.32f), squareOffT);
		squareButton.setPosition((int) (controls.width * 0.53f),
				(int) (controls.height * 0.75f));

		pentagonOnT = new Sprite2DTexture(ctx, gl, R.drawable.pentagon_on_256x256_1, 64, 64, 1);
		pentagonOffT = new Sprite2DTexture(ctx, gl, R.drawable.pentagon_off_256x256_1, 64, 64, 1);
		pentagonButton = new Sprite2D(ctx, gl, (int) (controls.width * 0.355f),
				(int) (controls.width * 0.355f), pentagonOffT);
		pentagonButton.setPosition((int) (controls.width * 0.14f),
				(int) (controls.height * 0.765f));

		hexagonOnT = new Sprite2DTexture(ctx, gl, R.drawable.hexagon_on_256x256_1, 64, 64, 1);
		hexagonOffT = new Sprite2DTexture(ctx, gl, R.drawable.hexagon_off_256x256_1, 64, 64, 1);
		hexagonButton = new Sprite2D(ctx, gl, (int) (controls.width * 0.43f),
				(int) (controls.width * 0.43f), hexagonOffT);
		hexagonButton.setPosition((int) (controls.width * 0.3f), (int) (controls.height * 0.55f));

		knobT = new Sprite2DTexture(ctx, gl, R.drawable.knob_256x256_1, 64, 64, 1);
		knob = new Sprite2D(ctx, gl, (int) (controls.width * 0.33f), (int) (controls.width * 0.33f), knobT);
		// 22% of the panel width is the rest stop that updateLogic slides the knob from and back
		// to.
		knob.setPosition((int) (controls.width * 0.22f), (int) (controls.height * 0.38f));
		
		// Scrambles the puzzle with one knob move on the square: positions 1, 1, 1 become square
		// 2, pentagon 1+2=3 and hexagon 1+3=4, with targets 90, 144 and 180 degrees. The square is
		// then switched off again, but knobOn stays true, so the first frames slide the knob and
		// animate the shapes as after a real press.
		buttonTimeout = SystemClock.uptimeMillis();
		toggleSquareButton();
		knobOn = true;
		soundPool.play(slideKnobRight, 0);
		rotateSquare(1);
		rotatePentagon(squarePosition * pentagonPosition);
		rotateHexagon(pentagonPosition * hexagonPosition);
		toggleSquareButton();
	}

	@Override
	public void draw(GL10 gl) {
		// Once solved, the shapes give way to end animation A or B with the frame sprite drawn
		// after it; the panel, buttons and knob are drawn after that in every state.
		if (!solved) {
			triangle.draw();
			square.draw();
			pentagon.draw();
			hexagon.draw();
		} else {
			if (!goToB) {
				endSequence.draw();	
			} else {
				endSequenceB.draw();
			}
				
			endSequenceFrame.draw();
			
		}
		controls.draw();

		squareButton.draw();
		pentagonButton.draw();
		hexagonButton.draw();
		knob.draw();
	}
}
