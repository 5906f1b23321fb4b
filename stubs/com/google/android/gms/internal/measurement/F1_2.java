// Stands in for EmojiCompat's metadata loader callback (renamed): s gets the loaded font, t a failed load.
package com.google.android.gms.internal.measurement;

public abstract class F1_2 {
    public abstract void s(java.nio.ByteBuffer font);

    public abstract void t(Throwable error);
}
