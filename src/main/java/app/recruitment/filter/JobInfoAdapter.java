/*
 * Shows a list of job entries: the base list adapter holds the items and context, and this
 * subclass only wraps the item_recruitment_job layout in a VHRecruitment holder for each row.
 */
package app.recruitment.filter;

import android.content.Context;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.JobInfoEntity;
import com.galvinia.mobile.ui.adapter.recruitment.VHRecruitment;

import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

public class JobInfoAdapter extends BaseListAdapter<JobInfoEntity> {
	public JobInfoAdapter(List<JobInfoEntity> items, Context context) {
		super(items, context);
	}

	@Override
	protected BaseViewHolder createItemViewHolder() {
		return new VHRecruitment(inflater.inflate(R.layout.item_recruitment_job, null), context);
	}
}
