/*
 * Process-wide holder of the list of CardData records, persisted through AISPreference under the
 * key "CardList". getCardList loads the list, creating and storing an empty one on first use.
 * addCard and removeCardById change only the in-memory list, and saveCardList writes it back, so
 * edits are lost unless saveCardList follows them. The static projectContext is replaced on every
 * getInstance call and is the Context used for all preference access.
 */
package com.solsalin.babyshowerinvitation.data;

import android.content.Context;

import com.solsalin.babyshowerinvitation.utils.AISPreference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class CardUtils implements Serializable {

    private static final long serialVersionUID = 1L;

    private static CardUtils cardUtils = null;
    static Context projectContext = null;

    private ArrayList<CardData> cardList;
    final String KEY_CARDLIST = "CardList";

    public CardUtils() {
    }

    public static CardUtils getInstance(Context context) {
        projectContext = context;
        if (cardUtils == null) {
            cardUtils = new CardUtils();
        }
        return cardUtils;
    }

    public void setPageList(ArrayList<CardData> pageList) {
        this.cardList = new ArrayList<>();
        this.cardList.addAll(pageList);
    }

    /**
     * Only the first card with a matching id is replaced. Example: with ids [5, 9], adding a page
     * with id 9 replaces index 1 and returns 9, while a page with id 0 matches nothing, gets a
     * time-based id and is appended.
     */
    public int addCard(CardData page) {
        if (cardList == null) {
            cardList = new ArrayList<>();
        }

        // Replace an existing card with the same id
        for (int i = 0; i < cardList.size(); i++) {
            if (cardList.get(i).getCardId() == page.getCardId()) {
                cardList.set(i, page);
                return page.getCardId();
            }
        }

        // New card: id derived from the current time
        page.setCardId((int) Calendar.getInstance().getTimeInMillis());
        cardList.add(page);
        return page.getCardId();
    }

    public void saveCardList() {
        AISPreference.getInstance(projectContext).put(KEY_CARDLIST, this.cardList);
    }

    public ArrayList<CardData> getCardList() {
        Object object;
        AISPreference preference = AISPreference.getInstance(projectContext);
        object = preference.get(KEY_CARDLIST, ArrayList.class);
        if (object == null) {
            cardList = new ArrayList<>();
            preference.put(KEY_CARDLIST, cardList);
        } else {
            // The field is reassigned to whatever the preference returns, replacing the in-memory
            // list. The cast is unchecked, so element types are not verified here.
            cardList = (ArrayList<CardData>) object;
        }
        return cardList;
    }

    public boolean removeCardById(int cardId) {
        if (cardList != null) {
            for (int i = 0; i < cardList.size(); i++) {
                if (cardList.get(i).getCardId() == cardId) {
                    cardList.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    public CardData getCardById(int cardId) {
        if (cardList != null) {
            for (int i = 0; i < cardList.size(); i++) {
                if (cardList.get(i).getCardId() == cardId) {
                    return cardList.get(i);
                }
            }
        }
        return null;
    }
}
