/*
 * Chooses an ad banner size from the screen density: high-density screens get the IAB banner, and
 * low or any other density gets the standard banner.
 */
package com.elvovex.mmanager_movil;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.google.ads.AdSize;

public class Pantalla {
	public AdSize obtenerPantalla(Activity activity) {

		AdSize tam;
		
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		
		switch(metrics.densityDpi) {
		case DisplayMetrics.DENSITY_HIGH:
			tam = AdSize.IAB_BANNER;
			break;
			
		case DisplayMetrics.DENSITY_LOW:
			tam = AdSize.BANNER;
			break;
			
		default:
			tam = AdSize.BANNER;
			break;
		}
		return tam;
	
	}
	
}
