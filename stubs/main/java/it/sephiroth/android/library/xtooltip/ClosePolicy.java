// Replacement for the xtooltip library's ClosePolicy (the library cannot be had here): which touches
// close a tooltip and whether they are consumed.
package it.sephiroth.android.library.xtooltip;

public final class ClosePolicy {
    public static final Companion Companion = new Companion();

    final boolean inside;
    final boolean outside;
    final boolean consume;

    private ClosePolicy(boolean inside, boolean outside, boolean consume) {
        this.inside = inside;
        this.outside = outside;
        this.consume = consume;
    }

    public static final class Companion {
        public ClosePolicy getTOUCH_ANYWHERE_CONSUME() {
            return new ClosePolicy(true, true, true);
        }
    }
}
