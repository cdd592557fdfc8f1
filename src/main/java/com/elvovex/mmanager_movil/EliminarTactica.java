package com.elvovex.mmanager_movil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Lets the user pick a saved tactic to delete and returns its name as the extra "nombreArchivo"
 * with RESULT_OK, or "" when none was picked. Pizarra deletes the file.
 */
public class EliminarTactica extends Activity implements View.OnClickListener{

	Button aceptar;
	Button cancelar;
	ListView lista;
	TextView tvNombre;
	ArrayList<String> archivos;
	//Para el nombre del archivo
	String nombreArchivo="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eliminar_tactica);
		aceptar=(Button) findViewById(R.id.eliminarAceptar);
		cancelar=(Button) findViewById(R.id.eliminarCancelar);
		lista=(ListView) findViewById(R.id.listaArchivos);
		tvNombre=(TextView) findViewById(R.id.tvNombreArchivo);
		aceptar.setOnClickListener(this);
		cancelar.setOnClickListener(this);
		//Nombre Archivos, los mismos que lista CargarTactica
		archivos= CargarTactica.rellenarLista();
		//Si no hay guardado ni uno
		if(archivos.isEmpty()){
			Toast.makeText(this, "¡No hay tácticas guardadas!", Toast.LENGTH_SHORT).show();
			finish();
		}else{
			//Adaptador
			ArrayAdapter<String> adaptador= new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,archivos);
			lista.setAdapter(adaptador);
			lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
					//Solo se selecciona; se borra al pulsar Aceptar
					nombreArchivo=archivos.get(pos);
					tvNombre.setText(nombreArchivo);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.eliminarAceptar:
			Intent returnIntent = new Intent();
			returnIntent.putExtra("nombreArchivo",nombreArchivo);
			setResult(RESULT_OK,returnIntent);
			finish();
			break;
		case R.id.eliminarCancelar:
			finish();
			break;
		default:
			break;
		}
	}
}
