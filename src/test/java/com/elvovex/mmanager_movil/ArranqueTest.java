/*
 * Robolectric tests of start-up. The first test looks up the manifest's launcher activity through
 * the package manager and builds it with the launcher intent. It then prints its view tree to
 * standard output and checks that it is Menu running under MManager, with three labelled buttons
 * and an AdView first in the banner. The other two tests check which ad size Pantalla returns on
 * an hdpi screen and on an xhdpi screen.
 */
package com.elvovex.mmanager_movil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.google.ads.AdSize;
import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Arranque de la aplicación como lo hace Android: la actividad del intent lanzador del manifiesto.
 * Es también la orden de arranque del README, que muestra la pantalla en la salida.
 */
@RunWith(RobolectricTestRunner.class)
public class ArranqueTest {

	@Test
	public void elLanzadorAbreMenuConSusBotonesYElBanner() throws Exception {
		// setPackage limits the query to this app, so get(0) is its own launcher activity.
		Intent lanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(lanzador, 0).get(0);
		// The class is loaded by the name in the manifest entry, so the test follows whichever
		// activity the manifest declares as launcher.
		Activity actividad = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), lanzador).setup().get();
		mostrar(actividad.getWindow().getDecorView(), "");

		assertTrue(actividad instanceof Menu);
		assertTrue(actividad.getApplication() instanceof MManager);
		assertEquals("Pizarra", ((Button) actividad.findViewById(R.id.boton_pizarra)).getText().toString());
		assertEquals("Partido", ((Button) actividad.findViewById(R.id.boton_menu_partido)).getText().toString());
		assertEquals("Equipo", ((Button) actividad.findViewById(R.id.boton_menu_equipo)).getText().toString());
		LinearLayout banner = (LinearLayout) actividad.findViewById(R.id.bannerMenu);
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void pantallaHdpiPideIabBanner() {
		// assertSame compares by identity with the library's AdSize constant.
		assertSame(AdSize.IAB_BANNER, new Pantalla().obtenerPantalla(Robolectric.setupActivity(Activity.class)));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void otrasPantallasPidenBanner() {
		assertSame(AdSize.BANNER, new Pantalla().obtenerPantalla(Robolectric.setupActivity(Activity.class)));
	}

	//Muestra el árbol de vistas con sus textos
	private static void mostrar(View v, String sangria) {
		// A Button is also a TextView, so button labels are printed, while other views show only
		// their class name.
		String texto = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		System.out.println(sangria + v.getClass().getSimpleName() + texto);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				// Each nesting level adds two spaces of indent.
				mostrar(((ViewGroup) v).getChildAt(i), sangria + "  ");
			}
		}
	}
}
