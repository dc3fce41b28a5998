package com.galvinia.mobile.comm.widget.pullrefresh;

/**
 * What a list load is for: NORMAL is the first load or a reload, DOWN a pull-down refresh of the
 * first page and UP the next page. As a pull direction, DOWN is the header and UP the footer.
 */
public enum RefreshMode {
    NORMAL,
    DOWN,
    UP
}
