// Stands in for CameraX's AsyncFunction: turns an input into a future.
package androidx.camera.core.impl.utils.futures;

import future.ResultFuture;

public interface AsyncFunction {
    ResultFuture apply(Object input) throws Exception;
}
