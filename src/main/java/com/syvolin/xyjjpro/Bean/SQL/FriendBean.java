package com.syvolin.xyjjpro.Bean.SQL;

/**
 * Entity kept in the schema; it holds only its key.
 */
public class FriendBean {

    private Long id;

    public FriendBean(Long id) {
        this.id = id;
    }

    public FriendBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
