package com.elreto.ui.member.bean;

/**
 * One favourite category in the JSON list sent as classIds to class/UpdateFavoriteCategoryV5.
 */
public class Favorite {
    public String classID;

    public Favorite(String classID) {
        this.classID = classID;
    }
}
