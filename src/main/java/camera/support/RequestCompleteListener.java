/*
 * A mutable holder with one public completer field, null until assigned.
 */
package camera.support;

import concurrent.Completer;

/** Holds the completer attached for its capture request. */
public final class RequestCompleteListener {
    public Completer completer;
}
