package uk.co.tordalor.cybelor.utils.vision;

/**
 * Image analysers share this type; it declares no methods.
 */
public interface ImageAnalyzer {
}
