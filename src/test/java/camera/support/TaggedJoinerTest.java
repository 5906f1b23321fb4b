/*
 * Checks TaggedJoiner in one test. It joins mixed values with its separator, and that separator is
 * also the tag its log calls are written under. Log calls below the static logLevel are dropped.
 * filterSpan is judged by its results and by what it leaves in a shared GlyphMetadata. raise
 * throws with the separator as its message.
 */
package camera.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonIOException;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import text.GlyphMetadata;

@RunWith(RobolectricTestRunner.class)
public class TaggedJoinerTest {
    @Test
    public void joinsLogsFiltersAndRaises() {
        var joiner = new TaggedJoiner(", ");
        assertEquals("a, 1, b", joiner.join(List.of("a", 1, "b")));

        // logLevel is static, so this setting holds for every joiner in the process, not only this
        // one.
        TaggedJoiner.logLevel = 1;
        joiner.verbose("dropped");
        joiner.info("kept");
        // The separator doubles as the log tag, so the logs are read back under ", ".
        assertEquals(List.of("kept"), ShadowLog.getLogsForTag(", ").stream().map(log -> log.msg).toList());

        var metadata = new GlyphMetadata();
        metadata.flags = 0b1011;
        assertTrue(joiner.filterSpan("x, y", 0, 2, metadata));
        assertFalse(joiner.filterSpan("x, y", 1, 3, metadata));
        // Both filterSpan calls write to the same GlyphMetadata, so this is the value after both:
        // 0b1011 went in and 0b0111 is left.
        assertEquals(0b0111, metadata.flags);

        assertEquals(", ", assertThrows(JsonIOException.class, joiner::raise).getMessage());
    }
}
