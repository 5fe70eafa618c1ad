package com.elreto.ui.buy.ziqu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elreto.base.model.member.AddressProvider;
import com.elreto.base.model.member.City;
import com.elreto.base.model.member.County;
import com.elreto.base.model.member.Province;
import com.elreto.base.model.member.Street;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Cascading address picker shown by BottomDialog: a row of level tabs (province, city, county,
 * street) over the list of the current level. Picking an entry asks the provider for the level
 * below it; when that level comes back empty (or the street is picked) the chosen levels go to the
 * OnAddressSelectedListener, with null for the levels that were not reached. A tab that was already
 * filled can be tapped to pick that level again. The views are built in code.
 */
public class AddressSelector implements AdapterView.OnItemClickListener {

    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_COUNTY = 2;
    private static final int LEVEL_STREET = 3;
    private static final int LEVEL_COUNT = 4;

    private final Activity activity;
    private AddressProvider addressProvider;
    private OnAddressSelectedListener listener;
    private String lang;

    private final LinearLayout rootView;
    private final TextView titleTv;
    private final TextView[] tabs = new TextView[LEVEL_COUNT];
    private final ListView listView;
    private final ProgressBar progressBar;
    private final LevelAdapter adapter = new LevelAdapter();

    private List<Province> provinces = new ArrayList<>();
    private List<City> cities = new ArrayList<>();
    private List<County> counties = new ArrayList<>();
    private List<Street> streets = new ArrayList<>();

    private int provinceIndex = -1;
    private int cityIndex = -1;
    private int countyIndex = -1;
    private int streetIndex = -1;

    /**
     * The level whose list is shown.
     */
    private int tabIndex = LEVEL_PROVINCE;
    /**
     * The deepest level that has been asked for; its tab shows the "please choose" text until an
     * entry of it is picked.
     */
    private int deepestLevel = LEVEL_PROVINCE;
    /**
     * Raised on every new request and on every provider change, so a late reply to an older
     * request is dropped.
     */
    private int requestGeneration = 0;

