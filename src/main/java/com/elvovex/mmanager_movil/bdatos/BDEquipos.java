package com.elvovex.mmanager_movil.bdatos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;

/**
 * <b>Clase destinada al control de los equipos almacenados en la base de datos
 * Esta clase esta permitida para ser usada publicamente
 * </b>
 */

public class BDEquipos extends BDatos {
	
	public BDEquipos(Context c) {
		super(c);
	}
	
	/**
	 * Este metodo inserta un equipo y sus datos
	 * @param nom El nombre del equipo
	 * @param pob La poblacion del equipo
	 * @param cat El nombre de la categoria del equipo
	 * @param esc La ruta de la imagen del escudo del equipo
	 * @param tablaJ La tabla del equipo (PARTIDOS_ + tablaJ), que lee getTablaJ
	 * @return El numero del equipo
	 */
	public long insertarEquipo (String nom, String pob, String cat, String esc, int tablaJ) {
		// The new _id is the highest stored _id plus one, or 1 with no teams, so an id freed by
		// borrarEquipo in the middle never clashes with a team that still exists.
		Cursor c = nBD.query("EQUIPOS", this.columnasE, null, null, null, null, "_id DESC", null);
        ContentValues cv = new ContentValues();
        cv.put("_id", c.moveToFirst() ? c.getInt(0)+1 : 1);
        cv.put("nombre", nom);
        cv.put("poblacion", pob);
        cv.put("categoria", cat);
        cv.put("ruta_escudo", esc);
        cv.put("tabla_jugadores", tablaJ);
        // Every new team starts with zero wins, draws, losses and goals.
        cv.put("partidos_Ganados", 0);
        cv.put("partidos_Empatados", 0);
        cv.put("partidos_Perdidos", 0);
        cv.put("golesAfavor", 0);
        cv.put("golesENcontra", 0);
        c.close();
        return nBD.insert("EQUIPOS", null, cv);
	}
	
	/**
	 * Este metodo devuelve una lista de equipos
	 * @return La lista de equipos
	 */
	public String recibirEquipos() {
		Cursor c = nBD.query("EQUIPOS", this.columnasE, null, null, null, null, null, null);
		String resultado = "";
		int iFila = c.getColumnIndex("_id");
		int iNombre = c.getColumnIndex("nombre");
		int iPob = c.getColumnIndex("poblacion");
		int iCat = c.getColumnIndex("categoria");
		int iEsc = c.getColumnIndex("ruta_escudo");
		c.moveToFirst();
		while(!c.isAfterLast()) {
			// One line per team, with fields separated by spaces. An empty table gives "".
			resultado = resultado+c.getString(iFila)+" "+c.getString(iNombre)+" "+
								  c.getString(iPob)+" "+c.getString(iCat)+" "+
								  c.getString(iEsc)+"\n";
			c.moveToNext();
		}
		c.close();
		return resultado;
	}
	
	/**
	 * Este metodo devuelve la poblacion de un equipo
	 * @param id El id del equipo a consultar el dato
	 * @return Un String correspondiente a la poblacion del equipo
	 */
	public String getPEquipo(int id) {
		// Index 2 below refers to the position in columnasE, so the getters depend on that array's
		// column order.
		Cursor c = nBD.query("EQUIPOS", columnasE, "_id="+id, null, null, null, null, null);
		String valor="";
		if(c!=null) {
			c.moveToFirst();
			try {
				valor = c.getString(2);
			} catch (Exception e) {
				c.close();
				return "";
			}
			c.close();
		}
		return valor;
	}
	
	/**
	 * Este metodo devuelve la categorai de un equipo
	 * @param id El id del equipo a consultar el dato
	 * @return Un String correspondiente a la categoria del equipo
	 */
	public String getCEquipo(int id) {
		Cursor c = nBD.query("EQUIPOS", columnasE, "_id="+id, null, null, null, null, null);
		String valor="";
		if(c!=null) {
			c.moveToFirst();
			try {
				valor = c.getString(3);
			} catch (Exception e) {
				c.close();
				return "";
			}
			c.close();
		}
		return valor;
	}
	
