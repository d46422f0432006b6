/*
 * Runs the My Cards flow end to end. Two cards are saved through the editor, one is changed
 * directly in CardUtils, and both are listed in rvSavedCards. The first is reopened in
 * ActivityEdit by its CARD_ID extra, saved again in place, and the second is deleted through a
 * confirm dialog; a fresh MainActivity then reads the result. CardUtils is the shared store every
 * step reads and writes, and saveCardWithText and myCards wrap the editor and section steps. A
 * second test checks the empty state.
 */
package com.solsalin.babyshowerinvitation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solsalin.babyshowerinvitation.customview.TextArtView;
import com.solsalin.babyshowerinvitation.data.CardData;
import com.solsalin.babyshowerinvitation.data.CardUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Saved cards are listed, reopened with their content, saved again in place and deleted.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCardsTest extends AppTestCase {

    @Test
    public void savedCardsAreReopenedReplacedAndDeleted() {
        saveCardWithText(0);
        saveCardWithText(1);
        CardUtils saved = CardUtils.getInstance(RuntimeEnvironment.getApplication());
        // Underlining the first card's text and saving it lets the reopened editor show that it
        // restores style, not just text.
        saved.getCardList().get(0).getTextartList().get(0).setUnderline(1);
        saved.saveCardList();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView grid = myCards(main.get());
        assertEquals(2, grid.getAdapter().getItemCount());
        // The first listed card is the one saved first, with wording 0.
        int firstId = CardUtils.getInstance(main.get()).getCardList().get(0).getCardId();

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // The grid click passes the card's id as CARD_ID; a missing extra would read as 0.
        assertEquals(firstId, intent.getIntExtra("CARD_ID", 0));
        ActivityEdit edit = Robolectric.buildActivity(ActivityEdit.class, intent).setup().get();
        waitFor(() -> EditorTest.child(edit, TextArtView.class) != null);
        TextArtView text = (TextArtView) EditorTest.child(edit, TextArtView.class);
        assertEquals("You are invited to a baby shower", text.textViewArt.getText().toString());
        // The stored underline must come back as the paint flag.
        assertTrue((text.textViewArt.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        doubleTap(text.textViewArt);
        // Wording 2 replaces the text, and btnSave stores the card again.
        EditorTest.pickWording(2);
        edit.findViewById(R.id.btnSave).performClick();

        // Pausing and resuming the main activity is followed by waits until the grid has an
        // adapter and the store holds two cards.
        main.pause().resume();
        waitFor(() -> grid.getAdapter() != null && CardUtils.getInstance(main.get()).getCardList().size() == 2);
        ArrayList<CardData> cards = CardUtils.getInstance(main.get()).getCardList();
        // Saving in place keeps the first id at position 0 with the new text, and leaves the
        // second card's text unchanged.
        assertEquals(firstId, cards.get(0).getCardId());
        assertEquals("Please come and shower the parents-to-be with love", cards.get(0).getTextartList().get(0).getText());
        assertEquals("Join us to celebrate the little one on the way", cards.get(1).getTextartList().get(0).getText());

        RecyclerView shown = myCards(main.get());
        waitFor(() -> shown.findViewHolderForAdapterPosition(1) != null);
        // Deleting the second row asks for confirmation, and the positive button completes the
        // delete.
        shown.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof AlertDialog);
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both the adapter count and the laid-out rows must drop to one.
        waitFor(() -> shown.getAdapter().getItemCount() == 1 && shown.getChildCount() == 1);

        main.pause().stop().destroy();
        // A new MainActivity after destroy reads the store again, so the delete must have
        // persisted, and the surviving card must be the first.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView left = myCards(again);
        assertEquals(1, left.getAdapter().getItemCount());
        assertEquals(firstId, CardUtils.getInstance(again).getCardList().get(0).getCardId());
    }

    @Test
    public void noSavedCardsShowsTheirText() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvMyCards).performClick();
        waitFor(() -> main.findViewById(R.id.ctvNoSavedCards) != null);
        // The test lets 300 ms of idle time pass before it reads the visibility of the empty text
        // and the grid.
        idleFor(300);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ctvNoSavedCards).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rvSavedCards).getVisibility());
    }

    private static void saveCardWithText(int wording) {
        ActivityEdit edit = EditorTest.openEditor();
        EditorTest.addText(edit, wording);
        edit.findViewById(R.id.btnSave).performClick();
    }

    private static RecyclerView myCards(MainActivity main) {
        // Clicking tvMyCards on every call makes sure the section is shown before the grid is
        // looked up.
        main.findViewById(R.id.tvMyCards).performClick();
        waitFor(() -> main.findViewById(R.id.rvSavedCards) != null);
        RecyclerView grid = main.findViewById(R.id.rvSavedCards);
        // The grid counts as ready only when it is visible and row 0 has a holder, so callers need
        // at least one saved card.
        waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.findViewHolderForAdapterPosition(0) != null);
        return grid;
    }
}
