/*
 * Shows one team's details and record: name, town, category and crest, plus matches played, won,
 * drawn and lost and goals for and against. actualizarEquipo reads all of it from BDEquipos for
 * the "equipo" extra and fills the views. It runs from onCreate and again in onResume, so changes
 * made in EditarEquipo show on return. The options menu opens that editor, or asks for
 * confirmation and then hands result code 1 back to the caller and closes.
 */
package com.elvovex.mmanager_movil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdSize;
import com.elvovex.mmanager_movil.bdatos.BDEquipos;

public class Equipo extends Activity {
	TextView nombre;
	TextView poblacion;
	TextView categoria;
	TextView pj;
	TextView pg;
	TextView pe;
	TextView pp;
	TextView gf;
	TextView gc;
	ImageView escudo;
	String [] cadena;
	String vacia="";
	int equipo;
	BDEquipos d;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equipo);
		// Places a banner ad in the bannerEquipo view; the object is not kept.
		new Publicidad(this,AdSize.BANNER,R.id.bannerEquipo);
		d= new BDEquipos(this);
		equipo= (Integer)this.getIntent().getExtras().get("equipo");
		// Holds name, town, category and crest path, in that order, for actualizarEquipo.
		cadena= new String[4];
		nombre=(TextView) findViewById(R.id.tvEnombre);
		poblacion=(TextView) findViewById(R.id.tvEpoblacion);
		categoria=(TextView) findViewById(R.id.tvEcategoria);
		pj=(TextView) findViewById(R.id.tvPJ);
		pg=(TextView) findViewById(R.id.tvPG);
		pe=(TextView) findViewById(R.id.tvPE);
		pp=(TextView) findViewById(R.id.tvPP);
		gf=(TextView) findViewById(R.id.tvGF);
		gc=(TextView) findViewById(R.id.tvGC);
		escudo=(ImageView) findViewById(R.id.escudoEquipo);
		actualizarEquipo(d);
				
	}
	/**
	 * Takes the helper as a parameter, and both callers pass the field d; it is opened, read and
	 * closed on every call.
	 */
	public void actualizarEquipo(BDEquipos d){
		try {
			d.abrir();
		} catch (Exception e) {
			e.printStackTrace();
		}
		cadena[0]=d.getNEquipo(equipo);
		cadena[1]=d.getPEquipo(equipo);
		cadena[2]=d.getCEquipo(equipo);
		cadena[3]=d.getEEquipo(equipo);
		nombre.setText(cadena[0]);
		poblacion.setText(cadena[1]);
		categoria.setText(cadena[2]);
		// An empty crest path shows the bundled default; any other path is decoded from the file.
		if(cadena[3].equals(vacia))
		escudo.setImageResource(R.raw.escudodefault);
		else{
		//Preparar medidas
		    DisplayMetrics metrics = new DisplayMetrics();
		    this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		    int ancho = metrics.widthPixels;
		    int alto = metrics.heightPixels;	    
		  //Obtener medidas bitmap
		    BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(cadena[3], options);
            //REDUCIR LA RESOLUCION PARA EVITAR ERRORES
		int alt = options.outHeight;
		int anc = options.outWidth;
		options.inJustDecodeBounds = false;
		//Calcular el tamaño de subsampling.
		int inSampleSize;
		// Uses the same subsampling as the gallery picker in EditarEquipo, the larger whole ratio
		// of image size to screen size. For a 2000x1000 image on a 720x1280 screen that is 2
		// against 0, so 2.
		if (anc / ancho > alt / alto) {
			inSampleSize = anc / ancho;
		} else {
			inSampleSize = alt / alto;
		}
		options.inSampleSize = inSampleSize;
		Bitmap myBitmap = BitmapFactory.decodeFile(cadena[3],options);
		escudo.setImageBitmap(myBitmap);
		}
		// Concatenating with an empty string turns each value from the getter into text.
		pj.setText(""+d.getPJE(equipo));
		pg.setText(""+d.getPGE(equipo));
		pe.setText(""+d.getPEE(equipo));
		pp.setText(""+d.getPPE(equipo));
		gf.setText(""+d.getGFE(equipo));
		gc.setText(""+d.getGCE(equipo));
		d.cerrar();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater= getMenuInflater();
		inflater.inflate(R.menu.menu_equipo, menu);
		return true;
	}
	
	  @Override
      public boolean onOptionsItemSelected(MenuItem item) {
              Intent i;
              boolean devolver = true;
              switch (item.getItemId()) {
              // The team is reported for deletion only after the positive button; the negative
              // button does nothing and leaves the screen open.
              case R.id.borrar:
                      AlertDialog.Builder dialogoE = new AlertDialog.Builder(this);
                      dialogoE.setTitle("Confirmacion");
                      dialogoE.setMessage("¿Desea borrar este equipo?");
                      dialogoE.setPositiveButton("Aceptar",
                                      new DialogInterface.OnClickListener() {
                                              public void onClick(DialogInterface dialog,
                                                              int which) {
                                                      Toast.makeText(getApplicationContext(), "Equipo Borrado", Toast.LENGTH_SHORT).show();
                                                      // This screen calls nothing on BDEquipos to delete;
                                                      // the toast and result code 1 are all it does before
                                                      // closing.
                                                      setResult(1);
                                                      finish();
                                              }
                                      });
                      dialogoE.setNegativeButton("Cancelar",
                                      new DialogInterface.OnClickListener() {
                                              public void onClick(
                                                              DialogInterface dialog,
                                                              int which) {
                                              }
                                      });
                      dialogoE.create();
                      dialogoE.show();
                      break;
              case R.id.editar:
                      // The editor is started without asking for a result; onResume reloads the
                      // data when this screen comes back.
                      i = new Intent(this,EditarEquipo.class);
                      i.putExtra("equipo",equipo);
                      startActivity(i);
                      break;
              default:
                      // Other items go to the default handling.
                      devolver = super.onOptionsItemSelected(item);
                      break;
              }
              return devolver;
      }
      
      @Override
      protected void onResume() {
    	  super.onResume();
    	  actualizarEquipo(d);
      }
}
