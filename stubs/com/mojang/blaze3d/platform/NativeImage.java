/* Stand-in for the game's NativeImage: a decoded PNG (javax.imageio does the work). */
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

public final class NativeImage implements AutoCloseable {
    private final BufferedImage image;

    private NativeImage(BufferedImage image) {
        this.image = image;
    }

    /** Throws IOException on anything that is not a PNG. */
    public static NativeImage read(byte[] data) throws IOException {
        ImageReader reader = ImageIO.getImageReadersByFormatName("png").next();
        reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(data)));
        return new NativeImage(reader.read(0));
    }

    public int getWidth() { return image.getWidth(); }
    public int getHeight() { return image.getHeight(); }
    /**
     * The pixels stay readable after close here, while the game's NativeImage frees them.
     */
    @Override public void close() { image.flush(); }
}
