package com.TallaTra.Games.BetweenWorlds;

import android.content.Context;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sprite with position, size, velocity, rotation pivot, scale and color, drawn as one textured
 * quad through GL10, with touch, box and circle collision tests.
 */
public class Sprite2D implements Cloneable 
{
	/* Basic Sprite Information */
	protected int ID;								//unique identity for our game
	
	/* Matrix Variables */
	protected int x, y; 									//position of the sprite
	protected int width, height;							//sprite dimensions
	
	protected int velX, velY;
	
	/* Rotation Variables */
	protected float rotation;								//rotation in degrees
	protected int pivot;									//point of rotation with respect to sprite
	
	/* Scale Variables */
	protected float scaleX, scaleY;							//change to sprite size
	
	/* Color variables */
	protected float[] color = new float[4];					//colors and opacity
	
	/* Coordinate Arrays */
	private int[] coords;									
	private short[] indices;
	
	/* Texture Coordinate Arrays */
	private int[] textureCoords;						
	
	/* Animation timing and touch point */ 
	protected long deltaTime;
	protected long prevTime;
	float touchX, touchY;
	
	/* Collision Detection Variables */
	protected boolean active;	
	protected int weight;
	
	protected float collisionOffsetX; 			//horizontal offset for centering collision region
	protected float collisionOffsetY; 			//vertical offset for centering collision region
	protected float collisionRadius;			//radius from center for distance based collision detection
 	
	protected double collDeltaX;
	protected double collDeltaY;
	protected double distance;
	
	protected float[] collisionVector = new float[2];
	
	protected int collidedWith;	
	
	/* Texture Coordinate Variables */
	protected int frame;
	int sWidth, sHeight;					//spritesheet dimensions
	int fWidth, fHeight;					//paddingless frame dimensions
	int columns;
	float left, top;
	float right, bottom;
	
	protected int activeTexture;
	protected boolean lockPosition;			  /* special property - set by setLockPosition method */
	protected Camera notifyCameraX;
	protected Camera notifyCameraY;
	
	
	/* Special variables */
	Context ctx;
	GL10 gl;
	
