/*
 * Serializable holder for one product in a list, with id, title, price and picture all kept as
 * Strings exactly as set and never parsed or checked. It carries no quantity or selection state,
 * unlike ShopCarBean.
 */
package com.bigdata.doctor.bean.shop;

import java.io.Serializable;

/**
 * 商品列表项
 */
public class ShopListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String shop_id;
	private String shop_title;
	private String shop_price;
	private String shop_pic;
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public String getShop_title() {
		return shop_title;
	}
	public void setShop_title(String shop_title) {
		this.shop_title = shop_title;
	}
	public String getShop_price() {
		return shop_price;
	}
	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}
	public String getShop_pic() {
		return shop_pic;
	}
	public void setShop_pic(String shop_pic) {
		this.shop_pic = shop_pic;
	}
}
