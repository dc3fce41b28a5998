/*
 * Shows a resume as a typed list: each ResumeItem's type picks the layout and view holder in
 * onCreateViewHolder, and onBindViewHolder hands the item to that holder's bind. Types 0 and 1
 * wrap the inherited headerView and footerView and are never bound, so they sit as entries in the
 * item list itself, which is why getItemCount is just the list size.
 */
package app.recruitment.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.adapter.recruitment.ResumeItem;
import com.galvinia.mobile.ui.adapter.recruitment.VHResumeAchievement;
import com.galvinia.mobile.ui.adapter.recruitment.VHResumeAdd;
import com.galvinia.mobile.ui.adapter.recruitment.VHResumeCompany;
import com.galvinia.mobile.ui.adapter.recruitment.VHResumeEducation;
import com.galvinia.mobile.ui.adapter.recruitment.VHResumeProduct;
import com.galvinia.mobile.ui.adapter.recruitment.VHResumeSkill;
import com.galvinia.mobile.ui.adapter.recruitment.VHResumeTitle;

import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

public class ResumeAdapter extends BaseListAdapter<ResumeItem> {
	LayoutInflater layoutInflater;

	public ResumeAdapter(List<ResumeItem> items, Context context) {
		super(items, context);
		layoutInflater=LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		return getItems().size();
	}

	@Override
	public int getItemViewType(int position) {
		// The item's own type field is the view type and is matched against the cases in
		// onCreateViewHolder.
		return getItems().get(position).type;
	}

	/**
	 * Holders here are created by item type in onCreateViewHolder instead.
	 */
	@Override
	protected BaseViewHolder createItemViewHolder() {
		return null;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder<ResumeItem> holder, int position) {
		// Header and footer holders wrap fixed views and get no data.
		if (getItemViewType(position) == 0 || getItemViewType(position) == 1) {
			return;
		}
		holder.data = getItems().get(position);
		holder.bind();
	}
	@Override
	public BaseViewHolder<ResumeItem> onCreateViewHolder(ViewGroup parent, int viewType) {
		// Holder for any type not listed below, such as 8: a plain BaseViewHolder on the title
		// layout, so an unknown type still gets a view.
		BaseViewHolder<ResumeItem> holder = new BaseViewHolder<>(layoutInflater.inflate(R.layout.item_resume_title, parent, false), context);
		switch (viewType) {
			case 2:
				holder = new VHResumeTitle(layoutInflater.inflate(R.layout.item_resume_title, parent, false), context);
				break;
			case 3:
				holder = new VHResumeAdd(layoutInflater.inflate(R.layout.item_resume_new, parent, false), context);
				break;
			case 4:
				holder = new VHResumeCompany(layoutInflater.inflate(R.layout.item_resume_company, parent, false), context);
				break;
			case 5:
				holder = new VHResumeEducation(layoutInflater.inflate(R.layout.item_resume_education, parent, false), context);
				break;
			case 6:
				holder = new VHResumeProduct(layoutInflater.inflate(R.layout.item_resume_product, parent, false), context);
				break;
			case 7:
				holder = new VHResumeSkill(layoutInflater.inflate(R.layout.item_resume_skill, parent, false), context);
				break;
			case 9:
				holder = new VHResumeAchievement(layoutInflater.inflate(R.layout.item_resume_achievement, parent, false), context);
				break;
			case 0:
				holder = new BaseViewHolder<>(headerView, context);
				break;
			case 1:
				holder = new BaseViewHolder<>(footerView, context);
				break;
		}
		return holder;
	}
}
