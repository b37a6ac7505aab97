/*
 * A single callback carrying a success flag and a message string.
 */
package com.syvolin.xyjjpro.inteface;

public interface OnBasicListener {
    void result(boolean result, String msg);
}
