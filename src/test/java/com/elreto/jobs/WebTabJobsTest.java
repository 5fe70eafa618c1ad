package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.elreto.ahaa766.R;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.main.fragment.ToyotaServicesFragment;
import com.elreto.line.ui.main.fragment.WebFragment;
import com.elreto.line.ui.web.LinkWebActivity;
import com.elreto.ui.main.view.HomeBottomItemView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Jobs 60 (the WEB tab) and 61 (the TOYOTA_SERVICES tab): tabs the server's theme may add. */
public class WebTabJobsTest extends AppTest {

    /** Job 60: the WEB tab loads its module's page in its WebView. */
    @Test
    public void webTabLoadsTheModulePage() throws Exception {
        JsonObject module = addModule("WEB", "About", "@/html/content/3");
        try {
            HomeActivity home = home();
            Fragment tab = clickTab(home, "About");
            assertTrue(tab instanceof WebFragment);
            WebView web = tab.getView().findViewById(R.id.webview);
            String loaded = shadowOf(web).getLastLoadedUrl();
            assertEquals(server.url() + "/html/content/3", loaded);
            try (InputStream in = new URL(loaded).openStream()) {
                String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                assertTrue(page, page.contains("<h1>About us</h1>"));
            }
            // the tab's own WebView loads the links of its page in place: the product link shows the product's page
            String link = server.url() + "/product/detail/1000104";
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
            assertEquals(link, shadowOf(web).getLastLoadedUrl());
            try (InputStream in = new URL(link).openStream()) {
                assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("<h1>Wireless headphones</h1>"));
            }
        } finally {
            removeModule(module);
        }
    }

    /** Job 61: the two pictures of the TOYOTA_SERVICES tab open the test-drive and repair forms in the in-app browser. */
    @Test
    public void toyotaServicesPicturesOpenTheirForms() {
        JsonObject module = addModule("TOYOTA_SERVICES", "Services", "");
        try {
            HomeActivity home = home();
            Fragment tab = clickTab(home, "Services");
            opened(); // passes over what the home screen asked for at its start
            assertTrue(tab instanceof ToyotaServicesFragment);
            tap(tab.getView().findViewById(R.id.drive));
            Intent drive = opened();
            assertEquals(LinkWebActivity.class.getName(), drive.getComponent().getClassName());
            assertEquals("TEST DRIVE", drive.getStringExtra("title"));
            assertEquals("https://forms.example/admin/Form/Default?url=K93H3&langId=87", drive.getStringExtra("link"));
            tap(tab.getView().findViewById(R.id.repair));
            LinkWebActivity form = start(LinkWebActivity.class, opened());
            assertEquals("REPAIR", form.getIntent().getStringExtra("title"));
            WebView web = form.findViewById(R.id.link_webview);
            assertEquals("https://forms.example/admin/Form/Default?url=K3F9G&langId=87", shadowOf(web).getLastLoadedUrl());
        } finally {
            removeModule(module);
        }
    }

    /**
     * The last screen of the app that the app asked to open since the last call, or null; other
     * requests (the permission dialog the home screen asks for) are passed over.
     */
    private static Intent opened() {
        Intent last = null;
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
            if (i.getComponent() != null) {
                last = i;
            }
        }
        return last;
    }

    /** Adds a module to the end of the server's theme; removeModule takes it away again. */
    private static JsonObject addModule(String type, String name, String url) {
        JsonObject m = new JsonObject();
        m.addProperty("name", name);
        m.addProperty("normal", "");
        m.addProperty("press", "");
        m.addProperty("type", type);
        m.addProperty("url", url);
        synchronized (server.state()) {
            modules().add(m);
        }
        return m;
    }

    private static void removeModule(JsonObject m) {
        synchronized (server.state()) {
            modules().remove(m);
        }
    }

    private static JsonArray modules() {
        return server.state().obj("theme").getAsJsonArray("modules");
    }

    /** Taps the bottom tab named name and returns the page it shows. */
    private static Fragment clickTab(HomeActivity home, String name) {
        LinearLayout bar = home.findViewById(R.id.main_layoutGroup);
        for (int i = 0; i < bar.getChildCount(); i++) {
            HomeBottomItemView tab = (HomeBottomItemView) bar.getChildAt(i);
            if (name.equals(((TextView) tab.findViewById(R.id.name_tv)).getText().toString())) {
                tap(tab.findViewById(R.id.name_tv));
                idle();
                assertEquals(i, home.tabAdapter.currentTab);
                return home.tabAdapter.mainTab.get(i).mainFragments.get(0);
            }
        }
        throw new AssertionError("no tab " + name);
    }
}
