package com.cyritix.ultimatefullbodyworkouts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * The guide of the six basic moves: warm-up, workout and cool-down pages. Tapping an exercise opens its
 * description, and each page's floating button starts the workout. The SBW, BCW and MBW guides
 * extend it with their own pager adapter, description screen and page fragment.
 */
public class ExerciseGuideActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    /**
     * Called by name from the rows' android:onClick. The row's tag, such as "w2", "e3" or "c8",
     * tells the workout's AboutExercises screen which exercise to show.
     */
    public void learn_more_about_exercises(View view) {
        Intent intent = new Intent(this, aboutExercisesActivity());
        intent.putExtra("title", String.valueOf(view.getTag()));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = this.getString(R.string.title_activity_exercise_guide);

        this.setContentView(R.layout.activity_exercise_guide);

        pagerAdapter = createPagerAdapter();

        Toolbar tb_ab = findViewById(R.id.toolbar);
        tb_ab.setTitle(title);

        // Setup Toolbar
        setSupportActionBar(tb_ab);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FirebaseEventLogger fel = new FirebaseEventLogger();
        fel.logCategoryEvent(this, categoryEvent());

        // Find the view pager that will allow the user to swipe between fragments
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.pager);

        // Create an adapter that knows which fragment should be shown on each page
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    protected PagerAdapter createPagerAdapter() {
        return new ExerciseGuidePagerAdapter(getSupportFragmentManager(), getApplicationContext());
    }

    protected Class<?> aboutExercisesActivity() {
        return AboutExercisesActivity.class;
    }

    protected String categoryEvent() {
        return "Exercise Guide";
    }

    public static class WorkoutPageFragment extends Fragment {

        /**
         * The index travels under the key "arg_page", which onCreateView reads back.
         */
        public static WorkoutPageFragment newInstance(int index) {
            return withPage(new WorkoutPageFragment(), index);
        }

        static <T extends Fragment> T withPage(T fragment, int index) {
            Bundle args = new Bundle();
            args.putInt("arg_page", index);
            fragment.setArguments(args);
            return fragment;
        }

        protected int workoutLayout() {
            return R.layout.workout_main;
        }

        protected Class<?> exercisesActivity() {
            return ExercisesActivity.class;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            int position = getArguments().getInt("arg_page");

            final View view;

            // 0 is the warm-up page, 1 the workout, and any other position the cool-down page.
            if (position == 0) {
                view = inflater.inflate(R.layout.workout_warm_up, container, false);
            } else if (position == 1) {
                view = inflater.inflate(workoutLayout(), container, false);
            } else {
                view = inflater.inflate(R.layout.workout_cool_down, container, false);
            }

            final FloatingActionButton fab = view.findViewById(R.id.fab);

            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), exercisesActivity());
                    startActivity(intent);
                }
            });

            final ScrollView scrollView = view.findViewById(R.id.scroll);

            // Hides the button once the page is scrolled more than 50 px down, and shows it
            // again near the top. Returning false lets the ScrollView still scroll.
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (scrollView.getScrollY() > 50)
                        fab.setVisibility(View.GONE);
                    else
                        fab.setVisibility(View.VISIBLE);
                    return false;
                }
            });

            return view;
        }
    }

}
