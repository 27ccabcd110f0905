// Stand-in for the ad SDK's banner view: a plain View that loads no ad. A click on it reaches
// the listener's Y(); requests, pause (c), resume (d) and destroy (a) are logged.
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

	public void setAdListener(final AdListener listener) {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.Y();
			}
		});
	}

	public void b(AdRequest request) {
		Log.i(TAG, "request " + adUnitId + " " + adSize.width + "x" + adSize.height);
	}

	public void c() {
		Log.i(TAG, "pause");
	}

	public void d() {
		Log.i(TAG, "resume");
	}

	public void a() {
		Log.i(TAG, "destroy");
	}
}
