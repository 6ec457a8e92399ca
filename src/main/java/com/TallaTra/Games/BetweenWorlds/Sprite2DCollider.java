package com.TallaTra.Games.BetweenWorlds;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
 * Invisible proxy sprite, used only for its rectangle and collision fields.
 */
public class Sprite2DCollider extends Sprite2D
{
	 /* 
	  * Use part of the sprite class so that it can be 
	  * translated with matrix move.
	  */
	Sprite2DCollider(Context ctx, GL10 gl, int width, int height)
	{
		// There is no texture, so frame updates are overridden as no-ops below.
		super(ctx, gl, width, height, null);
	}
	
	/*
	 * Collision proxy sprite doesn't need to draw anything.
	 * It's only a proxy for the true rectangle positions
	 */
	@Override
	public void draw() {
		/* EMPTY FUNCTION */
	}
	
	/* Do not move texture coordinates - no textures for collider class */
	@Override
	public void setSprite2DFrame(Sprite2DTexture texture, int incrementFrame, int startFrame, int endFrame, int delay)
	{
		/* EMPTY FUNCTION */
	}

}
