// Stand-in for the unserved library com.bigkoo.pickerview (listener.OnTimeSelectListener): receives the
// date picked in a TimePickerView.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
