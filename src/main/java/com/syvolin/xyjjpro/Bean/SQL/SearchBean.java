package com.syvolin.xyjjpro.Bean.SQL;

/**
 * Entity kept in the schema; it holds only its key.
 */
public class SearchBean {

    private Long id;

    public SearchBean(Long id) {
        this.id = id;
    }

    public SearchBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
