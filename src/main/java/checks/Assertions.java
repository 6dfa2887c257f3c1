package checks;

/**
 * Base of the sequence helpers; it is only inherited, never instantiated.
 */
public abstract class Assertions {
}
