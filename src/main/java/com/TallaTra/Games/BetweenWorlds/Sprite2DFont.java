/*
 * Holds a font atlas texture and a prebuilt white glyph sprite for each of 94 characters, along
 * with vertical metrics in pixels and as fractions of the frame height. The constructor loads the
 * texture through the superclass, derives the ratios, then fills the glyph array, which
 * Sprite2DText indexes by character code minus 32.
 */
package com.TallaTra.Games.BetweenWorlds;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
 * A texture that holds the glyph sprites of a font.
 */
public class Sprite2DFont extends Sprite2DTexture
{
	/**
	 * Frame width over frame height: frames of 32 by 40 give 0.8, and glyph widths elsewhere are a
	 * height times this.
	 */
	protected float ratio;

	protected int xHeight;
	protected int capHeight;
	protected int descender;
	protected int ascender;

	protected float xHeightRatio;
	protected float capHeightRatio;
	protected float descenderRatio;
	protected float ascenderRatio;

	public static final int STANDARD_XHEIGHT = 50;
	public static final int STANDARD_CAPHEIGHT = 63;
	public static final int STANDARD_DESCENDER = 19;
	public static final int STANDARD_ASCENDER = 13;

	protected Sprite2D sprite;

	public Sprite2D glyphs[];

	/** Default Character Set Information
	 * ASCII Character 32 starts glyphs at index 0
	 * Default Size: 40 * ratio
	 * x-height: 50
	 * capital height: 63
	 * descender: 19
	 * Ascender: 13
	 */
	Sprite2DFont(final Context ctx, final GL10 gl, final int resource, final int width, final int height, final int frameCount)
	{
		super(ctx, gl, resource, width, height, frameCount);
		this.ratio = ((float) width) / ((float) height);

		this.xHeight = STANDARD_XHEIGHT;
		this.capHeight = STANDARD_CAPHEIGHT;
		this.descender = STANDARD_DESCENDER;
		this.ascender = STANDARD_ASCENDER;

		// The casts matter: with a frame height of 80, int division of 50 by 80 would give 0
		// instead of 0.625.
		this.xHeightRatio = ((float)this.xHeight) / ((float)height);
		this.capHeightRatio = ((float)this.capHeight) / ((float)height);
		this.descenderRatio = ((float)this.descender) / ((float)height);
		this.ascenderRatio = ((float)this.ascender) / ((float)height);

		this.glyphs = new Sprite2D[94];
		this.createFontSprites();
	}

	public void createFontSprites()
	{
		// Keeps the frame proportions at a 40-pixel height, so a ratio of 0.8 gives glyphs 32
		// wide.
		final int size= (int)(40 * this.ratio);
		final float color[] = {1,1,1,1};

		for(int i = 0; i < 94; i++)
		{
			this.sprite = new Sprite2D(this.ctx, this.gl, size, 40, this);
			this.sprite.setColor(color);

			this.sprite.setSprite2DFrame(this, 0, i, i, 0);

			this.glyphs[i] = this.sprite;
		}
	}

	public int getXHeight()
	{
		return xHeight;
	}

	public int getDescender()
	{
		return descender;
	}

	public int getAscender()
	{
		return ascender;
	}

	public float getRatio()
	{
		return ratio;
	}

	public void setXHeight(final int xHeight)
	{
		this.xHeight = xHeight;
		// data[4] is the frame height set by the superclass, the same height the constructor
		// divides by. Sprite2DText reads these ratios only when it sizes or places text, so
		// existing text changes only at that point.
		this.xHeightRatio = ((float)xHeight) / this.data[4];
	}

	public void setDescender(final int descender)
	{
		this.descender = descender;
		this.descenderRatio = ((float)descender) / this.data[4];
	}

	public void setAscender(final int ascender)
	{
		this.ascender = ascender;
		this.ascenderRatio = ((float)ascender) / this.data[4];
	}
}
