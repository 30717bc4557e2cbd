/*
 * Shows a two-page introduction in a swipeable pager with a dot indicator and a button whose label
 * depends on how the screen was opened. onCreate fills the adapter's page list before giving the
 * adapter to the pager, then links the dots to the pager, then wires the button and back handling.
 */
package com.velveza.aimusics.introduction;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.velveza.aimusics.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import unnamed.IntroTabStrategy;
import unnamed.BackCallback;
import unnamed.ClickListener;
import unnamed.InsetsPadding;
import unnamed.IntroAdapter;
import unnamed.IntroPage;

public class IntroductionActivity extends AppCompatActivity {
    public static final int FIRST_PAGE = 0;

    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public IntroAdapter adapter;
    public Button startButton;
    /**
     * Defaults to true, so a launch without the extra, or without an intent, is treated as the
     * launcher case and shows the start label.
     */
    public boolean isFromLauncher = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);

        if (getIntent() != null) {
            isFromLauncher = getIntent().getBooleanExtra("isFromLauncher", true);
        }

        viewPager = findViewById(R.id.intro_viewPager);
        tabLayout = findViewById(R.id.dots_tabLayout);
        startButton = findViewById(R.id.intro_start);

        View content = findViewById(android.R.id.content);
        InsetsPadding insetsPadding = new InsetsPadding(0, 0);
        ViewCompat.setOnApplyWindowInsetsListener(content, insetsPadding);

        adapter = new IntroAdapter();
        initViewPager();

        viewPager.setAdapter(adapter);
        // attach() needs the pager to already have its adapter, so this must stay after
        // setAdapter; the mediator then creates one dot tab per page.
        new TabLayoutMediator(tabLayout, viewPager, new IntroTabStrategy(22, this)).attach();

        startButton.setText(getString(isFromLauncher ? R.string.intro_action_start : R.string.intro_action_close));
        startButton.setOnClickListener(new ClickListener(4, this));

        // Registered with this activity as lifecycle owner, so the callback is removed
        // automatically when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(3, this));
    }

    private void initViewPager() {
        List<IntroPage> pages = new ArrayList<>();
        // Builds exactly two pages, i = 1 then i = 2, added in that order so intro1 is shown
        // first; another page needs both a larger bound and its own case.
        for (int i = 1; i <= 2; i++) {
            IntroPage page = new IntroPage();
            switch (i) {
                case 1:
                    page.imageRes = R.drawable.intro1;
                    page.title = getString(R.string.intro_title_browsing);
                    page.content = getString(R.string.intro_content_browsing);
                    break;
                case 2:
                    page.imageRes = R.drawable.intro2;
                    page.title = getString(R.string.intro_title_player);
                    page.content = getString(R.string.intro_content_player);
                    break;
            }
            pages.add(page);
        }

        adapter.pages = pages;
    }
}
