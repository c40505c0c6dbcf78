package com.cyritix.ultimatefullbodyworkouts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Local SQLite store for the app. Settings, training modes and unlocks each live in one row with
 * id 1, which the helper seeds. completed_workouts holds one row per finished workout. Every
 * method opens the database and closes it before returning, so no connection is held between
 * calls.
 */
public class WorkoutDatabase {

    WorkoutDatabaseHelper databaseHelper;

    public WorkoutDatabase(Context context) {
        databaseHelper = new WorkoutDatabaseHelper(context);
    }

    /**
     * Gets total count of completed workouts
     *
     * @return total count of completed workouts
     */
    public int getCompletedWorkoutCount() {
        int completedWorkoutCount = 0;
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        String selectStatement = "SELECT * FROM workout_unlock WHERE id = 1";
        Cursor cursor = sqLiteDatabase.rawQuery(selectStatement, null);

        // Only the seeded row with id 1 is read. If that row is missing, the loop never runs and 0
        // is returned.
        while (cursor.moveToNext()) {
            completedWorkoutCount = cursor.getInt(cursor.getColumnIndex("count_completed_workouts"));
        }
        cursor.close();
        sqLiteDatabase.close();

        return completedWorkoutCount;
    }

    /**
     * Gets the current language from settings database
     *
     * @return the current language code selected
     */
    public String getLanguage() {
        String language = "";
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        String selectLanguageStatement = "SELECT language FROM settings WHERE id = 1";
        Cursor languageCursor = sqLiteDatabase.rawQuery(selectLanguageStatement, null);

        // If no settings row with id 1 exists, the initial empty string comes back unchanged.
        while (languageCursor.moveToNext()) {
            language = languageCursor.getString(languageCursor.getColumnIndex("language"));
        }
        languageCursor.close();
        sqLiteDatabase.close();

        return language;
    }

    /**
     * Gets a workout's unlock status
     *
     * @param position
     *            The position of the workout in the list of workouts
     * @return the unlock status (t/f) of a workout
     */
    public String getWorkoutUnlock(int position) {
        String unlockStatus = "";
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        String selectUnlockStatement = "SELECT * FROM workout_unlock WHERE id = 1";
        Cursor unlockCursor = sqLiteDatabase.rawQuery(selectUnlockStatement, null);

        while (unlockCursor.moveToNext()) {
            // The column is picked by position, so position must be 0 to 10 to match workout_0
            // through workout_10. Values are 't' or 'f', as written by the seed rows and
            // unlockWorkout.
            unlockStatus = unlockCursor.getString(unlockCursor.getColumnIndex("workout_" + position));
        }

        unlockCursor.close();
        sqLiteDatabase.close();
        return unlockStatus;
    }

    /**
     * Gets completed workout dates
     *
     * @return completed workout dates as an arraylist
     */
    public ArrayList<String> getCompletedWorkoutDates() {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        String selectWorkoutDatesStatement = "SELECT date FROM completed_workouts";
        Cursor completedWorkoutCursor = sqLiteDatabase.rawQuery(selectWorkoutDatesStatement, null);
        ArrayList<String> completedWorkoutTimesArray = new ArrayList<>();

        // One entry per completed_workouts row. Duplicates are kept, order is whatever SQLite
        // returns since there is no ORDER BY, and an empty table gives an empty list.
        while (completedWorkoutCursor.moveToNext()) {
            completedWorkoutTimesArray.add(completedWorkoutCursor.getString(completedWorkoutCursor.getColumnIndex("date")));
        }

        completedWorkoutCursor.close();
        sqLiteDatabase.close();

        return completedWorkoutTimesArray;
    }

    /**
     * Gets the day checkbox states in the settings screen
     *
     * @return the day checkbox states
     */
    public ArrayList<String> getDayCheckboxes() {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        String selectSettingsStatement = "SELECT * FROM settings";
        Cursor settingsCursor = sqLiteDatabase.rawQuery(selectSettingsStatement, null);
        ArrayList<String> dayCheckboxesArray = new ArrayList<>();
        // Seven entries per settings row, Monday first. With the single seeded row, index 0 is
        // Monday and index 6 is Sunday.
        while (settingsCursor.moveToNext()) {
            dayCheckboxesArray.add(settingsCursor.getString(settingsCursor.getColumnIndex("cb_monday")));
            dayCheckboxesArray.add(settingsCursor.getString(settingsCursor.getColumnIndex("cb_tuesday")));
            dayCheckboxesArray.add(settingsCursor.getString(settingsCursor.getColumnIndex("cb_wednesday")));
            dayCheckboxesArray.add(settingsCursor.getString(settingsCursor.getColumnIndex("cb_thursday")));
            dayCheckboxesArray.add(settingsCursor.getString(settingsCursor.getColumnIndex("cb_friday")));
            dayCheckboxesArray.add(settingsCursor.getString(settingsCursor.getColumnIndex("cb_saturday")));
            dayCheckboxesArray.add(settingsCursor.getString(settingsCursor.getColumnIndex("cb_sunday")));
        }
        settingsCursor.close();
        sqLiteDatabase.close();

        return dayCheckboxesArray;
    }

