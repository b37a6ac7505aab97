/*
 * Binds a list of FileBean records to rows showing name, detail and an info line, and wires each
 * row's download and delete buttons. A file without a password goes straight to
 * HttpUtilXYPro.downFile. Otherwise it first passes a text prompt that must match the password
 * held in the bean. A successful download posts ChangeAutoBean(true) on the default EventBus.
 * Delete asks for confirmation, calls the server with the device IMEI, and only on success removes
 * the bean from mList and refreshes all rows.
 */
package com.syvolin.xyjjpro.Share.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvolin.xyjjpro.Bean.ChangeAutoBean;
import com.syvolin.xyjjpro.Bean.SQL.FileBean;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.HttpUtilXYPro;
import com.syvolin.xyjjpro.Util.LayoutDialogUtil;
import com.syvolin.xyjjpro.Util.PhoneUtil;
import com.syvolin.xyjjpro.Util.ToastUtil;
import com.syvolin.xyjjpro.inteface.OnBasicListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Rows of shared files. Download stores the file's automations locally (a file with a password
 * asks for it first); on my own shares (isSelf) a row can also delete its share.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.MyViewHolder> {
    private Context mContext;
    private boolean mIsSelf;
    /**
     * Holds the list object passed in, so a successful delete removes the entry from the caller's
     * list too.
     */
    private List<FileBean> mList;

    public ShareAdapter(Context context, boolean isSelf, List<FileBean> list) {
        mContext = context;
        mIsSelf = isSelf;
        mList = list;
    }

    public void setData(List<FileBean> list, String searchName) {
        mList = list;
        // Redraws every row because the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_share, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final FileBean fileBean = mList.get(position);
        holder.name.setText(fileBean.getFile_show_name());
        holder.detail.setText(fileBean.getFile_detail());
        String type;
        // Any exception from the type lookup leaves the type blank, and the row still binds.
        try {
            type = HttpUtilXYPro.getInstance().getTypeName(fileBean.getFile_share_type());
        } catch (Exception e) {
            type = "";
        }
        // For example, a file with 5 actions, 12 downloads and a password gives "<type>  5动作
        // 12次下载  加密  " followed by its time. Without a password the 加密 part is omitted.
        holder.info.setText(type + "  " + fileBean.getFile_action_num() + "动作  " + fileBean.getFile_down_num() + "次下载  "
                + (TextUtils.isEmpty(fileBean.getFile_password()) ? "" : "加密  ") + fileBean.getFile_time());
        holder.down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                down(fileBean);
            }
        });
        // Set on every bind because holders are recycled; the listener is attached either way.
        holder.del.setVisibility(mIsSelf ? View.VISIBLE : View.GONE);
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                del(fileBean);
            }
        });
    }

    //加密分享先输入密码，下载后保留密码，不能被编辑
    private void down(final FileBean fileBean) {
        // The check is local, against the password carried in the bean. Only after a match is that
        // password sent with the download.
        final String password = fileBean.getFile_password();
        if (TextUtils.isEmpty(password)) {
            downFile(fileBean, "");
            return;
        }
        LayoutDialogUtil.getInstance().edit(mContext, InputType.TYPE_CLASS_TEXT, "请输入密码", "该分享需要密码才能下载", "", new LayoutDialogUtil.EditMethod() {
            @Override
            public void edit(String editString) {
                // This is an exact, case-sensitive comparison. An empty or different input only
                // shows an error toast and does not download.
                if (password.equals(editString)) {
                    downFile(fileBean, password);
                } else {
                    ToastUtil.err("密码错误！");
                }
            }
        });
    }

    private void downFile(FileBean fileBean, String password) {
        HttpUtilXYPro.getInstance().downFile(mContext, fileBean.getFile_id(), password, new OnBasicListener() {
            @Override
            public void result(boolean success, String msg) {
                if (success) {
                    ToastUtil.success("下载成功！");
                    // Other listeners on the default EventBus receive ChangeAutoBean(true) after
                    // each successful download.
                    EventBus.getDefault().post(new ChangeAutoBean(true));
                } else {
                    ToastUtil.err(msg);
                }
            }
        });
    }

    private void del(final FileBean fileBean) {
        LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "您确定要删除这个分享吗？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean is) {
                if (is) {
                    HttpUtilXYPro.getInstance().delShareFile(fileBean.getFile_id(), PhoneUtil.getIMEI(mContext), new OnBasicListener() {
                        @Override
                        public void result(boolean success, String msg) {
                            if (success) {
                                ToastUtil.success("删除成功！");
                                // Only the bean bound to the tapped row is removed. The whole list
                                // then redraws.
                                mList.remove(fileBean);
                                notifyDataSetChanged();
                            } else {
                                ToastUtil.err(msg);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows and does not throw.
        return mList == null ? 0 : mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView detail;
        TextView info;
        TextView down;
        TextView del;

        MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.id_name);
            detail = itemView.findViewById(R.id.id_detail);
            info = itemView.findViewById(R.id.id_info);
            down = itemView.findViewById(R.id.id_down);
            del = itemView.findViewById(R.id.id_del);
        }
    }
}
