/*
 * Base for world objects held in fixed-point coordinates, where shifting right by iPrecisionBits
 * turns a world value into screen pixels. Size, draw size and precision are static, so all
 * instances and subclasses share one value and the last constructor or setter call wins; update
 * and draw are left to subclasses.
 */
package com.renrolia.riosupersoccer.objects;

import com.renrolia.riosupersoccer.tool.Math2D;

import javax.microedition.lcdui.Graphics;

//-----------------------------------------------------------------------------
public abstract class Object {
//-----------------------------------------------------------------------------

	//Posición actual
	protected long lPosX;
	protected long lPosY;
	protected long lPosZ;

	//Mundo virtual
	protected long lWorldWidth;
	protected long lWorldHeight;

	//Tamaño
	public static long lWidth;
	/**
	 * Static: setWidth or setHeight on any object changes the size every object reports.
	 */
	public static long lHeight;

	//Tamaño en pantalla
	public static int iWidthDraw;
	/**
	 * Computed only in the constructor from lWidth at that moment; a later setWidth does not
	 * update it.
	 */
	public static int iHeightDraw;

	//Struct
	protected static int iPrecisionBits;
	protected int iAngle;
	protected long lSin;
	protected long lCos;
	protected long lMaxSin;
	protected long lMaxCos;
	protected long lIncrementX;
	protected long lIncrementY;

	public Object(long _lPosX, long _lPosY, long _lPosZ,
		long _lWorldWidth, long _lWorldHeight, int _iPrecisionBits) {

		// Overwrites the precision shared by all objects.
		iPrecisionBits = _iPrecisionBits;

		//Posición
		lPosX = _lPosX;
		lPosY = _lPosY;
		lPosZ = _lPosZ;

		//Mapa virtual
		lWorldWidth = _lWorldWidth;
		lWorldHeight = _lWorldHeight;

		//De formato a pantalla
		iWidthDraw = (int)lWidth >> _iPrecisionBits;
		// Converts the size to pixels, e.g. 2560 with 8 precision bits gives 10.
		iHeightDraw = (int)lHeight >> _iPrecisionBits;

		lMaxSin = Math2D.sin(45);
		lMaxCos = Math2D.cos(45);
	}

	public abstract void update(long _lDeltaTime);
	public abstract void draw(Graphics _g, int _lPosX, int _lPosY, int _lPosZ);

	//------------------------------------------------------------------------------
	protected boolean isDrawInScreen(int _iPosXDraw, int _iPosYDraw, int _iScrWidth, int _iScrHeight) {
		// Visible when the draw rectangle overlaps the screen; the comparisons are strict, so an
		// object whose left edge is at x = -iWidthDraw counts as off-screen.
		if(_iPosXDraw < _iScrWidth && _iPosXDraw+iWidthDraw > 0
			&& _iPosYDraw < _iScrHeight && _iPosYDraw+iHeightDraw > 0) {
			return true;
		}
		return false;
	}

	public long getWidth() { return lWidth; }
	public long getHeight() { return lHeight; }

	public long getPosX() { return lPosX; }
	public long getPosY() { return lPosY; }
	public long getPosZ() { return lPosZ; }

	/**
	 * The cast to int happens before the shift, so a coordinate beyond the int range is cut before
	 * conversion.
	 */
	public int getPosDrawX() { return (int)lPosX >> iPrecisionBits; }
	public int getPosDrawY() { return (int)lPosY >> iPrecisionBits; }
	public int getPosDrawZ() { return (int)lPosZ >> iPrecisionBits; }

	public void setPosX(long _lPosX) { lPosX = _lPosX; }
	public void setPosY(long _lPosY) { lPosY = _lPosY; }
	public void setPosZ(long _lPosZ) {  lPosZ = _lPosZ; }

	public void setWidth(int _iWidth) { lWidth = _iWidth; }
	public void setHeight(int _iHeight) { lHeight = _iHeight; }

	public int getAngle() { return iAngle; }
	public void setAngle(int _iAngle) { iAngle = _iAngle; }

	public long getIncrementX() { return lIncrementX; }
	public long getIncrementY() { return lIncrementY; }
}
