/*
 * Sustituto del SDK de anuncios (com.google.ads): no es el SDK real. Es una vista vacía que no
 * muestra nada y no carga ningún anuncio, para que Publicidad pueda añadirla a su banner.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity actividad, AdSize tamaño, String idAnuncio) {
		super(actividad);
		//No ocupa sitio en el banner
		setVisibility(GONE);
	}

	//No carga nada: no hay servicio de anuncios
	public void loadAd(AdRequest peticion) {
	}
}
