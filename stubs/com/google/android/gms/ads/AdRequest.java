// Stand-in for the ad SDK's ad request and its Builder, whose build() makes one.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
