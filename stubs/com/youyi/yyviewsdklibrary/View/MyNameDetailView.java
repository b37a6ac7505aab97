// Stand-in for the maker's view library (not served): a settings row with name, detail and an optional switch (attrs yy_name, yy_detail, yy_switch).
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvolin.xyjjpro.R;

public class MyNameDetailView extends LinearLayout {
    private SwitchCompat mSwitch;
    private onItemClickListener mListener;

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyNameDetailView);
        String name = a.getString(R.styleable.MyNameDetailView_yy_name);
        String detail = a.getString(R.styleable.MyNameDetailView_yy_detail);
        boolean showSwitch = a.getBoolean(R.styleable.MyNameDetailView_yy_switch, false);
        a.recycle();

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        TextView nameView = new TextView(context);
        nameView.setText(name);
        nameView.setTextSize(15);
        texts.addView(nameView);
        TextView detailView = new TextView(context);
        detailView.setText(detail);
        detailView.setTextSize(12);
        detailView.setTextColor(getResources().getColor(R.color.text_gray));
        detailView.setVisibility(TextUtils.isEmpty(detail) ? GONE : VISIBLE);
        texts.addView(detailView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mSwitch = new SwitchCompat(context);
        mSwitch.setVisibility(showSwitch ? VISIBLE : GONE);
        addView(mSwitch);
        mSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onChecked(mSwitch.isChecked());
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSwitch.getVisibility() == VISIBLE) {
                    mSwitch.performClick();
                }
                if (mListener != null) {
                    mListener.onItemClick(v);
                }
            }
        });
    }

    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean isChecked);
    }
}
