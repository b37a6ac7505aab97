// Stand-in for the intent SDK's event bean: posted on EventBus when the accessibility service connects or disconnects.
package com.syvolin.intentsdklibrary.Bean;

public class OnAsConnectBean {
    private boolean connect;

    public OnAsConnectBean(boolean connect) {
        this.connect = connect;
    }

    public boolean isConnect() {
        return connect;
    }
}
