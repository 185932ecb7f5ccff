// Stand-in for com.google.android.gms.vision.barcode.BarcodeDetector (Mobile Vision,
// play-services-vision), which is not in the build. It opens no camera: it reads the frames that the app's
// camera source hands it, decoding them with ZXing (com.google.zxing:core), and finds no barcode in a
// frame that holds none it can read. A frame gives at most one barcode, with Mobile Vision's format
// number.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public final class BarcodeDetector extends Detector<Barcode> {
    /** Mobile Vision's format numbers. */
    private static final Map<BarcodeFormat, Integer> FORMATS = new EnumMap<>(BarcodeFormat.class);

    static {
        FORMATS.put(BarcodeFormat.CODE_128, 1);
        FORMATS.put(BarcodeFormat.CODE_39, 2);
        FORMATS.put(BarcodeFormat.CODE_93, 4);
        FORMATS.put(BarcodeFormat.CODABAR, 8);
        FORMATS.put(BarcodeFormat.DATA_MATRIX, 16);
        FORMATS.put(BarcodeFormat.EAN_13, 32);
        FORMATS.put(BarcodeFormat.EAN_8, 64);
        FORMATS.put(BarcodeFormat.ITF, 128);
        FORMATS.put(BarcodeFormat.QR_CODE, 256);
        FORMATS.put(BarcodeFormat.UPC_A, 512);
        FORMATS.put(BarcodeFormat.UPC_E, 1024);
        FORMATS.put(BarcodeFormat.PDF_417, 2048);
        FORMATS.put(BarcodeFormat.AZTEC, 4096);
    }

    private final MultiFormatReader reader = new MultiFormatReader();

    private BarcodeDetector() {
        reader.setHints(Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
    }

    @Override
    public synchronized SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        Frame.Metadata metadata = frame.getMetadata();
        int width = metadata.getWidth();
        int height = metadata.getHeight();
        byte[] grey = new byte[width * height];
        ByteBuffer data = frame.getGrayscaleImageData().duplicate();
        data.rewind();
        data.get(grey);
        // A quarter turn (rotation 1 or 3) is turned upright for the one-dimensional formats; ZXing reads
        // any barcode upside down as well.
        if (metadata.getRotation() % 2 == 1) {
            byte[] turned = new byte[grey.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    turned[x * height + (height - 1 - y)] = grey[y * width + x];
                }
            }
            grey = turned;
            width = metadata.getHeight();
            height = metadata.getWidth();
        }
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(grey, width, height, 0, 0, width, height, false))));
            Integer format = FORMATS.get(result.getBarcodeFormat());
            found.append(0, new Barcode(result.getText(), result.getText(), format == null ? 0 : format));
        } catch (NotFoundException e) {
            // no barcode in this frame
        } finally {
            reader.reset();
        }
        return found;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
