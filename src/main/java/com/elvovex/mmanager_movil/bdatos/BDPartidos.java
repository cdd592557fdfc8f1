package com.elvovex.mmanager_movil.bdatos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Match storage built on BDatos. Matches live in tables named "PARTIDOS_" plus a number and are
 * read through columnasP; team standings live in EQUIPOS and are read through columnasE.
 */
public class BDPartidos extends BDatos {

	public BDPartidos(Context c) {
		super(c);
	}

	/**
	 * Lists every match in PARTIDOS_1 as "home Vs away", for example "Rojos Vs Azules", in cursor
	 * order. With no rows it returns an empty list, never null.
	 */
	public ArrayList<String> listarPartidos(int equipo) {
		ArrayList<String> lista = new ArrayList<String>(); // creamos un array de
												// strings para almacenar los
												// partidos
		int tabla = 1; // utilizamos la tabla 1 por defecto
		// The table number is fixed at 1, so every call lists the same table.
		Cursor c = nBD.query("PARTIDOS_" + tabla, columnasP, null, null, null,
				null, null, null); // obtenemos los partidos de la tabla
		// hacemos una lista con todos los registros disponibles
		String equipoA;
		String equipoB;
		if (c.getCount() > 0) {
			c.moveToFirst(); // nos posicionamos en la primera entrada
			while (!c.isAfterLast()) {
				// Columns 1 and 2 of columnasP hold the home and away team names.
				equipoA = c.getString(1); // obtenemos el nombre del equipo A
				equipoB = c.getString(2);
				lista.add(equipoA + " Vs " + equipoB); // lo añade a lista
				c.moveToNext(); // avanzar una posición en el cursor
			}
			c.close();
			return lista; // si hay elementos de la lista (distinto de null); lista
						// contendrá registros, y getcount >0
		} else {
			c.close();
			return lista; // la lista estará vacía, pero no nula
		}
	}

	/**
	 * True when the table chosen by getTablaJ(equipo) has at least one row.
	 */
	public boolean exitenPartidos(int equipo) { // indica si hay partidos
												// en la tabla
		int tabla = getTablaJ(equipo); // obtenemos la tabla
		Cursor c = nBD.query("PARTIDOS_" + tabla, columnasP, null, null, null,
				null, null, null); // obtenemos los partidos de la tabla
		if (c.getCount() > 0) {
			c.close();
			return true; // true si hay partidos
		} else {
			c.close();
			return false;
		}
	}