	/**
	 * Este metodo devuelve la ruta del escudo de un equipo
	 * @param id El id del equipo a consultar el dato
	 * @return Un String correspondiente a la ruta del escudo del equipo
	 */
	public String getEEquipo(int id) {
		Cursor c = nBD.query("EQUIPOS", columnasE, "_id="+id, null, null, null, null, null);
		String valor="";
		if(c!=null) {
			c.moveToFirst();
			try {
				valor = c.getString(4);
			} catch (Exception e) {
				c.close();
				return "";
			}
			c.close();
		}
		return valor;
	}
	
	/**
	 * Este metodo edita la información de un equipo
	 * @param eFilal El id del equipo a editar
	 * @param eNom El nuevo nombre del equipo
	 * @param ePob La nueva poblacion del equipo
	 * @param eCat La nueva categoria del equipo
	 * @param eEsc La nueva ruta de escudo del equipo
	 * @throws SQLException Salta una excepcion en caso de error en la BBDD
	 */
	public void editarEquipo(int eFilal, String eNom, String ePob, String eCat, String eEsc) throws SQLException {
		// Only the descriptive fields change; match and goal statistics are kept.
		ContentValues cvEditar = new ContentValues();
		cvEditar.put("nombre", eNom);
		cvEditar.put("poblacion", ePob);
		cvEditar.put("categoria", eCat);
		cvEditar.put("ruta_escudo", eEsc);
		nBD.update("EQUIPOS", cvEditar, "_id="+eFilal, null);
	}
	
	/**
	 * Este metodo borra un equipo y su tabla de partidos asociada de la base de datos
	 * @param elFilal El id del equipo a borrar
	 * @throws SQLException Salta una excepcion en caso de error en la BBDD
	 */
	public void borrarEquipo (int elFilal) throws SQLException {
    	Cursor c = nBD.query("EQUIPOS", this.columnasE, null, null, null, null, null, null);
    	nBD.delete("EQUIPOS", "_id="+elFilal, null);
    	// This removes all rows of this team's own match table. The table itself is not dropped.
    	nBD.delete("PARTIDOS_"+elFilal, null, null);
    	c.close();
    }
	
	/**
	 * Este metodo devuelve la lista de equipos
	 * @return ArrayList de String con todos los equipos
	 */
	public ArrayList<String> listarEquipos() {
    	ArrayList<String> lista = new ArrayList<String>();
    	Cursor c = nBD.query("EQUIPOS", this.columnasE, null, null, null, null, null, null);
    	final String otro = "OTRO";
    	int nFilas = c.getCount();
    	if(nFilas > 0) {
    		// Names are read from this cursor, so gaps left by deleted ids do not matter.
    		for(int i=0; i<nFilas; i++) {
    			c.moveToPosition(i);
    			lista.add(c.getString(1));
    		}
    		// "OTRO" is always the last entry, even when the table is empty; then it is the only
    		// entry.
    		lista.add(otro);
    		c.close();
    	} else {
    		c.close();
    		lista.add(otro);
    	}
    	return lista;
    }
	
	/**
	 * Este metodo muestra si un equipo tiene a otro equipo con el mismo nombre dentro de la base de datos
	 * @param equipo El id del equipo para comprobar
	 * @param nombre El nombre del equipo para comprobar
	 * @return True si existe, false si no existe
	 */
	public boolean equipoRepetido(int equipo, String nombre) {
		boolean repetido = false;
		for(int i=1; i<=MAX; i++) {
			// The team's own id is skipped, so keeping its current name does not count as a
			// repeat. Ids from 1 to MAX are all checked, whether or not they exist.
			if(getNEquipo(i).equals(nombre) && i!=equipo) {
				repetido=true;
				break;
			}
		}
		return repetido;
	}
	
	/**
	 * Este metodo devuelve el numero de equipos que hay en la base de datos
	 * @return Los equipos en la base de datos
	 */
	public int getNumEquipos() {
		int contador = 0;
		Cursor c = nBD.query("EQUIPOS", this.columnasE, null, null, null, null, null, null);
		if(c!=null) {
			// The count covers every row in EQUIPOS.
			contador = c.getCount();
		}
		c.close();
		return contador;
	}
	
