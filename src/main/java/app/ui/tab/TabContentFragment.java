package app.ui.tab;

import app.news.NewsFragment;

/**
 * One tab of the home pager: the news list of the channel that its dynamicValue and otherNewsId
 * name.
 */
public class TabContentFragment extends NewsFragment {
}
