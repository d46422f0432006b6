/*
 * Java-serializable page description: a background string, background bitmap bytes, and lists of
 * clip art and text art items. Each item holds a position, size, rotation, styling, a flip flag
 * and an optional layout snapshot. The two static factories produce items with fixed starting
 * values that editing begins from. Bitmaps travel through AISPreference as byte arrays and layout
 * params through RelativeLayoutParams. Getters that return a Bitmap or LayoutParams therefore
 * build a new object from stored state on each call.
 */
package com.solsalin.babyshowerinvitation.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.solsalin.babyshowerinvitation.utils.AISPreference;

import java.io.Serializable;
import java.util.List;

public class JSONResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The string background and the byte array bitmap are independent. getBackground() returns
     * only the string, while the Context overloads write and read only the bytes.
     */
    private String background;
    private byte[] bitmap;
    private List<ClipArtEntity> ClipArt;
    private List<TextArtEntity> TextArt;

    /**
     * Clip art starts at position (25, 25) with size 50 by 50, no rotation, alpha 255, unflipped
     * and not editable, with effectId -1 and an empty color. no and BITMAP stay null, so getBitmap
     * returns null until setBitmap is called.
     */
    public static ClipArtEntity getDefaultClipArt(String url) {
        ClipArtEntity entity = new ClipArtEntity();
        entity.x_position = 25F;
        entity.y_position = 25F;
        entity.z_position = 0;
        entity.width = 50F;
        entity.height = 50F;
        entity.rotation = 0f;
        entity.color = "";
        entity.alpha = 255;
        entity.flip = 0;
        entity.effectId = -1;
        entity.url = url;
        entity.isEditable = false;
        entity.params = null;
        return entity;
    }

    /**
     * Text art starts at (25, 35) with size 50 by 30, black "#000000" text, alignment 1 and
     * Gravity.CENTER. Font, border, style, gradient and shadow strings are empty, and the numeric
     * border, shadow, underline and flip values are 0.
     */
    public static TextArtEntity getDefaultTextArt(String text) {
        TextArtEntity entity = new TextArtEntity();
        entity.x_position = 25F;
        entity.y_position = 35F;
        entity.z_position = 0;
        entity.width = 50F;
        entity.height = 30F;
        entity.rotation = 0;
        entity.font = "";
        entity.text = text;
        entity.color = "#000000";
        entity.alignment = 1;
        entity.border_color = "";
        entity.border_width = 0F;
        entity.style = "";
        entity.alpha = 255;
        entity.gradient_start_color = "";
        entity.gradient_center_color = "";
        entity.gradient_end_color = "";
        entity.shadow_radius = 0.0F;
        entity.shadow_x_offset = 0.0F;
        entity.shadow_y_offset = 0.0F;
        entity.shadow_color = "";
        entity.underline = 0;
        entity.flip = 0;
        entity.params = null;
        entity.gravity = Gravity.CENTER;
        return entity;
    }

    public String getBackground() {
        return background;
    }

    /**
     * Only the byte field changes; the background string keeps whatever value it had.
     */
    public void setBackground(Context context, Bitmap bitmap) {
        this.bitmap = AISPreference.getInstance(context).serializeBitmap(bitmap);
    }

    /**
     * Returns null without calling AISPreference when no bytes were ever set. Otherwise
     * deserializeBitmap builds a Bitmap from the stored bytes.
     */
    public Bitmap getBackground(Context context) {
        if (bitmap == null) {
            return null;
        }
        return AISPreference.getInstance(context).deserializeBitmap(bitmap);
    }

    public List<ClipArtEntity> getClipArt() {
        return ClipArt;
    }

    public void setClipArt(List<ClipArtEntity> clipArt) {
        ClipArt = clipArt;
    }

    public List<TextArtEntity> getTextArt() {
        return TextArt;
    }

    public void setTextArt(List<TextArtEntity> textArt) {
        TextArt = textArt;
    }

    public static class TextArtEntity implements Serializable {

        private static final long serialVersionUID = 1L;

        private String no;
        /**
         * Position and size have no setters in this class, so their values come from
         * getDefaultTextArt or from an instance being deserialized.
         */
        private float x_position;
        private float y_position;
        private float width;
        private float height;
        private float rotation;
        private String text;
        private String color;
        /**
         * alignment and gravity are separate ints. The factory sets alignment to 1 and gravity to
         * Gravity.CENTER, and neither setter checks the value it is given.
         */
        private int alignment;
        private String font;
        private String border_color;
        private float border_width;
        private String style;
        private int alpha;
        private String gradient_start_color;
        private String gradient_end_color;
        private float shadow_radius;
        private float shadow_x_offset;
        private float shadow_y_offset;
        private String shadow_color;
        /**
         * underline and flip are stored as ints but read back as booleans that are true only for
         * the value 1.
         */
        private int underline;
        private int flip;
        private String gradient_center_color;
        private int gravity;
        private int z_position;
        /**
         * Snapshot of the view's width, height and margins, or null until setParams is called.
         */
        private RelativeLayoutParams params;


        public int getAlignment() {
            return alignment;
        }

        public void setAlignment(int alignment) {
            this.alignment = alignment;
        }

        /**
         * Toggles the value: 0 becomes 1, and any other value becomes 0, so a stored 2 turns into
         * 0 rather than 1.
         */
        public void flip() {
            if (flip == 0) {
                flip = 1;
            } else {
                flip = 0;
            }
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public float getX_position() {
            return x_position;
        }

        public float getY_position() {
            return y_position;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public float getRotation() {
            return rotation;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getFont() {
            return font;
        }

        public void setFont(String font) {
            this.font = font;
        }

        public String getBorder_color() {
            return border_color;
        }

        public void setBorder_color(String border_color) {
            this.border_color = border_color;
        }

        public float getBorder_width() {
            return border_width;
        }

        public void setBorder_width(float border_width) {
            this.border_width = border_width;
        }

        public int getAlpha() {
            return alpha;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getGradient_start_color() {
            return gradient_start_color;
        }

        public void setGradient_start_color(String gradient_start_color) {
            this.gradient_start_color = gradient_start_color;
        }

        public String getGradient_end_color() {
            return gradient_end_color;
        }

        public void setGradient_end_color(String gradient_end_color) {
            this.gradient_end_color = gradient_end_color;
        }

        public float getShadow_radius() {
            return shadow_radius;
        }

        public void setShadow_radius(float shadow_radius) {
            this.shadow_radius = shadow_radius;
        }

        public float getShadow_x_offset() {
            return shadow_x_offset;
        }

        public void setShadow_x_offset(float shadow_x_offset) {
            this.shadow_x_offset = shadow_x_offset;
        }

        public float getShadow_y_offset() {
            return shadow_y_offset;
        }

        public void setShadow_y_offset(float shadow_y_offset) {
            this.shadow_y_offset = shadow_y_offset;
        }

        public String getShadow_color() {
            return shadow_color;
        }

        public void setShadow_color(String shadow_color) {
            this.shadow_color = shadow_color;
        }

        /**
         * setUnderline accepts any int, but only 1 reads back as true, so after setUnderline(2)
         * this returns false.
         */
        public boolean getUnderline() {
            return underline == 1;
        }

        public void setUnderline(int underline) {
            this.underline = underline;
        }

        /**
         * True only when flip is 1. There is no setter, so apart from the factory and
         * deserialization, flip() is the only way to change it.
         */
        public boolean getFlip() {
            return flip == 1;
        }

        /**
         * Builds a new LayoutParams from the snapshot on each call, so edits to the returned
         * object are kept only if it is passed back to setParams.
         */
        public RelativeLayout.LayoutParams getParams() {
            if(params == null) {
                return null;
            }
            return params.getLayoutParams();
        }

        /**
         * Stores a copy of the width, height and four margins without keeping the passed object. A
         * null argument fails inside RelativeLayoutParams.setLayoutParams when it reads the
         * fields.
         */
        public void setParams(RelativeLayout.LayoutParams params) {
            this.params = new RelativeLayoutParams();
            this.params.setLayoutParams(params);
        }

        public int getGravity() {
            return gravity;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public String getGradient_center_color() {
            return gradient_center_color;
        }

        public void setGradient_center_color(String gradient_center_color) {
            this.gradient_center_color = gradient_center_color;
        }

        public int getZ_position() {
            return z_position;
        }

        public void setZ_position(int z_position) {
            this.z_position = z_position;
        }
    }

    /**
     * Clip art holds an image url, optional bitmap bytes, an effect id and an editable flag, in
     * place of the text styling fields of TextArtEntity.
     */
    public static class ClipArtEntity implements Serializable {

        private static final long serialVersionUID = 1L;

        private String no;
        /**
         * As with text art, position and size have only getters, so their values come from
         * getDefaultClipArt or from a deserialized instance.
         */
        private float x_position;
        private float y_position;
        private float width;
        private float height;
        private float rotation;
        private String url;
        private String color;
        /**
         * getDefaultClipArt sets this to -1, and the setter stores any int unchanged.
         */
        private int effectId;
        private int alpha;
        private int flip;
        private boolean isEditable;
        /**
         * Image bytes from AISPreference.serializeBitmap, kept instead of a Bitmap so the entity
         * stays Java-serializable. The field is null until setBitmap is called.
         */
        private byte[] BITMAP;
        /**
         * Package-private, unlike the other fields, so classes in this package can reach the
         * snapshot directly.
         */
        RelativeLayoutParams params;
        private int z_position;


        /**
         * Same toggle as TextArtEntity.flip: 0 becomes 1 and any other value becomes 0.
         */
        public void flip() {
            if (flip == 0) {
                flip = 1;
            } else {
                flip = 0;
            }
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public float getX_position() {
            return x_position;
        }

        public float getY_position() {
            return y_position;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public float getRotation() {
            return rotation;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getEffectId() {
            return effectId;
        }

        public void setEffectId(int effect) {
            this.effectId = effect;
        }

        public int getAlpha() {
            return alpha;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public boolean getFlip() {
            return flip == 1;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setBitmap(Context context, Bitmap bitmap) {
            this.BITMAP = AISPreference.getInstance(context).serializeBitmap(bitmap);
        }

        /**
         * Null bytes give null without calling AISPreference. Otherwise a new Bitmap is built from
         * the bytes on each call, so an earlier result is not updated by a later setBitmap.
         */
        public Bitmap getBitmap(Context context) {
            if(BITMAP == null) {
                return null;
            }
            return AISPreference.getInstance(context).deserializeBitmap(BITMAP);
        }

        public RelativeLayout.LayoutParams getParams() {
            if(params == null) {
                return null;
            }
            return params.getLayoutParams();
        }

        /**
         * Replaces the snapshot with a copy of the given params' size and margins.
         */
        public void setParams(RelativeLayout.LayoutParams param) {
            params = new RelativeLayoutParams();
            params.setLayoutParams(param);
        }

        public int getZ_position() {
            return z_position;
        }

        public void setZ_position(int z_position) {
            this.z_position = z_position;
        }

        public boolean getEditable() {
            return isEditable;
        }

        public void setEditable(boolean editable) {
            this.isEditable = editable;
        }
    }
}
