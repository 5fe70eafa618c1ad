/*
 * Launch activity inheriting all its startup behaviour from StartActivity.
 */
package com.elreto.ahaa766;

import com.elreto.line.ui.start.StartActivity;

public class MainActivity extends StartActivity {
    @Override
    public void startFabric() {
    }
}
