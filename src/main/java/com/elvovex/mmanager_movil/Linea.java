package com.elvovex.mmanager_movil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;

/**
 * Una línea de la pizarra: el trazo que pasa por sus puntos, en el color "rrggbb" elegido.
 */
public class Linea extends View{

    private ArrayList<Punto> puntos;
    private String color;
    private Paint paint;
    private Path trazo;

    public Linea(Context context, ArrayList<Punto> puntos, String color){
        super(context);
        this.puntos=puntos;
        this.color=color;
        paint = new Paint();
        paint.setColor(Color.parseColor("#"+color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setAntiAlias(true);
        //El trazo pasa por todos los puntos en orden
        trazo = new Path();
        trazo.moveTo(puntos.get(0).getX(), puntos.get(0).getY());
        for(Punto p: puntos){
        	trazo.lineTo(p.getX(), p.getY());
        }
    }

    public ArrayList<Punto> getPuntos(){
    	return puntos;
    }

    public String getColor(){
    	return color;
    }

    @Override
	protected void onDraw(Canvas canvas) {
    	canvas.drawPath(trazo, paint);
    }
}
