package com.syvolin.xyjjpro.Bean.XyProBean.Upload;

import com.syvolin.xyjjpro.Bean.SQL.FileBean;

import java.util.List;

/**
 * 分页查询文件返回的数据
 */
public class SearchFileBeanByPageRes {

    private int errcode;
    private String errmsg;
    private DataBean data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int pageNum;
        private int pageCount;
        private List<FileBean> dataList;

        public List<FileBean> getDataList() {
            return dataList;
        }
    }
}
