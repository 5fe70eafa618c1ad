package com.elreto.search.bean;

/**
 * search/KeywordAssociationv5 reply: the suggested keywords.
 */
public class KeywordAutoBean {
    public int code;
    public String message;
    public String[] data;
}
