package com.syvolin.xyjjpro.Bean;

/**
 * Event: the float button was shown or hidden from outside the settings pages.
 */
public class ClickNoticBean {
}
