package com.elreto.base.model.member;

/**
 * One county level entry of the address picker, under the city city_id.
 */
public class County {
    public int id;
    public String name;
    public int city_id;
}
