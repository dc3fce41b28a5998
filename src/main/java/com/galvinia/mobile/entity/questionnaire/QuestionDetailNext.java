/*
 * Carries no fields; it declares only a public no-argument constructor.
 */
package com.galvinia.mobile.entity.questionnaire;

public class QuestionDetailNext {
    
    public QuestionDetailNext() {}
    
}
