/*
 * Stand-in for XRecyclerView's progress styles (com.jcodecraeer.xrecyclerview.ProgressStyle): the
 * two the app picks. The stand-in list draws no header or footer, so neither shows.
 */
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {

	public static final int BallSpinFadeLoader = 22;

	public static final int Pacman = 25;
}
