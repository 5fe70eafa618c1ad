package com.elreto.base.model.member;

/**
 * One province level entry of the address picker.
 */
public class Province {
    public int id;
    public String name;
}
