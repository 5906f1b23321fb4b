package example;

import android.app.Notification;
import android.content.Context;
import android.location.LocationManager;
import android.media.metrics.TrackChangeEvent;
import android.view.RoundedCorner;
import android.view.WindowInsets;
import app.cache.IndexedCache;
import app.location.LocationHardware;
import builders.MediaBuilderUtils;
import com.ixrevan.sns.internal.core.domain.ServiceLocator;
import com.ixrevan.sns.internal.features.data.model.common.Applicant;
import com.ixrevan.sns.internal.features.data.model.common.DocumentType;
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide;
import com.ixrevan.sns.internal.features.data.model.common.MRTDError;
import com.ixrevan.sns.internal.features.data.model.common.PoaStepSettings;
import com.ixrevan.sns.internal.features.data.model.common.remote.AgreementRequest;
import com.ixrevan.sns.internal.features.data.model.common.remote.BaseResponse;
import com.ixrevan.sns.internal.features.data.model.common.remote.CustomField;
import com.ixrevan.sns.internal.features.data.model.common.remote.DocumentUploadResponse;
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierConfirmationResponse;
import com.ixrevan.sns.internal.features.data.model.common.remote.IdentifierConfirmationRequest;
import com.ixrevan.sns.core.data.model.SNSTrackEvents;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataKeeper;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import java.util.Iterator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.VerificationServer;

/** The SDK's example, run by `mvn -B -Pexample test` with Robolectric as its host; it prints what each job gives. */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();

        var cache = new IndexedCache();
        cache.put("applicant", "a-1");
        cache.put("document", "d-1");
        cache.put("selfie", "s-1");
        Iterator it = cache.iterator();
        System.out.println("cache: " + cache + ", first " + it.next());
        cache.removeNode("document");
        System.out.println("cache after removing document: " + cache + ", iterator goes on at " + it.next());

        var track = new TrackChangeEvent.Builder(TrackChangeEvent.TRACK_TYPE_VIDEO);
        MediaBuilderUtils.applySampleMimeType(track, "video/avc");
        MediaBuilderUtils.applyWidth(track, 1280);
        MediaBuilderUtils.applyHeight(track, 720);
        System.out.println("track change: " + track.build());
        var insets = new WindowInsets.Builder()
                .setRoundedCorner(RoundedCorner.POSITION_TOP_LEFT, new RoundedCorner(RoundedCorner.POSITION_TOP_LEFT, 24, 24, 24))
                .build();
        System.out.println("corners: top left " + MediaBuilderUtils.getTopLeftCorner(insets)
                + ", top right " + MediaBuilderUtils.getTopRightCorner(insets));
        var notification = new Notification.Builder(context, "sns");
        MediaBuilderUtils.applyForegroundServiceBehavior(notification);
        System.out.println("notification shown at once: " + notification.build().shouldShowForegroundImmediately());

        var locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        System.out.println("location on: " + LocationHardware.isLocationEnabled(locations)
                + ", GNSS hardware " + LocationHardware.getHardwareModelName(locations)
                + " (" + LocationHardware.getHardwareYear(locations) + ")");
    }

    @Test
    public void dataLayer() throws Exception {
        try (var server = new VerificationServer()) {
            var id = server.addApplicant("token");
            var locator = new ServiceLocator(RuntimeEnvironment.getApplication(), server.getBaseUrl(), () -> "token", "session-1");
            var documents = locator.getDocumentRepository$sns_sdk();
            var remote = locator.getApplicantRepository$sns_sdk();
            Applicant applicant = await((s, c) -> documents.updateDocumentInfo(id, "ann@example.org", null, List.of(new CustomField("ref", "7")), null, c));
            Applicant.Fields fields = await((s, c) -> documents.updateDocumentFields(id, Map.of("firstName", "Ann", "dob", "1990-01-02"), List.of(), c));
            System.out.println("applicant " + applicant.getId() + ": " + applicant.getEmail() + ", " + fields.getFirstName() + " born " + fields.getDob());
            var file = File.createTempFile("front", ".jpg");
            Files.write(file.toPath(), new byte[] {1, 2, 3});
            DocumentUploadResponse front = await((s, c) -> documents.uploadDocumentFile(id, "DE", file, "PASSPORT", IdentitySide.Front, Map.of(), null, c));
            DocumentUploadResponse back = await((s, c) -> documents.uploadDocumentStream(id, "DE", new ByteArrayInputStream(new byte[] {4, 5}), "PASSPORT", IdentitySide.Back, Map.of(), new DocumentType("IDENTITY"), c));
            byte[] image = await((s, c) -> {
                try {
                    return remote.downloadImage(id, front.getImageId(), c);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            await((s, c) -> documents.deleteDocumentImage(id, back.getImageId(), c));
            System.out.println("images " + front.getImageId() + " and " + back.getImageId() + " uploaded, first downloaded with " + image.length + " bytes, second deleted");
            var imageId = String.valueOf(front.getImageId());
            BaseResponse scan = await((s, c) -> documents.submitDocumentScan(imageId, "DE", "PASSPORT", List.of("dg1"), c));
            await((s, c) -> documents.submitMrtdError(imageId, null, "PASSPORT", MRTDError.UserCanceled, c));
            await((s, c) -> documents.submitKinegramSession(imageId, null, "PASSPORT", "session-7", c));
            System.out.println("scan status " + scan.getStatus() + ", server holds " + server.getScans());
            IdentifierConfirmationResponse request = await((s, c) -> remote.requestApplicantCode(id, new IdentifierConfirmationRequest("email", "ann@example.org"), c));
            IdentifierConfirmationResponse verified = await((s, c) -> remote.verifyCode(id, request.getId(), server.sentCode("ann@example.org"), c));
            Applicant agreed = await((s, c) -> remote.acceptApplicantAgreement(id, new AgreementRequest(List.of("terms"), null), c));
            System.out.println("code verified " + verified.getVerified() + ", agreed to " + agreed.getAgreement().getItems());
            server.addPoaStepSettings("poa-1", "UTILITY_BILL", "BANK_STATEMENT");
            PoaStepSettings poa = await((s, c) -> documents.getDocumentPoaSettings("poa-1", c));
            System.out.println("PoA step " + poa.getPoaStepSettingId() + " takes " + poa.getDocumentTypes());
            System.out.println("unknown applicant exists: " + await((s, c) -> remote.checkApplicantExists("nobody", c)));

            var calls = new int[1];
            var keeper = new DataKeeper<String, Object>(GlobalScope.INSTANCE, Dispatchers.getIO(), (params, old, c) -> "value " + ++calls[0], "example");
            System.out.println("kept: " + await((s, c) -> keeper.getOrThrow(false, null, c)) + ", again " + await((s, c) -> keeper.getOrThrow(false, null, c))
                    + ", reloaded " + await((s, c) -> keeper.getOrThrow(true, null, c)));
            System.out.println("events sent: " + await((s, c) -> locator.getTrackEventsSender$sns_sdk().sendEvents(List.of(new SNSTrackEvents("started", Map.of())), c))
                    + ", server got " + server.getEvents());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T await(Function2<CoroutineScope, Continuation, Object> call) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) call);
    }
}
