/*
 * Shows a full-width bottom dialog with one NumberPicker for either a month or a year. The
 * constructor pulls the digits out of current for the starting value, sets the title and range by
 * type, and the confirm button formats the chosen value, dismisses, then hands the string to the
 * listener's sure. Any type other than TYPE_YEAR is treated as month.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sollerix.listening.R;
import com.sollerix.listening.ilistener.IPickerListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选年份或月份的底部弹框。type 为 1 选月份（回传 "MM月"，如 "03月"），为 2 选年份（回传 "yyyy年"，
 * 如 "2020年"，可选 2020 年到今年）。current 是当前显示的值，只取其中的数字作初始选中项。
 */
public class DialogTimePicker {

    public static final int TYPE_MONTH = 1;
    public static final int TYPE_YEAR = 2;
    private static final int FIRST_YEAR = 2020;

    private Dialog mDialog;

    public DialogTimePicker(Context context, int type, String current, IPickerListener listener) {
        mDialog = new Dialog(context, R.style.style_common_dialog);
        View view = View.inflate(context, R.layout.dialog_time_picker, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            window.setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView tvTitle = view.findViewById(R.id.tv_title);
        NumberPicker picker = view.findViewById(R.id.np_time);
        // Without wrapping, scrolling stops at both ends; blocking descendant focus keeps the
        // picker's inner text field from taking focus and raising the keyboard.
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        int value = parseNumber(current);
        if (type == TYPE_YEAR) {
            tvTitle.setText("选择年份");
            int thisYear = Calendar.getInstance().get(Calendar.YEAR);
            // The minimum drops to an earlier year found in current so that year stays selectable;
            // a value of 0 keeps FIRST_YEAR.
            int min = value > 0 ? Math.min(FIRST_YEAR, value) : FIRST_YEAR;
            // Keeping max at least min leaves a valid range even when the device clock reads
            // earlier than FIRST_YEAR.
            int max = Math.max(thisYear, min);
            picker.setMinValue(min);
            picker.setMaxValue(max);
            // A value outside the range, or no value, selects the latest year.
            picker.setValue(value >= min && value <= max ? value : max);
        } else {
            tvTitle.setText("选择月份");
            picker.setMinValue(1);
            picker.setMaxValue(12);
            // The formatter pads the shown number to two digits, so 3 appears as "03".
            picker.setFormatter(v -> String.format(Locale.CHINA, "%02d", v));
            // Calendar.MONTH counts from zero, hence the +1; the current month is used when
            // current holds no valid month.
            picker.setValue(value >= 1 && value <= 12 ? value : Calendar.getInstance().get(Calendar.MONTH) + 1);
        }

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // Month 3 gives "03月"; a year gives its digits followed by "年".
            String date = type == TYPE_YEAR
                    ? picker.getValue() + "年"
                    : String.format(Locale.CHINA, "%02d月", picker.getValue());
            dismiss();
            if (listener != null) {
                listener.sure(date);
            }
        });
    }

    /**
     * "2020年" 得 2020，"03月" 得 3；没有数字得 0。
     */
    private static int parseNumber(String text) {
        if (text == null) {
            return 0;
        }
        // Every non-digit is removed, so "03月" becomes "03" and then 3; digits from separate
        // groups join, as "a1b2" gives 12.
        String digits = text.replaceAll("[^0-9]", "");
        // More than nine digits could overflow int parsing, so such input counts as no value.
        if (digits.isEmpty() || digits.length() > 9) {
            return 0;
        }
        return Integer.parseInt(digits);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
