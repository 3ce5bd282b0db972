/*
 * Stand-in for the ad service's request, which can't be had here: a Builder that builds an
 * empty request.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
