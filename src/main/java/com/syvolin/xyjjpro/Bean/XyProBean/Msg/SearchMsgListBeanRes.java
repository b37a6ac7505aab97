package com.syvolin.xyjjpro.Bean.XyProBean.Msg;

import java.util.List;

/**
 * 查询文件评论返回的数据
 */
public class SearchMsgListBeanRes {

    private int errcode;
    private String errmsg;
    private List<DataBean> data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String comment_id;
        private String comment_msg;
        private int comment_start;
        private String comment_time;
        private String file_id;
        private String dev_id;

        public String getComment_id() {
            return comment_id;
        }

        public String getComment_msg() {
            return comment_msg;
        }

        public int getComment_start() {
            return comment_start;
        }

        public String getComment_time() {
            return comment_time;
        }

        public String getDev_id() {
            return dev_id;
        }
    }
}