    /**
     * Gets the reminder hours for the days whose checkbox is checked
     *
     * @return the reminder hours keyed by day
     */
    public HashMap<String, String> getReminderHours() {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        String selectSettingsStatement = "SELECT * FROM settings";
        Cursor settingsCursor = sqLiteDatabase.rawQuery(selectSettingsStatement, null);
        HashMap<String, String> hourHashMap = new HashMap<>();
        // Only days whose checkbox holds 't' get an entry. With the seeded row this gives monday,
        // wednesday and friday, each mapped to "18:00". A later row would overwrite keys from an
        // earlier one.
        while (settingsCursor.moveToNext()) {
            if (settingsCursor.getString(settingsCursor.getColumnIndex("cb_monday")).equals("t")) {
                hourHashMap.put("monday", settingsCursor.getString(settingsCursor.getColumnIndex("monday_hour")));
            }
            if (settingsCursor.getString(settingsCursor.getColumnIndex("cb_tuesday")).equals("t")) {
                hourHashMap.put("tuesday", settingsCursor.getString(settingsCursor.getColumnIndex("tuesday_hour")));
            }
            if (settingsCursor.getString(settingsCursor.getColumnIndex("cb_wednesday")).equals("t")) {
                hourHashMap.put("wednesday", settingsCursor.getString(settingsCursor.getColumnIndex("wednesday_hour")));
            }
            if (settingsCursor.getString(settingsCursor.getColumnIndex("cb_thursday")).equals("t")) {
                hourHashMap.put("thursday", settingsCursor.getString(settingsCursor.getColumnIndex("thursday_hour")));
            }
            if (settingsCursor.getString(settingsCursor.getColumnIndex("cb_friday")).equals("t")) {
                hourHashMap.put("friday", settingsCursor.getString(settingsCursor.getColumnIndex("friday_hour")));
            }
            if (settingsCursor.getString(settingsCursor.getColumnIndex("cb_saturday")).equals("t")) {
                hourHashMap.put("saturday", settingsCursor.getString(settingsCursor.getColumnIndex("saturday_hour")));
            }
            if (settingsCursor.getString(settingsCursor.getColumnIndex("cb_sunday")).equals("t")) {
                hourHashMap.put("sunday", settingsCursor.getString(settingsCursor.getColumnIndex("sunday_hour")));
            }
        }
        settingsCursor.close();
        sqLiteDatabase.close();

        return hourHashMap;
    }

    /**
     * Gets the current hour for a particular given day
     *
     * @param day
     *            the day to look for the hour of
     * @return the hour for a given day
     */
    public String getDayHour(String day) {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        String selectSettingsStatement = "SELECT * FROM settings";
        Cursor settingsCursor = sqLiteDatabase.rawQuery(selectSettingsStatement, null);
        String hour = "";
        while (settingsCursor.moveToNext()) {
            // day must be a lowercase day name such as "monday", which becomes the column
            // monday_hour. Every settings row is read and the last one wins; an empty table gives
            // an empty string.
            hour = settingsCursor.getString(settingsCursor.getColumnIndex(day + "_hour"));
        }
        settingsCursor.close();
        sqLiteDatabase.close();

        return hour;
    }

