/*
 * Models one roomHaved record together with a nested video description: the record's own text
 * fields, then roomhaved_content, whose fileSet lists files, each of which lists playSet entries.
 * A caller reaches a playable URL by walking getRoomhaved_content(), then getFileSet(), then
 * getPlaySet(), and reading getUrl(). Any level may be null or empty, so each step needs a check.
 * All scalar values are Strings, so counts, money and dimensions must be parsed by whoever uses
 * them.
 */
package com.bigdata.doctor.bean.mine;

import java.io.Serializable;
import java.util.List;

public class MyVideoBean implements Serializable {
	/**
	 * Accessor names keep each field's exact capitalization, roomHaved_ for some and roomhaved_
	 * for others, so code that binds by property name must use these spellings as written.
	 */
	private String is_see;
	private String roomHaved_id;
	private String roomHaved_roomId;
	private String roomHaved_date;
	private String roomHaved_money;
	private String roomHaved_way;
	private String roomHaved_title;
	private String roomHaved_num;
	private String roomhaved_username;
	private String roomhaved_userId;
	private String roomhaved_flag;
	private String roomHaved_pic;
	/**
	 * The record carries its own roomHaved_vid, separate from the vid inside each FileSetBean, and
	 * this class does not link the two.
	 */
	private String roomHaved_vid;
	private Roomhaved_Content roomhaved_content;

	public String getRoomHaved_pic() {
		return roomHaved_pic;
	}

	public void setRoomHaved_pic(String roomHaved_pic) {
		this.roomHaved_pic = roomHaved_pic;
	}

	public String getRoomHaved_id() {
		return roomHaved_id;
	}

	public void setRoomHaved_id(String roomHaved_id) {
		this.roomHaved_id = roomHaved_id;
	}

	public String getRoomhaved_flag() {
		return roomhaved_flag;
	}

	public void setRoomhaved_flag(String roomhaved_flag) {
		this.roomhaved_flag = roomhaved_flag;
	}

	public String getRoomhaved_userId() {
		return roomhaved_userId;
	}

	public void setRoomhaved_userId(String roomhaved_userId) {
		this.roomhaved_userId = roomhaved_userId;
	}

	public String getRoomHaved_num() {
		return roomHaved_num;
	}

	public void setRoomHaved_num(String roomHaved_num) {
		this.roomHaved_num = roomHaved_num;
	}

	public String getRoomHaved_roomId() {
		return roomHaved_roomId;
	}

	public void setRoomHaved_roomId(String roomHaved_roomId) {
		this.roomHaved_roomId = roomHaved_roomId;
	}

	public String getRoomHaved_money() {
		return roomHaved_money;
	}

	public void setRoomHaved_money(String roomHaved_money) {
		this.roomHaved_money = roomHaved_money;
	}

	public String getRoomHaved_way() {
		return roomHaved_way;
	}

	public void setRoomHaved_way(String roomHaved_way) {
		this.roomHaved_way = roomHaved_way;
	}

	public String getRoomHaved_vid() {
		return roomHaved_vid;
	}

	public void setRoomHaved_vid(String roomHaved_vid) {
		this.roomHaved_vid = roomHaved_vid;
	}

	public String getRoomHaved_title() {
		return roomHaved_title;
	}

	public void setRoomHaved_title(String roomHaved_title) {
		this.roomHaved_title = roomHaved_title;
	}

	public String getRoomhaved_username() {
		return roomhaved_username;
	}

	public void setRoomhaved_username(String roomhaved_username) {
		this.roomhaved_username = roomhaved_username;
	}

	public String getRoomHaved_date() {
		return roomHaved_date;
	}

	public void setRoomHaved_date(String roomHaved_date) {
		this.roomHaved_date = roomHaved_date;
	}

	public String getIs_see() {
		return is_see;
	}

	public void setIs_see(String is_see) {
		this.is_see = is_see;
	}

	/**
	 * Returns the stored object itself, not a copy, so changes made through it show up in this
	 * bean.
	 */
	public Roomhaved_Content getRoomhaved_content() {
		return roomhaved_content;
	}

	public void setRoomhaved_content(Roomhaved_Content roomhaved_content) {
		this.roomhaved_content = roomhaved_content;
	}

	/**
	 * Holds the nested result: code, message and codeDesc as text, plus the fileSet list, which
	 * stays null until setFileSet is called.
	 */
	public static class Roomhaved_Content {
		private String code;
		private String message;
		private String codeDesc;
		private List<FileSetBean> fileSet;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getCodeDesc() {
			return codeDesc;
		}

		public void setCodeDesc(String codeDesc) {
			this.codeDesc = codeDesc;
		}

		/**
		 * Hands out the list reference held here, so adding or removing items changes this
		 * object's content.
		 */
		public List<FileSetBean> getFileSet() {
			return fileSet;
		}

		public void setFileSet(List<FileSetBean> fileSet) {
			this.fileSet = fileSet;
		}
	}

	/**
	 * Describes one file in fileSet; playSet lists its playable variants and is null until it is
	 * set.
	 */
	public static class FileSetBean {
		private String fileId;
		private String fileName;
		private String duration;
		private String status;
		private String image_url;
		private String vid;
		private List<PlaySetBean> playSet;

		public String getVid() {
			return vid;
		}

		public void setVid(String vid) {
			this.vid = vid;
		}

		public String getFileId() {
			return fileId;
		}

		public void setFileId(String fileId) {
			this.fileId = fileId;
		}

		public String getFileName() {
			return fileName;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		public String getDuration() {
			return duration;
		}

		public void setDuration(String duration) {
			this.duration = duration;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getImage_url() {
			return image_url;
		}

		public void setImage_url(String image_url) {
			this.image_url = image_url;
		}

		/**
		 * Same reference rule as getFileSet: the caller sees and changes the stored list.
		 */
		public List<PlaySetBean> getPlaySet() {
			return playSet;
		}

		public void setPlaySet(List<PlaySetBean> playSet) {
			this.playSet = playSet;
		}
	}

	/**
	 * One playable variant of a file, with url, definition, vbitrate, vheight and vwidth kept as
	 * unparsed text, so choosing a variant by size or bitrate means converting these Strings to
	 * numbers first.
	 */
	public static class PlaySetBean {
		private String url;
		private String definition;
		private String vbitrate;
		private String vheight;
		private String vwidth;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getDefinition() {
			return definition;
		}

		public void setDefinition(String definition) {
			this.definition = definition;
		}

		public String getVbitrate() {
			return vbitrate;
		}

		public void setVbitrate(String vbitrate) {
			this.vbitrate = vbitrate;
		}

		public String getVheight() {
			return vheight;
		}

		public void setVheight(String vheight) {
			this.vheight = vheight;
		}

		public String getVwidth() {
			return vwidth;
		}

		public void setVwidth(String vwidth) {
			this.vwidth = vwidth;
		}
	}
}
