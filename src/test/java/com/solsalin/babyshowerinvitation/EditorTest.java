/*
 * Drives ActivityEdit under Robolectric with native graphics, opened the way the Color section
 * opens it on a blue card. The tests check adding, rewording, restyling, moving, zooming,
 * rotating, flipping and closing text and sticker boxes, picking and zooming a photo, and saving.
 * openEditor builds and sets up the activity, then waits until rlCard has a width. addText,
 * pickWording and item click through the wording dialog and the editor's RecyclerViews, while
 * child and count scan rlCard's direct children by class. The save test reads what CardUtils holds
 * once btnSave finishes the activity, and other test classes reuse these static helpers.
 */
package com.solsalin.babyshowerinvitation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.solsalin.babyshowerinvitation.customimageview.ZoomLayout;
import com.solsalin.babyshowerinvitation.customview.ClipArtView;
import com.solsalin.babyshowerinvitation.customview.ColorPicker;
import com.solsalin.babyshowerinvitation.customview.TextArtView;
import com.solsalin.babyshowerinvitation.data.CardData;
import com.solsalin.babyshowerinvitation.data.CardUtils;
import com.solsalin.babyshowerinvitation.dialog.DialogWording;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor as FragmentColor opens it: texts, stickers, a photo, and saving.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest extends AppTestCase {

    @Test
    public void textsAreAddedReworded_restyledAndHandled() {
        ActivityEdit edit = openEditor();
        // Wording 0 is the first row of the dialog that btnText opens.
        TextArtView text = addText(edit, 0);
        assertEquals("You are invited to a baby shower", text.getTextArtEntity().getText());

        // A double tap on the text reopens the wording dialog, and row 1 replaces the text.
        doubleTap(text.textViewArt);
        pickWording(1);
        assertEquals("Join us to celebrate the little one on the way", text.textViewArt.getText().toString());

        // Row 2 of the font list must set DejaVuSerif.ttf on the entity.
        item(edit, R.id.rvFont, 2).performClick();
        assertEquals("DejaVuSerif.ttf", text.getTextArtEntity().getFont());
        ColorPicker colors = edit.findViewById(R.id.colorPickerText);
        // Tapping two thirds across the picker chooses a colour. It must reach both the view and
        // the entity, which stores it as #RRGGBB with alpha masked off; for example, 0xFF0000FF
        // gives #0000FF.
        tap(colors, 0.66f, 0.5f);
        assertEquals(colors.getColor(), text.textViewArt.getCurrentTextColor());
        assertEquals(String.format("#%06X", colors.getColor() & 0xFFFFFF), text.getTextArtEntity().getColor());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) text.getLayoutParams();
        int left = params.leftMargin, width = params.width;
        // Dragging the text moves the box through its left margin, so 30 to the right gives left +
        // 30.
        drag(text.textViewArt, 30, 20);
        assertEquals(left + 30, ((RelativeLayout.LayoutParams) text.getLayoutParams()).leftMargin);
        // Dragging the zoom handle 20 to the right must widen the stored width by 40, twice the
        // drag.
        drag(text.findViewById(R.id.zoom), 20, 0);
        assertEquals(width + 40, text.getTextArtEntity().getParams().width);
        drag(text.findViewById(R.id.rotate), 0, 60);
        // Any rotation away from zero passes, with half a degree of tolerance.
        assertNotEquals(0f, text.getRotation(), 0.5f);
        text.findViewById(R.id.flip).performClick();
        assertTrue(text.getTextArtEntity().getFlip());

        // close removes the box from rlCard.
        text.findViewById(R.id.close).performClick();
        assertEquals(0, count(edit, TextArtView.class));
    }

    @Test
    public void stickersAreAddedHandledAndClosed() {
        ActivityEdit edit = openEditor();
        item(edit, R.id.rvSticker, 0).performClick();
        item(edit, R.id.rvSticker, 1).performClick();
        assertEquals(2, count(edit, ClipArtView.class));
        // child returns the first sticker on rlCard, the one from row 0, whose url names
        // sticker_1.
        ClipArtView sticker = (ClipArtView) child(edit, ClipArtView.class);
        assertEquals("assets://Sticker/sticker_1.png", sticker.getClipArtEntity().getUrl());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        int top = params.topMargin;
        drag(sticker.findViewById(R.id.image), 0, 25);
        assertEquals(top + 25, ((RelativeLayout.LayoutParams) sticker.getLayoutParams()).topMargin);
        // The height is read before the 90 degree turn. A drag of 20 to the left on the turned
        // sticker must then add 40 to the stored height.
        int height = sticker.getHeight();
        sticker.rotate(90);
        drag(sticker.findViewById(R.id.zoom), -20, 0);
        assertEquals(height + 40, sticker.getClipArtEntity().getParams().height);
        sticker.findViewById(R.id.flip).performClick();
        assertTrue(sticker.getClipArtEntity().getFlip());

        sticker.findViewById(R.id.close).performClick();
        assertEquals(1, count(edit, ClipArtView.class));
    }

    @Test
    public void aPhotoIsPickedShownZoomedAndPanned() throws IOException {
        ActivityEdit edit = openEditor();
        // btnPhoto adds a ZoomLayout, and the test waits until its pick button is attached before
        // clicking it.
        edit.findViewById(R.id.btnPhoto).performClick();
        ZoomLayout photo = (ZoomLayout) child(edit, ZoomLayout.class);
        waitFor(() -> photo.ivPick.getParent() != null);

        photo.ivPick.performClick();
        // The pick button must start a get-content request for images. The test answers that
        // request with a file URI to an 80 by 60 yellow PNG.
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        shadowOf(edit).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture(edit)));
        // The picked image does not load at once, so the test waits until the zoom view is visible
        // and has a drawable.
        waitFor(() -> photo.zoomImageView.getVisibility() == View.VISIBLE && photo.zoomImageView.getDrawable() != null);
        assertEquals(View.GONE, photo.ivPick.getVisibility());
        assertNotNull(photo.getImageBeanEntity().getBitmap(edit));

        float[] before = values(photo.zoomImageView.getImageMatrix());
        // A double tap must exactly double the horizontal scale in the image matrix, within 0.01.
        doubleTap(photo.zoomImageView);
        float[] zoomed = values(photo.zoomImageView.getImageMatrix());
        assertEquals(2 * before[Matrix.MSCALE_X], zoomed[Matrix.MSCALE_X], 0.01f);
        // Dragging the zoomed image 60 to the right must move the x translation by more than 1.
        drag(photo.zoomImageView, 60, 0);
        assertNotEquals(zoomed[Matrix.MTRANS_X], values(photo.zoomImageView.getImageMatrix())[Matrix.MTRANS_X], 1f);
    }

    @Test
    public void saveStoresTheCardWithItsTextsStickersAndPhotos() {
        ActivityEdit edit = openEditor();
        // Wording 2 and sticker row 2 map to the text and url asserted after saving.
        addText(edit, 2);
        item(edit, R.id.rvSticker, 2).performClick();
        edit.findViewById(R.id.btnPhoto).performClick();
        // The photo box is added with no image picked, yet it still counts as the one child view
        // saved.
        waitFor(() -> ((ZoomLayout) child(edit, ZoomLayout.class)).ivPick.getParent() != null);

        edit.findViewById(R.id.btnSave).performClick();

        assertTrue(edit.isFinishing());
        ArrayList<CardData> cards = CardUtils.getInstance(edit).getCardList();
        assertEquals(1, cards.size());
        CardData card = cards.get(0);
        assertEquals("Please come and shower the parents-to-be with love", card.getTextartList().get(0).getText());
        assertEquals("assets://Sticker/sticker_3.png", card.getClipartList().get(0).getUrl());
        assertEquals(1, card.getChildViewList().size());
        // Pixel 1,1 of the saved card bitmap must keep the blue background that openEditor passes.
        assertEquals(Color.BLUE, card.getCardBitmap(edit).getPixel(1, 1));
        assertNotNull(card.getThumbBitmap(edit));
    }

    /**
     * The editor on a blue 1:1 card, as the Color section opens it.
     */
    static ActivityEdit openEditor() {
        // These extras choose a plain colour card with the blue background that saved bitmaps are
        // later checked against.
        Intent intent = new Intent().putExtra("IMAGE", "COLOR").putExtra("RATIO", 0).putExtra("COLORCODE", Color.BLUE);
        // The class name is set explicitly so the intent resolves to ActivityEdit.
        intent.setClassName("com.solsalin.babyshowerinvitation", ActivityEdit.class.getName());
        ActivityEdit edit = Robolectric.buildActivity(ActivityEdit.class, intent).setup().get();
        // Tests measure and drag boxes on rlCard, so the helper returns only after rlCard has a
        // width.
        waitFor(() -> edit.findViewById(R.id.rlCard).getWidth() > 0);
        return edit;
    }

    static TextArtView addText(ActivityEdit edit, int wording) {
        edit.findViewById(R.id.btnText).performClick();
        pickWording(wording);
        // The new box appears after the dialog closes, and it needs a width before drags can be
        // measured, so the helper waits for both.
        waitFor(() -> child(edit, TextArtView.class) != null && child(edit, TextArtView.class).getWidth() > 0);
        return (TextArtView) child(edit, TextArtView.class);
    }

    static void pickWording(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be a showing DialogWording, and clicking a row must close it.
        assertTrue(dialog instanceof DialogWording && dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.rvWording);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        clickable(list.findViewHolderForAdapterPosition(position).itemView).performClick();
        assertFalse(dialog.isShowing());
    }

    static View item(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return clickable(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * The first box of the kind on the card.
     */
    static View child(Activity activity, Class<?> kind) {
        ViewGroup card = activity.findViewById(R.id.rlCard);
        for (int i = 0; i < card.getChildCount(); i++) {
            // Only direct children of rlCard are scanned, and isInstance also matches subclasses.
            if (kind.isInstance(card.getChildAt(i))) {
                return card.getChildAt(i);
            }
        }
        return null;
    }

    static int count(Activity activity, Class<?> kind) {
        ViewGroup card = activity.findViewById(R.id.rlCard);
        int count = 0;
        for (int i = 0; i < card.getChildCount(); i++) {
            // count uses the same isInstance test as child, so the two helpers agree on what a box
            // of a kind is.
            count += kind.isInstance(card.getChildAt(i)) ? 1 : 0;
        }
        return count;
    }

    private static Uri picture(Activity activity) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        // The PNG is written to the cache dir so that a file URI can point at it.
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static float[] values(Matrix matrix) {
        // getValues fills nine floats in row-major order, which MSCALE_X and MTRANS_X index into.
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }
}
