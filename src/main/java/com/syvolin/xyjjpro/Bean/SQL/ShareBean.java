package com.syvolin.xyjjpro.Bean.SQL;

/**
 * Entity kept in the schema; it holds only its key.
 */
public class ShareBean {

    private Long id;

    public ShareBean(Long id) {
        this.id = id;
    }

    public ShareBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
