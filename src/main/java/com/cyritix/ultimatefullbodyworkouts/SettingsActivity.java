/*
 * A settings screen that shows and saves sound effects, keep-screen-on, the app language, and a
 * per-weekday reminder with its own time, all as strings in WorkoutDatabase. Switches and day
 * checkboxes use "t" and "f". Times are stored as unpadded "hour:minute" and padded only for
 * display. Each checkbox or time change reloads state and goes through AlarmScheduler, and
 * updateReminders keeps the boot-completed receiver enabled only while some day is active.
 * Choosing a language saves it, applies it to the resources, and recreates the activity so every
 * string reloads.
 */
package com.cyritix.ultimatefullbodyworkouts;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.balysv.materialripple.MaterialRippleLayout;

import java.util.ArrayList;
import java.util.Locale;

public class SettingsActivity extends AppCompatActivity {

    WorkoutDatabase settings;
    TimePicker timePicker;
    private Switch soundFxSwitch;
    private Switch screenOnSwitch;
    private MaterialRippleLayout soundFxRipple;
    private MaterialRippleLayout screenOnRipple;
    private MaterialRippleLayout languageRipple;
    /**
     * The view behind the last time or checkbox click. Its tag names the day, and the time
     * dialog's OK handler saves under this tag.
     */
    private View clickedView;
    private int selectedHour;
    private int selectedMinute;
    /**
     * Stored reminder times in weekday order, Monday at index 0 through Sunday at 6.
     */
    private ArrayList<String> timeStrings;
    /**
     * Seven "t"/"f" day states in the same Monday-first order. updateReminders reads this list, so
     * refreshDayCheckBoxes must have filled it first.
     */
    private ArrayList<String> dayStates;

    /**
     * Replaces the resource configuration with one that holds only the chosen locale. It then
     * recreates the activity so the layout is inflated again with that language's strings.
     */
    private void setLocale(String lang) {
        Locale myLocale = new Locale(lang);

        Resources res = getResources();

        DisplayMetrics dm = res.getDisplayMetrics();

        Configuration conf = new Configuration();

        conf.locale = myLocale;

        res.updateConfiguration(conf, dm);

        SettingsActivity.this.recreate();
    }

    /**
     * Pads stored "hour:minute" text to two digits each. "6:5" (length 3) becomes "06:05", while
     * five-character input such as "07:30" is returned unchanged.
     */
    private String padTime(String s) {
        String paddedString = s;
        String[] timeTokens = paddedString.split(":");

        // At length 4, exactly one part has a single digit. "1:30" becomes "01:30", "12:5" becomes
        // "12:05", and "10:0" becomes "10:00".
        if (s.length() == 4) { //sample input 1:30 or 12:5
            if (timeTokens[0].length() == 1) {
                paddedString = "0" + paddedString;
            } else {
                paddedString = timeTokens[0] + ":0" + timeTokens[1];
            }
        } else if (s.length() == 3) //sample input 6:5
            paddedString = "0" + timeTokens[0] + ":0" + timeTokens[1];

        return paddedString;
    }


    private void setCheckBox(String state, int checkBoxId) {
        boolean b;
        // Any state other than "t", including "f", leaves the box unchecked.
        if (state.equals("t"))
            b = true;
        else
            b = false;

        ((CheckBox) findViewById(checkBoxId)).setChecked(b);

    }

    private void setTimeText(String timeString, int timeTextViewId) {
        ((TextView) findViewById(timeTextViewId)).setText(padTime(timeString));
    }

