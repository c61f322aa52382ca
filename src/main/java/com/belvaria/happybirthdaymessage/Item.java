package com.belvaria.happybirthdaymessage;

/**
 * One birthday message row of DatabaseHandler: its id, image name, message text, caption and tag.
 */
public class Item {
    int id;
    String imageName;
    String message;
    String caption;
    String tag;

    public Item(int id, String imageName, String message, String caption, String tag) {
        this.id = id;
        this.imageName = imageName;
        this.message = message;
        this.caption = caption;
        this.tag = tag;
    }
}
