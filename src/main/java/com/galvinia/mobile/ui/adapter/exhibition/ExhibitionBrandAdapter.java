/*
 * Shows one exhibition brand, the first element of the data set, as a vertical list: a detail
 * header, then optional video, explore, about and contact sections, then own notes and public
 * notes, each under its own header. rebuildItems flattens the brand into itemInfos, a list of view
 * types indexed by adapter position, and that list drives getItemCount, getItemViewType and
 * onCreateViewHolder. A note row finds its note by arithmetic on its position, counted back from
 * the end of itemInfos, because public notes always come last. locateNote does this before a note
 * row is bound, and handleNoteClick does it when a row's tvDelete view is tapped, passing the note
 * id to the NoteClickListener. setItems clears the note flags and counters, rebuilds the rows and
 * then notifies the list.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionBrand;
import com.galvinia.mobile.entity.exhibition.ExhibitionNotes;
import com.galvinia.mobile.entity.exhibition.PublicNotesBean;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

public class ExhibitionBrandAdapter extends BaseListAdapter<ExhibitionBrand> {


    /**
     * Row kinds stored in ItemInfo; onCreateViewHolder picks the layout from these values and
     * onBindViewHolder picks the binding.
     */
    private static final int VIEW_TYPE_BRAND_DETAIL = 0;
    private static final int VIEW_TYPE_BRAND = 1;
    private static final int VIEW_TYPE_BRAND_EXPLORE = 2;
    private static final int VIEW_TYPE_ABOUT = 3;
    private static final int VIEW_TYPE_CONTACT = 4;
    private static final int VIEW_TYPE_NOTES = 5;
    private static final int VIEW_TYPE_NOTES_SELF = 6;
    private static final int VIEW_TYPE_NOTES_PUBLIC = 7;
    private static final int VIEW_TYPE_NOTE_ONE_IMAGE = 8;
    private static final int VIEW_TYPE_NOTE_FOUR_IMAGE = 9;
    private static final int VIEW_TYPE_NOTE_MUTIL_IMAGE = 10;
    private static final int VIEW_TYPE_NOTE_EMPTY = 11;


    private int pendingIndex = 0;
    /**
     * Holds one entry per adapter row, in display order, so its size is the row count and entry i
     * gives the view type at position i. locateNote and handleNoteClick both rely on the public
     * notes being its last entries.
     */
    private List<ItemInfo> itemInfos = new ArrayList<>();
    private boolean showingMyNotes = false;
    /**
     * 1：有数据，0：没有数据
     */
    private int hasPublicNotes = 0;
    /**
     * Uses the same 1/0 convention for own notes. rebuildItems only ever sets these flags to 1, so
     * they must be cleared before a rebuild.
     */
    private int hasMyNotes = 0;
    /**
     * Before each note row is bound, these are set to that row's index in its list, derived from
     * its position.
     */
    private int myNotesShown = 0;
    private int publicNotesShown = 0;

    /**
     * Receives the tapped tvDelete view and the id of the note shown in that row.
     */
    public interface NoteClickListener {
        public void onNoteClick(View itemView, String noteId);
    }

    private NoteClickListener noteClickListener;

    /**
     * rebuildItems calls getItems().get(0) here, so the data set must already hold at least one
     * element (which may be null) when the adapter is built.
     */
    public ExhibitionBrandAdapter(List<ExhibitionBrand> dataSet, Context context, NoteClickListener noteClickListener) {
        super(dataSet, context);
        this.inflater = LayoutInflater.from(context);
        rebuildItems();
        this.noteClickListener = noteClickListener;
    }

    @Override
    public void setItems(List<ExhibitionBrand> list) {
        // The new data is stored first so that rebuildItems below reads the new brand. The flags
        // and counters are cleared because rebuildItems can raise the flags but never lowers them.
        super.setItems(list);
        showingMyNotes = false;
        hasPublicNotes = 0;
        hasMyNotes = 0;
        myNotesShown = 0;
        publicNotesShown = 0;
        rebuildItems();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts rows, not data items, because one brand expands into many rows.
        return itemInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemInfos.get(position).viewType;
    }

    @Override
    protected BaseViewHolder<ExhibitionBrand> createItemViewHolder() {
        return null;
    }

    /**
     * Before a note row is bound, locateNote sets showingMyNotes, which picks the list, and the
     * matching counter, which picks the note, from the row's position.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder<ExhibitionBrand> holder, final int position) {
        // Section rows re-check the conditions rebuildItems used to add them; if a check fails,
        // the row is left unbound.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_BRAND_DETAIL:
                VHExhibitioinBrandDetail detail = (VHExhibitioinBrandDetail) holder;
                // The detail row is always present and is bound with no null check.
                detail.bindBrand(getItems().get(0));
                break;
            case VIEW_TYPE_BRAND:
                if (getItems().get(0) == null || getItems().get(0).videosEntity == null)
                    break;
                VHExhibitioinBrand brand = (VHExhibitioinBrand) holder;
                brand.setBrand(getItems().get(0));
                break;
            case VIEW_TYPE_BRAND_EXPLORE:
                if (getItems().get(0) == null || (getItems().get(0).products == null && getItems().get(0).storeImages == null && getItems().get(0).factoryImages == null))
                    break;
                VHExhibitioinBrandExplore explore = (VHExhibitioinBrandExplore) holder;
                explore.bindBrand(getItems().get(0));
                break;
            case VIEW_TYPE_ABOUT:
                if (getItems().get(0) == null || TextUtils.isEmpty(getItems().get(0).brand.aboutUs))
                    break;
                VHExhibitionAbout about = (VHExhibitionAbout) holder;
                about.bindAbout(getItems().get(0));
                break;
            case VIEW_TYPE_CONTACT:
                if (getItems().get(0) == null || (getItems().get(0).contacts == null || getItems().get(0).contacts.size() <= 0))
                    break;
                VHExhibitioinBrandConnect connect = (VHExhibitioinBrandConnect) holder;
                connect.setBrand(getItems().get(0));
                break;
            case VIEW_TYPE_NOTES:
                break;
            case VIEW_TYPE_NOTES_SELF:
                // Note rows pick their list from their own position.
                showingMyNotes = true;
                break;
            case VIEW_TYPE_NOTES_PUBLIC:
                // Note rows pick their list from their own position.
                showingMyNotes = false;
                break;
            case VIEW_TYPE_NOTE_ONE_IMAGE:
                if (getItems().get(0) == null || getItems().get(0).notes == null)
                    break;
                VHExhibitionOneImage oneImage = (VHExhibitionOneImage) holder;
                // locateNote must run before the bind call, which reads showingMyNotes and the
                // counter that locateNote sets.
                locateNote(position);
                bindOneImage(oneImage, getItems().get(0).notes);
                // The listener captures the position this row was bound at and hands it to
                // handleNoteClick.
                oneImage.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleNoteClick(v, position);
                    }
                });
                break;
            case VIEW_TYPE_NOTE_FOUR_IMAGE:
                VHExhibitionFourImage fourImage = (VHExhibitionFourImage) holder;
                locateNote(position);
                bindFourImages(fourImage, getItems().get(0).notes);
                fourImage.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleNoteClick(v, position);
                    }
                });
                break;
            case VIEW_TYPE_NOTE_MUTIL_IMAGE:
                VHExhibitionMutilImage mutilImage = (VHExhibitionMutilImage) holder;
                locateNote(position);
                bindMutilImages(mutilImage, getItems().get(0).notes);
                mutilImage.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleNoteClick(v, position);
                    }
                });
                break;
            case VIEW_TYPE_NOTE_EMPTY:
                break;
            default:
                break;
        }
    }

    /**
     * Finds the clicked note by its distance from the end of the list, because public notes are
     * always the last rows. Example: 2 own and 3 public notes give 9 rows (detail, notes header,
     * own header, 2 own notes, public header, 3 public notes). privateOffset is 2+3+1=6, so index
     * = position-3, and positions 3 and 4 map to myNotes 0 and 1. Positions 6 to 8 give index 3 to
     * 5 and map to publicNotes 0 to 2.
     */
    private void handleNoteClick(View itemView, int position) {
        if (hasMyNotes == 1) {
            int publicOffset = getItems().get(0).notes.myNotes.size();
            if (CollectionUtils.isNotEmpty(getItems().get(0).notes.publicNotes)) {
                int noteCount = getItems().get(0).notes.publicNotes.size();
                int privateOffset = publicOffset + noteCount + 1;
                int index = position - (itemInfos.size() - privateOffset);
                if (index < publicOffset) {
                    noteClickListener.onNoteClick(itemView, getItems().get(0).notes.myNotes.get(index).id);
                } else {
                    // The extra -1 skips the public header row between the two sections: with 2
                    // own notes, index 2 is that header and index 3 is public note 0.
                    noteClickListener.onNoteClick(itemView, getItems().get(0).notes.publicNotes.get(index - publicOffset - 1).id);
                }
            } else {
                // With no public notes, own notes are the last rows. With 5 rows (detail, notes
                // header, own header, 2 own notes), positions 3 and 4 give index 0 and 1.
                int index = position - (itemInfos.size() - publicOffset);
                noteClickListener.onNoteClick(itemView, getItems().get(0).notes.myNotes.get(index).id);
            }
        } else if (hasPublicNotes == 1) {
            // Only public notes exist and they are the last rows, so the index counts back from
            // the end in the same way.
            int privateOffset = getItems().get(0).notes.publicNotes.size();
            int index = position - (itemInfos.size() - privateOffset);
            noteClickListener.onNoteClick(itemView, getItems().get(0).notes.publicNotes.get(index).id);
        }

    }

    /**
     * Finds where public notes start by counting back from the end of itemInfos, then sets
     * showingMyNotes and turns the position into a list index. Own notes end just before the
     * public header, or at the end of the list when there are no public notes. In the 9-row
     * example, firstPublic is 9-3=6; position 4 gives myNotesShown = 4-(6-1-2) = 1, and position 7
     * gives publicNotesShown = 7-6 = 1.
     */
    private void locateNote(int position) {
        ExhibitionNotes notes = getItems().get(0).notes;
        boolean hasPublic = CollectionUtils.isNotEmpty(notes.publicNotes);
        int firstPublic = itemInfos.size() - (hasPublic ? notes.publicNotes.size() : 0);
        showingMyNotes = position < firstPublic;
        if (showingMyNotes) {
            myNotesShown = position - (firstPublic - (hasPublic ? 1 : 0) - notes.myNotes.size());
        } else {
            publicNotesShown = position - firstPublic;
        }
    }

    @Override
    public BaseViewHolder<ExhibitionBrand> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own holder. The three header types use plain BaseViewHolders,
        // since onBindViewHolder binds nothing for them.
        switch (viewType) {
            case VIEW_TYPE_BRAND_DETAIL:
                return new VHExhibitioinBrandDetail(inflater.inflate(R.layout.header_exhibition_brand_detail, parent, false), context);
            case VIEW_TYPE_BRAND:
                return new VHExhibitioinBrand(inflater.inflate(R.layout.item_exhibition_brand, parent, false), context);
            case VIEW_TYPE_BRAND_EXPLORE:
                return new VHExhibitioinBrandExplore(inflater.inflate(R.layout.item_exhibition_brand_explore, parent, false), context);
            case VIEW_TYPE_ABOUT:
                return new VHExhibitionAbout(LayoutInflater.from(context).inflate(R.layout.item_exhibiton_brand_about, parent, false), context);
            case VIEW_TYPE_CONTACT:
                return new VHExhibitioinBrandConnect(inflater.inflate(R.layout.item_exhibiton_brand_connect, parent, false), context);
            case VIEW_TYPE_NOTES:
                return new BaseViewHolder<>(inflater.inflate(R.layout.header_exhibiton_brand_note, parent, false), context);
            case VIEW_TYPE_NOTES_PUBLIC:
                return new BaseViewHolder<>(createNoteHeader("公开笔记", parent), context);
            case VIEW_TYPE_NOTES_SELF:
                return new BaseViewHolder<>(createNoteHeader("私人笔记", parent), context);
            case VIEW_TYPE_NOTE_ONE_IMAGE:
                return new VHExhibitionOneImage(inflater.inflate(R.layout.item_exhibiton_brand_one_image, parent, false), context);
            case VIEW_TYPE_NOTE_FOUR_IMAGE:
                return new VHExhibitionFourImage(inflater.inflate(R.layout.item_exhibiton_brand_four_image, parent, false), context);
            case VIEW_TYPE_NOTE_MUTIL_IMAGE:
                return new VHExhibitionMutilImage(inflater.inflate(R.layout.item_exhibiton_brand_mutil_image, parent, false), context);
            case VIEW_TYPE_NOTE_EMPTY:
                View noteEmpty = inflater.inflate(R.layout.item_empty, parent, false);
                // The empty-note row gets a fixed height of 200dp, converted to pixels for the
                // device.
                noteEmpty.findViewById(R.id.rl).getLayoutParams().height = DensityUtils.dpToPx(context, 200);
                ((ImageView) noteEmpty.findViewById(R.id.iv)).setImageResource(R.mipmap.bg_empty_note);
                ((TextView) noteEmpty.findViewById(R.id.tv)).setText("你还没有笔记，快去添加吧");
                return new BaseViewHolder<>(noteEmpty, context);
            default:
                // Unknown types fall back to a plain holder on the multi-image layout.
                return new BaseViewHolder<>(inflater.inflate(R.layout.item_exhibiton_brand_mutil_image, parent, false), context);
        }
    }

    /**
     * Both note section headers share one layout and differ only in their title text.
     */
    private View createNoteHeader(String title, ViewGroup parent) {
        View v = inflater.inflate(R.layout.header_exhibiton_brand_note_private, parent, false);
        ((TextView) v.findViewById(R.id.tv)).setText(title);
        return v;
    }

    /**
     * A row is bound only while the counter is below the list size. The counter is set from the
     * row's position before each bind, so rebinding a row shows the same note.
     */
    private void bindOneImage(VHExhibitionOneImage oneImage, ExhibitionNotes notes) {
        if (showingMyNotes) {
            if (notes.myNotes.size() > myNotesShown) {
                oneImage.bindBrand(getItems().get(0), myNotesShown, showingMyNotes);
                // After binding, the counter moves past the bound note; locateNote overwrites it
                // from the position before the next note row binds.
                if (notes.myNotes.size() != myNotesShown) {
                    ++myNotesShown;
                }
            }
        } else {
            if (!showingMyNotes) {
                if (notes.publicNotes.size() > publicNotesShown) {
                    oneImage.bindBrand(getItems().get(0), publicNotesShown, showingMyNotes);
                    if (notes.publicNotes.size() != publicNotesShown) {
                        ++publicNotesShown;
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow as bindOneImage, for notes with exactly four images.
     */
    private void bindFourImages(VHExhibitionFourImage fourImage, ExhibitionNotes notes) {
        if (showingMyNotes) {
            if (notes.myNotes.size() > myNotesShown) {
                fourImage.bindBrand(getItems().get(0), myNotesShown, showingMyNotes);
                if (notes.myNotes.size() != myNotesShown) {
                    ++myNotesShown;
                }
            }
        } else {
            if (!showingMyNotes) {
                if (notes.publicNotes.size() > publicNotesShown) {
                    fourImage.bindBrand(getItems().get(0), publicNotesShown, showingMyNotes);
                    if (notes.publicNotes.size() != publicNotesShown) {
                        ++publicNotesShown;
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow for notes whose image count is not 0, 1 or 4, through the holder's
     * bindBrandNotes.
     */
    private void bindMutilImages(VHExhibitionMutilImage mutilImage, ExhibitionNotes notes) {
        if (showingMyNotes) {
            if (notes.myNotes.size() > myNotesShown) {
                mutilImage.bindBrandNotes(getItems().get(0), myNotesShown, showingMyNotes);
                if (notes.myNotes.size() != myNotesShown) {
                    ++myNotesShown;
                }
            }
        } else {
            if (!showingMyNotes) {
                if (notes.publicNotes.size() > publicNotesShown) {
                    mutilImage.bindBrandNotes(getItems().get(0), publicNotesShown, showingMyNotes);
                    if (notes.publicNotes.size() != publicNotesShown) {
                        ++publicNotesShown;
                    }
                }
            }
        }
    }

    /**
     * Rebuilds itemInfos from the first brand in display order, adding each optional section only
     * when its data is non-empty. Public notes are always added last, which locateNote and
     * handleNoteClick depend on. Example: a brand with videos, contacts and 1 own note gives
     * detail, brand, contact, notes header, own header and 1 note row, 6 rows in all.
     */
    void rebuildItems() {
        if (CollectionUtils.isNotEmpty(itemInfos)) {
            itemInfos.clear();
        }
        itemInfos.add(new ItemInfo(VIEW_TYPE_BRAND_DETAIL));
        if (getItems().get(0) != null && CollectionUtils.isNotEmpty(getItems().get(0).videosEntity)) {
            itemInfos.add(new ItemInfo(VIEW_TYPE_BRAND));
        }
        if (getItems().get(0) != null && (CollectionUtils.isNotEmpty(getItems().get(0).products) || CollectionUtils.isNotEmpty(getItems().get(0).storeImages) || CollectionUtils.isNotEmpty(getItems().get(0).factoryImages))) {
            itemInfos.add(new ItemInfo(VIEW_TYPE_BRAND_EXPLORE));
        }
        if (getItems().get(0) != null && !TextUtils.isEmpty(getItems().get(0).brand.aboutUs)) {
            itemInfos.add(new ItemInfo(VIEW_TYPE_ABOUT));
        }
        if (getItems().get(0) != null && CollectionUtils.isNotEmpty(getItems().get(0).contacts)) {
            itemInfos.add(new ItemInfo(VIEW_TYPE_CONTACT));
        }
        if (getItems().get(0) != null
                && getItems().get(0).notes != null
                && (CollectionUtils.isNotEmpty(getItems().get(0).notes.myNotes) || CollectionUtils.isNotEmpty(getItems().get(0).notes.publicNotes))) {
            // The general notes header appears once, above both section headers, when either list
            // has notes.
            itemInfos.add(new ItemInfo(VIEW_TYPE_NOTES));
        }
        if (getItems().get(0) != null &&
                ((getItems().get(0).notes) != null) &&
                CollectionUtils.isNotEmpty(getItems().get(0).notes.myNotes)) {
            hasMyNotes = 1;
            itemInfos.add(new ItemInfo(VIEW_TYPE_NOTES_SELF));
            addNoteItems(getItems().get(0).notes.myNotes.size(), getItems().get(0).notes.myNotes);
        }
        if (getItems().get(0) != null &&
                ((getItems().get(0).notes) != null) &&
                CollectionUtils.isNotEmpty(getItems().get(0).notes.publicNotes)) {
            hasPublicNotes = 1;
            itemInfos.add(new ItemInfo(VIEW_TYPE_NOTES_PUBLIC));
            addNoteItems(getItems().get(0).notes.publicNotes.size(), getItems().get(0).notes.publicNotes);
        }
    }


    private void addNoteItems(int size, List<PublicNotesBean> list) {
        // Adds one row per note in list order, so a note's index equals its offset after its
        // section header. The row type depends on the image count; for example, 3 images give a
        // multi-image row.
        for (int i = 0; i < size; ++i) {
            if (list.get(i).images == null || list.get(i).images.size() <= 0) {
                //空内容
                itemInfos.add(new ItemInfo(VIEW_TYPE_NOTE_ONE_IMAGE));
            } else if (list.get(i).images.size() == 1) {
                //一张照片
                itemInfos.add(new ItemInfo(VIEW_TYPE_NOTE_ONE_IMAGE));
            } else if (list.get(i).images.size() == 4) {
                //四张照片
                itemInfos.add(new ItemInfo(VIEW_TYPE_NOTE_FOUR_IMAGE));
            } else {
                //其他数量的照片
                itemInfos.add(new ItemInfo(VIEW_TYPE_NOTE_MUTIL_IMAGE));
            }
        }
    }

    /**
     * Holds only the view type of one row.
     */
    class ItemInfo {
        int viewType;

        ItemInfo(int viewType) {
            this.viewType = viewType;
        }
    }
}
