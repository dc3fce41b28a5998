/*
 * A tree node of identities: childs nests the same type, and checked is a flag kept only locally
 * for selection.
 */
package com.galvinia.mobile.entity.mine;

import java.util.List;

public class UserIdentityEntity {
    public String id;
    public String name;
    public List<UserIdentityEntity> childs;
    public String iconAmDefault;
    public String iconAmChecked;
    /**
     *本地保存 选中
     */
    public boolean checked;
}
