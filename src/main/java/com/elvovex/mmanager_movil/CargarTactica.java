package com.elvovex.mmanager_movil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

/**
 * Lets the user pick a saved tactic file and returns its name as the extra "nombreArchivo" with
 * RESULT_OK.
 */
public class CargarTactica extends Activity implements View.OnClickListener{
 
	Button aceptar;
	Button cancelar;
	ListView lista;
	TextView tvNombre;
	ArrayList<String> archivos;
	//Para el nombre del archivo
	String nombreArchivo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cargar_tactica);
		aceptar=(Button) findViewById(R.id.cargarAceptar);
		cancelar=(Button) findViewById(R.id.cargarCancelar);
		lista=(ListView) findViewById(R.id.listaArchivos);
		tvNombre=(TextView) findViewById(R.id.tvNombreArchivo);
		aceptar.setOnClickListener(this);
		cancelar.setOnClickListener(this);
		//Nombre Archivos
		archivos= rellenarLista();
		//Si no hay guardado ni uno
		if(archivos.isEmpty()){
			Toast.makeText(this, "¡No hay tácticas guardadas!", Toast.LENGTH_SHORT).show();
			// With nothing to list, the activity closes at once and returns no result.
			finish();
		}else{
			//Adaptador
			ArrayAdapter<String> adaptador= new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,archivos);
			lista.setAdapter(adaptador);
			lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
					// A tap only selects a file, and a later tap replaces the choice. The name is
					// returned when Aceptar is pressed.
					nombreArchivo=archivos.get(pos);
					tvNombre.setText(nombreArchivo);
				}
			});
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cargarAceptar:
			Intent returnIntent = new Intent();
            // Holds the last tapped name, or null if no row was tapped.
            returnIntent.putExtra("nombreArchivo",nombreArchivo);
            setResult(RESULT_OK,returnIntent);
            finish();
			break;
		case R.id.cargarCancelar:
			finish();
			break;
		default:
			break;
		}
	}

	//Cargar nombre de los archivos
		public static ArrayList<String> rellenarLista() {
			ArrayList<String> archivos= new ArrayList<String>();
			//La carpeta donde Pizarra guarda las tácticas
			File dir= new File(Environment.getExternalStorageDirectory(), "MMANAGER/Tacticas");
			if (dir.exists()){
				// Every entry in the folder is listed by name, subfolders included, in the order
				// listFiles gives, which is not sorted. A folder that can't be read gives null.
				File [] carpetas = dir.listFiles();
				if (carpetas!=null && carpetas.length>0){
				for (int i=0;i<carpetas.length;i++){
					archivos.add(carpetas[i].getName());
				}
				return archivos;
			}
			}
			return archivos;
		}
}
