/*
 * Describes one cart line awaiting payment: the cart row's id, quantity, date and cart_outtradeno,
 * plus the product's picture, title and price held beside it. The accessors only store and return
 * values, with no checks.
 */
package com.bigdata.doctor.bean.shop;

import java.io.Serializable;

public class ShopWaitPayBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int cart_id;
	
	private int cart_num;
	
	private String shop_pic;

	private String shop_title;
	
	/**
	 * Price is a double and the count is an int, so they default to 0.0 and 0 until set, whereas
	 * the strings default to null.
	 */
	private double shop_price;
	
	private String cart_date;
	
	private String cart_outtradeno;
	
	public String getCart_outtradeno() {
		return cart_outtradeno;
	}

	public void setCart_outtradeno(String cart_outtradeno) {
		this.cart_outtradeno = cart_outtradeno;
	}

	public String getCart_date() {
		return cart_date;
	}

	public void setCart_date(String cart_date) {
		this.cart_date = cart_date;
	}

	public String getShop_title() {
		return shop_title;
	}

	public void setShop_title(String shop_title) {
		this.shop_title = shop_title;
	}

	public String getShop_pic() {
		return shop_pic;
	}

	public void setShop_pic(String shop_pic) {
		this.shop_pic = shop_pic;
	}

	public int getCart_num() {
		return cart_num;
	}

	public void setCart_num(int cart_num) {
		this.cart_num = cart_num;
	}

	public double getShop_price() {
		return shop_price;
	}

	public void setShop_price(double shop_price) {
		this.shop_price = shop_price;
	}

	public int getCart_id() {
		return cart_id;
	}

	public void setCart_id(int cart_id) {
		this.cart_id = cart_id;
	}
	
}
