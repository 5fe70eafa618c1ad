// Stand-in for the unserved library com.jude.swipbackhelper (activity.SwipeMainActivity): the base of the
// home screen, an AppCompatActivity without swipe-back (the home screen is not closed by swiping).
package com.jude.swipbackhelper.activity;

import android.support.v7.app.AppCompatActivity;

public class SwipeMainActivity extends AppCompatActivity {
}
