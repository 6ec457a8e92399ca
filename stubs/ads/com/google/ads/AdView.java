/*
 * Stand-in for the ad service's banner (com.google.ads.AdView), written for this project: a plain
 * view that the menu layout inflates. No network: loadAd shows a fixed "Ad" label in place of a
 * banner, and destroy takes it away.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void loadAd(AdRequest request)
	{
		setText("Ad");
	}

	public void destroy()
	{
		setText("");
	}
}
