// Stand-in for ML Kit's TextRecognizer (com.google.mlkit.vision.text): see TextRecognition; process finds no text.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

public interface TextRecognizer {
    Task<Text> process(InputImage image);
}
