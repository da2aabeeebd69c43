/*
 * Plain serializable holder for one cart row. Every field has a matching getter and setter, and
 * nothing is derived here, so a line total such as cart_num times shop_price is left to callers.
 */
package com.bigdata.doctor.bean.shop;

import java.io.Serializable;

/**
 * 购物车中的一行；checked 只是本地的选中状态
 */
public class ShopCarBean implements Serializable {
	/**
	 * Fixed at 1 so serialized instances stay readable as long as the field layout does not
	 * change.
	 */
	private static final long serialVersionUID = 1L;
	private int cart_id;
	private int cart_num;
	/**
	 * Held as a float, whereas ShopListBean keeps its price as a String.
	 */
	private float shop_price;
	private String shop_title;
	private String shop_pic;
	private boolean checked;
	public int getCart_id() {
		return cart_id;
	}
	public void setCart_id(int cart_id) {
		this.cart_id = cart_id;
	}
	public int getCart_num() {
		return cart_num;
	}
	public void setCart_num(int cart_num) {
		this.cart_num = cart_num;
	}
	public float getShop_price() {
		return shop_price;
	}
	public void setShop_price(float shop_price) {
		this.shop_price = shop_price;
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
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
