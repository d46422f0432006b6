/*
 * Java-serializable record of one saved card: two integer ids, lists of child image views, clip
 * art and text art, and two bitmaps kept as byte arrays. Bitmaps pass through
 * AISPreference.serializeBitmap on the way in and deserializeBitmap on the way out. Each bitmap
 * accessor therefore needs a Context, and each get builds its Bitmap from the stored bytes instead
 * of returning the object that was set.
 */
package com.solsalin.babyshowerinvitation.data;

import android.content.Context;
import android.graphics.Bitmap;

import com.solsalin.babyshowerinvitation.utils.AISPreference;

import java.io.Serializable;
import java.util.ArrayList;

public class CardData implements Serializable {
    private static final long serialVersionUID = 1L;

    private int cardId;
    private int cardIndex;
    /**
     * Bytes are stored instead of Bitmap objects so that the whole record can be written with Java
     * serialization.
     */
    private byte[] thumbBitmap;
    private byte[] cardBitmap;
    private ArrayList<ChildViewData.IMAGEBean> childViewList;
    private ArrayList<JSONResponse.ClipArtEntity> clipartList;
    private ArrayList<JSONResponse.TextArtEntity> textartList;

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public int getCardIndex() {
        return cardIndex;
    }

    public void setCardIndex(int cardIndex) {
        this.cardIndex = cardIndex;
    }

    public ArrayList<ChildViewData.IMAGEBean> getChildViewList() {
        return childViewList;
    }

    public void setChildViewList(ArrayList<ChildViewData.IMAGEBean> childViewList) {
        this.childViewList = childViewList;
    }

    public ArrayList<JSONResponse.ClipArtEntity> getClipartList() {
        return clipartList;
    }

    public void setClipartList(ArrayList<JSONResponse.ClipArtEntity> clipartList) {
        this.clipartList = clipartList;
    }

    public ArrayList<JSONResponse.TextArtEntity> getTextartList() {
        return textartList;
    }

    public void setTextartList(ArrayList<JSONResponse.TextArtEntity> textartList) {
        this.textartList = textartList;
    }

    public Bitmap getThumbBitmap(Context context) {
        return AISPreference.getInstance(context).deserializeBitmap(thumbBitmap);
    }

    public void setThumbBitmap(Context context, Bitmap bitmap) {
        this.thumbBitmap = AISPreference.getInstance(context).serializeBitmap(bitmap);
    }

    public Bitmap getCardBitmap(Context context) {
        return AISPreference.getInstance(context).deserializeBitmap(cardBitmap);
    }

    /**
     * A null bitmap is ignored here, leaving the previous card bytes in place. setThumbBitmap has
     * no such check and passes null straight to serializeBitmap.
     */
    public void setCardBitmap(Context context, Bitmap bitmap) {
        if (bitmap != null) {
            this.cardBitmap = AISPreference.getInstance(context).serializeBitmap(bitmap);
        }
    }
}
