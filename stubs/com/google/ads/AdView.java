// Stand-in for the ad SDK's banner view: the ad service is not rebuilt here, so it loads and
// shows no ad, and only holds its place in the layouts.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
