package com.syvolin.xyjjpro.Bean.XyProBean.Upload;

/**
 * 按名称分页查询文件的请求数据
 */
public class SearchFileBeanByNameByPage {

    private String app_packname;
    private String file_name;
    private int pageNum;
    private int pageCount;

    public void setApp_packname(String app_packname) {
        this.app_packname = app_packname;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
