package com.galvinia.mobile.entity.exhibition;

public class CoverBean {
    /**
     * Typed as Object, so check the runtime type before casting.
     */
    public Object width;
    public Object height;
    public String fileUrl;
    public String dataRatio;
}
