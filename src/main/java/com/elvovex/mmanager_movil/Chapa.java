/*
 * Draws one round token: a bitmap picked by the colour code, centred on the stored x,y, with its
 * name written in yellow over it. The position lives in fields that the getters and setters read
 * and change, and onDraw reads them on every draw, so a moved token shows at its new place on the
 * next draw.
 */
package com.elvovex.mmanager_movil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class Chapa extends View{

    private Bitmap bmp;
    int color,id;
    float x,y;
    int anchoChapa,altoChapa;
    String nombre;
    float tam;
    
    /**
     * Colour codes for the full constructor: colorL picks chapa_l, and any other value, colorV
     * included, picks chapa_v.
     */
    final static int colorL=1;
    final static int colorV=2;

    /**
     * Sets only the bitmap and its size; position, id, colour and name keep their field defaults.
     */
    public Chapa(Context context){
        super(context);
        bmp = BitmapFactory.decodeResource(getResources(), R.drawable.chapa_l);
        anchoChapa=bmp.getWidth();
        altoChapa=bmp.getHeight();
    }
    
    public Chapa(Context context, int id, float x, float y, int color, String nombre){
        super(context);
        this.x=x;
        this.y=y;
        this.id=id;
        this.color=color;
        this.nombre=nombre;
        if(color==colorL)
        	bmp = BitmapFactory.decodeResource(getResources(), R.drawable.chapa_l);
        else
        	bmp = BitmapFactory.decodeResource(getResources(), R.drawable.chapa_v);
        anchoChapa=bmp.getWidth();
        altoChapa=bmp.getHeight();
        // The horizontal text scale shrinks as the name grows: under 3 characters gives 2,
        // otherwise 6/length, so 3 characters gives 2.0, 4 gives 1.5 and 12 gives 0.5.
        if(nombre.length()<3){
        	tam=2;
        }
        else
        	tam=(float) (6.0/(nombre.length()));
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
    
    public int getAnchoC(){
    	return anchoChapa;
    }
    
    public int getAltoC(){
    	return altoChapa;
    }
    
    /**
     * Overrides View.getId to return the token's own id instead of the view id.
     */
    @Override
    public int getId(){
    	return this.id;
    }
    
    public String getNombre(){
    	return this.nombre;
    }
    
    @Override
    @SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
    	// Subtracts half the bitmap size, so x,y is the centre of the token rather than its
    	// top-left corner; the halves use integer division.
    	canvas.drawBitmap(bmp, x-anchoChapa/2 , y-altoChapa/2, null);
    	Paint paint = new Paint();
    	paint.setTextAlign(Paint.Align.CENTER);
    	paint.setColor(Color.YELLOW);
    	paint.setTextScaleX(tam);
    	// The text is centred on x and moved down by a tenth of the bitmap width (integer
    	// division), so a 60-pixel token puts the baseline 6 pixels below the centre.
    	canvas.drawText(nombre, x , y+anchoChapa/10, paint);
    }
}
