/*
 * Manages the automation groups: add, rename, delete, reorder by drag, and open one group's
 * automation list. showListView loads every group into mGroupBeanList and shows it through a
 * CommonAdapter, and it runs on resume and after each change. A drag swaps entries in that list in
 * memory and renumbers their sort numbers. Nothing reaches the database until the drag ends, when
 * the whole list is saved. Tapping a row opens AutoGroupListActivity for that group.
 */
package com.syvolin.xyjjpro.Group;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvolin.xyjjpro.Activity.BaseActivity;
import com.syvolin.xyjjpro.Bean.SQL.AutoBeanSqlUtil;
import com.syvolin.xyjjpro.Bean.SQL.GroupBean;
import com.syvolin.xyjjpro.Bean.SQL.GroupBeanSqlUtil;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.LayoutDialogUtil;
import com.syvolin.xyjjpro.Util.TimeUtils;
import com.syvolin.xyjjpro.Util.ToastUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Collections;
import java.util.List;

public class AutoGroupManagerActivity extends BaseActivity {
    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_swip_recycleview)
    SwipeMenuRecyclerView mIdSwipRecycleview;
    /**
     * Replaced by each showListView. sortData and the save at drag end both work on whichever list
     * is current, so it must always match the adapter in mCommonAdapter.
     */
    private List<GroupBean> mGroupBeanList;
    /**
     * Kept so sortData can tell the adapter that a row moved, without a full rebuild.
     */
    private CommonAdapter<GroupBean> mCommonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_group_manager);
        ButterKnife.bind(this);
        initTitle();
        initRecycle();
    }

    private void initTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                // The add dialog starts with an empty name. The title-bar menu, not a list row, is
                // the only way to create a group.
                LayoutDialogUtil.getInstance().edit(AutoGroupManagerActivity.this, InputType.TYPE_CLASS_TEXT, "添加分组", "请输入分组名称", "", new LayoutDialogUtil.EditMethod() {
                    @Override
                    public void edit(String newText) {
                        // One past the last group's sort number (searchAll is ordered by it)
                        // places the new group after the existing ones, also after a delete.
                        List<GroupBean> groups = GroupBeanSqlUtil.getInstance().searchAll();
                        // This needs searchAll to return at least one group. For example, if the
                        // last group has sort number 3, the new group gets 4.
                        GroupBean groupBean = new GroupBean(null, TimeUtils.createID(), newText, groups.get(groups.size() - 1).getSortNum() + 1, TimeUtils.getCurrentTime(), "");
                        GroupBeanSqlUtil.getInstance().add(groupBean, true);
                        showListView();
                    }
                });
            }
        });
    }

    /**
     * Refreshing on return keeps the per-group automation counts current after imports made in
     * AutoGroupListActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        showListView();
    }

    public void initRecycle() {
        mIdSwipRecycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The decoration works in raw pixels, so 10 gives 10 px on each side of a row.
        mIdSwipRecycleview.addItemDecoration(new MyItemDecoration(10));
        // 不允许编辑侧滑删除
        mIdSwipRecycleview.setItemViewSwipeEnabled(false);
        // 允许用户长按拖拽条目。
        mIdSwipRecycleview.setLongPressDragEnabled(true);
        // 拖动监听。
        OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Both positions are adapter positions. They can be -1 when a holder has no
                // position, and sortData then throws and catches the error.
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                // Item被拖拽时，交换数据，并更新adapter。
                sortData(fromPosition, toPosition);
                // Returning true reports the move as done, so the drag helper keeps treating the
                // item as moved to the target slot.
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                int position = srcHolder.getAdapterPosition();
            }
        };

        mIdSwipRecycleview.setLongPressDragEnabled(true);
        mIdSwipRecycleview.setOnItemMoveListener(mItemMoveListener);// 监听拖拽，更新UI。
        mIdSwipRecycleview.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder srcHolder, int actionState) {
                // The end of a drag restores the row's normal look and saves the order that
                // sortData has been writing into the list.
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    srcHolder.itemView.setAlpha(1f);
                    srcHolder.itemView.findViewById(R.id.id_main_layout).setBackgroundResource(R.drawable.whitebg_5dp);
                    //需要更新数据库中的position
                    GroupBeanSqlUtil.getInstance().addList(mGroupBeanList);//更新数据库
                } else if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // While a drag is in progress, the row is half transparent on a red
                    // background.
                    srcHolder.itemView.setAlpha(0.5f);
                    srcHolder.itemView.findViewById(R.id.id_main_layout).setBackgroundResource(R.drawable.color_bg_red);
                }
            }
        });
    }

    /**
     * 拖拽过程中，根据拖拽交换data，并更新adapter。
     */
    public void sortData(int fromPosition, int toPosition) {
        // The drag helper reports a drag as a run of moves between neighbours, so each swap shifts
        // the dragged item one place. For example, dragging A from 0 to 2 in [A,B,C] gives [B,A,C]
        // and then [B,C,A].
        try {
            Collections.swap(mGroupBeanList, fromPosition, toPosition);
            mCommonAdapter.notifyItemMoved(fromPosition, toPosition);
            // Each group gets its list index as its sort number, so the numbers run 0 to n-1 with
            // no gaps, whatever values they held before.
            for (int i = 0; i < mGroupBeanList.size(); i++) {
                GroupBean dropEntity = mGroupBeanList.get(i);
                dropEntity.setSortNum(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showListView() {
        mGroupBeanList = GroupBeanSqlUtil.getInstance().searchAll();
        // A new adapter over the newly loaded list replaces the old one, so rows bound earlier
        // don't stay linked to the old list.
        mCommonAdapter = new CommonAdapter<GroupBean>(AutoGroupManagerActivity.this, R.layout.item_group_manager, mGroupBeanList) {
            @Override
            protected void convert(ViewHolder holder, GroupBean groupBean, int position) {
                ImageView mIdEdit = (ImageView) holder.getView(R.id.id_edit);
                ImageView mIdDel = (ImageView) holder.getView(R.id.id_del);
                TextView mIdName = (TextView) holder.getView(R.id.id_name);
                TextView mIdDetail = (TextView) holder.getView(R.id.id_detail);
                ImageView mIdSort = (ImageView) holder.getView(R.id.id_sort);
                //拖动排序
                mIdSort.setOnTouchListener(new View.OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Pressing the sort handle starts a drag at once, without a long press.
                        // Returning false lets the touch continue to the row's other handlers.
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {//这里是按下的时候
                            mIdSwipRecycleview.startDrag(holder);
                        }
                        return false;
                    }
                });
                String groupID = groupBean.getGroupID();
                mIdName.setText(groupBean.getGroupName());
                // Runs an automation query for each row every time it is bound, counting the
                // automations that carry this group's ID.
                mIdDetail.setText("当前分组包含：" + AutoBeanSqlUtil.getInstance().searchAllByGroup(groupID).size() + "个自动化");
                mIdEdit.setOnClickListener(new View.OnClickListener() {//重命名
                    @Override
                    public void onClick(View view) {
                        LayoutDialogUtil.getInstance().edit(AutoGroupManagerActivity.this, InputType.TYPE_CLASS_TEXT, "分组重命名", "请输入分组名称", groupBean.getGroupName(), new LayoutDialogUtil.EditMethod() {
                            @Override
                            public void edit(String newText) {
                                // The new name is set on the same object held in mGroupBeanList,
                                // then saved, and the list is reloaded.
                                groupBean.setGroupName(newText);
                                GroupBeanSqlUtil.getInstance().add(groupBean, false);
                                ToastUtil.success("修改成功！");
                                showListView();
                            }
                        });
                    }
                });
                //删除
                mIdDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The default group is refused before any dialog appears, so it can't be
                        // deleted.
                        if (groupID.equals("66666")) {
                            ToastUtil.warning("默认分组不允许删除！");
                            return;
                        }
                        LayoutDialogUtil.showSureDialog(AutoGroupManagerActivity.this, true, "温馨提示", "删除分组不会删除自动化，但会自动分类到默认分组中，您是否要删除该分组？",
                                true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean confirm) {
                                        // Only the confirm button deletes; cancelling leaves the
                                        // list as it is.
                                        if (confirm) {
                                            GroupBeanSqlUtil.getInstance().delByID(groupID);
                                            ToastUtil.success("删除成功！");
                                            showListView();
                                        }
                                    }
                                });
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(AutoGroupManagerActivity.this, AutoGroupListActivity.class);
                        // AutoGroupListActivity reads this extra in onCreate to pick its group.
                        intent.putExtra("groupID", groupID);
                        startActivity(intent);
                    }
                });
            }
        };
        mIdSwipRecycleview.setAdapter(mCommonAdapter);
    }

    /**
     * Adds the same gap on all four sides of each row. Gaps from neighbouring rows add up, so with
     * space 10 two rows sit 20 px apart.
     */
    public class MyItemDecoration extends RecyclerView.ItemDecoration {

        int space;

        public MyItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }
}
