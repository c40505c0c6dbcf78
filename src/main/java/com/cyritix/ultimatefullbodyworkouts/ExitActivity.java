package com.cyritix.ultimatefullbodyworkouts;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened when the exit ad closes. It closes at once, so MainActivity restarts and, with
 * lastScreen "exit", sends the user to the home screen.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
