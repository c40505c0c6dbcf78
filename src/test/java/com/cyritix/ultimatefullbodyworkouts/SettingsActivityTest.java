/*
 * Tests for the settings screen, opened the way a user reaches it: through the main menu's
 * settings item, with the intent it starts. Switches, day checkboxes, time dialogs and the
 * language dialog are each expected to write WorkoutDatabase and update the screen. The default
 * locale is saved when the test instance is made and put back after each test, since a language
 * choice can change it.
 */
package com.cyritix.ultimatefullbodyworkouts;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;

import com.balysv.materialripple.MaterialRippleLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen, opened from the main menu's app bar. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Captured when the test instance is made, before the test body runs.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    /**
     * Checks that the app-bar item starts SettingsActivity, then builds the screen with that same
     * intent.
     */
    private ActivityController<SettingsActivity> openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup();
    }

    /**
     * Clicks the view inside the row's ripple, covering row taps as well as taps on the switch
     * itself.
     */
    private static void clickRow(SettingsActivity activity, int rippleId) {
        ((MaterialRippleLayout) activity.findViewById(rippleId)).getChildView().performClick();
    }

    @Test
    public void switchesDaysAndTimesAreStored() {
        SettingsActivity activity = openSettings().get();
        WorkoutDatabase db = new WorkoutDatabase(activity);

        Switch sound = activity.findViewById(R.id.sound_fx_switch);
        // Sound starts on. A row click turns it off and stores "f"; a direct switch click stores
        // "t".
        assertTrue(sound.isChecked());
        clickRow(activity, R.id.sound_fx_switch_ripple);
        assertFalse(sound.isChecked());
        assertEquals("f", db.getSound());
        sound.performClick();
        assertEquals("t", db.getSound());

        Switch screenOn = activity.findViewById(R.id.screen_on_switch);
        // The reverse order for screen-on: the switch stores "f", then a row click restores "t"
        // and checks the switch.
        assertTrue(screenOn.isChecked());
        screenOn.performClick();
        assertEquals("f", db.getScreenOn());
        clickRow(activity, R.id.screen_on_switch_ripple);
        assertTrue(screenOn.isChecked());
        assertEquals("t", db.getScreenOn());

        // Tuesday starts unchecked and Monday checked, so each click flips the stored value at
        // that day's index.
        activity.findViewById(R.id.cb_tuesday).performClick();
        assertEquals("t", db.getDayCheckboxes().get(1));
        activity.findViewById(R.id.cb_monday).performClick();
        assertEquals("f", db.getDayCheckboxes().get(0));

        activity.findViewById(R.id.time_tuesday).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.timepicker);
        // The dialog opens at the stored hour, 18 by default.
        assertEquals(18, (int) picker.getHour());
        picker.setHour(7);
        picker.setMinute(5);
        dialog.findViewById(R.id.button_ok).performClick();
        assertFalse(dialog.isShowing());
        // Stored unpadded as "7:5" but shown zero-padded as "07:05". The unchanged Monday still
        // shows the default "18:00".
        assertEquals("7:5", db.getDayHour("tuesday"));
        assertEquals("07:05", ((TextView) activity.findViewById(R.id.time_tuesday)).getText().toString());
        assertEquals("18:00", ((TextView) activity.findViewById(R.id.time_monday)).getText().toString());
    }

    @Test
    public void languageChoiceIsStoredAndShown() {
        // The controller is kept because picking a language recreates the activity, and get() then
        // returns the new instance.
        ActivityController<SettingsActivity> controller = openSettings();
        SettingsActivity activity = controller.get();
        assertEquals("Settings", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        clickRow(activity, R.id.language_ripple);
        ShadowDialog.getLatestDialog().findViewById(R.id.es).performClick();
        // Runs the posted recreation before the new activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("es", new WorkoutDatabase(activity).getLanguage());
        SettingsActivity recreated = controller.get();
        assertNotSame(activity, recreated);
        // The recreated screen shows Spanish strings and names the chosen language.
        assertEquals("Ajustes", ((Toolbar) recreated.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Español", ((TextView) recreated.findViewById(R.id.language_name)).getText().toString());
    }
}
