/*
 * Prints one line to a target held as Object. Kind 0 casts the target to PrintStream and any other
 * kind casts it to PrintWriter. A target of the other type fails with ClassCastException when
 * print is called.
 */
package util.log;

import common.Assertions;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class LinePrinter extends Assertions {

    public final int kind;
    public final Object target;

    public LinePrinter(final int kind, final Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    public final void print(final String msg) {
        switch (this.kind) {
            case 0:
                ((PrintStream) this.target).println((Object) msg);
                break;
            default:
                ((PrintWriter) this.target).println((Object) msg);
                break;
        }
    }
}
