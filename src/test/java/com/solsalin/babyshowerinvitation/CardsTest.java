/*
 * Checks from end to end that MainActivity starts ActivityEdit with the right extras and that the
 * editor shows the expected card. It covers a template picked from the category grid, a colour
 * card made with the picker and the ratio list, and the category tabs' labels, visibility and
 * mode. Native graphics mode gives real pixels to compare. The default locale is put back after
 * each test because one test changes it.
 */
package com.solsalin.babyshowerinvitation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solsalin.babyshowerinvitation.customview.ColorPicker;
import com.solsalin.babyshowerinvitation.utils.Constants;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A template, or a colour and a ratio, opens the editor on that card.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardsTest extends AppTestCase {

    /**
     * Captured when the test instance is made, before any test sets its own locale.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // Locale.setDefault is process-wide; without this, later tests would run in Dutch.
        Locale.setDefault(locale);
    }

    @Test
    public void tappingATemplateOpensTheEditorOnIt() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager viewPager = main.findViewById(R.id.viewPager);
        // Page 1 is shown so its grid is laid out; the pager's child at index 1 is taken as that
        // page.
        viewPager.setCurrentItem(1);
        RecyclerView grid = (RecyclerView) ((View) viewPager.getChildAt(1)).findViewById(R.id.recyclerView);
        // Items bind asynchronously, so the looper is pumped until the second holder exists.
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);

        // Clicks the first view with a listener inside item 1, whether that is the row or a child
        // of it.
        clickable(grid.findViewHolderForAdapterPosition(1).itemView).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        // The extras say the card comes from the assets: category 1, item 1.
        assertEquals("ASSETS", intent.getStringExtra("IMAGE"));
        assertEquals(1, intent.getIntExtra("categoryPosition", -1));
        assertEquals(1, intent.getIntExtra("position", -1));
        ActivityEdit edit = Robolectric.buildActivity(ActivityEdit.class, intent).setup().get();
        Bitmap card = cardImage(edit);
        // Category 1, item 1 is expected to be Cards/girl_2.png; the editor's bitmap must match
        // its width and two sample pixels, one inside and one near the corner.
        Bitmap template = BitmapFactory.decodeStream(edit.getAssets().open("Cards/girl_2.png"));
        assertEquals(template.getWidth(), card.getWidth());
        assertEquals(template.getPixel(300, 600), card.getPixel(300, 600));
        assertEquals(template.getPixel(5, 5), card.getPixel(5, 5));
    }

    @Test
    public void aColourAndARatioOpenTheEditorOnAColourCard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the colour tab should bring up the picker and the ratio list, which appear only
        // once the looper runs.
        main.findViewById(R.id.tvColor).performClick();
        waitFor(() -> main.findViewById(R.id.rvRatio) != null);
        ColorPicker picker = main.findViewById(R.id.colorPicker);
        RecyclerView ratios = main.findViewById(R.id.rvRatio);
        waitFor(() -> ratios.findViewHolderForAdapterPosition(1) != null);

        // 0.66 across and half way down picks the pure hue at 237.6 degrees; the extra must carry
        // whatever the picker reports.
        tap(picker, 0.66f, 0.5f);
        clickable(ratios.findViewHolderForAdapterPosition(1).itemView).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("COLOR", intent.getStringExtra("IMAGE"));
        // The default 0 differs from every opaque colour, so a missing extra fails.
        assertEquals(picker.getColor(), intent.getIntExtra("COLORCODE", 0));
        ActivityEdit edit = Robolectric.buildActivity(ActivityEdit.class, intent).setup().get();
        Bitmap card = cardImage(edit);
        View rlCard = edit.findViewById(R.id.rlCard);
        // assets/Ratio lists 1_1.svg, 3_4.svg, 4_3.svg: item 1 is 3:4
        assertEquals(3 * rlCard.getHeight(), 4 * rlCard.getWidth(), 4);
        // The card's centre pixel is the picked colour, so the card is filled with it.
        assertEquals(picker.getColor(), card.getPixel(card.getWidth() / 2, card.getHeight() / 2));

        // A square card on a landscape screen fits the parent's height
        RuntimeEnvironment.setQualifiers("+land");
        // RATIO 0 selects the first ratio, 1:1, in the list order noted above.
        ActivityEdit square = Robolectric.buildActivity(ActivityEdit.class, intent.putExtra("RATIO", 0)).setup().get();
        cardImage(square);
        View parent = square.findViewById(R.id.rlParent);
        rlCard = square.findViewById(R.id.rlCard);
        // The landscape qualifier must take effect, making the parent wider than tall, for the
        // checks below to mean anything.
        assertTrue(parent.getWidth() > parent.getHeight());
        // The card is bound by height: it fills the parent's height and is as wide as it is tall.
        assertEquals(parent.getHeight(), rlCard.getHeight());
        assertEquals(rlCard.getWidth(), rlCard.getHeight());
    }

    @Test
    public void categoryTabsFollowTheLanguageAndTheirCount() {
        // The French names come from the bundled card data, and with that many categories the tabs
        // stay visible and fixed.
        Locale.setDefault(Locale.FRENCH);
        TabLayout tabs = tabs();
        assertEquals("Garçon", tabs.getTabAt(0).getText().toString());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());

        // Dutch has no names: English ones stand in
        Locale.setDefault(new Locale("nl"));
        assertEquals("Boy", tabs().getTabAt(0).getText().toString());

        // A category with one English name and no cards, built by hand to control the count.
        String category = "{\"name\":[{\"language\":\"en\",\"text\":\"C\"}],\"cards_details\":[]}";
        // Card data stored under CardsData is expected to replace the bundled data when
        // MainActivity builds its tabs.
        new Constants(RuntimeEnvironment.getApplication()).storePrefString("CardsData", "{\"cards\":[" + category + "]}");
        // With a single category the tabs are hidden.
        assertEquals(View.GONE, tabs().getVisibility());

        new Constants(RuntimeEnvironment.getApplication()).storePrefString("CardsData",
                "{\"cards\":[" + category + "," + category + "," + category + "," + category + "]}");
        // Four categories switch the tabs to scrollable, while the bundled data's count kept them
        // fixed.
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs().getTabMode());
    }

    private TabLayout tabs() {
        // Builds a fresh activity on each call, so a locale or stored data changed in between
        // takes effect.
        return Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.tlCategory);
    }

    private static Bitmap cardImage(ActivityEdit edit) {
        ImageView ivCard = edit.findViewById(R.id.ivCard);
        // Waits for both the image and the card's layout, because the drawable is set
        // asynchronously and the sizes are checked afterwards.
        waitFor(() -> ivCard.getDrawable() != null && edit.findViewById(R.id.rlCard).getWidth() > 0);
        // The cast expects the drawable to be a BitmapDrawable.
        return ((BitmapDrawable) ivCard.getDrawable()).getBitmap();
    }
}
