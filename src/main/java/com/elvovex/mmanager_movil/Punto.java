package com.elvovex.mmanager_movil;

import java.io.Serializable;

/**
 * Un punto de una línea de la pizarra. Se guarda dentro de InfoDibujable al guardar la táctica.
 */
public class Punto implements Serializable
{
	/**
	 * Fijo para poder leer las tácticas guardadas antes.
	 */
	private static final long serialVersionUID = 4620925391702841538L;
	//Atributos
	float x, y;

	public Punto(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	//Métodos de Acceso
	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}
}
