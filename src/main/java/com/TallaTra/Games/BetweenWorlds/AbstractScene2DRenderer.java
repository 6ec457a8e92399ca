package com.TallaTra.Games.BetweenWorlds;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Base renderer for 2D scenes. Subclasses supply initScene, updateLogic and draw. Screen, level,
 * input and camera state is static, so activities and sprites reach it without a renderer
 * reference.
 */
public abstract class AbstractScene2DRenderer implements GLSurfaceView.Renderer
{
	public Context ctx;
	
	/**
	 * Milliseconds per logic step, not frames per second: 33 ms gives about 30 updates a second.
	 */
	public final int FRAME_RATE = 33;				// 30fps
	public static int SCREEN_W;
	public static int SCREEN_H;
	public static int LEVEL_WIDTH;					// Set This Variable for Level
	public static int LEVEL_HEIGHT;					// Set This Variable for Level
	
	public static float accelX, accelY, accelZ;		// The Vector from the accelerometer
	public static float gyroX, gyroY, gyroZ;		// The Vector from the gryoscope
	/**
	 * After an up or cancel event both hold -10000, a position far off any screen, meaning no
	 * finger is down.
	 */
	public static float motionX, motionY;			// The active finger that's touching the screen
	public static int action;

	// Alignment Modes
	public static final int PIVOT_LEFT_BOTTOM	=	0;
	public static final int PIVOT_CENTER_BOTTOM	=	1;
	public static final int PIVOT_RIGHT_BOTTOM	=	2;
	public static final int PIVOT_LEFT_CENTER	=	3;
	public static final int PIVOT_CENTER_CENTER	=	4;
	public static final int PIVOT_RIGHT_CENTER	=	5;
	public static final int PIVOT_LEFT_TOP		=	6;
	public static final int PIVOT_CENTER_TOP	=	7;
	public static final int PIVOT_RIGHT_TOP		=	8;
	
	// Pixel/Texture Collision
	public static final int COLLISION_TOP		=	1;
	public static final int COLLISION_RIGHT		=	2;
	public static final int COLLISION_BOTTOM	=	3;
	public static final int COLLISION_LEFT		=	4;
	
	public static final double PI = 3.14159265;		// PI
	long deltaTime;
	long prevTime;
	
	/**
	 * Read when the surface is created and again every frame, so setBackgroundColor takes effect
	 * while running.
	 */
	public static float	background[] = {0,0,0,1};	// Set Background Color
	
	public static int GRAVITY = 0;					// Set Global Gravity to ZERO
	
	public static Camera activeCamera;
	
	public static final int STATE_GAME_READY 	= 0;
	public static final int STATE_GAME_RUNNING 	= 1;
	public static final int STATE_GAME_PAUSED 	= 2;
	public static final int STATE_GAME_WAITING 	= 3;
	public static final int STATE_GAME_ENDING 	= 4;		// Last Step before Game Over
	public static final int STATE_GAME_OVER 	= 5;
	public static int GAME_STATE;

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
	  gl.glDisable(GL10.GL_DITHER);					//turn off dithering
	  gl.glDisable(GL10.GL_DEPTH_TEST);				//turns off the z-axis depth checking if called
	  gl.glDisable(GL10.GL_LIGHTING);				//turns off lighting if called

	  //set the clear color to the background color
	  gl.glClearColor(background[0],background[1],background[2],background[3]);
	  
	  // Init Scene/Init Textures
	  this.initScene(gl);
	  