    public AddressSelector(Activity activity, AddressProvider addressProvider) {
        this.activity = activity;
        this.addressProvider = addressProvider;

        rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(Color.WHITE);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleTv = new TextView(activity);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        rootView.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        LinearLayout tabLayout = new LinearLayout(activity);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabLayout.setPadding(dp(8), 0, dp(8), 0);
        for (int i = 0; i < LEVEL_COUNT; i++) {
            TextView tab = new TextView(activity);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setEllipsize(TextUtils.TruncateAt.END);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(dp(8), 0, dp(8), 0);
            final int level = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(level);
                }
            });
            tabs[i] = tab;
            tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(40)));
        }
        rootView.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(activity);
        line.setBackgroundColor(Color.parseColor("#e5e5e5"));
        rootView.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(1) / 2)));

        FrameLayout content = new FrameLayout(activity);
        listView = new ListView(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        content.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        content.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rootView.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        updateTitleAndTabs();
        if (addressProvider != null) {
            retrieveProvinces();
        }
    }

    public View getView() {
        return rootView;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Starts over with the new provider: everything picked so far is cleared and the provinces are
     * asked for again.
     */
    public void setAddressProvider(AddressProvider addressProvider) {
        this.addressProvider = addressProvider;
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        counties = new ArrayList<>();
        streets = new ArrayList<>();
        provinceIndex = cityIndex = countyIndex = streetIndex = -1;
        tabIndex = LEVEL_PROVINCE;
        deepestLevel = LEVEL_PROVINCE;
        requestGeneration++;
        adapter.notifyDataSetChanged();
        updateTitleAndTabs();
        if (addressProvider != null) {
            retrieveProvinces();
        }
    }

    /**
     * The "please choose" text of the title and of the tab not yet picked; empty falls back to the
     * app's own translation.
     */
    public void setLang(String lang) {
        this.lang = lang;
        updateTitleAndTabs();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (tabIndex) {
            case LEVEL_PROVINCE:
                provinceIndex = position;
                cityIndex = countyIndex = streetIndex = -1;
                cities = new ArrayList<>();
                counties = new ArrayList<>();
                streets = new ArrayList<>();
                retrieveCities(provinces.get(position).id);
                break;
            case LEVEL_CITY:
                cityIndex = position;
                countyIndex = streetIndex = -1;
                counties = new ArrayList<>();
                streets = new ArrayList<>();
                retrieveCounties(cities.get(position).id);
                break;
            case LEVEL_COUNTY:
                countyIndex = position;
                streetIndex = -1;
                streets = new ArrayList<>();
                retrieveStreets(counties.get(position).id);
                break;
            case LEVEL_STREET:
                streetIndex = position;
                deepestLevel = LEVEL_STREET;
                adapter.notifyDataSetChanged();
                updateTitleAndTabs();
                callbackInternal();
                break;
        }
    }

    private void onTabClick(int level) {
        // Only a level that is already listed can be shown again.
        if (level > deepestLevel || level == tabIndex || progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        tabIndex = level;
        adapter.notifyDataSetChanged();
        updateTitleAndTabs();
    }

    private void retrieveProvinces() {
        final int generation = startLoading(LEVEL_PROVINCE);
        addressProvider.provideProvinces(new AddressProvider.AddressReceiver<Province>() {
            @Override
            public void send(final List<Province> data) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != requestGeneration) {
                            return;
                        }
                        provinces = data == null ? new ArrayList<Province>() : data;
                        // No provinces: the empty list stays on screen, nothing to hand back.
                        showLevel(LEVEL_PROVINCE);
                    }
                });
            }
        });
    }

    private void retrieveCities(int provinceId) {
        final int generation = startLoading(LEVEL_CITY);
        addressProvider.provideCitiesWith(provinceId, new AddressProvider.AddressReceiver<City>() {
            @Override
            public void send(final List<City> data) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != requestGeneration) {
                            return;
                        }
                        cities = data == null ? new ArrayList<City>() : data;
                        onLevelLoaded(LEVEL_CITY, cities.isEmpty());
                    }
                });
            }
        });
    }

    private void retrieveCounties(int cityId) {
        final int generation = startLoading(LEVEL_COUNTY);
        addressProvider.provideCountiesWith(cityId, new AddressProvider.AddressReceiver<County>() {
            @Override
            public void send(final List<County> data) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != requestGeneration) {
                            return;
                        }
                        counties = data == null ? new ArrayList<County>() : data;
                        onLevelLoaded(LEVEL_COUNTY, counties.isEmpty());
                    }
                });
            }
        });
    }

    private void retrieveStreets(int countyId) {
        final int generation = startLoading(LEVEL_STREET);
        addressProvider.provideStreetsWith(countyId, new AddressProvider.AddressReceiver<Street>() {
            @Override
            public void send(final List<Street> data) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != requestGeneration) {
                            return;
                        }
                        streets = data == null ? new ArrayList<Street>() : data;
                        onLevelLoaded(LEVEL_STREET, streets.isEmpty());
                    }
                });
            }
        });
    }

    /**
     * A level below the picked entry arrived: an empty one ends the choice at the level above.
     */
    private void onLevelLoaded(int level, boolean isEmpty) {
        if (isEmpty) {
            deepestLevel = level - 1;
            tabIndex = level - 1;
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            updateTitleAndTabs();
            callbackInternal();
        } else {
            showLevel(level);
        }
    }

    private int startLoading(int level) {
        requestGeneration++;
        deepestLevel = level;
        progressBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
        updateTitleAndTabs();
        return requestGeneration;
    }

    private void showLevel(int level) {
        tabIndex = level;
        deepestLevel = level;
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        listView.setSelection(0);
        updateTitleAndTabs();
    }

    private void callbackInternal() {
        if (listener == null) {
            return;
        }
        Province province = provinceIndex >= 0 && provinceIndex < provinces.size() ? provinces.get(provinceIndex) : null;
        City city = cityIndex >= 0 && cityIndex < cities.size() ? cities.get(cityIndex) : null;
        County county = countyIndex >= 0 && countyIndex < counties.size() ? counties.get(countyIndex) : null;
        Street street = streetIndex >= 0 && streetIndex < streets.size() ? streets.get(streetIndex) : null;
        listener.onAddressSelected(province, city, county, street);
    }

    private void updateTitleAndTabs() {
        String chooseText = TextUtils.isEmpty(lang) ? LanguageDaoUtils.getStrByFlag(activity, "pleaseChoose") : lang;
        titleTv.setText(chooseText);
        int selectedColor = selectedColor();
        for (int level = 0; level < LEVEL_COUNT; level++) {
            TextView tab = tabs[level];
            if (level > deepestLevel) {
                tab.setVisibility(View.GONE);
                continue;
            }
            tab.setVisibility(View.VISIBLE);
            String name = selectedName(level);
            tab.setText(name != null ? name : chooseText);
            tab.setTextColor(level == tabIndex ? selectedColor : Color.parseColor("#333333"));
        }
    }

    private String selectedName(int level) {
        switch (level) {
            case LEVEL_PROVINCE:
                return provinceIndex >= 0 && provinceIndex < provinces.size() ? provinces.get(provinceIndex).name : null;
            case LEVEL_CITY:
                return cityIndex >= 0 && cityIndex < cities.size() ? cities.get(cityIndex).name : null;
            case LEVEL_COUNTY:
                return countyIndex >= 0 && countyIndex < counties.size() ? counties.get(countyIndex).name : null;
            case LEVEL_STREET:
                return streetIndex >= 0 && streetIndex < streets.size() ? streets.get(streetIndex).name : null;
            default:
                return null;
        }
    }

    private int selectedColor() {
        try {
            return Color.parseColor(AppInfoUtils.getButtonColor());
        } catch (Exception e) {
            return Color.parseColor("#b7202e");
        }
    }

    private void onUi(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    private int dp(int value) {
        return AddressStaticUtils.dp2px(activity, value);
    }

    /**
     * Names of the level shown, the picked one in the selected color.
     */
    private class LevelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            switch (tabIndex) {
                case LEVEL_PROVINCE:
                    return provinces.size();
                case LEVEL_CITY:
                    return cities.size();
                case LEVEL_COUNTY:
                    return counties.size();
                case LEVEL_STREET:
                    return streets.size();
                default:
                    return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            switch (tabIndex) {
                case LEVEL_PROVINCE:
                    return provinces.get(position);
                case LEVEL_CITY:
                    return cities.get(position);
                case LEVEL_COUNTY:
                    return counties.get(position);
                default:
                    return streets.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            if (convertView instanceof TextView) {
                tv = (TextView) convertView;
            } else {
                tv = new TextView(activity);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setPadding(dp(16), 0, dp(16), 0);
                tv.setMinHeight(dp(44));
            }
            String name;
            int selectedIndex;
            switch (tabIndex) {
                case LEVEL_PROVINCE:
                    name = provinces.get(position).name;
                    selectedIndex = provinceIndex;
                    break;
                case LEVEL_CITY:
                    name = cities.get(position).name;
                    selectedIndex = cityIndex;
                    break;
                case LEVEL_COUNTY:
                    name = counties.get(position).name;
                    selectedIndex = countyIndex;
                    break;
                default:
                    name = streets.get(position).name;
                    selectedIndex = streetIndex;
                    break;
            }
            tv.setText(name);
            tv.setTextColor(position == selectedIndex ? selectedColor() : Color.parseColor("#333333"));
            return tv;
        }
    }
}
