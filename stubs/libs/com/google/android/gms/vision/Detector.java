// Stand-in for com.google.android.gms.vision.Detector (Mobile Vision, play-services-vision), which is not
// in the build: finds items in the frames handed to receiveFrame (by the app's camera source) and passes
// what it finds to its processor.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {
    private Processor<T> processor;

    public abstract SparseArray<T> detect(Frame frame);

    public boolean isOperational() {
        return true;
    }

    public void receiveFrame(Frame frame) {
        Processor<T> current;
        synchronized (this) {
            current = processor;
        }
        if (current != null) {
            current.receiveDetections(new Detections<>(detect(frame)));
        }
    }

    public synchronized void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    public void release() {
        Processor<T> current;
        synchronized (this) {
            current = processor;
            processor = null;
        }
        if (current != null) {
            current.release();
        }
    }

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> detectedItems;

        Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }
}
