/*
 * Models a circle by its integer centre, float radius, an optional number and a touch flag, and
 * tests whether a point falls inside it.
 */
package com.dradelio.bean;

public class MyCycle {
	private int ox, oy;
	private float r;
	/**
	 * The number is a boxed Integer, so it is null until set, and unboxing it before then throws.
	 */
	private Integer num;
	private boolean onTouch;

	public Integer getNum() {
		return num;
	}

	public int getOx() {
		return ox;
	}

	public int getOy() {
		return oy;
	}

	public float getR() {
		return r;
	}

	public boolean isOnTouch() {
		return onTouch;
	}

	/**
	 * Inside means strictly less than the radius. With the centre at (0,0) and r=5, the point
	 * (3,4) is at distance exactly 5, so it returns false.
	 */
	public boolean isPointIn(int x, int y) {
		return Math.sqrt((x - ox) * (x - ox) + (y - oy) * (y - oy)) < r;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public void setOnTouch(boolean onTouch) {
		this.onTouch = onTouch;
	}

	public void setOx(int ox) {
		this.ox = ox;
	}

	public void setOy(int oy) {
		this.oy = oy;
	}

	public void setR(float r) {
		this.r = r;
	}
}
