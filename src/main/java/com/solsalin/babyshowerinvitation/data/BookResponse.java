/*
 * Plain Java-serializable holder that pairs an integer book id with a thumbnail string and a list
 * of template id strings. Setters store and getters return the same references without copying,
 * and nothing here validates or defaults a value, so an unset list stays null.
 */
package com.solsalin.babyshowerinvitation.data;

import java.io.Serializable;
import java.util.List;

public class BookResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private int bookId;
    private String thumbImage;
    private List<String> templateIds;

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }
    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }
    public void setTemplateIds(List<String> templateIds) {
        this.templateIds = templateIds;
    }
    public int getBookId() {
        return bookId;
    }
    public String getThumbImage() {
        return thumbImage;
    }
    public List<String> getTemplateIds() {
        return templateIds;
    }

}
