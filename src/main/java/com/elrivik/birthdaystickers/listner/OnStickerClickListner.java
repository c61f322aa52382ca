/*
 * Callback for a chosen sticker pack and its position in the list.
 */
package com.elrivik.birthdaystickers.listner;

import com.elrivik.birthdaystickers.StickerPack;

public interface OnStickerClickListner {
    public void onStickerSelected(int position, StickerPack stickerPack);
}
