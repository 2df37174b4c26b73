/*
 * Single-method contract that derives a float dimension from a ConfigHolder.
 */
package app.tokens;

public interface DimensionProvider {
    float getDimension(ConfigHolder configHolder);
}
