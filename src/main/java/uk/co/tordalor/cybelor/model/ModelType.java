/*
 * Enumerates five model kinds: garden, shape, area, plant and tag.
 */
package uk.co.tordalor.cybelor.model;

public enum ModelType {
    garden,
    shape,
    area,
    plant,
    tag
}
