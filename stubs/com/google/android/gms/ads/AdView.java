/*
 * Stand-in for the Google Mobile Ads SDK (not served here): a banner view. It keeps its size and
 * unit id; loadAd loads nothing (no ad network here), so the view stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout
{
	private AdSize adSize;
	private String adUnitId;

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdSize(AdSize adSize)
	{
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest adRequest)
	{
	}

	public void destroy()
	{
		removeAllViews();
	}
}
