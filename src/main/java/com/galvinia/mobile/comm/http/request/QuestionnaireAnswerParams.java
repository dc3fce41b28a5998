/*
 * One chosen answer to a question: its id, value and free text.
 */
package com.galvinia.mobile.comm.http.request;

public class QuestionnaireAnswerParams {

  public String answerId;

  public String answerValue;

  public String answerText;

}
