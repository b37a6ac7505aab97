package com.syvolin.xyjjpro.Bean.XyProBean.Upload;

/**
 * 按类别分页查询文件的请求数据
 */
public class SearchFileBeanByTypeByPage {

    private String app_packname;
    private String file_share_type;
    private int pageNum;
    private int pageCount;

    public void setApp_packname(String app_packname) {
        this.app_packname = app_packname;
    }

    public void setFile_share_type(String file_share_type) {
        this.file_share_type = file_share_type;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