	/**
	 * Este metodo devuelve el numero de partidos jugados por un equipo
	 * @param equipo El id del equipo
	 * @return PJ de un equipo
	 */
	public int getPJE(int equipo) {
		int partidos = 0;
		Cursor c = nBD.query("EQUIPOS", this.columnasE, "_id="+equipo, null, null, null, null, null);
		if(c!=null) {
			c.moveToFirst();
			try {
				// Played matches are wins + draws + losses at indexes 6, 7 and 8. For example, 3 +
				// 1 + 2 gives 6.
				partidos = c.getInt(6)+c.getInt(7)+c.getInt(8);
			} catch (Exception e) {
				c.close();
				return partidos;
			}
			c.close();
		}
		return partidos;
	}
	
	/**
	 * Este metodo devuelve el numero de partidos ganados por un equipo
	 * @param equipo El id del equipo
	 * @return PG de un equipo
	 */
	public int getPGE(int equipo) {
		int partidos = 0;
		Cursor c = nBD.query("EQUIPOS", this.columnasE, "_id="+equipo, null, null, null, null, null);
		if(c!=null) {
			c.moveToFirst();
			try {
				partidos = c.getInt(6);
			} catch (Exception e) {
				c.close();
				return partidos;
			}
			c.close();
		}
		return partidos;
	}
	
	/**
	 * Este metodo devuelve el numero de partidos empatados por un equipo
	 * @param equipo El id del equipo
	 * @return PE de un equipo
	 */
	public int getPEE(int equipo) {
		int partidos = 0;
		Cursor c = nBD.query("EQUIPOS", this.columnasE, "_id="+equipo, null, null, null, null, null);
		if(c!=null) {
			c.moveToFirst();
			try {
				partidos = c.getInt(7);
			} catch (Exception e) {
				c.close();
				return partidos;
			}
			c.close();
		}
		return partidos;
	}
	
	/**
	 * Este metodo devuelve el numero de partidos perdidos por un equipo
	 * @param equipo El id del equipo
	 * @return PP de un equipo
	 */
	public int getPPE(int equipo) {
		int partidos = 0;
		Cursor c = nBD.query("EQUIPOS", this.columnasE, "_id="+equipo, null, null, null, null, null);
		if(c!=null) {
			c.moveToFirst();
			try {
				partidos = c.getInt(8);
			} catch (Exception e) {
				c.close();
				return partidos;
			}
			c.close();
		}
		return partidos;
	}
	
	/**
	 * Este metodo devuelve el numero de goles marcados por un equipo
	 * @param equipo El id del equipo
	 * @return GF de un equipo
	 */
	public int getGFE(int equipo) {
		int goles = 0;
		Cursor c = nBD.query("EQUIPOS", this.columnasE, "_id="+equipo, null, null, null, null, null);
		if(c!=null) {
			c.moveToFirst();
			try {
				goles = c.getInt(9);
			} catch (Exception e) {
				c.close();
				return goles;
			}
			c.close();
		}
		return goles;
	}
	
	/**
	 * Este metodo devuelve el numero de goles en contra un equipo
	 * @param equipo El id del equipo
	 * @return GC de un equipo
	 */
	public int getGCE(int equipo) {
		int goles = 0;
		Cursor c = nBD.query("EQUIPOS", this.columnasE, "_id="+equipo, null, null, null, null, null);
		if(c!=null) {
			c.moveToFirst();
			try {
				goles = c.getInt(10);
			} catch (Exception e) {
				c.close();
				return goles;
			}
			c.close();
		}
		return goles;
	}
	
	/**
	 * Este metodo marca una tabla como asignada
	 * @param id El id de la tabla a marcar
	 */
	public void marcarTabla(int id) {
        ContentValues cv = new ContentValues();
        // A value of 1 marks the table as taken; buscarTabla treats any other value as free.
        cv.put("asignada", 1);
        nBD.update("ASIGNADAS", cv, "_id="+id, null);
	}
	
