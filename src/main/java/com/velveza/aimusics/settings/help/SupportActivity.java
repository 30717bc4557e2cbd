/*
 * Opens the contact-support page in a JavaScript-enabled WebView, with query parameters describing
 * the user's environment. The constructor sets up a lazy SupportViewModel and a lazy binding.
 * onCreate builds the url from the language code, the continent part of the default time zone and
 * the first locale's English country name. It also adds the NAS app name unless it is ADM, the
 * mobile app name and version, the device model with its SDK level, and a dark-theme flag, then
 * loads the url. A back-press callback is registered last.
 */
package com.velveza.aimusics.settings.help;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.velveza.aimusics.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.TimeZone;
import java.util.WeakHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.DefaultWebViewClient;
import unnamed.GlidePriority;
import unnamed.HelpBindingFactory;
import unnamed.HelpWebChromeClient;
import unnamed.InsetsPadding;
import unnamed.PlaylistSelection;
import kotlin.jvm.internal.Reflection;
import unnamed.SupportBinding;
import unnamed.SupportObserver;
import unnamed.SupportProducer;
import unnamed.SupportViewModel;
import kotlin.text.StringsKt;
import unnamed.ToolbarNavigationListener;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelLazy;

@SuppressLint({"InlinedApi", "SetJavaScriptEnabled"})
public final class SupportActivity extends AppCompatActivity {
    public static final int ZERO = 0;
    public final ViewModelLazy viewModel;
    public final Lazy binding;

    public SupportActivity() {
        SupportProducer factoryProducer = new SupportProducer(this, 0);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SupportViewModel.class), new SupportProducer(this, 1), factoryProducer, new SupportProducer(this, 2));
        binding = LazyKt.lazy(new HelpBindingFactory(1, this));
    }

    public final SupportBinding getBinding() {
        return (SupportBinding) this.binding.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        String substring;
        super.onCreate(bundle);
        setContentView(getBinding().root);
        getBinding().toolbar.setTitle(R.string.contact_support);
        setSupportActionBar(getBinding().toolbar);
        getBinding().toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(20, this));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        final WebView webView = getBinding().webView;
        webView.canGoBack();
        webView.getSettings().setJavaScriptEnabled(true);
        // Unlike the privacy and terms screens, this one uses a plain DefaultWebViewClient.
        webView.setWebViewClient(new DefaultWebViewClient());
        webView.setWebChromeClient(new HelpWebChromeClient(this, 1));
        SupportViewModel model = (SupportViewModel) this.viewModel.getValue();
        // If any encoding below throws, the rest of the try block is skipped and this bare address
        // is loaded with no parameters.
        String str = "https://www.velveza.com/about/contact_support";
        try {
            // The language code is added as returned; the later values, apart from the theme flag,
            // are URL-encoded as UTF-8.
            String str2 = "?lan=".concat(GlidePriority.getLanguageCode()) + "&continent=";
            String id = TimeZone.getDefault().getID();
            // Only the continent part of the time zone id is sent
            if (StringsKt.contains(id, "/", false)) {
                // For Europe/Berlin this yields Europe, and for America/Argentina/Buenos_Aires it
                // yields America, since the cut is at the first slash. UTC has no slash and is
                // sent whole.
                substring = id.substring(0, StringsKt.indexOf(id, "/", 0, false));
            } else {
                substring = id;
            }
            String str3 = str2 + URLEncoder.encode(substring, "UTF-8");
            // The country is named in English, so the value does not follow the UI language, for
            // example Germany rather than Deutschland. It is an empty string for a locale without
            // a country.
            String displayCountry = model.getApplication().getResources().getConfiguration().getLocales().get(0).getDisplayCountry(Locale.ENGLISH);
            String str4 = ((str3 + "&country=") + URLEncoder.encode(displayCountry, "UTF-8")) + "";
            // nas_app is left out when the name equals ADM in any letter case.
            if (!GlidePriority.getNasAppName(model.getApplication()).equalsIgnoreCase("ADM")) {
                str4 = (str4 + "&nas_app=") + URLEncoder.encode(GlidePriority.getNasAppName(model.getApplication()), "UTF-8");
            }
            String str5 = (str4 + "&mobile_app_name=") + URLEncoder.encode(GlidePriority.getMobileAppName(model.getApplication()), "UTF-8");
            // A model M on SDK level 34 gives "M with SDK 34", which URLEncoder turns into
            // M+with+SDK+34.
            String str6 = str + (((str5 + "&mobile_app_version=") + URLEncoder.encode(PlaylistSelection.getAppVersion(model.getApplication()), "UTF-8")) + "&device=") + URLEncoder.encode(Build.MODEL + " with SDK " + Build.VERSION.SDK_INT, "UTF-8");
            if (GlidePriority.isDarkTheme(model.getApplication().getApplicationContext())) {
                str6 = str6 + "&theme=1";
            }
            str = str6;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        webView.loadUrl(str);
        RelativeLayout root = getBinding().root;
        InsetsPadding insetsPadding = new InsetsPadding(0, 0);
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsPadding);

        // The callback is registered with this activity as its lifecycle owner, so it is removed
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new SupportObserver(11, this));
    }
}
