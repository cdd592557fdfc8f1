/*
 * Sustituto del SDK de anuncios (com.google.ads): no es el SDK real. Solo los dos tamaños que
 * elige la aplicación.
 */
package com.google.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();
	public static final AdSize IAB_BANNER = new AdSize();

	private AdSize() {
	}
}
