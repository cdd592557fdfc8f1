/*
 * Shows one stored match: the match and team ids come from the intent extras, BDPartidos supplies
 * both team names and every statistic, and BDEquipos supplies each team's crest file path.
 * onCreate binds the views, then for each side turns the team name into an id. A -1 id or a path
 * equal to vacia shows the bundled default crest; otherwise the image file is decoded at a size
 * reduced to fit the screen. BDPartidos stays open for the whole method, while BDEquipos is opened
 * and closed around each crest lookup. Yellow and red card counts are also summed into a total per
 * side.
 */
package com.elvovex.mmanager_movil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdSize;
import com.elvovex.mmanager_movil.bdatos.BDEquipos;
import com.elvovex.mmanager_movil.bdatos.BDPartidos;

public class VistaPartido extends Activity{
	
	/**
	 * Crest paths are compared with this value, and a match means the team has no crest file to
	 * load.
	 */
	String vacia="";
	TextView equipoA, equipoB, resultadoA, resultadoB, faltasA, faltasB, tarjetasA, tarjetasB, taA, taB,
	trA, trB, incidencias, arbitros, fecha, lugar;
	ImageView escudoA, escudoB;
	/**
	 * Filled from the intent extras "equipo" and "partido"; every BDPartidos query below takes
	 * both.
	 */
	int equipo, partido;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.vista_partido);
        
        //CREAMOS LA PUBLICIDAD
        new Publicidad(this, AdSize.BANNER, R.id.bannerVistaPartido);
        
        equipoA=(TextView)findViewById(R.id.tvEquipoA);
        equipoB=(TextView)findViewById(R.id.tvEquipoB);
        resultadoA=(TextView)findViewById(R.id.tvResultadoA);
        resultadoB=(TextView)findViewById(R.id.tvResultadoB);
        faltasA=(TextView)findViewById(R.id.tvFaltasA);
        faltasB=(TextView)findViewById(R.id.tvFaltasB);
        tarjetasA=(TextView)findViewById(R.id.tvTarjetasA);
        tarjetasB=(TextView)findViewById(R.id.tvTarjetasB);
        taA=(TextView)findViewById(R.id.tvAmarillasA);
        taB=(TextView)findViewById(R.id.tvAmarillasB);
        trA=(TextView)findViewById(R.id.tvRojasA);
        trB=(TextView)findViewById(R.id.tvRojasB);
        incidencias=(TextView)findViewById(R.id.tvIncidencias);
        escudoA=(ImageView)findViewById(R.id.ivEscudoA);
        escudoB=(ImageView)findViewById(R.id.ivEscudoB);
        
        // The launching intent must carry extras, and a missing key makes getInt return 0.
        Bundle bundle=this.getIntent().getExtras();
        equipo=bundle.getInt("equipo");
        partido=bundle.getInt("partido");
        String equA, equB, ESA, ESB;
        
        int pos_equipo_A, pos_equipo_B;
        
        BDPartidos bdp=new BDPartidos(this);
        BDEquipos bde=new BDEquipos(this);
        
        // A failure to open is only printed, so the queries below still run.
        try{
        	bdp.abrir();
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
        
        equA=bdp.getEquipoAP(partido, equipo);
        equB=bdp.getEquipoBP(partido, equipo);
        
        // getIdEquipo returning -1 makes the branches below fall back to the default crest.
        pos_equipo_A=bdp.getIdEquipo(equA);
        pos_equipo_B=bdp.getIdEquipo(equB);
    	
    	if(pos_equipo_A!=-1)
    	{
    		try{
            	bde.abrir();
            }catch(Exception e)
            {
            	e.printStackTrace();
            }
            
    		// bde is closed straight after this one lookup, so the same instance is reopened for
    		// team B.
    		ESA=bde.getEEquipo(pos_equipo_A);
    		
    		bde.cerrar();
            
            if (ESA.equals(vacia)){
            	escudoA.setImageResource(R.raw.escudodefault);
    		}
    		else
    		{
    			//OBTENEMOS EL TAMAÑO DE LA PANTALLA
		        DisplayMetrics medidas = new DisplayMetrics();
		        Display pantalla=getWindowManager().getDefaultDisplay();
		        pantalla.getMetrics(medidas);
		        int altoPantalla = medidas.heightPixels;
		        int anchoPantalla = medidas.widthPixels;
		        
		        Options opc = new Options();
		        // With this flag set, the first decode only fills outWidth and outHeight without
		        // loading pixels, and the bitmap it returns is not used.
		        opc.inJustDecodeBounds=true;
		        
		        Bitmap myBitmap=BitmapFactory.decodeFile(ESA, opc);
		        int altoImagen = opc.outHeight;
		        int anchoImagen = opc.outWidth;
		        
		        //SEGÚN LAS MEDIDAS DEFINIDAS CAMBIAMOS LA IMAGEN
		        int inSampleSize=1; //SIZE A REDUCIR DE LA FOTO
		        
		        opc.inJustDecodeBounds=false;
		        
		        // Integer ratios pick the larger reduction. For example, a 2000x1500 image on a
		        // 480x800 screen gives 2000/480=4 against 1500/800=1, so inSampleSize is 4 and the
		        // result is about 500x375.
		        if (anchoImagen/anchoPantalla>altoImagen/altoPantalla)
		        {
		        	inSampleSize=anchoImagen/anchoPantalla;
		        }
		        else
		        {
		        	inSampleSize=altoImagen/altoPantalla;
		        }
		        // BitmapFactory treats values of 1 or less as no scaling, so an image smaller than
		        // the screen, whose ratio comes out as 0, is decoded at full size.
		        opc.inSampleSize=inSampleSize;
		        myBitmap=BitmapFactory.decodeFile(ESA, opc);
    			escudoA.setImageBitmap(myBitmap);
    		}
    	}
    	else
    	{
    		escudoA.setImageResource(R.raw.escudodefault);
    	}
        
    	if(pos_equipo_B!=-1)
    	{
    		try{
            	bde.abrir();
            }catch(Exception e)
            {
            	e.printStackTrace();
            }
            
    		ESB=bde.getEEquipo(pos_equipo_B);
    		
    		bde.cerrar();
            
            // Same steps as for team A, using ESB and escudoB.
            if (ESB.equals(vacia)){
            	escudoB.setImageResource(R.raw.escudodefault);
    		}
    		else
    		{
    			//OBTENEMOS EL TAMAÑO DE LA PANTALLA
		        DisplayMetrics medidas = new DisplayMetrics();
		        Display pantalla=getWindowManager().getDefaultDisplay();
		        pantalla.getMetrics(medidas);
		        int altoPantalla = medidas.heightPixels;
		        int anchoPantalla = medidas.widthPixels;
		        
		        Options opc = new Options();
		        opc.inJustDecodeBounds=true;
		        
		        Bitmap myBitmap=BitmapFactory.decodeFile(ESB, opc);
		        int altoImagen = opc.outHeight;
		        int anchoImagen = opc.outWidth;
		        
		        //SEGÚN LAS MEDIDAS DEFINIDAS CAMBIAMOS LA IMAGEN
		        int inSampleSize=1; //SIZE A REDUCIR DE LA FOTO
		        
		        opc.inJustDecodeBounds=false;
		        
		        if (anchoImagen/anchoPantalla>altoImagen/altoPantalla)
		        {
		        	inSampleSize=anchoImagen/anchoPantalla;
		        }
		        else
		        {
		        	inSampleSize=altoImagen/altoPantalla;
		        }
		        opc.inSampleSize=inSampleSize;
		        myBitmap=BitmapFactory.decodeFile(ESB, opc);
    			escudoB.setImageBitmap(myBitmap);
    		}
    	}
    	else
    	{
    		escudoB.setImageResource(R.raw.escudodefault);
    	}
        
        equipoA.setText(equA);
        equipoB.setText(equB);
        
        int num=bdp.getGolesAP(partido, equipo);
        // Concatenation turns the count into text, because setText(int) would treat the number as
        // a resource id.
        resultadoA.setText(""+num);
        num=bdp.getGolesBP(partido, equipo);
        resultadoB.setText(""+num);
        
        num=bdp.getFaltasAP(partido, equipo);
        faltasA.setText(""+num);
        num=bdp.getFaltasBP(partido, equipo);
        faltasB.setText(""+num);
        
        int tarA, tarB;
        
        num=bdp.getTarAAP(partido, equipo);
        taA.setText(""+num);
        // tarA and tarB start from the yellow counts and then add the red counts. For example, 2
        // yellow and 1 red show 3 in tarjetasA.
        tarA=num;
        num=bdp.getTarABP(partido, equipo);
        taB.setText(""+num);
        tarB=num;
        num=bdp.getTarRAP(partido, equipo);
        trA.setText(""+num);
        tarA=tarA+num;
        num=bdp.getTarRBP(partido, equipo);
        trB.setText(""+num);
        tarB=tarB+num;
        
        tarjetasA.setText(""+tarA);
        tarjetasB.setText(""+tarB);
        
        String texto=bdp.getIncidenciasP(partido, equipo);
        incidencias.setText(texto);
        // Closed only after the last query, because every getter above reads through bdp.
        bdp.cerrar();
        
        
        
    }

}
