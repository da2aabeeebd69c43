/*
 * Declares callbacks for live video rooms: recorded-file paths, call start and end, room creation
 * results, upload results, and data-fill hooks for actions inside and outside a room, most of
 * which report one int per operation.
 */
package com.bigdata.doctor.face;

import com.bigdata.doctor.bean.SinglePersionBean;
import com.bigdata.doctor.bean.SingleRoom;

public class AvRoomFace {
	public interface onVideoFile {
		public void videoFileResult(String path);
	}

	public interface onVideoLine {
		public void onStartLine();

		public void onEndLine();
	}

	/**
	 * 成功创建后回调
	 * 
	 */
	public interface onRoomResult {
		public void onSuccess();

		public void onFailed(String s);
	}

	public interface onUploadVideo {
		public void onVideoResult(String s);
	}

	/**
	 * 数据填充
	 * 
	 */
	public interface inAvRoom {
		public void attentionControl(int i);

		public void getMemberInfo(int i, SinglePersionBean b);

		public void addFavorite(int i);
		
		public void subMitMembers(int i);
		
	}
	/**
	 * 数据填充
	 * 
	 */
	public interface outAvRoom {
		public void addAttention(int i);
		public void cancleAttention(int i);
		public void exitAvRoom(int i);
		public void getSingleRoom(SingleRoom room);
		public void no_Video(int i);
		public void yes_Video(int i);
	}
}
