package com.elvovex.mmanager_movil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Diálogo para elegir el color de las líneas de la pizarra. Marca el color actual y entrega el
 * elegido, como "rrggbb", a su OnChangeColor.
 */
public class ColorDialog extends Dialog implements View.OnClickListener{

	public interface OnChangeColor {
		void changeColor(String rgb);
	}

	//Colores que se ofrecen: rojo, azul, amarillo, negro y blanco
	static final String[] COLORES = {"ff0000", "0000ff", "ffff00", "000000", "ffffff"};
	private String titulo, color;
	private OnChangeColor listener;

	public ColorDialog(Context context, String titulo, String color) {
		super(context);
		this.titulo = titulo;
		this.color = color;
	}

	public void setOnchangeColor(OnChangeColor listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(titulo);
		//No hay layout: un botón por color
		LinearLayout colores = new LinearLayout(getContext());
		for (String rgb : COLORES) {
			Button b = new Button(getContext());
			int fondo = Color.parseColor("#" + rgb);
			b.setBackgroundColor(fondo);
			b.setTag(rgb);
			//El color actual lleva la marca, en negro o blanco según el fondo
			if (rgb.equals(color)) {
				b.setText("✓");
				b.setTextColor(Color.red(fondo) + Color.green(fondo) > 300 ? Color.BLACK : Color.WHITE);
			}
			b.setOnClickListener(this);
			colores.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		setContentView(colores);
	}

	public void onClick(View v) {
		listener.changeColor((String) v.getTag());
		dismiss();
	}
}
