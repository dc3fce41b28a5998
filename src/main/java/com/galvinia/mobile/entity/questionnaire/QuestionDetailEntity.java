/*
 * Holds one questionnaire's details as public fields: its list of questions, vote results, share
 * text, timing and several flags. The Boolean flags are objects, so they may be null when unset.
 */
package com.galvinia.mobile.entity.questionnaire;

import com.galvinia.mobile.entity.news.ImageEntity;

import java.util.List;

public class QuestionDetailEntity {
    
    public String id;
    
    public String title;
    
    public String summary;
    
    public String type;
    
    public ImageEntity mainImage;
    
    public String shareTitle;
    
    public String shareImage;
    
    public String shareSummary;
    
    public String shareLink;
    
    public String participants;
    
    public List<QuestionEntity> questions;
    
    public QuestionVote vote;
    
    public Boolean hasNextQuestion;
    
    public Boolean commited;
    
    public Boolean commentEnable;
    
    public Boolean loginRequired;
    
    public String finishTime;
    
    public String startTime;
    
    public String style;
    
    public String submitLimit;
    
    /**
     * An explicit no-argument constructor, so an instance can be created with nothing set.
     */
    public QuestionDetailEntity() {}
    
}
