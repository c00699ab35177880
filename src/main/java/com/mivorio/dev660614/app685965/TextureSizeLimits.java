package com.mivorio.dev660614.app685965;

/**
 * The largest bitmap the GPU takes as a texture. MaxTextureSizeView and MaxTextureSizeLinearLayout
 * record the real limits on their first hardware draw; until then 2048, which any device takes.
 * ImageCache decodes no larger.
 */
final class TextureSizeLimits {
    /**
     * Static and mutable, and read by ImageCache on its background thread; GalleryTest lowers them
     * and restores them afterwards.
     */
    static int maxWidth = 2048;
    static int maxHeight = 2048;

    private TextureSizeLimits() {
    }
}
