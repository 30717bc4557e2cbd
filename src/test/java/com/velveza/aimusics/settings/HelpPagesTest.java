/*
 * Builds each help activity through its whole lifecycle and compares the address its WebView last
 * loaded with the expected one. Besides the theme, the support page's address carries the
 * language, region, app, version and device parameters that the code adds.
 */
package com.velveza.aimusics.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;



import com.velveza.aimusics.R;
import com.velveza.aimusics.settings.help.PrivacyActivity;
import com.velveza.aimusics.settings.help.SupportActivity;
import com.velveza.aimusics.settings.help.TermOfUseActivity;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 24: each help page loads its URL, with the parameters the code adds, in its WebView. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {
    /**
     * Reads the address from the Robolectric shadow of the web_view, so the page never has to load
     * for real.
     */
    static String loadedUrl(Class<? extends Activity> page) {
        Activity activity = Robolectric.buildActivity(page).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void eachPageLoadsItsUrl() {
        // AiMusicApplication sets the night mode: each page asks for its dark version.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"));
        assertEquals("https://www.velveza.com/about/privacy_statement?theme=1", loadedUrl(PrivacyActivity.class));
        assertEquals("https://www.velveza.com/about/terms_of_use?theme=1", loadedUrl(TermOfUseActivity.class));
        assertEquals("https://www.velveza.com/about/contact_support?lan=en&continent=Asia&country=United+States"
                + "&nas_app=SoundsGood&mobile_app_name=AiMusics&mobile_app_version=1.0&device=robolectric+with+SDK+35&theme=1",
                loadedUrl(SupportActivity.class));
    }
}
