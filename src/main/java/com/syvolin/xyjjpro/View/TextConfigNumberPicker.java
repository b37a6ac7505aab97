/*
 * A NumberPicker for one time field; its range depends on its view ID, and it reads and writes
 * values as two-digit strings.
 */
package com.syvolin.xyjjpro.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.syvolin.xyjjpro.R;

/**
 * 时分秒选择器：小时0-23，分和秒0-59，值以两位数字显示
 */
public class TextConfigNumberPicker extends NumberPicker {

    public TextConfigNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The range is set after inflation, once the ID from XML is known; only id_picker_hour
        // gets a maximum of 23.
        setMinValue(0);
        setMaxValue(getId() == R.id.id_picker_hour ? 23 : 59);
        setFormatter(new Formatter() {
            @Override
            public String format(int value) {
                // Pads to two digits, so 5 is shown as 05.
                return String.format("%02d", value);
            }
        });
    }

    public void showValue(String value) {
        // Parses text such as "08" to 8; text that is not a number throws NumberFormatException.
        setValue(Integer.parseInt(value));
    }

    public String getNowValue() {
        return String.format("%02d", getValue());
    }
}
