/*
 * Three ordered levels, whose ordinals run from LOW up to HIGH.
 */
package unnamed;

public enum Level {
    LOW, MEDIUM, HIGH;

    Level() {
    }
}
