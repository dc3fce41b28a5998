/*
 * Holds vote totals and percentages as strings, plus countMap, which maps string keys to lists of
 * answer entities.
 */
package com.galvinia.mobile.entity.questionnaire;

import java.util.List;
import java.util.Map;

public class QuestionVote {
    
    public Boolean commited;
    
    public String participants;
    
    public String support;
    
    public Map<String, List<QuestionAnswerEntity>> countMap;
    
    public String blueCount;
    
    public String redCount;
    
    public String redPercentage;
    
    public String bluePercentage;
    
}
