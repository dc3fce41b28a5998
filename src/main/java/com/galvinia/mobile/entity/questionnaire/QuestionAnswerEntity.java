/*
 * Holds one answer option of a question as public fields, with a percentage that starts at zero
 * and a Boolean selected flag that may be null.
 */
package com.galvinia.mobile.entity.questionnaire;

import com.galvinia.mobile.entity.news.ImageEntity;

public class QuestionAnswerEntity {
    
    public String id;
    
    public String title;
    
    public String value;
    
    public String summary;
    
    public ImageEntity image;
    
    public String type;
    
    public int percentage = 0;
    
    public boolean isUserAnswered;
    
    public Boolean selected;
    
    public String sortCode;
    
}
