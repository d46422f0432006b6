/*
 * Holds one language's wordings: each entry names a category and carries its lines as strings. The
 * getters return the lists themselves, which are null when a key is missing.
 */
package com.solsalin.babyshowerinvitation.data;

import java.util.List;

/**
 * Wordings of one language as read from Wording/<language>/Wording.json, by category.
 */
public class WordingJSON {

    private List<WordingBean> wording;

    public List<WordingBean> getWording() {
        return wording;
    }

    public static class WordingBean {

        private String name;
        private List<String> array;

        public String getName() {
            return name;
        }

        public List<String> getArray() {
            return array;
        }
    }
}
