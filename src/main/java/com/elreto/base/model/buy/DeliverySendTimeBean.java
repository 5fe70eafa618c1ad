package com.elreto.base.model.buy;

import java.util.List;

/**
 * Delivery time slots for the confirm-order page.
 */
public class DeliverySendTimeBean {
    public DeliverySendTimeData data;

    /**
     * state 1: a date with no time slots, 2: selectable slots, 3: only the fastest date.
     */
    public static class DeliverySendTimeData {
        public int state;
        public int fastest;
        public List<TimeData> timeData;
    }

    public static class TimeData {
        public String time;
        public String timeId;
    }
}
