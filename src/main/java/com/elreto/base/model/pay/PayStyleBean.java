/*
 * Holds a response listing payment options, each with a name, content, flag, selection value,
 * check state, pay URL and image.
 */
package com.elreto.base.model.pay;

import java.util.List;

public class PayStyleBean {

    /**
     * status : 0
     * msg :
     * data : [{"Name":"货到付款","Content":"","Seleted":1,"PayUrl":""}]
     */

    public String status;
    public String msg;
    public List<PayData> data;

    /**
     * Non-static inner class, so creating one needs an enclosing PayStyleBean instance.
     */
    public class PayData {

        /**
         * Name : 货到付款
         * Content :
         * Seleted : 1
         * PayUrl :
         */

        public String Name;
        public String Content;
        public String Flag;
        public int Seleted;
        public boolean check;
        public String PayUrl;
        public String Image;

    }
}