	/**
	 * Stores one match and updates the standings of whichever of the two teams already exist in
	 * EQUIPOS; with neither stored, only the match is kept. Returns true only when the match
	 * insert succeeds.
	 */
	public boolean guardarEstadisticasPartido(String equipoL, String equipoV,
			String fecha, String hora, String lugar, String arbitros,
			int golesA, int golesB, int faltasA, int faltasB, int tarAA,
			int tarAB, int tarRA, int tarRB, String incidencias,
			String quintetoA, String quintetoB) { // Obtenemos las 
												// estadísticas del partido para
												// guardarlo
		int idEquipoA;
		int idEquipoB;
		int id;
		int tablaA = 1;
		int tablaB = 1;
		boolean retorno = false;
		ContentValues cv = new ContentValues();
		ContentValues cvA = new ContentValues();
		ContentValues cvB = new ContentValues();
		
		// Conseguimos los ids de los equipos para saber si existen o se crean por primera vez
		idEquipoA = getIdEquipo(equipoL); 
		idEquipoB = getIdEquipo(equipoV);

		cv.put("equipo_A", equipoL);
		cv.put("equipo_B", equipoV);
		cv.put("fecha", fecha);
		cv.put("hora", hora);
		cv.put("lugar", lugar);
		cv.put("arbitros", arbitros);
		cv.put("goles_A", golesA);
		cv.put("goles_B", golesB);
		cv.put("faltas_A", faltasA);
		cv.put("faltas_B", faltasB);
		cv.put("tarjetasA_A", tarAA);
		cv.put("tarjetasA_B", tarAB);
		cv.put("tarjetasR_A", tarRA);
		cv.put("tarjetasR_B", tarRB);
		cv.put("incidencias", incidencias);
		cv.put("quintetoInicial_A", quintetoA);
		cv.put("quintetoInicial_B", quintetoB);
		
		Cursor c = null;
		Cursor cA;
		Cursor cB;
		// APARTADO PARA DEPENDIENDO DEL TIPO DE EQUIPO ACTUALIZAR LAS ESTADÍSTICAS DEL EQUIPO
		if (idEquipoA == -1 && idEquipoB != -1) { // si el equipoA no está en la BD pero el B si

			c = nBD.query("EQUIPOS", columnasE, "_id=" + idEquipoB, null, null, // nos colocamos
																				// en el equipoB
					null, null, null);

			// The result is decided only by comparing golesA (home) with golesB (away). Example: a
			// 1-3 result with team B at 4 won, 10 for and 7 against gives 5 won, 13 for and 8
			// against.
			if (golesA < golesB) { // si ha ganado el equipo B
				c.moveToFirst();
				// EQUIPOS column indexes used in every branch: 6 won, 7 drawn, 8 lost, 9 goals
				// for, 10 goals against. Each team adds its own goals to golesAfavor and the
				// rival's goals to golesENcontra.
				cvB.put("partidos_Ganados", c.getInt(6) + 1); // actualizamos
																// los
																// partidos
																// ganados

				// actualizamos los goles anotados
				cvB.put("golesAfavor", c.getInt(9) + golesB);
				cvB.put("golesENcontra", c.getInt(10) + golesA);

				// Only the columns put into cvB change; the rest of the team row keeps its stored
				// values.
				nBD.update("EQUIPOS", cvB, "_id=" + idEquipoB, null); // realizamos
																		// la
																		// actualización
																		// en
																		// la
																		// tabla
																		// equipo
																		// B
			} else if (golesA > golesB) { // si ha ganado el equipo A (equipo
											// local)
				c.moveToFirst();
				cvB.put("partidos_Perdidos", c.getInt(8) + 1); // actualizamos
																// los
																// partidos
																// perdidos

				// actualizamos los goles anotados
				cvB.put("golesAfavor", c.getInt(9) + golesB);
				cvB.put("golesENcontra", c.getInt(10) + golesA);

				nBD.update("EQUIPOS", cvB, "_id=" + idEquipoB, null); // realizamos
																		// la
																		// actualización
																		// en
																		// la
																		// tabla
																		// equipo
																		// B
			} else { // si han empatado
				c.moveToFirst();
				cvB.put("partidos_Empatados", c.getInt(7) + 1); // actualizamos
																// los
																// partidos
																// empatados

				// actualizamos los goles anotados
				cvB.put("golesAfavor", c.getInt(9) + golesB);
				cvB.put("golesENcontra", c.getInt(10) + golesA);

				nBD.update("EQUIPOS", cvB, "_id=" + idEquipoB, null); // realizamos
																		// la
																		// actualización
																		// en
																		// la
																		// tabla
																		// equipo
																		// B
			}

			cB = nBD.query("PARTIDOS_" + tablaB, columnasP, null, null, null,
					null, null, null); // obtenemos el número de partidos
			// The new match id is the current row count plus one, so 4 stored matches give _id 5.
			id = cB.getCount() + 1; // colocamos el id que va a ocupar el
									// siguiente partido
			cv.put("_id", id);
			cB.close();

			// The standings update has already been written when this insert runs. A failed insert
			// returns false but leaves the team counters changed, and the same holds in the branch
			// below.
			if (nBD.insert("PARTIDOS_" + tablaB, null, cv) != -1) {
				// si el partido se ha introducido
				retorno = true;
			}
			c.close();

		} else if (idEquipoA != -1 && idEquipoB == -1) { // si el equipoA existe
															// y el b no
			c = nBD.query("EQUIPOS", columnasE, "_id=" + idEquipoA, null, null, // nos
																				// colocamos
																				// en el equipoA
					null, null, null);

			if (golesA > golesB) { // si ha ganado el equipo A (equipo local)
				c.moveToFirst();
				cvA.put("partidos_Ganados", c.getInt(6) + 1); // actualizamos
																// los
																// partidos
																// ganados

				// actualizamos los goles anotados
				cvA.put("golesAfavor", c.getInt(9) + golesA);
				cvA.put("golesENcontra", c.getInt(10) + golesB);

				nBD.update("EQUIPOS", cvA, "_id=" + idEquipoA, null); // realizamos
																		// la
																		// actualización
																		// en
																		// la
																		// tabla
																		// equipo
																		// A
			} else if (golesA < golesB) { // si ha ganado el equipo B (equipo
											// Visitante)
				c.moveToFirst();
				cvA.put("partidos_Perdidos", c.getInt(8) + 1); // actualizamos
																// los
																// partidos
																// perdidos

				// actualizamos los goles anotados
				cvA.put("golesAfavor", c.getInt(9) + golesA);
				cvA.put("golesENcontra", c.getInt(10) + golesB);

				nBD.update("EQUIPOS", cvA, "_id=" + idEquipoA, null); // realizamos
																		// la
																		// actualización
																		// en
																		// la
																		// tabla
																		// equipo
																		// A
			} else { // si han empatado
				c.moveToFirst();
				cvA.put("partidos_Empatados", c.getInt(7) + 1); // actualizamos
																// los
																// partidos
																// empatados

				// actualizamos los goles anotados
				cvA.put("golesAfavor", c.getInt(9) + golesA);
				cvA.put("golesENcontra", c.getInt(10) + golesB);

				nBD.update("EQUIPOS", cvA, "_id=" + idEquipoA, null); // realizamos
																		// la
																		// actualización
																		// en
																		// la
																		// tabla
																		// equipo
																		// A
			}

			cA = nBD.query("PARTIDOS_" + tablaA, columnasP, null, null, null,
					null, null, null); // obtenemos el número de partidos
			id = cA.getCount() + 1; // colocamos el id que va a ocupar el
									// siguiente partido
			cv.put("_id", id);
			cA.close();

			if (nBD.insert("PARTIDOS_" + tablaA, null, cv) != -1) {
				// si el partido se ha introducido
				retorno = true;
			}
			c.close();

		} else if (idEquipoA != -1 && idEquipoB != -1) { // si existen los dos
															// equipos en la BD

			cA = nBD.query("EQUIPOS", columnasE, "_id=" + idEquipoA, null,
					null, // nos colocamos en el equipoA
					null, null, null);
			cB = nBD.query("EQUIPOS", columnasE, "_id=" + idEquipoB, null,
					null, // nos colocamos en el equipoB
					null, null, null);

			// Both team rows are read before either update. Each team gets the mirrored result, so
			// A's win is B's loss, with goals for and against swapped.
			if (golesA > golesB) { // si ha ganado el equipo A (equipo local)
				cA.moveToFirst();
				cvA.put("partidos_Ganados", cA.getInt(6) + 1); // actualizamos
																// los
																// partidos
																// ganados

				// actualizamos los goles anotados
				cvA.put("golesAfavor", cA.getInt(9) + golesA);
				cvA.put("golesENcontra", cA.getInt(10) + golesB);

				cB.moveToFirst();
				cvB.put("partidos_Perdidos", cB.getInt(8) + 1); // actualizamos
																// los
																// partidos
																// perdidos

				// actualizamos los goles anotados
				cvB.put("golesAfavor", cB.getInt(9) + golesB);
				cvB.put("golesENcontra", cB.getInt(10) + golesA);

				nBD.update("EQUIPOS", cvA, "_id=" + idEquipoA, null); // realizamos
																		// la
																		// actualización
																		// en
																		// la
																		// tabla
																		// equipo
																		// A
				nBD.update("EQUIPOS", cvB, "_id=" + idEquipoB, null); // realizamos
																		// la
																		// actualización
																		// en
																		// la
																		// tabla
																		// equipo
																		// B
			} else if (golesA < golesB) { // si ha ganado el equipo B (equipo
											// visitante)
				cA.moveToFirst();
				cvA.put("partidos_Perdidos", cA.getInt(8) + 1); // actualizamos
																// los
																// partidos
																// perdidos

				// actualizamos los goles anotados
				cvA.put("golesAfavor", cA.getInt(9) + golesA);
				cvA.put("golesENcontra", cA.getInt(10) + golesB);

				cB.moveToFirst();
				cvB.put("partidos_Ganados", cB.getInt(6) + 1); // actualizamos
																// los
																// partidos
																// ganados

				// actualizamos los goles anotados
				cvB.put("golesAfavor", cB.getInt(9) + golesB);
				cvB.put("golesENcontra", cB.getInt(10) + golesA);

				nBD.update("EQUIPOS", cvA, "_id=" + idEquipoA, null); // realizamos
																		// la
																		// actualización
																		// en
																		// la
																		// tabla
																		// equipo
																		// A
				nBD.update("EQUIPOS", cvB, "_id=" + idEquipoB, null); // realizamos
																		// la
																		// actualización
																		// en
																		// la
																		// tabla
																		// equipo
																		// B
			} else { // si han empatado
				cA.moveToFirst();
				cvA.put("partidos_Empatados", cA.getInt(7) + 1); // actualizamos
																	// los
																	// partidos
																	// empatados

				// actualizamos los goles anotados
				cvA.put("golesAfavor", cA.getInt(9) + golesA);
				cvA.put("golesENcontra", cA.getInt(10) + golesB);

				cB.moveToFirst();
				cvB.put("partidos_Empatados", cB.getInt(7) + 1); // actualizamos
																	// los
																	// partidos
																	// empatados

				// actualizamos los goles anotados
				cvB.put("golesAfavor", cB.getInt(9) + golesB);
				cvB.put("golesENcontra", cB.getInt(10) + golesA);

				Cursor cpA = nBD.query("PARTIDOS_" + tablaA, columnasP, null, null,
						null, null, null, null); // obtenemos el número de
													// partidos
				Cursor cpB = nBD.query("PARTIDOS_" + tablaB, columnasP, null, null,
						null, null, null, null); // obtenemos el número de
													// partidos
				cpA.close();
				cpB.close();

				nBD.update("EQUIPOS", cvA, "_id=" + idEquipoA, null); // realizamos
																		// la
																		// actualización
																		// en
																		// la
																		// tabla
																		// equipo
																		// A
				nBD.update("EQUIPOS", cvB, "_id=" + idEquipoB, null); // realizamos
																		// la
																		// actualización
																		// en
																		// la
																		// tabla
																		// equipo
																		// B
			}

			// cv carries no _id in this branch. The second insert runs only when the first
			// returned a row id and the two teams use different tables, and true needs every
			// insert to succeed.
			if (nBD.insert("PARTIDOS_" + tablaA, null, cv) != -1
					&& (tablaA == tablaB || nBD.insert("PARTIDOS_" + tablaB, null, cv) != -1)) {
				retorno = true;
			}

			cA.close();
			cB.close();
		} else { // si no existe ninguno de los dos equipos solo se guarda el partido
			cA = nBD.query("PARTIDOS_" + tablaA, columnasP, null, null, null,
					null, null, null); // obtenemos el número de partidos
			cv.put("_id", cA.getCount() + 1);
			cA.close();
			retorno = nBD.insert("PARTIDOS_" + tablaA, null, cv) != -1;
		}

		return (retorno);
	}

