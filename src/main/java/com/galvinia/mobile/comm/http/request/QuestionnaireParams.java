/*
 * Survey submission: each Answer pairs a questionId with its chosen QuestionnaireAnswerParams,
 * under surveyId.
 */
package com.galvinia.mobile.comm.http.request;

import java.util.List;

public class QuestionnaireParams {

  public String surveyId;

  public List<Answer> questions;

  public static class Answer {

    public String questionId;

    public List<QuestionnaireAnswerParams> answers;

  }

}
