/*
 * Checks three rules the editor depends on, each in its own test. AutoResizeTextView must shrink
 * its text between a minimum and its set size when laid out at fixed pixel sizes. DialogWording
 * must keep the language picked in its locale chooser across new dialogs, through the
 * WordingLocale preference. CardUtils.addCard must replace a card that reuses a known id. The
 * private helpers build bare cards, read the first wording row once its view holder exists, and
 * force an exact measure and layout so the text view recomputes its size.
 */
package com.solsalin.babyshowerinvitation;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solsalin.babyshowerinvitation.customview.AutoResizeTextView;
import com.solsalin.babyshowerinvitation.data.CardData;
import com.solsalin.babyshowerinvitation.data.CardUtils;
import com.solsalin.babyshowerinvitation.dialog.DialogWording;
import com.solsalin.babyshowerinvitation.utils.AISPreference;
import com.solsalin.babyshowerinvitation.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the editor's jobs rest on: text fitting, the remembered wording language, and saving
 * a card again in its place.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorRulesTest extends AppTestCase {

    @Test
    public void textShrinksToFitBetweenItsMinimumAndItsSize() {
        AutoResizeTextView text = new AutoResizeTextView(RuntimeEnvironment.getApplication());
        text.setTextSize(40);
        text.setMinTextSize(8);
        // max is read back in pixels after setTextSize(40), and min converts the 8 sp minimum with
        // the same display metrics, so both bounds compare in pixels.
        float max = text.getTextSize();
        float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, text.getResources().getDisplayMetrics());

        text.setText("Hi");
        // Two characters fit easily in 400 by 300, so the size must stay at the maximum.
        layout(text, 400, 300);
        assertEquals(max, text.getTextSize(), 0.01f);

        text.setText("Join us to celebrate the little one on the way");
        layout(text, 300, 120);
        float fitted = text.getTextSize();
        // The long sentence in 300 by 120 must shrink, yet stay strictly above the minimum.
        assertTrue(fitted < max && fitted > min);
        // A second pass at the same size is then checked against the usable height, 120 minus the
        // vertical compound padding.
        layout(text, 300, 120);
        assertTrue(text.getLayout().getHeight() <= 120 - text.getCompoundPaddingTop() - text.getCompoundPaddingBottom());

        // Nothing fits in 20 by 10, so the size must stop at the minimum rather than go below it.
        layout(text, 20, 10);
        assertEquals(min, text.getTextSize(), 0.01f);
    }

    @Test
    public void theChosenWordingLanguageIsRemembered() {
        ActivityEdit edit = EditorTest.openEditor();
        DialogWording dialog = new DialogWording(edit);
        dialog.show();
        assertEquals("You are invited to a baby shower", firstWording(dialog));

        // The locale row opens an AlertDialog list; clicking position 1 must store fr and reword
        // the open dialog at once.
        dialog.findViewById(R.id.llLocale).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView languages = ((AlertDialog) chooser).getListView();
        languages.performItemClick(null, 1, 1);
        assertEquals("fr", new Constants(edit).readPrefString("WordingLocale"));
        assertEquals("Vous êtes invités à une baby shower", firstWording(dialog));
        dialog.dismiss();

        // A fresh dialog carries no state from the first one, so French here can only come from
        // the stored preference.
        DialogWording again = new DialogWording(edit);
        again.show();
        assertEquals("Vous êtes invités à une baby shower", firstWording(again));
    }

    @Test
    public void aCardWithAKnownIdReplacesItsPlace() {
        CardUtils cards = CardUtils.getInstance(RuntimeEnvironment.getApplication());
        // The list is read before any add, so the adds below act on it.
        cards.getCardList();
        int first = cards.addCard(card(0, 1));
        int second = cards.addCard(card(first + 1, 2));
        // A card with id 0 gets a non-zero id, and the unused id first + 1 is not kept as given.
        assertTrue(first != 0 && second != first + 1);

        // Reusing the first id returns that id and replaces the stored card: two cards remain,
        // index 3 replaces 1, and the card stays at position 0.
        assertEquals(first, cards.addCard(card(first, 3)));
        cards.saveCardList();
        assertEquals(2, cards.getCardList().size());
        assertEquals(3, cards.getCardById(first).getCardIndex());
        assertEquals(0, cards.getCardList().indexOf(cards.getCardById(first)));
        assertNull(AISPreference.getInstance(RuntimeEnvironment.getApplication()).get("noSuchKey", Bitmap.class));
    }

    private static CardData card(int id, int index) {
        CardData card = new CardData();
        card.setCardId(id);
        card.setCardIndex(index);
        return card;
    }

    private static String firstWording(DialogWording dialog) {
        RecyclerView list = dialog.findViewById(R.id.rvWording);
        // Row views exist only after the adapter binds, so the helper waits for row 0 before it
        // casts the item view to a TextView.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        return ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString();
    }

    private static void layout(View view, int width, int height) {
        // Exact measure specs plus matching layout params make the view take exactly width by
        // height, which drives the resize.
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }
}
