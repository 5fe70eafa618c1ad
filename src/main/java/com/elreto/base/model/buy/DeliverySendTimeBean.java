package com.elreto.base.model.buy;

import java.util.List;

/**
 * Delivery time slots for the confirm-order page.
 */
public class DeliverySendTimeBean {
    public int code;
    public String message;
    public DeliverySendTimeData data;

    public static class DeliverySendTimeData {
        public int fastest;
        public List<TimeData> timeData;
    }

    public static class TimeData {
        public String time;
        public String timeId;
    }
}
