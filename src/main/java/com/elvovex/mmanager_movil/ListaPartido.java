package com.elvovex.mmanager_movil;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.elvovex.mmanager_movil.bdatos.BDPartidos;

import java.util.ArrayList;

public class ListaPartido extends ListActivity //Clase para crear la lista de los partidos de un equipo
{
	/**
	 * Team id received from the caller. Matches are listed for this team only.
	 */
	private int equipo; //Contiene el id del equipo
	private ArrayList <String> lista; //Contiene los nombres de los partidos
	protected void onCreate(Bundle savedInstanceState) //Procedimiento onCreate
	{
		 super.onCreate(savedInstanceState);
		 //Asignación del id del equipo que viene de la activity anterior
		 Bundle recibe = this.getIntent().getExtras();
		 equipo = recibe.getInt("equipo");
		 //Creación de la base de datos con los partidos de los equipos
		 BDPartidos bd = new BDPartidos(this);
		 try {bd.abrir();} catch (Exception e) {e.printStackTrace();}
		 lista = bd.listarPartidos(equipo);
		 bd.cerrar();
		 // With no matches, the screen shows a toast and closes at once, so no empty list is ever
		 // shown.
		 if(!lista.isEmpty()) //¿Existen partidos?
		 {
			ArrayAdapter<String> adaptador = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,lista); //Creación de la lista
			setListAdapter(adaptador); //Asignación de la lista
		 }
		 else //Si no hay partidos
		 {
			 Toast.makeText(this, "¡No hay partidos guardados!", Toast.LENGTH_SHORT).show();
			 finish();
		 }
	}
	
	//Función a la que se llama al pulsar un item de la lista
	protected void onListItemClick(ListView l, View v, int position, long id) //Procedimiento al hacer click en un item de la lista
	{
		super.onListItemClick(l, v, position, id);
		Intent i = new Intent(this, VistaPartido.class);
		i.putExtra("equipo", equipo);
		// The row position is turned into a 1-based match number, so the first row sends 1. This
		// relies on listarPartidos returning matches in that order.
		i.putExtra("partido", position+1);
		startActivity(i);
	}	
}
