/*
 * Shows automations for drag-to-reorder and stores the order once the drag ends. onItemMove only
 * swaps rows in mList and moves them on screen. The state listener dims the row while it is
 * dragged; when the state returns to idle, it restores the row and runs saveSort. The list passed
 * in is kept by reference, so the caller's list is reordered too.
 */
package com.syvolin.xyjjpro.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvolin.xyjjpro.Bean.SQL.AutoBean;
import com.syvolin.xyjjpro.Bean.SQL.AutoBeanSqlUtil;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.ImgUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

import java.util.Collections;
import java.util.List;

/**
 * The given automations reordered by a long-press drag. On drop each row's sortNum becomes its
 * index and the rows are stored.
 */
public class AutoAdapterSort extends RecyclerView.Adapter<AutoAdapterSort.MyViewHolder> {
    private Context mContext;
    private List<AutoBean> mList;

    public AutoAdapterSort(Context context, SwipeMenuRecyclerView recyclerView, List<AutoBean> list, String groupID) {
        mContext = context;
        mList = list;
        recyclerView.setItemViewSwipeEnabled(false);
        recyclerView.setLongPressDragEnabled(true);
        recyclerView.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                int from = srcHolder.getAdapterPosition();
                int to = targetHolder.getAdapterPosition();
                // sortNum is not touched during the drag. It is written only in saveSort, so
                // nothing is stored until the state returns to idle.
                Collections.swap(mList, from, to);
                notifyItemMoved(from, to);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        });
        recyclerView.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder srcHolder, int actionState) {
                // Half transparency marks the row being dragged.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    srcHolder.itemView.setAlpha(0.5f);
                } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    srcHolder.itemView.setAlpha(1f);
                    saveSort();
                }
            }
        });
    }

    //保存排序
    private void saveSort() {
        // Every row is renumbered from 0 in screen order, and the whole list is written through
        // addList, not just the moved rows. Example: after the third of A, B, C is dragged to the
        // top, the list is C, A, B with sortNum 0, 1, 2.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSortNum(i);
        }
        AutoBeanSqlUtil.getInstance().addList(mList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_auto_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AutoBean autoBean = mList.get(position);
        String img = autoBean.getAutoIcon();
        // Without a stored icon the app's small icon is shown; otherwise ImgUtil turns the stored
        // string into a bitmap.
        if (TextUtils.isEmpty(img)) {
            Glide.with(mContext).load(R.drawable.icon_small).into(holder.icon);
        } else {
            Glide.with(mContext).load(ImgUtil.stringToBitMap(img)).into(holder.icon);
        }
        holder.name.setText(autoBean.getAutoName());
        int repeat = autoBean.getRepeatNum();
        // A repeat count of -1 is shown as 无限, and any other count as that number followed by 次.
        holder.detail.setText(autoBean.getActionList().size() + "动作，" + (repeat == -1 ? "无限" : repeat + "次"));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView detail;

        MyViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.auto_icon);
            name = itemView.findViewById(R.id.id_name);
            detail = itemView.findViewById(R.id.id_detail);
        }
    }
}
