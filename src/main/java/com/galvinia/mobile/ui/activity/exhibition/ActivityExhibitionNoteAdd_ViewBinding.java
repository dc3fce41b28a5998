/*
 * Looks up the views of the note-adding screen inside a source view, stores them in the activity's
 * fields and attaches click listeners that forward taps to the activity's handlers. The
 * constructor does every lookup and all the wiring in one pass. It stops at the first missing or
 * mistyped view by throwing, so fields after that point stay unset. Each view that gets a listener
 * is also kept in this object, because unbind needs to reach those views again to detach the
 * listeners. One instance serves one inflated layout, and unbind may run only once; after it,
 * every field this class set on the activity is null.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.UploadImageLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Every field view is required. The save button, the add-label row and the 25 stars go to
 * onClickAddLabel; the company row and its two texts go to onClickBrand. The type and visibility
 * texts call onClickType and onClickVisitor from the layout's android:onClick.
 */
public class ActivityExhibitionNoteAdd_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, and unbind treats
   * null as proof that it has already run.
   */
  private ActivityExhibitionNoteAdd target;

  /**
   * Thirty views, one for each listener set in the constructor, held only so unbind can reach
   * them. For ids that are both a field and a listener view (the stars, the company row and its
   * two texts), these are second references to the same view objects.
   */
  private View viewAddNoteSave;
  private View viewRlAddLabel;
  private View viewQualityStar1;
  private View viewQualityStar2;
  private View viewQualityStar3;
  private View viewQualityStar4;
  private View viewQualityStar5;
  private View viewCraftStar1;
  private View viewCraftStar2;
  private View viewCraftStar3;
  private View viewCraftStar4;
  private View viewCraftStar5;
  private View viewDesignStar1;
  private View viewDesignStar2;
  private View viewDesignStar3;
  private View viewDesignStar4;
  private View viewDesignStar5;
  private View viewBrandStar1;
  private View viewBrandStar2;
  private View viewBrandStar3;
  private View viewBrandStar4;
  private View viewBrandStar5;
  private View viewServeStar1;
  private View viewServeStar2;
  private View viewServeStar3;
  private View viewServeStar4;
  private View viewServeStar5;
  private View viewRlCompany;
  private View viewAddCompany;
  private View viewAddCompanySelect;

  /**
   * source is the root searched by id. target is declared final because every anonymous listener
   * below captures it and calls its handler later, on the tap.
   */
  public ActivityExhibitionNoteAdd_ViewBinding(final ActivityExhibitionNoteAdd target, View source) {
    this.target = target;

    // Reused for each listener view in turn. Every block assigns it before reading it, so nothing
    // carries over from one block to the next.
    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted text names the field in that error. The field names are the activity's own,
    // such as qulityText for quality_text, and must match its declarations exactly.
    target.brandText = Utils.findRequiredViewAsType(source, R.id.brand_text, "field 'brandText'", TextView.class);
    target.craftText = Utils.findRequiredViewAsType(source, R.id.craft_text, "field 'craftText'", TextView.class);
    target.qulityText = Utils.findRequiredViewAsType(source, R.id.quality_text, "field 'qulityText'", TextView.class);
    target.designText = Utils.findRequiredViewAsType(source, R.id.design_text, "field 'designText'", TextView.class);
    target.serveText = Utils.findRequiredViewAsType(source, R.id.serve_text, "field 'serveText'", TextView.class);
    // The 25 star ImageViews are bound here as fields and then found again below by the same ids
    // to get listeners. A star missing from the layout therefore fails at this earlier lookup,
    // before any listener is set.
    target.designStar1 = Utils.findRequiredViewAsType(source, R.id.design_star1, "field 'designStar1'", ImageView.class);
    target.designStar2 = Utils.findRequiredViewAsType(source, R.id.design_star2, "field 'designStar2'", ImageView.class);
    target.designStar3 = Utils.findRequiredViewAsType(source, R.id.design_star3, "field 'designStar3'", ImageView.class);
    target.designStar4 = Utils.findRequiredViewAsType(source, R.id.design_star4, "field 'designStar4'", ImageView.class);
    target.designStar5 = Utils.findRequiredViewAsType(source, R.id.design_star5, "field 'designStar5'", ImageView.class);
    target.brandStar1 = Utils.findRequiredViewAsType(source, R.id.brand_star1, "field 'brandStar1'", ImageView.class);
    target.brandStar2 = Utils.findRequiredViewAsType(source, R.id.brand_star2, "field 'brandStar2'", ImageView.class);
    target.brandStar3 = Utils.findRequiredViewAsType(source, R.id.brand_star3, "field 'brandStar3'", ImageView.class);
    target.brandStar4 = Utils.findRequiredViewAsType(source, R.id.brand_star4, "field 'brandStar4'", ImageView.class);
    target.brandStar5 = Utils.findRequiredViewAsType(source, R.id.brand_star5, "field 'brandStar5'", ImageView.class);
    target.craftStar1 = Utils.findRequiredViewAsType(source, R.id.craft_star1, "field 'craftStar1'", ImageView.class);
    target.craftStar2 = Utils.findRequiredViewAsType(source, R.id.craft_star2, "field 'craftStar2'", ImageView.class);
    target.craftStar3 = Utils.findRequiredViewAsType(source, R.id.craft_star3, "field 'craftStar3'", ImageView.class);
    target.craftStar4 = Utils.findRequiredViewAsType(source, R.id.craft_star4, "field 'craftStar4'", ImageView.class);
    target.craftStar5 = Utils.findRequiredViewAsType(source, R.id.craft_star5, "field 'craftStar5'", ImageView.class);
    target.qualityStar1 = Utils.findRequiredViewAsType(source, R.id.quality_star1, "field 'qualityStar1'", ImageView.class);
    target.qualityStar2 = Utils.findRequiredViewAsType(source, R.id.quality_star2, "field 'qualityStar2'", ImageView.class);
    target.qualityStar3 = Utils.findRequiredViewAsType(source, R.id.quality_star3, "field 'qualityStar3'", ImageView.class);
    target.qualityStar4 = Utils.findRequiredViewAsType(source, R.id.quality_star4, "field 'qualityStar4'", ImageView.class);
    target.qualityStar5 = Utils.findRequiredViewAsType(source, R.id.quality_star5, "field 'qualityStar5'", ImageView.class);
    target.serveStar1 = Utils.findRequiredViewAsType(source, R.id.serve_star1, "field 'serveStar1'", ImageView.class);
    target.serveStar2 = Utils.findRequiredViewAsType(source, R.id.serve_star2, "field 'serveStar2'", ImageView.class);
    target.serveStar3 = Utils.findRequiredViewAsType(source, R.id.serve_star3, "field 'serveStar3'", ImageView.class);
    target.serveStar4 = Utils.findRequiredViewAsType(source, R.id.serve_star4, "field 'serveStar4'", ImageView.class);
    target.serveStar5 = Utils.findRequiredViewAsType(source, R.id.serve_star5, "field 'serveStar5'", ImageView.class);
    // notes_type and note_status only get fields here; no listener is attached to either of them
    // in this class.
    target.notesType = Utils.findRequiredViewAsType(source, R.id.notes_type, "field 'notesType'", TextView.class);
    target.notesStatus = Utils.findRequiredViewAsType(source, R.id.note_status, "field 'notesStatus'", TextView.class);
    // Both EditTexts are bound as fields only; reading or checking their text is left to the
    // activity.
    target.addNoteEt = Utils.findRequiredViewAsType(source, R.id.add_note_et, "field 'addNoteEt'", EditText.class);
    target.addWriteCompany = Utils.findRequiredViewAsType(source, R.id.add_write_company, "field 'addWriteCompany'", EditText.class);
    target.addCompany = Utils.findRequiredViewAsType(source, R.id.add_company, "field 'addCompany'", TextView.class);
    target.addCompanySelect = Utils.findRequiredViewAsType(source, R.id.add_company_select, "field 'addCompanySelect'", TextView.class);
    // gridLayout must be an UploadImageLayout and tagFlowLayout a TagFlowLayout, or the type check
    // in this lookup throws.
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", UploadImageLayout.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    // From here on, each block finds one view, keeps it in its field for unbind, and sets a
    // listener. The quoted method name appears only in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.add_note_save, "method 'onClickAddLabel'");
    viewAddNoteSave = view;
    // Butterknife's debouncing listener shares one enabled flag across all its instances and
    // re-enables it with a post after each click. A second tap on any of these 30 views before
    // that post runs is therefore dropped, not just a repeat on the same view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through unchanged. onClickAddLabel receives taps from 27
        // different views (save, the label row and 25 stars), so p0, for example its id, is its
        // only way to tell which one was hit.
        target.onClickAddLabel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_label, "method 'onClickAddLabel'");
    viewRlAddLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    // The stars are wired in groups of five: quality, craft, design, brand, then serve. Every star
    // calls the same method, so reordering these blocks changes nothing at run time.
    view = Utils.findRequiredView(source, R.id.quality_star1, "method 'onClickAddLabel'");
    viewQualityStar1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quality_star2, "method 'onClickAddLabel'");
    viewQualityStar2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quality_star3, "method 'onClickAddLabel'");
    viewQualityStar3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quality_star4, "method 'onClickAddLabel'");
    viewQualityStar4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quality_star5, "method 'onClickAddLabel'");
    viewQualityStar5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    // The craft stars repeat the quality pattern: a lookup by id, the field kept for unbind, and a
    // listener calling onClickAddLabel.
    view = Utils.findRequiredView(source, R.id.craft_star1, "method 'onClickAddLabel'");
    viewCraftStar1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.craft_star2, "method 'onClickAddLabel'");
    viewCraftStar2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.craft_star3, "method 'onClickAddLabel'");
    viewCraftStar3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.craft_star4, "method 'onClickAddLabel'");
    viewCraftStar4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.craft_star5, "method 'onClickAddLabel'");
    viewCraftStar5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    // Design stars, same pattern. A star that needs its own handler would need a new block here
    // and a matching detach in unbind.
    view = Utils.findRequiredView(source, R.id.design_star1, "method 'onClickAddLabel'");
    viewDesignStar1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.design_star2, "method 'onClickAddLabel'");
    viewDesignStar2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.design_star3, "method 'onClickAddLabel'");
    viewDesignStar3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.design_star4, "method 'onClickAddLabel'");
    viewDesignStar4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.design_star5, "method 'onClickAddLabel'");
    viewDesignStar5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    // Brand stars. These ids are also bound above as brandStar fields, so the field and the
    // listener view are the same object.
    view = Utils.findRequiredView(source, R.id.brand_star1, "method 'onClickAddLabel'");
    viewBrandStar1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.brand_star2, "method 'onClickAddLabel'");
    viewBrandStar2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.brand_star3, "method 'onClickAddLabel'");
    viewBrandStar3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.brand_star4, "method 'onClickAddLabel'");
    viewBrandStar4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.brand_star5, "method 'onClickAddLabel'");
    viewBrandStar5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    // Serve stars, the last group of five. After this block, all 25 stars forward to
    // onClickAddLabel.
    view = Utils.findRequiredView(source, R.id.serve_star1, "method 'onClickAddLabel'");
    viewServeStar1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.serve_star2, "method 'onClickAddLabel'");
    viewServeStar2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.serve_star3, "method 'onClickAddLabel'");
    viewServeStar3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.serve_star4, "method 'onClickAddLabel'");
    viewServeStar4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.serve_star5, "method 'onClickAddLabel'");
    viewServeStar5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLabel(p0);
      }
    });
    // The company row and the two texts inside it all call onClickBrand. rl_company was also bound
    // above as the rlCompany field.
    view = Utils.findRequiredView(source, R.id.rl_company, "method 'onClickBrand'");
    viewRlCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBrand(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_company, "method 'onClickBrand'");
    viewAddCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBrand(p0);
      }
    });
    // addCompanySelect is both a field and a listener view, so unbind clears it in both places.
    view = Utils.findRequiredView(source, R.id.add_company_select, "method 'onClickBrand'");
    viewAddCompanySelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBrand(p0);
      }
    });
  }

  /**
   * Undoes what the constructor set, in two groups: first the activity's fields, then the
   * listeners and the views kept for them.
   */
  @Override
  public void unbind() {
    ActivityExhibitionNoteAdd target = this.target;
    // A second call throws instead of running again. The listener views below are already null by
    // then, so repeating would fail with a null pointer anyway.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so if a later step throws, the next call still reports the
    // bindings as cleared.
    this.target = null;

    // After this, the activity holds no reference to any view of the layout. Activity code that
    // reads these fields after unbind sees null and has to allow for it.
    target.brandText = null;
    target.craftText = null;
    target.qulityText = null;
    target.designText = null;
    target.serveText = null;
    target.designStar1 = null;
    target.designStar2 = null;
    target.designStar3 = null;
    target.designStar4 = null;
    target.designStar5 = null;
    target.brandStar1 = null;
    target.brandStar2 = null;
    target.brandStar3 = null;
    target.brandStar4 = null;
    target.brandStar5 = null;
    target.craftStar1 = null;
    target.craftStar2 = null;
    target.craftStar3 = null;
    target.craftStar4 = null;
    target.craftStar5 = null;
    target.qualityStar1 = null;
    target.qualityStar2 = null;
    target.qualityStar3 = null;
    target.qualityStar4 = null;
    target.qualityStar5 = null;
    target.serveStar1 = null;
    target.serveStar2 = null;
    target.serveStar3 = null;
    target.serveStar4 = null;
    target.serveStar5 = null;
    target.notesType = null;
    target.notesStatus = null;
    target.addNoteEt = null;
    target.addWriteCompany = null;
    target.addCompany = null;
    target.addCompanySelect = null;
    target.gridLayout = null;
    target.tagFlowLayout = null;
    target.scrollView = null;
    target.rlCompany = null;

    // Each listener captured target, so a view that keeps its listener keeps the activity
    // reachable as well. Detaching the listener breaks that link, and nulling the field drops this
    // object's own hold on the view.
    viewAddNoteSave.setOnClickListener(null);
    viewAddNoteSave = null;
    viewRlAddLabel.setOnClickListener(null);
    viewRlAddLabel = null;
    viewQualityStar1.setOnClickListener(null);
    viewQualityStar1 = null;
    viewQualityStar2.setOnClickListener(null);
    viewQualityStar2 = null;
    viewQualityStar3.setOnClickListener(null);
    viewQualityStar3 = null;
    viewQualityStar4.setOnClickListener(null);
    viewQualityStar4 = null;
    viewQualityStar5.setOnClickListener(null);
    viewQualityStar5 = null;
    viewCraftStar1.setOnClickListener(null);
    viewCraftStar1 = null;
    viewCraftStar2.setOnClickListener(null);
    viewCraftStar2 = null;
    viewCraftStar3.setOnClickListener(null);
    viewCraftStar3 = null;
    viewCraftStar4.setOnClickListener(null);
    viewCraftStar4 = null;
    viewCraftStar5.setOnClickListener(null);
    viewCraftStar5 = null;
    viewDesignStar1.setOnClickListener(null);
    viewDesignStar1 = null;
    viewDesignStar2.setOnClickListener(null);
    viewDesignStar2 = null;
    viewDesignStar3.setOnClickListener(null);
    viewDesignStar3 = null;
    viewDesignStar4.setOnClickListener(null);
    viewDesignStar4 = null;
    viewDesignStar5.setOnClickListener(null);
    viewDesignStar5 = null;
    viewBrandStar1.setOnClickListener(null);
    viewBrandStar1 = null;
    viewBrandStar2.setOnClickListener(null);
    viewBrandStar2 = null;
    viewBrandStar3.setOnClickListener(null);
    viewBrandStar3 = null;
    viewBrandStar4.setOnClickListener(null);
    viewBrandStar4 = null;
    viewBrandStar5.setOnClickListener(null);
    viewBrandStar5 = null;
    viewServeStar1.setOnClickListener(null);
    viewServeStar1 = null;
    viewServeStar2.setOnClickListener(null);
    viewServeStar2 = null;
    viewServeStar3.setOnClickListener(null);
    viewServeStar3 = null;
    viewServeStar4.setOnClickListener(null);
    viewServeStar4 = null;
    viewServeStar5.setOnClickListener(null);
    viewServeStar5 = null;
    // The company views are detached last, in the same order they were wired. The order has no
    // effect, since every view is detached before unbind returns.
    viewRlCompany.setOnClickListener(null);
    viewRlCompany = null;
    viewAddCompany.setOnClickListener(null);
    viewAddCompany = null;
    viewAddCompanySelect.setOnClickListener(null);
    viewAddCompanySelect = null;
  }
}
