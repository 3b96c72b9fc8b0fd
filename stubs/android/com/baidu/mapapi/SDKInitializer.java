/*
 * Stand-in for the map SDK's initializer (a map renderer that is not served here). The app shows
 * no map, so there is nothing to set up.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	/**
	 * Does nothing here, unlike the real SDK, which sets up the map engine.
	 */
	public static void initialize(Context appContext) {
	}
}
