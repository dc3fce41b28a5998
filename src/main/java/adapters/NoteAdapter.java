/*
 * Shows exhibition notes as a list; BaseListAdapter runs the list, and this class gives each note
 * row a VHExhibitionNote over item_exhibition_note.
 */
package adapters;

import android.content.Context;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionNote;
import com.galvinia.mobile.ui.adapter.exhibition.VHExhibitionNote;

import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

/**
 * Exhibition notes, one VHExhibitionNote row each.
 */
public class NoteAdapter extends BaseListAdapter<ExhibitionNote> {

    public NoteAdapter(List<ExhibitionNote> notes, Context context) {
        super(notes, context);
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
        // Inflated with no parent, so the layout params on the row's XML root are not applied.
        return new VHExhibitionNote(inflater.inflate(R.layout.item_exhibition_note, null), context);
    }
}
