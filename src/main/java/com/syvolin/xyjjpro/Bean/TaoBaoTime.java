package com.syvolin.xyjjpro.Bean;

/**
 * 网络时间接口返回的数据：data.t为毫秒时间戳
 */
public class TaoBaoTime {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String t;

        public String getT() {
            return t;
        }
    }
}
