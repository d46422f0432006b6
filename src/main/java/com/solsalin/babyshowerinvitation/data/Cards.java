/*
 * Plain holders for the card-template JSON, filled by key name and read only through getters.
 * Nothing here sets or checks the values.
 */
package com.solsalin.babyshowerinvitation.data;

import java.util.List;

/**
 * Card templates as read from Cards.json: categories, each named in several languages, each with
 * its cards' thumbnail and full image.
 */
public class Cards {

    /**
     * Null when the JSON has no cards key; the getter hands out this list itself.
     */
    private List<CardsBean> cards;

    public List<CardsBean> getCards() {
        return cards;
    }

    public static class CardsBean {

        /**
         * One entry per language; CardsTest expects a language with no entry to fall back to the
         * English text.
         */
        private List<NameBean> name;
        /**
         * The name matches the JSON key cards_details used in CardsTest, underscore included.
         */
        private List<CardsDetailsBean> cards_details;

        public List<NameBean> getName() {
            return name;
        }

        public List<CardsDetailsBean> getCards_details() {
            return cards_details;
        }

        public static class NameBean {

            private String language;
            private String text;

            public String getLanguage() {
                return language;
            }

            public String getText() {
                return text;
            }
        }

        public static class CardsDetailsBean {

            private String thumb;
            private String image;

            public String getThumb() {
                return thumb;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
