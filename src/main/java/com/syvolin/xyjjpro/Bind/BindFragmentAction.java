package com.syvolin.xyjjpro.Bind;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.AutoUtils.Enum.ActionEnum;
import com.syvolin.xyjjpro.Bean.SQL.ActionBean;
import com.syvolin.xyjjpro.R;
import com.syvolin.xyjjpro.Util.DataUtil;
import com.syvolin.xyjjpro.Util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * FloatEditActivity的一个标签页：该分类的所有动作，点击并给出它的值即绑定
 */
@SuppressLint("ValidFragment")
public class BindFragmentAction extends Fragment {

    private Context mContext;
    private String mBindEnum;
    private int mTab;
    private List<ActionEnum> mList;

    public BindFragmentAction() {
    }

    public BindFragmentAction(Context context, String bindEnum, int tab) {
        mContext = context;
        mBindEnum = bindEnum;
        mTab = tab;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        ActionEnum.ActionGroup group = ActionEnum.ActionGroup.values()[mTab];
        mList = new ArrayList<>();
        for (ActionEnum actionEnum : ActionEnum.values()) {
            if (actionEnum.getActionGroup() == group) {
                mList.add(actionEnum);
            }
        }
        ListView listView = new ListView(mContext);
        listView.setAdapter(new ActionEnumAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActionBean bean = mList.get(position).createActionBean("", 0, MyApp.mWidth / 2, MyApp.mHeight / 2);
                mList.get(position).askDetail(mContext, bean, new ActionEnum.OnActionListener() {
                    @Override
                    public void result(ActionBean bean) {
                        DataUtil.setDirectData(MyApp.getContext(), mBindEnum, new Gson().toJson(bean));
                        ToastUtil.success("设置成功！");
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
            }
        });
        return listView;
    }

    private class ActionEnumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(mContext, R.layout.item_bind_action, null);
            ActionEnum actionEnum = mList.get(position);
            ((ImageView) view.findViewById(R.id.id_img)).setImageResource(actionEnum.getActionImg());
            ((TextView) view.findViewById(R.id.id_name)).setText(actionEnum.getActionName());
            return view;
        }
    }
}