	/**
	 * Reads the match whose _id equals posicion from the table chosen by getTablaJ(tabla); index 6
	 * of columnasP is returned as the referee text.
	 */
	public String getArbitro(int posicion, int tabla) { // obtenemos el árbitro
														// del partido
		String arbitro="";
		int t = getTablaJ(tabla); // obtenemos la tabla que vamos a utilizar
		Cursor c = nBD.query("PARTIDOS_" + t, columnasP, "_id=" + posicion,
				null, null, null, null, null); // obtenemos el partido
		// The query returns a cursor even when no row matches. In that case moveToFirst fails, the
		// read below throws, and the catch returns "".
		if (c != null) { // si se ha encontrado el partido
			c.moveToFirst();
			try {
				arbitro = c.getString(6);
				c.close();
			} catch (Exception e) { // si han cargado un fichero dónde los
									// partidos no hay obtenidos la cadena se
									// devolverá vacía
				c.close();
				return "";
			}
		}
		return arbitro;
	}
	
	public String getFechaP(int posicion, int tabla){
		String fecha="";
		int t = getTablaJ(tabla); // obtenemos la tabla que vamos a utilizar
		Cursor c = nBD.query("PARTIDOS_" + t, columnasP, "_id=" + posicion,
				null, null, null, null, null); // obtenemos el partido
		if (c != null) { // si se ha encontrado el partido
			c.moveToFirst();
			try {
				// Index 3 is read as the date; index 4 is the time and index 5 the place.
				fecha = c.getString(3);
				c.close();
			} catch (Exception e) { // si han cargado un fichero dónde los
									// partidos no hay obtenidos la cadena se
									// devolverá vacía
				c.close();
				return "";
			}
		}
		return fecha;
	}
	
