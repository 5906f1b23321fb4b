/*
 * Runs one of two jobs on invoke, chosen by mode: mode 0 clears the Glide caches for the owner's
 * cache context and reports finish(1), while any other mode resolves a value from the owner's
 * resolver and hands it to owner.deliver with the callback. Errors from the resolve path are
 * caught and turned into a readable message plus the stack trace text, which go to callback.fail.
 * A normal or caught-error run returns Unit.INSTANCE.
 */
package app.cleanup;

import resolving.Resolver;

import kotlin.Unit;

import methods.MethodInfo;

import android.content.Context;
import android.os.Looper;

import java.io.PrintWriter;
import java.io.StringWriter;

import com.bumptech.glide.Glide;

import slots.Slots;

import strings.StringConcatKt;

import provider.Provider;

import callback.ResultCallback;

public final class CacheClearTask implements Provider {
    public final ResultCallback callback;
    public final int mode;
    public final CacheOwner owner;

    public CacheClearTask(CacheOwner owner, ResultCallback callback, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ResultCallback callback = this.callback;
        CacheOwner owner = this.owner;
        switch (mode) {
            case 0:
                // Clears Glide's disk cache, which is only allowed off the main thread.
                CacheHolder cache = owner.cache;
                Context context = cache.context;
                Glide glide = Glide.get(context);
                glide.getClass();
                char[] chars = Slots.CHARS;
                // This check runs before anything is cleared, so a main-thread call throws
                // straight out of invoke, clears nothing and never notifies the callback.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalArgumentException("You must call this method on a background thread");
                }
                glide.a.f.a().clear();
                // The factory caches are cleared only after the Glide clear succeeds, and
                // finish(1) is reached only if both succeed.
                cache.factory().clearCaches(context);
                callback.finish(1);
                return unit;
            default:
                try {
                    // Exceptions from both resolve and deliver land in the catch below.
                    owner.deliver(callback, ((Resolver) owner.resolver.value).resolve(owner.context));
                    return unit;
                } catch (Exception e) {
                    MethodInfo methodInfo = callback.info;
                    // For a method named "x" failing with "boom", this gives "The x method has an
                    // error: boom".
                    String concat = StringConcatKt.concat("The ", methodInfo.name, " method has an error: ", e.getMessage());
                    StringWriter stringWriter = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(stringWriter);
                    e.printStackTrace(printWriter);
                    // Flushing ensures the full trace is in the StringWriter before it is read.
                    printWriter.flush();
                    callback.fail(concat, stringWriter.toString(), methodInfo.code);
                    return unit;
                }
        }
    }
}