    /**
     * Gets the current hours for all days
     *
     * @return the current hours for all days
     */
    public ArrayList<String> getDayHours() {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        String selectSettingsStatement = "SELECT * FROM settings";
        Cursor settingsCursor = sqLiteDatabase.rawQuery(selectSettingsStatement, null);
        ArrayList<String> dayHourArray = new ArrayList<>();
        // Same Monday-to-Sunday order as getDayCheckboxes, so index i in both lists refers to the
        // same day.
        while (settingsCursor.moveToNext()) {
            dayHourArray.add(settingsCursor.getString(settingsCursor.getColumnIndex("monday_hour")));
            dayHourArray.add(settingsCursor.getString(settingsCursor.getColumnIndex("tuesday_hour")));
            dayHourArray.add(settingsCursor.getString(settingsCursor.getColumnIndex("wednesday_hour")));
            dayHourArray.add(settingsCursor.getString(settingsCursor.getColumnIndex("thursday_hour")));
            dayHourArray.add(settingsCursor.getString(settingsCursor.getColumnIndex("friday_hour")));
            dayHourArray.add(settingsCursor.getString(settingsCursor.getColumnIndex("saturday_hour")));
            dayHourArray.add(settingsCursor.getString(settingsCursor.getColumnIndex("sunday_hour")));
        }
        settingsCursor.close();
        sqLiteDatabase.close();

        return dayHourArray;
    }

    /**
     * Gets the current screen on preference
     *
     * @return the current screen on preference
     */
    public String getScreenOn() {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // Returned only when no settings row with id 1 exists; the seeded row stores 't'.
        String screenOn = "f";

        String selectScreenOnStatement = "SELECT screen_on FROM settings WHERE id = 1";

        Cursor screenOnCursor = sqLiteDatabase.rawQuery(selectScreenOnStatement, null);
        while (screenOnCursor.moveToNext()) {
            screenOn = screenOnCursor.getString(screenOnCursor.getColumnIndex("screen_on"));
        }
        screenOnCursor.close();
        sqLiteDatabase.close();

        return screenOn;
    }

    /**
     * Gets the current sound preference
     *
     * @return the current sound preference
     */
    public String getSound() {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // Returned only when no settings row with id 1 exists.
        String sound = "t";

        String selectSoundStatement = "SELECT sound FROM settings WHERE id = 1";

        Cursor soundCursor = sqLiteDatabase.rawQuery(selectSoundStatement, null);
        while (soundCursor.moveToNext()) {
            sound = soundCursor.getString(soundCursor.getColumnIndex("sound"));
        }
        soundCursor.close();
        sqLiteDatabase.close();

        return sound;
    }

    /**
     * Gets the training mode preference for a workout
     *
     * @param position
     *            the position of the workout in the list of workouts
     * @return the training mode preference for a workout
     */
    public String getTrainingMode(int position) {
        String trainingMode = "";
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();

        String selectTrainingModeStatement = "SELECT * FROM workout_training_mode WHERE id = 1";

        Cursor trainingModeCursor = sqLiteDatabase.rawQuery(selectTrainingModeStatement, null);
        while (trainingModeCursor.moveToNext()) {
            // position must be 0 to 10 to match the workout_ columns. A fresh install seeds every
            // mode as 'f', while an upgraded database seeds workout_2 as 't'.
            trainingMode = trainingModeCursor.getString(trainingModeCursor.getColumnIndex("workout_" + position));
        }
        trainingModeCursor.close();
        sqLiteDatabase.close();

        return trainingMode;
    }

    /**
     * Inserts completed workout time and date into the completed_workouts
     * database.
     *
     * @param completedWorkoutTime
     *            The time of the completed workout
     */
    public void addCompletedWorkout(String completedWorkoutTime) {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Each call adds a new row, even for a date already stored. findCompletedWorkoutDate can
        // check for an existing row first.
        contentValues.put("date", completedWorkoutTime);

        sqLiteDatabase.insert("completed_workouts", null, contentValues);
        sqLiteDatabase.close();
    }

    /**
     * Increments completed workout count
     */
    public void incrementCompletedWorkoutCount() {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // The addition runs inside SQL, so the count is never read into Java and written back.
        String sqlStatement =
                "UPDATE workout_unlock SET " + "count_completed_workouts" + " = " + "count_completed_workouts"
                        + " +1 WHERE id = 1";
        sqLiteDatabase.execSQL(sqlStatement);
        sqLiteDatabase.close();
    }

    /**
     * Decreases completed workout count by three
     */
    public void decrementCompletedWorkoutCount() {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // Subtracts three in one statement; for example, a count of 5 becomes 2.
        String sqlStatement =
                "UPDATE workout_unlock SET " + "count_completed_workouts" + " = " + "count_completed_workouts"
                        + " -3 WHERE id = 1";
        sqLiteDatabase.execSQL(sqlStatement);
        sqLiteDatabase.close();
    }

    /**
     * Sets the language in the database based on the language selected
     *
     * @param language
     *            the language to set in the database
     */
    public void setLanguage(String language) {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        String sqlStatement =
                "UPDATE settings SET " + "language" + " = ? WHERE id = 1";
        sqLiteDatabase.execSQL(sqlStatement, new Object[] { language });
        sqLiteDatabase.close();
    }