	public String getLugarP(int posicion, int tabla){
		String lugar="";
		int t = getTablaJ(tabla); // obtenemos la tabla que vamos a utilizar
		Cursor c = nBD.query("PARTIDOS_" + t, columnasP, "_id=" + posicion,
				null, null, null, null, null); // obtenemos el partido
		if (c != null) { // si se ha encontrado el partido
			c.moveToFirst();
			try {
				lugar = c.getString(5);
				c.close();
			} catch (Exception e) { // si han cargado un fichero dónde los
									// partidos no hay obtenidos la cadena se
									// devolverá vacía
				c.close();
				return "";
			}
		}
		return lugar;
	}
	
	/**
	 * This method and the int getters below always read PARTIDOS_1, whatever tabla is passed.
	 * getArbitro, getFechaP, getLugarP, getHoraP and the quinteto getters pick their table through
	 * getTablaJ.
	 */
	public String getIncidenciasP(int posicion, int tabla){
		String incidencias="";
		int t = 1;  // obtenemos la tabla que vamos a utilizar
		Cursor c = nBD.query("PARTIDOS_" + t, columnasP, "_id=" + posicion,
				null, null, null, null, null); // obtenemos el partido
		if (c != null) { // si se ha encontrado el partido
			c.moveToFirst();
			try {
				// Index 15 of columnasP is read as the incidents text.
				incidencias = c.getString(15);
				c.close();
			} catch (Exception e) { // si han cargado un fichero dónde los
									// partidos no hay obtenidos la cadena se
									// devolverá vacía
				c.close();
				return "";
			}
		}
		return incidencias;
	}
	
