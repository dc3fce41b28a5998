/*
 * Comment kinds paired with int codes, with a lookup from a code back to its kind.
 */
package com.galvinia.mobile.entity.comment;

public enum CommentType {
    NORMAL(1), // 普通评论
    REPLY(2), // 评论的回复评论
    DISCUSS(3);// 用户系统讨论

    int type;

    CommentType(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }


    /**
     * Reverse of getType, so 2 gives REPLY, and any code outside 1 to 3, such as 0 or 7, falls
     * back to NORMAL instead of failing.
     */
    public static CommentType getCommentType(int type){
        switch (type) {
            case 1:
                return NORMAL;
            case 2:
                return REPLY;
            case 3:
                return DISCUSS;
        }
        return NORMAL;
    }
}
