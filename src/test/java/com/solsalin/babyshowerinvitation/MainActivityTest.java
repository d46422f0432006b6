/*
 * Starts MainActivity, checks the three section labels, and checks that clicking a label swaps the
 * fragment in flContainer: FragmentCards first, then FragmentColor, then FragmentMyCards.
 */
package com.solsalin.babyshowerinvitation;

import android.widget.TextView;

import com.solsalin.babyshowerinvitation.fragment.FragmentCards;
import com.solsalin.babyshowerinvitation.fragment.FragmentColor;
import com.solsalin.babyshowerinvitation.fragment.FragmentMyCards;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestCase {

    @Test
    public void launcherShowsTheThreeSections() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Cards", ((TextView) activity.findViewById(R.id.tvCards)).getText().toString());
        assertEquals("Color", ((TextView) activity.findViewById(R.id.tvColor)).getText().toString());
        assertEquals("My Cards", ((TextView) activity.findViewById(R.id.tvMyCards)).getText().toString());
        // FragmentCards is present right after setup, without any click.
        assertTrue(section(activity) instanceof FragmentCards);

        activity.findViewById(R.id.tvColor).performClick();
        // The fragment swap does not happen at once, so the test waits for the new class instead
        // of asserting immediately.
        waitFor(() -> section(activity) instanceof FragmentColor);
        activity.findViewById(R.id.tvMyCards).performClick();
        waitFor(() -> section(activity) instanceof FragmentMyCards);
    }

    private static Object section(MainActivity activity) {
        // Returns whatever fragment flContainer holds, or null when it holds none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }
}
