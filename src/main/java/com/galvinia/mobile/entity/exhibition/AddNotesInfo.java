/*
 * Note being written about an exhibition: the exhibition and brand ids, a type, the text, ratings,
 * a company, a status, image ids and tags. Every field is private and reached only through plain
 * getters and setters, with no checks or copies.
 */
package com.galvinia.mobile.entity.exhibition;

import java.util.List;

public class AddNotesInfo {

    /**
     * exhibitionId : RGMB3
     * exhibitionBrandId :
     * type : 1
     * content : 感觉
     * rating : {"pavilion":"10","displayType":"10","brand":"10","attitude":"10","service":"10","staff":"10"}
     * images : []
     * tags : [{"id":"37NTK","name":"服务专员圆通到"}]
     */
    private String exhibitionId;
    private String exhibitionBrandId;
    private String type;
    private String content;
    /**
     * The field is named rating but its accessors are getRatings and setRatings, so property-based
     * code must use ratings while field-based code sees rating.
     */
    private Ratings rating;
    private String company;
    private String status;
    private List<String> imageIds;
    private List<String> tags;

    public String getCompany() {
        return company;
    }

    public String getContent() {
        return content;
    }

    public String getExhibitionBrandId() {
        return exhibitionBrandId;
    }

    public String getExhibitionId() {
        return exhibitionId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this note.
     */
    public List<String> getImageIds() {
        return imageIds;
    }

    /**
     * Returns the rating field; it is null until setRatings is called.
     */
    public Ratings getRatings() {
        return rating;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getType() {
        return type;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExhibitionBrandId(String exhibitionBrandId) {
        this.exhibitionBrandId = exhibitionBrandId;
    }

    public void setExhibitionId(String exhibitionId) {
        this.exhibitionId = exhibitionId;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list change this note too.
     */
    public void setImageIds(List<String> imageIds) {
        this.imageIds = imageIds;
    }

    public void setRatings(Ratings ratings) {
        this.rating = ratings;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Stored by reference like imageIds, and null is accepted as is.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setType(String type) {
        this.type = type;
    }
}
