/*
 * Wraps a Consumer of ScreenEvent so a static call can forward an event to it.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import com.ixrevan.sns.core.presentation.base.ScreenEvent;

import java.util.function.Consumer;

/** The photo-document screen's posted hook (renamed): hands a base-screen event to its handler. */
public final class DocumentEventHandler {
    public final Consumer<ScreenEvent> handler;

    public DocumentEventHandler(Consumer<ScreenEvent> handler) {
        this.handler = handler;
    }

    public static void handle(DocumentEventHandler self, ScreenEvent event) {
        // The handler runs synchronously on the caller's thread; a null self throws
        // NullPointerException.
        self.handler.accept(event);
    }
}
