/*
 * Holds a product's property response: base properties, each with a display type and a list of
 * child values, and custom properties given as plain name and value text.
 */
package com.elreto.base.model.product;

import java.util.List;

public class PropertyBean {


    /**
     * code : 0
     * message :
     * reason : null
     * data : {"baseProperty":[{"id":1,"propertyName":"通用","showType":"1","childs":[]},{"id":2,"propertyName":"通用3","showType":"1","childs":[]},{"id":3,"propertyName":"通用4","showType":"2","childs":[{"id":"1","value":"属性1","image":""},{"id":"2","value":"属性2","image":"百万"},{"id":"3","value":"属性3","image":"百万"}]}],"customProperty":[{"propertyName":"自定义属性1","propertyValue":"内容内容内容"},{"propertyName":"自定义属性2","propertyValue":"内容内容内容"},{"propertyName":"自定义属性3","propertyValue":"内容内容内容"}]}
     */

    public int code;
    public String message;
    /**
     * Typed as Object rather than String, so callers must check its type before treating it as
     * text.
     */
    public Object reason;
    public DataBean data;

    public class DataBean {

        public List<BasePropertyBean> baseProperty;
        public List<CustomPropertyBean> customProperty;


    }

    /**
     * In the sample, the entries with showType "1" have empty childs, while the entry with
     * showType "2" lists three child values.
     */
    public class BasePropertyBean {
        /**
         * id : 1
         * propertyName : 通用
         * showType : 1
         * childs : []
         */

        public int id;
        public String propertyName;
        public String showType;// 1富文本 2图文
        public List<ChildsBean> childs;

        /**
         * Returns the raw string, so callers compare it against "1" or "2" as text, not as
         * numbers.
         */
        public String getShowType() {
            return showType;
        }
    }

    public class CustomPropertyBean {
        /**
         * propertyName : 自定义属性1
         * propertyValue : 内容内容内容
         */

        public String propertyName;
        public String propertyValue;
    }

    /**
     * The child id is a String here, although BasePropertyBean.id is an int.
     */
    public class ChildsBean {
        /**
         * id : 1
         * value : 属性1
         * image :
         */

        public String id;
        public String value;
        public String image;//图片上传请用 分隔图片链接
    }
}
