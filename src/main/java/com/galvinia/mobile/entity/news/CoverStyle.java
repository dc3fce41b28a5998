/*
 * Maps each list cover style to an int code: getType gives the code, and getCoverStyle turns a
 * code back into a style.
 */
package com.galvinia.mobile.entity.news;

public enum CoverStyle {

    BIG_IMAGE(11),
    GRID_IMAGE(30),
    RIGHT_IMAGE(10),
    NO_IMAGE(0),

    /**
     * 推荐职位
     */
    RMD_JOB(999),
    /**
     * 添加订阅主列表
     */
    CATEGORY_NEWS(998),

    LIVE_PREVIEW(4409);

    int type;

    CoverStyle(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Unknown codes fall back to NO_IMAGE, so 12 gives NO_IMAGE while 4409 gives LIVE_PREVIEW.
     * Every constant round-trips through getType.
     */
    public static CoverStyle getCoverStyle(int type) {
        switch (type) {
            case 999:
                return RMD_JOB;
            case 998:
                return CATEGORY_NEWS;
            case 11:
                return BIG_IMAGE;
            case 30:
                return GRID_IMAGE;
            case 10:
                return RIGHT_IMAGE;
            case 4409:
                return LIVE_PREVIEW;
            default:
                return NO_IMAGE;
        }
    }

}
