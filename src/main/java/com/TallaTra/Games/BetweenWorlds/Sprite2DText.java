package com.TallaTra.Games.BetweenWorlds;

import android.content.Context;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * A specialized form of Sprite2D that is created specifically for Text.
 *
 */
public class Sprite2DText extends Sprite2D
{
	protected Sprite2DFont font;
	public Sprite2D sprite;
	protected Vector<Sprite2D> glyphs = new Vector<Sprite2D>();
	public Vector<Float> formatWidth = new Vector<Float>();

	public int currentX;
	
	protected int capHeight;
	protected int glyphHeight;

	protected String text;

	public Sprite2DText(final Context ctx, final GL10 gl,
			final String text, final Sprite2DFont font,
			final int x, final int y,
			final float red, final float green, final float blue, final float alpha,
			final int size)
	{
		super(ctx, gl, (int)(size*font.ratio), size, font);
		// Scales the box so the font's x-height equals size. With xHeightRatio 0.625, size 25
		// gives a 40-pixel box.
		this.height = (int)(size/font.xHeightRatio);
		this.width = (int)(this.height*font.ratio);

		this.capHeight = (int)(this.height*font.capHeightRatio);
		this.glyphHeight = (int)(this.capHeight+(this.height*font.descenderRatio));

		this.color = new float[] {red, green, blue, alpha};
		// Moves the box down by its descender share so y marks the baseline. A height of 40 in an
		// 80-pixel frame moves it 9.5 pixels before truncation.
		this.y = (int)(y-(this.height*font.descenderRatio));

		this.x = x;
		
		this.text = text;
		this.font = font;

		// One advance factor per character, where 1.0 steps a full glyph width.
		for(int i = 0; i < text.length(); i++)
			this.formatWidth.add(1.0f);
		this.buildGlyphs();
	}

	public Sprite2DText(final Context ctx, final GL10 gl,
			final String text, final float[] format, final Sprite2DFont font,
			final int x, final int y,
			final float red, final float green, final float blue, final float alpha,
			final int size)
	{
		super(ctx, gl, (int)(size*font.ratio), size, font);
		this.height = (int)(size/font.xHeightRatio);
		this.width = (int)(this.height*font.ratio);

		this.capHeight = (int)(this.height*font.capHeightRatio);
		this.glyphHeight = (int)(this.capHeight+(this.height*font.descenderRatio));

		this.color = new float[] {red, green, blue, alpha};
		this.y = (int)(y-(this.height*font.descenderRatio));
		
		this.x = x;
		
		this.text = text;
		this.font = font;

		// format must have at least text.length() entries.
		for(int i = 0; i < text.length(); i++)
			this.formatWidth.add(format[i]);
		this.buildGlyphs();
	}

	/**
	 * Draw the instance of the text group to the screen.
	 */
	public void draw()
	{
		for(Sprite2D glyph : this.glyphs)
		{
			glyph.draw();
		}
	}

	/**
	 * Set the x position of the text group.
	 * @param x
	 */
	public void setX(final int x)
	{
		final float dx = x - (float)this.x;
		this.x = x;

		final int length = this.glyphs.size();
		for(int i = 0; i < length; i++)
		{
			// Every glyph moves by the same offset, so the spacing from buildGlyphs is kept.
			this.glyphs.get(i).x = (int)(this.glyphs.get(i).x + dx);
		}
	}

	/**
	 * Set the y position of the text group.
	 * @param y
	 */
	public void setY(final int y)
	{
		this.y = (int)(y-(this.height*this.font.descenderRatio));
		
		final int length = this.glyphs.size();
		for(int i = 0; i < length; i++)
		{
			this.glyphs.get(i).y = this.y;
		}
	}

	/**
	 * Set the new text string for the object.
	 * @param text
	 */
	public void setText(final String text)
	{
		this.text = text;
		this.formatWidth.clear();
		for(int i = 0; i < text.length(); i++)
			this.formatWidth.add(1.0f);
		this.buildGlyphs();
	}

	public void setText(final String text, final float[] format)
	{
		this.text = text;
		this.formatWidth.clear();
		for(int i = 0; i < text.length(); i++)
			this.formatWidth.add(format[i]);
		this.buildGlyphs();
	}

	/**
	 * Sets the height of the text group.
	 * @param size
	 */
	public void setSize(final int size)
	{
		// Recomputes the metrics as the constructors do, then rebuilds the glyphs at the current x
		// and y.
		this.height = (int)(size/this.font.xHeightRatio);
		this.width = (int)(this.height*this.font.ratio);

		this.capHeight = (int)(this.height*this.font.capHeightRatio);
		this.glyphHeight = (int)(this.capHeight+(this.height*this.font.descenderRatio));
		this.buildGlyphs();
	}

	/**
	 * Locks or unlocks the position of the text group and its glyphs.
	 * @param value True to lock the position, false to unlock it.
	 */
	public void setLockPosition(final boolean value)
	{
		this.lockPosition = value;
		final int length = this.glyphs.size();
		for(int i = 0; i < length; i++)
		{
			this.glyphs.get(i).lockPosition = value;
		}
	}

	/**
	 * Set the text groups color
	 * @param red
	 * @param green
	 * @param blue
	 * @param alpha
	 */
	public void setColor(final float red, final float green, final float blue, final float alpha)
	{
		final float color[] = {red,green,blue,alpha};
		this.color = color;
		final int length = this.glyphs.size();
		for(int i = 0; i < length; i++)
			this.glyphs.get(i).setColor(color);
	}


	public void setColor(final float color[])
	{
		this.color = color;
		for(int i = 0; i < this.glyphs.size(); i++)
			this.glyphs.get(i).setColor(color);
	}

	/**
	 * Generates Sprite objects for each character of the text string.
	 */
	public void buildGlyphs()
	{
		this.glyphs.clear();
		this.currentX = this.x;
		final int textLength = this.text.length();
		for(int i = 0; i < textLength; i++)
		{
			// Only characters 32 to 125 map into font.glyphs, and any other code point throws
			// ArrayIndexOutOfBoundsException.
			final int index = this.text.codePointAt(i)-32;
			// The font's sprite for this index is shared by all texts and repeated characters. It
			// is set up here and then cloned, so these setters must come before clone().
			this.font.glyphs[index].setX(this.currentX);
			this.font.glyphs[index].setY(this.y);
			this.font.glyphs[index].setHeight(this.height);
			this.font.glyphs[index].setWidth(this.width);

			this.font.glyphs[index].setColor(this.color);
			this.font.glyphs[index].lockPosition = this.lockPosition;

			this.font.glyphs[index].setSprite2DFrame(this.font, 0, index, index, 0);

			this.glyphs.add((Sprite2D)this.font.glyphs[index].clone());

			// Advance by width times this character's factor. A width of 30 with factor 0.5 puts
			// the next glyph 15 pixels on.
			this.currentX = (int)(this.currentX+(this.width*this.formatWidth.get(i)));
		}
	}
}
