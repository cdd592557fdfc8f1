/*
 * Robolectric tests of the team screens, wired together the way Android would. Each flow starts
 * from Menu, takes the intent Menu asked to start for a result, builds that activity with it, and
 * feeds its result back to Menu through devolver. The field pedido carries the last requested
 * intent from abrirPedida to devolver, so each result goes back against the request that produced
 * it. Database state is read through BDEquipos or with raw SQL. Gallery and camera are replaced by
 * a test ContentProvider and by a Bitmap placed in the result, and the last four tests drive
 * BDEquipos directly.
 */
package com.elvovex.mmanager_movil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvovex.mmanager_movil.bdatos.BDEquipos;
import com.elvovex.mmanager_movil.bdatos.BDPartidos;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Trabajos del equipo desde Menu, uniendo las pantallas como Android: lo que Menu pide se construye
 * con su intent y los resultados vuelven a Menu. La galería y la cámara (parte del anfitrión) las
 * sustituye la prueba.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipoTest {

	/**
	 * Holds the PNG files served by the test gallery, and JUnit deletes them after each test.
	 */
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private Menu menu;
	private Intent pedido; //Último intent que Menu pidió con resultado

	@Before
	public void abrirMenu() {
		// The tests expect an empty database at the start, for example so that the first team
		// saved gets id 1.
		menu = Robolectric.buildActivity(Menu.class).setup().get();
	}

	@Test
	public void sinEquipoAbreInsertarQueRechazaVaciosYGuardaElEquipo1() throws Exception {
		InsertarEquipo inserta = insertar();
		// getNEquipo(1) reads as empty while no team 1 exists, so the next assertion shows that
		// the rejected attempts saved nothing.
		rechazaVacios(inserta);
		assertEquals("", nombreGuardado());
		guardarYVolver(inserta);
		// Menu hands the new team's id, 1, to Equipo in the extra "equipo".
		assertEquals(1, pedido.getExtras().get("equipo"));
		BDEquipos bd = bd();
		assertEquals("Rayo Lugo Alevín", bd.getNEquipo(1) + " " + bd.getPEquipo(1) + " " + bd.getCEquipo(1));
		// No crest was chosen, so the stored crest path is empty.
		assertEquals("", bd.getEEquipo(1));
		bd.cerrar();
	}

	@Test
	public void equipoMuestraDatosEscudoPorDefectoMarcadorYMenuEditarBorrar() throws Exception {
		ActivityController<Equipo> control = guardarYVolver(insertar());
		Equipo equipo = control.get();
		assertEquals("Rayo Lugo Alevín", textos(equipo, R.id.tvEnombre, R.id.tvEpoblacion, R.id.tvEcategoria));
		ImageView escudo = equipo.findViewById(R.id.escudoEquipo);
		// Pixels are compared with sameAs because the displayed drawable is a different object
		// from the one loaded here.
		Bitmap porDefecto = ((BitmapDrawable) equipo.getDrawable(R.drawable.escudodefault)).getBitmap();
		assertTrue(((BitmapDrawable) escudo.getDrawable()).getBitmap().sameAs(porDefecto));
		// The order is played, won, drawn, lost, goals for and goals against, and a new team has
		// all of them at zero.
		assertEquals("0 0 0 0 0 0", marcador(equipo));
		//Con otro marcador (el que apuntan los partidos) cada casilla lee su columna al volver
		sql("UPDATE EQUIPOS SET partidos_Ganados=3, partidos_Empatados=1, partidos_Perdidos=2, golesAfavor=10, golesENcontra=7");
		// Pausing and resuming makes Equipo read the row again, and the played count comes out as
		// won + drawn + lost, 3 + 1 + 2 = 6, although no played column was set.
		control.pause().resume();
		assertEquals("6 3 1 2 10 7", marcador(equipo));
		// Reads the options menu as Equipo built it.
		android.view.Menu opciones = shadowOf(equipo).getOptionsMenu();
		assertEquals("Editar", opciones.findItem(R.id.editar).getTitle().toString());
		assertEquals("Borrar", opciones.findItem(R.id.borrar).getTitle().toString());
	}

	@Test
	public void editarMuestraLosDatosRechazaVaciosYEquipoLosRecargaAlVolver() throws Exception {
		ActivityController<Equipo> control = guardarYVolver(insertar());
		// EditarEquipo opens filled with the stored name, town and category.
		EditarEquipo edita = editar(control.get());
		assertEquals("Rayo Lugo Alevín", textos(edita, R.id.etNequipo, R.id.etPequipo, R.id.etCequipo));
		// Equipo is paused and stopped as if it were covered by the edit screen, so the restart
		// below goes through a real return.
		control.pause().stop();
		rechazaVacios(edita);
		// The rejected attempts leave the stored name unchanged.
		assertEquals("Rayo", nombreGuardado());
		rellenar(edita, "Celta", "Vigo", "Infantil");
		aceptar(edita);
		assertTrue(edita.isFinishing());
		// Restarting and resuming make Equipo reload the edited row.
		control.restart().resume();
		assertEquals("Celta Vigo Infantil", textos(control.get(), R.id.tvEnombre, R.id.tvEpoblacion, R.id.tvEcategoria));
	}

	@Test
	public void borrarConfirmadoDevuelve1YMenuBorraElEquipoYSusPartidos() throws Exception {
		//Volver atrás desde Equipo no pide nada a Menu; luego Equipo se abre desde el botón
		Equipo primera = guardarYVolver(insertar()).get();
		// Going back finishes this first Equipo, and after its result reaches Menu, Menu starts
		// nothing.
		primera.onBackPressed();
		devolver(primera);
		assertNull(shadowOf(menu).getNextStartedActivityForResult());
		// With a team saved, the Equipo button opens Equipo directly instead of InsertarEquipo.
		Equipo equipo = pulsarEquipo(Equipo.class);
		//Un partido de Rayo contra un rival que no está en la base de datos
		BDPartidos partidos = new BDPartidos(RuntimeEnvironment.getApplication());
		partidos.abrir();
		// The rival is not a saved team, so only Rayo's row and this match are involved.
		assertTrue(partidos.guardarEstadisticasPartido("Rayo", "Rival", "", "", "", "", 3, 1, 0, 0, 0, 0, 0, 0, "", "", ""));
		partidos.cerrar();
		//Cancelar sólo cierra el diálogo
		confirmarBorrado(equipo, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(equipo.isFinishing());
		confirmarBorrado(equipo, DialogInterface.BUTTON_POSITIVE);
		// Confirming returns result code 1, not RESULT_OK (-1).
		assertEquals(1, shadowOf(equipo).getResultCode());
		assertEquals("Rayo", nombreGuardado()); //Equipo no borra nada: lo hace Menu
		devolver(equipo);
		// Once Menu receives code 1, it removes team 1 and, as checked below, its matches too.
		assertEquals("", nombreGuardado());
		partidos.abrir();
		assertTrue(partidos.listarPartidos(1).isEmpty());
		partidos.cerrar();
		// With no team left, the Equipo button again asks for InsertarEquipo, which insertar
		// asserts.
		insertar();
	}

	@Test
	public void escudoDeGaleriaAlInsertarYDeCamaraAlEditar() throws Exception {
		InsertarEquipo inserta = insertar();
		// The gallery path is returned so that the stored crest can be compared with it.
		String ruta = elegirDeGaleria(inserta);
		Equipo equipo = guardarYVolver(inserta).get();
		assertEquals(ruta, escudoGuardado());
		//Equipo muestra la imagen elegida en vez del escudo por defecto
		ImageView escudo = equipo.findViewById(R.id.escudoEquipo);
		// A width of 5 shows that the crest came from the 5x4 PNG written by elegirDeGaleria.
		assertEquals(5, ((BitmapDrawable) escudo.getDrawable()).getBitmap().getWidth());
		EditarEquipo edita = editar(equipo);
		// The photo replaces the gallery crest once the edit is accepted.
		hacerFoto(edita);
		aceptar(edita);
		comprobarFoto(edita);
	}

	@Test
	public void escudoDeCamaraAlInsertarYDeGaleriaAlEditar() throws Exception {
		InsertarEquipo inserta = insertar();
		hacerFoto(inserta);
		Equipo equipo = guardarYVolver(inserta).get();
		comprobarFoto(inserta);
		EditarEquipo edita = editar(equipo);
		String ruta = elegirDeGaleria(edita);
		aceptar(edita);
		assertEquals(ruta, escudoGuardado());
	}

	@Test
	public void existeEquipoSoloConSuFilaYCadaUnoGuardaSuTablaJ() throws Exception {
		BDEquipos bd = bd();
		// The last argument is the per-team tabla number, read back with getTablaJ.
		bd.insertarEquipo("A", "P", "C", "", 3);
		bd.insertarEquipo("B", "P", "C", "", 5);
		// Ids start at 1, so 0 and the unused 3 are both absent.
		assertFalse(bd.existeEquipo(0));
		assertTrue(bd.existeEquipo(1));
		assertTrue(bd.existeEquipo(2));
		assertFalse(bd.existeEquipo(3));
		assertEquals(3, bd.getTablaJ(1));
		assertEquals(5, bd.getTablaJ(2));
		bd.cerrar();
	}

	@Test
	public void getIdEquipoPorNombreOMenos1SiNoEstaAunConUnHuecoEnLosIds() throws Exception {
		BDEquipos bd = bd();
		bd.insertarEquipo("A", "P", "C", "", 1);
		bd.insertarEquipo("B", "P", "C", "", 2);
		assertEquals(2, bd.getIdEquipo("B"));
		assertEquals(1, bd.getIdEquipo("A"));
		assertEquals(-1, bd.getIdEquipo("Z"));
		//Borrar un equipo que no es el último deja un hueco: se inserta, se lista y se encuentra igual
		bd.borrarEquipo(1);
		assertEquals(3, bd.insertarEquipo("D", "P", "C", "", 3));
		assertEquals(Arrays.asList("B", "D", "OTRO"), bd.listarEquipos());
		assertEquals(3, bd.getIdEquipo("D"));
		assertFalse(bd.existeEquipo(1));
		assertTrue(bd.existeEquipo(3));
		bd.cerrar();
	}

	//Al subir la versión de la base de datos, onUpgrade la deja vacía y con todas las tablas libres
	@Test
	public void onUpgradeRehaceLasTablas() throws Exception {
		BDEquipos bd = bd();
		bd.insertarEquipo("A", "P", "C", "", 1);
		bd.marcarTabla(1);
		bd.cerrar();
		// The helper is a private nested class of BDatos, so it is built by reflection, and
		// calling onUpgrade from 1 to 2 stands in for a version bump.
		Constructor<?> constructor = Class.forName("com.elvovex.mmanager_movil.bdatos.BDatos$BD")
				.getDeclaredConstructor(Context.class);
		constructor.setAccessible(true);
		SQLiteOpenHelper ayudante = (SQLiteOpenHelper) constructor.newInstance(RuntimeEnvironment.getApplication());
		ayudante.onUpgrade(ayudante.getWritableDatabase(), 1, 2);
		ayudante.close();
		bd = bd();
		// After the upgrade no team is left, and table 1 is free again although it had been
		// marked.
		assertEquals(0, bd.getNumEquipos());
		assertEquals(1, bd.buscarTabla());
		bd.cerrar();
	}

	@Test
	public void buscarTablaSaltaLasMarcadasYRecuperaLaDesmarcada() throws Exception {
		BDEquipos bd = bd();
		// buscarTabla returns the lowest unmarked number from 1 upward: 3 with 1 and 2 marked, 1
		// again once 1 is unmarked, and -1 once 1 to 6 are all marked.
		assertEquals(1, bd.buscarTabla());
		bd.marcarTabla(1);
		bd.marcarTabla(2);
		assertEquals(3, bd.buscarTabla());
		bd.desmarcarTabla(1);
		assertEquals(1, bd.buscarTabla());
		for (int i = 1; i <= 6; i++) {
			bd.marcarTabla(i);
		}
		assertEquals(-1, bd.buscarTabla());
		bd.cerrar();
	}

	//Pulsa Equipo en Menu y abre lo que pide
	private <T extends Activity> T pulsarEquipo(Class<T> clase) {
		// The shadow records the activity started for result instead of launching it.
		menu.findViewById(R.id.boton_menu_equipo).performClick();
		return abrirPedida(clase).get();
	}

	private InsertarEquipo insertar() {
		return pulsarEquipo(InsertarEquipo.class);
	}

	private <T extends Activity> ActivityController<T> abrirPedida(Class<T> clase) {
		// Takes the next recorded request and fails if Menu asked for a different class.
		ShadowActivity.IntentForResult siguiente = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(clase.getName(), siguiente.intent.getComponent().getClassName());
		pedido = siguiente.intent;
		// Builds the child with Menu's own intent, so it sees the extras that Menu sent.
		return Robolectric.buildActivity(clase, pedido).setup();
	}

	//Devuelve a Menu el resultado con que terminó la actividad
	private void devolver(Activity hija) {
		// Only a finished child has a final result to hand back.
		assertTrue(hija.isFinishing());
		// Delivers the child's code and data to Menu's onActivityResult, matched to the stored
		// request.
		shadowOf(menu).receiveResult(pedido, shadowOf(hija).getResultCode(), shadowOf(hija).getResultIntent());
	}

	//Acepta el equipo "Rayo" y abre el Equipo que Menu pide al recibir RESULT_OK
	private ActivityController<Equipo> guardarYVolver(InsertarEquipo inserta) {
		rellenar(inserta, "Rayo", "Lugo", "Alevín");
		aceptar(inserta);
		assertEquals(Activity.RESULT_OK, shadowOf(inserta).getResultCode());
		devolver(inserta);
		return abrirPedida(Equipo.class);
	}

	private static EditarEquipo editar(Equipo equipo) {
		shadowOf(equipo).clickMenuItem(R.id.editar);
		// Equipo starts the edit screen without asking for a result, so the plain next started
		// intent is read.
		return Robolectric.buildActivity(EditarEquipo.class, shadowOf(equipo).getNextStartedActivity()).setup().get();
	}

	private static void confirmarBorrado(Equipo equipo, int boton) {
		shadowOf(equipo).clickMenuItem(R.id.borrar);
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("¿Desea borrar este equipo?", shadowOf(dialogo).getMessage().toString());
		// A dialog button click is handled through the main looper, so idling runs it before the
		// caller checks anything.
		dialogo.getButton(boton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	//Cada campo vacío por turno: sale el aviso y la pantalla sigue abierta
	private static void rechazaVacios(Activity a) {
		// Each row blanks a different one of the three fields.
		String[][] casos = {{"", "Lugo", "Alevín"}, {"Rayo", "", "Alevín"}, {"Rayo", "Lugo", ""}};
		for (String[] caso : casos) {
			// Clearing the recorded toasts makes sure the assertion sees the toast from this
			// attempt.
			ShadowToast.reset();
			rellenar(a, caso[0], caso[1], caso[2]);
			aceptar(a);
			assertEquals("¡¡Existen uno o varios campos vacios!!", ShadowToast.getTextOfLatestToast());
			assertFalse(a.isFinishing());
		}
	}

	private static void rellenar(Activity a, String nombre, String poblacion, String categoria) {
		((EditText) a.findViewById(R.id.etNequipo)).setText(nombre);
		((EditText) a.findViewById(R.id.etPequipo)).setText(poblacion);
		((EditText) a.findViewById(R.id.etCequipo)).setText(categoria);
	}

	private static void aceptar(Activity a) {
		a.findViewById(R.id.baceptarE).performClick();
	}

	private static String textos(Activity a, int... ids) {
		StringBuilder texto = new StringBuilder();
		for (int id : ids) {
			// Joins the texts with single spaces and no leading space.
			texto.append(texto.length() > 0 ? " " : "").append(((TextView) a.findViewById(id)).getText());
		}
		return texto.toString();
	}

	private static String marcador(Equipo e) {
		return textos(e, R.id.tvPJ, R.id.tvPG, R.id.tvPE, R.id.tvPP, R.id.tvGF, R.id.tvGC);
	}

	//Orden directa a la base de datos de la app, en lugar de los partidos que apuntan otras pantallas
	private static void sql(String orden) {
		// Opens the app's MMANAGER file directly by its path, without going through the app's
		// helper.
		SQLiteDatabase bd = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
				.getDatabasePath("MMANAGER").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		bd.execSQL(orden);
		bd.close();
	}

	//La galería: un proveedor de prueba sirve un PNG real de 5x4 en la columna _data, que sin
	//proyección no es la columna 1
	private String elegirDeGaleria(Activity a) throws Exception {
		File png = carpeta.newFile();
		ImageIO.write(new BufferedImage(5, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		// Registered under the authority galeria.prueba, which matches the content URI returned
		// below.
		Galeria galeria = Robolectric.buildContentProvider(Galeria.class).create("galeria.prueba").get();
		// Set after creation, so that query serves this file's path.
		galeria.ruta = png.getAbsolutePath();
		a.findViewById(R.id.bfotoE).performClick();
		Intent pedida = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pedida.getAction());
		// The URI's last segment, 7, matches the _id the provider reports, although query ignores
		// the URI.
		shadowOf(a).receiveResult(pedida, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://galeria.prueba/imagenes/7")));
		return galeria.ruta;
	}

	//La cámara: devuelve un Bitmap pequeño en el extra "data"
	private static void hacerFoto(Activity a) {
		a.findViewById(R.id.bcamaraE).performClick();
		Intent pedida = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pedida.getAction());
		// A 6x3 bitmap, so a width of 6 later shows that the stored file is this photo.
		Bitmap foto = Bitmap.createBitmap(6, 3, Bitmap.Config.ARGB_8888);
		shadowOf(a).receiveResult(pedida, Activity.RESULT_OK, new Intent().putExtra("data", foto));
	}

	//El escudo guardado es el JPEG que la actividad escribió en su carpeta de archivos
	private static void comprobarFoto(Activity a) throws Exception {
		File foto = new File(escudoGuardado());
		assertEquals(a.getFilesDir(), foto.getParentFile());
		// The name must be Mmanager_ followed by digits and .jpg.
		assertTrue(foto.getName().matches("Mmanager_\\d+\\.jpg"));
		assertEquals(6, BitmapFactory.decodeFile(foto.getPath()).getWidth());
	}

	private static BDEquipos bd() throws Exception {
		BDEquipos bd = new BDEquipos(RuntimeEnvironment.getApplication());
		// Callers must close what this returns.
		bd.abrir();
		return bd;
	}

	private static String nombreGuardado() throws Exception {
		BDEquipos bd = bd();
		String nombre = bd.getNEquipo(1);
		bd.cerrar();
		return nombre;
	}

	private static String escudoGuardado() throws Exception {
		BDEquipos bd = bd();
		String ruta = bd.getEEquipo(1);
		bd.cerrar();
		return ruta;
	}

	public static class Galeria extends ContentProvider {
		String ruta;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// With no projection, the columns are _id, _display_name and _data, so _data is index
			// 2. With a projection, add only fills the columns that were requested.
			MatrixCursor cursor = new MatrixCursor(p != null ? p : new String[] {"_id", "_display_name", "_data"});
			// Returns one row whatever the URI, selection or order.
			cursor.newRow().add("_id", 7).add("_display_name", "escudo.png").add("_data", ruta);
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Reports PNG for every URI.
			return "image/png";
		}

		/**
		 * Writes change nothing: insert returns null, and delete and update return 0.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues v) { return null; }

		@Override
		public int delete(Uri uri, String s, String[] a) { return 0; }

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}
}