	/**
	 * Este metodo desmarca una tabla como asignada
	 * @param id El id de la tabla a desmarcar
	 */
	public void desmarcarTabla(int id) {
        ContentValues cv = new ContentValues();
        cv.put("asignada", 0);
        nBD.update("ASIGNADAS", cv, "_id="+id, null);
	}
	
	/**
	 * Este metodo busca para ver si existe una tabla que esta desmarcada y disponible para asignar a un equipo
	 * @return La posicion de la tabla libre
	 */
	public int buscarTabla (){
		int tablaLibre;
		int id, asignada;
		// Returns the first id from 1 to MAX whose "asignada" value is not 1, or -1 when all are
		// marked.
		for(int i=1; i<=MAX; i++) {
			Cursor c = nBD.query("ASIGNADAS", this.columnasA, "_id="+i, null, null, null, null, null);
			if(c!=null) {
				c.moveToFirst();
				id = c.getInt(0);
				asignada = c.getInt(1);
				if(asignada != 1) {
					tablaLibre = id;
					c.close();
					return tablaLibre;
				}
			}
			c.close();
		}
		return -1;
	}
	
	/**
	 * Este metodo devuelve las tablas que estan marcadas como asignadas y las que no
	 * @return String con las tablas marcadas y desmarcadas
	 */
    public String recibirAsignadas() {
		Cursor c = nBD.query("ASIGNADAS", this.columnasA, null, null, null, null, null, null);
		String resultado = "";
		int iFila = c.getColumnIndex("_id");
		int iNombre = c.getColumnIndex("asignada");
		c.moveToFirst();
		while(!c.isAfterLast()) {
			// One line per row, as "_id asignada".
			resultado = resultado+c.getString(iFila)+" "+c.getString(iNombre)+"\n";
			c.moveToNext();
		}
		c.close();
		return resultado;
	}
    
    /**
     * Este metodo comprueba si hay un equipo guardado con ese id
     * @param equipo El id del equipo
     * @return True si existe, false si no existe
     */
    public boolean existeEquipo (int equipo) {
    	boolean existe;
    	Cursor c = nBD.query("EQUIPOS", this.columnasE, "_id=?", new String[] {String.valueOf(equipo)}, null, null, null, null);
    	int numE = c.getCount();
    	// The team exists when a row with that id is stored.
    	if (numE==0) {
    		existe = false;
    		c.close();
    	} else {
    		existe = true;
    		c.close();
    	}
    	return existe;
    }
    
    /**
     * Este metodo busca el id de un equipo a partir de su nombre
     * @param equipo El nombre del equipo
     * @return El id del equipo, o -1 si no se encuentra
     */
    public int getIdEquipo (String equipo) {
    	int posicion = -1;
    	// The selection is just "_id", so it matches rows whose _id is non-zero.
    	Cursor c = nBD.query("EQUIPOS", this.columnasE, "_id", null, null, null, null, null);
    	if(c != null) {
    		c.moveToFirst();
    	}
    	int numE = c.getCount();
    	
    	// The cursor advances once per checked row, and the id of the row whose name matches is
    	// returned, whatever gaps deleted teams left in the ids.
    	for (int indice=1; indice<=numE; indice++) {
    		if(c.getString(1).equals(equipo)) {
    			posicion = c.getInt(0);
    			c.close();
    			return posicion;
    		} else {
    			c.moveToNext();
    		}
    	}
    	c.close();
    	return posicion;
    }
    
    /**
     * Este metodo devuelve el nombre de un equipo
     * @param id El id del equipo a consultar el dato
     * @return Un String correspondiente al nombre del equipo
     */
    public String getNEquipo(int id) {
		Cursor c = nBD.query("EQUIPOS", columnasE, "_id="+id, null, null, null, null, null);
		String valor="";
		if(c!=null) {
			c.moveToFirst();
			try {
				valor = c.getString(1);
			} catch (Exception e) {
				c.close();
				return "";
			}
			c.close();
		}
		return valor;
	}

}
