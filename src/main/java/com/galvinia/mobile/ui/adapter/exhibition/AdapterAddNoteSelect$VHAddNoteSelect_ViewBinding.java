/*
 * Binds the six views of one selectable note row onto an AdapterAddNoteSelect.VHAddNoteSelect
 * holder: the clickable container, the checkbox image, and four text views. The constructor fills
 * every field from the row view and fails at once if an id is missing or has the wrong type.
 * unbind nulls the same fields so the holder stops referencing its views, and calling it twice
 * throws.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class AdapterAddNoteSelect$VHAddNoteSelect_ViewBinding implements Unbinder {
    private AdapterAddNoteSelect.VHAddNoteSelect target;

    /**
     * The view argument is the inflated row root, and every id is looked up beneath it. The quoted
     * descriptions feed the library's error messages when a lookup fails.
     */
    public AdapterAddNoteSelect$VHAddNoteSelect_ViewBinding(AdapterAddNoteSelect.VHAddNoteSelect vHAddNoteSelect,
                                                            View view) {
        this.target = vHAddNoteSelect;
        // The container is bound as a RelativeLayout. AdapterAddNoteSelect sets its click
        // listener, so a layout change to this view's type must match this class.
        vHAddNoteSelect.addNoteSelectLL = Utils.findRequiredViewAsType(view, R.id.add_note_select_ll, "field " +
                "'addNoteSelectLL'", RelativeLayout.class);
        // Despite its name, tvImage is an ImageView; the adapter swaps its checkbox drawable.
        vHAddNoteSelect.tvImage = Utils.findRequiredViewAsType(view, R.id.tv_image, "field 'tvImage'",
                ImageView.class);
        vHAddNoteSelect.addNoteCompany = Utils.findRequiredViewAsType(view, R.id.add_note_company, "field " +
                "'addNoteCompany'", TextView.class);
        vHAddNoteSelect.addNoteCompanyStub = Utils.findRequiredViewAsType(view, R.id.add_note_company_stub, "field " +
                "'addNoteCompanyStub'", TextView.class);
        vHAddNoteSelect.addNoteText = Utils.findRequiredViewAsType(view, R.id.add_note_text, "field 'addNoteText'",
                TextView.class);
        vHAddNoteSelect.addNoteAddress = Utils.findRequiredViewAsType(view, R.id.add_note_address, "field " +
                "'addNoteAddress'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // Clearing the target first and then each field keeps later calls failing fast, because
        // the null target makes a second unbind throw.
        AdapterAddNoteSelect.VHAddNoteSelect vHAddNoteSelect = this.target;
        if (vHAddNoteSelect != null) {
            this.target = null;
            vHAddNoteSelect.addNoteSelectLL = null;
            vHAddNoteSelect.tvImage = null;
            vHAddNoteSelect.addNoteCompany = null;
            vHAddNoteSelect.addNoteCompanyStub = null;
            vHAddNoteSelect.addNoteText = null;
            vHAddNoteSelect.addNoteAddress = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
