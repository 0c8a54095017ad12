package pl.wm.sodexo.controller;

import android.support.v7.app.AppCompatActivity;

/**
 * The AppCompat base of the app's activities.
 */
public class SOBaseActivity extends AppCompatActivity {
}