	public Sprite2D(Context ctx, GL10 gl, int width, int height, Sprite2DTexture texture)
	{
		/* Simple initialization of Sprite -- important for drawing math */
		this.ctx = ctx;
		this.gl = gl;
		
		x = 0;
		y = 0;
		
		this.width = width;
		this.height = height;
			
		velX = 0;
		velY = 0;
		
		rotation = 0;
		pivot = AbstractScene2DRenderer.PIVOT_CENTER_CENTER;
		
		scaleX = 1;
		scaleY = 1;
		
		color[0] = color[1] = color[2] = color[3] = 1.0f;
		
		active = true;
		
		collisionOffsetX = 0;
		collisionOffsetY = 0;
		
		collisionRadius = 0.0f;
		
		collisionVector[0] = 0;
		collisionVector[1] = 0;
		
		lockPosition = false;
		
		//important texture info - other info calculated in calcArrays
		frame = 0;
		prevTime = 0;
		activeTexture = texture != null ? texture.data[0] : 0;

		// Must run before the buffers are allocated, because their capacities come from the array
		// lengths calcArrays sets.
		calcArrays(texture);

		// Direct buffers in native byte order: 4 bytes per int, 2 per short. Capacities are fixed
		// here, and calcArrays always rebuilds arrays of the same lengths (12, 6, 8), so later
		// refills fit.
		vbb = ByteBuffer.allocateDirect(coords.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		vertexBuffer = vbb.asIntBuffer();
		
		ibb = ByteBuffer.allocateDirect(indices.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indexBuffer = ibb.asShortBuffer();
		
		tbb = ByteBuffer.allocateDirect(textureCoords.length * 4);
		tbb.order(ByteOrder.nativeOrder());
		textureBuffer = tbb.asIntBuffer();
		
		prepareBuffers(coords, indices, textureCoords);
	}
	
	public void calcArrays(Sprite2DTexture texture)
	{	  
		//intermediate steps for calculating sprite sheet coordinates
		sWidth = (texture == null) ? 64 : texture.data[1];
		sHeight = (texture == null) ? 64 : texture.data[2];
		fWidth = (texture == null) ? 64 : texture.data[3];
		fHeight = (texture == null) ? 64 : texture.data[4];
		columns = (texture == null) ? 1 : texture.data[5];
		
		//get frame position in spritesheet and divides it by spritesheet dimension
		left = (float)((frame % columns) * fWidth) / sWidth;
		top = (float)((frame / columns) * fHeight) / sHeight;
		right = (float)((frame % columns) * fWidth + fWidth) / sWidth;
		bottom = (float)((frame / columns) * fHeight + fHeight) / sHeight;
		
		//just be careful with spelling and look at indices. storing float bits in an int array
		float[] tempRect = {
			 width, 0, 0,
			 width, height, 0,
			 0, height, 0,
			 0, 0, 0	
		};
		
		// Float bits are stored in an int array so the buffer can be drawn as GL_FLOAT; a numeric
		// cast would hand GL wrong values. The quad uses width and height as they are now, so
		// later size changes show only after the next rebuild.
		coords = new int[tempRect.length];
				
		for (int i = 0; i < tempRect.length; i++) {
			coords[i] = Float.floatToIntBits(tempRect[i]);
		}
		
		// Two triangles covering the quad's corners 0-1-2 and 0-2-3.
		indices= new short[] {
			 0, 1, 2,
			 0, 2, 3
		};
		
		// Pairs with the vertex order: the corner at y = height gets the frame's top row, and the
		// corner at y = 0 gets its bottom row.
		float[] tempSpriteRect = {
			right, bottom,
			right, top,
			left,  top,
			left, bottom
		};
		
		textureCoords = new int[tempSpriteRect.length];
		
		for (int i = 0; i < tempSpriteRect.length; i++) {
			textureCoords[i] = Float.floatToIntBits(tempSpriteRect[i]);
		}
	}
	
	/**
	 * clear() resets position and limit, and position(0) makes GL read from the first element.
	 * Arrays longer than the buffers throw BufferOverflowException.
	 */
	public void prepareBuffers(int[] coords, short[] indices, int[] textureCoords)
	{
		//just make sure buffers are cleared and fill it up. be careful with spelling here.
		vertexBuffer.clear();		
		vertexBuffer.put(coords);
		vertexBuffer.position(0);	
		
		indexBuffer.clear();
		indexBuffer.put(indices);
		indexBuffer.position(0);
		
		textureBuffer.clear();
		textureBuffer.put(textureCoords);
		textureBuffer.position(0);
	}
		
	 public void draw()
	 {
		 //basic drawing stuff -- enables textures //vertices and textures and colors
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		//texture wrapping mode: repeat in both directions
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		
		//draws the texture
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, activeTexture);
		
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		
		//draws the colors
		gl.glColor4f(color[0], color[1], color[2], color[3]);
				
		/** Pushes current matrix to draw sprite in new position */
		gl.glPushMatrix();
		
		/* Locked sprites are offset by the active camera position */
		if(AbstractScene2DRenderer.activeCamera != null && lockPosition) {
			// A locked sprite adds the active camera position so it keeps its place relative to
			// the camera.
			gl.glTranslatef(x + AbstractScene2DRenderer.activeCamera.x, y + AbstractScene2DRenderer.activeCamera.y, 0);
		}
		else { gl.glTranslatef(x, y, 0); };
		
		/** scales the Object --- 0 for z coordinate */
		gl.glScalef(scaleX, scaleY, 0);	
		
		/** Resets rotation and translates based on PIVOTS of rotation */
		if(pivot == AbstractScene2DRenderer.PIVOT_CENTER_CENTER){
			/* Centered rotation */
			gl.glTranslatef(width/2, height/2, 0);
			gl.glRotatef(rotation, 0, 0, 1);
			gl.glTranslatef(-(width/2), -(height/2), 0);
		}
		else {
			switch(pivot) {
				/* Pivot at (width/2, 0) */
				case AbstractScene2DRenderer.PIVOT_CENTER_BOTTOM:
					gl.glTranslatef(width/2, 0, 0);
					gl.glRotatef(rotation, 0, 0, 1);
					gl.glTranslatef(-(width/2), 0, 0);
					break;
				/* Pivot at (width, 0) */
				case AbstractScene2DRenderer.PIVOT_RIGHT_BOTTOM:
					gl.glTranslatef(width, 0, 0);
					gl.glRotatef(rotation, 0, 0, 1);
					gl.glTranslatef(-width, 0, 0);
					break;
				/* Pivot at (0, height/2) */
				case AbstractScene2DRenderer.PIVOT_LEFT_CENTER:
					gl.glTranslatef(0, height/2, 0);
					gl.glRotatef(rotation, 0, 0, 1);
					gl.glTranslatef(0, -(height/2), 0);
					break;
				/* Pivot at (width, height/2) */
				case AbstractScene2DRenderer.PIVOT_RIGHT_CENTER:
					gl.glTranslatef(width, height/2, 0);
					gl.glRotatef(rotation, 0, 0, 1);
					gl.glTranslatef(-width, -(height/2), 0);
					break;
				/* Pivot at (0, height) */
				case AbstractScene2DRenderer.PIVOT_LEFT_TOP:
					gl.glTranslatef(0, height, 0);
					gl.glRotatef(rotation, 0, 0, 1);
					gl.glTranslatef(0, -height, 0);
					break;
				/* Pivot at (width/2, height) */
				case AbstractScene2DRenderer.PIVOT_CENTER_TOP:
					gl.glTranslatef(width/2, height, 0);
					gl.glRotatef(rotation, 0, 0, 1);
					gl.glTranslatef(-(width/2), -height, 0);
					break;
				/* Pivot at (width, height) */
				case AbstractScene2DRenderer.PIVOT_RIGHT_TOP:
					gl.glTranslatef(width, height, 0);
					gl.glRotatef(rotation, 0, 0, 1);
					gl.glTranslatef(-width, -height, 0);
					break;
				/* Default - no translation */
				default:
					gl.glRotatef(rotation, 0, 0, 1);
					break;
			}
		}
		
		/** draws the elements -- (type of shape, num of points, unsigned short, index buffer) */
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);
	
		/** pops old matrix -- leaves alone */
		gl.glPopMatrix();
	 }
	 
