/*
 * Carries one product's id, title, price and a comma-separated picture list. It splits that list
 * either into bare names or into full image URLs for display.
 */
package com.bigdata.doctor.bean.shop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopDetailBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String shop_id;
	
	private String shop_title;
	
	private String shop_price;
	
	private String shop_pics;
	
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

	public String getShop_pics() {
		return shop_pics;
	}

	public void setShop_pics(String shop_pics) {
		this.shop_pics = shop_pics;
	}
	
	// 获取图片数组
	public String[] getPics(){
		
		// shop_pics must be non-null. "a.jpg,b.jpg" gives two entries, trailing empty items are
		// dropped, and "" gives one empty entry.
		return shop_pics.split(",");
	}
	
	// 获取图片完整地址列表
	public List<String> getPicsList(){
		
		List<String> pics = new ArrayList<String>();
		
		String[] pic = shop_pics.split(",");
		
		for (int i = 0; i < pic.length; i++) {
			// Each name gets the same fixed server prefix, so "a.jpg,b.jpg" yields two absolute
			// URLs in the same order.
			pics.add("http://203.0.113.10/video/application/"+pic[i]);
		}
		
		return pics;
	}
}
