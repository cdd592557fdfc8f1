/*
 * Edits a stored team. It loads name, town, category and crest path for the "equipo" extra from
 * BDEquipos, lets the user replace the crest from the gallery or the camera, and writes all four
 * back on accept. The crest path lives in esc: onCreate fills it from the database and
 * onActivityResult overwrites it, so accept saves whichever image was picked last. Each database
 * use opens and closes the shared BDEquipos helper around its calls.
 */
package com.elvovex.mmanager_movil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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

public class EditarEquipo extends Activity implements View.OnClickListener {
	EditText nomE;
	EditText pobE;
	EditText catE;
	ImageView escudo;
	Button fotoE;
	Button camaraE;
	Button aceptarE;
	Button cancelarE;
	/**
	 * Created with this activity as context before onCreate runs; it is opened only inside
	 * onCreate and the accept branch.
	 */
	BDEquipos d = new BDEquipos(this);
	String nom,pob,cat,foto,esc;
	String vacia="";
	int equipo;
	/**
	 * Request codes that onActivityResult switches on to tell gallery results from camera results.
	 */
	private static final int REQUEST_GALERY = 0;
	private static final int REQUEST_CAMERA = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editar_equipo);

		// The unboxing cast throws if the extra is missing or is not an Integer.
		equipo = (Integer) this.getIntent().getExtras().get("equipo");
		nomE = (EditText) findViewById(R.id.etNequipo);
		pobE = (EditText) findViewById(R.id.etPequipo);
		catE = (EditText) findViewById(R.id.etCequipo);
		escudo = (ImageView)findViewById(R.id.ivFotoJ);
		fotoE = (Button) findViewById(R.id.bfotoE);
		camaraE = (Button) findViewById(R.id.bcamaraE);
		aceptarE = (Button) findViewById(R.id.baceptarE);
		cancelarE = (Button) findViewById(R.id.bcancelarE);
		//Datos del equipo
		try {
			d.abrir();
		} catch (Exception e) {
			e.printStackTrace();
		}
		nomE.setText(d.getNEquipo(equipo));
		pobE.setText(d.getPEquipo(equipo));
		catE.setText(d.getCEquipo(equipo));
		esc=d.getEEquipo(equipo);
		// An empty path and a file that Drawable cannot load both fall back to the default crest.
		if(!esc.equals(vacia)){
			Drawable drawable = Drawable.createFromPath(esc);
			if(drawable!=null)
				escudo.setImageDrawable(drawable);
			else
				//Escudo por defecto
				escudo.setImageResource(R.drawable.escudodefault);
		}
		//Escudo por defecto
		else{
			escudo.setImageResource(R.drawable.escudodefault);
		}
		d.cerrar();
		
		//Entorno
		fotoE.setOnClickListener(this);
		camaraE.setOnClickListener(this);
		aceptarE.setOnClickListener(this);
		cancelarE.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//Fuente imagen
		case R.id.bfotoE:
			try {
				SelectImage();
			} catch (Exception e) {
				Toast.makeText(this, "¡Ocurrió un error al seleccionar la imagen!", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.bcamaraE:
			try {
				CaptureImage();
			} catch (Exception e) {
				Toast.makeText(this, "¡Ocurrió un error en la captura!", Toast.LENGTH_LONG)
						.show();
			}
			break;
		//Botones
		case R.id.baceptarE:
			nom = nomE.getText().toString();
			pob = pobE.getText().toString();
			cat = catE.getText().toString();
			//Condiciones para que no este vacio
			if (nom.equals("") || pob.equals("") || cat.equals("")) {
				Toast.makeText(this, "¡¡Existen uno o varios campos vacios!!",
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					d.abrir();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// If no new image was chosen, esc still holds the path read in onCreate, so the
				// old crest is kept.
				d.editarEquipo(equipo,nom,pob,cat,esc);
				Toast.makeText(getApplicationContext(), "Equipo Editado", Toast.LENGTH_SHORT)
						.show();
				d.cerrar();
				finish();
			}
			break;
		case R.id.bcancelarE:
			finish();
			break;
		default:
			break;
		}
	}
	//Seleccionar imagen de la galeria
	private void SelectImage() {
		Intent i = new Intent(Intent.ACTION_PICK);
		// Asks for an app that picks from external image media; the chosen item comes back as a
		// content URI in onActivityResult.
		i.setDataAndType(
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"vnd.android.cursor.dir/image");
		startActivityForResult(i, REQUEST_GALERY);
	}

	//Captura con la camara
	private void CaptureImage() {
		// With no output URI, the camera app returns only a small thumbnail Bitmap in the "data"
		// extra, and that is what onActivityResult reads.
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(i, REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {

		case REQUEST_GALERY:

			// Every result except cancelled is handled; the MediaStore DATA column turns the
			// content URI into a file path.
			if (resultCode != RESULT_CANCELED) {
				// obtenemos la ruta
				Cursor c = managedQuery(data.getData(), new String[] {MediaStore.Images.Media.DATA}, null, null, null);
				if (c.moveToFirst()) {
					// Reads the file path column of the first row. If the cursor is empty,
					// esc keeps its previous value.
					esc = c.getString(0);
				}
				// If no row came back, esc still holds the earlier path, so the old crest is
				// decoded again.
				File f = new File(esc);
				if (f.exists()) {
					//Preparar medidas

					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
					int ancho = metrics.widthPixels;
					int alto = metrics.heightPixels;
                   
					//Obtener medidas bitmap
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(esc, options);
                    //REDUCIR LA RESOLUCION PARA EVITAR ERRORES
					int alt = options.outHeight;
					int anc = options.outWidth;
					options.inJustDecodeBounds = false;
					//Calcular el tamaño de subsampling.
					int inSampleSize;
					// The sample size is the larger whole ratio of image size to screen size on
					// either axis. A 4000x3000 image on a 1080x1920 screen gives 3 against 1, so
					// 3, which the decoder rounds down to a power of two. Values below 1 mean no
					// scaling.
					if (anc / ancho > alt / alto) {
						inSampleSize = anc / ancho;
					} else {
						inSampleSize = alt / alto;
					}
					options.inSampleSize = inSampleSize;
					Bitmap myBitmap = BitmapFactory.decodeFile(esc,options);
					escudo.setImageBitmap(myBitmap);

				}
			}
			break;

		case REQUEST_CAMERA:

			if (resultCode != RESULT_CANCELED) {
				// The thumbnail is written as a JPEG to app-private storage under a name with a
				// time stamp, and esc becomes the absolute path of that file.
				Bitmap bmp = (Bitmap) data.getExtras().get("data");
				if (bmp != null) {
					// Obtenemos el nombre del archivo
					foto = getNombreFoto();
					// Obtenenemos la ruta completa
					File f = getFileStreamPath(foto);
					// getFileStreamPath and openFileOutput both point into the app's private files
					// folder, so f is the file about to be written.
					if (f.exists()) {
						// Si existe lo borramos
						f.delete();
					}
					try {
						// Obtenemos el buffer de escritura
						FileOutputStream out = openFileOutput(foto,
								Context.MODE_PRIVATE);
						// Realizamos el proceso de compresion
						bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
						// Cerramos
						out.close();
						// Set only after a successful write. On an I/O error esc keeps its old
						// path, but the preview still shows the new picture.
						esc = f.getAbsolutePath();
					} catch (FileNotFoundException e) {
						Log.e("e",
								"FileNotFoundException generado usando la camera");
					} catch (IOException e) {
						Log.e("error", "IOException generado usando la camera");
					}
					escudo.setImageBitmap(bmp);
				}
			}
			break;
		}
		}

		public String getNombreFoto() {
			// The millisecond time stamp gives each capture its own file name.
			long currentTime = System.currentTimeMillis();
			return "Mmanager_" + currentTime + ".jpg";
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			System.gc();
		}
}
