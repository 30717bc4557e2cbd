package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Bucket of text composables for Java callers (Compose's Text has a mangled JVM name). text shows
 * one line of text in a TextView, at the given size (sp) and weight.
 */
public final class TextComposables {
    public static void text(String text, Modifier modifier, long color, long fontSize, FontWeight fontWeight, long letterSpacing,
                            Object decoration, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
                            Object onTextLayout, Composer composer, int changed, int changed1, int defaults) {
        TextViewSetup setup = new TextViewSetup(text, fontSize, fontWeight);
        AndroidView_androidKt.AndroidView(setup, modifier != null ? modifier : Modifier.Companion, setup, composer, 0, 0);
    }

    /** Makes the TextView (given a Context) and sets its text (given the TextView). */
    static final class TextViewSetup implements Function1 {
        final String text;
        final long fontSize;
        final FontWeight fontWeight;

        TextViewSetup(String text, long fontSize, FontWeight fontWeight) {
            this.text = text;
            this.fontSize = fontSize;
            this.fontWeight = fontWeight;
        }

        @Override
        public Object invoke(Object arg) {
            if (arg instanceof Context) {
                return new TextView((Context) arg);
            }
            TextView view = (TextView) arg;
            view.setText(text);
            // A TextUnit packs its value as the low 32 bits of a float.
            float size = Float.intBitsToFloat((int) (fontSize & 0xFFFFFFFFL));
            if (size > 0) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
            if (fontWeight != null && Build.VERSION.SDK_INT >= 28) {
                view.setTypeface(Typeface.create(Typeface.DEFAULT, fontWeight.getWeight(), false));
            }
            return Unit.INSTANCE;
        }
    }
}
