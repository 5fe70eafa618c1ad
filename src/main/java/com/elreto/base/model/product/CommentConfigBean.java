/*
 * Holds a response with integer switches for comments, score display, image comments and video
 * comments; in the sample each switch is 1.
 */
package com.elreto.base.model.product;

import java.io.Serializable;

public class CommentConfigBean {

    /**
     * code : 0
     * message :
     * reason :
     * data : {"enabledComments":1,"enableShowScore":1,"enableImageComments":1}
     */

    public int code;
    public String message;
    public String reason;
    public DataBean data;

    /**
     * Static and Serializable, so the switch set can be created and passed on without the outer
     * response.
     */
    public static class DataBean implements Serializable{
        /**
         * enabledComments : 1
         * enableShowScore : 1
         * enableImageComments : 1
         * enableVideoComments : 1
         */

        public int enabledComments;
        public int enableShowScore;
        public int enableImageComments;
        public int enableVideoComments;
    }
}
