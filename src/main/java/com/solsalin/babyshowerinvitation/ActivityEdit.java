/*
 * Runs the card editor. Once the root layout has been measured, loadCard reads the launching
 * Intent and starts from a saved card through CardUtils, a solid-colour bitmap shaped by a Ratio
 * asset's file name, or a template image loaded through ImageLoader. showCard then builds utils
 * and sizes rlCard from the parent's size and that ratio. Text boxes, stickers and photo slots
 * become children of rlCard. select keeps at most one text or sticker box showing its handles, and
 * selectedTextArt holds the text box that the font strip and colour picker act on. saveCard walks
 * rlCard's children to collect each box's entity, renders a thumbnail and writes the card back
 * through CardUtils before finishing.
 */
package com.solsalin.babyshowerinvitation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.solsalin.babyshowerinvitation.adapter.AdapterFont;
import com.solsalin.babyshowerinvitation.adapter.AdapterSticker;
import com.solsalin.babyshowerinvitation.customimageview.ZoomLayout;
import com.solsalin.babyshowerinvitation.customview.ClipArtView;
import com.solsalin.babyshowerinvitation.customview.ColorPicker;
import com.solsalin.babyshowerinvitation.customview.TextArtView;
import com.solsalin.babyshowerinvitation.data.CardData;
import com.solsalin.babyshowerinvitation.data.CardUtils;
import com.solsalin.babyshowerinvitation.data.Cards;
import com.solsalin.babyshowerinvitation.data.ChildViewData;
import com.solsalin.babyshowerinvitation.data.JSONResponse;
import com.solsalin.babyshowerinvitation.data.Utils;
import com.solsalin.babyshowerinvitation.dialog.DialogWording;
import com.solsalin.babyshowerinvitation.utils.Constants;

import imageone.supportlibrary.WideredActivity;
import imageone.wideredlib.WRCommon;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The card editor. Opened on a template (IMAGE "ASSETS", categoryPosition, position), on a plain
 * colour (IMAGE "COLOR", RATIO, COLORCODE) or on a saved card (CARD_ID). Texts, stickers and
 * photo slots are laid over the card's image, and Save stores the card for My Cards.
 */
