/*
 * Maps one input to a result according to the selector fixed at construction. The results cover
 * encoder info lookup, capture lists, surface processors and boolean checks. Selectors 0 and 5
 * return null, 4 returns true, and 7 or higher return false whatever the input is.
 */
package camera.support;

import app.camera.buffer.EncoderConfigException;
import app.camera.buffer.EncoderConfigResolver;
import app.camera.buffer.MediaSpec;
import app.camera.buffer.VideoEncoderInfo;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Logger;
import androidx.camera.core.processing.DefaultSurfaceProcessor;

import encoder.VideoEncoderInfoFactory;

import java.util.List;

import androidx.arch.core.util.Function;

import pipeline.ResultCheck;
import pipeline.ResultWait;

public final class ResultMapper implements Function {
    public final int selector;

    public ResultMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object apply(Object input) {
        MediaSpec mediaSpec;
        VideoEncoderInfo videoEncoderInfo = null;

        switch (this.selector) {
            case 0:
                return null;

            case 1:
                mediaSpec = (MediaSpec) input;

                try {
                    // Resolves the encoder configuration from the media spec and builds the
                    // encoder info. If resolving throws EncoderConfigException, a warning is
                    // logged and null is returned.
                    return VideoEncoderInfoFactory.create(EncoderConfigResolver.resolve(mediaSpec), null);

                } catch (EncoderConfigException videoCodecInfoException) {
                    Logger.w("VideoEncoderInfoImpl", "Unable to find a VideoEncoderInfoImpl", videoCodecInfoException);

                    return videoEncoderInfo;
                }

            case 2:
                return ImageCapture.a((List) input);

            case 3:
                return new DefaultSurfaceProcessor((DynamicRange) input);

            case 4:
                return Boolean.TRUE;

            case 5:
                return null;

            case 6:
                // True when any list element equals Boolean.TRUE; an empty list gives false.
                return ((List) input).contains(Boolean.TRUE);

            case 7: {
                int state = ResultCheck.DEFAULT_STATE;
                return Boolean.FALSE;
            }

            default: {
                int state = ResultWait.DEFAULT_STATE;
                return Boolean.FALSE;
            }
        }
    }
}
