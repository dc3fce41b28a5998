package callback;

import com.galvinia.mobile.comm.utils.AppDirectories;

/**
 * The activity that hosts the main pages: cards open companies and jobs through it, and the
 * fragments it hosts read from it what to show.
 */
public interface ResponseCallback {

    void onCompanyClick(String companyId);

    void onJobClick(String jobId);

    /**
     * Which local page a hosted BurstFragment shows.
     */
    AppDirectories.PathType getDisplayMode();

    /**
     * The route a hosted RecruitmentFragmentWeb opens next, or null when there is none.
     */
    String getCityName();

    void setCityName(String cityName);

    /**
     * Switches the main tab.
     */
    void onTabSelected(int index);
}
