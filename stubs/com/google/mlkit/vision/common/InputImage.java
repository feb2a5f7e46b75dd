// Stand-in for ML Kit's InputImage (com.google.mlkit.vision.common): an image handed to a detector, here only made
// from a bitmap. The stand-in text recognizer (see com.google.mlkit.vision.text.TextRecognition) doesn't read it.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public class InputImage {
    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, rotationDegrees);
    }
}
