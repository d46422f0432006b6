/*
 * Builds the card browser: a tab strip of category names over a ViewPager of pages for those
 * categories. onCreateView settles the display language from a fixed list, then SetContent loads
 * the card data and wires tabs and pages so that each follows the other. Card data comes from a
 * stored preference string first, with the bundled Cards.json used when no string is stored or it
 * fails to parse.
 */
package com.solsalin.babyshowerinvitation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.solsalin.babyshowerinvitation.R;
import com.solsalin.babyshowerinvitation.adapter.AdapterViewPager;
import com.solsalin.babyshowerinvitation.data.Cards;
import com.solsalin.babyshowerinvitation.utils.Constants;

import imageone.wideredlib.WRCommon;

import java.util.ArrayList;
import java.util.Locale;

public class FragmentCards extends Fragment {

    public ViewPager viewPager;
    private TabLayout tlCategory;
    private AdapterViewPager adapterViewPager;
    private View view;
    private Constants constants;
    private WRCommon wrCommon;
    /**
     * Languages for which category names are looked up. Any other device language falls back to
     * English.
     */
    private String[] localeArray = {"ar", "de", "es", "el", "en", "fr", "it", "ja", "ko", "pt", "ru", "th", "zh"};
    private int categoryPosition = 0;
    private Cards cards = null;
    private String locale = "en";
    private boolean localeFound = false;
    private int cardsCategorySelected = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_cards, container, false);
        constants = new Constants(getActivity());
        wrCommon = new WRCommon(getActivity());
        wrCommon.freeMemory();
        locale = Locale.getDefault().getLanguage();

        for (String aLocaleArray : localeArray) {
            if (aLocaleArray.equals(locale)) {
                locale = aLocaleArray;
                localeFound = true;
            }
        }

        if (!localeFound) {
            locale = "en";
        }

        tlCategory = view.findViewById(R.id.tlCategory);
        viewPager = view.findViewById(R.id.viewPager);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);

        SetContent();

        return view;
    }

    private void SetContent() {

        ArrayList<String> list_category = new ArrayList<>();

        Gson gson = new Gson();

        // Stored cards data first, bundled asset otherwise
        if (!constants.readPrefString("CardsData").equals("")) {

            try {
                cards = gson.fromJson(constants.readPrefString("CardsData"), Cards.class);
            } catch (Exception ex) {
                ex.printStackTrace();

                try {
                    cards = gson.fromJson(wrCommon.loadJSONFromAsset("Cards.json"), Cards.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {

            try {
                cards = gson.fromJson(wrCommon.loadJSONFromAsset("Cards.json"), Cards.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        tlCategory.setTabMode(TabLayout.MODE_SCROLLABLE);
        categoryPosition = 0;

        // Adds one tab for each name entry whose language equals the locale. A category with no
        // name in that language gets no tab, and one with two such entries gets two tabs.
        if ((cards != null) && (cards.getCards() != null)) {

            for (int i = 0; i < cards.getCards().size(); i++) {

                for (int j = 0; j < cards.getCards().get(i).getName().size(); j++) {

                    if (locale.equals(cards.getCards().get(i).getName().get(j).getLanguage())) {

                        list_category.add(cards.getCards().get(i).getName().get(j).getText());
                        tlCategory.addTab(tlCategory.newTab().setText(cards.getCards().get(i).getName().get(j).getText()));
                    }
                }
            }

            // With zero or one tab the strip serves no purpose and is hidden.
            if (tlCategory.getTabCount() <= 1) {
                tlCategory.setVisibility(View.GONE);
            }

            // Fewer than four tabs fit side by side, so fixed mode spreads them evenly. More tabs
            // stay scrollable as set above.
            if (tlCategory.getTabCount() < 4) {
                tlCategory.setTabMode(TabLayout.MODE_FIXED);
            }

            adapterViewPager = new AdapterViewPager(getActivity(), cards);
            viewPager.setAdapter(adapterViewPager);

            // Tab taps move the pager to the tab's index. The page listener below moves the
            // selected tab when the user swipes, so each stays in step with the other.
            tlCategory.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }
            });

            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlCategory));

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }
}
