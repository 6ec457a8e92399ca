package com.TallaTra.Games.BetweenWorlds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * Loads a texture resource into OpenGL and keeps its id and dimensions.
 */
public class Sprite2DTexture
{
	/** This array stores the following data for the Sprite to use for creation
	 * 0: id of the texture inside the GL object
	 * 1: texture width
	 * 2: texture height
	 * 3: texture frame width
	 * 4: texture frame height
	 * 5: texture frame count*/
	public int[] data = new int[6];
	Bitmap bitmap;
	Context ctx;
	GL10 gl;

	Sprite2DTexture(final Context ctx, final GL10 gl, final int resourceID, final int frameWidth, final int frameHeight, final int frameCount)
	{
		this.ctx = ctx;
		this.gl = gl;
		int textures[] = new int[1];

		gl.glGenTextures(1, textures, 0);//Generates new OpenGL texture

		this.data[0] = textures[0];//Texture id

		// The parameters and texImage2D below act on the bound texture, so binding must come
		// first.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.data[0]);//Bind the texture
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);	
		//Magnified textures use linear filtering
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		// MODULATE multiplies texels by the current color, which is how sprite colors tint. White
		// {1,1,1,1} leaves the texture as drawn.
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

		final InputStream is = ctx.getResources().openRawResource(resourceID);

		try 
		{
			this.bitmap = BitmapFactory.decodeStream(is);
		} 
		finally 
		{
			// The stream is closed even if decoding throws, and a failure to close is ignored.
			try
			{
				is.close();
			} catch (final IOException e) {
				// Ignore.
			}
		}

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, this.bitmap, 0);

		this.data[1] = this.bitmap.getWidth(); 
		this.data[2] = this.bitmap.getHeight();
		this.data[3] = frameWidth;
		this.data[4] = frameHeight;
		this.data[5] = frameCount;

		// Freed after upload, since GL holds its own pixels. The bitmap field must not be used
		// after this.
		this.bitmap.recycle();
	}
}
