package com.elreto.base.model.member;

/**
 * One city level entry of the address picker, under the province province_id.
 */
public class City {
    public int id;
    public String name;
    public int province_id;
}