    /**
     * Sets the day checkbox preference in the settings screen.
     *
     * @param checkedDay
     *            the day which checkbox was checked in the settings screen
     * @param checkedOrNot
     *            whether the day was checked or not
     */
    public void setDayCheckbox(String checkedDay, String checkedOrNot) {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // A column name cannot be a bound parameter, so checkedDay is joined into the SQL. It must
        // be a lowercase day name such as "monday", giving cb_monday. Only the checkbox value is
        // bound.
        String sqlStatement = "UPDATE settings SET " + "cb_" + checkedDay + " = ? WHERE id = 1";
        sqLiteDatabase.execSQL(sqlStatement, new Object[] { checkedOrNot });
        sqLiteDatabase.close();
    }

    /**
     * Sets the reminder hour for a given day
     *
     * @param day
     *            the day to set the reminder hour for
     * @param hour
     *            the hour to set the reminder for that day
     */
    public void setDayHour(String day, String hour) {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // day names the column; for example, "friday" updates friday_hour. The hour text
        // is bound and stored as given.
        String sqlStatement =
                "UPDATE settings SET " + day + "_hour = ? WHERE id = 1";
        sqLiteDatabase.execSQL(sqlStatement, new Object[] { hour });
        sqLiteDatabase.close();
    }

    /**
     * Sets the screen mode preference
     *
     * @param screenOnOrOff
     *            the screen mode preference to set
     */
    public void setScreenOn(String screenOnOrOff) {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        String sqlStatement =
                "UPDATE settings SET " + "screen_on" + " = ? WHERE id = 1";
        sqLiteDatabase.execSQL(sqlStatement, new Object[] { screenOnOrOff });
        sqLiteDatabase.close();
    }

    /**
     * Sets the sound preference
     *
     * @param soundOnOrOff
     *            the sound preference to set
     */
    public void setSound(String soundOnOrOff) {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        String sqlStatement =
                "UPDATE settings SET " + "sound" + " = ? WHERE id = 1";
        sqLiteDatabase.execSQL(sqlStatement, new Object[] { soundOnOrOff });
        sqLiteDatabase.close();
    }

    /**
     * Sets the training mode preference for a workout
     *
     * @param position
     *            the position of the workout in the list of workouts
     * @param trainingMode
     *            the training mode preference to set
     */
    public void setTrainingMode(int position, String trainingMode) {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // position picks the column, so it must be 0 to 10. trainingMode is bound as a value.
        String sqlStatement =
                "UPDATE workout_training_mode SET " + "workout_" + String.valueOf(position) + " = ? WHERE id = 1";
        sqLiteDatabase.execSQL(sqlStatement, new Object[] { trainingMode });
        sqLiteDatabase.close();
    }

    /**
     * Finds a given completed workout date given a completed workout date
     *
     * @param completedWorkoutDate
     *            the completed workout date to look for
     * @return the completed workout date, or an empty string if not found
     */
    public String findCompletedWorkoutDate(String completedWorkoutDate) {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        String selectDateStatement =
                "SELECT date FROM completed_workouts WHERE date = ?";
        String foundDate = "";
        Cursor dateCursor = sqLiteDatabase.rawQuery(selectDateStatement,
                new String[] { completedWorkoutDate });

        // Every matching row holds the same date, so which one the loop ends on does not matter.
        // The result only shows whether the date is stored.
        while (dateCursor.moveToNext()) {
            foundDate = dateCursor.getString(dateCursor.getColumnIndex("date"));
        }

        dateCursor.close();
        sqLiteDatabase.close();
        return foundDate;
    }

    /**
     * Unlocks a certain workout based on the position of workout
     *
     * @param position
     *            the position of workout in the list of workouts
     */
    public void unlockWorkout(int position) {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        // Writing 't' to a workout that is already unlocked leaves it unchanged, so repeated calls
        // have no further effect. position must be 0 to 10.
        String sqlStatement =
                "UPDATE workout_unlock SET " + "workout_" + String.valueOf(position) + " = 't' WHERE id = 1";
        sqLiteDatabase.execSQL(sqlStatement);
        sqLiteDatabase.close();
    }

