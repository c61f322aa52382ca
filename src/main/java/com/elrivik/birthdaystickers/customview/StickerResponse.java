/*
 * A Gson-mapped model of a sticker response: a top-level data object holds a list of text-art
 * entries, and each entry describes one text sticker's colors, font, shadow, border, position,
 * size, rotation, flip and freeze state. JSON keys are tied to fields through SerializedName, so
 * renaming a Java field keeps the mapping, while changing a key string breaks it. The nested
 * classes are Serializable, and layout params are kept in a RelativeLayoutParams holder that is
 * turned back into Android params on demand.
 */
package com.elrivik.birthdaystickers.customview;

import android.widget.RelativeLayout;

import com.google.gson.annotations.SerializedName;
import com.elrivik.birthdaystickers.utils.RelativeLayoutParams;

import java.io.Serializable;
import java.util.List;

public class StickerResponse {
    /**
     * Stays null when the JSON has no data key.
     */
    @SerializedName("data")
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        @SerializedName("TextArt")
        private List<TextArtEntity> TextArt;

        /**
         * Returns the list itself, so changes made by callers affect this object; it is null if
         * the key is absent.
         */
        public List<TextArtEntity> getTextArts() {
            return TextArt;
        }

        public static class TextArtEntity implements Serializable {
            @SerializedName("alpha")
            private int alpha;
            @SerializedName("color")
            private String color;
            @SerializedName("isBackground")
            private boolean isBackground;
            @SerializedName("freeze")
            private int freeze;
            @SerializedName("borderColor")
            private String borderColor;
            /**
             * Stays 5 when the JSON has no borderSize key, because Gson creates the object through
             * its default constructor and then fills only the keys that are present.
             */
            @SerializedName("borderSize")
            private int borderSize=5;

            public boolean isBackground() {
                return isBackground;
            }

            @SerializedName("title")
            private String title;

            public String getTitle() {
                return title;
            }

            /**
             * Copies the given params into a RelativeLayoutParams holder instead of keeping the
             * Android object; each call replaces the previous copy.
             */
            public void setLayoutParams(RelativeLayout.LayoutParams params) {
                layoutParams = new RelativeLayoutParams();
                layoutParams.readFrom(params);
            }

            /**
             * Has no SerializedName, so Gson maps it under its field name, layoutParams.
             */
            private RelativeLayoutParams layoutParams;

            /**
             * Builds new params from the stored copy on every call; returns null until
             * setLayoutParams has been called.
             */
            public RelativeLayout.LayoutParams getLayoutParams() {
                if (layoutParams == null) {
                    return null;
                } else {
                    return layoutParams.toLayoutParams();
                }
            }
            @SerializedName("lowerimage")
            private String lowerImage;

            public String getLowerImage() {
                return lowerImage;
            }

            public void setAlpha(int alpha) {
                this.alpha = alpha;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
            /**
             * SmokeView overwrites this with the user's name before it builds the text-art view.
             */
            @SerializedName("text")
            private String text;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
            @SerializedName("width")
            private float width;
            @SerializedName("height")
            private float height;
            @SerializedName("x_position")
            private float xPosition;
            @SerializedName("y_position")
            private float yPosition;

            public float getWidth() {
                return width;
            }

            public float getHeight() {
                return height;
            }

            public float getXPosition() {
                return xPosition;
            }

            public float getYPosition() {
                return yPosition;
            }

            @SerializedName("rotation")
            private float rotation;

            public float getRotation() {
                return rotation;
            }

            public void setRotation(float rotation) {
                this.rotation = rotation;
            }

            @SerializedName("shadow_radius")
            private float shadowRadius;
            @SerializedName("shadow_x_offset")
            private float shadowXOffset;
            @SerializedName("shadow_y_offset")
            private float shadowYOffset;
            /**
             * The shadow color, like color and borderColor, is kept as a string here and is not
             * parsed in this class.
             */
            @SerializedName("shadow_color")
            private String shadowColor;

            public float getShadowRadius() {
                return shadowRadius;
            }

            public float getShadowXOffset() {
                return shadowXOffset;
            }

            public float getShadowYOffset() {
                return shadowYOffset;
            }

            public String getShadowColor() {
                return shadowColor;
            }

            public void setShadowColor(String color) {
                this.shadowColor = color;
            }

            @SerializedName("font_default")
            private String fontDefault;

            public String getFontDefault() {
                return fontDefault;
            }

            public void setFontDefault(String fontDefault) {
                this.fontDefault = fontDefault;
            }

            @SerializedName("gravity")
            private int gravity;

            public int getGravity() {
                return gravity;
            }

            public void setGravity(int gravity) {
                this.gravity = gravity;
            }

            @SerializedName("flip")
            private int flip;

            /**
             * Sets 0 to 1 and any other value to 0; for example, a JSON value of 2 becomes 0 after
             * one toggle.
             */
            public void toggleFlip() {
                if (flip == 0) {
                    flip = 1;
                } else {
                    flip = 0;
                }
            }

            /**
             * Only the exact value 1 counts as frozen; 0, 2 or a missing key, which reads as 0,
             * all mean not frozen.
             */
            public boolean isFrozen() {
                return freeze == 1;
            }

            public String getBorderColor() {
                return borderColor;
            }

            public void setBorderColor(String borderColor) {
                this.borderColor = borderColor;
            }

            public int getBorderSize() {
                return borderSize;
            }
        }
    }
}
