// Stand-in for ML Kit's TextRecognizerOptionsInterface (com.google.mlkit.vision.text): the options type that
// TextRecognition.getClient takes. The stand-in recognizer reads no text, so no option changes anything.
package com.google.mlkit.vision.text;

public interface TextRecognizerOptionsInterface {
}
