// Stand-in for the ad SDK's banner view: a plain View that loads no ad. A click on it reaches
// the listener's onAdClicked(); loadAd, pause, resume and destroy are logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private static final String TAG = "AdView";
	private AdSize adSize;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Only clicks reach the listener; the SDK's AdView also reports load, failure, open and close.
	 */
	public void setAdListener(final AdListener listener) {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onAdClicked();
			}
		});
	}

	public void loadAd(AdRequest request) {
		Log.i(TAG, "request " + adUnitId + " " + adSize.width + "x" + adSize.height);
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void resume() {
		Log.i(TAG, "resume");
	}

	public void destroy() {
		Log.i(TAG, "destroy");
	}
}
