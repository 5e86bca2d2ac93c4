/*
 * Replacement of Android-PickerView 4.1's TimePickerView (not served by the registry): shows the
 * picker layout in a dialog at the bottom of the screen. The shown wheels (setType) list the values
 * allowed by setRangDate (default 1900..2100), starting at now; changing a wheel refills the wheels
 * after it (months of the edge years, days of the month, ...). returnData() hands the picked date
 * to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};

    private final PickerOptions options;
    private final View root;
    private final Dialog dialog;
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start;
    private final Calendar end;
    // picked value per field (month 0-based) and the lowest value each wheel lists
    private final int[] values = new int[6];
    private final int[] lows = new int[6];
    private boolean filling;

    public TimePickerView(PickerOptions pickerOptions) {
        options = pickerOptions;
        Context context = options.context;
        start = copyOrDefault(options.startDate, 1900, 0, 1, 0, 0, 0);
        end = copyOrDefault(options.endDate, 2100, 11, 31, 23, 59, 59);
        if (start.after(end)) {
            Calendar swap = (Calendar) start.clone();
            start.setTimeInMillis(end.getTimeInMillis());
            end.setTimeInMillis(swap.getTimeInMillis());
        }
        if (options.layoutRes != 0) {
            root = LayoutInflater.from(context).inflate(options.layoutRes, new FrameLayout(context), false);
            for (int i = 0; i < 6; i++) {
                int id = context.getResources().getIdentifier(WHEEL_IDS[i], "id", context.getPackageName());
                View wheel = id == 0 ? null : root.findViewById(id);
                wheels[i] = wheel instanceof WheelView ? (WheelView) wheel : null;
            }
        } else {
            root = defaultLayout(context);
        }
        if (options.customListener != null) {
            options.customListener.customLayout(root);
        }
        int titleId = context.getResources().getIdentifier("tvTitle", "id", context.getPackageName());
        View title = titleId == 0 ? null : root.findViewById(titleId);
        if (title instanceof TextView && options.title != null) {
            ((TextView) title).setText(options.title);
        }
        setUpWheels();

        // This stub always shows the picker in a Dialog at the bottom of the screen, cancelled by
        // outside touches. The real library does that only when it is set up as a dialog;
        // otherwise it adds the picker's view to the activity's decor view.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    // Builds the date from the wheels (hidden fields keep their start values).
    public void returnData() {
        if (options.timeSelectListener == null) {
            return;
        }
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        options.timeSelectListener.onTimeSelect(picked.getTime(), root);
    }

    private void setUpWheels() {
        Calendar now = Calendar.getInstance();
        if (now.before(start)) {
            now.setTimeInMillis(start.getTimeInMillis());
        } else if (now.after(end)) {
            now.setTimeInMillis(end.getTimeInMillis());
        }
        for (int i = 0; i < 6; i++) {
            values[i] = now.get(FIELDS[i]);
            WheelView wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            boolean shown = options.type == null || (i < options.type.length && options.type[i]);
            wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
            wheel.setTextSize(options.textSizeContent);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.setDividerColor(options.dividerColor);
            wheel.setTextXOffset(options.textXOffsets[i]);
            wheel.setLabel(options.centerLabel ? options.labels[i] : null);
            final int field = i;
            wheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (!filling) {
                        values[field] = lows[field] + index;
                        refill(field + 1);
                    }
                }
            });
        }
        refill(0);
    }

    // Recomputes the range of each field from `from` on, keeping its value inside it.
    private void refill(int from) {
        filling = true;
        for (int i = from; i < 6; i++) {
            int lo = i == 0 ? start.get(Calendar.YEAR) : (i == 2 ? 1 : 0);
            int hi;
            if (i == 0) {
                hi = end.get(Calendar.YEAR);
            } else if (i == 1) {
                hi = 11;
            } else if (i == 2) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(values[0], values[1], 1);
                hi = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                hi = i == 3 ? 23 : 59;
            }
            if (samePrefix(start, i)) {
                lo = Math.max(lo, start.get(FIELDS[i]));
            }
            if (samePrefix(end, i)) {
                hi = Math.min(hi, end.get(FIELDS[i]));
            }
            values[i] = Math.max(lo, Math.min(hi, values[i]));
            lows[i] = lo;
            if (wheels[i] != null) {
                List<String> items = new ArrayList<>();
                String label = options.centerLabel || options.labels[i] == null ? "" : options.labels[i];
                for (int v = lo; v <= hi; v++) {
                    items.add(text(i, v) + label);
                }
                wheels[i].setItems(items);
                wheels[i].setCurrentItem(values[i] - lo);
            }
        }
        filling = false;
    }

    private boolean samePrefix(Calendar edge, int field) {
        for (int j = 0; j < field; j++) {
            if (values[j] != edge.get(FIELDS[j])) {
                return false;
            }
        }
        return true;
    }

    private static String text(int field, int value) {
        if (field == 1) {
            return String.valueOf(value + 1);
        }
        return field < 3 ? String.valueOf(value) : String.format(Locale.US, "%02d", value);
    }

    private static Calendar copyOrDefault(Calendar given, int y, int m, int d, int h, int mi, int s) {
        Calendar c = Calendar.getInstance();
        if (given != null) {
            c.setTimeInMillis(given.getTimeInMillis());
        } else {
            c.clear();
            c.set(y, m, d, h, mi, s);
        }
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    // Used when no layout is given: a bar with 取消 / title / 确定 over the six wheels.
    private View defaultLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        TextView title = new TextView(context);
        title.setText(options.title);
        title.setGravity(Gravity.CENTER);
        TextView submit = new TextView(context);
        submit.setText("确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        layout.addView(bar);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 6; i++) {
            wheels[i] = new WheelView(context);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        layout.addView(row);
        return layout;
    }
}
