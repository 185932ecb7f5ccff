// Stand-in for com.google.android.gms.vision.Frame (Mobile Vision, play-services-vision), which is not in
// the build: one camera image (NV16, NV21 or YV12, whose first width x height bytes are the grey image)
// with its size and rotation (0 to 3, in quarter turns).
package com.google.android.gms.vision;

import android.graphics.ImageFormat;

import java.nio.ByteBuffer;

public class Frame {
    private final ByteBuffer imageData;
    private final Metadata metadata;

    private Frame(ByteBuffer imageData, Metadata metadata) {
        this.imageData = imageData;
        this.metadata = metadata;
    }

    public ByteBuffer getGrayscaleImageData() {
        return imageData;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /**
     * The library's Metadata also gives an id, a timestamp and the image format. This stub keeps
     * only width, height and rotation.
     */
    public static class Metadata {
        private int width;
        private int height;
        private int rotation;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getRotation() {
            return rotation;
        }
    }

    public static class Builder {
        private final Metadata metadata = new Metadata();
        private ByteBuffer imageData;

        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            if (format != ImageFormat.NV16 && format != ImageFormat.NV21 && format != ImageFormat.YV12) {
                throw new IllegalArgumentException("Unsupported image format: " + format);
            }
            if (data == null || data.capacity() < width * height) {
                throw new IllegalArgumentException("Invalid image data size.");
            }
            imageData = data;
            metadata.width = width;
            metadata.height = height;
            return this;
        }

        public Builder setRotation(int rotation) {
            metadata.rotation = rotation;
            return this;
        }

        public Frame build() {
            if (imageData == null) {
                throw new IllegalStateException("Missing image data. Call setImageData to specify the image");
            }
            return new Frame(imageData, metadata);
        }
    }
}
