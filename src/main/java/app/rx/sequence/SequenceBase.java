package app.rx.sequence;

import checks.Assertions;

// can not instantiate, only inherit
public abstract class SequenceBase extends Assertions {
}
