// Stand-in for ML Kit's TextRecognition (com.google.mlkit.vision.text): the real recognizer is native Android code
// that doesn't run on the JVM, and no OCR package served here runs on both x86 and Arm. getClient gives a recognizer
// that reads no text from any image: its task completes with an empty Text.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

public class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return new TextRecognizer() {
            @Override
            public Task<Text> process(InputImage image) {
                return Tasks.forResult(new Text(""));
            }
        };
    }
}
