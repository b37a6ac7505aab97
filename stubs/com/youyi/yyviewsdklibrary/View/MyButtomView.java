// Stand-in for the maker's view library (not served): a dialog's bottom bar with cancel, title and sure (attr yy_title).
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvolin.xyjjpro.R;

public class MyButtomView extends LinearLayout {
    private TextView mTitle;
    private onItemClickListener mListener;

    public MyButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        TextView cancel = addText("取消", pad, 0);
        mTitle = addText("", pad, 1);
        mTitle.setGravity(Gravity.CENTER);
        TextView sure = addText("确定", pad, 0);
        // On a bar with a colour of its own (the choose-mode bar in colorPrimary) all three words
        // are white; on a dialog's white bar sure is in colorPrimary.
        if (getBackground() instanceof ColorDrawable) {
            cancel.setTextColor(Color.WHITE);
            mTitle.setTextColor(Color.WHITE);
            sure.setTextColor(Color.WHITE);
        } else {
            sure.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyButtomView);
        setTitle(a.getString(R.styleable.MyButtomView_yy_title));
        a.recycle();
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancelClick(v);
                }
            }
        });
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSureClick(v);
                }
            }
        });
    }

    private TextView addText(String text, int pad, int weight) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(15);
        textView.setPadding(pad, pad, pad, pad);
        addView(textView, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return textView;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public interface onItemClickListener {
        void onCancelClick(View view);

        void onSureClick(View view);
    }
}
