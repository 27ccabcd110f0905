// Stand-in for the ad SDK's ad request and its builder (Builder, built by c()).
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest c() {
			return new AdRequest();
		}
	}
}
