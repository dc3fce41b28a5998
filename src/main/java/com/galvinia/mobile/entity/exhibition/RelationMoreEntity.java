/*
 * A further batch of related exhibitions with a numeric lastCursor.
 */
package com.galvinia.mobile.entity.exhibition;

import java.util.List;

public class RelationMoreEntity {

    public List<ExhibitionEntity> exhibitions;
    public long lastCursor;
}
