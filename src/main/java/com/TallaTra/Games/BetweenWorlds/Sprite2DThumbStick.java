/*
 * Turns touches into a direction for another sprite. The stick follows the finger, and its offset
 * from a rest origin centered on a base sprite becomes a direction vector that scales a target's
 * velocity. setBase must run first, since it sets that origin and the base that later calls read.
 * After that, updateMovement refreshes the vector from the shared touch coordinates,
 * transferMovement applies it, and reset returns the stick to rest.
 */
package com.TallaTra.Games.BetweenWorlds;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public class Sprite2DThumbStick extends Sprite2DController
{
	private int originX, originY;
	private Sprite2D activeSprite;
	private float range;
	float deadX = 0.05f;
	float deadY = 0.05f;
	private boolean lockToRing;
	private Sprite2D base;
	private float movementTrack[] = new float[2];
	
	float deltaX;
	float deltaY;

	Sprite2DThumbStick(Context ctx, GL10 gl, int width, int height, Sprite2DTexture texture)
	{
		super(ctx, gl, width, height, texture);
	}

	@Override
	public boolean pressed()
	{
		// Touch Y is flipped as SCREEN_H minus motionY to match sprite coordinates. The strict
		// comparisons treat the edges as outside.
		if(AbstractScene2DRenderer.motionX > this.getX() && AbstractScene2DRenderer.motionX < this.getX() + this.getWidth() &&
				AbstractScene2DRenderer.SCREEN_H - AbstractScene2DRenderer.motionY > this.getY() && (AbstractScene2DRenderer.SCREEN_H - AbstractScene2DRenderer.motionY) < (this.getY() + this.getHeight()))
			return true;
		else
			return false;
	}

	public void setBase(Sprite2D base)
	{
		this.base = base;
		// This is the top-left that centers the stick on the base. For a base at 100, 200 wide,
		// and a stick 60 wide, it gives 100 + 100 - 30 = 170.
		originX = (int) (base.getX() + base.getWidth() * .5f - this.getWidth() * .5f);
		originY = (int) (base.getY() + base.getHeight() * .5f - this.getHeight() * .5f); 
		range = (base.getWidth() / 2);
		
		this.setX(originX);
		this.setY(originY);
	}

	public void updateMovement()
	{
		touchX = AbstractScene2DRenderer.motionX;
		touchY = AbstractScene2DRenderer.SCREEN_H - AbstractScene2DRenderer.motionY;

		this.setX((int) (touchX - this.getWidth() * 0.5f));
		this.setY((int) (touchY - this.getHeight() * 0.5f));

		// The half-width terms cancel, leaving the stick's x minus originX.
		deltaX = ((this.getX() + this.getWidth() / 2) - (this.getOriginX() + this.getWidth() / 2));

		deltaY = ((this.getY() + this.getHeight() / 2) - (this.getOriginY() + this.getHeight() / 2));
		
		if(deltaX == 0)
			movementTrack[0] = 0;
		if(deltaY == 0)
			movementTrack[1] = 0;
		
		if(deltaX != 0 || deltaY != 0)
		{
			// Scales the larger axis to 1 and the other to the ratio of the two. A delta of (30,
			// -10) gives 1 and 10/30, and the sign step below turns this into (1, -0.33). When
			// both deltas are zero, the checks above leave (0, 0).
			if(Math.abs(deltaX) > Math.abs(deltaY))
			{
				movementTrack[0] = 1;
				movementTrack[1] = (Math.abs(deltaY) / Math.abs(deltaX));
			}
			else if(Math.abs(deltaX) <= Math.abs(deltaY))
			{
				movementTrack[0] = Math.abs(deltaX) / Math.abs(deltaY);
				movementTrack[1] = 1;
			}
		}
		
		if(deltaX < 0)
			movementTrack[0] = Math.abs(movementTrack[0]) * -1;
		if(deltaY < 0)
			movementTrack[1] = Math.abs(movementTrack[1]) * -1;
	}

	public void transferMovement()
	{
		if(activeSprite != null)
		{
			// This is the dead zone: an axis moves only when the offset exceeds deadX times the
			// base width. For a 200-wide base at 0.05, that is 10 pixels.
			if(base.getWidth() * deadX < Math.abs((this.getOriginX() + this.getWidth() / 2) - (this.getX() + this.getWidth() / 2)))
				activeSprite.setX((int) (activeSprite.getX() + activeSprite.getVelX() * movementTrack[0]));

			if(base.getHeight() * deadY < Math.abs((this.getOriginY() + this.getHeight() / 2) - (this.getY() + this.getHeight() / 2)))
				activeSprite.setY((int) (activeSprite.getY() + activeSprite.getVelY() * movementTrack[1]));
		}
	}

	/**
	 * Works like transferMovement() on a given sprite and ignores null.
	 */
	public void transferMovement(Sprite2D sprite)
	{
		if(sprite != null)
		{
			if(base.getWidth() * deadX < Math.abs((this.getOriginX() + this.getWidth() / 2) - (this.getX() + this.getWidth() / 2)))
				sprite.setX((int) (sprite.getX() + sprite.getVelX() * movementTrack[0]));

			if(base.getHeight() * deadY < Math.abs((this.getOriginY() + this.getHeight() / 2) - (this.getY() + this.getHeight() / 2)))
				sprite.setY((int) (sprite.getY() + sprite.getVelY() * movementTrack[1]));
		}
	}

	public void reset()
	{
		this.setX(originX);
		this.setY(originY);
	}

	public void lockToRing()
	{
		lockToRing = true;
	}

	public void unlockToRing()
	{
		lockToRing = false;
	}

	/**
	 * @return the activeSprite
	 */
	public Sprite2D getActiveSprite()
	{
		return activeSprite;
	}

	/**
	 * @return the originX
	 */
	public float getOriginX()
	{
		return originX;
	}

	/**
	 * @return the originY
	 */
	public float getOriginY()
	{
		return originY;
	}

	/**
	 * @return the range
	 */
	public float getRange()
	{
		return range;
	}

	/**
	 * @return the deadX
	 */
	public float getDeadX()
	{
		return deadX;
	}

	/**
	 * @return the deadY
	 */
	public float getDeadY()
	{
		return deadY;
	}

	/**
	 * @return the lockToRing
	 */
	public boolean isLockedToRing()
	{
		return lockToRing;
	}

	/**
	 * @param activeSprite the activeSprite to set
	 */
	public void setActiveSprite(Sprite2D activeSprite)
	{
		// The no-argument transferMovement moves this sprite, and does nothing while it is null.
		this.activeSprite = activeSprite;
	}

	/**
	 * @param originX the originX to set
	 */
	public void setOriginX(int originX)
	{
		// Changes only the rest position; the stick goes there on the next reset.
		this.originX = originX;
	}

	/**
	 * @param originY the originY to set
	 */
	public void setOriginY(int originY)
	{
		this.originY = originY;
	}

	/**
	 * @param range the range to set
	 */
	public void setRange(float range)
	{
		this.range = range;
	}

	/**
	 * @param deadX the deadX to set
	 */
	public void setDeadX(float deadX)
	{
		// This is a fraction of the base width, not a pixel count.
		this.deadX = deadX;
	}

	/**
	 * @param deadY the deadY to set
	 */
	public void setDeadY(float deadY)
	{
		this.deadY = deadY;
	}
}
