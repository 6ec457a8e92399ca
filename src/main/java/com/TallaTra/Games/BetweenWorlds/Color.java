/*
 * Holds an RGBA color as four floats and can combine three colors into one whose channels are each
 * either 0 or 1.
 */
package com.TallaTra.Games.BetweenWorlds;

public class Color 
{
	public float alpha;
	public float red;
	public float green;
	public float blue;
	
	public Color(float r, float g, float b, float a)					// New Color
	{ 
		red = r; 
		green = g;
		blue = b;
		alpha = a;
	}
	
	public Color()														// New White Color
	{
		this(1.0f, 1.0f, 1.0f, 1.0f);
	}
	
	public Color(Color copyColor)										// Copy Color
	{ 
		this(copyColor.red, copyColor.green, copyColor.blue, copyColor.alpha);
	}
	
	/**
	 * Ignores this color's own values. Each channel becomes 1 when the three inputs' values for it
	 * sum above zero, otherwise 0. For example, reds 0.2, 0 and -0.1 sum to 0.1, giving red 1.0.
	 */
	public Color add(Color c1, Color c2, Color c3)
	{
		float r = 0.0f;
		float g = 0.0f;
		float b = 0.0f;
		float a = 0.0f;
		
		if(c1.red+c2.red+c3.red > 0.0f)
		{
			r = 1.0f;
		}else
		{
			r = 0.0f;
		}
		
		if(c1.green+c2.green+c3.green > 0.0f)
		{
			g = 1.0f;
		}else
		{
			g = 0.0f;
		}
		
		if(c1.blue+c2.blue+c3.blue > 0.0f)
		{
			b = 1.0f;
		}else
		{
			b = 0.0f;
		}
		
		if(c1.alpha+c2.alpha+c3.alpha > 0.0f)
		{
			a = 1.0f;
		}else
		{
			a = 0.0f;
		}
		
		return new Color(r, g, b, a);
	}
	
	/**
	 * Builds a new array in red, green, blue, alpha order on every call.
	 */
	public float[] getColorArray()
	{
		return new float[] {this.red, this.green, this.blue, this.alpha};
	}
	
}