public class ActivityEdit extends WideredActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult checks, so only a gallery result started by a photo slot
     * is handed to that slot.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    private RelativeLayout rlParent, rlCard;
    private ImageView ivCard;
    private ColorPicker colorPickerText;
    /**
     * Built in showCard and null until a card is shown; onClick ignores every button while it is
     * null, and each new text or sticker box is constructed with it.
     */
    private Utils utils;
    /**
     * The plain background without overlays, which saveCard stores as the card's image; the
     * overlays reach storage only as entities and in the thumbnail.
     */
    private Bitmap cardBitmap;
    /**
     * Stays 0 for a new card; saveCard passes it to addCard and replaces it with the id that call
     * returns.
     */
    private int cardId;
    /**
     * Template position within its category, or the index stored with a saved card; stays -1 for
     * colour cards and is written with the card on save.
     */
    private int cardIndex = -1;
    /**
     * Null when no text box is selected or the selected one was closed; the font strip and the
     * colour picker do nothing then.
     */
    private TextArtView selectedTextArt;
    /**
     * Photo slot that last asked for an image; onActivityResult hands the picked image to it, so
     * only the most recent asker receives a result.
     */
    private ZoomLayout pickTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        rlParent = findViewById(R.id.rlParent);
        rlCard = findViewById(R.id.rlCard);
        ivCard = findViewById(R.id.ivCard);
        colorPickerText = findViewById(R.id.colorPickerText);
        findViewById(R.id.btnText).setOnClickListener(this);
        findViewById(R.id.btnPhoto).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        colorPickerText.setOnClickListener(this);
        rlCard.setOnClickListener(this);

        final ArrayList<String> listFont = listAssets("Font", "");
        RecyclerView rvFont = findViewById(R.id.rvFont);
        rvFont.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        AdapterFont adapterFont = new AdapterFont(this, listFont);
        adapterFont.setOnFontSelectListener(new AdapterFont.OnFontSelectListener() {
            @Override
            public void onFontSelect(int position) {
                if (selectedTextArt != null) {
                    selectedTextArt.setFontFromAssets(listFont.get(position));
                }
            }
        });
        rvFont.setAdapter(adapterFont);

        final ArrayList<String> listSticker = listAssets("Sticker", "assets://Sticker/");
        RecyclerView rvSticker = findViewById(R.id.rvSticker);
        rvSticker.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        AdapterSticker adapterSticker = new AdapterSticker(this, listSticker);
        adapterSticker.setOnStickerSelectListener(new AdapterSticker.OnStickerSelectListener() {
            @Override
            public void onStickerSelect(int position) {
                // Every sticker tap adds a new sticker box with the default entity for that image
                // and selects it.
                addClipArt(JSONResponse.getDefaultClipArt(listSticker.get(position)));
            }
        });
        rvSticker.setAdapter(adapterSticker);

        // The card is sized from its parent, so it is loaded once the parent has been laid out.
        rlParent.post(new Runnable() {
            @Override
            public void run() {
                loadCard();
            }
        });
    }

    /**
     * Puts prefix in front of each file name in the assets folder; an IOException is printed and
     * yields an empty or partial list, so the matching strip may show fewer items.
     */
    private ArrayList<String> listAssets(String folder, String prefix) {
        ArrayList<String> list = new ArrayList<>();
        try {
            for (String file : getAssets().list(folder)) {
                list.add(prefix + file);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * CARD_ID takes priority over IMAGE, and any IMAGE other than COLOR is treated as a template.
     * This must run after rlParent has a size, because the colour path and showCard both read its
     * width and height.
     */
    private void loadCard() {
        Intent intent = getIntent();
        if (intent.hasExtra("CARD_ID")) {
            cardId = intent.getIntExtra("CARD_ID", 0);
            CardUtils cardUtils = CardUtils.getInstance(this);
            // getCardList is called before the lookup, in the same order saveCard uses before
            // addCard.
            cardUtils.getCardList();
            CardData cardData = cardUtils.getCardById(cardId);
            // An unknown id shows no card, so utils stays null and every button stays inactive.
            if (cardData != null) {
                cardIndex = cardData.getCardIndex();
                Bitmap background = cardData.getCardBitmap(this);
                // A saved card's ratio is the stored bitmap's pixel size; for example, 900 by 1200
                // gives the same shape as 3:4.
                showCard(background, new int[]{background.getWidth(), background.getHeight()});
                restore(cardData);
            }
        } else if ("COLOR".equals(intent.getStringExtra("IMAGE"))) {
            ArrayList<String> listRatio = listAssets("Ratio", "");
            // RATIO indexes the Ratio assets in listed order, and ratioOf reads the ratio from the
            // file name, so 3_4.svg gives {3, 4}.
            int[] ratio = ratioOf(listRatio.get(intent.getIntExtra("RATIO", 0)));
            // The background is created at the on-screen card size that Utils computes for this
            // ratio, at least 1 by 1 pixel, so createBitmap never receives a zero size.
            Utils size = Utils.getInstance(this, new int[]{rlParent.getWidth(), rlParent.getHeight()}, ratio);
            Bitmap background = Bitmap.createBitmap(Math.max(1, size.getLayoutWidth()), Math.max(1, size.getLayoutHeight()), Bitmap.Config.ARGB_8888);
            // Without COLORCODE the card is opaque white.
            background.eraseColor(intent.getIntExtra("COLORCODE", 0xFFFFFFFF));
            showCard(background, ratio);
        } else {
            // position selects the card inside the category chosen by categoryPosition; both
            // default to 0.
            cardIndex = intent.getIntExtra("position", 0);
            Cards.CardsBean.CardsDetailsBean details = loadCards().getCards()
                    .get(intent.getIntExtra("categoryPosition", 0)).getCards_details().get(cardIndex);
            // Loading is asynchronous, so showCard and utils are set only when loading completes,
            // and taps on the buttons are ignored until then.
            ImageLoader.getInstance().loadImage(details.getImage(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    showCard(loadedImage, new int[]{loadedImage.getWidth(), loadedImage.getHeight()});
                }
            });
        }
    }

    /**
     * The templates as FragmentCards reads them: the stored copy first, the bundled asset else.
     */
    private Cards loadCards() {
        Gson gson = new Gson();
        String stored = new Constants(this).readPrefString("CardsData");
        // An empty stored string, or one that Gson fails to parse, falls back to the bundled
        // Cards.json.
        if (!stored.equals("")) {
            try {
                return gson.fromJson(stored, Cards.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return gson.fromJson(new WRCommon(this).loadJSONFromAsset("Cards.json"), Cards.class);
    }

    /**
     * The ratio in a Ratio asset's name, such as 3 and 4 in "3_4.svg".
     */
    static int[] ratioOf(String fileName) {
        // Matches the first run of digits, any non-digits, then the next run of digits: 3_4.svg
        // gives 3 and 4, and 16x9.png gives 16 and 9. A name without two numbers gives 1:1, and a
        // digit run too long for an int makes parseInt throw.
        Matcher matcher = Pattern.compile("(\\d+)\\D+(\\d+)").matcher(fileName);
        if (!matcher.find()) {
            return new int[]{1, 1};
        }
        return new int[]{Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2))};
    }

    /**
     * Every overlay added afterwards is placed inside the centred rlCard frame set here, and the
     * same utils is given to each text and sticker box built later.
     */
    private void showCard(Bitmap background, int[] ratio) {
        cardBitmap = background;
        utils = Utils.getInstance(this, new int[]{rlParent.getWidth(), rlParent.getHeight()}, ratio);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(utils.getLayoutWidth(), utils.getLayoutHeight());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlCard.setLayoutParams(params);
        ivCard.setImageBitmap(background);
    }

    /**
     * Re-adds photos, then stickers, then texts. Each add selects its new box, so the final
     * select(null) leaves the restored card with no handles showing.
     */
    private void restore(CardData cardData) {
        if (cardData.getChildViewList() != null) {
            for (ChildViewData.IMAGEBean imageBean : cardData.getChildViewList()) {
                addPhoto(imageBean);
            }
        }
        if (cardData.getClipartList() != null) {
            for (JSONResponse.ClipArtEntity clipArtEntity : cardData.getClipartList()) {
                addClipArt(clipArtEntity);
            }
        }
        if (cardData.getTextartList() != null) {
            for (JSONResponse.TextArtEntity textArtEntity : cardData.getTextartList()) {
                addTextArt(textArtEntity);
            }
        }
        select(null);
    }

    @Override
    public void onClick(View v) {
        // utils is set only once the card is shown, so button taps before loading finishes do
        // nothing.
        if (utils == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnText:
                openWordingDialog(null);
                break;
            case R.id.btnPhoto:
                ChildViewData.IMAGEBean imageBean = ChildViewData.getDefaultChildView(null);
                // A new photo slot is half the card in each direction and centred; on a 600 by 800
                // card it is 300 by 400 at x 150, y 200.
                imageBean.setWIDTH(utils.getLayoutWidth() / 2);
                imageBean.setHEIGHT(utils.getLayoutHeight() / 2);
                imageBean.setX(utils.getLayoutWidth() / 4);
                imageBean.setY(utils.getLayoutHeight() / 4);
                addPhoto(imageBean);
                break;
            case R.id.btnSave:
                saveCard();
                break;
            case R.id.colorPickerText:
                if (selectedTextArt != null) {
                    // The picker's current colour applies only to the selected text box.
                    selectedTextArt.setTextColor(colorPickerText.getColor());
                }
                break;
            case R.id.rlCard:
                // A tap on empty card area clears the selection.
                select(null);
                break;
        }
    }

    /**
     * Adds a text box with the picked wording, or, for a given box, replaces its text.
     */
    private void openWordingDialog(final TextArtView textArtView) {
        final DialogWording dialogWording = new DialogWording(this);
        dialogWording.setOnWordingSelectListener(new DialogWording.OnWordingClickListener() {
            @Override
            public void OnWordingClick(String wording) {
                // A null box means the dialog came from the Text button; a double tap on a box
                // passes that box so its text is replaced.
                if (textArtView == null) {
                    addTextArt(JSONResponse.getDefaultTextArt(wording));
                } else {
                    textArtView.setText(wording);
                }
                dialogWording.dismiss();
            }
        });
        dialogWording.show();
    }

    /**
     * Adds the box on top of rlCard's existing children and selects it, which hides the handles of
     * every other box.
     */
    private void addTextArt(JSONResponse.TextArtEntity textArtEntity) {
        final TextArtView textArtView = new TextArtView(this, utils);
        textArtView.setTextArtEntity(textArtEntity);
        rlCard.addView(textArtView);
        textArtView.setOnTextArtListener(new TextArtView.TextArtListener() {
            @Override
            public void onDoubleTapped(View v, String text) {
                openWordingDialog((TextArtView) v);
            }

            @Override
            public void onClosed(View v) {
                // Clearing the reference stops the font strip and colour picker from acting on a
                // closed box.
                if (selectedTextArt == v) {
                    selectedTextArt = null;
                }
            }

            @Override
            public void onSingleTapped(View v) {
                select(v);
            }
        });
        // A touch on the text clicks the box.
        textArtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(v);
            }
        });
        select(textArtView);
    }

    /**
     * Follows the same flow as addTextArt, except that here the activity itself removes a closed
     * sticker from rlCard.
     */
    private void addClipArt(JSONResponse.ClipArtEntity clipArtEntity) {
        final ClipArtView clipArtView = new ClipArtView(this, utils);
        clipArtView.setClipArtEntity(clipArtEntity);
        rlCard.addView(clipArtView);
        clipArtView.setOnClipArtListner(new ClipArtView.ClipArtListner() {
            @Override
            public void onSingleTaped(View layGroup) {
                select(layGroup);
            }

            @Override
            public void onDoubleTapped(View layGroup) {
                select(layGroup);
            }

            @Override
            public void onClosed(View layGroup) {
                rlCard.removeView(layGroup);
            }

            @Override
            public void onEditClicked(String id, View layGroup) {
                select(layGroup);
            }
        });
        // A touch on the image clicks the box.
        clipArtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(v);
            }
        });
        select(clipArtView);
    }

    /**
     * Unlike texts and stickers, a new photo slot is not selected and select never changes its
     * state.
     */
    private void addPhoto(ChildViewData.IMAGEBean imageBean) {
        ZoomLayout zoomLayout = new ZoomLayout(this);
        zoomLayout.setId(View.generateViewId());
        zoomLayout.setImageBeanEntity(imageBean);
        // Photos lie under the texts and stickers, just above the card's image.
        rlCard.addView(zoomLayout, 1);
        zoomLayout.setOnZoomLayoutListner(new ZoomLayout.ZoomLayoutListner() {
            @Override
            public void onDoubleTapped(int id) {
                select(null);
            }

            @Override
            public void onImagePick(View view) {
                pickTarget = (ZoomLayout) view;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, an empty result or no asking slot leaves every slot unchanged.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null && pickTarget != null) {
            pickTarget.setImage(data.getData());
        }
    }

    /**
     * Shows the handles of the given text or sticker box only; null hides them all.
     */
    private void select(View selected) {
        // Selecting a sticker or passing null clears selectedTextArt, so fonts and colours apply
        // only while a text box is selected.
        selectedTextArt = selected instanceof TextArtView ? (TextArtView) selected : null;
        // The selected view keeps its handles, and ZoomLayout slots and the card image are
        // skipped.
        for (int i = 0; i < rlCard.getChildCount(); i++) {
            View child = rlCard.getChildAt(i);
            if (child != selected && child instanceof TextArtView) {
                ((TextArtView) child).disableAll();
            } else if (child != selected && child instanceof ClipArtView) {
                ((ClipArtView) child).disableAll();
            }
        }
    }

    private void saveCard() {
        // Deselects first, so no handles are drawn into the thumbnail rendered below.
        select(null);
        ArrayList<JSONResponse.TextArtEntity> textartList = new ArrayList<>();
        ArrayList<JSONResponse.ClipArtEntity> clipartList = new ArrayList<>();
        ArrayList<ChildViewData.IMAGEBean> childViewList = new ArrayList<>();
        // Children are collected in z-order, split by kind into the three lists that restore later
        // replays.
        for (int i = 0; i < rlCard.getChildCount(); i++) {
            View child = rlCard.getChildAt(i);
            if (child instanceof TextArtView) {
                textartList.add(((TextArtView) child).getTextArtEntity());
            } else if (child instanceof ClipArtView) {
                clipartList.add(((ClipArtView) child).getClipArtEntity());
            } else if (child instanceof ZoomLayout) {
                childViewList.add(((ZoomLayout) child).getImageBeanEntity());
            }
        }

        // Renders the card with its overlays at on-screen size, at least 1 by 1 pixel, then scales
        // it to a third for the thumbnail, so 600 by 800 becomes 200 by 266.
        Bitmap card = Bitmap.createBitmap(Math.max(1, rlCard.getWidth()), Math.max(1, rlCard.getHeight()), Bitmap.Config.ARGB_8888);
        rlCard.draw(new Canvas(card));
        Bitmap thumb = Bitmap.createScaledBitmap(card, Math.max(1, card.getWidth() / 3), Math.max(1, card.getHeight() / 3), true);

        CardData cardData = new CardData();
        cardData.setCardId(cardId);
        cardData.setCardIndex(cardIndex);
        cardData.setThumbBitmap(this, thumb);
        cardData.setCardBitmap(this, cardBitmap);
        cardData.setTextartList(textartList);
        cardData.setClipartList(clipartList);
        cardData.setChildViewList(childViewList);

        CardUtils cardUtils = CardUtils.getInstance(this);
        cardUtils.getCardList();
        // addCard returns the id the card is stored under; the list is then saved and the editor
        // closes.
        cardId = cardUtils.addCard(cardData);
        cardUtils.saveCardList();
        finish();
    }
}
