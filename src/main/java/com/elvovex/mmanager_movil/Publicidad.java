/*
 * Adds a banner ad to an activity: reads the ad unit ID from the manifest metadata key ID_ADMOB,
 * builds an AdView of the given size, places it in the LinearLayout with the given id and requests
 * an ad. Any exception is only printed.
 */
package com.elvovex.mmanager_movil;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Publicidad{

	public Publicidad(Activity act, AdSize tamaño, int recurso){
		
		try {
			ApplicationInfo ai= act.getApplicationContext().getPackageManager().getApplicationInfo(act.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
			String ID = ai.metaData.getString("ID_ADMOB"); 

			AdView adView = new AdView(act, tamaño, ID);

			LinearLayout layout = (LinearLayout)act.findViewById(recurso);
			layout.addView(adView);

			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
