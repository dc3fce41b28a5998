/*
 * Serializable grouping of the user's own notes and public notes, with the total kept as a string.
 */
package com.galvinia.mobile.entity.exhibition;

import java.io.Serializable;
import java.util.List;

public class ExhibitionNotes implements Serializable {

    public String total;
    public List<PublicNotesBean> myNotes;
    public List<PublicNotesBean> publicNotes;
}