	 /* Use to return if sprite was pressed */
	 public boolean pressed()
	 {
		 // Touch y is flipped (SCREEN_H - motionY) into the sprite's upward y axis. Edges are
		 // excluded, and scale, rotation and camera offset are ignored.
		 touchX = AbstractScene2DRenderer.motionX;
		 touchY = (AbstractScene2DRenderer.SCREEN_H - AbstractScene2DRenderer.motionY);
		 
		 return ((touchX > x && touchX < x+width) && (touchY > y && touchY < y+height));
	 }		

	 /**
	  * range widens the hit box on every side. A negative range shrinks it.
	  */
	 public boolean pressed(int range)
	 {
		 touchX = AbstractScene2DRenderer.motionX;
		 touchY = (AbstractScene2DRenderer.SCREEN_H - AbstractScene2DRenderer.motionY);
		 
		 return ((touchX > x - range && touchX < x + width + range) && (touchY > y - range && touchY < y + height + range));
	 }
	 
	 /* Returns 4 = right, 2 = left, 1 = top, 3 = bottom, 0 = no collision */
	 public int detectBoxCollision(Sprite2D sprite2)
	 {

		/* Check Sides */

		// Collision on right side
		if ( (y <= (sprite2.y + sprite2.height)) && ((y + height) >= sprite2.y) &&
			 (((x + width) < (sprite2.x + Math.abs(velX * 3))) && ((x + width) > sprite2.x))) {
			// Side checks allow only a band of |velX*3| past the other sprite's edge. For example,
			// velX 2 gives 6 px, and velX 0 makes both side checks impossible. Checks run right,
			// left, top, bottom, and the first match wins.
			return 4;
		}
		// Collision on left side
		else if ( (y <= (sprite2.y + sprite2.height)) && ((y + height) >= sprite2.y) &&
				  ((x > ((sprite2.x + sprite2.width) - Math.abs(velX * 3))) && (x < (sprite2.x + sprite2.width))) ) {
			return 2;
		}
		// Collision on top side
		else if ( (x <= ((sprite2.x + sprite2.width) - (width*0.2f))) && (x >= (sprite2.x - (width*0.8f))) &&
				  ((y < (sprite2.y + sprite2.height)) && ((y + height) > (sprite2.y + sprite2.height))) )  {
			// Top and bottom need at least a fifth of this sprite's width over sprite2
			// horizontally, and this sprite must straddle sprite2's top or bottom edge.
			return 1;
		}
		// Collision on bottom side
		else if ( (x <= ((sprite2.x + sprite2.width) - (width*0.2f))) && (x >= (sprite2.x - (width*0.8f))) &&
		 	      (((y + height) > sprite2.y) && (y < sprite2.y)) ) {
			return 3;
		}
		
		return 0;
	 }
	 
