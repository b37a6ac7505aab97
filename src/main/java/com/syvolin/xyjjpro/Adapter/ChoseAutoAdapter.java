/*
 * Lists automations with check boxes for picking up to mSelect of them. getView draws each row's
 * check state from mSet and toggles that row's autoID on tap. The caller reads the result through
 * getSet, which keeps the ids in the order they were picked.
 */
package com.syvolin.xyjjpro.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvolin.xyjjpro.Bean.SQL.AutoBean;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.ToastUtil;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 多选自动化列表：勾选的自动化ID存在mSet里，最多选择mSelect个
 */
public class ChoseAutoAdapter extends BaseAdapter {
    private Context mContext;
    private List<AutoBean> mList;
    private int mSelect;
    private Set<String> mSet = new LinkedHashSet<>();

    public ChoseAutoAdapter(Context context, List<AutoBean> list, int select) {
        this.mContext = context;
        this.mList = list;
        this.mSelect = select;
    }

    public Set<String> getSet() {
        return mSet;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call instead of reusing the given view, so the click
        // listener always belongs to the AutoBean now at that position.
        view = View.inflate(mContext, R.layout.item_chose_check, null);
        TextView id_name = (TextView) view.findViewById(R.id.id_name);
        CheckBox id_check_box = (CheckBox) view.findViewById(R.id.id_check_box);

        final AutoBean autoBean = mList.get(i);
        id_name.setText(autoBean.getAutoName());
        id_check_box.setChecked(mSet.contains(autoBean.getAutoID()));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String autoID = autoBean.getAutoID();
                // Unchecking is always allowed, but checking is refused with a warning once mSet
                // holds mSelect ids. Example: with mSelect 2 and two already picked, a third tap
                // only warns. With mSelect 0, nothing can be picked.
                if (mSet.contains(autoID)) {
                    mSet.remove(autoID);
                } else {
                    if (mSet.size() >= mSelect) {
                        ToastUtil.warning("最多只能选择" + mSelect + "个哦！");
                        return;
                    }
                    mSet.add(autoID);
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