    /**
     * WorkoutDatabaseHelper, a SQLiteOpenHelper subclass for the local database
     */
    static class WorkoutDatabaseHelper extends SQLiteOpenHelper {
        public WorkoutDatabaseHelper(Context context) {
            // The framework compares this version with the stored one. A new install runs onCreate
            // and a stored version 1 runs onUpgrade, so raising the number triggers onUpgrade on
            // existing installs.
            super(context, "ultimate_workout", null, 2);
        }

        /**
         * Creates tables in database given a SQLiteDatabase. If the tables already
         * exist, then it does not recreate them.
         *
         * @param sqLiteDatabase
         *           the current SQLiteDatabase
         */
        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            // If completed_workouts table does not exist
            try {
                // Each CREATE has its own try, so one failure stops neither the other tables nor
                // the seed rows below.
                sqLiteDatabase.execSQL(
                        "CREATE TABLE completed_workouts (id INTEGER PRIMARY KEY AUTOINCREMENT, date VARCHAR(10));");
            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }
            // If settings table does not exist
            try {
                sqLiteDatabase.execSQL("CREATE TABLE settings (id INTEGER PRIMARY KEY AUTOINCREMENT, sound VARCHAR(1), "
                        + "cb_monday VARCHAR(1), monday_hour  TIME, cb_tuesday VARCHAR(1), tuesday_hour TIME, "
                        + "cb_wednesday VARCHAR(1), wednesday_hour TIME, cb_thursday VARCHAR(1), thursday_hour TIME, "
                        + "cb_friday VARCHAR(1), friday_hour TIME, cb_saturday VARCHAR(1), saturday_hour TIME, "
                        + "cb_sunday VARCHAR(1), sunday_hour TIME, screen_on VARCHAR(1), language VARCHAR(5));");
            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }
            // If workout_training_mode table does not exist
            try {
                sqLiteDatabase.execSQL("CREATE TABLE workout_training_mode (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "workout_0 VARCHAR(1), workout_1 VARCHAR(1), workout_2 VARCHAR(1),"
                        + "workout_3  VARCHAR(1), workout_4 VARCHAR(1), workout_5 VARCHAR(1), workout_6 VARCHAR(1), "
                        + "workout_7 VARCHAR(1), workout_8 VARCHAR(1), workout_9 VARCHAR(1), workout_10 VARCHAR(1));");
            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }
            // If workout_unlock table does not exist
            try {
                sqLiteDatabase.execSQL("CREATE TABLE workout_unlock (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "workout_0 VARCHAR(1), workout_1 VARCHAR(1), workout_2 VARCHAR(1),"
                        + "workout_3  VARCHAR(1), workout_4 VARCHAR(1), workout_5 VARCHAR(1), workout_6 VARCHAR(1), "
                        + "workout_7 VARCHAR(1), workout_8 VARCHAR(1), workout_9 VARCHAR(1), workout_10 VARCHAR(1), "
                        + "count_completed_workouts INTEGER DEFAULT 0);");
            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }

            // CV table next
            ContentValues contentValues = new ContentValues();
            // Each single-row table gets exactly one row here. On a new table AUTOINCREMENT gives
            // that row id 1, which every id = 1 query and update relies on. Reminders start on
            // Monday, Wednesday and Friday at 18:00.
            contentValues.put("sound", "t");
            contentValues.put("cb_monday", "t");
            contentValues.put("monday_hour", "18:00");
            contentValues.put("cb_tuesday", "f");
            contentValues.put("tuesday_hour", "18:00");
            contentValues.put("cb_wednesday", "t");
            contentValues.put("wednesday_hour", "18:00");
            contentValues.put("cb_thursday", "f");
            contentValues.put("thursday_hour", "18:00");
            contentValues.put("cb_friday", "t");
            contentValues.put("friday_hour", "18:00");
            contentValues.put("cb_saturday", "f");
            contentValues.put("saturday_hour", "18:00");
            contentValues.put("cb_sunday", "f");
            contentValues.put("sunday_hour", "18:00");
            contentValues.put("screen_on", "t");
            contentValues.put("language", "");

            sqLiteDatabase.insert("settings", null, contentValues);

            ContentValues trainingMode_cv = new ContentValues();
            trainingMode_cv.put("workout_0", "f");
            trainingMode_cv.put("workout_1", "f");
            trainingMode_cv.put("workout_2", "f");
            trainingMode_cv.put("workout_3", "f");
            trainingMode_cv.put("workout_4", "f");
            trainingMode_cv.put("workout_5", "f");
            trainingMode_cv.put("workout_6", "f");
            trainingMode_cv.put("workout_7", "f");
            trainingMode_cv.put("workout_8", "f");
            trainingMode_cv.put("workout_9", "f");
            trainingMode_cv.put("workout_10", "f");