	 public int detectBoxCollision(Sprite2D[] sprite2)
	 {
		 for(int i = 0; i < sprite2.length; i++) {
			 // Returns the first non-zero result. Inactive entries are tested too, and null
			 // entries throw.
			 if(detectBoxCollision(sprite2[i]) != 0) {
				 return detectBoxCollision(sprite2[i]);
			 }
		 }
		 
		 return 0; // no collision
	 }
	 
	 public boolean detectDistanceCollision(Sprite2D sprite2)
	 {	 
	 	/* Centers of the circles must be identical to the 
	 	 * centers of the the sprites in the box of the sprite
		 */
		 collDeltaX = (double)(x + collisionOffsetX) - (sprite2.x + sprite2.collisionOffsetX);
		 collDeltaY = (double)(y + collisionOffsetY) - (sprite2.y + sprite2.collisionOffsetY);
		 distance = Math.sqrt(collDeltaX * collDeltaX + collDeltaY * collDeltaY);
		 
		 return (distance < (collisionRadius + sprite2.collisionRadius));
		 
	 }
	 
	 public boolean detectDistanceCollisionForResult(Sprite2D sprite2)
	 {	 
	 	/* Centers of the circles must be identical to the 
	 	 * centers of the the sprites in the box of the sprite
		 */
		 collDeltaX = (double)(x + collisionOffsetX) - (sprite2.x + sprite2.collisionOffsetX);
		 collDeltaY = (double)(y + collisionOffsetY) - (sprite2.y + sprite2.collisionOffsetY);
		 distance = Math.sqrt(collDeltaX * collDeltaX + collDeltaY * collDeltaY);
		 
	 	 if(distance < (collisionRadius + sprite2.collisionRadius))
	 	 {
	 		 /* Set up vector for opposite of push by finding cosine theta   */
	 		 double Ax = Math.abs(collDeltaX), Ay = Math.abs(collDeltaY), Az = 0.0;
	 		 double Bx = 1, By = 0, Bz = 0;
	 		 double C  = (Ax*Bx+Ay*By+Az*Bz);
	 		 double D  = Math.sqrt(Ax*Ax+Ay*Ay+Az*Az);
	 		 double E  = Math.sqrt(Bx*Bx+By*By+Bz*Bz);
	 		 
	 		 // theAngle is measured from the x axis to |delta|, in 0..pi/2. If both centres
	 		 // coincide, D is 0 and theAngle, and with it collisionVector, becomes NaN.
	 		 float theAngle = (float)Math.acos(C/(D*E));
	 		 
	 		 /* Need to add on velX to stop if NOT moving */
	 		 if(collDeltaX >= 0) { 
	 			// This puts the point at sprite2's position plus the summed radii along the delta
	 			// direction, plus velocity. Example: radii 10+10 and delta (6,-8) give cos 0.6 and
	 			// sin 0.8, so x = sprite2.x + 12 + velX and y = sprite2.y - 16 + velY. Offsets are
	 			// not added here.
	 			collisionVector[0] = sprite2.x + (float)(Math.cos(theAngle) * (collisionRadius + sprite2.collisionRadius) + velX);
	 		 }
	 		 else {
	 			collisionVector[0] = sprite2.x - (float)(Math.cos(theAngle) * (collisionRadius + sprite2.collisionRadius) - velX);
	 		 }
	 		 
	 		 if(collDeltaY >= 0) {
	 			collisionVector[1] = sprite2.y + (float)(Math.sin(theAngle) * (collisionRadius + sprite2.collisionRadius) + velY);
	 		 }
	 		 else {
	 			collisionVector[1] = sprite2.y - (float)(Math.sin(theAngle) * (collisionRadius + sprite2.collisionRadius) - velY);
	 		 }
	 			 
	 		 return true;
	 	 }
	 	 else
	 	 {	
	 		 return false;
	 	 }
	 }
	 
	 public boolean detectDistanceCollision(Sprite2D[] sprite2)
	 {	
		 for(int i = 0; i < sprite2.length; i++) {
			 // Inactive sprites are skipped. collidedWith is left unchanged when nothing hits.
			 if(sprite2[i].active == true) {
			 	/* Centers of the circles must be identical to the 
			 	 * centers of the the sprites in the box of the sprite
				 */
				 collDeltaX = (double)(x + collisionOffsetX) - (sprite2[i].x + sprite2[i].collisionOffsetX);
				 collDeltaY = (double)(y + collisionOffsetY) - (sprite2[i].y + sprite2[i].collisionOffsetY);
				 distance = Math.sqrt(collDeltaX * collDeltaX + collDeltaY * collDeltaY);
				 
			 	if(distance < (collisionRadius + sprite2[i].collisionRadius))
			 	{
			 		collidedWith = i;
			 		return true;
			 	}
			 }
		 }
		 
		 return false;		
	 }
	 