    private void showLanguageDialog() {

        final Dialog languageDialog = new Dialog(this);
        languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        languageDialog.setContentView(R.layout.dialog_languages);
        final TextView english = (TextView) languageDialog.findViewById(R.id.en);
        final TextView spanish = (TextView) languageDialog.findViewById(R.id.es);
        final TextView portuguese = (TextView) languageDialog.findViewById(R.id.pt);
        final TextView german = (TextView) languageDialog.findViewById(R.id.de);
        final TextView french = (TextView) languageDialog.findViewById(R.id.fr);
        final TextView russian = (TextView) languageDialog.findViewById(R.id.ru);
        final TextView turkish = (TextView) languageDialog.findViewById(R.id.tr);


        // An empty stored language means none was chosen yet, so the device default decides which
        // entry is highlighted. A code outside these seven highlights none.
        String language = settings.getLanguage();
        if (language.equals(""))
            language = Locale.getDefault().getLanguage();

        if (language.equals("en")) {
            english.setTextColor(Color.parseColor("#ffffff"));
            english.setBackgroundResource(R.color.colorPrimaryDark);
        } else if (language.equals("es")) {
            spanish.setTextColor(Color.parseColor("#ffffff"));
            spanish.setBackgroundResource(R.color.colorPrimaryDark);
        } else if (language.equals("pt")) {
            portuguese.setTextColor(Color.parseColor("#ffffff"));
            portuguese.setBackgroundResource(R.color.colorPrimaryDark);
        } else if (language.equals("de")) {
            german.setTextColor(Color.parseColor("#ffffff"));
            german.setBackgroundResource(R.color.colorPrimaryDark);
        } else if (language.equals("fr")) {
            french.setTextColor(Color.parseColor("#ffffff"));
            french.setBackgroundResource(R.color.colorPrimaryDark);
        } else if (language.equals("ru")) {
            russian.setTextColor(Color.parseColor("#ffffff"));
            russian.setBackgroundResource(R.color.colorPrimaryDark);
        } else if (language.equals("tr")) {
            turkish.setTextColor(Color.parseColor("#ffffff"));
            turkish.setBackgroundResource(R.color.colorPrimaryDark);
        }

        // Each option saves its code, applies it, and recreates the activity; the dialog is
        // dismissed after the recreate has been requested.
        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.setLanguage("en");
                setLocale("en");
                languageDialog.dismiss();

            }
        });

        spanish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.setLanguage("es");
                setLocale("es");
                languageDialog.dismiss();
            }
        });

        portuguese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.setLanguage("pt");
                setLocale("pt");
                languageDialog.dismiss();
            }
        });

        german.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.setLanguage("de");
                setLocale("de");
                languageDialog.dismiss();
            }
        });

        french.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.setLanguage("fr");
                setLocale("fr");
                languageDialog.dismiss();
            }
        });


        russian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.setLanguage("ru");
                setLocale("ru");
                languageDialog.dismiss();
            }
        });

        turkish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.setLanguage("tr");
                setLocale("tr");
                languageDialog.dismiss();
            }
        });


        languageDialog.show();


    }

    /**
     * Counts the active days in dayStates, then brings the boot receiver and the pending alarm in
     * line with that count.
     */
    public void updateReminders() {
        String dayState;
        int active_reminders = 0;
        for (int i = 0; i < 7; i++) {
            dayState = dayStates.get(i);
            if (dayState.equals("t"))
                active_reminders++;
        }
        // The boot receiver is enabled while at least one day is active and disabled when none
        // are.
        if (active_reminders > 0)
            enableBootReceiver();
        else if (active_reminders == 0)
            disableBootReceiver();
        // With active days the alarm is recomputed from the stored hours; with none, any pending
        // alarm is cancelled.
        AlarmScheduler scheduler = new AlarmScheduler(this);
        if (active_reminders > 0)
            scheduler.scheduleAlarm();
        else
            scheduler.cancelAlarm();
    }

    /**
     * day must be a tag value such as "monday". It is used both as a database key and as the
     * suffix of a time_ view id.
     */
    public void showTimePickerDialog(String day) {

        final Dialog dayTimeDialog = new Dialog(this);
        final String dayTime = settings.getDayHour(day);
        dayTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dayTimeDialog.setContentView(R.layout.dialog_timepicker);

        // A stored "7:30" splits into hour 7 and minute 30 to seed the picker.
        final String[] dayTimeTokens = dayTime.split(":");
        final TimePicker picker = (TimePicker) dayTimeDialog.findViewById(R.id.timepicker);
        int hour = Integer.parseInt(dayTimeTokens[0]);
        int minute = Integer.parseInt(dayTimeTokens[1]);
        // setHour and setMinute exist from API 23; older versions use setCurrentHour and
        // setCurrentMinute.
        if (Build.VERSION.SDK_INT >= 23) {
            picker.setHour(hour);
            picker.setMinute(minute);

        } else {
            picker.setCurrentHour(hour);
            picker.setCurrentMinute(minute);
        }
        Button cancel = (Button) dayTimeDialog.findViewById(R.id.button_cancel);
        Button ok = (Button) dayTimeDialog.findViewById(R.id.button_ok);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dayTimeDialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus commits a value still being typed into the picker's fields before
                // it is read.
                picker.clearFocus();

                if (Build.VERSION.SDK_INT >= 23) {
                    selectedHour = picker.getHour();
                    selectedMinute = picker.getMinute();


                } else {
                    selectedHour = picker.getCurrentHour();
                    selectedMinute = picker.getCurrentMinute();

                }

                // Resolves the id by name, so "monday" gives the id of time_monday.
                int timeId = getResources().getIdentifier("time_" + day, "id", getPackageName());
                // Saved unpadded: hour 7 and minute 5 give "7:5", which padTime shows as "07:05".
                String dayHour = String.valueOf(selectedHour) + ":" + String.valueOf(selectedMinute);
                ((TextView) findViewById(timeId)).setText(padTime(dayHour));
                // open_time_dialog set clickedView to the same view whose tag gave day, so both
                // keys match.
                settings.setDayHour(String.valueOf(clickedView.getTag()), dayHour);
                AlarmScheduler scheduler = new AlarmScheduler(SettingsActivity.this);
                // Rescheduling lets a changed time take effect for the next reminder.
                scheduler.scheduleAlarm();
                dayTimeDialog.dismiss();
            }

        });

        dayTimeDialog.show();

    }

    public void disableBootReceiver() {
        ComponentName receiver = new ComponentName(this, BootCompletedReceiver.class);
        PackageManager pm = this.getPackageManager();

        // DONT_KILL_APP keeps the running process alive while the component's state changes.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    public void enableBootReceiver() {
        ComponentName receiver = new ComponentName(this, BootCompletedReceiver.class);
        PackageManager pm = this.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Add title
        String title = getString(R.string.title_activity_settings);
        // The layout must be set before any findViewById, including the toolbar lookup below.
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);// Attaching the layout to the toolbar object
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);// Setting toolbar as the ActionBar
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar is not null
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Show back button

        AdBannerLoader adBannerLoader = new AdBannerLoader();
        adBannerLoader.loadAds(this);

        //Log screen event
        FirebaseEventLogger firebaseEvent = new FirebaseEventLogger();
        firebaseEvent.logCategoryEvent(this, "Settings Activity");

        timePicker = ((TimePicker) findViewById(R.id.timepicker));


        settings = new WorkoutDatabase(this);
        String sound = settings.getSound();
        String screenOn = settings.getScreenOn();
        String language = settings.getLanguage();
        final TextView language_name = (TextView) findViewById(R.id.language_name);

        // An empty stored language falls back to the device default for the label. A code outside
        // the seven leaves the label as the layout set it.
        if (language.equals(""))

        {
            language = Locale.getDefault().getLanguage();
            if (language.equals("en"))
                language_name.setText(getString(R.string.language_en));
            else if (language.equals("es"))
                language_name.setText(getString(R.string.language_es));
            else if (language.equals("pt"))
                language_name.setText(getString(R.string.language_pt));
            else if (language.equals("de"))
                language_name.setText(getString(R.string.language_de));
            else if (language.equals("fr"))
                language_name.setText(getString(R.string.language_fr));
            else if (language.equals("ru"))
                language_name.setText(getString(R.string.language_ru));
            else if (language.equals("tr"))
                language_name.setText(getString(R.string.language_tr));

        } else {
            if (language.equals("en"))
                language_name.setText(getString(R.string.language_en));
            else if (language.equals("es"))
                language_name.setText(getString(R.string.language_es));
            else if (language.equals("pt"))
                language_name.setText(getString(R.string.language_pt));
            else if (language.equals("de"))
                language_name.setText(getString(R.string.language_de));
            else if (language.equals("fr"))
                language_name.setText(getString(R.string.language_fr));
            else if (language.equals("ru"))
                language_name.setText(getString(R.string.language_ru));
            else if (language.equals("tr"))
                language_name.setText(getString(R.string.language_tr));

        }


        soundFxRipple = (MaterialRippleLayout) findViewById(R.id.sound_fx_switch_ripple);
        screenOnRipple = (MaterialRippleLayout) findViewById(R.id.screen_on_switch_ripple);
        languageRipple = (MaterialRippleLayout) findViewById(R.id.language_ripple);


        soundFxSwitch = (Switch) findViewById(R.id.sound_fx_switch);
        screenOnSwitch = (Switch) findViewById(R.id.screen_on_switch);
        // The switches are set before their listeners are attached further down, so this initial
        // state is not written back to the database.
        if (sound.equals("t"))
            soundFxSwitch.setChecked(true);
        else
            soundFxSwitch.setChecked(false);
        if (screenOn.equals("t"))
            screenOnSwitch.setChecked(true);
        else
            screenOnSwitch.setChecked(false);


        // Must run before updateReminders, which reads the dayStates this fills; this also
        // re-syncs the alarm and boot receiver on every open.
        refreshDayCheckBoxes();
        updateReminders();
        timeStrings = settings.getDayHours();
        // Indexes 0 to 6 map Monday through Sunday, matching the order used for the checkboxes.
        setTimeText(timeStrings.get(0), R.id.time_monday);
        setTimeText(timeStrings.get(1), R.id.time_tuesday);
        setTimeText(timeStrings.get(2), R.id.time_wednesday);
        setTimeText(timeStrings.get(3), R.id.time_thursday);
        setTimeText(timeStrings.get(4), R.id.time_friday);
        setTimeText(timeStrings.get(5), R.id.time_saturday);
        setTimeText(timeStrings.get(6), R.id.time_sunday);


        // Fires on any change to the switch, including changes made by the ripple tap below.
        soundFxSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (soundFxSwitch.isChecked()) {
                    settings.setSound("t");
                } else {
                    settings.setSound("f");
                }
            }
        });

        soundFxRipple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setChecked also fires the change listener above, so each tap writes the same
                // value twice.
                if (soundFxSwitch.isChecked()) {
                    soundFxSwitch.setChecked(false);
                    settings.setSound("f");
                } else {
                    soundFxSwitch.setChecked(true);
                    settings.setSound("t");
                }

            }

        });

        screenOnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (screenOnSwitch.isChecked()) {
                    settings.setScreenOn("t");
                } else {
                    settings.setScreenOn("f");
                }
            }
        });

        screenOnRipple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // As with sound, setChecked triggers the screen-on listener, which writes the same
                // value again.
                if (screenOnSwitch.isChecked()) {
                    screenOnSwitch.setChecked(false);
                    settings.setScreenOn("f");
                } else {
                    screenOnSwitch.setChecked(true);
                    settings.setScreenOn("t");
                }

            }

        });

        languageRipple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showLanguageDialog();

            }

        });


    }

    /**
     * The clicked view's tag names the day, and it is kept so the OK handler can save under the
     * same key.
     */
    public void open_time_dialog(View v) {
        clickedView = v;
        showTimePickerDialog(String.valueOf(v.getTag()));
    }

    public void refreshDayCheckBoxes() {
        dayStates = settings.getDayCheckboxes();

        setCheckBox(dayStates.get(0), R.id.cb_monday);
        setCheckBox(dayStates.get(1), R.id.cb_tuesday);
        setCheckBox(dayStates.get(2), R.id.cb_wednesday);
        setCheckBox(dayStates.get(3), R.id.cb_thursday);
        setCheckBox(dayStates.get(4), R.id.cb_friday);
        setCheckBox(dayStates.get(5), R.id.cb_saturday);
        setCheckBox(dayStates.get(6), R.id.cb_sunday);

    }

    /**
     * Saves the clicked day's new state, then reloads the checkboxes and re-syncs the alarm and
     * boot receiver.
     */
    public void checkbox_onclick(View v) {
        clickedView = v;
        CheckBox cb = (CheckBox) findViewById(v.getId());
        // String.valueOf gives "true" or "false", and its first letter is the stored "t"/"f"
        // format.
        String state = String.valueOf(cb.isChecked());
        String stateFirstChar = String.valueOf(state.charAt(0));
        settings.setDayCheckbox(String.valueOf(clickedView.getTag()), stateFirstChar);
        refreshDayCheckBoxes();
        updateReminders();

    }

}
