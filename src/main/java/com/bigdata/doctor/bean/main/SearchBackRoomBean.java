/*
 * Models a room record whose roomhaved_content is a nested structure instead of a flat string: the
 * bean holds HavedCon, which holds a status code, message and description plus a list of fileSet
 * entries, and each fileSet holds its own list of playSet entries. Every scalar field at every
 * level is a String, so numbers such as money, duration or bitrate are kept as text and must be
 * parsed by the caller. HavedCon, fileSet and playSet are non-static inner classes, so each
 * instance has to be created from an instance of the class that encloses it. All fields and lists
 * are null until their setters are called.
 */
package com.bigdata.doctor.bean.main;

import java.util.List;

/**
 * Apart from roomhaved_content, every field is a String, including roomHaved_money and
 * roomHaved_way, which are ints in DakajianBean.
 */
public class SearchBackRoomBean {

    private String roomHaved_id;
        /**
         * Accessor names keep this field's lowercase "haved", so the getter is getRoomhaved_flag
         * while neighbours use getRoomHaved_.
         */
        private String roomhaved_flag;
    //该房间会话类型
    private String roomhaved_userId;
    private String roomHaved_num;
    private String roomHaved_roomId;
    /**
     * Money is kept as text here, so arithmetic needs Integer.parseInt or similar, and a null
     * (unset) value has to be handled before parsing.
     */
    private String roomHaved_money;
    //该房间所需金额
    private String roomHaved_pic;
    private String roomHaved_identifiers;
    private String roomHaved_way;
    private String roomHaved_vid;
    private String roomHaved_title;
    private String roomhaved_username;
    private String roomHaved_date;

    /**
     * Null until setRoomhaved_content is called; callers reading getFileSet through it must check
     * both this object and the list.
     */
    private  HavedCon roomhaved_content;

    /**
     * Being a non-static inner class, an instance is bound to an enclosing SearchBackRoomBean and
     * is created as bean.new HavedCon(); code, message and codeDesc form a status triple stored
     * beside the file list.
     */
    public class HavedCon {

        /**
         * All three status fields are strings with no allowed values enforced here.
         */
        private String code;
        private String message;
        private String codeDesc;
        /**
         * The field and its element type share the name fileSet. The list is null until set, so
         * callers should check it before iterating.
         */
        private List<fileSet> fileSet;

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
         * Returns the stored list itself rather than a copy, so adding or removing elements
         * through the result changes this object.
         */
        public List<fileSet> getFileSet() {
            return fileSet;
        }

        public void setFileSet(List<fileSet> fileSet) {
            this.fileSet = fileSet;
        }

        /**
         * The class is named like the field in HavedCon that holds its list; in List<fileSet> the
         * name resolves to this type. As an inner class of HavedCon it needs an enclosing
         * instance, created as con.new fileSet().
         */
        public class fileSet{
            private String vid;
            private String fileId;
            private String fileName;
            /**
             * duration is a String, so sorting or summing durations requires parsing it first.
             */
            private String duration;
            private String status;
            private String image_url;
            /**
             * One file can carry several playSet entries; the list is null until setPlaySet is
             * called.
             */
            private List<playSet> playSet;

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
             * Hands back the same list reference that was set, so changes made by the caller are
             * visible to every other holder of this fileSet.
             */
            public List<playSet> getPlaySet() {
                return playSet;
            }

            public void setPlaySet(List<playSet> playSet) {
                this.playSet = playSet;
            }

            /**
             * Three levels deep: building an instance needs a fileSet, which needs a HavedCon,
             * which needs a SearchBackRoomBean, for example file.new playSet().
             */
            public class playSet {
                private String url;
                private String definition;
                /**
                 * vbitrate, vheight and vwidth are strings, so comparing them as text misorders
                 * numbers: "1080".compareTo("720") is negative because '1' sorts before '7', so
                 * parse them before picking the largest.
                 */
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
    }
    /**
     * Accessors of the outer bean follow the nested classes; each returns or replaces its field
     * with no checks.
     */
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

    /**
     * Returns the amount as unparsed text, or null if unset.
     */
    public String getRoomHaved_money() {
        return roomHaved_money;
    }

    public void setRoomHaved_money(String roomHaved_money) {
        this.roomHaved_money = roomHaved_money;
    }

    public String getRoomHaved_pic() {
        return roomHaved_pic;
    }

    public void setRoomHaved_pic(String roomHaved_pic) {
        this.roomHaved_pic = roomHaved_pic;
    }

    public String getRoomHaved_identifiers() {
        return roomHaved_identifiers;
    }

    public void setRoomHaved_identifiers(String roomHaved_identifiers) {
        this.roomHaved_identifiers = roomHaved_identifiers;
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

    /**
     * Returns the held HavedCon itself, not a copy, or null if none was set.
     */
    public HavedCon getRoomhaved_content() {
        return roomhaved_content;
    }

    /**
     * Accepts any HavedCon, including one created through a different SearchBackRoomBean; the
     * inner instance keeps its own enclosing reference regardless of which bean stores it.
     */
    public void setRoomhaved_content(HavedCon roomhaved_content) {
        this.roomhaved_content = roomhaved_content;
    }
}
