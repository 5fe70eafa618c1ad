// Stand-in for the unserved library com.bigkoo.pickerview (view.TimePickerView): a date/time picker made of
// the custom layout and one NumberPicker wheel per shown field (year, month, day, hour, minute, second),
// placed in the layout's "timepicker" ViewGroup (else below the layout), kept inside the start/end range.
// Shown in a Dialog (isDialog) or over the activity's content; returnData() answers the listener with the
// picked date.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final Calendar value;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final FrameLayout rootView;
    private final LinearLayout containerLayout;
    private Dialog dialog;
    private boolean keyBackCancelable = true;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar start,
                          Calendar end, int layoutRes, CustomListener customListener, boolean[] type,
                          String[] labels, int textSize, boolean isDialog) {
        this.context = context;
        this.listener = listener;
        this.start = start;
        this.end = end;
        this.value = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        clampValue();

        rootView = new FrameLayout(context);
        containerLayout = new LinearLayout(context);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        containerLayout.setBackgroundColor(Color.WHITE);
        containerLayout.setClickable(true);
        rootView.addView(containerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        ViewGroup wheelHost = containerLayout;
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, containerLayout, false);
            containerLayout.addView(custom);
            // As with the library, a custom layout may hold the wheels in a ViewGroup with id "timepicker".
            int hostId = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
            View host = hostId == 0 ? null : custom.findViewById(hostId);
            if (host instanceof ViewGroup) {
                wheelHost = (ViewGroup) host;
            }
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        }
        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            if (type == null || i >= type.length || !type[i]) {
                continue;
            }
            final int field = FIELDS[i];
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // The size is applied only from API 29 on, where NumberPicker gained setTextSize; on
            // older devices the wheels keep the platform size. The library's own wheels take the
            // size on every version.
            if (textSize > 0 && Build.VERSION.SDK_INT >= 29) {
                wheel.setTextSize(textSize * context.getResources().getDisplayMetrics().scaledDensity);
            }
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    int maxDay;
                    if (field == Calendar.MONTH || field == Calendar.YEAR) {
                        value.set(Calendar.DAY_OF_MONTH, 1);
                        value.set(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                        maxDay = value.getActualMaximum(Calendar.DAY_OF_MONTH);
                        NumberPicker dayWheel = wheels[2];
                        int day = dayWheel == null ? 1 : Math.min(dayWheel.getValue(), maxDay);
                        value.set(Calendar.DAY_OF_MONTH, day);
                    } else {
                        value.set(field, newVal);
                    }
                    clampValue();
                    updateWheels();
                }
            });
            wheels[i] = wheel;
            wheelRow.addView(wheel);
            if (labels != null && i < labels.length && labels[i] != null && labels[i].length() > 0) {
                TextView label = new TextView(context);
                label.setText(labels[i]);
                wheelRow.addView(label);
            }
        }
        wheelHost.addView(wheelRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        updateWheels();

        if (isDialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            rootView.setBackgroundColor(0x60000000);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This flag decides whether a tap outside the panel closes it, and no back-key
                    // handling exists in this overlay mode. The library uses this option for the
                    // back key and controls the outside tap through a separate outside-cancelable
                    // option.
                    if (keyBackCancelable) {
                        dismiss();
                    }
                }
            });
        }
    }

    private void clampValue() {
        if (start != null && value.before(start)) {
            value.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && value.after(end)) {
            value.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private void updateWheels() {
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            int min;
            int max;
            switch (FIELDS[i]) {
                case Calendar.YEAR:
                    min = start != null ? start.get(Calendar.YEAR) : 1900;
                    max = end != null ? end.get(Calendar.YEAR) : 2100;
                    break;
                case Calendar.MONTH:
                    min = 1;
                    max = 12;
                    break;
                case Calendar.DAY_OF_MONTH:
                    min = 1;
                    max = value.getActualMaximum(Calendar.DAY_OF_MONTH);
                    break;
                case Calendar.HOUR_OF_DAY:
                    min = 0;
                    max = 23;
                    break;
                default:
                    min = 0;
                    max = 59;
                    break;
            }
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setWrapSelectorWheel(FIELDS[i] != Calendar.YEAR);
            wheel.setValue(FIELDS[i] == Calendar.MONTH ? value.get(Calendar.MONTH) + 1 : value.get(FIELDS[i]));
        }
    }

    public void setKeyBackCancelable(boolean cancelable) {
        this.keyBackCancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** The picker's panel; it sits in a FrameLayout, so it takes FrameLayout.LayoutParams. */
    public ViewGroup getDialogContainerLayout() {
        return containerLayout;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (rootView.getParent() == null && context instanceof Activity) {
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            content.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Answers the listener with the picked date. */
    public void returnData() {
        if (listener != null) {
            listener.onTimeSelect(value.getTime(), null);
        }
    }

    /**
     * The overlay is removed at once. The library plays an exit animation first and removes the
     * view only after it ends.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
