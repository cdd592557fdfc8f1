/*
 * Collects the data for a new match and hands it to the Partido screen. On start it reads the team
 * name for the "equipo" extra from BDEquipos, then asks in a dialog whether that team plays home
 * or away and writes the name, locked, into the matching field; cancelling the dialog closes the
 * screen. The time and date buttons open pickers that start at the current moment from getDate.
 * Accept checks both team fields, then passes date, time and both names as extras to Partido and
 * closes.
 */
package com.elvovex.mmanager_movil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.elvovex.mmanager_movil.bdatos.BDEquipos;

import java.util.Calendar;

public class CrearPartido extends Activity implements View.OnClickListener{
	
    String vacia="";
	EditText etLocal;
	EditText etArbitros;
	EditText etVisitante;
	EditText etLugar;
	String equipoA;
	String equipoB;
	Spinner spinerA;
	Spinner spinerB;
	ArrayAdapter<String> adap1;
	ArrayAdapter<String> adap2;
	TextView tvfecha;
	TextView tvhora;
	Button bhora;
	Button bfecha;
	Button baceptar;
	Button bcancelar;
	String arbitro;
	BDEquipos e;
	int equipo;
	String nombreEquipo;
	//[Dia,Mes,Año,Hora,Minuto]
	int [] fechaActual= new int [5];
	String hora, fecha, lugar;
	boolean local,visitante;
	public static final int LOCAL=1;
	public static final int VISITANTE=2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crear_partido);
		visitante=false;
		local=false;
		etLocal=(EditText) findViewById(R.id.etLocal);
		etVisitante=(EditText) findViewById(R.id.etVisitante);
		tvhora=(TextView) findViewById(R.id.tvhora);
		tvfecha=(TextView) findViewById(R.id.tvfecha);
		bhora=(Button) findViewById(R.id.bhora);
		bfecha=(Button) findViewById(R.id.bfecha);
		baceptar=(Button) findViewById(R.id.baceptarP);
		bcancelar=(Button) findViewById(R.id.bcancelarP);
		// Throws if the intent carries no extras; a missing "equipo" key gives 0.
		equipo= this.getIntent().getExtras().getInt("equipo");
		
		bhora.setOnClickListener(this);
		bfecha.setOnClickListener(this);
		baceptar.setOnClickListener(this);
		bcancelar.setOnClickListener(this);
		
		//Fecha actual
		fechaActual=getDate();

		//Equipos
		e= new BDEquipos(this);
		try {
			e.abrir();
		} catch (Exception e1) {
		
			e1.printStackTrace();
		}
		// The name is read once and kept in nombreEquipo for the dialog callback to use.
		nombreEquipo=e.getNEquipo(equipo);
		e.cerrar();
		//Eleccion del lugar
		String[] opciones = {"Local", "Visitante"};
		AlertDialog.Builder dialogoE = new AlertDialog.Builder(this);
		dialogoE.setTitle("Seleccione");
		dialogoE.setItems(opciones, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int opcion) {
				switch (opcion) {
				case 0:
					etLocal.setText(nombreEquipo);
					// Locking the field stops the user from editing the chosen team's name; the
					// other field stays editable for the opponent.
					etLocal.setFocusableInTouchMode(false);
					etLocal.setFocusable(false);
					break;
				case 1:
					etVisitante.setText(nombreEquipo);
					etVisitante.setFocusableInTouchMode(false);
					etVisitante.setFocusable(false);
					break;
				}
			}
		});
		dialogoE.setOnCancelListener(new DialogInterface.OnCancelListener() {
			//Si no se selecciona nada se cierra la actividad
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
				
			}
		});
		dialogoE.create();
		dialogoE.show();
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//Hora
		case R.id.bhora:
			TimePickerDialog.OnTimeSetListener time= new TimePickerDialog.OnTimeSetListener() {
				
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					// Pads minutes below 10, so 9:05 is not shown as 9:5; hours are not padded.
					if(minute<10)
						tvhora.setText(hourOfDay+":0"+minute);
					else
						tvhora.setText(hourOfDay+":"+minute);
				}
			};
			// Starts at the current hour and minute in 24-hour mode.
			TimePickerDialog timePickDiag = new TimePickerDialog(this,time,
					fechaActual[3], fechaActual[4], true);
			timePickDiag.show();
			break;
		//Fecha
		case R.id.bfecha:
			DatePickerDialog.OnDateSetListener date=new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// DatePicker months are 0-based, so one is added for display: March arrives as
					// 2 and shows as 3.
					int mes=monthOfYear+1;
					tvfecha.setText(dayOfMonth+"/"+mes+"/"+year);
				}
			};
			// The arguments are year, month, day, which is why the array is read from index 2 down
			// to 0.
			DatePickerDialog Dfecha= new DatePickerDialog(this, date,fechaActual[2],fechaActual[1],fechaActual[0]);
			Dfecha.show();
			break;
			//Botones
		case R.id.baceptarP:
			//Cogemos datos
			equipoA=etLocal.getText().toString();
			equipoB=etVisitante.getText().toString();
			fecha=tvfecha.getText().toString();
			hora=tvhora.getText().toString();
			// Labels left at "Fecha" or "Hora" are sent as empty strings.
			if(fecha.equals("Fecha"))
				fecha="";
			if(hora.equals("Hora"))
				hora="";
			// Both team names must be non-empty and different; either failed check shows a toast
			// and keeps the screen open. The comparison is case-sensitive, so "Real" and "real"
			// pass.
			if(equipoA.equals(vacia) || equipoB.equals(vacia)){
				Toast.makeText(this, "¡Hay un equipo vacio!", Toast.LENGTH_SHORT).show();
			}else{
				if(equipoA.equals(equipoB))
					 Toast.makeText(this, "¡Selecione dos equipos distintos!", Toast.LENGTH_SHORT).show();
				else{
					// Partido is started and this screen finishes, so going back does not return
					// here.
					Intent i2= new Intent(this,Partido.class);
					i2.putExtra("fecha", fecha);
					i2.putExtra("hora", hora);
					i2.putExtra("equipoA", equipoA);
					i2.putExtra("equipoB", equipoB);
					startActivity(i2);
					finish();
				}
			}
			break;
		case R.id.bcancelarP:
			finish();
			break;
		default:
			break;
		}
		
	}
	// [Dia,Mes,Año,Hora,Minuto]
		public int[] getDate() {
			Calendar c = Calendar.getInstance();
			int[] fecha = { c.get(Calendar.DAY_OF_MONTH),c.get(Calendar.MONTH),
					c.get(Calendar.YEAR), c.get(Calendar.HOUR_OF_DAY),
					c.get(Calendar.MINUTE) };
			return fecha;
		}

}
