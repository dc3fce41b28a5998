/*
 * Binds an ExhibitionDetailMoreMenu to its inflated views. For each of seven ids it looks up the
 * required view, keeps it in a field so unbind can reach it, and attaches a debouncing click
 * listener that forwards to the matching target method. Only the news, activity and photo views
 * are also cast into LinearLayout fields on the target. unbind reverses all of this, so the
 * constructor must run first, and unbind can succeed only once.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class ExhibitionDetailMoreMenu_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the flag that makes a second unbind throw.
   */
  private ExhibitionDetailMoreMenu target;

  /**
   * Each view reference is kept so that unbind can detach its listener, including the close, note,
   * journey and sign views, which have no field on the target.
   */
  private View viewNews;

  private View viewActivity;

  private View viewPhoto;

  private View viewClose;

  private View viewNote;

  private View viewJourney;

  private View viewSign;

  public ExhibitionDetailMoreMenu_ViewBinding(final ExhibitionDetailMoreMenu target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source. The description string only
    // appears in that error message.
    view = Utils.findRequiredView(source, R.id.ll_news, "field 'llNews' and method 'onClickNews'");
    target.llNews = Utils.castView(view, R.id.ll_news, "field 'llNews'", LinearLayout.class);
    viewNews = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so
    // fast double taps call onClickNews once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activity, "field 'llActivity' and method 'onClickActivity'");
    target.llActivity = Utils.castView(view, R.id.ll_activity, "field 'llActivity'", LinearLayout.class);
    viewActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickActivity(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_photo, "field 'llPhoto' and method 'onClickPhoto'");
    target.llPhoto = Utils.castView(view, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    viewPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPhoto(v);
      }
    });
    // The close view is only wired to hide and is never stored on the target.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'hide'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hide(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_note, "method 'onClickNote'");
    viewNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNote(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_journey, "method 'onClickJourney'");
    viewJourney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickJourney(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign, "method 'onClickSign'");
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSign(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExhibitionDetailMoreMenu target = this.target;
    // Reading the target into a local and nulling the field before clearing anything means a
    // repeated unbind fails here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the three views that were cast into target fields need clearing on the target.
    target.llNews = null;
    target.llActivity = null;
    target.llPhoto = null;

    // Removing each listener drops the anonymous class's hold on the target, so the menu is not
    // kept alive by its views.
    viewNews.setOnClickListener(null);
    viewNews = null;
    viewActivity.setOnClickListener(null);
    viewActivity = null;
    viewPhoto.setOnClickListener(null);
    viewPhoto = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewNote.setOnClickListener(null);
    viewNote = null;
    viewJourney.setOnClickListener(null);
    viewJourney = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
  }
}
