package com.syvolin.xyjjpro.Bean.XyProBean.Upload;

import com.syvolin.xyjjpro.Bean.SQL.FileBean;

/**
 * 查询单个文件返回的数据
 */
public class SearchOneFileBeanRes {

    private int errcode;
    private String errmsg;
    private FileBean data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public FileBean getData() {
        return data;
    }
}
