// Stand-in for ML Kit's Text (com.google.mlkit.vision.text), the result of a recognition: only the whole text.
// The stand-in recognizer (see TextRecognition) always gives an empty one.
package com.google.mlkit.vision.text;

public class Text {
    private final String text;

    public Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
