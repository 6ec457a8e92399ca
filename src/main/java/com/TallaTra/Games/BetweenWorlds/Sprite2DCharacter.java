/*
 * Abstract base for game characters: it adds a living flag, health starting at 100 and a name on
 * top of Sprite2D, reuses the parent's constructor and drawing, and makes each subclass supply
 * move().
 */
package com.TallaTra.Games.BetweenWorlds;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public abstract class Sprite2DCharacter extends Sprite2D
{
	/* Character Variables */
	protected boolean alive = true;
	protected int health = 100;
	
	/* Name for the character */
	protected String name;
		
	public Sprite2DCharacter(Context ctx, GL10 gl, int width, int height, Sprite2DTexture texture)
	{
		super(ctx, gl, width, height, texture);
	}
	
	/**
	 * Each subclass defines its own movement; nothing in this class calls it, so the caller
	 * decides when it runs.
	 */
	public abstract void move(); /* force move method for player and monsters */
    
	@Override
	 public void draw()
	 {
		 super.draw();
	 }

	/*****************************************************************/
	/*                          GET METHODS                          */
	/*****************************************************************/
	public String getName() {
		return name;
	}

	public boolean getAlive() {
		return alive;
	}

	/**
	 * Health is stored as an int but returned widened to float, so 100 comes back as 100.0.
	 */
	public float getHealth() {
		return health;
	}

	/*****************************************************************/
	/*                          SET METHODS                          */
	/*****************************************************************/	
	public void setName(String name) {
		this.name = name;
	}

	public void setAlive(boolean alive) {
		this.alive = alive;
	}

	public void setHealth(int health) {
		this.health = health;
	}
}
