/*
 * Shows automations on the main tab and runs a multi-select mode over them. The layout manager and
 * the item layout both depend on DataUtil.getShowGridView, which is read once in the constructor
 * and again in each onCreateViewHolder. mChoseFlag switches a tap between opening the editor and
 * toggling an id in mChoseSet. Every change to the selection is pushed to OnChoseItemListener with
 * the same set object.
 */
package com.syvolin.xyjjpro.Adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.AutoUtils.AutoUtils;
import com.syvolin.xyjjpro.Bean.SQL.AutoBean;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.syvolin.xyjjpro.Util.ImgUtil;
import com.syvolin.xyjjpro.Util.ToastUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of the automations tab, as a list or a grid as DataUtil says. A long press starts choose
 * mode; in it a tap toggles the row, outside it a tap opens the editor.
 */
public class AutoAdapter extends RecyclerView.Adapter<AutoAdapter.MyViewHolder> {
    private Context mContext;
    private List<AutoBean> mList;
    private String mSearchName;
    private boolean mChoseFlag;
    private boolean mCheckAll;
    /**
     * The set holds autoIDs rather than positions, so choices are kept across setData and
     * reordering.
     */
    private Set<String> mChoseSet = new HashSet<>();
    private OnChoseItemListener mOnChoseItemListener;

    public AutoAdapter(Context context, RecyclerView recyclerView, List<AutoBean> list) {
        mContext = context;
        mList = list;
        if (DataUtil.getShowGridView(MyApp.getContext())) {
            // Four columns in grid mode.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    /**
     * A non-empty searchName makes each bind highlight that text in red inside the name.
     */
    public void setData(List<AutoBean> list, String searchName) {
        mList = list;
        mSearchName = searchName;
        notifyDataSetChanged();
    }

    //选择模式，关闭时清空已选
    public void setChoseFlag(boolean choseFlag) {
        // Leaving choose mode clears both the set and the check-all flag, so the next long press
        // starts from nothing.
        mChoseFlag = choseFlag;
        if (!choseFlag) {
            mChoseSet.clear();
            mCheckAll = false;
        }
        notifyDataSetChanged();
    }

    public boolean getCheckAll() {
        return mCheckAll;
    }

    //true全选，false反选
    public void setCheckAll(boolean checkAll) {
        // With true, every row's id is added. With false, each row is inverted: ids in the set are
        // removed and the others are added. Example: the set {A} over rows A and B becomes {B}.
        // Only ids in the current mList are touched.
        mCheckAll = checkAll;
        for (AutoBean autoBean : mList) {
            if (checkAll || !mChoseSet.contains(autoBean.getAutoID())) {
                mChoseSet.add(autoBean.getAutoID());
            } else {
                mChoseSet.remove(autoBean.getAutoID());
            }
        }
        notifyDataSetChanged();
        result();
    }

    public void setOnChoseItemListener(OnChoseItemListener onChoseItemListener) {
        mOnChoseItemListener = onChoseItemListener;
    }

    private void result() {
        if (mOnChoseItemListener != null) {
            mOnChoseItemListener.relsult(mChoseSet);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = DataUtil.getShowGridView(MyApp.getContext()) ? R.layout.item_auto_grid : R.layout.item_auto;
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AutoBean autoBean = mList.get(position);
        String img = autoBean.getAutoIcon();
        if (TextUtils.isEmpty(img)) {
            Glide.with(mContext).load(R.drawable.icon_small).into(holder.icon);
        } else {
            Glide.with(mContext).load(ImgUtil.stringToBitMap(img)).into(holder.icon);
        }
        String name = autoBean.getAutoName();
        if (TextUtils.isEmpty(mSearchName)) {
            holder.name.setText(name);
        } else {
            // Every occurrence of the search text is wrapped in a red font tag and rendered
            // through Html.fromHtml.
            holder.name.setText(Html.fromHtml(name.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>")));
        }
        int repeat = autoBean.getRepeatNum();
        // A repeatNum of -1 means endless and is shown as 无限. Example: 3 actions with a repeat of
        // 2 reads 3动作，2次.
        holder.detail.setText(autoBean.getActionList().size() + "动作，" + (repeat == -1 ? "无限" : repeat + "次"));
        final String autoID = autoBean.getAutoID();
        holder.check.setVisibility(mChoseFlag ? View.VISIBLE : View.GONE);
        holder.check.setImageResource(mChoseSet.contains(autoID) ? R.drawable.checked_01 : R.drawable.unchecked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mChoseFlag) {
                    toggle(autoID);
                    return;
                }
                // Outside choose mode, an automation that AutoUtils.canEdit refuses only shows a
                // warning and never opens the editor.
                if (!AutoUtils.canEdit(autoBean)) {
                    ToastUtil.warning("加密脚本不能被编辑哦！");
                    return;
                }
                AutoUtils.gotAddActionActivity(mContext, autoID, autoBean.getAutoName(), autoBean.getGroupID());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // In choose mode a long press is consumed and does nothing. Outside it, a long
                // press turns the mode on and selects the pressed row, and the refresh in toggle
                // shows the check marks.
                if (!mChoseFlag) {
                    mChoseFlag = true;
                    toggle(autoID);
                }
                return true;
            }
        });
    }

    private void toggle(String autoID) {
        // Set.remove reports whether the id was present, so one call both tests and deselects, and
        // only an absent id is added.
        if (!mChoseSet.remove(autoID)) {
            mChoseSet.add(autoID);
        }
        notifyDataSetChanged();
        result();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView detail;
        ImageView check;

        MyViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.auto_icon);
            name = itemView.findViewById(R.id.id_name);
            detail = itemView.findViewById(R.id.id_detail);
            check = itemView.findViewById(R.id.id_check);
        }
    }

    public interface OnChoseItemListener {
        void relsult(Set<String> relsultList);
    }
}