            sqLiteDatabase.insert("workout_training_mode", null, trainingMode_cv);

            ContentValues unlock_cv = new ContentValues();
            // A fresh install starts with workouts 0 to 2 unlocked, the rest locked, and a
            // completed count of 0.
            unlock_cv.put("workout_0", "t");
            unlock_cv.put("workout_1", "t");
            unlock_cv.put("workout_2", "t");
            unlock_cv.put("workout_3", "f");
            unlock_cv.put("workout_4", "f");
            unlock_cv.put("workout_5", "f");
            unlock_cv.put("workout_6", "f");
            unlock_cv.put("workout_7", "f");
            unlock_cv.put("workout_8", "f");
            unlock_cv.put("workout_9", "f");
            unlock_cv.put("workout_10", "f");
            unlock_cv.put("count_completed_workouts", 0);

            sqLiteDatabase.insert("workout_unlock", null, unlock_cv);
        }

        /**
         * Upgrades the tables in the database given an old version number and new
         * version number. This method creates the workout_training_mode and
         * workout_unlock tables and inserts their default rows.
         *
         * @param sqLiteDatabase
         *            the current SQLiteDatabase
         * @param oldVersion
         *            the version number of database before upgrade occurs
         * @param newVersion
         *            the version number of database after upgrade occurs
         */
        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            // SQLiteOpenHelper calls onUpgrade only for an existing database, whose version is at
            // least 1, so every upgrade to version 2 enters this branch.
            if (oldVersion >= 1) {
                try {
                    // completed_workouts and settings are left untouched here. If a table already
                    // exists, the error is caught and the insert below adds a second row, which id
                    // = 1 reads ignore.
                    sqLiteDatabase.execSQL("CREATE TABLE workout_training_mode (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "workout_0 VARCHAR(1), workout_1 VARCHAR(1), workout_2 VARCHAR(1),"
                            + "workout_3  VARCHAR(1), workout_4 VARCHAR(1), workout_5 VARCHAR(1), workout_6 VARCHAR(1), "
                            + "workout_7 VARCHAR(1), workout_8 VARCHAR(1), workout_9 VARCHAR(1), workout_10 VARCHAR(1));");
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                }
                try {
                    sqLiteDatabase.execSQL("CREATE TABLE workout_unlock (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "workout_0 VARCHAR(1), workout_1 VARCHAR(1), workout_2 VARCHAR(1),"
                            + "workout_3  VARCHAR(1), workout_4 VARCHAR(1), workout_5 VARCHAR(1), workout_6 VARCHAR(1), "
                            + "workout_7 VARCHAR(1), workout_8 VARCHAR(1), workout_9 VARCHAR(1), workout_10 VARCHAR(1), "
                            + "count_completed_workouts INTEGER DEFAULT 0);");
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                }

                // CV table next
                ContentValues trainingMode_cv = new ContentValues();
                // Unlike onCreate, workout_2 starts in mode 't' here.
                trainingMode_cv.put("workout_0", "f");
                trainingMode_cv.put("workout_1", "f");
                trainingMode_cv.put("workout_2", "t");
                trainingMode_cv.put("workout_3", "f");
                trainingMode_cv.put("workout_4", "f");
                trainingMode_cv.put("workout_5", "f");
                trainingMode_cv.put("workout_6", "f");
                trainingMode_cv.put("workout_7", "f");
                trainingMode_cv.put("workout_8", "f");
                trainingMode_cv.put("workout_9", "f");
                trainingMode_cv.put("workout_10", "f");

                sqLiteDatabase.insert("workout_training_mode", null, trainingMode_cv);

                ContentValues unlock_cv = new ContentValues();
                // Upgraded installs get every workout unlocked, unlike a fresh install where only
                // 0 to 2 are.
                unlock_cv.put("workout_0", "t");
                unlock_cv.put("workout_1", "t");
                unlock_cv.put("workout_2", "t");
                unlock_cv.put("workout_3", "t");
                unlock_cv.put("workout_4", "t");
                unlock_cv.put("workout_5", "t");
                unlock_cv.put("workout_6", "t");
                unlock_cv.put("workout_7", "t");
                unlock_cv.put("workout_8", "t");
                unlock_cv.put("workout_9", "t");
                unlock_cv.put("workout_10", "t");
                unlock_cv.put("count_completed_workouts", 0);

                sqLiteDatabase.insert("workout_unlock", null, unlock_cv);
            }
        }
    }
}
