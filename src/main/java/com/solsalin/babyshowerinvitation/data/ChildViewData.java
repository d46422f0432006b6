/*
 * Describes a list of image placements. Each IMAGEBean holds a serial string, a size, an x/y
 * offset, a source url, optional bitmap bytes and a saved layout snapshot. Bitmaps go through
 * AISPreference as bytes and layout params through RelativeLayoutParams, which keeps IMAGEBean
 * Java-serializable.
 */
package com.solsalin.babyshowerinvitation.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.solsalin.babyshowerinvitation.utils.AISPreference;

import java.io.Serializable;
import java.util.List;

public class ChildViewData {
    private static final long serialVersionUID = 1L;

    private List<IMAGEBean> IMAGE;

    /**
     * Builds a 100 by 100 entry at (100, 100) for the given url. SRNO, BITMAP and params stay
     * null, so getBitmap and getParams return null on a fresh default entry.
     */
    public static IMAGEBean getDefaultChildView(String url) {
        IMAGEBean defBean = new IMAGEBean();
        defBean.WIDTH = 100;
        defBean.HEIGHT = 100;
        defBean.x = 100;
        defBean.y = 100;
        defBean.url = url;
        return defBean;
    }

    public List<IMAGEBean> getIMAGE() {
        return IMAGE;
    }

    public void setIMAGE(List<IMAGEBean> IMAGE) {
        this.IMAGE = IMAGE;
    }

    public static class IMAGEBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String SRNO;
        private int WIDTH;
        private int HEIGHT;
        private int x;
        private int y;
        private String url;
        private byte[] BITMAP;
        RelativeLayoutParams params;

        /**
         * Null bytes return null before AISPreference is used. Otherwise deserializeBitmap builds
         * a new Bitmap from the stored bytes on each call.
         */
        public Bitmap getBitmap(Context context) {
            if(BITMAP == null) {
                return null;
            }
            return AISPreference.getInstance(context).deserializeBitmap(BITMAP);
        }

        public int getHEIGHT() {
            return HEIGHT;
        }

        public void setHEIGHT(int HEIGHT) {
            this.HEIGHT = HEIGHT;
        }

        /**
         * Returns a fresh LayoutParams on each call, so changes to the result are not stored until
         * it is passed back to setParams.
         */
        public RelativeLayout.LayoutParams getParams() {
            if(params == null) {
                return null;
            }
            return params.getLayoutParams();
        }

        /**
         * Copies the width, height and margins into a new snapshot, so later edits to the passed
         * object are not reflected.
         */
        public void setParams(RelativeLayout.LayoutParams params) {
            this.params = new RelativeLayoutParams();
            this.params.setLayoutParams(params);
        }

        public String getSRNO() {
            return SRNO;
        }

        public void setSRNO(String SRNO) {
            this.SRNO = SRNO;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWIDTH() {
            return WIDTH;
        }

        public void setWIDTH(int WIDTH) {
            this.WIDTH = WIDTH;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }


        public void setBitmap(Context context, Bitmap bitmap) {
            this.BITMAP = AISPreference.getInstance(context).serializeBitmap(bitmap);
        }
    }
}
