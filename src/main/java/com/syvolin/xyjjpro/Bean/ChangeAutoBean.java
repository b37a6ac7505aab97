package com.syvolin.xyjjpro.Bean;

/**
 * Event: the stored automations changed, so the lists reload.
 */
public class ChangeAutoBean {
    private boolean change;

    public ChangeAutoBean(boolean change) {
        this.change = change;
    }

    public boolean isChange() {
        return change;
    }
}
