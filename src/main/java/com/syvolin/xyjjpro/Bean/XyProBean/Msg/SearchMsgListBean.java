package com.syvolin.xyjjpro.Bean.XyProBean.Msg;

/**
 * 查询文件评论的请求数据
 */
public class SearchMsgListBean {

    private String file_id;
    private String app_packname;

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public void setApp_packname(String app_packname) {
        this.app_packname = app_packname;
    }
}
