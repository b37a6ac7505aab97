/*
 * Lists an automation's actions for editing and keeps their execution order in sortNum. The
 * constructor sorts the given list with AutoUtils.sortList, then sets the RecyclerView up for
 * dragging without swiping. A drag, a delete or an edit changes the ActionBean objects in the
 * shared list directly. getData hands that same list back to whoever saves it, and nothing here
 * writes to storage.
 */
package com.syvolin.xyjjpro.Adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvolin.xyjjpro.AutoUtils.AutoUtils;
import com.syvolin.xyjjpro.AutoUtils.Enum.ActionEnum;
import com.syvolin.xyjjpro.Bean.SQL.ActionBean;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.LayoutDialogUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import java.util.Collections;
import java.util.List;

/**
 * The editor's action list, shown in sortNum order: name and remark, delete, a long-press drag to
 * reorder (sortNum follows the row index), a tap on the remark to edit it and a tap on the row to edit
 * the action's values.
 */
public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.MyViewHolder> {
    private Context mContext;
    private List<ActionBean> mList;

    /**
     * @param type 1: the editor's list
     */
    public ActionAdapter(int type, SwipeMenuRecyclerView recyclerView, List<ActionBean> list) {
        // The context comes from the view, so the dialogs opened from rows use the RecyclerView's
        // context.
        mContext = recyclerView.getContext();
        mList = list;
        // Sorting reorders the caller's list, since mList is the same object.
        AutoUtils.sortList(mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemViewSwipeEnabled(false);
        recyclerView.setLongPressDragEnabled(true);
        recyclerView.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Each move swaps the two rows, renumbers sortNum for the whole list, and
                // refreshes the affected span so the 1-based numbers on screen follow. Example: a
                // move from 3 to 1 refreshes 3 rows, positions 1 to 3.
                int from = srcHolder.getAdapterPosition();
                int to = targetHolder.getAdapterPosition();
                Collections.swap(mList, from, to);
                resetSort();
                notifyItemMoved(from, to);
                notifyItemRangeChanged(Math.min(from, to), Math.abs(from - to) + 1);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        });
    }

    public List<ActionBean> getData() {
        return mList;
    }

    //执行顺序跟随位置
    private void resetSort() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSortNum(i);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_action, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ActionBean actionBean = mList.get(position);
        // Shown 1-based, while sortNum is 0-based.
        holder.num.setText("" + (position + 1));
        holder.name.setText(actionBean.getActionName());
        holder.detail.setText(AutoUtils.getRemark(actionBean));
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutDialogUtil.getInstance().edit(mContext, InputType.TYPE_CLASS_TEXT, "备注", "请输入备注", actionBean.getActionRemark(), new LayoutDialogUtil.EditMethod() {
                    @Override
                    public void edit(String editString) {
                        actionBean.setActionRemark(editString);
                        // The remark is changed only on the bean in memory. A full refresh redraws
                        // the detail text from AutoUtils.getRemark.
                        notifyDataSetChanged();
                    }
                });
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action's type string names an ActionEnum constant, and that constant asks
                // for and applies the details. valueOf throws if the stored type matches no
                // constant.
                ActionEnum.valueOf(actionBean.getActionType()).askDetail(mContext, actionBean, new ActionEnum.OnActionListener() {
                    @Override
                    public void result(ActionBean bean) {
                        notifyDataSetChanged();
                    }
                });
            }
        });
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured at bind time, because
                // deletes and drags shift rows. It is negative when the holder is no longer bound,
                // and then nothing is removed.
                int index = holder.getAdapterPosition();
                if (index < 0) {
                    return;
                }
                mList.remove(index);
                resetSort();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView num;
        TextView name;
        TextView detail;
        ImageView del;

        MyViewHolder(View itemView) {
            super(itemView);
            num = itemView.findViewById(R.id.id_num);
            name = itemView.findViewById(R.id.id_name);
            detail = itemView.findViewById(R.id.id_detail);
            del = itemView.findViewById(R.id.id_del);
        }
    }
}
