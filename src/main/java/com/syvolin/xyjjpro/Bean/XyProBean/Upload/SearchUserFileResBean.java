package com.syvolin.xyjjpro.Bean.XyProBean.Upload;

import com.syvolin.xyjjpro.Bean.SQL.FileBean;

import java.util.List;

/**
 * 查询用户文件返回的数据
 */
public class SearchUserFileResBean {

    private int errcode;
    private String errmsg;
    private List<FileBean> data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<FileBean> getData() {
        return data;
    }
}
