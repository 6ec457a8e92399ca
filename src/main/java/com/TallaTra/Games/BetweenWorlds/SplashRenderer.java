/*
 * Fades in a centered logo by lowering the alpha of a black full-screen cover, holds it for two
 * seconds, fades the cover back to opaque, then opens the main menu. initScene builds the sprites
 * and sets fadedIn, which updateLogic reads on each call, so initScene must run first. draw paints
 * the cover after the logo so that the cover lies over it.
 */
package com.TallaTra.Games.BetweenWorlds;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

public class SplashRenderer extends AbstractScene2DRenderer  implements GLSurfaceView.Renderer{
	Context ctx;
	Sprite2D logo, cover;
	GL10 gl;
	Sprite2DTexture logoT;
	float[] colorComps;
	Boolean fadedIn;
	Long clock;
	
    public SplashRenderer(Context ctx){
    	this.ctx=ctx;
    }
    
    @Override
    public void updateLogic(GL10 gl){
    	colorComps=cover.getColor();
    	
    	if(!fadedIn){
	    	// Starting from alpha 1, steps of 0.025 reach 0 after about 40 updates, and only then
	    	// does the clock start.
	    	if(colorComps[3]>0)
	    		cover.setColor(0,0,0,colorComps[3]-0.025f);
	    	else{
	    		fadedIn=true;
	    		clock=SystemClock.uptimeMillis();
	    	}
    	}
    	if(fadedIn){
    		// The fade-out begins 2000 ms after the fade-in ended and rises 0.05 per update,
    		// taking about 20 updates to become opaque.
    		if(SystemClock.uptimeMillis()-clock>2000){
    			if(colorComps[3]<1)
    				cover.setColor(0,0,0,colorComps[3]+0.05f);
    			// The render thread gets its Looper once, so the menu opens once and later steps
    			// leave it be.
    			else if(Looper.myLooper()==null){
    				Looper.prepare();
    				SplashActivity.startGame(ctx);	
    			}
    		}
    	}
    }
    
    @Override
	public void initScene(GL10 gl){
    	this.gl=gl;
    	this.setBackgroundColor(0f,0f,0f,1);
    	logoT=new Sprite2DTexture(ctx,gl,R.drawable.splash_logo_512x128_1_1,512,128,2);
    	// Using 0.7 of the screen width, and a quarter of that for height, keeps the 512x128
    	// image's 4:1 shape; a 1000-pixel-wide screen gives 700x175, centered by the next line.
    	logo=new Sprite2D(ctx,gl,(int)(SCREEN_W*0.7f),(int)(SCREEN_W*0.7f*0.25f),logoT);
    	logo.setPosition((int)(SCREEN_W*0.5f-logo.width*0.5f),(int)(SCREEN_H*0.5f-logo.height*0.5f));
    	
    	cover=new Sprite2D(ctx, gl, SCREEN_W, SCREEN_H, null);
    	// The cover starts opaque black, so the logo is hidden when drawing begins.
    	cover.setColor(0, 0, 0, 1);
    	fadedIn=false;
    }
    
    @Override
    public void draw(GL10 gl){
    	logo.draw();
    	cover.draw();
    }
    
}
