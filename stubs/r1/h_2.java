// Stand-in for the ad SDK's banner view: a plain View that loads no ad. A click on it reaches
// the listener's Y(); requests, pause (c), resume (d) and destroy (a) are logged.
package r1;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class h_2 extends View {
	private static final String TAG = "AdView";
	private g_2 adSize;
	private String adUnitId;

	public h_2(Context context) {
		super(context);
	}

	public void setAdSize(g_2 adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(final c_2 listener) {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.Y();
			}
		});
	}

	public void b(f_2 request) {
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