	 public boolean detectDistanceCollisionForResult(Sprite2D[] sprite2)
	 {	
		 // Unlike the boolean array test, this one does not skip inactive sprites.
		 for(int i = 0; i < sprite2.length; i++) {
		 	/* Centers of the circles must be identical to the 
		 	 * centers of the the sprites in the box of the sprite
			 */
			 collDeltaX = (double)(x + collisionOffsetX) - (sprite2[i].x + sprite2[i].collisionOffsetX);
			 collDeltaY = (double)(y + collisionOffsetY) - (sprite2[i].y + sprite2[i].collisionOffsetY);
			 distance = Math.sqrt(collDeltaX * collDeltaX + collDeltaY * collDeltaY);
			 
		 	if(distance < (collisionRadius + sprite2[i].collisionRadius))
		 	{
		 		 /* Set up vector for opposite of push by finding cosine theta   */
		 		 double Ax = Math.abs(collDeltaX), Ay = Math.abs(collDeltaY), Az = 0.0;
		 		 double Bx = 1, By = 0, Bz = 0;
		 		 double C  = (Ax*Bx+Ay*By+Az*Bz);
		 		 double D  = Math.sqrt(Ax*Ax+Ay*Ay+Az*Az);
		 		 double E  = Math.sqrt(Bx*Bx+By*By+Bz*Bz);
		 		 
		 		 float theAngle = (float)Math.acos(C/(D*E));
		 		 
		 		 /* Need to add on velX to stop if NOT moving */
		 		 if(collDeltaX >= 0) { 
		 		 	collisionVector[0] = sprite2[i].x + (float)(Math.cos(theAngle) * (collisionRadius + sprite2[i].collisionRadius) + velX);
		 		 }
		 		 else {
		 			collisionVector[0] = sprite2[i].x - (float)(Math.cos(theAngle) * (collisionRadius + sprite2[i].collisionRadius) - velX);
		 		 }
		 		 
		 		 if(collDeltaY >= 0) {
		 			collisionVector[1] = sprite2[i].y + (float)(Math.sin(theAngle) * (collisionRadius + sprite2[i].collisionRadius) + velY);
		 		 }
		 		 else {
		 			collisionVector[1] = sprite2[i].y - (float)(Math.sin(theAngle) * (collisionRadius + sprite2[i].collisionRadius) - velY);
		 		 }
		 		
		 		collidedWith = i;
		 		
		 		return true;
		 	}
		 }
		 
		 return false;		
	 }
	 
	 public void setSprite2DFrame(Sprite2DTexture texture, int incrementFrame, int startFrame, int endFrame, int delay) 
	 {
		 /* Set active texture for sprite rendering */
		 activeTexture = texture.data[0];

		 /* Update Game Delta */
		 deltaTime = SystemClock.uptimeMillis() - prevTime;
		 
		 // The frame advances at most once per delay ms. prevTime starts at 0, so the first call
		 // compares against uptime since boot. activeTexture is set even when the frame does not
		 // advance, and texture must not be null.
		 if(deltaTime > delay) { 
			 prevTime = SystemClock.uptimeMillis(); 
		 } else { return; }

		 /* Increment frame animation based on unified texture coordinates */
		 frame += incrementFrame;
		 // A wrap does not carry the remainder: with increment 2, frame endFrame-1 goes straight
		 // to startFrame.
		 if(frame > endFrame) frame = startFrame;
		 if(frame < startFrame) frame = endFrame;
		 
		 // Rebuilding also refreshes the quad from the current width and height.
		 calcArrays(texture);
		 prepareBuffers(coords, indices, textureCoords);
	 }

	 /* Static Sprite2D Methods */
	/* ---------------------------------------------------------------------- */	

	 public static int findInactiveSprite(Sprite2D[] list)
	 {
		 // Returns -1 for a null list or when every entry is active. Null entries throw.
		 if(list != null) {
			 for(int i = 0; i < list.length; i++) {
				 if(list[i].active == false) { return i; }
			 }
		 }
		 
		 return -1; //no inactive sprite found
	 }
	 
	private ShortBuffer indexBuffer; // Buffer for indices in the sprite
	private IntBuffer textureBuffer;  // Buffer for texture coordinates
	private IntBuffer vertexBuffer;   // and vertex coordinates for sprites
	