	/**
	 * This and the other int getters return 0 both for a missing match and for a stored 0, so a
	 * caller cannot tell the two apart.
	 */
	public int getTarRAP(int posicion, int tabla){
		int tarRA=0;
		int t = 1;  // obtenemos la tabla que vamos a utilizar
		Cursor c = nBD.query("PARTIDOS_" + t, columnasP, "_id=" + posicion,
				null, null, null, null, null); // obtenemos el partido
		if (c != null) { // si se ha encontrado el partido
			c.moveToFirst();
			try {
				// Red card columns are 13 for team A and 14 for team B; yellow cards are 11 and
				// 12.
				tarRA = c.getInt(13);
				c.close();
			} catch (Exception e) { // si han cargado un fichero dónde los
									// partidos no hay obtenidos se
									// devolverá 0
				c.close();
				return tarRA;
			}
		}
		return tarRA;
	}
	
	public int getTarRBP(int posicion, int tabla){
		int tarRB=0;
		int t = 1;  // obtenemos la tabla que vamos a utilizar
		Cursor c = nBD.query("PARTIDOS_" + t, columnasP, "_id=" + posicion,
				null, null, null, null, null); // obtenemos el partido
		if (c != null) { // si se ha encontrado el partido
			c.moveToFirst();
			try {
				tarRB = c.getInt(14);
				c.close();
			} catch (Exception e) { // si han cargado un fichero dónde los
									// partidos no hay obtenidos se
									// devolverá 0
				c.close();
				return tarRB;
			}
		}
		return tarRB;
	}
	
	public int getTarABP(int posicion, int tabla){
		int tarAB=0;
		int t = 1;  // obtenemos la tabla que vamos a utilizar
		Cursor c = nBD.query("PARTIDOS_" + t, columnasP, "_id=" + posicion,
				null, null, null, null, null); // obtenemos el partido
		if (c != null) { // si se ha encontrado el partido
			c.moveToFirst();
			try {
				tarAB = c.getInt(12);
				c.close();
			} catch (Exception e) { // si han cargado un fichero dónde los
									// partidos no hay obtenidos se
									// devolverá 0
				c.close();
				return tarAB;
			}
		}
		return tarAB;
	}
	
	public int getTarAAP(int posicion, int tabla){
		int tarAA=0;
		int t = 1;  // obtenemos la tabla que vamos a utilizar
		Cursor c = nBD.query("PARTIDOS_" + t, columnasP, "_id=" + posicion,
				null, null, null, null, null); // obtenemos el partido
		if (c != null) { // si se ha encontrado el partido
			c.moveToFirst();
			try {
				tarAA = c.getInt(11);
				c.close();
			} catch (Exception e) { // si han cargado un fichero dónde los
									// partidos no hay obtenidos se
									// devolverá 0
				c.close();
				return tarAA;
			}
		}
		return tarAA;
	}
	
