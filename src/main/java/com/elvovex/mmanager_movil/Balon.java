/*
 * Shows the ball bitmap as a View centred on a movable point (x, y). Callers move it with setPosX
 * and setPosY and read its size, which is taken once from the bitmap decoded in the constructor.
 */
package com.elvovex.mmanager_movil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

/**
 * El balón de la pizarra: su bitmap centrado en (x, y).
 */
public class Balon extends View{

    private Bitmap bmp;
    int id;
    float x,y;
    int anchoBalon,altoBalon;

    public Balon(Context context, int id, float x, float y){
        super(context);
        this.id=id;
        this.x=x;
        this.y=y;
        bmp = BitmapFactory.decodeResource(getResources(), R.drawable.balon);
        anchoBalon=bmp.getWidth();
        altoBalon=bmp.getHeight();
    }

    public float getPosX(){
    	return x;
    }

    public void setPosX(float x){
    	this.x=x;
    }

    public float getPosY(){
    	return y;
    }

    public void setPosY(float y){
    	this.y=y;
    }

    public int getAncho(){
    	return anchoBalon;
    }

    public int getAlto(){
    	return altoBalon;
    }

    @Override
    public int getId(){
    	// Returns the id passed to the constructor, not the id the View framework assigns.
    	return this.id;
    }

    @Override
	protected void onDraw(Canvas canvas) {
    	// Half the size is subtracted so that (x, y) is the centre, and int division drops the odd
    	// pixel: a 25-pixel width at x=100 gives a left edge of 88.
    	canvas.drawBitmap(bmp, x-anchoBalon/2, y-altoBalon/2, null);
    }
}
