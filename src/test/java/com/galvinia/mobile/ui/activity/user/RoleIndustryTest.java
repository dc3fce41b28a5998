/*
 * Checks the role and industry pickers as two callers open them. From the settings, fromSettings
 * passes the current choice under the page's key with isComplete and isLead false; no skip shows,
 * and the page returns the chosen codes and names as its result, which the server's user info must
 * match. In the lead flow the toolbar's skip goes from the role page to industries and then to the
 * main screen, and both pages finish.
 */
package com.galvinia.mobile.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * Job 7: choosing a role (RoleCheckActivity) and industries (IndustryActivity) as the settings
 * open them (request 10 and 9, with the user's current choice), and the lead flow's skip button,
 * which the toolbar builds from the page's menu item.
 */
@RunWith(RobolectricTestRunner.class)
public class RoleIndustryTest {

    @Before
    public void setUp() {
        Screens.signedOut();
    }

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /**
     * Builds the extras the settings pass; a null current value means nothing has been chosen yet.
     */
    private static Bundle fromSettings(String key, String current) {
        Bundle extras = new Bundle();
        extras.putString(key, current);
        extras.putBoolean("isComplete", false);
        extras.putBoolean("isLead", false);
        return extras;
    }

    /** The skip item the toolbar shows, or null when it is hidden. */
    private static TextView toolbarSkip(Activity page) {
        TextView skip = Screens.find(page.findViewById(R.id.toolbar), "跳过");
        // A view reading the skip text counts only if it is the tv_skip item inside the toolbar,
        // so a matching text anywhere else is ignored.
        return skip != null && skip.getId() == R.id.tv_skip ? skip : null;
    }

    @Test
    public void theChosenRoleIsSavedAndHandedBack() {
        AppHost.loginAs("13800001821");
        RoleCheckActivity role = Screens.open(RoleCheckActivity.class, fromSettings("position", null));
        // Waits for the role groups to load before tapping any row.
        AppHost.runUntil(() -> Screens.find(role.getWindow().getDecorView(), "经营") != null, 10000);
        assertNull(toolbarSkip(role));

        // Taps a group, then a role within it.
        Screens.tapRow(role, "经营");
        Screens.tapRow(role, "门店店长");
        Screens.tap(role, R.id.btn_complete);
        Screens.closes(role);

        Intent result = shadowOf(role).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(role).getResultCode());
        // The result carries the role's code and name, and the code is saved on the server as
        // well.
        assertEquals("p22", result.getStringExtra("position"));
        assertEquals("门店店长", result.getStringExtra("position_name"));
        assertEquals("p22", Screens.me().identityPosition);
    }

    @Test
    public void theTickedIndustriesAreSavedAndHandedBack() {
        AppHost.loginAs("13800001822");
        IndustryActivity industry = Screens.open(IndustryActivity.class, fromSettings("industry", null));
        AppHost.runUntil(() -> Screens.find(industry.getWindow().getDecorView(), "照明") != null, 10000);
        assertNull(toolbarSkip(industry));

        // Tapping the first industry twice unticks it again, so only the other two stay ticked.
        Screens.tapRow(industry, "家具");
        Screens.tapRow(industry, "照明");
        Screens.tapRow(industry, "家具");
        Screens.tapRow(industry, "卫浴");
        Screens.tap(industry, R.id.btn_complete);
        Screens.closes(industry);

        // Codes and names come back comma-joined, in the same order.
        assertEquals("i6,i7", shadowOf(industry).getResultIntent().getStringExtra("industry"));
        assertEquals("照明,卫浴", shadowOf(industry).getResultIntent().getStringExtra("industry_name"));
        assertEquals("i6,i7", Screens.me().identityIndustry);
    }

    @Test
    public void inTheLeadFlowTheToolbarsSkipGoesOnToIndustriesThenToMain() {
        AppHost.loginAs("13800001823");
        Bundle lead = new Bundle();
        lead.putBoolean("isLead", true);
        RoleCheckActivity role = Screens.open(RoleCheckActivity.class, lead);
        TextView skip = toolbarSkip(role);
        assertNotNull(skip);
        // In the lead flow the back button is hidden, leaving skip as the way on.
        assertEquals(View.GONE, role.findViewById(R.id.btn_back).getVisibility());
        skip.performClick();
        IndustryActivity industry = (IndustryActivity) AppHost.start(Screens.next(role));
        // The skip hands the lead mode on to the industry page.
        assertTrue(industry.isLead);

        toolbarSkip(industry).performClick();
        Intent main = Screens.next(industry);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Both lead pages finish, so going back does not return to them.
        assertTrue(role.isFinishing() && industry.isFinishing());
    }
}
