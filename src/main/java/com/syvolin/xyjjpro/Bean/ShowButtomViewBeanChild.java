package com.syvolin.xyjjpro.Bean;

/**
 * Event to the automation pages: the bottom bar came back, so choose mode ends.
 */
public class ShowButtomViewBeanChild {
    private boolean showButton;

    public ShowButtomViewBeanChild(boolean showButton) {
        this.showButton = showButton;
    }

    public boolean isShowButton() {
        return showButton;
    }
}
