package com.elreto.base.model.product;

import java.util.ArrayList;
import java.util.List;

/**
 * The product class tree. ClassData is an inner class because the code creates one with
 * new LoveClassBean().new ClassData().
 */
public class LoveClassBean {
    public LoveClassData data;

    public LoveClassBean() {
    }

    public static class LoveClassData {
        public List<ClassData> list;
    }

    public class ClassData {
        public String classID;
        public String name;
        public String iconPath;
        public int like;
        public int hasChild;
        public ArrayList<ClassData> child;
    }
}
