/*
 * Serializable holder for one city row: id, parent id, name, letter and a sortLetters string, all
 * plain Strings with getters and setters.
 */
package com.bigdata.doctor.bean;

import java.io.Serializable;

public class CityBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible
     * changes to the class, instead of relying on a computed one.
     */
    private static final long serialVersionUID = 1L;
    private String city_id;
    private String city_pid;
    private String city_name;
    private String city_letter;
    /**
     * Kept separate from city_letter; nothing in this class copies one into the other.
     */
    private String sortLetters;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_pid() {
        return city_pid;
    }

    public void setCity_pid(String city_pid) {
        this.city_pid = city_pid;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_letter() {
        return city_letter;
    }

    public void setCity_letter(String city_letter) {
        this.city_letter = city_letter;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

}
