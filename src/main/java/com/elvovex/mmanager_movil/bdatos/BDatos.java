package com.elvovex.mmanager_movil.bdatos;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BDatos {
	
	//NOMBRE DE LA BASE DE DATOS Y VERSION
	private static final String N_BD = "MMANAGER";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which drops
	 * tables and their data.
	 */
	private static final int VERSION_BD = 1;
	
	//NOMBRES DE LAS TABLAS DE LA BD
	protected static final String N_TABLA_EQUIPOS = "EQUIPOS";
	/**
	 * The JUGADORES_ and PARTIDOS_ names are prefixes. A table name is formed by appending a
	 * number, e.g. "JUGADORES_" + 3 gives JUGADORES_3.
	 */
	protected static final String N_TABLA_JUGADORES = "JUGADORES_";
	protected static final String N_TABLA_PARTIDOS = "PARTIDOS_";
	protected static final String N_TABLA_ASIGNADAS = "ASIGNADAS";
	
	//NOMBRES DE LOS IDS
	//ID CLAVE
	protected static final String ID_FILA = "_id";
	//EQUIPOS
	protected static final String ID_NEQUIPO = "nombre";
	protected static final String ID_POBLACION = "poblacion";
	protected static final String ID_CATEGORIA = "categoria";
	protected static final String ID_ESCUDO = "ruta_escudo";
	protected static final String ID_TABLA_JUGADORES = "tabla_jugadores";
	protected static final String ID_PG = "partidos_Ganados";
	protected static final String ID_PE = "partidos_Empatados";
	protected static final String ID_PP = "partidos_Perdidos";
	protected static final String ID_GF = "golesAfavor";
	protected static final String ID_GC = "golesENcontra";
	//JUGADORES
	protected static final String ID_JUGADOR = "nombre";
	protected static final String ID_APELLIDOS = "apellidos";
	protected static final String ID_NUMERO = "numero";
	protected static final String ID_FNAC = "fnacimiento";
	protected static final String ID_POSICION = "posicion_campo";
	protected static final String ID_FOTO = "ruta_foto";	
	protected static final String ID_GOLES_A = "goles_A";
	protected static final String ID_TARJETAS_A_A = "tarjetasA_A";
	protected static final String ID_TARJETAS_R_A = "tarjetasR_A";
	protected static final String ID_PJ = "partidos_Jugados";
	protected static final String ID_PT = "partidos_Titular";
	protected static final String ID_HAB = "habilidad_Especial";
	//PARTIDOS
	protected static final String ID_EQUIPO_A = "equipo_A";
	protected static final String ID_EQUIPO_B = "equipo_B";	
	protected static final String ID_FECHA = "fecha";
	protected static final String ID_HORA = "hora";
	protected static final String ID_LUGAR = "lugar";
	protected static final String ID_ARBITRO = "arbitros";
	protected static final String ID_GOLES_B = "goles_B";
	protected static final String ID_FALTAS_A = "faltas_A";
	protected static final String ID_FALTAS_B = "faltas_B";
	protected static final String ID_TARJETAS_A_B = "tarjetasA_B";
	protected static final String ID_TARJETAS_R_B = "tarjetasR_B";
	protected static final String ID_INCIDENCIAS = "incidencias";	
	protected static final String ID_QUINTETO_A = "quintetoInicial_A";
	protected static final String ID_QUINTETO_B = "quintetoInicial_B";
	//ASIGNADAS
	protected static final String ID_ASIGNADA = "asignada";
	
	//SENTENCIAS DE CREACION DE TABLAS
	private static final String CREAR_TABLA_EQUIPOS = 
			"CREATE TABLE " + N_TABLA_EQUIPOS +
			"(" + ID_FILA + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			ID_NEQUIPO + " TEXT NOT NULL, " +
			ID_POBLACION + " TEXT NOT NULL, " +
			ID_CATEGORIA + " TEXT NOT NULL, " +
			ID_ESCUDO + " TEXT NOT NULL, " +
			ID_TABLA_JUGADORES + " INTEGER, " +
			ID_PG + " INTEGER, " +
			ID_PE + " INTEGER, " +
			ID_PP + " INTEGER, " +
			ID_GF + " INTEGER, " +
			ID_GC + " INTEGER);";

	private static final String CREAR_TABLA_PARTIDOS1 = 
			"CREATE TABLE " + N_TABLA_PARTIDOS;
	
	private static final String CREAR_TABLA_PARTIDOS2 = 
			"(" + ID_FILA + " INTEGER PRIMARY KEY AUTOINCREMENT, " +			
			ID_EQUIPO_A + " TEXT NOT NULL, " +
			ID_EQUIPO_B + " TEXT NOT NULL, " +
			ID_FECHA + " TEXT, " +
			ID_HORA + " TEXT, " +
			ID_LUGAR + " TEXT, " +
			ID_ARBITRO + " TEXT, " +
			ID_GOLES_A + " INTEGER, " +
			ID_GOLES_B + " INTEGER, " +
			ID_FALTAS_A + " INTEGER, " +
			ID_FALTAS_B + " INTEGER, " +
			ID_TARJETAS_A_A + " INTEGER, " +
			ID_TARJETAS_A_B + " INTEGER, " +
			ID_TARJETAS_R_A + " INTEGER, " +
			ID_TARJETAS_R_B + " INTEGER, " +
			ID_INCIDENCIAS + " TEXT, " +
			ID_QUINTETO_A + " TEXT, " +
			ID_QUINTETO_B + " TEXT);";
	
	private static final String CREAR_TABLA_ASIGNADAS = 
			"CREATE TABLE " + N_TABLA_ASIGNADAS +
			"(" + ID_FILA + " INTEGER PRIMARY KEY, " +
			ID_ASIGNADA + " INTEGER);";
	
	//CONTEXTO 
	private final Context nContexto;
	
	//NOMBRES DE COLUMNAS DE LAS TABLAS
	String[] columnasE = {ID_FILA, ID_NEQUIPO, ID_POBLACION, ID_CATEGORIA, ID_ESCUDO, ID_TABLA_JUGADORES, ID_PG, ID_PE, ID_PP, ID_GF, ID_GC};	
	/**
	 * Column order here is the index order a cursor from this projection uses.
	 */
	String[] columnasJ = {ID_FILA, ID_JUGADOR, ID_APELLIDOS, ID_NUMERO, ID_FNAC, ID_POSICION, ID_FOTO, ID_GOLES_A, ID_TARJETAS_A_A, ID_TARJETAS_R_A, ID_PJ, ID_PT, ID_HAB };
	String[] columnasA = {ID_FILA, ID_ASIGNADA};
	String[] columnasP = {ID_FILA, ID_EQUIPO_A, ID_EQUIPO_B, ID_FECHA, ID_HORA, ID_LUGAR, ID_ARBITRO, ID_GOLES_A, ID_GOLES_B, ID_FALTAS_A, ID_FALTAS_B, ID_TARJETAS_A_A, ID_TARJETAS_A_B, ID_TARJETAS_R_A, ID_TARJETAS_R_B, ID_INCIDENCIAS, ID_QUINTETO_A, ID_QUINTETO_B };
	
	//CONSTANTES
	protected static int MAX = 6;
	protected static int MAXJ = 12;	
	protected static final int MINJ = 5;
	static final String vacia = "";
	
	//CONSTRUCTOR DE LA CLASE BDatos
	public BDatos(Context contexto) {
		//SE INICIALIZA LA INSTANCIA AL CONTEXTO RECIBIDO
		this.nContexto = contexto;
	}
	
	//HELPER QUE GENERA Y CONTIENE LA BASE DE DATOS
	private static class BD extends SQLiteOpenHelper{
		
		public BD(Context context) {
			super(context, N_BD, null, VERSION_BD);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREAR_TABLA_EQUIPOS); //SE CREA LA TABLA EQUIPOS
			// An int appended to a String becomes text, so this creates the table PARTIDOS_1. Only
			// that one PARTIDOS_ table is made here.
			db.execSQL(CREAR_TABLA_PARTIDOS1 + 1	//SE CREA LA TABLA PARTIDOS_1
					+ CREAR_TABLA_PARTIDOS2);		
			db.execSQL(CREAR_TABLA_ASIGNADAS); //SE CREA LA TABLA ASIGNADAS, CON LAS MAX TABLAS LIBRES
			for(int i=1; i<=MAX; i++){
				db.execSQL("INSERT INTO " + N_TABLA_ASIGNADAS + " VALUES (?, ?)", new Object[]{i, 0});
			}
			}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int viejaVersion, int nuevaVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + N_TABLA_EQUIPOS);
			for(int i=0; i<MAX; i++){
				// With MAX = 6 this drops JUGADORES_0 through JUGADORES_5. Tables with other
				// suffixes are left as they are.
				db.execSQL("DROP TABLE IF EXISTS " + N_TABLA_JUGADORES + i);
			}
			db.execSQL("DROP TABLE IF EXISTS " + N_TABLA_PARTIDOS + 1);
			db.execSQL("DROP TABLE IF EXISTS " + N_TABLA_ASIGNADAS);
			
			// Recreate the schema after the drops. This brings back EQUIPOS and PARTIDOS_1 empty,
			// and ASIGNADAS with every table free.
			onCreate(db);			
		}
			
	}
	
	public int getTablaJ(int id){
		int t = 0;
		
		// abrir() must have run first, since nBD is only set there. The id is written into the
		// selection as a number.
		Cursor cursor = nBD.query(N_TABLA_EQUIPOS, columnasE, ID_FILA +"="+ id, null, null, null, null, null);
	    
	    //COMPROBACIÓN DE QUE EL CURSOR NO ES NULO
	    if (cursor != null) {
	    	 // When no row matches the id, moveToFirst fails and getInt throws. The catch then
	    	 // returns 0.
	    	 cursor.moveToFirst();
			  try{
				  // Index 5 relies on the order of columnasE, where position 5 is
				  // ID_TABLA_JUGADORES. Reordering that array changes what is read here.
				  t = cursor.getInt(5);			                  
			  }catch (Exception e)
			  {
				  cursor.close();
				  return t;
			  }
	     cursor.close();
	     }
		
		
		return t;
	}
	
	protected SQLiteDatabase nBD;  //VARIABLE QUE REFERENCIA LA BASE DE DATOS
	private BD nManager;
	
	//APERTURA DE LA CONEXION A LA BASE DE DATOS EN MODO ESCRITURA
    public BDatos abrir() throws Exception{    	
    	nManager = new BD(nContexto);
    	// The first call creates the database file and runs onCreate. A version change runs
    	// onUpgrade here.
    	nBD = nManager.getWritableDatabase();
    	return this;    	
    }
    
    //CIERRE DE LA BASE DE DATOS USANDO EL MANAGER CREADO
     public void cerrar(){
    	// Requires a prior abrir(), which is where nManager is assigned.
    	nManager.close();
    }
}
