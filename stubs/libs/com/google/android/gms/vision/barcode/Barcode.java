// Stand-in for com.google.android.gms.vision.barcode.Barcode (Mobile Vision, play-services-vision), which
// is not in the build: a barcode found in a frame, its raw and display values and its format (Mobile
// Vision's format numbers, e.g. 256 QR code, 2048 PDF417).
package com.google.android.gms.vision.barcode;

public class Barcode {
    public String rawValue;
    public String displayValue;
    public int format;

    Barcode(String rawValue, String displayValue, int format) {
        this.rawValue = rawValue;
        this.displayValue = displayValue;
        this.format = format;
    }
}
