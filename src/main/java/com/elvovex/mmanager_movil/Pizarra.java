/*
 * Runs a tactics board: a field image is the bottom child of a RelativeLayout, and buttons add
 * tokens for two sides (up to five each), one ball and freehand lines drawn by touch. Each added
 * figure goes into its own list and its kind code into figurasDibujadas, with numDibujadas
 * counting them, so undo and clear can find the matching child views. Touches on the field either
 * drag the token or ball under the finger or collect points for a line. Save, load and delete run
 * through other activities whose results reach onActivityResult, which writes or reads the field
 * type and four lists of InfoDibujable with Java serialization under external storage.
 */
package com.elvovex.mmanager_movil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.AdSize;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Pizarra extends Activity implements View.OnClickListener, View.OnTouchListener{
	RelativeLayout pizarra;
	Campo c;
	Bitmap bmp = null;
	/**
	 * Buttons of the layout; each one is routed through onClick by its id.
	 */
	Button chapaL,chapaV, bal,back, limpiar, lin, guardar, cargar, bColor, eliminar, ayuda;
	/**
	 * chapasEquipo holds own tokens drawn with colorL, chapas holds rivals drawn with colorV; a
	 * new token's id is the size of its list at creation, so onTouch can fetch it back with
	 * get(id).
	 */
	private ArrayList<Chapa> chapasEquipo,chapas;
	int idEquipo = 0;
	/**
	 * id keeps the last token id given out; idBalon is passed as the id of each new ball and stays
	 * 0 in this code.
	 */
	int id = -1, idBalon = 0;
	/**
	 * figuraActiva is the id of the figure being dragged, -1 when none, and figura says which kind
	 * (chpaL, chpaV, blon) it is. numChapasL and numChapasV count tokens per side and also give
	 * the number label; anchoCampo and altoCampo are set by Campo.onDraw and bound drags.
	 */
	int figuraActiva = -1, numChapasL = 0, numChapasV = 0,altoPantalla, anchoPantalla, altoCampo, anchoCampo, figura=0;
	/**
	 * Token size is measured once in onCreate; ball size is set when a ball is added or loaded;
	 * both give the hit boxes in onTouch.
	 */
	int anchoC, altoC, anchoB, altoB;
	float x, y;
	/**
	 * True while a ball is on the board; the ball button refuses a second one.
	 */
	boolean  balon = false;
	private ArrayList<Balon> balones;
	/**
	 * Kind code of each figure in the order it was added; its last entry tells undo which list and
	 * view to remove.
	 */
	private ArrayList<Integer> figurasDibujadas; 
	private ArrayList<Linea> lineas;
	private ArrayList<Punto> puntos;
	/**
	 * Incremented with each figure added and used as the child index of the newest figure, since
	 * the field sits at index 0.
	 */
	int numDibujadas = 0;
	/**
	 * Line mode; most buttons turn it off and put the lapiz icon back.
	 */
	boolean linea = false;
	/**
	 * Hex colour given to each new Linea; replaced by the ColorDialog callback.
	 */
	private String color="ff0000";
	/**
	 * campoEntero and medioCampo pick the field background; colorL and colorV are the colour codes
	 * passed to Chapa.
	 */
	static final int campoEntero=1, medioCampo=2, colorL=1,colorV=2;
	/**
	 * Kind codes stored in figurasDibujadas and InfoDibujable.
	 */
	private static final int chpaL=0, chpaV=1, lnea=3,blon=2;
	static final String vacia = "";
	Button estadis,banquillo;
	String nombreArchivo;
	/**
	 * Class names accepted when reading a saved tactic besides this package's own: boxed numbers,
	 * Boolean, ArrayList and primitive arrays in JVM descriptor form, for example "[I" for int[].
	 */
	private static final Set<String> CLASES_TACTICA = new HashSet<String>(Arrays.asList(
			"java.lang.Integer", "java.lang.Number", "java.lang.Float", "java.lang.Double",
			"java.lang.Long", "java.lang.Boolean", "java.util.ArrayList",
			"[I", "[F", "[D", "[J", "[Z", "[B", "[S", "[C"));

	/**
	 * Wraps the file in an ObjectInputStream that checks each class descriptor before resolving
	 * it, so a file naming any other class makes readObject throw InvalidClassException before
	 * that class is loaded, and the load path's catch shows its error toast.
	 */
	private static ObjectInputStream abrirTactica(FileInputStream in) throws IOException {
		// Keeps the trailing dot, so "com.elvovex.mmanager_movil." only matches classes in this
		// package or below it.
		final String paquete = Pizarra.class.getName().substring(0, Pizarra.class.getName().lastIndexOf('.') + 1);
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String nombre = desc.getName();
				// Example: "java.lang.Integer" passes through the set,
				// "com.elvovex.mmanager_movil.InfoDibujable" through the prefix, while
				// "java.util.HashMap" is rejected.
				if (!CLASES_TACTICA.contains(nombre) && !nombre.startsWith(paquete)) {
					throw new InvalidClassException(nombre, "Clase no permitida en una táctica");
				}
				return super.resolveClass(desc);
			}
		};
	}


	/**
	 * Background view that paints the chosen field bitmap stretched to its own size and records
	 * that size for the drag bounds.
	 */
	@SuppressLint("WrongCall")
	public class Campo extends SurfaceView{


		private SurfaceHolder holder;
		int campo;

		public Campo(Context context, int campo) {
			super(context);
			this.campo=campo;
			holder = getHolder();
			// Only creation matters: the surface is painted once when it is created by locking the
			// whole canvas, calling onDraw and posting the result.
			holder.addCallback(new SurfaceHolder.Callback() {

				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {

				}

				@Override
				public void surfaceCreated(SurfaceHolder holder) {
					Canvas c = holder.lockCanvas(null);
					onDraw(c);
					holder.unlockCanvasAndPost(c);				}

				@Override
				public void surfaceChanged(SurfaceHolder holder, int format,
						int width, int height) {

				}
			});

		}

		/**
		 * Decodes the resource for the current campo on every call and scales it to the view; a
		 * campo other than campoEntero or medioCampo leaves bmp as last decoded.
		 */
		@SuppressLint("DrawAllocation")
		protected void onDraw(Canvas canvas) {

			//ANCHO Y ALTO DEL CAMPO:
			int screenWidth = getWidth();
			int screenHeight = getHeight();

			//FONDO
			switch 	(campo){
			case campoEntero: bmp=BitmapFactory.decodeResource(getResources(), R.drawable.campo);
			break;
			case medioCampo: bmp=BitmapFactory.decodeResource(getResources(), R.drawable.medio_campo);
			break;
			}

			//escalado del campo a la pantalla del telefono
			Bitmap b = Bitmap.createScaledBitmap(bmp, screenWidth, screenHeight, true);
			//Dimensiones del campo escalado
			anchoCampo = b.getWidth();
			altoCampo = b.getHeight();

			canvas.drawBitmap(b, 0, 0, null);

		}

		public int getCampo(){
			return campo;
		}

		/**
		 * Only stores the value; callers re-add the view to get it painted again.
		 */
		public void setCampo(int campo){
			this.campo=campo;
		}
	}

	/**
	 * Builds the board; the field is added before any figure and the code below treats it as child
	 * 0 of pizarra.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pizarra);

		pizarra = (RelativeLayout) findViewById(R.id.ViewPizarra);
		// Banner goes into the layout view with id bannerPizarra; see Publicidad.
		new Publicidad(this, AdSize.BANNER, R.id.bannerPizarra);

		//CAMPO
		c=new Campo(this,campoEntero);
		// Touches are read on the field view only, so dragging and drawing start there.
		c.setOnTouchListener(this);

		//BOTONES
		chapaL=(Button)findViewById(R.id.chapaL);
		chapaV=(Button)findViewById(R.id.chapaV);
		bal=(Button)findViewById(R.id.balon);
		back=(Button)findViewById(R.id.back);
		limpiar=(Button) findViewById(R.id.limpiar);
		lin=(Button)findViewById(R.id.blinea);
		guardar=(Button)findViewById(R.id.bGuardarTactica);
		cargar=(Button)findViewById(R.id.bCargarTactica);
		bColor=(Button)findViewById(R.id.bColor);
		eliminar=(Button)findViewById(R.id.bEliminarTactica);
		ayuda=(Button)findViewById(R.id.ayuda);

		chapaL.setOnClickListener(this);
		chapaV.setOnClickListener(this);
		bal.setOnClickListener(this);
		back.setOnClickListener(this);
		limpiar.setOnClickListener(this);	
		lin.setOnClickListener(this);
		guardar.setOnClickListener(this);
		cargar.setOnClickListener(this);
		bColor.setOnClickListener(this);
		eliminar.setOnClickListener(this);
		ayuda.setOnClickListener(this);

		pizarra.addView(c);
		chapas = new ArrayList<Chapa>();
		chapasEquipo = new ArrayList<Chapa>();
		balones = new ArrayList<Balon>();
		figurasDibujadas = new ArrayList<Integer>();
		lineas = new ArrayList<Linea>();

		//RESOLUCIÓN DE PANTALLA: DEL CELULAR
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		altoPantalla = display.getHeight();
		anchoPantalla = display.getWidth();

		//TAMAÑO CHAPA:
		Chapa c = new Chapa(this);
		anchoC=c.getAnchoC();//Ancho de la chapa
		altoC=c.getAltoC();//Alto de la chapa

	}//CIERRE DEL ONCREATE


//----------------------------------------------------------------------------------------------------------------------------------	
////////////////////////////////////////////	METODOS PARA LA CREACION DE FIGURAS			/////////////////////////////////////
//----------------------------------------------------------------------------------------------------------------------------------

	public void onClick(View v) {
		// Every button except bColor, ayuda and blinea first leaves line mode and restores the
		// lapiz icon.
		switch (v.getId()){
		case R.id.chapaL:
			if(linea==true){
				lin.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.lapiz));
				linea=false;	
			}
			// New own tokens start at (30,30) and move right 20 per count: the third sits at x =
			// 30 + 20 * 3 = 90.
			x=30;
			y=30;
			if(numChapasL < 5){	
				// The list size before adding equals the new token's index in chapasEquipo, which
				// onTouch relies on.
				id = chapasEquipo.size();
				numChapasL++;
				Chapa c = new Chapa(this, id,x + (20 * numChapasL), y, colorL, numChapasL+"");
	
				chapasEquipo.add(c);
				pizarra.addView(c);
				pizarra.invalidate();			
				figurasDibujadas.add(chpaL);
				numDibujadas++;
			}
			else Toast.makeText(this,"¡Hay 5 jugadores!", Toast.LENGTH_SHORT).show();

			break;

		case R.id.chapaV:
			if(linea==true){
				lin.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.lapiz));
				linea=false;
			}
			x=30;
			y=60;
			// Rivals follow the same scheme one row lower: the first one sits at (50, 60).
			if(numChapasV< 5){
				id = chapas.size();	
				numChapasV++;
				Chapa c = new Chapa(this, id, x + (20 * numChapasV), y, colorV, numChapasV+"");
				chapas.add(c);
				pizarra.addView(c);
				pizarra.invalidate();
				figurasDibujadas.add(chpaV);
				numDibujadas++;
			}
			else Toast.makeText(this, "¡Hay 5 rivales!", Toast.LENGTH_SHORT).show(); 
			break;

		case R.id.balon:

			if(linea==true){
				lin.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.lapiz));
				linea=false;
			}
			int xBalon = 100;
			int yBalon = 100;			
			// Only one ball is allowed; its size is kept for the hit test in onTouch.
			if(balon==false){
				Balon b=new Balon(this,idBalon,xBalon,yBalon);			
				balones.add(b);
				pizarra.addView(b);
				pizarra.invalidate();
				figurasDibujadas.add(blon);
				numDibujadas++;
				balon=true;
				anchoB=b.getAncho();
				altoB=b.getAlto();
			}
			else Toast.makeText(this, "¡Ya hay balón!", Toast.LENGTH_SHORT).show();

			break;
		case R.id.blinea:
			if(linea==false){			
				lin.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.lapiz1));	
				linea=true;					
			}else{
				lin.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.lapiz));
				linea=false;
			}
			break;
		case R.id.bColor:
			ColorDialog dialogColor;
			// The dialog opens with the current colour; the callback only affects lines drawn
			// afterwards, since each Linea receives its colour when built.
			dialogColor = new ColorDialog(Pizarra.this,"Seleccione el Color",this.color);
			dialogColor.setOnchangeColor(new ColorDialog.OnChangeColor() {

				public void changeColor(String rgb) {
					Pizarra.this.color = rgb;

				}
			});
			dialogColor.show();
			break;
			
			
//----------------------------------------------------------------------------------------------------------------------------------						
////////////////////////////////////////////						GUARDAR TACTICA						///////////////////////////////////////////
//----------------------------------------------------------------------------------------------------------------------------------
			
		case R.id.bGuardarTactica:		
			if(linea==true){
				lin.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.lapiz));
				linea=false;
			}
			Intent i = new Intent(this, GuardarTactica.class);
			// Request code 1 means save; the chosen name comes back in onActivityResult. Code 2
			// below means load and code 3 delete.
			startActivityForResult(i, 1);
			break;

			
//----------------------------------------------------------------------------------------------------------------------------------						
		////////////////////////////////////////////						BACK						///////////////////////////////////////////
//----------------------------------------------------------------------------------------------------------------------------------
		case R.id.back:
			if(linea==true){
				lin.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.lapiz));
				linea=false;
			}
			// Undo: does nothing when no figure has been added.
			if(numDibujadas>0){
				//LA VISTA 0 ES EL CAMPO, LA ÚLTIMA FIGURA ESTÁ EN numDibujadas
				int view = numDibujadas;
				
				// The last kind code decides what goes: after adding an own token, the ball and a
				// line, figurasDibujadas is [0, 2, 3], so undo removes child 3 and the last Linea.
				switch (figurasDibujadas.get(numDibujadas -1)) {
				case chpaL:
					if(!chapasEquipo.isEmpty()){
						int size=chapasEquipo.size() -1;
						pizarra.removeViewAt(view);
						chapasEquipo.remove(size);
						numChapasL--;
						numDibujadas--;
						pizarra.invalidate();
					}				
					break;

				case chpaV:
					if(!chapas.isEmpty()){
						int size=chapas.size() -1;	
						pizarra.removeViewAt(view);
						chapas.remove(size);
						numChapasV--;
						numDibujadas--;
						pizarra.invalidate();
					}
					break;
					
				case blon:
					if(!balones.isEmpty()){
						pizarra.removeViewAt(view);
						// Removes the first ball and clears the flag so the ball button works
						// again.
						balones.remove(0);
						balon=false;
						numDibujadas--;
						pizarra.invalidate();}
					break;
					
				case lnea:
					if(!lineas.isEmpty()){
						int size=lineas.size() -1;	
						pizarra.removeViewAt(view);
						lineas.remove(size);
						numDibujadas--;
						pizarra.invalidate();
					}
					break;
				}
				// The last kind entry is popped even when its list was empty.
				int ultima = figurasDibujadas.size();
				figurasDibujadas.remove(ultima-1);
			}

			break;


		case R.id.limpiar:	
			if(linea==true){	
				lin.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.lapiz));
				linea=false;
			}
			if(numDibujadas>0){
				if(balon){				
					balon=false;		
					balones.clear();
				} 
				chapasEquipo.clear();
				chapas.clear();
				lineas.clear();
				// Removes every figure view from index 1 on and keeps the field; all counters and
				// lists are reset to match.
				pizarra.removeViewsInLayout(1,numDibujadas);
				figurasDibujadas.clear();
				numDibujadas=0;
				numChapasV=0;
				numChapasL=0;
				pizarra.invalidate();
			}
			break;

			
			
			
//----------------------------------------------------------------------------------------------------------------------------------						
		////////////////////////////////////////////						BOTON CARGAR TACTICA						///////////////////////////////////////////
//----------------------------------------------------------------------------------------------------------------------------------			
		case R.id.bCargarTactica:
			if(linea==true){
				lin.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.lapiz));
				linea=false;
			}
			Intent i1 = new Intent(this, CargarTactica.class);
			startActivityForResult(i1, 2);
			break;

			
			
			
//----------------------------------------------------------------------------------------------------------------------------------						
		///////////////////////////////////////////						BOTON BORRAR TACTICA						////////////////////////////////////////////
//----------------------------------------------------------------------------------------------------------------------------------
			
		case R.id.bEliminarTactica:		
			if(linea==true){
				lin.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.lapiz));
				linea=false;
			}
			Intent i2 = new Intent(this, EliminarTactica.class);
			startActivityForResult(i2, 3);
			break;

			
			
			
//----------------------------------------------------------------------------------------------------------------------------------						
		///////////////////////////////////////////						BOTÓN AYUDA							////////////////////////////////////////////
//----------------------------------------------------------------------------------------------------------------------------------
			
		case R.id.ayuda:
			// Help is a centred long toast showing the vista_ayuda layout.
			Toast toast = new Toast(this);
			View layout = getLayoutInflater().inflate(R.layout.vista_ayuda, null);
			toast.setView(layout);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();	
			break;

		}
	}

	
	
//----------------------------------------------------------------------------------------------------------------------------------						
	///////////////////////////////////////////							MOVIMIENTOS DE LAS FIGURAS							/////////////////////////////////////////
//----------------------------------------------------------------------------------------------------------------------------------			
	
	
	public boolean onTouch(View v, MotionEvent event) {
		// Coordinates are truncated to whole pixels; line points below use the raw float values.
		x = (int) event.getX();
		y = (int) event.getY();
		Punto punto;
		switch(event.getAction()){

		case MotionEvent.ACTION_DOWN:
			// In line mode a press starts a new point list; otherwise the figure under the finger
			// is searched.
			if(linea==true){
				puntos=new ArrayList<Punto>();
				punto=new Punto(event.getX(),event.getY());
				puntos.add(punto);
				return true;
			}
			else{
				for(Chapa chaE: chapasEquipo){
					// Hit box centred on the token: at (100, 100) with anchoC 40, x must lie
					// strictly between 80 and 120.
					if((x>chaE.getPosX()-anchoC/2 && x<chaE.getPosX()+anchoC/2) && (y>chaE.getPosY()-altoC/2 && y<chaE.getPosY()+altoC/2) ){
						figura=chpaL;
						figuraActiva=chaE.getId();
						Log.d("ACTIVO", figuraActiva+"");

						break;
					}

				}
				// The loops run own, rival, ball, so a later match overrides an earlier one; break
				// only leaves its own loop.
				for(Chapa cha: chapas){
					if((x>cha.getPosX()-anchoC/2 && x<cha.getPosX()+anchoC/2) && (y>cha.getPosY()-altoC/2 && y<cha.getPosY()+altoC/2) ){
						figura=chpaV;
						figuraActiva=cha.getId();
						Log.d("ACTIVO", figuraActiva+"");
						break;
					}
				}
				for(Balon b: balones){
					if( (x>b.getPosX()-anchoB/2 && x<b.getPosX()+anchoB/2) && (y>b.getPosY()-altoB/2 && y<b.getPosY()+altoB/2)){
						figura=blon;
						figuraActiva=b.getId();
						break;
					}
				}
			}

			// Returning true on ACTION_DOWN keeps the move and up events of this gesture coming to
			// this listener.
			return true;

		case MotionEvent.ACTION_MOVE:
			if(linea==true){	
				punto=new Punto(event.getX(),event.getY());
				puntos.add(punto);
			}
			else{
				// Moves only while a figure is held and the finger stays half a token inside the
				// field edges; outside that band the figure stays at its last spot. The token size
				// also bounds the ball.
				if(figuraActiva!=-1 && x<anchoCampo-anchoC/2 && x>anchoC/2 && y<altoCampo-altoC/2 && y>altoC/2){	
					if(figura==blon){
						// figuraActiva is used as a list index, which works because ids were set
						// to list positions.
						Balon bal=balones.get(figuraActiva);
						bal.setPosX(x);
						bal.setPosY(y);			
						bal.invalidate();
					}					
					else if(figura==chpaV){		
						Chapa chapa=chapas.get(figuraActiva);
						chapa.setPosX(x);
						chapa.setPosY(y);
						chapa.invalidate();
					}
					else if(figura==chpaL){
						Chapa chapa=chapasEquipo.get(figuraActiva);
						chapa.setPosX(x);
						chapa.setPosY(y);
						chapa.invalidate();
					}
					
				}
			}
			break;

		// On release in line mode the collected points become a Linea in the current colour,
		// recorded as kind lnea.
		case MotionEvent.ACTION_UP:
			if(linea==true){
				punto=new Punto(event.getX(),event.getY());
			puntos.add(punto);
			figurasDibujadas.add(lnea);
			numDibujadas++;
			Linea l=new Linea(this,puntos,color);
			lineas.add(l);
			pizarra.addView(l);
			pizarra.invalidate();
			}						
			
			// Release always ends any drag.
			figuraActiva=-1;
			break;

		}
		return false;
	}

	
	
//----------------------------------------------------------------------------------------------------------------------------------						
	///////////////////////////////////////////							SELECCIÓN DE CAMPOS							/////////////////////////////////////////
//----------------------------------------------------------------------------------------------------------------------------------			
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		// The menu lists the two field types handled below.
		inflater.inflate(R.menu.menu_campos, menu);
		return true;
	} 

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()){
		case R.id.campoEntero: 
			// Switching field removes and re-adds the Campo at index 0, so its surface is created
			// again and surfaceCreated paints the new bitmap.
			if(c.getCampo()!=campoEntero){
				c.setCampo(campoEntero);
				c.invalidate();
				pizarra.removeViewAt(0);
				pizarra.addView(c, 0);
				pizarra.invalidate();
			}
			result=true;
			break;
		case R.id.medioCampo: 
			if(c.getCampo()!=medioCampo){
				c.setCampo(medioCampo);
				c.invalidate();
				pizarra.removeViewAt(0);
				pizarra.addView(c, 0);
				pizarra.invalidate();
			}
			result=true;
			break;		
		default: result= super.onOptionsItemSelected(item);

		}	
		return result;
	}

	
//----------------------------------------------------------------------------------------------------------------------------------						
	///////////////////////////////////////////							METODOS DE ACTUALIZACIÓN							////////////////////////////////////////
//----------------------------------------------------------------------------------------------------------------------------------			
	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		//Obtenemos la tarjeta SD
		File sdCard = Environment.getExternalStorageDirectory();
		//Obtenemos la ruta de la tarjeta SD
		String directorio=sdCard.getAbsolutePath();	

		//GUARDAR TACTICA
		if(requestCode==1 && resultCode== RESULT_OK){
			//CAPTURAMOS EL NOMBRE DE LA TACTICA
			nombreArchivo = data.getStringExtra("nombreArchivo");
			// Declared outside the try so the catch can close the stream.
			FileOutputStream tactica = null;
			try {	
				//CREAMOS EL DIRECTORIO DONDE GUARDAR LA TACTICA
				File file = new File(directorio+"/MMANAGER/Tacticas");
				if (!file.exists()) {
					file.mkdirs();
				}
				//ABRIMOS EL ARCHIVO DE LA TACTICA PARA ESCRIBIR
				tactica = new FileOutputStream(directorio+"/MMANAGER/Tacticas/" + nombreArchivo);

				//ASOCIAMOS UN ESCRITOR DE OBJETOS PARA REALIZAR LA ESCRITURA
				ObjectOutputStream objeto = new ObjectOutputStream(tactica);
				
				//PRIMERO GUARDAREMOS EL TIPO DE CAMPO
				objeto.writeObject(c.getCampo());
				
				//CREAMOS 4 LISTAS, UNA PARA CADA FIGURA QUE PUEDA APARECER EN EL CAMPO
				ArrayList<InfoDibujable> infoChE = new ArrayList<InfoDibujable>();
				ArrayList<InfoDibujable> infoChR = new ArrayList<InfoDibujable>();
				ArrayList<InfoDibujable> infoBal = new ArrayList<InfoDibujable>();
				ArrayList<InfoDibujable> infoLinea = new ArrayList<InfoDibujable>();

				//CREAMOS LAS CHAPAS DEL EQUIPO
				InfoDibujable info;
				for (Chapa cha : chapasEquipo){
					info = new InfoDibujable(chpaL,cha.getId(), cha.getPosX(),cha.getPosY(),colorL,cha.getNombre());
					infoChE.add(info);
				}
				//GUARDAMOS DICHAS CHAPAS
				objeto.writeObject(infoChE);

				//CREAMOS LAS CHAPAS DE LOS RIVALES
				for (Chapa cha : chapas){
					info = new InfoDibujable(chpaV,cha.getId(), cha.getPosX(), cha.getPosY(), colorV,cha.getNombre());
					infoChR.add(info);
				}
				//GUARDAMOS LAS CHAPAS DE LOS RIVALES
				objeto.writeObject(infoChR);
				
				//CREAMOS LOS BALONES
				for(Balon balon : balones){
					// Balls are saved with colour 0 and no name.
					info = new InfoDibujable(blon,balon.getId(),balon.getPosX(),balon.getPosY(),0,null);
					infoBal.add(info);
				}
				//GUARDAMOS LOS BALONES
				objeto.writeObject(infoBal);
				
				//CREAMOS LAS LINEAS
				for(Linea l: lineas ){
					// Lines keep only their points and colour string.
					info=new InfoDibujable(l.getPuntos(), l.getColor());
					infoLinea.add(info);
				}
				//GUARDAMOS LAS LINEAS
				objeto.writeObject(infoLinea);

				objeto.flush();
				objeto.close();
				Toast.makeText(getApplicationContext(),"¡Táctica '" + nombreArchivo + "' guardada con éxito!", Toast.LENGTH_SHORT).show();	

			} catch (Exception e) {
				e.printStackTrace();
				//SI LA ESCRITURA FALLA A MEDIAS SE CIERRA EL ARCHIVO
				try { if (tactica != null) tactica.close(); } catch (IOException e2) { }
				Toast.makeText(getApplicationContext(),"¡Algo falló al guardar la táctica!", Toast.LENGTH_SHORT).show();
			}
		} 	

		//-----------------------------------------------CARGAR TACTICA--------------------------------------------------------//		
		if(requestCode==2){
			// Load: the board is cleared only after the file opens, so a missing file leaves the
			// current board as is.
			if(resultCode == RESULT_OK){	
				nombreArchivo = data.getStringExtra("nombreArchivo");
				FileInputStream tactica = null;
				try {
					
					tactica = new FileInputStream(directorio+"/MMANAGER/Tacticas/" + nombreArchivo);
					// Every read below goes through the class check in abrirTactica.
					ObjectInputStream objeto = abrirTactica(tactica);
					
					/*VACIAMOS Y BORRAMOS TODAS LAS LISTAS PARA QUE AL CARGAR UNA PLANTILLA LOS JUGADORES QUE HAYA AÑADIDO ANTERIORMENTE
					 * A LA PIZARRA SE ELIMINEN, SI NO ESTARAN REPETIDOS EN EL CAMPO*/
					chapasEquipo.clear();
					chapas.clear();
					balones.clear();
					lineas.clear();
					figurasDibujadas.clear();
					// Uses numDibujadas before it is reset, removing all figure views after the
					// field.
					pizarra.removeViewsInLayout(1,numDibujadas);
					numDibujadas=0;
					numChapasL=0;
					numChapasV=0;
					balon=false;

					//CARGAMOS EL CAMPO
					int cam = (Integer) objeto.readObject();
					if(c.getCampo()!=cam){
						c.setCampo(cam);
						c.invalidate();
						pizarra.removeViewAt(0);
						pizarra.addView(c, 0);
						pizarra.invalidate();
					}
					
					//CREAMOS LOS LISTAS QUE CONTENDRAN LAS FIGURAS DEL CAMPO
					ArrayList<InfoDibujable> infoChaE = new ArrayList<InfoDibujable>();
					ArrayList<InfoDibujable> infoChaR = new ArrayList<InfoDibujable>();
					ArrayList<InfoDibujable> infoBal = new ArrayList<InfoDibujable>();
					ArrayList<InfoDibujable> infoLinea = new ArrayList<InfoDibujable>();

					//LEEMOS CADA LISTA GUARDADA Y MOSTRAMOS LAS FIGURAS UNA POR UNA, DEBIDO A QUE PUEDE HABER DISTINTOS TIPOS DE FIGURAS PARA
					//MOSTRAR EN LA PANTALLA
					for(InfoDibujable getChaE : (ArrayList<InfoDibujable>)objeto.readObject()){	
						Chapa c=new Chapa(this,getChaE.getId(),getChaE.getX(),getChaE.getY(),getChaE.getColor(),getChaE.getNombre());

						chapasEquipo.add(c);
						numDibujadas++;
						numChapasL++;
						figurasDibujadas.add(chpaL);
						pizarra.addView(c);
					}

					for(InfoDibujable getChaR : (ArrayList<InfoDibujable>)objeto.readObject()){
						Chapa c=new Chapa(this,getChaR.getId(),getChaR.getX(),getChaR.getY(),getChaR.getColor(),getChaR.getNombre());
						chapas.add(c);
						numDibujadas++;
						numChapasV++;
						figurasDibujadas.add(chpaV);
						pizarra.addView(c);
					}

					// Each loaded ball sets the flag and the ball size used for hit tests.
					for(InfoDibujable getBal : (ArrayList<InfoDibujable>)objeto.readObject()){						
						Balon b=new Balon(this,getBal.getId(),getBal.getX(),getBal.getY());	
						balones.add(b);
						balon=true;
						anchoB=b.getAncho();
						altoB=b.getAlto();
						numDibujadas++;
						figurasDibujadas.add(blon);
						pizarra.addView(b);
					}

					for(InfoDibujable getLinea : (ArrayList<InfoDibujable>)objeto.readObject()){
						numDibujadas++;
						Linea l=new Linea(this,getLinea.getPuntos(),getLinea.getColorLinea());
						lineas.add(l);					
						figurasDibujadas.add(lnea);
						pizarra.addView(l);

					}
					pizarra.invalidate();				
					objeto.close();
					Toast.makeText(this,"¡Táctica cargada con éxito!", Toast.LENGTH_SHORT).show();
				} 
				catch (Exception e) {
					//SI LA LECTURA FALLA SE CIERRA EL ARCHIVO
					try { if (tactica != null) tactica.close(); } catch (IOException e2) { }
					Toast.makeText(this,"Algo falló al cargar la táctica!", Toast.LENGTH_SHORT).show();
				}
			} else if (resultCode == 1){
				Toast.makeText(this,"¡No hay tácticas guardardas!", Toast.LENGTH_SHORT).show();
			}
		}
		//-----------------------------------------------BORRAR TACTICA--------------------------------------------------------//
		else if(requestCode == 3 && resultCode== RESULT_OK){
			nombreArchivo = data.getStringExtra("nombreArchivo");
			// An empty name means no tactic was picked.
			if(!nombreArchivo.equals("")){
				File borrado = new File(directorio+"/MMANAGER/Tacticas/" + nombreArchivo);

				//Comprobamos si el archivo existe
				if(borrado.exists()){
					//Borramos el archivo
					borrado.delete();
					// The toast appears only when the file existed; the result of delete is not
					// checked.
					Toast.makeText(this,"¡Táctica borrada con éxito!", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this,"No selecciono ninguna táctica", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
