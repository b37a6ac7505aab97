/*
 * Shows a list of VibraryBean rows, each labelled with its name and value, and tracks one chosen
 * ID. Tapping a row stores that row's ID in mChoseID and redraws the list, so only rows whose ID
 * equals it show the checked icon. Callers read the choice through getChoseID.
 */
package com.syvolin.xyjjpro.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvolin.xyjjpro.Bean.SQL.VibraryBean;
import com.syvolin.xyjjpro.R;

import java.util.List;

/**
 * 单选变量列表：点击一行即选中该变量
 */
public class VibraryChoseAdapter extends BaseAdapter {
    private Context mContext;
    private List<VibraryBean> mList;
    /**
     * Null until the first tap, so no row starts out checked and getChoseID returns null if the
     * user never taps.
     */
    private String mChoseID;

    public VibraryChoseAdapter(Context context, List<VibraryBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public String getChoseID() {
        return mChoseID;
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
        // Inflates a fresh row on each call instead of using the passed view, so the listener set
        // below always captures this position's bean.
        view = View.inflate(mContext, R.layout.item_chose_group, null);
        TextView id_name = (TextView) view.findViewById(R.id.id_name);
        ImageView id_checked = (ImageView) view.findViewById(R.id.id_checked);
        ImageView id_unchecked = (ImageView) view.findViewById(R.id.id_unchecked);

        final VibraryBean vibraryBean = mList.get(i);
        id_name.setText(vibraryBean.getVibraryName() + "：" + vibraryBean.getVibraryValue());

        // id_checked and id_unchecked are always given opposite visibility, so exactly one icon
        // shows per row.
        boolean chose = vibraryBean.getVibraryID().equals(mChoseID);
        id_checked.setVisibility(chose ? View.VISIBLE : View.GONE);
        id_unchecked.setVisibility(chose ? View.GONE : View.VISIBLE);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mChoseID = vibraryBean.getVibraryID();
                // Redrawing rebinds every visible row, which moves the check mark from the
                // previous choice to the new one.
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
