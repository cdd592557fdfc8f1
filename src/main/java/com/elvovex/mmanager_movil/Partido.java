/*
 * Runs a live scoreboard for two teams. onCreate reads the names, date and time from the intent,
 * shows each team's stored crest and makes this activity the listener of every button. Each press
 * changes one of eight counters held in fields, clamped at zero by sumar, and actualizarMarcador
 * then rewrites all eight text views. Card buttons first open a dialog that picks yellow or red,
 * and the counter changes only when an option is picked. Finalizar writes the counters and the
 * incidents text through BDPartidos and closes the screen.
 */
package com.elvovex.mmanager_movil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdSize;
import com.elvovex.mmanager_movil.bdatos.BDEquipos;
import com.elvovex.mmanager_movil.bdatos.BDPartidos;

/**
 * Keeps a match live: goals, fouls, yellow and red cards of both sides and the incidents.
 * Started with the String extras "equipoA" (local), "equipoB" (visitante), "fecha" and "hora".
 * Finalizar stores it with BDPartidos.guardarEstadisticasPartido.
 */
public class Partido extends Activity implements View.OnClickListener{

	/**
	 * Marks "no crest path", and ponerEscudo compares the stored path against it.
	 */
	String vacia="";
	String equipoA, equipoB, fecha, hora;
	TextView tvEquipoA, tvEquipoB, tvGolesA, tvGolesB, tvFaltasA, tvFaltasB, tvAmarillasA, tvAmarillasB,
	tvRojasA, tvRojasB;
	ImageView escudoA, escudoB;
	EditText incidencias;
	//Contadores de los dos equipos
	int golesA, golesB, faltasA, faltasB, amarillasA, amarillasB, rojasA, rojasB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partido);

		//CREAMOS LA PUBLICIDAD
		new Publicidad(this, AdSize.BANNER, R.id.bannerCrearPartido);

		// The intent must carry extras, and each missing key leaves its field null.
		Bundle bundle=this.getIntent().getExtras();
		equipoA=bundle.getString("equipoA");
		equipoB=bundle.getString("equipoB");
		fecha=bundle.getString("fecha");
		hora=bundle.getString("hora");

		tvEquipoA=(TextView)findViewById(R.id.tvEquipoA);
		tvEquipoB=(TextView)findViewById(R.id.tvEquipoB);
		tvGolesA=(TextView)findViewById(R.id.tvGolesA);
		tvGolesB=(TextView)findViewById(R.id.tvGolesB);
		tvFaltasA=(TextView)findViewById(R.id.tvFaltasA);
		tvFaltasB=(TextView)findViewById(R.id.tvFaltasB);
		tvAmarillasA=(TextView)findViewById(R.id.tvAmarillasA);
		tvAmarillasB=(TextView)findViewById(R.id.tvAmarillasB);
		tvRojasA=(TextView)findViewById(R.id.tvRojasA);
		tvRojasB=(TextView)findViewById(R.id.tvRojasB);
		escudoA=(ImageView)findViewById(R.id.ivEscudoA);
		escudoB=(ImageView)findViewById(R.id.ivEscudoB);
		incidencias=(EditText)findViewById(R.id.etIncidencias);

		tvEquipoA.setText(equipoA);
		tvEquipoB.setText(equipoB);

		//Escudos de los equipos guardados
		BDEquipos bde=new BDEquipos(this);
		// A failure to open is only printed and is not rethrown, so the crest lookups below still
		// run.
		try {bde.abrir();} catch (Exception e) {e.printStackTrace();}
		ponerEscudo(bde, equipoA, escudoA);
		ponerEscudo(bde, equipoB, escudoB);
		bde.cerrar();

		//Listeners
		int[] botones={R.id.bGolMasA, R.id.bGolMenosA, R.id.bGolMasB, R.id.bGolMenosB,
				R.id.bFaltaMasA, R.id.bFaltaMenosA, R.id.bFaltaMasB, R.id.bFaltaMenosB,
				R.id.bTarjetaMasA, R.id.bTarjetaMenosA, R.id.bTarjetaMasB, R.id.bTarjetaMenosB,
				R.id.breset, R.id.bFinalizar};
		// All fourteen buttons share this activity as listener, and onClick tells them apart by
		// view id.
		for(int boton: botones){
			findViewById(boton).setOnClickListener(this);
		}
		// Shows the zeroed counters before any press.
		actualizarMarcador();
	}

	//El escudo guardado del equipo con ese nombre, o el de por defecto
	private void ponerEscudo(BDEquipos bde, String nombre, ImageView escudo){
		// A name with no saved team (id -1), an empty stored path, or a path that
		// Drawable.createFromPath cannot load (it then returns null) all fall back to the default
		// crest.
		int id=bde.getIdEquipo(nombre);
		String ruta= id!=-1 ? bde.getEEquipo(id) : vacia;
		Drawable drawable= ruta.equals(vacia) ? null : Drawable.createFromPath(ruta);
		if(drawable!=null)
			escudo.setImageDrawable(drawable);
		else
			escudo.setImageResource(R.raw.escudodefault);
	}

	/**
	 * The scoreboard is redrawn after every case, including the card buttons, whose change only
	 * happens later in the dialog.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		//Goles
		case R.id.bGolMasA: golesA=sumar(golesA, 1); break;
		case R.id.bGolMenosA: golesA=sumar(golesA, -1); break;
		case R.id.bGolMasB: golesB=sumar(golesB, 1); break;
		case R.id.bGolMenosB: golesB=sumar(golesB, -1); break;
		//Faltas
		case R.id.bFaltaMasA: faltasA=sumar(faltasA, 1); break;
		case R.id.bFaltaMenosA: faltasA=sumar(faltasA, -1); break;
		case R.id.bFaltaMasB: faltasB=sumar(faltasB, 1); break;
		case R.id.bFaltaMenosB: faltasB=sumar(faltasB, -1); break;
		//Tarjetas: se pregunta cuál
		case R.id.bTarjetaMasA: elegirTarjeta(true, 1); break;
		case R.id.bTarjetaMenosA: elegirTarjeta(true, -1); break;
		case R.id.bTarjetaMasB: elegirTarjeta(false, 1); break;
		case R.id.bTarjetaMenosB: elegirTarjeta(false, -1); break;
		// Zeroes all eight counters but leaves the incidents text as it is.
		case R.id.breset:
			golesA=golesB=faltasA=faltasB=amarillasA=amarillasB=rojasA=rojasB=0;
			break;
		// finish does not end this method, so actualizarMarcador below still runs on the closing
		// screen.
		case R.id.bFinalizar:
			finalizar();
			break;
		default:
			break;
		}
		actualizarMarcador();
	}

	//Un contador nunca baja de 0
	private int sumar(int valor, int cambio){
		// Clamps at zero with no upper bound: 0 with -1 gives max(0, -1) = 0, and 3 with +1 gives
		// 4.
		return Math.max(0, valor+cambio);
	}

	//Pregunta si la tarjeta es amarilla o roja y la suma o resta al equipo
	private void elegirTarjeta(final boolean local, final int cambio){
		// Index 0 is yellow and index 1 is red, and the listener below depends on this order.
		String[] opciones = {"Amarilla", "Roja"};
		AlertDialog.Builder dialogoT = new AlertDialog.Builder(this);
		dialogoT.setTitle("Tarjeta");
		dialogoT.setItems(opciones, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int opcion) {
				// local selects team A's counters, and any option other than 0 is counted as red.
				if(local){
					if(opcion==0) amarillasA=sumar(amarillasA, cambio);
					else rojasA=sumar(rojasA, cambio);
				}else{
					if(opcion==0) amarillasB=sumar(amarillasB, cambio);
					else rojasB=sumar(rojasB, cambio);
				}
				// The dialog answers after onClick has already redrawn the board, so it redraws it
				// again here.
				actualizarMarcador();
			}
		});
		dialogoT.show();
	}

	/**
	 * Writes every counter into its text view, and is called after each change.
	 */
	public void actualizarMarcador(){
		tvGolesA.setText(""+golesA);
		tvGolesB.setText(""+golesB);
		tvFaltasA.setText(""+faltasA);
		tvFaltasB.setText(""+faltasB);
		tvAmarillasA.setText(""+amarillasA);
		tvAmarillasB.setText(""+amarillasB);
		tvRojasA.setText(""+rojasA);
		tvRojasB.setText(""+rojasB);
	}

	//Guarda el partido; lugar, árbitros y quintetos no se recogen en ninguna pantalla
	private void finalizar(){
		BDPartidos bdp=new BDPartidos(this);
		try {bdp.abrir();} catch (Exception e) {e.printStackTrace();}
		// The counters go in the order goals, fouls, yellows and reds, each with A before B. The
		// boolean result only selects which toast is shown.
		boolean guardado=bdp.guardarEstadisticasPartido(equipoA, equipoB, fecha, hora, "", "",
				golesA, golesB, faltasA, faltasB, amarillasA, amarillasB, rojasA, rojasB,
				incidencias.getText().toString(), "", "");
		bdp.cerrar();
		if(guardado)
			Toast.makeText(this, "Partido guardado", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(this, "¡No se pudo guardar el partido!", Toast.LENGTH_SHORT).show();
		// The screen closes whether or not the save succeeded.
		finish();
	}
}
