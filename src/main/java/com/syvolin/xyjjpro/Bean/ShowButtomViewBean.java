package com.syvolin.xyjjpro.Bean;

/**
 * Event: true hides the bottom bar of MainActivity (choose mode), false shows it.
 */
public class ShowButtomViewBean {
    private boolean showButton;

    public ShowButtomViewBean(boolean showButton) {
        this.showButton = showButton;
    }

    public boolean isShowButton() {
        return showButton;
    }
}
