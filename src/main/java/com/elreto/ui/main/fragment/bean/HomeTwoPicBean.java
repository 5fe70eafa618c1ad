package com.elreto.ui.main.fragment.bean;

import java.util.List;

/**
 * banner/getTwoPic reply: the two pictures under the home banner, shaped like BannerBean items.
 */
public class HomeTwoPicBean {
    public List<TwoPicData> data;

    public static class TwoPicData {
        public String Type;
        public String EshopProductId;
        public String Link;
    }
}
