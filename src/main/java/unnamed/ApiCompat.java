/*
 * Static wrappers around Android framework calls: building and reading view translation values,
 * building content-info objects, reading rounded window corners and testing a log session id. Each
 * method passes its arguments straight to one framework call and returns that call's result, so
 * callers reach these classes only through this one place. Translation requests and responses use
 * the same "android:text" key. The class is abstract, so it cannot be instantiated; every member
 * is static.
 */
package unnamed;

import android.content.ClipData;
import android.media.metrics.LogSessionId;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public abstract class ApiCompat {
    public static void setTranslationText(ViewTranslationRequest.Builder builder, TranslationRequestValue text) {
        // The value is stored under "android:text", the same key getTranslationValue reads back,
        // so a request and its response refer to the same slot.
        builder.setValue("android:text", text);
    }

    public static boolean isNoneSession(LogSessionId id) {
        // equals, not ==, so any id equal to the NONE constant counts, not only that exact
        // instance.
        return id.equals(LogSessionId.LOG_SESSION_ID_NONE);
    }

    public static RoundedCorner getTopRightCorner(WindowInsets insets) {
        return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        // The source int goes to the builder unchanged; flags, link URI and extras are set
        // afterwards through the setContent helpers below.
        return new ContentInfo.Builder(clip, source);
    }

    /**
     * Empty body; calling it has no effect.
     */
    public static void noOp() {
    }

    public static RoundedCorner getTopLeftCorner(WindowInsets insets) {
        return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    public static TranslationResponseValue getTranslationValue(ViewTranslationResponse response) {
        return response.getValue("android:text");
    }

    public static ViewTranslationRequest.Builder newTranslationRequestBuilder(AutofillId autofillId, long id) {
        return new ViewTranslationRequest.Builder(autofillId, id);
    }

    public static void setContentFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setContentLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setContentExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
