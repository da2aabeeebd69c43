/*
 * Holds one banner entry, its id and picture path, both as strings.
 */
package com.bigdata.doctor.bean;

/**
 * 广告位（banner）
 */
public class LayerBean {
	private String layer_id;
	private String layer_pic;

	public String getLayer_id() {
		return layer_id;
	}

	public void setLayer_id(String layer_id) {
		this.layer_id = layer_id;
	}

	public String getLayer_pic() {
		return layer_pic;
	}

	public void setLayer_pic(String layer_pic) {
		this.layer_pic = layer_pic;
	}
}
