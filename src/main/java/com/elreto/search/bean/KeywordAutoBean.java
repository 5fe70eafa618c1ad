package com.elreto.search.bean;

/**
 * search/KeywordAssociationv5 reply: the suggested keywords.
 */
public class KeywordAutoBean {
    public String[] data;
}
