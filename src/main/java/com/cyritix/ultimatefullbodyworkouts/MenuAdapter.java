/*
 * Fills the main menu list: every row except index 3 is a workout card bound from a MenuItem2, and
 * index 3 holds a swipeable pager of four promo pages. The host context must be a MainActivity,
 * because binding and click handlers cast it to read and save per-position unlock and
 * training-mode flags, where "t" means on, and to open screens. The static currentPage is shared
 * by the pager listener, the page fragments and the indicator dots, so the chosen promo page is
 * kept across rebinds.
 */
package com.cyritix.ultimatefullbodyworkouts;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    /**
     * Cast to MainActivity throughout, so a context of any other type fails with a
     * ClassCastException on the first bind.
     */
    private Context context;
    private List<MenuItem2> items;
    /**
     * Static, so it is shared by every adapter instance and by MoreAppsFragment; it holds the
     * selected promo page, 0 to 3.
     */
    public static int currentPage;
    /**
     * Guards the one-time read of unlockProgress in onBindViewHolder.
     */
    private boolean loaded = false;
    /**
     * Count the activity reports for unlocking by exercise; 0 selects the plain unlock button and
     * any other value the progress text in bindItem.
     */
    private int unlockProgress = 0;

    /**
     * The list is kept by reference, and a row's position also serves as its workout id in every
     * MainActivity call, so the list order must match those ids.
     */
    public MenuAdapter(Context context, List<MenuItem2> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // View type 3 gets the more-apps layout. getItemViewType() returns the position itself, so
        // this matches the position onBindViewHolder() binds as the pager.
        if (viewType == 3) {
            // used for "More Apps" fragment
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycle_menu_more_apps, parent, false);
        }
        else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycle_main_menu_list, parent, false);
        }

        return new ViewHolder(itemView);
    }

    /**
     * Shared by both layouts; a lookup whose id is absent from the inflated layout leaves that
     * field null, so bindItem must only touch card fields and bindMorePager only the pager and
     * icon fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView minutes;
        public TextView description;
        public ImageView image;
        public Button exerciseGuideButton;
        public Button startButton;
        public View lastHorizontal;
        public LinearLayout buttonsLayout;
        public LinearLayout comingSoonLayout;
        public LinearLayout minutesLayout;
        public LinearLayout installNowLayout;
        public TextView switchModeText;
        public Switch switchMode;
        public LinearLayout switchRowLayout;
        public LinearLayout containerLayout;
        public ImageView lockImage;
        public LinearLayout unlockLayout;
        public Button unlockVideoButton;
        public Button unlockExerciseButton;
        public RelativeLayout moreAppsFragment;
        public ViewPager pager;
        public ImageView pageIcon1;
        public ImageView pageIcon2;
        public ImageView pageIcon3;
        public ImageView pageIcon4;

        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            minutes = itemView.findViewById(R.id.minutes);
            description = itemView.findViewById(R.id.description);
            image = itemView.findViewById(R.id.image);
            exerciseGuideButton = itemView.findViewById(R.id.exercise_guide);
            startButton = itemView.findViewById(R.id.start);
            buttonsLayout = itemView.findViewById(R.id.ll_buttons);
            lastHorizontal = itemView.findViewById(R.id.last_horizontal);
            comingSoonLayout = itemView.findViewById(R.id.ll_coming_soon);
            minutesLayout = itemView.findViewById(R.id.ll_minutes);
            installNowLayout = itemView.findViewById(R.id.ll_install_now);
            switchModeText = itemView.findViewById(R.id.switch_mode_text);
            switchMode = itemView.findViewById(R.id.switch_mode);
            switchRowLayout = itemView.findViewById(R.id.ll_switch_row);
            containerLayout = itemView.findViewById(R.id.ll_container);
            lockImage = itemView.findViewById(R.id.lock);
            unlockLayout = itemView.findViewById(R.id.ll_unlock);
            unlockVideoButton = itemView.findViewById(R.id.unlock_video);
            unlockExerciseButton = itemView.findViewById(R.id.unlock_exercise);
            moreAppsFragment = itemView.findViewById(R.id.more_apps_fragment);
            pager = itemView.findViewById(R.id.pager);
            pageIcon1 = itemView.findViewById(R.id.frag_1);
            pageIcon2 = itemView.findViewById(R.id.frag_2);
            pageIcon3 = itemView.findViewById(R.id.frag_3);
            pageIcon4 = itemView.findViewById(R.id.frag_4);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Giving each position its own view type means RecyclerView only hands a recycled holder back
     * to the same position, and lets onCreateViewHolder choose the layout from the position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Binds a workout card: resets all visibilities, then picks the unlocked or locked look from
     * the activity's flag, shows normal or hard minutes from the saved mode, and wires every
     * button to this position.
     */
    public void bindItem(final ViewHolder holder, final int position) {
        final MenuItem2 item = items.get(position);

        // Glide loads the image asynchronously, so the picture may appear after the rest of the
        // card.
        Glide.with(context).load(item.getImage()).into(holder.image);

        holder.title.setText(item.getTitle());
        holder.description.setText(item.getDescription());
        // Only a default; the training-mode branch below overwrites it with normal or hard
        // minutes.
        holder.minutes.setText(item.getMinutes());
        // Every visibility and the alpha are reset first so a rebound holder keeps nothing from
        // its earlier bind.
        holder.lastHorizontal.setVisibility(View.GONE);
        holder.comingSoonLayout.setVisibility(View.GONE);
        // ImageView.setAlpha(int) takes 0 to 255; 255 is fully opaque, and the locked branch
        // lowers it to 127, about half.
        holder.image.setAlpha(255);
        holder.image.setVisibility(View.VISIBLE);
        holder.buttonsLayout.setVisibility(View.VISIBLE);
        holder.installNowLayout.setVisibility(View.GONE);
        holder.minutesLayout.setVisibility(View.VISIBLE);
        holder.switchRowLayout.setVisibility(View.VISIBLE);
        holder.containerLayout.setVisibility(View.VISIBLE);
        // Any value other than "t" counts as locked.
        if (((MainActivity) context).getWorkoutUnlock(position).equals("t")) {
            holder.buttonsLayout.setVisibility(View.VISIBLE);
            holder.switchRowLayout.setVisibility(View.VISIBLE);
            holder.lockImage.setVisibility(View.GONE);
            holder.unlockLayout.setVisibility(View.GONE);

            if (position == 2 || position == 8) {
                // no hard mode switch for these workouts
                holder.switchRowLayout.setVisibility(View.GONE);
            }
        }
        else {
            // locked so show locked layout instead
            holder.image.setAlpha(127);
            holder.buttonsLayout.setVisibility(View.GONE);
            holder.switchRowLayout.setVisibility(View.GONE);
            holder.lockImage.setVisibility(View.VISIBLE);
            holder.unlockLayout.setVisibility(View.VISIBLE);

            // Only the left drawable is replaced; indexes 1 to 3 of getCompoundDrawables() are
            // top, right and bottom and are passed back unchanged.
            Drawable img = context.getResources().getDrawable(R.drawable.ic_lock_open_white_24dp);
            Drawable[] compoundDrawables = holder.unlockVideoButton.getCompoundDrawables();
            holder.unlockVideoButton.setCompoundDrawablesWithIntrinsicBounds(img,
                    compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
            holder.unlockVideoButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.unlockVideoButton.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            // Re-enabled on every bind in case it was disabled elsewhere.
            holder.unlockVideoButton.setEnabled(true);
            holder.unlockVideoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) context).promptUnlock();
                }
            });
            // With no exercise progress the button offers a direct unlock of this position through
            // unlockGuide.
            if (unlockProgress == 0) {
                img = context.getResources().getDrawable(R.drawable.ic_dumbbell_white_24dp);
                compoundDrawables = holder.unlockExerciseButton.getCompoundDrawables();
                holder.unlockExerciseButton.setCompoundDrawablesWithIntrinsicBounds(img,
                        compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
                holder.unlockExerciseButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.unlockExerciseButton.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holder.unlockExerciseButton.setText(context.getString(R.string.unlock));
                holder.unlockExerciseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MainActivity) context).unlockGuide(position);
                    }
                });
            }
            else {
                // With unlockProgress 3 the button reads the unlock_with_exercising string
                // followed by " (3)".
                holder.unlockExerciseButton.setText(context.getString(R.string.unlock_with_exercising) +
                        " (" + String.valueOf(unlockProgress) + ")");
                holder.unlockExerciseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MainActivity) context).showUnlockDialog(unlockProgress);
                    }
                });
            }
        }

        // The saved mode sets both the switch and the minutes, so a reopened list shows the last
        // mode chosen for this position.
        if (((MainActivity) context).getTrainingMode(position).equals("t")) {
            holder.switchMode.setChecked(true);
            holder.switchModeText.setText(context.getString(R.string.training_mode_hard));
            holder.minutes.setText(item.getHardMinutes());
        }
        else {
            holder.switchMode.setChecked(false);
            holder.switchModeText.setText(context.getString(R.string.training_mode_normal));
            holder.minutes.setText(item.getMinutes());
        }

        // An OnClickListener runs after the switch toggles, so isChecked() already gives the new
        // state; the choice is saved as "t" or "f" and the minutes text follows it.
        holder.switchMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.switchMode.isChecked()) {
                    holder.switchModeText.setText(context.getString(R.string.training_mode_hard));
                    ((MainActivity) context).saveTrainingMode(position, "t");
                    holder.minutes.setText(item.getHardMinutes());
                }
                else {
                    holder.switchModeText.setText(context.getString(R.string.training_mode_normal));
                    ((MainActivity) context).saveTrainingMode(position, "f");
                    holder.minutes.setText(item.getMinutes());
                }
            }
        });

        // Tapping the image acts the same as Start; openExercise checks the unlock flag again
        // itself.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openExercise(position);
            }
        });

        holder.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openExercise(position);
            }
        });

        holder.exerciseGuideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each position opens its own guide screen; positions without a case, such as 0,
                // do nothing on click.
                switch(position) {
                    case 1:
                        ((MainActivity) context).openScreen("exercise_guide");
                        break;
                    case 2:
                        // 7 minutes workout
                        ((MainActivity) context).openScreen("exercise_7_minutes_guide");
                        break;
                    case 4:
                        // HIIT
                        ((MainActivity) context).openScreen("exercise_guide_hiit");
                        break;
                    case 5:
                        ((MainActivity) context).openScreen("exercise_guide_sbw");
                        break;
                    case 6:
                        ((MainActivity) context).openScreen("exercise_guide_bcw");
                        break;
                    case 7:
                        ((MainActivity) context).openScreen("exercise_guide_mbw");
                        break;
                    case 8:
                        ((MainActivity) context).openScreen("exercise_guide_pwuw");
                        break;
                    case 9:
                        ((MainActivity) context).openScreen("exercise_guide_fsw");
                        break;
                }
            }
        });
    }

    /**
     * Builds a new MorePagerAdapter on the activity's fragment manager for each bind, restores the
     * page in currentPage, and keeps currentPage and the dots in step with swipes.
     */
    public void bindMorePager(final ViewHolder holder) {
        MorePagerAdapter mPagerAdapter = new MorePagerAdapter(((MainActivity) context).getSupportFragmentManager(), context.getApplicationContext());
        holder.pager.setAdapter(mPagerAdapter);
        // The listener is not attached yet, so this jump fires no onPageSelected; the
        // updatePageIndicators call at the end sets the dots instead.
        holder.pager.setCurrentItem(currentPage);
        // A rebound holder drops the listener of its earlier bind before it gets a new one.
        holder.pager.clearOnPageChangeListeners();
        holder.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int page) {
                // Saved in the static field so the next bind and the page click handlers see the
                // same page.
                currentPage = page;
                updatePageIndicators(holder);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        updatePageIndicators(holder);
    }

    /**
     * Clears all four dots, then lights the one for currentPage; for example currentPage 2 lights
     * the third dot, and any value other than 0, 1 or 2 lights the fourth.
     */
    public void updatePageIndicators(ViewHolder holder) {
        holder.pageIcon1.setBackgroundResource(R.drawable.circle);
        holder.pageIcon2.setBackgroundResource(R.drawable.circle);
        holder.pageIcon3.setBackgroundResource(R.drawable.circle);
        holder.pageIcon4.setBackgroundResource(R.drawable.circle);
        if (currentPage == 0) {
            holder.pageIcon1.setBackgroundResource(R.drawable.circle_on);
        }
        else if (currentPage == 1) {
            holder.pageIcon2.setBackgroundResource(R.drawable.circle_on);
        }
        else if (currentPage == 2) {
            holder.pageIcon3.setBackgroundResource(R.drawable.circle_on);
        }
        else {
            holder.pageIcon4.setBackgroundResource(R.drawable.circle_on);
        }
    }

    /**
     * Reads the unlock progress from the activity once per adapter instance, then binds position 3
     * as the pager and every other position as a workout card.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (!loaded) {
            unlockProgress = ((MainActivity) context).getExercisesToUnlock();
            loaded = true;
        }
        if (position == 3) {
            // "More Apps" pager
            bindMorePager(holder);
        }
        else {
            // every item except for "More Apps" pager
            bindItem(holder, position);
        }
        // Runs after bindItem, which makes the container visible, so position 0 always ends with
        // it hidden.
        if (position == 0) {
            holder.containerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * One promo page; its page number travels in the fragment arguments under "arg_page".
     */
    public static class MoreAppsFragment extends Fragment {

        /**
         * Arguments are used instead of a constructor parameter so the page number is kept when
         * the framework recreates the fragment.
         */
        public static MoreAppsFragment newInstance(int page) {
            MoreAppsFragment mAppsFragment = new MoreAppsFragment();

            Bundle args = new Bundle();
            args.putInt("arg_page", page);
            mAppsFragment.setArguments(args);

            return mAppsFragment;
        }

        /**
         * When the pager shows this page it writes its page number into currentPage, which the
         * click handler below reads.
         */
        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            final Bundle args = getArguments();

            if (isVisibleToUser) { // fragment is visible
                currentPage = args.getInt("arg_page");
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Bundle args = getArguments();
            // Pages 0 and 3, and any other value, share fragment_more_apps_3; pages 1 and 2 get
            // their own layouts.
            int page = args.getInt("arg_page");
            View v;
            if (page == 0) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_more_apps_3, null);
            }
            else if (page == 1) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_more_apps_1, null);
            }
            else if (page == 2) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_more_apps_2, null);
            }
            else {
                v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_more_apps_3, null);
            }
            // The target app is picked from currentPage, not from this fragment's own page;
            // currentPage 1 and 2 each have a target, and 0, 3 or any other value fall to the last
            // one.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String uri1;
                    String uri2;
                    if (currentPage == 1) {
                        uri1 = "market://details?id=com.cyritix.ultimateabandcoreworkouts";
                        uri2 = "https://play.google.com/store/apps/details?id=com.cyritix.ultimateabandcoreworkouts";
                    }
                    else if (currentPage == 2) {
                        uri1 = "market://details?id=com.cyritix.ultimatelowerbodyworkouts";
                        uri2 = "https://play.google.com/store/apps/details?id=com.cyritix.ultimatelowerbodyworkouts";
                    }
                    else {
                        uri1 = "market://details?id=com.cyritix.ultimateupperbodyworkouts";
                        uri2 = "https://play.google.com/store/apps/details?id=com.cyritix.ultimateupperbodyworkouts";
                    }
                    // The market: URI opens the store app; when no activity handles it,
                    // ActivityNotFoundException triggers the https fallback in the browser.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri1)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri2)));
                    }
                }
            });
            return v;
        }
    }

    /**
     * Runs the workout for a position only when its unlock flag is "t"; otherwise it asks the
     * activity to start the unlock flow.
     */
    public void openExercise(int position) {
        if (((MainActivity) context).getWorkoutUnlock(position).equals("t")) {
            // exercise already unlocked
            switch(position) {
                case 1:
                    ((MainActivity) context).openScreen("exercise");
                    break;
                case 2:
                    ((MainActivity) context).openScreen("exercise_7_minutes");
                    break;
                case 3:
                    // more apps button
                    try {
                        // Adds campaign parameters to the store link and falls back to the https
                        // form when no app handles market: URIs.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cyritix.ultimateabandcoreworkouts" +  "&utm_source=ultimatefullbodyworkouts&utm_medium=banner&utm_campaign=Promo")));
                    } catch (ActivityNotFoundException anfe) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cyritix.ultimateabandcoreworkouts" +  "&utm_source=ultimatefullbodyworkouts&utm_medium=banner&utm_campaign=Promo")));
                    }
                    break;
                case 4:
                    ((MainActivity) context).openScreen("exercise_hiit");
                    break;
                case 5:
                    ((MainActivity) context).openScreen("exercise_sbw");
                    break;
                case 6:
                    ((MainActivity) context).openScreen("exercise_bcw");
                    break;
                case 7:
                    ((MainActivity) context).openScreen("exercise_mbw");
                    break;
                case 8:
                    ((MainActivity) context).openScreen("exercise_pwuw");
                    break;
                case 9:
                    ((MainActivity) context).openScreen("exercise_fsw");
                    break;
            }
        }
        else {
            // exercise not unlocked - prompt unlock process
            ((MainActivity) context).promptUnlock();
        }
    }
}
