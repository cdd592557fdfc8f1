/*
 * Robolectric tests of the match flows as Menu reaches them. desdeMenu builds a fresh Menu,
 * presses a button, answers the new/view dialog for the match button and returns the intent Menu
 * started. Each test then builds that intent into CrearPartido, ListaPartido, Partido,
 * VistaPartido or Equipo. Teams and matches are also saved straight through BDEquipos and
 * BDPartidos to check how a saved match adds to each team's history. The main looper is idled
 * after clicks so that dialog callbacks and toasts have run before any assertion.
 */
package com.elvovex.mmanager_movil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elvovex.mmanager_movil.bdatos.BDEquipos;
import com.elvovex.mmanager_movil.bdatos.BDPartidos;
import com.elvovex.mmanager_movil.bdatos.BDatos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Los trabajos de partido tal como los enlaza la aplicación: Menu > Partido > Nuevo (CrearPartido,
 * Partido) y Ver (ListaPartido, VistaPartido), con el historial del equipo en Equipo.
 */
@RunWith(RobolectricTestRunner.class)
public class PartidoTest {

	//Marcadores en el orden A, B de goles, faltas, amarillas y rojas de la pantalla Partido
	private static final int[] MARCADOR = {R.id.tvGolesA, R.id.tvGolesB, R.id.tvFaltasA, R.id.tvFaltasB,
			R.id.tvAmarillasA, R.id.tvAmarillasB, R.id.tvRojasA, R.id.tvRojasB};

	@Test
	public void sinEquipoNuevoAvisaYSinPartidosVerSeCierra() {
		// The negative button is "new". With no team saved, Menu starts nothing and only shows a
		// toast.
		assertNull(desdeMenu(R.id.boton_menu_partido, AlertDialog.BUTTON_NEGATIVE));
		assertEquals("¡No hay un equipo creado!", ShadowToast.getTextOfLatestToast());

		// The positive button opens ListaPartido, which finishes at once when no match is saved.
		Activity lista = Robolectric.buildActivity(ListaPartido.class,
				desdeMenu(R.id.boton_menu_partido, AlertDialog.BUTTON_POSITIVE)).setup().get();
		assertEquals("¡No hay partidos guardados!", ShadowToast.getTextOfLatestToast());
		assertTrue(lista.isFinishing());
	}

