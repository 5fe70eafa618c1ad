package com.elreto.base.model.member;

/**
 * One street level entry of the address picker, under the county county_id.
 */
public class Street {
    public int id;
    public String name;
    public int county_id;
}
