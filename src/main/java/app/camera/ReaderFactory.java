package app.camera;

/** The reader factory the scan handler's kind 0 keeps. */
public class ReaderFactory {
}
