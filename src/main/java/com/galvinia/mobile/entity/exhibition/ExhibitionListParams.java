/*
 * Request parameters for one exhibition's list, passing the exhibition id to the CommentListParams
 * constructor and also keeping it in its own exhibitionId field.
 */
package com.galvinia.mobile.entity.exhibition;

import com.galvinia.mobile.comm.http.request.CommentListParams;

public class ExhibitionListParams extends CommentListParams {

    public String exhibitionId;

    public ExhibitionListParams(String exhibitionId) {
        super(exhibitionId);
        this.exhibitionId = exhibitionId;
    }
}
