/*
 * Data holder mirroring a nested JSON payload. The outer object holds the broadcast fields,
 * roombigvideo_content2 is a list of content groups, and each group lists channels that pair a
 * channel name with its FLV playback address. Nothing here parses or checks values: money stays a
 * String and is_see an int, exactly as deserialized.
 */
package com.bigdata.doctor.face;

import java.util.List;

/**
 * The current big live broadcast ("roombigvideo"): its id, price, whether this user has seen (paid
 * for) it, and its channels with their stream addresses.
 */
public class RealAvWatchBean {
    private String roombigvideo_id;
    private String roombigvideo_money;
    /**
     * Stored as an int rather than a boolean, so callers compare it against numeric values.
     */
    private int is_see;
    private List<Content2Bean> roombigvideo_content2;

    public String getRoombigvideo_id() {
        return roombigvideo_id;
    }

    public void setRoombigvideo_id(String roombigvideo_id) {
        this.roombigvideo_id = roombigvideo_id;
    }

    public String getRoombigvideo_money() {
        return roombigvideo_money;
    }

    public void setRoombigvideo_money(String roombigvideo_money) {
        this.roombigvideo_money = roombigvideo_money;
    }

    public int getIs_see() {
        return is_see;
    }

    public void setIs_see(int is_see) {
        this.is_see = is_see;
    }

    public List<Content2Bean> getRoombigvideo_content2() {
        return roombigvideo_content2;
    }

    public void setRoombigvideo_content2(List<Content2Bean> roombigvideo_content2) {
        this.roombigvideo_content2 = roombigvideo_content2;
    }

    /**
     * One entry of roombigvideo_content2. It only wraps the channel list, so an address is reached
     * as getRoombigvideo_content2().get(i).getChannelInfo().get(j).getFlv_downstream_address().
     */
    public static class Content2Bean {
        private List<ChannelInfoBean> channelInfo;

        public List<ChannelInfoBean> getChannelInfo() {
            return channelInfo;
        }

        public void setChannelInfo(List<ChannelInfoBean> channelInfo) {
            this.channelInfo = channelInfo;
        }
    }

    public static class ChannelInfoBean {
        private String channel_name;
        /**
         * FLV stream address for this channel, kept exactly as given, with no scheme or format
         * check.
         */
        private String flv_downstream_address;

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getFlv_downstream_address() {
            return flv_downstream_address;
        }

        public void setFlv_downstream_address(String flv_downstream_address) {
            this.flv_downstream_address = flv_downstream_address;
        }
    }
}
