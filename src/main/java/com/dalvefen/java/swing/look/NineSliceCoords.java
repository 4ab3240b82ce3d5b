/*
 * Holds two points for each of nine regions, nw through c, as public mutable fields. ButtonLook
 * returns this type from updateDestinationCoords and getSourceCoords.
 */
package com.dalvefen.java.swing.look;

import java.awt.Point;

public class NineSliceCoords {

	/**
	 * Every field starts as a fresh Point at 0,0.
	 */
	public Point nw_p1 = new Point();
	public Point nw_p2 = new Point();
	public Point n_p1 = new Point();
	public Point n_p2 = new Point();
	public Point ne_p1 = new Point();
	public Point ne_p2 = new Point();
	public Point e_p1 = new Point();
	public Point e_p2 = new Point();
	public Point se_p1 = new Point();
	public Point se_p2 = new Point();
	public Point s_p1 = new Point();
	public Point s_p2 = new Point();
	public Point sw_p1 = new Point();
	public Point sw_p2 = new Point();
	public Point w_p1 = new Point();
	public Point w_p2 = new Point();
	public Point c_p1 = new Point();
	public Point c_p2 = new Point();

}
