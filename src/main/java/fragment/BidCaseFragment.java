package fragment;

import app.news.NewsFragment;

/**
 * The cases page (案例) of the bid pager: the news list of the channel that its dynamicValue and
 * otherNewsId name. It loads when the pager broadcasts its dynamicValue.
 */
public class BidCaseFragment extends NewsFragment {
}
