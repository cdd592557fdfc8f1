package com.elvovex.mmanager_movil;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.elvovex.mmanager_movil.bdatos.BDEquipos;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class InsertarEquipo extends Activity implements View.OnClickListener
{

	EditText nomE,pobE,catE;
	Button fotoE,aceptarE,cancelarE,camaraE;
	String cat,nom,pob;
	int tabla=1;
	ImageView escudo;
	/**
	 * esc holds the shield image path. If no picture is picked or taken, the team is saved with an
	 * empty path.
	 */
	String vacia= "",esc=vacia;
	int i;
	/**
	 * Built while the field is initialised, before onCreate runs. It is only opened and closed
	 * around the insert.
	 */
	BDEquipos e=new BDEquipos(this);

	//Constantes
	static final int REQUEST_GALERY = 0;
	static final int REQUEST_CAMERA = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insertar_equipo);

		//Asignación de las diferentes variables a los id de los botones y textviews
		nomE=(EditText)findViewById(R.id.etNequipo);
		pobE=(EditText)findViewById(R.id.etPequipo);
		catE=(EditText)findViewById(R.id.etCequipo);
		escudo=(ImageView)findViewById(R.id.ivFotoJ);
		fotoE=(Button)findViewById(R.id.bfotoE);
		aceptarE=(Button)findViewById(R.id.baceptarE);
		cancelarE=(Button)findViewById(R.id.bcancelarE);
		camaraE=(Button)findViewById(R.id.bcamaraE);

		//Asignación de los listener a los botones
		fotoE.setOnClickListener(this);
		aceptarE.setOnClickListener(this);
		cancelarE.setOnClickListener(this);
		camaraE.setOnClickListener(this);

		escudo.setImageResource(R.drawable.escudodefault);
	}//Fin del procedimiento onCreate

	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.bfotoE: //Opción de imagen de la galería 
				try
				{
					SelectImage();
				}
				catch (Exception e)
				{
					Toast.makeText(this, "¡Ocurrió un error al seleccionar la imagen!", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.bcamaraE: //Opción de tomar imagen con la camara en el momento.
				try
				{
					CaptureImage();
				}
				catch(Exception e)
				{
					Toast.makeText(this, "¡Ocurrió un error en la captura!", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.baceptarE: //Botón Aceptar
				nom=nomE.getText().toString();
				pob=pobE.getText().toString();
				cat=catE.getText().toString();

				// All three text fields must be non-empty before the team is written.
				if (nom.equals(vacia)||pob.equals(vacia)||cat.equals(vacia))
				{
					Toast.makeText(this, "¡¡Existen uno o varios campos vacios!!", Toast.LENGTH_SHORT).show();
				}
				else
				{
					//Creación e inserción del equipo en la base de datos
					try {e.abrir();} catch (Exception e) {e.printStackTrace();}
					e.insertarEquipo(nom, pob, cat, esc,tabla);
					e.cerrar();

					Toast.makeText(this, "Equipo Insertado", Toast.LENGTH_SHORT).show();
					// Menu reacts to RESULT_OK here by opening the Equipo screen for the new team.
					setResult(RESULT_OK);
					finish();
				}
				break;
			case R.id.bcancelarE: //Botón Cancelar
				finish();
				break;
		}
	}
	/*Función "SelectImage" y "CaptureImage"-> 
	 * 	 	Pide que tipo de operación se va a llevar a cabo (si recoger la foto de la galería o captura directa desde la cámara)*/
	private void SelectImage()
	{
		Intent i = new Intent(Intent.ACTION_PICK);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"vnd.android.cursor.dir/image");
        startActivityForResult(i,REQUEST_GALERY);
	}
	private void CaptureImage()
	{
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(i, REQUEST_CAMERA);
	}
	
	/*Función "OnActivityResult"->
	 * 		Evalua si hay error o no dependiendo del tipo de operación */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch(requestCode)
		{
			case REQUEST_GALERY:
				if(resultCode != RESULT_CANCELED)
				{
					//Obtenemos la URI del contenido, que es la ruta de la imagen y hacemos una query
			        Uri item = data.getData();
			        Cursor c = managedQuery(item, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
			        // esc is read from the file path column of the first row. If the cursor is
			        // empty, esc keeps its previous value.
			        if(c.moveToFirst()){esc = c.getString(0);}
			        File f=new File(esc);
			        if(f.exists()) //Si el archivo existe, obtenemos la imagen
			        {
			            //Se define cual será el tamaño de la imagen
			            DisplayMetrics metrics = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(metrics);
						int alto = metrics.heightPixels; 
						int ancho = metrics.widthPixels;
			            BitmapFactory.Options options = new  BitmapFactory.Options();
			            // The first decode reads only the image size, without allocating pixels.
			            options.inJustDecodeBounds = true;
			            BitmapFactory.decodeFile(esc,options);
			            int imagenAlto =options.outHeight;
			            int imagenAncho = options.outWidth;
			            options.inJustDecodeBounds = false;
			            // The divisions are integer divisions, and the larger ratio becomes the
			            // sample size. For example, a 3000x4000 image on a 720x1280 screen gives 4
			            // and 3, so 4 is used. An image smaller than the screen gives 0, which
			            // BitmapFactory treats as 1 (no scaling).
			            if(imagenAncho/ancho > imagenAlto/alto)
			            { options.inSampleSize = imagenAncho/ancho; }
			            else
			            { options.inSampleSize = imagenAlto/alto; }
			            
			            Bitmap myBitmap = BitmapFactory.decodeFile(esc,options);
			            escudo.setImageBitmap(myBitmap); //Obtenemos el bitmap con esas características y la asignamos al ImageView que será el escudo del equipo.
		        }
				}
				break;
			case REQUEST_CAMERA:
				if(resultCode != RESULT_CANCELED)
				{
					// With no output URI, the camera returns only a small bitmap in the "data"
					// extra.
					Bitmap bmp = (Bitmap)data.getExtras().get("data");
					if(bmp!=null)
					{	
						// The name contains the current time in milliseconds, so two captures in
						// the same millisecond share a name.
						esc = getNombreFoto(); //Se obtiene el nombre de la foto
				
				    	File f = getFileStreamPath(esc); //Se accede al archivo del nombre obtenido.
						// A file left over with the same name is removed before writing.
						if(f.exists())
						{
							f.delete();
						}
						FileOutputStream out; //Flujo de salida al archivo donde se guardará la imagen
						try 
						{
							out = this.openFileOutput(esc, MODE_PRIVATE);
							bmp.compress(Bitmap.CompressFormat.JPEG, 100, out); //Se comprime la imagen con formato jpg
							out.close();
		
							// After the JPEG is written, esc changes from a bare file name to the
							// absolute path in app-private storage.
							esc = f.getAbsolutePath();
						} 
						catch(FileNotFoundException e) 
						{
							Log.e("e","FileNotFoundException generado usando la camera");
						}
						catch(IOException e)
						{
							Log.e("error","IOException generado usando la camera");
						}
						escudo.setImageBitmap(bmp); //Obtenemos el bitmap con esas características y la asignamos al ImageView que será el escudo del equipo.
					}
				}
		    
		    break;
		}
	}	
	
	/*Función "getNombreFoto" ->
	 * 		Permite obtener el nombre de la imagen*/
	public String getNombreFoto()
	{
		long captureTime = System.currentTimeMillis();
        String nombre = "Mmanager_"+captureTime+".jpg";
        return nombre;
	}
	
	/*Función "onDestroy" ->
	 * 		Cuando se destruye solicita la ejecución del recolector de basura */
	protected void onDestroy()
	{
		super.onDestroy();
		// This only asks the VM to run a collection; the VM may ignore it.
		System.gc();
	}
}
