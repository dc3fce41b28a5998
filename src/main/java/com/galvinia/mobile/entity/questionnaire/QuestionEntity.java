/*
 * Holds one question with its list of answer options as public fields; its sortCode is an int,
 * while an answer's sortCode is a String.
 */
package com.galvinia.mobile.entity.questionnaire;

import java.util.List;

public class QuestionEntity {
    
    public String id;
    
    public String title;
    
    public String summary;
    
    public String type;
    
    public Boolean required;
    
    public List<QuestionAnswerEntity> answers;
    
    public Boolean hasNext;
    
    public Boolean hasPrev;
    
    public int sortCode;
    
    public String preconditionId;
    
    public String surveyId;
    
    /**
     * A primitive flag, so it reads false until it is set.
     */
    public boolean invalidAnswer;// 是否未回答
    
}