	ByteBuffer vbb; //vertex buffer
	ByteBuffer tbb; //texture buffer
	ByteBuffer ibb; //index buffer
	
	/* Get & Set Methods */
	/* ---------------------------------------------------------------------- */	
	public int getID() { return ID; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	/**
	 * The int weight is returned widened to float.
	 */
	public float getWeight() { return weight; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getVelX() { return velX; }
	public int getVelY() { return velY; }
	public float getRotation() { return rotation; }
	public float getScaleX() { return scaleX; }
	public float getScaleY() { return scaleY; }
	/**
	 * The live array is returned, so writes to it recolor the sprite.
	 */
	public float[] getColor() { return color; }
	public float getCollisionRadius() { return collisionRadius; }
	public float getCollisionOffsetX() { return collisionOffsetX; }
	public float getCollisionOffsetY() { return collisionOffsetY; }
	public boolean getLockPosition() { return lockPosition; }
	public int getFrame() { return frame; }
	
	public void setID(int ID) {
		this.ID = ID;
	}
	/**
	 * Collision, touch and pivot math see the new size at once. The drawn quad changes only after
	 * calcArrays and prepareBuffers.
	 */
	public void setWidth(int width) {
		this.width = width;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	public void setX(int x) {
		this.x = x;
		
		/* Special update for camera movement */
		if(notifyCameraX != null && AbstractScene2DRenderer.activeCamera == notifyCameraX) {
			// Centres the camera on the sprite. Example: x 500, width 64 and SCREEN_W 800 give
			// camera x 132.
			notifyCameraX.setX((this.x  + this.width/2) - (AbstractScene2DRenderer.SCREEN_W/2)); 
		}
	}
	public void setY(int y) {
		this.y = y;
		
		/* Special update for camera movement */
		if(notifyCameraY != null && AbstractScene2DRenderer.activeCamera == notifyCameraY) {
			notifyCameraY.setY((this.y  + this.height/2) - (AbstractScene2DRenderer.SCREEN_H/2)); 
		}
	}
	public void setPosition(int x, int y){
		// Goes through setX and setY so camera follow still applies.
		this.setX(x);
		this.setY(y);
	}	
	public void setVelX(int velX) {
		this.velX = velX;
	}
	public void setVelY(int velY) {
		this.velY = velY;
	}
	public void setRotation(float rotation, int pivot) {
		this.rotation = rotation;
		// Pivot codes 0-8. Any other value rotates about the origin, like 0.
		this.pivot = pivot;
	}
	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}
	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}
	public void setScale(float scaleX, float scaleY){
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}
	public void setColor(float red, float green, float blue, float alpha) {
		this.color[0] = red;
		this.color[1] = green;
		this.color[2] = blue;
		this.color[3] = alpha;
	}
	public void setColor(float[] color) {
		// The array is kept by reference, not copied. draw reads four entries from it.
		this.color = color;
	}
	/* Set the collision detection circle update */
	public void setCollisionRadius(float radius) {	
		this.collisionRadius = radius;
	}	
	/* Set the collision detection cartisian update */
	public void setCollisionOffsetX(float offset) {	
		this.collisionOffsetX = offset;
	}
	public void setCollisionOffsetY(float offset) {	
		this.collisionOffsetY = offset;
	}
	public void setCollisionOffset(float offsetX, float offsetY) {	
		this.collisionOffsetX = offsetX;
		this.collisionOffsetY = offsetY;
	}
	public void setLockPosition(boolean property) {
		this.lockPosition = property;
	}
	public void setFrame(int frame){
		this.frame = frame;
	}
	
	@Override public Object clone() {
	    Object o = this;
	    try {
	      // This is a shallow copy: color, collisionVector and the GL buffers are shared with the
	      // clone. Since the class is Cloneable, the catch never runs.
	      o = super.clone();
	    } catch (CloneNotSupportedException e) {
	      System.out.println("Cloning not allowed.");
	    }
	    return o;
	  }
	
	 /* Debug Methods */
	 /* ----------------------------------------------------------------------- */ 	  
	 @Override
	 public String toString()
	 {
		  StringBuffer string = new StringBuffer();
		  
		  string.append("X: " + x + "\n");
		  string.append("Y: " + y + "\n");
		  string.append("Width: " + width + "\n");
		  string.append("Height: " + height + "\n");
		  string.append("Frame: " + frame + "\n");
		  
		  return string.toString();
	 }
}
