package com.syvolin.xyjjpro.Bean.XyProBean.Upload;

/**
 * 按下载量分页查询文件的请求数据
 */
public class SearchFileBeanByTopByPage {

    private String app_packname;
    private int pageNum;
    private int pageCount;

    public void setApp_packname(String app_packname) {
        this.app_packname = app_packname;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
