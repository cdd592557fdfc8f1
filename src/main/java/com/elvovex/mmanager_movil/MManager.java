package com.elvovex.mmanager_movil;

import android.app.Application;

/**
 * Holds state shared by all activities for the life of the process. When the process restarts, the
 * values go back to false and 0.
 */
public class MManager extends Application
{
	 static final int MAX=6;
	//Atributos
	 private boolean reinicio, reinicioE; //Indicadores de reinicio
	 private int equipo; //indica el Id del equipo actual
	 
	 //Métodos de acceso
	 public boolean getReinicio()
	 {
		 return reinicio;
	 }
	 
	 public void setReinicio(boolean reinicio)
	 {
		 this.reinicio = reinicio;
	 }
	 
	 public boolean getReinicioE()
	 {
		 return reinicioE;
	 }
	 
	 public void setReinicioE(boolean reinicioE)
	 {
		 this.reinicioE = reinicioE;
	 }
	 
	 public int getEquipo()
	 {
		 return equipo;
	 }
	 
	 public void setEquipo(int equipo)
	 {
		 this.equipo = equipo;
	 }
}
