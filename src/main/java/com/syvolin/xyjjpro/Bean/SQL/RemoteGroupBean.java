package com.syvolin.xyjjpro.Bean.SQL;

/**
 * Entity kept in the schema; it holds only its key.
 */
public class RemoteGroupBean {

    private Long id;

    public RemoteGroupBean(Long id) {
        this.id = id;
    }

    public RemoteGroupBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