	  prevTime = SystemClock.uptimeMillis();		// Get Time Now
	}

    @Override 
    public void onSurfaceChanged(GL10 gl, int width, int height) 
    {
      gl.glViewport(0, 0, width, height);
      gl.glMatrixMode(GL10.GL_PROJECTION);
      gl.glLoadIdentity();
      // Origin is at the bottom left with one unit per pixel. A fixed camera keeps this
      // projection.
      gl.glOrthof(0, width, 0, height, -1.0f, 1.0f);	//set orthogonal projection
    }
    
    /**
     * Only down, move, up and cancel change the stored position. Any other action still overwrites
     * action.
     */
    public static void onTouch(MotionEvent event)
    {
    	action = event.getAction();
    	
    	switch (action)
    	{
    	case MotionEvent.ACTION_MOVE:
    		AbstractScene2DRenderer.motionX = event.getX(); // Obtain Finger X
        	AbstractScene2DRenderer.motionY = event.getY(); // Obtain Finger Y
    		break;
    	case MotionEvent.ACTION_DOWN:
    		AbstractScene2DRenderer.motionX = event.getX(); // Obtain Finger X
        	AbstractScene2DRenderer.motionY = event.getY(); // Obtain Finger Y
    		break;
    	case MotionEvent.ACTION_UP:
    		AbstractScene2DRenderer.motionX = -10000;		// Reset Finger X
    		AbstractScene2DRenderer.motionY = -10000;		// Reset Finger Y
    		break;
    	case MotionEvent.ACTION_CANCEL:
    		AbstractScene2DRenderer.motionX = -10000;		// Reset Finger X
    		AbstractScene2DRenderer.motionY = -10000;		// Reset Finger Y
    		break;
    	}
    }

    @Override 
    public void onDrawFrame(GL10 gl) 
    {	
    	// OpenGL Stuff
    	gl.glDisable(GL10.GL_DITHER);
    	gl.glEnable(GL10.GL_BLEND); 
    	gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
    	// The colour set here is used by the next glClear, so a background change shows one frame
    	// later.
    	gl.glClearColor(background[0],background[1],background[2],background[3]);
    	
    	gl.glMatrixMode(GL10.GL_MODELVIEW);
    	gl.glLoadIdentity();
    	// Enable States
    	gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
    	gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    	
    	
    	// Measured from the last logic step, not from the last drawn frame.
    	deltaTime = SystemClock.uptimeMillis() - prevTime;			// Get the Time and Delta
    	
    	// Logic runs only once more than 33 ms have passed, while draw runs every frame. prevTime
    	// is reset to now, so time past 33 ms is dropped: a 50 ms gap gives one step.
    	if(deltaTime > FRAME_RATE)									// Limit Gameplay Updates to Frame Rate
    	{
    		prevTime = SystemClock.uptimeMillis();					// Get Time and Save Variable
    		this.updateLogic(gl);									// Update Sprites and Logic
    		if(activeCamera != null)
    		{
    			// A null or fixed camera leaves the projection as it was.
    			if(!activeCamera.isFixed())							// Update Camera if its set to Moving
    			{
    				updateCamera(gl);
    			}
    		}
    	}
    	
    	// Draw/Render the Sprites
    	this.draw(gl);
    	
    	// Disable States
    	gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
      	gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
      	// Set after drawing, so it governs the next frame's draw calls.
      	gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }
    
    // This is a Method that Should be Used for Updating Position and Animations of Sprites
    abstract public void updateLogic(GL10 gl);
    // This is a Method that Should be Used as a Replacement for onSurfaceCreated
    abstract public void initScene(GL10 gl);
    // This is a Method that Should be Used for Rendering
    abstract public void draw(GL10 gl);
    
    // Scroll/Move Textures by Moving the Camera [x,y] Position
    public void updateCamera(GL10 gl)
    {
    	// Scrolls by moving the view, not the sprites. The window starts at the camera position
    	// and spans the screen size: camera (100, 0) on 800x480 shows x 100..900.
    	gl.glMatrixMode(GL10.GL_PROJECTION);
 	  	gl.glLoadIdentity();
 	  	gl.glOrthof(	activeCamera.getX(),
 	  					(activeCamera.getX()+SCREEN_W),
 	  					activeCamera.getY(),
 	  					(activeCamera.getY()+SCREEN_H),
 				  		-1.0f,
 				  		1.0f);
      	// Leaves MODELVIEW current, so draw() changes sprite transforms and not the projection.
      	gl.glMatrixMode(GL10.GL_MODELVIEW);
      	gl.glLoadIdentity();
    }
    
    static public void setActiveCamera(Camera c)
    {
    	activeCamera = c;
    }
    
    static public void setBackgroundColor(float r, float g, float b, float a)
    {
    	background[0] = r;
    	background[1] = g;
    	background[2] = b;
    	background[3] = a;
    }
    
    static public void setLevelWidth(int width)
    {
    	LEVEL_WIDTH = width;
    }
    
    static public void setLevelHeight(int height)
    {
    	LEVEL_HEIGHT = height;
    }
    
    static public void setLevelSize(int width, int height)
    {
    	LEVEL_WIDTH = width;
    	LEVEL_HEIGHT = height;
    }
    
    // Set the Game Gravity
    static public void setGravity(int g)
    {
    	GRAVITY = g;
    }
    
}
