/*
 * Serializable record for one drawable element: either a line, given by its points and line
 * colour, or an item, given by type, id, position, colour and name. Each constructor fills only
 * its own group of fields and leaves the rest null or zero.
 */
package com.elvovex.mmanager_movil;

import java.io.Serializable;
import java.util.ArrayList;

public class InfoDibujable implements Serializable
{	
	private static final long serialVersionUID = -2248585622198456477L;
	//Atributos
	String colorLinea, nombre;
	int tipo, id, color;
	ArrayList<Punto> puntos;
	float x, y;
	
	//Constuctor 1
	InfoDibujable(ArrayList<Punto> puntos, String colorLinea)
	{ 
		// The list is stored by reference, so later changes to it show through getPuntos.
		this.puntos = puntos;
		this.colorLinea = colorLinea;
	}
	
	//Constructor 2
	public InfoDibujable(int tipo, int id, float x, float y, int color, String nombre)
	{
		this.tipo = tipo;
		this.id = id;
		this.x = x;
		this.y = y;
		this.color = color;
		this.nombre = nombre;
	}
	
	//Métodos de Acceso
	public String getColorLinea()
	{
		return colorLinea;
	}
	
	public ArrayList<Punto> getPuntos()
	{
		return puntos;
	}
	
	public int getTipo()
	{
		return tipo;
	}
	
	public int getId()
	{
		return id;
	}
	
	public float getX()
	{
		return x;
	}
	
	public float getY()
	{
		return y;
	}
	
	public int getColor()
	{
		return color;
	}
	
	public String getNombre()
	{
		return nombre;
	}
}
