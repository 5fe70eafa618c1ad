package com.elreto.base.model.member;

/**
 * The Facebook Graph "me" answer.
 */
public class FaceBookPersonBean {
    public String id;
    public String name;
}
