package com.elreto.jobs;

import static org.junit.Assert.assertTrue;

import com.elreto.ahaa766.MainActivity;
import com.elreto.line.ui.main.HomeActivity;

import org.junit.Test;

public class StartJobsTest extends AppTest {

    @Test
    public void firstRunSetsUpAndOpensHome() {
        MainActivity splash = start(MainActivity.class);
        until("the splash hands over to home", () -> splash.isFinishing());
        HomeActivity home = follow(HomeActivity.class);
        System.out.println(visibleTexts(home));
        assertTrue(visibleTexts(home).size() > 0);
    }
}