	@Test
	public void crearPartidoPideLadoYRechazaEquipoVacioORepetido() {
		guardarEquipo("Rayo");
		Intent nuevo = desdeMenu(R.id.boton_menu_partido, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(CrearPartido.class.getName(), nuevo.getComponent().getClassName());

		//Cancelar la elección de lado cierra la pantalla
		Activity cancelada = Robolectric.buildActivity(CrearPartido.class, nuevo).setup().get();
		// Uses cancel() rather than a button, the way a back press would dismiss the dialog.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		inactivo();
		assertTrue(cancelada.isFinishing());

		CrearPartido crear = Robolectric.buildActivity(CrearPartido.class, nuevo).setup().get();
		// Option 1 places the saved team as visitor and locks that field, while option 0 would
		// make it local.
		elegirOpcion(1); //Visitante
		assertEquals("Rayo", crear.etVisitante.getText().toString());
		assertFalse(crear.etVisitante.isFocusable());
		assertEquals("", crear.etLocal.getText().toString());

		// An empty local field is rejected first, and then the same name on both sides.
		pulsar(crear, R.id.baceptarP, 1);
		assertEquals("¡Hay un equipo vacio!", ShadowToast.getTextOfLatestToast());
		crear.etLocal.setText("Rayo");
		pulsar(crear, R.id.baceptarP, 1);
		assertEquals("¡Selecione dos equipos distintos!", ShadowToast.getTextOfLatestToast());
		// None of the rejected attempts started Partido.
		assertNull(shadowOf(crear).getNextStartedActivity());

		//Sin tocar fecha ni hora se envían vacías
		crear.etLocal.setText("Sporting");
		pulsar(crear, R.id.baceptarP, 1);
		Intent partido = shadowOf(crear).getNextStartedActivity();
		assertEquals(Partido.class.getName(), partido.getComponent().getClassName());
		assertEquals("Sporting", partido.getStringExtra("equipoA"));
		assertEquals("Rayo", partido.getStringExtra("equipoB"));
		assertEquals("", partido.getStringExtra("fecha"));
		assertEquals("", partido.getStringExtra("hora"));
		assertTrue(crear.isFinishing());
	}

	@Test
	public void marcadorSumaRestaSinBajarDeCeroYReiniciarLoPoneACero() {
		// Partido is started directly with the four extras that CrearPartido sends.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Partido.class)
				.putExtra("equipoA", "Rayo").putExtra("equipoB", "Sporting")
				.putExtra("fecha", "").putExtra("hora", "");
		Activity partido = Robolectric.buildActivity(Partido.class, intent).setup().get();
		assertEquals("Rayo", texto(partido, R.id.tvEquipoA));
		assertEquals("Sporting", texto(partido, R.id.tvEquipoB));
		comprobar(partido, MARCADOR, "0", "0", "0", "0", "0", "0", "0", "0");

		//Restar en 0 no baja de 0
		pulsar(partido, R.id.bGolMenosA, 1);
		pulsar(partido, R.id.bGolMenosB, 1);
		pulsar(partido, R.id.bFaltaMenosA, 1);
		pulsar(partido, R.id.bFaltaMenosB, 1);
		// Option 0 is yellow and option 1 is red, and both are tried for both sides.
		for (int opcion = 0; opcion < 2; opcion++) {
			tarjeta(partido, R.id.bTarjetaMenosA, opcion, 1);
			tarjeta(partido, R.id.bTarjetaMenosB, opcion, 1);
		}
		comprobar(partido, MARCADOR, "0", "0", "0", "0", "0", "0", "0", "0");

		//Cada botón mueve solo su contador; 0 = Amarilla, 1 = Roja
		pulsar(partido, R.id.bGolMasA, 1);
		pulsar(partido, R.id.bGolMasB, 2);
		pulsar(partido, R.id.bFaltaMasA, 3);
		pulsar(partido, R.id.bFaltaMasB, 4);
		tarjeta(partido, R.id.bTarjetaMasA, 0, 5);
		tarjeta(partido, R.id.bTarjetaMasB, 0, 6);
		tarjeta(partido, R.id.bTarjetaMasA, 1, 7);
		tarjeta(partido, R.id.bTarjetaMasB, 1, 8);
		comprobar(partido, MARCADOR, "1", "2", "3", "4", "5", "6", "7", "8");

		pulsar(partido, R.id.bGolMenosA, 1);
		pulsar(partido, R.id.bGolMenosB, 1);
		pulsar(partido, R.id.bFaltaMenosA, 1);
		pulsar(partido, R.id.bFaltaMenosB, 1);
		tarjeta(partido, R.id.bTarjetaMenosA, 0, 1);
		tarjeta(partido, R.id.bTarjetaMenosB, 0, 1);
		tarjeta(partido, R.id.bTarjetaMenosA, 1, 1);
		tarjeta(partido, R.id.bTarjetaMenosB, 1, 1);
		// One press down takes each counter from 1..8 to 0..7.
		comprobar(partido, MARCADOR, "0", "1", "2", "3", "4", "5", "6", "7");

		pulsar(partido, R.id.breset, 1);
		comprobar(partido, MARCADOR, "0", "0", "0", "0", "0", "0", "0", "0");
	}

	@Test
	public void partidoJugadoSeGuardaSeListaSeMuestraYCuentaEnElEquipo() {
		guardarEquipo("Rayo");
		CrearPartido crear = Robolectric.buildActivity(CrearPartido.class,
				desdeMenu(R.id.boton_menu_partido, AlertDialog.BUTTON_NEGATIVE)).setup().get();
		elegirOpcion(0); //Local
		assertEquals("Rayo", crear.etLocal.getText().toString());
		crear.etVisitante.setText("Atlético");
		// updateDate takes a zero-based month, so (2024, 2, 5) is 5 March, which is sent as
		// 5/3/2024.
		pulsar(crear, R.id.bfecha, 1);
		DatePickerDialog fecha = (DatePickerDialog) ShadowDialog.getLatestDialog();
		fecha.updateDate(2024, 2, 5);
		fecha.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		pulsar(crear, R.id.bhora, 1);
		TimePickerDialog hora = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Sent as 9:05: minutes get a leading zero, and hours do not.
		hora.updateTime(9, 5);
		hora.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		// Lets the pickers' callbacks fill the fields before Aceptar is pressed.
		inactivo();
		pulsar(crear, R.id.baceptarP, 1);
		Intent intent = shadowOf(crear).getNextStartedActivity();
		assertEquals("Rayo", intent.getStringExtra("equipoA"));
		assertEquals("Atlético", intent.getStringExtra("equipoB"));
		assertEquals("5/3/2024", intent.getStringExtra("fecha"));
		assertEquals("9:05", intent.getStringExtra("hora"));

		//Se juega: Rayo 2 - 1 Atlético
		Activity partido = Robolectric.buildActivity(Partido.class, intent).setup().get();
		// Rayo is saved with an empty crest and Atlético is not saved at all, so both sides show
		// the default resource.
		comprobarEscudoPorDefecto(partido);
		pulsar(partido, R.id.bGolMasA, 2);
		pulsar(partido, R.id.bGolMasB, 1);
		pulsar(partido, R.id.bFaltaMasA, 3);
		pulsar(partido, R.id.bFaltaMasB, 4);
		// Rayo gets 2 yellows and 1 red, and Atlético 1 of each.
		tarjeta(partido, R.id.bTarjetaMasA, 0, 2);
		tarjeta(partido, R.id.bTarjetaMasA, 1, 1);
		tarjeta(partido, R.id.bTarjetaMasB, 0, 1);
		tarjeta(partido, R.id.bTarjetaMasB, 1, 1);
		((EditText) partido.findViewById(R.id.etIncidencias)).setText("Lesión del portero");
		pulsar(partido, R.id.bFinalizar, 1);
		assertEquals("Partido guardado", ShadowToast.getTextOfLatestToast());
		assertTrue(partido.isFinishing());

		Activity lista = Robolectric.buildActivity(ListaPartido.class,
				desdeMenu(R.id.boton_menu_partido, AlertDialog.BUTTON_POSITIVE)).setup().get();
		ListAdapter adaptador = ((ListaPartido) lista).getListAdapter();
		assertEquals(1, adaptador.getCount());
		// Each row reads "local Vs visitor".
		assertEquals("Rayo Vs Atlético", adaptador.getItem(0));

		Activity vista = abrirFila(lista, 0);
		comprobarEscudoPorDefecto(vista);
		// The card totals are yellows plus reds: Rayo 2 + 1 = 3, and Atlético 1 + 1 = 2.
		comprobar(vista, new int[] {R.id.tvEquipoA, R.id.tvEquipoB, R.id.tvResultadoA, R.id.tvResultadoB,
				R.id.tvFaltasA, R.id.tvFaltasB, R.id.tvAmarillasA, R.id.tvAmarillasB, R.id.tvRojasA,
				R.id.tvRojasB, R.id.tvTarjetasA, R.id.tvTarjetasB, R.id.tvIncidencias},
				"Rayo", "Atlético", "2", "1", "3", "4", "2", "1", "1", "1", "3", "2", "Lesión del portero");

		// The dialog argument is ignored here, because only the match button opens that dialog.
		Activity equipo = Robolectric.buildActivity(Equipo.class,
				desdeMenu(R.id.boton_menu_equipo, 0)).setup().get();
		// Shows one played, one won, 2 goals for and 1 against after the 2-1 win.
		comprobar(equipo, new int[] {R.id.tvPJ, R.id.tvPG, R.id.tvPE, R.id.tvPP, R.id.tvGF, R.id.tvGC},
				"1", "1", "0", "0", "2", "1");
	}

	@Test
	public void victoriaEmpateYDerrotaComoLocalYVisitanteSumanAlHistorial() {
		guardarEquipo("Rayo");
		//{local?, goles Rayo, goles rival, PG, PE, PP, GF, GC acumulados}
		int[][] partidos = {
				{1, 3, 1, 1, 0, 0, 3, 1},
				{1, 2, 2, 1, 1, 0, 5, 3},
				{1, 0, 1, 1, 1, 1, 5, 4},
				{0, 2, 1, 2, 1, 1, 7, 5},
				{0, 1, 1, 2, 2, 1, 8, 6},
				{0, 0, 4, 2, 2, 2, 8, 10}};
		// The team row is read back after each save, so the totals are cumulative. For example,
		// the second row, a 2-2 home draw, brings goals for to 3 + 2 = 5 and goals against to 1 +
		// 2 = 3.
		for (int[] p : partidos) {
			boolean local = p[0] == 1;
			BDPartidos bdp = new BDPartidos(RuntimeEnvironment.getApplication());
			abrir(bdp);
			// Rayo's goals go to side A when it is local and to side B when it visits.
			assertTrue(bdp.guardarEstadisticasPartido(local ? "Rayo" : "Sporting", local ? "Sporting" : "Rayo",
					"", "", "", "", local ? p[1] : p[2], local ? p[2] : p[1], 0, 0, 0, 0, 0, 0, "", "", ""));
			bdp.cerrar();
			BDEquipos bde = new BDEquipos(RuntimeEnvironment.getApplication());
			abrir(bde);
			int[] historial = {bde.getPGE(1), bde.getPEE(1), bde.getPPE(1), bde.getGFE(1), bde.getGCE(1)};
			bde.cerrar();
			for (int i = 0; i < historial.length; i++) {
				assertEquals("partido " + Arrays.toString(p) + " dato " + i, p[3 + i], historial[i]);
			}
		}

		//La lista sigue el orden de guardado y cada fila abre su partido
		Activity lista = Robolectric.buildActivity(ListaPartido.class,
				desdeMenu(R.id.boton_menu_partido, AlertDialog.BUTTON_POSITIVE)).setup().get();
		ListAdapter adaptador = ((ListaPartido) lista).getListAdapter();
		// The list holds six matches in save order, the last being the 0-4 away loss shown as
		// Sporting 4, Rayo 0.
		assertEquals(6, adaptador.getCount());
		assertEquals("Rayo Vs Sporting", adaptador.getItem(0));
		assertEquals("Sporting Vs Rayo", adaptador.getItem(5));
		Activity vista = abrirFila(lista, 5);
		comprobar(vista, new int[] {R.id.tvEquipoA, R.id.tvEquipoB, R.id.tvResultadoA, R.id.tvResultadoB},
				"Sporting", "Rayo", "4", "0");
	}

	//Con los dos equipos guardados (Rayo 2 y Sporting 3, tras borrar el 1) cada uno suma su
	//resultado; con ninguno sólo se guarda el partido
	@Test
	public void conLosDosEquiposOConNingunoElPartidoSeGuardaUnaVez() {
		// Viejo gets id 1 and Rayo id 2, and after 1 is removed Sporting gets 3, leaving a gap in
		// the ids.
		guardarEquipo("Viejo");
		guardarEquipo("Rayo");
		BDEquipos bde = new BDEquipos(RuntimeEnvironment.getApplication());
		abrir(bde);
		bde.borrarEquipo(1);
		bde.cerrar();
		guardarEquipo("Sporting");
		BDPartidos bdp = new BDPartidos(RuntimeEnvironment.getApplication());
		abrir(bdp);
		assertTrue(bdp.guardarEstadisticasPartido("Rayo", "Sporting", "", "", "", "", 2, 1, 0, 0, 0, 0, 0, 0, "", "", ""));
		// Neither Celta nor Lugo is a saved team, yet the match is still stored.
		assertTrue(bdp.guardarEstadisticasPartido("Celta", "Lugo", "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, "", "", ""));
		assertEquals(Arrays.asList("Rayo Vs Sporting", "Celta Vs Lugo"), bdp.listarPartidos(1));
		bdp.cerrar();
		abrir(bde);
		// Rayo (id 2) has one win and 2 goals for, and Sporting (id 3) one loss and 1 goal for.
		assertEquals("1 1 2 1", bde.getPGE(2) + " " + bde.getPPE(3) + " " + bde.getGFE(2) + " " + bde.getGFE(3));
		bde.cerrar();
	}

	//Guarda el equipo igual que InsertarEquipo
	private static void guardarEquipo(String nombre) {
		BDEquipos bde = new BDEquipos(RuntimeEnvironment.getApplication());
		abrir(bde);
		// Every team saved here gets table 1.
		bde.insertarEquipo(nombre, "Madrid", "Senior", "", 1);
		bde.cerrar();
	}

	private static void abrir(BDatos bd) {
		try {
			bd.abrir();
		} catch (Exception e) {
			// Turns the checked exception into a test failure.
			throw new AssertionError(e);
		}
	}

	//Pulsa un botón del menú (y el del diálogo de Partido) y devuelve la actividad lanzada
	private static Intent desdeMenu(int boton, int botonDialogo) {
		// A new Menu each time, so that getNextStartedActivity sees only the intent from this
		// click.
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		menu.findViewById(boton).performClick();
		if (boton == R.id.boton_menu_partido) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(botonDialogo).performClick();
		}
		inactivo();
		return shadowOf(menu).getNextStartedActivity();
	}

	private static Activity abrirFila(Activity lista, int fila) {
		// A row click starts VistaPartido for that match.
		shadowOf(((ListaPartido) lista).getListView()).performItemClick(fila);
		Intent intent = shadowOf(lista).getNextStartedActivity();
		assertEquals(VistaPartido.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(VistaPartido.class, intent).setup().get();
	}

	private static void pulsar(Activity actividad, int id, int veces) {
		for (int i = 0; i < veces; i++) {
			actividad.findViewById(id).performClick();
			// Idles after each click, so that a dialog or toast is ready before the next step.
			inactivo();
		}
	}

	private static void tarjeta(Activity actividad, int boton, int opcion, int veces) {
		for (int i = 0; i < veces; i++) {
			// Each card takes a press followed by a choice in the dialog that the press opens.
			pulsar(actividad, boton, 1);
			elegirOpcion(opcion);
		}
	}

	private static void elegirOpcion(int opcion) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(opcion);
		inactivo();
	}

	private static void comprobarEscudoPorDefecto(Activity actividad) {
		for (int id : new int[] {R.id.ivEscudoA, R.id.ivEscudoB}) {
			ImageView escudo = (ImageView) actividad.findViewById(id);
			// Checks which resource the drawable was created from rather than comparing its
			// pixels.
			assertEquals(R.raw.escudodefault, shadowOf(escudo.getDrawable()).getCreatedFromResId());
		}
	}

	private static void comprobar(Activity actividad, int[] ids, String... valores) {
		for (int i = 0; i < ids.length; i++) {
			// The message names the view index, so a mismatch can be located.
			assertEquals("vista " + i, valores[i], texto(actividad, ids[i]));
		}
	}

	private static String texto(Activity actividad, int id) {
		return ((TextView) actividad.findViewById(id)).getText().toString();
	}

	private static void inactivo() {
		// Runs every task queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
