// Stand-in for ML Kit's Latin-script TextRecognizerOptions (com.google.mlkit.vision.text.latin): only the default
// options. The stand-in recognizer (see TextRecognition) reads no text whatever the options.
package com.google.mlkit.vision.text.latin;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

public class TextRecognizerOptions implements TextRecognizerOptionsInterface {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();

    private TextRecognizerOptions() {
    }
}
