/*
 * Holds a scroll position and a fixed flag. While the flag is false, AbstractScene2DRenderer reads
 * getX and getY on each logic tick to shift its orthographic projection. The lock methods store
 * this camera in a sprite's notifyCameraX or notifyCameraY field, and the unlock methods set those
 * fields to null.
 */
package com.TallaTra.Games.BetweenWorlds;

public class Camera
{
	public float x;
	public float y;
	public boolean fixed;
	public Sprite2D lockToSprite;
	
	public Camera()
	{
		x = 0.0f;
		y = 0.0f;
		fixed = false;
	}
	
	public Camera(float X, float Y, boolean f)
	{
		x = X;
		y = Y;
		fixed = f;
	}
	
	public float getX()
	{
		return this.x;
	}
	
	public float getY()
	{
		return this.y;
	}
	
	public boolean isFixed()
	{
		return this.fixed;
	}
	
	public void setX(float X)
	{
		x = X;
	}
	
	public void setY(float Y)
	{
		y = Y;
	}
	
	public void setPosition(float X, float Y)
	{
		x = X;
		y = Y;
	}
	
	public void setFixed(boolean f)
	{
		fixed = f;
	}
	
	public void lockToSpriteX(Sprite2D s)
	{
		s.notifyCameraX = this;
	}
	
	public void lockToSpriteY(Sprite2D s)
	{
		s.notifyCameraY = this;
	}
	
	public void lockToSprite(Sprite2D s)
	{
		s.notifyCameraX = this;
		s.notifyCameraY = this;
	}
	
	public void unlockSpriteX(Sprite2D s)
	{
		s.notifyCameraX = null;
	}
	
	public void unlockSpriteY(Sprite2D s)
	{
		s.notifyCameraY = null;
	}
	
	public void unlockSprite(Sprite2D s)
	{
		s.notifyCameraX = null;
		s.notifyCameraY = null;
	}
	
	/**
	 * Only the position returns to the origin; the fixed flag and any sprite locks stay as they
	 * are.
	 */
	public void reset()
	{
		this.x = 0.0f;
		this.y = 0.0f;
	}
}