	public int getFaltasBP(int posicion, int tabla){
		int faltasB=0;
		int t = 1;  // obtenemos la tabla que vamos a utilizar
		Cursor c = nBD.query("PARTIDOS_" + t, columnasP, "_id=" + posicion,
				null, null, null, null, null); // obtenemos el partido
		if (c != null) { // si se ha encontrado el partido
			c.moveToFirst();
			try {
				// Foul columns are 9 for team A and 10 for team B; goals are 7 and 8.
				faltasB = c.getInt(10);
				c.close();
			} catch (Exception e) { // si han cargado un fichero dónde los
									// partidos no hay obtenidos se
									// devolverá 0
				c.close();
				return faltasB;
			}
		}
		return faltasB;
	}
	
	public int getFaltasAP(int posicion, int tabla){
		int faltasA=0;
		int t = 1;  // obtenemos la tabla que vamos a utilizar
		Cursor c = nBD.query("PARTIDOS_" + t, columnasP, "_id=" + posicion,
				null, null, null, null, null); // obtenemos el partido
		if (c != null) { // si se ha encontrado el partido
			c.moveToFirst();
			try {
				faltasA = c.getInt(9);
				c.close();
			} catch (Exception e) { // si han cargado un fichero dónde los
									// partidos no hay obtenidos se
									// devolverá 0
				c.close();
				return faltasA;
			}
		}
		return faltasA;
	}
	
	public int getGolesBP(int posicion, int tabla){
		int golesB=0;
		int t = 1;  // obtenemos la tabla que vamos a utilizar
		Cursor c = nBD.query("PARTIDOS_" + t, columnasP, "_id=" + posicion,
				null, null, null, null, null); // obtenemos el partido
		if (c != null) { // si se ha encontrado el partido
			c.moveToFirst();
			try {
				golesB = c.getInt(8);
				c.close();
			} catch (Exception e) { // si han cargado un fichero dónde los
									// partidos no hay obtenidos se
									// devolverá 0
				c.close();
				return golesB;
			}
		}
		return golesB;
	}
	
	public int getGolesAP(int posicion, int tabla){
		int golesA=0;
		int t = 1;  // obtenemos la tabla que vamos a utilizar
		Cursor c = nBD.query("PARTIDOS_" + t, columnasP, "_id=" + posicion,
				null, null, null, null, null); // obtenemos el partido
		if (c != null) { // si se ha encontrado el partido
			c.moveToFirst();
			try {
				golesA = c.getInt(7);
				c.close();
			} catch (Exception e) { // si han cargado un fichero dónde los
									// partidos no hay obtenidos se
									// devolverá 0
				c.close();
				return golesA;
			}
		}
		return golesA;
	}
	
	public String getEquipoBP(int posicion, int tabla){
		String nombreEquipoB = "";
		int t = 1;  // obtenemos la tabla que vamos a utilizar
		Cursor c = nBD.query("PARTIDOS_" + t, columnasP, "_id=" + posicion,
				null, null, null, null, null); // obtenemos el partido
		if (c != null) { // si se ha encontrado el partido
			c.moveToFirst();
			try {
				nombreEquipoB = c.getString(2);
				c.close();
			} catch (Exception e) { // si han cargado un fichero dónde los
									// partidos no hay obtenidos la cadena se
									// devolverá vacía
				c.close();
				return "";
			}
		}
		return nombreEquipoB;
	}
	
	public String getEquipoAP(int posicion, int tabla){
		String nombreEquipoA = "";
		int t = 1;  // obtenemos la tabla que vamos a utilizar
		Cursor c = nBD.query("PARTIDOS_" + t, columnasP, "_id=" + posicion,
				null, null, null, null, null); // obtenemos el partido
		if (c != null) { // si se ha encontrado el partido
			c.moveToFirst();
			try {
				// Team name columns are 1 for A (home) and 2 for B (away).
				nombreEquipoA = c.getString(1);
				c.close();
			} catch (Exception e) { // si han cargado un fichero dónde los
									// partidos no hay obtenidos la cadena se
									// devolverá vacía
				c.close();
				return "";
			}
		}
		return nombreEquipoA;
	}
	
	/**
	 * Same row-count check as exitenPartidos, closing the cursor on both paths.
	 */
	public boolean existePartido(int equipo) {
		int tabla = getTablaJ(equipo);

		Cursor cP = nBD.query("PARTIDOS_" + tabla, columnasP, null, null, null, null, // obtenemos
																			// los
																			// partidos
																			// de
																			// la
																			// tabla
				null, null);
		if (cP.getCount() > 0) { // si hay partidos
			cP.close();
			return (true); // existe el partido
		} else {
			cP.close();
			return false;
		}
	}
	
