/*
 * Connects a VHAddNoteSelect holder to its inflated item view. The constructor finds five required
 * child views by id and stores them in the holder's fields. It also sends clicks on the card view
 * to the holder's onClickCardView through a debouncing listener. unbind undoes this once, nulling
 * the holder fields and removing the click listener. A second call throws IllegalStateException
 * because the target has already been cleared.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class AdapterExhibitionJourneySearch$VHAddNoteSelect_ViewBinding implements Unbinder {
  private AdapterExhibitionJourneySearch.VHAddNoteSelect target;

  /**
   * Kept so that unbind can detach the click listener from the same card view the constructor
   * wired.
   */
  private View viewCardView;

  public AdapterExhibitionJourneySearch$VHAddNoteSelect_ViewBinding(
      final AdapterExhibitionJourneySearch.VHAddNoteSelect target, View source) {
    this.target = target;

    View view;
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", ImageView.class);
    target.addNoteCompany = Utils.findRequiredViewAsType(source, R.id.add_note_company, "field 'addNoteCompany'", TextView.class);
    target.addNoteCompanyStub = Utils.findRequiredViewAsType(source, R.id.add_note_company_stub, "field 'addNoteCompanyStub'", TextView.class);
    target.addNoteText = Utils.findRequiredViewAsType(source, R.id.add_note_text, "field 'addNoteText'", TextView.class);
    target.addNoteAddress = Utils.findRequiredViewAsType(source, R.id.add_note_address, "field 'addNoteAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cardView, "method 'onClickCardView'");
    viewCardView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been processed, so a fast double tap toggles the selection only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCardView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdapterExhibitionJourneySearch.VHAddNoteSelect target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvImage = null;
    target.addNoteCompany = null;
    target.addNoteCompanyStub = null;
    target.addNoteText = null;
    target.addNoteAddress = null;

    viewCardView.setOnClickListener(null);
    viewCardView = null;
  }
}
