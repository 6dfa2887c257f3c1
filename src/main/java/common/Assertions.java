package common;

/**
 * Base of the line printers; it is only inherited, never instantiated.
 */
public abstract class Assertions {
}