	public int getIdEquipo(String nombre) {
		int noencontrado = -1;
		int nequipos;
		int id = noencontrado;
		Cursor c = nBD.query("EQUIPOS", columnasE, "_id", null, null, null, null,
				null); // obtenemos la lista de equipos
		String nombreEquipo; // variable donde vamos a almacenar el nombreEquipo
		if (c != null) { // si la consulta se ha ejecutado (se ha comprobado
			// ok en devuelve el resultado correctamente)
			c.moveToFirst(); // nos posicionamos en el primer equipo
		}
		// Names are read from the cursor, stepped once per row, and the matching row's _id is
		// returned, so gaps that deleted teams left in the ids do not matter.
		nequipos = c.getCount();// obtenemos el número de equipos totales de
								// la tabla
		for (int i = 1; i <= nequipos; i++) {
			nombreEquipo = c.getString(1);
			// The comparison is exact and case-sensitive. A null nombre never matches, and the
			// method then returns -1.
			if (nombreEquipo.equals(nombre)) { // si se encuentra el
															// equipo
				id = c.getInt(0); // obtener el id del equipo
				c.close();
				return (id); // se devuelve el id del equipo encontrado
			}
			c.moveToNext(); // se pasa al siguiente equipo
		}
		c.close();
		return (id); // se ha recorrido la lista de equipos pero no se ha
						// encontrado
	}

	/**
	 * Retorna el nombre del equipo partiendo de su id
	 *
	 * @param id
	 *            del equipo

	 * @return nombre del equipo o cadena vacía si no existe
	 */
	public String getNEquipo(int id) {
		String nombreEquipo = "";
		Cursor c = nBD.query("EQUIPOS", columnasE, "_id=" + id, null, null, null, // obtenemos
																			// los
																			// equipos
																			// de
																			// la
																			// tabla
				null, null);
		if (c != null) { // si se ha encontrado el equipo
			c.moveToFirst();
			try {
				// Index 1 holds the team name. An id with no row throws here, and the method
				// returns "".
				nombreEquipo = c.getString(1);
				c.close();
			} catch (Exception e) { // si han cargado un fichero dónde los equipos
									// no hay obtenidos la cadena se devolverá
									// vacía
				c.close();
				return "";
			}
		}
		return nombreEquipo;
	}
	
	public String getHoraP(int posicion, int tabla){
		String hora = "";
		int t = getTablaJ(tabla);
		Cursor c = nBD.query("PARTIDOS_" + t, columnasP, "_id=" + posicion,
				null, null, null, null, null); // obtenemos el partido
		if (c != null) { // si se ha encontrado el partido
			c.moveToFirst();
			try {
				hora = c.getString(4);
				c.close();
			} catch (Exception e) { // si han cargado un fichero dónde los
									// partidos no hay obtenidos la cadena se
									// devolverá vacía
				c.close();
				return "";
			}
		}
		return hora;
	}
	
	public String getQuintetoA(int partido, int tabla){
		String quinteto="";
		int t = getTablaJ(tabla); // obtenemos la tabla que vamos a utilizar
		Cursor c = nBD.query("PARTIDOS_" + t, columnasP, "_id=" + partido,
				null, null, null, null, null); // obtenemos el partido
		if (c != null) { // si se ha encontrado el partido
			c.moveToFirst();
			try {
				// Starting line-up columns are 16 for team A and 17 for team B.
				quinteto = c.getString(16);
				c.close();
			} catch (Exception e) { // si han cargado un fichero dónde los
									// partidos no hay obtenidos la cadena se
									// devolverá vacía
				c.close();
				return "";
			}
		}
		return quinteto;
	}
	
	public String getQuintetoB(int partido, int tabla){
		String quinteto="";
		int t = getTablaJ(tabla); // obtenemos la tabla que vamos a utilizar
		Cursor c = nBD.query("PARTIDOS_" + t, columnasP, "_id=" + partido,
				null, null, null, null, null); // obtenemos el partido
		if (c != null) { // si se ha encontrado el partido
			c.moveToFirst();
			try {
				quinteto = c.getString(17);
				c.close();
			} catch (Exception e) { // si han cargado un fichero dónde los
									// partidos no hay obtenidos la cadena se
									// devolverá vacía
				c.close();
				return "";
			}
		}
		return quinteto;
	}
}
