/*
 * Sustituto del SDK de anuncios (com.google.ads): no es el SDK real. Una petición vacía, que
 * AdView.loadAd no envía a ninguna parte.
 */
package com.google.ads;

public class AdRequest {
}
