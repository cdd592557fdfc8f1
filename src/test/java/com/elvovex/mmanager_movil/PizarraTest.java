/*
 * Robolectric tests that open Pizarra through Menu's button and drive it with clicks, touch events
 * on the field view and menu items. Each test then checks the toasts, the views and the tactic
 * files on external storage. Dialog activities are started with abrirDialogo, filled in, accepted,
 * and their result is handed back with devolver. This pairing is needed because Robolectric
 * records started activities but does not deliver their results. Child 0 of pizarra.pizarra is the
 * field, so figure indices start at 1.
 */
package com.elvovex.mmanager_movil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import javax.management.AttributeList;

/**
 * La pizarra de tácticas abierta desde Menu: figuras, líneas, campos, y guardar, cargar y
 * eliminar tácticas con los resultados de sus diálogos entregados como lo hace Android.
 */
@RunWith(RobolectricTestRunner.class)
public class PizarraTest {

	private Pizarra pizarra;

	@Before
	public void abrirPizarra() {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		menu.findViewById(R.id.boton_pizarra).performClick();
		// Builds Pizarra from the intent that Menu's click recorded, so it starts with the same
		// extras a real launch would give it.
		pizarra = Robolectric.buildActivity(Pizarra.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		// Runs the tasks posted to the main looper so layout has finished before the field is
		// sized and drawn.
		shadowOf(Looper.getMainLooper()).idle();
		//Robolectric no crea la superficie del campo: se hace de anfitrión y se dibuja
		pizarra.c.onDraw(new Canvas(Bitmap.createBitmap(pizarra.c.getWidth(), pizarra.c.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	private void pulsar(int boton) {
		pizarra.findViewById(boton).performClick();
	}

	private void tocar(int accion, float x, float y) {
		// The coordinates are relative to the field view, since the event is dispatched straight
		// to it.
		pizarra.c.dispatchTouchEvent(MotionEvent.obtain(0, 0, accion, x, y, 0));
	}

	private void dibujarLinea() {
		tocar(MotionEvent.ACTION_DOWN, 100, 200);
		tocar(MotionEvent.ACTION_MOVE, 120, 210);
		tocar(MotionEvent.ACTION_UP, 140, 220);
	}

	private View figura(int i) {
		return pizarra.pizarra.getChildAt(i);
	}

	private int numFiguras() {
		// The minus one leaves out the field view, which menuDeCamposYAyuda shows stays at child
		// 0.
		return pizarra.pizarra.getChildCount() - 1;
	}

	//Abre el diálogo que lanza el botón y devuelve su actividad ya creada
	private <T extends Activity> T abrirDialogo(int boton, Class<T> clase) {
		pulsar(boton);
		// Peeks rather than pops, so the same started intent is still queued for devolver.
		return Robolectric.buildActivity(clase, shadowOf(pizarra).peekNextStartedActivityForResult().intent).setup().get();
	}

	//Entrega a la pizarra el resultado del diálogo, como Android
	private void devolver(Activity dialogo) {
		// The dialog must have called finish before its result is delivered.
		assertTrue(dialogo.isFinishing());
		// Popping the intent here and passing it to receiveResult lets Pizarra's result handler
		// run with the request code it used.
		shadowOf(pizarra).receiveResult(shadowOf(pizarra).getNextStartedActivityForResult().intent,
				shadowOf(dialogo).getResultCode(), shadowOf(dialogo).getResultIntent());
	}

	private void guardar(String nombre) {
		GuardarTactica guardar = abrirDialogo(R.id.bGuardarTactica, GuardarTactica.class);
		((EditText) guardar.findViewById(R.id.etGuardarArchivo)).setText(nombre);
		guardar.findViewById(R.id.guardarAceptar).performClick();
		devolver(guardar);
	}

	private File tactica(String nombre) {
		return new File(Environment.getExternalStorageDirectory(), "MMANAGER/Tacticas/" + nombre);
	}

	private void cargar(String nombre) {
		CargarTactica cargar = abrirDialogo(R.id.bCargarTactica, CargarTactica.class);
		// The item's position in the list matches its index in archivos, and clicking it fills
		// tvNombre.
		int pos = cargar.archivos.indexOf(nombre);
		shadowOf(cargar.lista).performItemClick(pos);
		assertEquals(nombre, cargar.tvNombre.getText().toString());
		cargar.findViewById(R.id.cargarAceptar).performClick();
		devolver(cargar);
	}

	@Test
	public void cincoChapasPorEquipoUnBalonYArrastreDentroDelCampo() {
		// Six presses for a limit of five, so the sixth is refused with the toast.
		for (int i = 0; i < 6; i++) pulsar(R.id.chapaL);
		assertEquals("¡Hay 5 jugadores!", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 6; i++) pulsar(R.id.chapaV);
		assertEquals("¡Hay 5 rivales!", ShadowToast.getTextOfLatestToast());
		pulsar(R.id.balon);
		pulsar(R.id.balon);
		assertEquals("¡Ya hay balón!", ShadowToast.getTextOfLatestToast());
		// Five own chips, five rivals and one ball make eleven, so the ball is child 11.
		assertEquals(11, numFiguras());
		assertTrue(figura(11) instanceof Balon);

		//La primera chapa propia está en (50, 30): se arrastra
		Chapa chapa = (Chapa) figura(1);
		tocar(MotionEvent.ACTION_DOWN, 50, 30);
		tocar(MotionEvent.ACTION_MOVE, 150, 160);
		tocar(MotionEvent.ACTION_UP, 150, 160);
		assertEquals(150, chapa.getPosX(), 0);
		assertEquals(160, chapa.getPosY(), 0);
		//Fuera del campo se queda donde estaba
		tocar(MotionEvent.ACTION_DOWN, 150, 160);
		// Moving past the field's right edge is ignored, and the chip keeps x = 150.
		tocar(MotionEvent.ACTION_MOVE, pizarra.c.getWidth() + 50, 160);
		assertEquals(150, chapa.getPosX(), 0);
		tocar(MotionEvent.ACTION_UP, 0, 0);
		//El balón se arrastra también
		Balon balon = (Balon) figura(11);
		tocar(MotionEvent.ACTION_DOWN, 100, 100);
		tocar(MotionEvent.ACTION_MOVE, 200, 120);
		assertEquals(200, balon.getPosX(), 0);
	}

	@Test
	public void lineasDeColorDeshacerYLimpiar() {
		pulsar(R.id.chapaL);
		// Line mode shows itself by switching the pencil background to lapiz1.
		pulsar(R.id.blinea);
		assertEquals(R.drawable.lapiz1, shadowOf(pizarra.lin.getBackground()).getCreatedFromResId());
		dibujarLinea();
		Linea roja = (Linea) figura(2);
		assertEquals("ff0000", roja.getColor());
		// One point each for down, move and up.
		assertEquals(3, roja.getPuntos().size());
		//En modo línea tocar una chapa no la mueve
		assertEquals(50, ((Chapa) figura(1)).getPosX(), 0);

		pulsar(R.id.bColor);
		// The check mark marks the current colour, red until another is picked.
		ColorDialog dialogo = (ColorDialog) ShadowDialog.getLatestDialog();
		View marco = dialogo.getWindow().getDecorView();
		assertEquals("✓", ((TextView) marco.findViewWithTag("ff0000")).getText().toString());
		marco.findViewWithTag("0000ff").performClick();
		// Picking a colour closes the dialog straight away.
		assertFalse(dialogo.isShowing());
		dibujarLinea();
		assertEquals("0000ff", ((Linea) figura(3)).getColor());

		// Undo removes the last figure, the blue line, which leaves the chip and the red line.
		pulsar(R.id.back);
		assertEquals(2, numFiguras());
		assertTrue(figura(2) instanceof Linea);
		//Otro botón apaga el modo línea
		pulsar(R.id.limpiar);
		assertEquals(R.drawable.lapiz, shadowOf(pizarra.lin.getBackground()).getCreatedFromResId());
		assertEquals(0, numFiguras());
		// Five chips are accepted again, so clearing also resets the per-team count.
		for (int i = 0; i < 5; i++) pulsar(R.id.chapaL);
		assertEquals(5, numFiguras());
	}

	@Test
	public void menuDeCamposYAyuda() {
		shadowOf(pizarra).clickMenuItem(R.id.medioCampo);
		assertEquals(Pizarra.medioCampo, pizarra.c.getCampo());
		shadowOf(pizarra).clickMenuItem(R.id.campoEntero);
		assertEquals(Pizarra.campoEntero, pizarra.c.getCampo());
		// Switching fields replaces the drawing of the field view but not the view itself.
		assertTrue(figura(0) == pizarra.c);

		pulsar(R.id.ayuda);
		assertTrue(ShadowToast.getLatestToast().getView() instanceof TextView);
	}

	@Test
	public void guardarTacticaPideNombreYLaEscribe() {
		GuardarTactica guardar = abrirDialogo(R.id.bGuardarTactica, GuardarTactica.class);
		// With an empty name the dialog stays open and shows a toast instead of returning.
		guardar.findViewById(R.id.guardarAceptar).performClick();
		assertEquals("Introduzca un nombre", ShadowToast.getTextOfLatestToast());
		assertFalse(guardar.isFinishing());

		pulsar(R.id.chapaL);
		guardar("ataque");
		assertTrue(tactica("ataque").isFile());
		assertEquals("¡Táctica 'ataque' guardada con éxito!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cargarTacticaRehaceLaPizarraYDeshaceDesdeLaUltima() throws Exception {
		CargarTactica vacia = abrirDialogo(R.id.bCargarTactica, CargarTactica.class);
		assertEquals("¡No hay tácticas guardadas!", ShadowToast.getTextOfLatestToast());
		assertTrue(vacia.isFinishing());
		//Una carpeta que no se puede listar (aquí un archivo en su lugar) también cuenta como vacía
		File carpeta = tactica("").getAbsoluteFile();
		// Creates the parent folders and then a plain file where the tactics folder should be.
		assertTrue(carpeta.getParentFile().mkdirs() && carpeta.createNewFile());
		// Clears earlier toasts, so the next assertion proves a second toast was shown.
		ShadowToast.reset();
		assertTrue(abrirDialogo(R.id.bCargarTactica, CargarTactica.class).isFinishing());
		assertEquals("¡No hay tácticas guardadas!", ShadowToast.getTextOfLatestToast());
		// Removes the file so that guardar can later create the real folder.
		assertTrue(carpeta.delete());

		shadowOf(pizarra).clickMenuItem(R.id.medioCampo);
		// The ball is added first, before the chips, so the load order below differs from the
		// insertion order.
		pulsar(R.id.balon);
		pulsar(R.id.chapaV);
		pulsar(R.id.chapaL);
		tocar(MotionEvent.ACTION_DOWN, 50, 30);
		tocar(MotionEvent.ACTION_MOVE, 150, 160);
		tocar(MotionEvent.ACTION_UP, 150, 160);
		pulsar(R.id.blinea);
		dibujarLinea();
		guardar("defensa");
		pulsar(R.id.limpiar);
		shadowOf(pizarra).clickMenuItem(R.id.campoEntero);

		// The field was set to the whole pitch after clearing, so restoring half field proves the
		// field is read from the file.
		cargar("defensa");
		assertEquals("¡Táctica cargada con éxito!", ShadowToast.getTextOfLatestToast());
		assertEquals(Pizarra.medioCampo, pizarra.c.getCampo());
		//Se cargan por tipo: propias, rivales, balón y líneas
		assertEquals(4, numFiguras());
		assertEquals(150, ((Chapa) figura(1)).getPosX(), 0);
		assertEquals(Chapa.colorV, ((Chapa) figura(2)).color);
		assertTrue(figura(3) instanceof Balon);
		assertEquals(3, ((Linea) figura(4)).getPuntos().size());
		//Las figuras cargadas se arrastran
		tocar(MotionEvent.ACTION_DOWN, 150, 160);
		tocar(MotionEvent.ACTION_MOVE, 60, 200);
		tocar(MotionEvent.ACTION_UP, 60, 200);
		assertEquals(60, ((Chapa) figura(1)).getPosX(), 0);

		//Deshacer quita la línea y luego el balón, que se puede volver a poner
		pulsar(R.id.back);
		pulsar(R.id.back);
		// Two undos from 4 leave 2, which shows the loaded figures join the undo history.
		assertEquals(2, numFiguras());
		pulsar(R.id.balon);
		// The ball is accepted again after being undone and goes back to index 3.
		assertTrue(figura(3) instanceof Balon);
	}

	@Test
	public void eliminarTacticaBorraLaElegida() {
		guardar("sobra");
		EliminarTactica ninguna = abrirDialogo(R.id.bEliminarTactica, EliminarTactica.class);
		// Accepting with nothing selected still returns, and the toast below reports it.
		ninguna.findViewById(R.id.eliminarAceptar).performClick();
		devolver(ninguna);
		assertEquals("No selecciono ninguna táctica", ShadowToast.getTextOfLatestToast());
		// The unselected delete leaves the file in place.
		assertTrue(tactica("sobra").exists());

		EliminarTactica eliminar = abrirDialogo(R.id.bEliminarTactica, EliminarTactica.class);
		shadowOf(eliminar.lista).performItemClick(eliminar.archivos.indexOf("sobra"));
		assertEquals("sobra", eliminar.tvNombre.getText().toString());
		eliminar.findViewById(R.id.eliminarAceptar).performClick();
		devolver(eliminar);
		assertEquals("¡Táctica borrada con éxito!", ShadowToast.getTextOfLatestToast());
		assertFalse(tactica("sobra").exists());
	}

	@Test
	public void unaClaseFueraDeLasPermitidasNoSeCarga() throws Exception {
		//Una lista válida salvo por su clase, que no está entre las admitidas
		AttributeList propias = new AttributeList();
		// An AttributeList is an ArrayList subclass, so the stream is well formed but holds a
		// class the loader does not accept.
		propias.add(new InfoDibujable(0, 0, 80, 80, Chapa.colorL, "1"));
		// Saving first makes sure the tactics folder exists.
		guardar("buena");
		File mala = tactica("mala");
		ObjectOutputStream objeto = new ObjectOutputStream(new FileOutputStream(mala));
		// Writes the field and then four lists, the same sequence the loader reads.
		objeto.writeObject(Pizarra.campoEntero);
		objeto.writeObject(propias);
		for (int i = 0; i < 3; i++) objeto.writeObject(new ArrayList<InfoDibujable>());
		objeto.close();

		cargar("mala");
		assertEquals("Algo falló al cargar la táctica!", ShadowToast.getTextOfLatestToast());
		// The failed load leaves the board with no figures.
		assertEquals(0, numFiguras());
	}
}
