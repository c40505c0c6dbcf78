/*
 * Presents the three-page HIIT exercise guide as swipeable tabs, with a native ad placed in each
 * page. onCreate installs the toolbar, records a category event, and attaches the HIIT pager
 * adapter to both the ViewPager and the TabLayout. Each WorkoutPageFragment inflates the layout
 * for its index and calls showAds with that index. showAds keeps requesting ads through an
 * AdLoader while two or fewer are stored, then reuses them. This class's own static lists,
 * separate from any other class's, hold the loaded ads and a parallel list of format tags, and the
 * populate methods copy an ad's assets into its view.
 */
package com.cyritix.ultimatefullbodyworkouts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ExerciseGuideHIITActivity extends AppCompatActivity {

    /**
     * Collects every loaded ad, install or content, in the order loads complete. showAds compares
     * its size against 2 to decide between loading and reusing. Nothing in this class removes from
     * it, so it only grows.
     */
    private static List<NativeAd> allAds = new ArrayList<>();
    /**
     * Holds install ads alone; reuse always reads index 0.
     */
    private static List<NativeAppInstallAd> appInstallAds = new ArrayList<>();
    /**
     * Holds content ads alone; reuse always reads index 0.
     */
    private static List<NativeContentAd> contentAds = new ArrayList<>();
    /**
     * A format tag parallel to allAds, "i" or "c", appended in the same listener call as the ad
     * itself.
     */
    private static List<String> adTypes = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ExerciseGuideHIITPagerAdapter pagerAdapter;
    /**
     * The view most recently passed to learn_more_about_exercises.
     */
    private View clickedView;

    /**
     * Populates a {@link NativeAppInstallAdView} object with data from a given
     * {@link NativeAppInstallAd}.
     *
     * @param nativeAppInstallAd the object containing the ad's assets
     * @param adView             the view to be populated
     */
    private static void populateAppInstallAd(NativeAppInstallAd nativeAppInstallAd,
                                             NativeAppInstallAdView adView) {
        // Some assets are guaranteed to be in every NativeAppInstallAd.
        VideoController vc = nativeAppInstallAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();

            }
        });

        // Views are registered with the ad view first; the getters that follow return them, and
        // the SDK uses the registration to tie each view to its asset.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        // The layout carries both a media slot and an image slot; one is registered and the other
        // is collapsed with GONE.
        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);

        // checks the ad's video controller to determine if the ad
        // contains a video asset
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            // At least one image is guaranteed.
            NativeAd.Image image = nativeAppInstallAd.getImages().get(0);
            ((ImageView) adView.getImageView()).setImageDrawable(image.getDrawable());
        }

        // INVISIBLE rather than GONE keeps price, store and rating slots occupying their space, so
        // the layout does not shift when they are absent.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        // RatingBar takes a float, so the Double rating is narrowed; for example, 3.0 becomes
        // 3.0f.
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Populates a {@link NativeContentAdView} object with data from a given
     * {@link NativeContentAd}.
     *
     * @param nativeContentAd the object containing the ad's assets
     * @param adView          the view to be populated
     */
    private static void populateContentAd(NativeContentAd nativeContentAd,
                                          NativeContentAdView adView) {
        // Some assets are guaranteed to be in every NativeContentAd.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        // The image view is registered unconditionally, but a drawable is set only if the ad
        // supplies at least one image.
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        // With zero images, the first-image lookup is skipped and the image view stays empty.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // The logo may be missing.
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        // When there is no logo, the slot is made INVISIBLE and keeps its space.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Shows a native ad inside rootView's fl_adplaceholder and makes rl_ads visible. While few ads
     * exist it issues a request, and otherwise it reuses one already stored. The flags limit which
     * formats may be requested, and passing both false returns immediately. pageIndex matters only
     * when reusing.
     */
    public static void showAds(boolean load_installad, boolean load_contentad, final Activity activity, final View rootView, final int pageIndex) {

        if (!(load_installad || load_contentad)) return;

        // A stored count of 0 to 2 triggers a load, and 3 or more switches to reuse. Because
        // results arrive later, pages created close together can each start a load before any ad
        // is counted.
        if(allAds.size() <= 2) {

            AdLoader.Builder builder = new AdLoader.Builder(activity, "ca-app-pub-0000000000000000/0000000000");
            // Registering both listeners allows a single request to be answered with either
            // format. The listener writes into the rootView captured here, not into whichever page
            // is currently visible.
            if (load_installad) {
                builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        // The ad and its "i" tag are stored before the view is built, keeping all
                        // three lists aligned.
                        allAds.add(ad);
                        appInstallAds.add(ad);
                        adTypes.add("i");
                        FrameLayout adContainer = rootView.findViewById(R.id.fl_adplaceholder);
                        NativeAppInstallAdView adView = (NativeAppInstallAdView) activity.getLayoutInflater()
                                .inflate(R.layout.ad_app_install, null);
                        populateAppInstallAd(ad, adView);
                        // Emptying the container first means a later ad for this page replaces the
                        // old view instead of stacking beside it.
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                        ((RelativeLayout) rootView.findViewById(R.id.rl_ads)).setVisibility(View.VISIBLE);
                    }
                });
            }

            if (load_contentad) {
                builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad) {
                        allAds.add(ad);
                        contentAds.add(ad);
                        adTypes.add("c");
                        FrameLayout adContainer = rootView.findViewById(R.id.fl_adplaceholder);
                        NativeContentAdView adView = (NativeContentAdView) activity.getLayoutInflater()
                                .inflate(R.layout.ad_content, null);
                        populateContentAd(ad, adView);
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                        ((RelativeLayout) rootView.findViewById(R.id.rl_ads)).setVisibility(View.VISIBLE);
                    }
                });
            }

            // Muted start applies to video ads, passed through NativeAdOptions before the loader
            // is built.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true).build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions).build();

            builder.withNativeAdOptions(adOptions);


            // The failure handler does nothing, so after a failed load the page's ad area keeps
            // its prior visibility.
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {

                }
            }).build();

            AdRequest adRequest;

            // The listed IDs mark devices that are served test ads for this request.
            adRequest = new AdRequest.Builder()
                    .addTestDevice("64638F6C929C0BDAFD59A487BF639525")
                    .addTestDevice("BCE698A936D4D1CF20E69ADC98754AB8")
                    .addTestDevice("1B610D53D4AC8FF53B55E6986E9E89AA")
                    .addTestDevice("BE7D1095399112A3EDC5285263EC6D20")
                    .addTestDevice("A09F963C7B7D16B8B9ACEED6FC3E57A1")
                    .addTestDevice("F4C436791FCEEFBD98AA3A7571805124")
                    .addTestDevice("ED795D7386ABA8251B0E02BD501BEFAE")
                    .addTestDevice("61367C9064E629D4AD258532D2DFE297")
                    .addTestDevice("5D8D1E183A1015F9975FE11230EDE5C1").build();
            // The request is asynchronous: showAds returns now, and the listeners fire when an ad
            // arrives.
            adLoader.loadAd(adRequest);
        }else{
            // Enough ads are loaded; reuse them instead of requesting new ones
            FrameLayout frameLayout = rootView.findViewById(R.id.fl_adplaceholder);
            // Declared as the shared parent type so that either inflated format can be added
            // below.
            NativeAdView adView;
            // adTypes[pageIndex] is the format of the pageIndex-th ad to arrive, and the first
            // stored ad of that format is shown. Example: with adTypes ["i","i","c"], page 2 reads
            // "c" and displays contentAds.get(0).
            if(adTypes.get(pageIndex).equals("i")) {
                adView = (NativeAppInstallAdView) activity.getLayoutInflater()
                        .inflate(R.layout.ad_app_install, null);
                populateAppInstallAd(appInstallAds.get(0), (NativeAppInstallAdView) adView);
            }else {
                adView = (NativeContentAdView) activity.getLayoutInflater()
                        .inflate(R.layout.ad_content, null);
                populateContentAd(contentAds.get(0), (NativeContentAdView) adView);
            }
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
            ((RelativeLayout) rootView.findViewById(R.id.rl_ads)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts AboutExercisesHIITActivity, passing the clicked view's tag under "title". It takes a
     * View, which matches the form of layout click handlers.
     */
    public void learn_more_about_exercises(View view){
        clickedView = view;

        Intent intent = new Intent(this, AboutExercisesHIITActivity.class);
        // A view with no tag yields the string "null" through String.valueOf.
        intent.putExtra("title", String.valueOf(clickedView.getTag()));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = this.getString(R.string.title_activity_exercise_guide);


        // The content view has to be set before any findViewById call below can locate the
        // toolbar, tabs or pager.
        this.setContentView(R.layout.activity_exercise_guide);


        pagerAdapter = new ExerciseGuideHIITPagerAdapter(getSupportFragmentManager(), getApplicationContext());

        Toolbar tb_ab = findViewById(R.id.toolbar);
        tb_ab.setTitle(title);

        // Setup Toolbar
        setSupportActionBar(tb_ab);

        // This works only after setSupportActionBar has installed the toolbar; it enables the Up
        // arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FirebaseEventLogger fel = new FirebaseEventLogger();
        // Records the "Exercise Guide HIIT" category each time onCreate runs, recreation included.
        fel.logCategoryEvent(this, "Exercise Guide HIIT");

        // Find the view pager that will allow the user to swipe between fragments
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.pager);

        // Create an adapter that knows which fragment should be shown on each page
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates tabs from the adapter's pages, and the added listener moves
        // the tab indicator as the user swipes.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    /**
     * A single HIIT guide page whose index is kept in its arguments bundle, so a recreated
     * fragment shows the same page.
     */
    public static class WorkoutPageFragment extends Fragment {

        public static WorkoutPageFragment newInstance(int index) {
            WorkoutPageFragment fragment = new WorkoutPageFragment();
            Bundle args = new Bundle();
            args.putInt("arg_page", index);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            Bundle args = getArguments();
            // Page 0 is the warm-up and page 1 is the HIIT workout; every other index falls
            // through to the cool-down layout.
            int position = args.getInt("arg_page");

            //load correct pager view

            final View view;

            if(position == 0) {
                view = inflater.from(getContext()).inflate(R.layout.workout_warm_up, null, false);
            }else if(position == 1) {
                view = inflater.from(getContext()).inflate(R.layout.workout_hiit, null, false);
            }else{
                view = inflater.from(getContext()).inflate(R.layout.workout_cool_down, null, false);
            }

            // Each page requests both formats, using its position as pageIndex and its own freshly
            // inflated view as the target.
            showAds(true, true, getActivity(), view, position);

            FloatingActionButton fab = view.findViewById(R.id.fab);

            // Tapping the floating button opens ExercisesHIITActivity.
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getActivity(), ExercisesHIITActivity.class);

                    startActivity(intent);

                }
            });

            final ScrollView scrollView = view.findViewById(R.id.scroll);

            // The check runs on every touch event, so the button updates as the user drags: a
            // scroll offset over 50 pixels hides it with GONE, and 50 or less shows it.
            scrollView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Hide the button once the content is scrolled down
                    if(scrollView.getScrollY()>50)
                        fab.setVisibility(View.GONE);
                    else
                        fab.setVisibility(View.VISIBLE);
                    // Not consuming the event lets the ScrollView handle the touch and keep
                    // scrolling.
                    return false;
                }
            });

            return view;
        }
    }

}
