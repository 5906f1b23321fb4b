// Stands in for EmojiCompat's metadata loader callback (renamed): t reports a failed load.
package com.google.android.gms.internal.measurement;

public abstract class F1_2 {
    public abstract void t(Throwable error);
}
