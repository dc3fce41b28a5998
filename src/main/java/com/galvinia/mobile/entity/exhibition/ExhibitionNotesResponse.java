/*
 * A list of ExhibitionNote items plus a numeric total count.
 */
package com.galvinia.mobile.entity.exhibition;

import java.util.List;

public class ExhibitionNotesResponse {

    public long total;
    public List<ExhibitionNote> content;

}
