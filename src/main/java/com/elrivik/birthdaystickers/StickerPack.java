package com.elrivik.birthdaystickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.elrivik.birthdaystickers.utils.ImageManipulation;

import java.util.ArrayList;
import java.util.List;

/**
 * A pack of name stickers. Its files (512x512 stickers, 96x96 tray) sit in the pack's own folder,
 * files/<identifier>/. Uris are kept as text and no Context is kept, so that DataArchiver can
 * store the pack and read it back after a restart.
 */
public class StickerPack {
    private String identifier;
    private String name;
    private String publisher;
    private String trayImage;
    private String coverImage;
    private String publisherEmail;
    private String publisherWebsite;
    private String privacyPolicyWebsite;
    private String licenseAgreementWebsite;
    private String playStoreLink;
    private List<Sticker> stickers = new ArrayList<>();

    public StickerPack(String identifier, String name, String publisher, Uri trayImage, String publisherEmail,
                       String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, Context context) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImage = trayImage == null ? null : trayImage.toString();
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
    }

    /**
     * Saves the bitmap as the next 512x512 WebP sticker of the pack. With canBeCover, the first
     * such sticker also becomes the pack's cover image.
     */
    public void addSticker(Bitmap bitmap, Context context, boolean canBeCover) {
        Uri uri = ImageManipulation.saveWebp(bitmap, identifier, String.valueOf(stickers.size()), context);
        stickers.add(new Sticker(uri));
        if (canBeCover && coverImage == null) {
            coverImage = uri.toString();
        }
    }

    /**
     * Saves the bitmap as the pack's 96x96 tray image.
     */
    public void addTrayImage(Bitmap bitmap, Context context) {
        trayImage = ImageManipulation.savePngThumbnail(bitmap, identifier, "tray", context).toString();
    }

    /**
     * Null until a tray image is added.
     */
    public Uri getTrayImage() {
        return trayImage == null ? null : Uri.parse(trayImage);
    }

    public Uri getIcon() {
        return getTrayImage();
    }

    public Uri getCoverImage() {
        return coverImage == null ? null : Uri.parse(coverImage);
    }

    public void setPlayStoreLink(String playStoreLink) {
        this.playStoreLink = playStoreLink;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public Sticker getSticker(int index) {
        return stickers.get(index);
    }

    public List<Sticker> getStickers() {
        return stickers;
    }
}
