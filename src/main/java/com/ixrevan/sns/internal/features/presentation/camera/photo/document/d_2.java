package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import com.ixrevan.sns.core.presentation.base.c_2;

import java.util.function.Consumer;

/** The photo-document screen's posted hook (renamed): hands a base-screen event to its handler. */
public final class d_2 {
    public final Consumer<c_2.a_2> handler;

    public d_2(Consumer<c_2.a_2> handler) {
        this.handler = handler;
    }

    public static void a(d_2 self, c_2.a_2 event) {
        self.handler.accept(event);
    }
}
