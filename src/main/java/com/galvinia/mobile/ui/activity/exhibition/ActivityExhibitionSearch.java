/*
 * A search filter screen. After setContentView it injects its views, fades in v_half, and gives a
 * ListView and a RecyclerView menu adapters that start with empty lists. The date and location
 * taps hide the keyboard, swap the arrow icons to mark the active filter and ask
 * SearchFilterController to show menu 1 or 2. The search tap opens the result activity with an
 * empty bundle and closes this screen, and a background tap only closes it.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvinia.mobile.R;
import com.dalvoro.util.inject.InjectId;
import com.dalvoro.util.inject.Injector;

import app.common.IntentLauncher;
import app.common.KeyboardUtils;

import adapter.MenuAdapter;
import adapter.SearchFilterController;

import java.util.ArrayList;

public class ActivityExhibitionSearch extends Activity {
    @InjectId(id = R.id.tv_location)
    TextView tvLocation;
    @InjectId(id = R.id.tv_date)
    TextView tvDate;
    @InjectId(id = R.id.lv_menu)
    ListView lvMenu;
    @InjectId(id = R.id.rv_menu)
    RecyclerView rvMenu;
    @InjectId(id = R.id.et_key)
    EditText etKey;
    @InjectId(id = R.id.v_half)
    View vHalf;
    MenuAdapter listAdapter;
    SearchFilterController recyclerAdapter;

    public ActivityExhibitionSearch getSelf() {
        return this;
    }

    /**
     * Both adapters start empty, and lvMenu and rvMenu must already be injected when this runs.
     */
    void setupAdapters() {
        lvMenu.setAdapter(listAdapter = new MenuAdapter(this, new ArrayList<>()));
        rvMenu.setAdapter(recyclerAdapter = new SearchFilterController(this, rvMenu, new ArrayList<>()));
    }

    public void onClickBackground(View view) {
        finish();
    }

    public void onClickDate(View view) {
        KeyboardUtils.hideKeyboard(this, etKey);
        // The orange arrow marks the filter that was tapped, and the other filter gets the black
        // arrow.
        tvDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_combo_orange, 0);
        tvLocation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_combo_black, 0);
        // The number tells the controller which menu to show: 1 from the date tap, 2 from the
        // location tap.
        recyclerAdapter.showMenu(null, 1);
    }

    public void onClickLocation(View view) {
        KeyboardUtils.hideKeyboard(this, etKey);
        tvDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_combo_black, 0);
        tvLocation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_combo_orange, 0);
        recyclerAdapter.showMenu(null, 2);
    }

    public void onClickSearch(View view) {
        KeyboardUtils.hideKeyboard(this, etKey);
        Bundle bundle = new Bundle();
        // The bundle is empty, so nothing typed in etKey is passed to the result screen.
        IntentLauncher.startWithBundle(getSelf(), ActivityExhibitionSearchResult.class, bundle);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibition_search);
        // The fields annotated with InjectId stay null until this call, so it must follow
        // setContentView and come before the animation and setupAdapters.
        Injector.injecting(this);

        // A 500 ms linear fade from transparent to opaque. setFillAfter keeps the view opaque once
        // the fade ends.
        AlphaAnimation animation = new AlphaAnimation(0f,1f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        vHalf.startAnimation(animation);

        setupAdapters();
    }

    /**
     * Adds nothing to FrameLayout. It only provides the two-argument constructor that layout
     * inflation calls.
     */
    public static class MySwipeBackLayout extends FrameLayout {

        public MySwipeBackLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
