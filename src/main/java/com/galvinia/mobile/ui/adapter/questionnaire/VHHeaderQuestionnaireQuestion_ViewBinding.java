/*
 * Wires the view holder to its layout: the constructor looks up each bound view in source, assigns
 * it to the matching field on target, and attaches debounced click listeners that route rl_pre to
 * onClickPre and rl_commit to onClickCommitAnswer. unbind reverses this by nulling every field and
 * detaching both listeners, and calling it a second time throws.
 */
package com.galvinia.mobile.ui.adapter.questionnaire;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.imageView.ScaleImageView;
import com.galvinia.mobile.ui.view.BarrageView;

public class VHHeaderQuestionnaireQuestion_ViewBinding implements Unbinder {
  private VHHeaderQuestionnaireQuestion target;

  /**
   * Kept so unbind can remove the click listener even after target's rlAnswerPre field has been
   * nulled.
   */
  private View viewRlPre;

  private View viewRlCommit;

  public VHHeaderQuestionnaireQuestion_ViewBinding(final VHHeaderQuestionnaireQuestion target,
      View source) {
    this.target = target;

    View view;
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ScaleImageView.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvCountHint = Utils.findRequiredViewAsType(source, R.id.tv_count_hint, "field 'tvCountHint'", TextView.class);
    target.barrageView = Utils.findRequiredViewAsType(source, R.id.barrageView, "field 'barrageView'", BarrageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'tvQuestionCount'", TextView.class);
    target.llQuestion = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'llQuestion'", LinearLayout.class);
    target.llAnswer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'llAnswer'", LinearLayout.class);
    // Looked up as a plain View first because the same view serves both as a field and as a click
    // target; the message names both for the missing-view error.
    view = Utils.findRequiredView(source, R.id.rl_pre, "field 'rlAnswerPre' and method 'onClickPre'");
    target.rlAnswerPre = Utils.castView(view, R.id.rl_pre, "field 'rlAnswerPre'", RelativeLayout.class);
    viewRlPre = view;
    // DebouncingOnClickListener drops clicks that come too close together, in addition to the
    // isClickFast check inside the handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPre(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_commit, "field 'rlAnswerCommit' and method 'onClickCommitAnswer'");
    target.rlAnswerCommit = Utils.castView(view, R.id.rl_commit, "field 'rlAnswerCommit'", RelativeLayout.class);
    viewRlCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCommitAnswer(v);
      }
    });
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.llFinish = Utils.findRequiredViewAsType(source, R.id.ll_finish, "field 'llFinish'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VHHeaderQuestionnaireQuestion target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching already-nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.llCount = null;
    target.tvCount = null;
    target.tvCountHint = null;
    target.barrageView = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.tvQuestionCount = null;
    target.llQuestion = null;
    target.llAnswer = null;
    target.rlAnswerPre = null;
    target.rlAnswerCommit = null;
    target.tvCommit = null;
    target.llFinish = null;

    // Detaching the listeners stops the anonymous classes, which capture target, from keeping the
    // view holder reachable through the views.
    viewRlPre.setOnClickListener(null);
    viewRlPre = null;
    viewRlCommit.setOnClickListener(null);
    viewRlCommit = null;
  }
}
