/*
 * Asks the user for a file name under which to save a tactic and hands it back to the calling
 * activity. Accept returns the name only when the field is not empty, while cancel closes the
 * screen without setting a result.
 */
package com.elvovex.mmanager_movil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class GuardarTactica extends Activity implements View.OnClickListener{
	Button aceptar, cancelar;
	TextView nombreArchivo;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) //onCreate procedure
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guardar_tactica);
		//Asignación de Buttons, Textviews
		aceptar = (Button)findViewById(R.id.guardarAceptar);
		cancelar = (Button)findViewById(R.id.guardarCancelar);
		nombreArchivo = (TextView)findViewById(R.id.etGuardarArchivo);

		//Listeners
		aceptar.setOnClickListener(this);
		cancelar.setOnClickListener(this);

	}//End of onCreate procedure

	@SuppressLint("ShowToast")
	public void onClick(View v) 
	{
		switch(v.getId()) 
		{

		case(R.id.guardarAceptar): 
		{
			Intent returnIntent = new Intent();
			String nombre = nombreArchivo.getText().toString();
			// An empty name shows a toast and leaves the screen open with no result set; text made
			// only of spaces is not empty and is accepted.
			if(nombre.equals(""))
			{
				Toast.makeText(this, "Introduzca un nombre",Toast.LENGTH_SHORT).show();
			}
			else
			{
				// The caller reads the name under the key "nombreArchivo" together with RESULT_OK.
				returnIntent.putExtra("nombreArchivo",nombre);
				setResult(RESULT_OK,returnIntent);
				finish();
			}
		}
		break;
		
		case(R.id.guardarCancelar): 
			// Finishing without setResult gives the caller the default canceled result.
			finish();
			break;
		}
	}	
}
