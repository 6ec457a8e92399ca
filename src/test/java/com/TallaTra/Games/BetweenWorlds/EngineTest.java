/*
 * Exercises the 2D engine's sprites, sheets, touches, collisions, camera, text, groups and thumb
 * stick by building them on the GL thread of a PhoneGL that drives an empty Scene. A dynamic proxy
 * over GL10 logs each call as a string and forwards it to the GL the scene got in initScene, so
 * drawing code handed the recorder can be checked call by call through drawn(), which filters the
 * log and empties it. Setup fixes the static screen size at 320 x 470, and the worked numbers
 * below all come from that size.
 */
package com.TallaTra.Games.BetweenWorlds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import phone.PhoneGL;

/** Engine calls made as the puzzles make them: from a renderer, on the GL stand-in's GL thread. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest
{
	/**
	 * Does nothing per frame; it only keeps the GL that initScene receives, which the recorder and
	 * the texture helper both need.
	 */
	static class Scene extends AbstractScene2DRenderer
	{
		/**
		 * Null until initScene runs; the recorder forwards into it, so GL calls through the
		 * recorder work only after the scene is set up.
		 */
		GL10 gl;

		@Override
		public void initScene(GL10 gl)
		{
			this.gl = gl;
		}

		@Override
		public void updateLogic(GL10 gl)
		{
		}

		@Override
		public void draw(GL10 gl)
		{
		}
	}

	final Context ctx = RuntimeEnvironment.getApplication();
	final Scene scene = new Scene();
	PhoneGL phone;
	/** The GL calls made through recorder, as "name[numeric arguments]". */
	final List<String> calls = new ArrayList<>();
	/**
	 * Each call made through it is logged in calls and then run on scene.gl; textures are built on
	 * scene.gl directly, so their loading calls stay out of the log.
	 */
	GL10 recorder;

	@Before
	public void startTheScene()
	{
		// Set before any sprite is used: touch y is flipped as 470 - y, and a camera centres on
		// half of 320 x 470.
		AbstractScene2DRenderer.SCREEN_W = 320;
		AbstractScene2DRenderer.SCREEN_H = 470;
		// The view size matches the static screen size, so the projection that frame() makes spans
		// 320 x 470.
		phone = new PhoneGL(null, scene, 320, 470);
		recorder = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
			// Only calls whose arguments are all numbers get them in brackets; a call with a
			// buffer, such as glDrawElements, or with no arguments, is logged by name alone.
			boolean numbers = args != null && Arrays.stream(args).allMatch(a -> a instanceof Number);
			calls.add(method.getName() + (numbers ? Arrays.toString(args) : ""));
			// The real call goes to the scene's GL, and its result is handed back to the engine.
			return method.invoke(scene.gl, args);
		});
	}

	/** The input and camera state is static: what a test leaves there would reach the next screen. */
	@After
	public void liftTheFingerAndDropTheCamera()
	{
		// An up event parks the static finger at -10000, so no later test starts with a sprite
		// pressed.
		touch(MotionEvent.ACTION_UP, 0, 0);
		AbstractScene2DRenderer.setActiveCamera(null);
	}

	/** Runs engine calls on the GL thread. */
	void gl(Runnable calls)
	{
		phone.onGLThread(calls);
	}

	/** One frame of the scene, drawn through the recorder. */
	void frame()
	{
		// The clock moves one frame before drawing, so anything timed against it, such as a
		// sheet's frame delay, sees FRAME_MS pass per call.
		ShadowSystemClock.advanceBy(Duration.ofMillis(PhoneGL.FRAME_MS));
		// Drawing through the recorder logs the projection calls the camera makes, which the
		// camera test reads.
		gl(() -> scene.onDrawFrame(recorder));
	}

	Sprite2DTexture texture(int id, int frameWidth, int frameHeight, int columns)
	{
		return new Sprite2DTexture(ctx, scene.gl, id, frameWidth, frameHeight, columns);
	}

	Sprite2D sprite(int x, int y, int width, int height)
	{
		// No texture: these sprites are only for position, touch and collision checks.
		Sprite2D sprite = new Sprite2D(ctx, recorder, width, height, null);
		sprite.setPosition(x, y);
		return sprite;
	}

	static void touch(int action, float x, float y)
	{
		// Goes straight to the renderer's static handler with no view, so the coordinates are used
		// as given.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		AbstractScene2DRenderer.onTouch(event);
		event.recycle();
	}

	List<String> drawn(String... names)
	{
		List<String> kept = new ArrayList<>();
		for (String call : calls)
			if (Arrays.asList(names).contains(call.replaceAll("\\[.*", ""))) kept.add(call);
		// Clearing means each call to drawn sees only what was drawn since the one before.
		calls.clear();
		return kept;
	}

	@Test
	public void spriteDrawsItsTextureColourPositionScaleAndPivotedRotation()
	{
		gl(() -> {
			Sprite2DTexture knob = texture(R.drawable.knob_256x256_1, 64, 64, 1);
			Sprite2D sprite = new Sprite2D(ctx, recorder, 40, 20, knob);
			sprite.setPosition(10, 30);
			sprite.setScale(2, 3);
			sprite.setColor(0.5f, 0.25f, 1, 0.75f);
			sprite.setRotation(45, AbstractScene2DRenderer.PIVOT_RIGHT_TOP);
			sprite.draw();
			// Expected order: bind, colour, move to the position, scale, then rotate about z
			// between a move to the pivot and a move back; the right-top pivot of a 40 x 20 sprite
			// is (40, 20).
			assertEquals(Arrays.asList("glBindTexture[3553, " + knob.data[0] + "]", "glColor4f[0.5, 0.25, 1.0, 0.75]",
					"glTranslatef[10.0, 30.0, 0.0]", "glScalef[2.0, 3.0, 0.0]", "glTranslatef[40.0, 20.0, 0.0]",
					"glRotatef[45.0, 0.0, 0.0, 1.0]", "glTranslatef[-40.0, -20.0, 0.0]", "glDrawElements"),
					drawn("glBindTexture", "glColor4f", "glTranslatef", "glScalef", "glRotatef", "glDrawElements"));

			// Locked to the camera, the sprite keeps its place on screen as the camera moves.
			AbstractScene2DRenderer.setActiveCamera(new Camera(100, 50, false));
			sprite.setLockPosition(true);
			sprite.setRotation(90, AbstractScene2DRenderer.PIVOT_CENTER_CENTER);
			sprite.draw();
			// Camera (100, 50) plus position (10, 30) gives (110, 80); the centre pivot of 40 x 20
			// is (20, 10).
			assertEquals(Arrays.asList("glTranslatef[110.0, 80.0, 0.0]", "glTranslatef[20.0, 10.0, 0.0]",
					"glRotatef[90.0, 0.0, 0.0, 1.0]", "glTranslatef[-20.0, -10.0, 0.0]"), drawn("glTranslatef", "glRotatef"));
		});
	}

	@Test
	public void sheetFramesStepWrapAndHoldTheirDelay()
	{
		final Sprite2DTexture[] sheets = new Sprite2DTexture[2];
		final Sprite2D[] light = new Sprite2D[1];
		gl(() -> {
			// Two 64 px frames side by side in a 128 x 64 sheet.
			sheets[0] = texture(R.drawable.redlight_64x64_2_2, 64, 64, 2);
			sheets[1] = texture(R.drawable.bluelight_64x64_2_2, 64, 64, 2);
			light[0] = new Sprite2D(ctx, recorder, 64, 64, sheets[0]);
			// As called here, the arguments after the sheet are the step, start frame, end frame
			// and delay; frame 1 of two 64 px columns spans u from 64 / 128 = 0.5 to 1.
			light[0].setSprite2DFrame(sheets[0], 1, 0, 1, 30);
			assertEquals(1, light[0].frame);
			assertArrayEquals(new float[] {0.5f, 0, 1, 1}, new float[] {light[0].left, light[0].top, light[0].right, light[0].bottom}, 0f);
			// Within the delay the frame holds, but the texture changes.
			light[0].setSprite2DFrame(sheets[1], 1, 0, 1, 30);
			assertEquals(1, light[0].frame);
			assertEquals(sheets[1].data[0], light[0].activeTexture);
		});
		// frame() moves the clock by FRAME_MS, which these assertions take to exceed the 30 ms
		// delay, so the next call steps: 1 + 1 passes end frame 1 and wraps to 0.
		frame();
		gl(() -> {
			light[0].setSprite2DFrame(sheets[0], 1, 0, 1, 30);
			assertEquals("past the end frame it wraps to the start", 0, light[0].frame);
			assertEquals(0f, light[0].left, 0f);
		});
		frame();
		gl(() -> {
			// Stepping -1 from frame 0 goes below start 0 and wraps to end 1.
			light[0].setSprite2DFrame(sheets[0], -1, 0, 1, 30);
			assertEquals("before the start frame it wraps to the end", 1, light[0].frame);
			// Three 32 px rows in one column: frame 2 is the bottom row.
			Sprite2DTexture rows = texture(R.drawable.status_text_128x32_3_1, 128, 32, 1);
			Sprite2D status = new Sprite2D(ctx, recorder, 128, 32, rows);
			// Step 0 with start and end both 2 selects frame 2, whose v range in three rows is 2/3
			// to 1.
			status.setSprite2DFrame(rows, 0, 2, 2, 30);
			assertEquals(2f / 3, status.top, 1e-6f);
			assertEquals(1f, status.bottom, 0f);
		});
	}

	@Test
	public void touchesHitTheSpriteInsideItsEdgesOrTheGivenRange()
	{
		gl(() -> {
			// Covers x 100 to 140 and sprite y 200 to 220.
			Sprite2D button = sprite(100, 200, 40, 20);
			// Screen y 260 is sprite y 470 - 260 = 210.
			touch(MotionEvent.ACTION_DOWN, 120, 260);
			assertTrue(button.pressed());
			touch(MotionEvent.ACTION_MOVE, 100, 260);
			assertFalse("the edge is outside", button.pressed());
			touch(MotionEvent.ACTION_MOVE, 97, 260);
			// A range of 5 moves the left edge out to 95: 97 is inside, 94 is not.
			assertTrue(button.pressed(5));
			touch(MotionEvent.ACTION_MOVE, 94, 260);
			assertFalse(button.pressed(5));
			touch(MotionEvent.ACTION_MOVE, 103, 260);
			// With -5 the left edge moves in to 105, so 103 misses.
			assertFalse("a negative range shrinks the box", button.pressed(-5));
			touch(MotionEvent.ACTION_UP, 120, 260);
			assertFalse(button.pressed());
		});
	}

	@Test
	public void boxCollisionsTellTheSideTheyMeet()
	{
		gl(() -> {
			// The wall spans 100 to 140 on both axes; the box at x 82 reaches 102, 2 px past the
			// wall's left edge.
			Sprite2D wall = sprite(100, 100, 40, 40);
			Sprite2D box = sprite(82, 110, 20, 20);
			// Sides need horizontal speed: the band past the edge is |velX * 3| wide.
			assertEquals(0, box.detectBoxCollision(wall));
			box.setVelX(2);
			// With velX 2 the band is 6 px, so the 2 px overlap on the left counts.
			assertEquals(AbstractScene2DRenderer.COLLISION_LEFT, box.detectBoxCollision(wall));
			box.setPosition(136, 110);
			// At 136 the box overlaps the wall's right edge at 140 by 4, inside the 6 px band.
			assertEquals(AbstractScene2DRenderer.COLLISION_RIGHT, box.detectBoxCollision(wall));
			box.setVelX(0);
			box.setPosition(110, 130);
			// Top and bottom need no speed: the box spanning y 130 to 150 meets the wall's top at
			// 140, and spanning 90 to 110 it meets the bottom at 100.
			assertEquals(AbstractScene2DRenderer.COLLISION_TOP, box.detectBoxCollision(wall));
			box.setPosition(110, 90);
			assertEquals(AbstractScene2DRenderer.COLLISION_BOTTOM, box.detectBoxCollision(wall));
			// The array form still reports the side met with a later sprite when the first one
			// misses.
			assertEquals(AbstractScene2DRenderer.COLLISION_BOTTOM, box.detectBoxCollision(new Sprite2D[] {sprite(0, 0, 10, 10), wall}));
			box.setPosition(0, 300);
			assertEquals(0, box.detectBoxCollision(wall));
		});
	}

	@Test
	public void circleCollisionsMeasureBetweenCentresAndSkipInactiveSpritesWhereTheCodeSays()
	{
		gl(() -> {
			// Distances use the sprites' positions: ball minus near is (6, -8), 10 apart, under
			// the 20 of two radii of 10.
			Sprite2D ball = sprite(16, 12, 10, 10);
			Sprite2D near = sprite(10, 20, 10, 10);
			Sprite2D far = sprite(10, 32, 10, 10);
			for (Sprite2D s : new Sprite2D[] {ball, near, far}) s.setCollisionRadius(10);
			assertTrue(ball.detectDistanceCollision(near));
			assertFalse("20 apart is not closer than 10 + 10", ball.detectDistanceCollision(far));

			// The delta (6, -8) points along (0.6, -0.8): the point lies 20 from near that way,
			// plus the ball's speed.
			ball.setVelX(1);
			ball.setVelY(2);
			assertTrue(ball.detectDistanceCollisionForResult(near));
			// Near at (10, 20) plus 20 * (0.6, -0.8) gives (22, 4); adding the speed (1, 2) gives
			// (23, 6).
			assertArrayEquals(new float[] {23, 6}, ball.collisionVector, 1e-4f);
			assertFalse(ball.detectDistanceCollisionForResult(far));

			Sprite2D inactive = sprite(16, 12, 10, 10);
			inactive.setCollisionRadius(10);
			inactive.active = false;
			// The inactive sprite sits on the ball yet is passed over; far misses, and near at
			// index 2 hits and is stored in collidedWith.
			assertTrue(ball.detectDistanceCollision(new Sprite2D[] {inactive, far, near}));
			assertEquals(2, ball.collidedWith);
			assertTrue(ball.detectDistanceCollisionForResult(new Sprite2D[] {inactive, far, near}));
			assertEquals("this form takes inactive sprites too", 0, ball.collidedWith);

			// Gives the index of the first inactive sprite, and -1 when there is none or the array
			// is null.
			assertEquals(0, Sprite2D.findInactiveSprite(new Sprite2D[] {inactive, near}));
			assertEquals(-1, Sprite2D.findInactiveSprite(new Sprite2D[] {near, far}));
			assertEquals(-1, Sprite2D.findInactiveSprite(null));
		});
	}

	@Test
	public void cameraScrollsTheViewFollowsItsSpriteAndTouchStateFollowsTheFinger()
	{
		Camera camera = new Camera(100, 50, false);
		AbstractScene2DRenderer.setActiveCamera(camera);
		frame();
		// The view spans 320 x 470 from the camera's corner: x 100 to 420, y 50 to 520, depth -1
		// to 1.
		assertEquals(Arrays.asList("glOrthof[100.0, 420.0, 50.0, 520.0, -1.0, 1.0]"), drawn("glOrthof"));
		camera.setFixed(true);
		frame();
		assertEquals("a fixed camera keeps the projection", Arrays.asList(), drawn("glOrthof"));

		gl(() -> {
			Sprite2D hero = sprite(0, 0, 64, 64);
			camera.lockToSprite(hero);
			hero.setPosition(500, 300);
			// Locked, the camera centres on the sprite: x = 500 + 64 / 2 - 320 / 2 = 372 and y =
			// 300 + 32 - 470 / 2 = 97.
			assertEquals(500 + 32 - 160, camera.getX(), 0f);
			assertEquals(300 + 32 - 235, camera.getY(), 0f);
			AbstractScene2DRenderer.setActiveCamera(new Camera());
			hero.setX(0);
			assertEquals("only the active camera follows", 372, camera.getX(), 0f);
			AbstractScene2DRenderer.setActiveCamera(camera);
			camera.unlockSpriteY(hero);
			hero.setPosition(200, 0);
			assertEquals(200 + 32 - 160, camera.getX(), 0f);
			// After unlockSpriteY only x follows: 200 + 32 - 160 = 72, while y stays at 97.
			assertEquals(97, camera.getY(), 0f);
		});

		// These touches run on the test thread; the renderer keeps the last action and finger
		// position in static fields.
		touch(MotionEvent.ACTION_DOWN, 12, 34);
		assertEquals(12, AbstractScene2DRenderer.motionX, 0f);
		touch(MotionEvent.ACTION_MOVE, 56, 78);
		assertEquals(78, AbstractScene2DRenderer.motionY, 0f);
		touch(MotionEvent.ACTION_OUTSIDE, 1, 1);
		assertEquals(MotionEvent.ACTION_OUTSIDE, AbstractScene2DRenderer.action);
		assertEquals("other actions leave the finger where it was", 56, AbstractScene2DRenderer.motionX, 0f);
		touch(MotionEvent.ACTION_UP, 56, 78);
		assertEquals(-10000, AbstractScene2DRenderer.motionX, 0f);
		touch(MotionEvent.ACTION_DOWN, 12, 34);
		touch(MotionEvent.ACTION_CANCEL, 12, 34);
		assertEquals(-10000, AbstractScene2DRenderer.motionY, 0f);
	}

	@Test
	public void textIsBuiltFromTheFontsGlyphsAndMovesRecoloursAndResizesThem()
	{
		gl(() -> {
			// Glyph frames 64 x 128, x-height 50: size 25 gives glyphs 32 wide and 64 high, set
			// 64 * 19 / 128 = 9.5 below the baseline.
			Sprite2DFont arial = new Sprite2DFont(ctx, scene.gl, R.drawable.arial_white_64x128_94_16, 64, 128, 16);
			Sprite2DText text = new Sprite2DText(ctx, recorder, "Ab", arial, 10, 100, 1, 0, 0, 1, 25);
			assertEquals(2, text.glyphs.size());
			// Each glyph's frame in the sheet is its character code minus 32.
			assertEquals('A' - 32, text.glyphs.get(0).frame);
			assertEquals('b' - 32, text.glyphs.get(1).frame);
			// 'b' sits one 32 px glyph width right of x 10, and its bottom lands at 90, 9.5 below
			// the baseline of 100.
			assertEquals(42, text.glyphs.get(1).x);
			assertEquals(90, text.glyphs.get(1).y);
			assertEquals(64, text.glyphs.get(1).height);

			text.setText("Abc");
			assertEquals(3, text.glyphs.size());
			// The third glyph starts two widths on: 10 + 2 * 32 = 74.
			assertEquals(74, text.glyphs.get(2).x);
			text.setText("ab", new float[] {0.5f, 1});
			// The array scales each glyph's advance: the first moves the second by 32 * 0.5 = 16,
			// to 26.
			assertEquals(26, text.glyphs.get(1).x);

			text.setX(20);
			// Moving the text moves each glyph by the same amount: 26 + 10 = 36.
			assertEquals(36, text.glyphs.get(1).x);
			text.setY(200);
			assertEquals("the baseline moves to 200", 190, text.glyphs.get(1).y);
			text.setColor(0, 1, 0, 1);
			assertArrayEquals(new float[] {0, 1, 0, 1}, text.glyphs.get(1).getColor(), 0f);

			text.setSize(50);
			// Size 50 doubles the glyph to 64 x 128 and the first advance to 64 * 0.5 = 32 after x
			// 20.
			assertEquals(128, text.glyphs.get(1).height);
			assertEquals(64, text.glyphs.get(1).width);
			assertEquals(20 + 32, text.glyphs.get(1).x);
			assertEquals(190, text.glyphs.get(1).y);
			assertArrayEquals("rebuilt glyphs keep the new colour", new float[] {0, 1, 0, 1}, text.glyphs.get(1).getColor(), 0f);

			text.setLockPosition(true);
			text.setText("Ab");
			assertTrue("rebuilt glyphs stay locked to the camera", text.glyphs.get(1).getLockPosition());
		});
	}

	@Test
	public void coloursAddGroupsDrawInOrderAndInvisibleSpritesDrawNothing()
	{
		Color mixed = new Color().add(new Color(0.2f, 0, 0, 0), new Color(0, 0, 0, 0), new Color(0, 0, 0.1f, 0));
		assertArrayEquals("each channel is full when any colour has it", new float[] {1, 0, 1, 0}, mixed.getColorArray(), 0f);

		gl(() -> {
			Sprite2D red = sprite(0, 0, 8, 8), green = sprite(0, 0, 8, 8), blue = sprite(0, 0, 8, 8);
			red.setColor(1, 0, 0, 1);
			green.setColor(0, 1, 0, 1);
			blue.setColor(0, 0, 1, 1);
			Sprite2DComponent group = new Sprite2DComponent(red);
			// Removing green moves blue to index 1, and the group draws its members in that order.
			group.add(new Sprite2D[] {green, blue});
			group.remove(green);
			assertSame(blue, group.get(1));
			group.draw();
			assertEquals(Arrays.asList("glColor4f[1.0, 0.0, 0.0, 1.0]", "glColor4f[0.0, 0.0, 1.0, 1.0]"), drawn("glColor4f"));

			Sprite2DCollider collider = new Sprite2DCollider(ctx, recorder, 10, 10);
			Sprite2DBoundary boundary = new Sprite2DBoundary(ctx, recorder, 10, 10);
			Sprite2DTexture sheet = texture(R.drawable.redlight_64x64_2_2, 64, 64, 2);
			// Collider and boundary sprites draw nothing and ignore frame changes, keeping frame 0
			// and texture 0.
			for (Sprite2D invisible : new Sprite2D[] {collider, boundary}) {
				invisible.draw();
				invisible.setSprite2DFrame(sheet, 1, 0, 1, 0);
				assertEquals(0, invisible.frame);
				assertEquals(0, invisible.activeTexture);
			}
			// calls was emptied by drawn above and the sheet was loaded on scene.gl, so any call
			// here would come from the collider or the boundary.
			assertEquals("nothing is drawn", Arrays.asList(), calls);
		});
	}

	@Test
	public void thumbStickSteersItsSpriteAlongThePushPastTheDeadZone()
	{
		gl(() -> {
			// The stick sits in the middle of its base; pushed, it steers the sprite by its speed
			// along the push, once past the dead zone of 5 % of the base.
			Sprite2D base = sprite(50, 50, 100, 100);
			Sprite2DThumbStick stick = new Sprite2DThumbStick(ctx, recorder, 20, 20, null);
			stick.setBase(base);
			// A 20 px stick centred on a 100 px base at 50: 50 + 50 - 10 = 90, with a range of
			// half the base.
			assertEquals(90, stick.getX());
			assertEquals(50, stick.getRange(), 0f);
			Sprite2D ship = sprite(0, 0, 8, 8);
			ship.setVelX(6);
			ship.setVelY(9);
			stick.setActiveSprite(ship);

			// Screen y is 470 minus sprite y, so this presses the stick's centre (100, 100).
			touch(MotionEvent.ACTION_DOWN, 100, 470 - 100);
			assertTrue(stick.pressed());
			touch(MotionEvent.ACTION_MOVE, 130, 470 - 110);
			stick.updateMovement();
			stick.transferMovement();
			// The push (30, 10) is mostly sideways: x moves by the full 6, and y by 9 * 10 / 30 =
			// 3.
			assertEquals("x at full speed", 6, ship.getX());
			assertEquals("y at a third", 3, ship.getY());
			touch(MotionEvent.ACTION_MOVE, 100, 470 - 130);
			stick.updateMovement();
			stick.transferMovement(ship);
			assertEquals("straight up: no sideways step", 6, ship.getX());
			// The push (0, 30) adds the full 9 to y: 3 + 9 = 12.
			assertEquals("straight up: full speed", 12, ship.getY());
			touch(MotionEvent.ACTION_MOVE, 103, 470 - 100);
			stick.updateMovement();
			stick.transferMovement();
			// A push of 3 is under the dead zone of 5 % of the 100 px base, so nothing moves.
			assertEquals("inside the dead zone", 6, ship.getX());
			assertEquals(12, ship.getY());
		});
	}
}
