package com.elvovex.mmanager_movil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.ads.AdSize;
import com.elvovex.mmanager_movil.bdatos.BDEquipos;

//Clase principal de la aplicación
public class Menu extends Activity implements View.OnClickListener {
	/**
	 * equipo is never changed in this class, so every screen opened from here gets team 1.
	 */
	int equipo = 1; //Id del equipo actual
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_principal);
		//Call to AdView
		new Publicidad(this, AdSize.BANNER, R.id.bannerMenu); //Creación del banner
		//Asignación de Buttons
		Button Bequipo = (Button)findViewById(R.id.boton_menu_equipo);
		Button Bpizarra = (Button)findViewById(R.id.boton_pizarra);
		Button Bpartido = (Button)findViewById(R.id.boton_menu_partido);
		//Listeners
		Bequipo.setOnClickListener(this);
		Bpizarra.setOnClickListener(this);
		Bpartido.setOnClickListener(this);
	}
	
	public void onClick(View v) { // procedimiento cuando la pantalla es tocada
		switch (v.getId()) {
		default:
			break;

		//Botón Pizarra de tácticas
		case (R.id.boton_pizarra): {
			Intent i = new Intent(this, Pizarra.class);
			startActivity(i);
			break;
		}
		
		//BOtón partido
		case (R.id.boton_menu_partido): {
			//Dialog es un dialogo que posee dos opciones-> Ver, Nuevo
			AlertDialog.Builder builder = new AlertDialog.Builder(this); //Creación del dialogo
			//Mensaje a mostrar
			builder.setTitle("Partido");
			builder.setMessage("¿Que desea hacer?");
			//Todos los botones con un OnClickListener para asignar la función cuando estos son pulsados
			builder.setPositiveButton("Ver", new DialogInterface.OnClickListener() //Primer botón: Ver->Muestra una lista con los partidos del equipo seleccionado
					{

				public void onClick(DialogInterface dialog, int which)
				{
					Intent i = new Intent(Menu.this, ListaPartido.class);
					i.putExtra("equipo", equipo);
					startActivity(i);
				}
					});

			builder.setNegativeButton("Nuevo", new DialogInterface.OnClickListener() //Segundo botón: Nuevo->Crea un nuevo partido
					{
				public void onClick(DialogInterface dialog, int which)
				{
					//Variable comprobadora de existencia del equipo
					boolean existe;
					//Creación de la base de datos con los equipos
					BDEquipos bd = new BDEquipos(Menu.this);
					try {bd.abrir();} catch (Exception e) {e.printStackTrace();}
					// A new match can only be created once the team exists.
					existe = bd.existeEquipo(equipo);
					bd.cerrar();
					if(existe) //¿Si existe?
					{
						Intent i = new Intent(Menu.this, CrearPartido.class); //Creación del partido
						i.putExtra("equipo", equipo);
						startActivity(i);
					}
					else //Si no existe el equipo muestra un tooast
					{
						Toast.makeText(Menu.this, "¡No hay un equipo creado!", Toast.LENGTH_SHORT).show();
					}
					
				}
					});
			builder.create();
			builder.show(); //Muestra el dialogo
			break;
		}

		case (R.id.boton_menu_equipo): //Botón Equipo
		{
			//Variable comprobadora de existencia del equipo para decidir que activity llamar
			boolean existe;
			//Creación de la base de datos con los equipos
			BDEquipos bd = new BDEquipos(this);
			try {bd.abrir();} catch (Exception e) {e.printStackTrace();}
			existe = bd.existeEquipo(equipo);
			bd.cerrar();
			if(existe) //Si existe
			{
				Intent i = new Intent(this,Equipo.class);
				i.putExtra("equipo", equipo);
				// Equipo and InsertarEquipo share request code 0. onActivityResult tells them
				// apart only by the result code.
				startActivityForResult(i, 0);
			}
			else //Si no existe
			{
				Intent i = new Intent(this, InsertarEquipo.class);
				startActivityForResult(i, 0);
			}
			break;
		}
		}
	}
	
	//Procedimiento tras la llamada a otras activitys
	protected void onActivityResult(int requestCode, int resultCode,Intent data) 
	{
		switch(requestCode) //Depende del código de la activity se realizará una acción
		{
		case 0: //Equipo->Ver equipos
			//Dependiendo de que resultado dé se realizará una acción u otra
			if(resultCode==1) //Borrar equipo
			{
				//Creación de la base de datos de equipos
				BDEquipos d = new BDEquipos(this);
				try {d.abrir();} catch (Exception e) {e.printStackTrace();}
				d.borrarEquipo(equipo); //Se borra el equipo.
				d.cerrar();
			}
			else if(resultCode==RESULT_OK) //Crear equipo
			{
				Intent i = new Intent(this,Equipo.class);
				i.putExtra("equipo", equipo);
				startActivityForResult(i, 0);
			}
			break;
		}
	}	
}
