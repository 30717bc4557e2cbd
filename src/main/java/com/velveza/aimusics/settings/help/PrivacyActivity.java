/*
 * Shows the privacy statement in a WebView under a toolbar with an up button. The constructor only
 * sets up lazy holders. One is a ViewModelLazy for PrivacyViewModel, which takes its store,
 * factory and extras producers from PrivacyProducer built with 1, 0 and 2. The other is a lazy
 * view binding. onCreate first inflates through the binding and sets it as content, then
 * configures the toolbar and the WebView, and loads the view model's url with a theme flag when
 * the dark theme is active.
 */
package com.velveza.aimusics.settings.help;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.velveza.aimusics.R;

import java.util.WeakHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.GlidePriority;
import unnamed.HelpWebChromeClient;
import unnamed.HelpWebViewClient;
import unnamed.InsetsPadding;
import unnamed.PrivacyBinding;
import unnamed.PrivacyBindingFactory;
import unnamed.PrivacyProducer;
import unnamed.PrivacyViewModel;
import kotlin.jvm.internal.Reflection;
import unnamed.ToolbarNavigationListener;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelLazy;

public final class PrivacyActivity extends AppCompatActivity {
    public static final int ZERO = 0;
    public final ViewModelLazy viewModel;
    public final Lazy binding;

    public PrivacyActivity() {
        PrivacyProducer factoryProducer = new PrivacyProducer(this, 0);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(PrivacyViewModel.class), new PrivacyProducer(this, 1), factoryProducer, new PrivacyProducer(this, 2));
        // Nothing is inflated here; the binding is built on the first getBinding call, which
        // happens in onCreate after super.onCreate.
        binding = LazyKt.lazy(new PrivacyBindingFactory(18, this));
    }

    public final PrivacyBinding getBinding() {
        return (PrivacyBinding) this.binding.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getBinding().root);
        getBinding().toolbar.setTitle(getString(R.string.privacy_statement));
        setSupportActionBar(getBinding().toolbar);
        getBinding().toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(16, this));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        final WebView webView = getBinding().webView;
        webView.canGoBack();
        // JavaScript is turned on before any page is loaded, so scripts run from the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HelpWebViewClient(webView, 0));
        webView.setWebChromeClient(new HelpWebChromeClient(this, 0));
        // The first read of the lazy creates the view model through the producers given in the
        // constructor; later reads return the same instance.
        PrivacyViewModel model = (PrivacyViewModel) this.viewModel.getValue();
        String str = model.url;
        // A url U is loaded as U?theme=1 in dark theme and as U unchanged otherwise.
        webView.loadUrl(GlidePriority.isDarkTheme(model.getApplication().getApplicationContext()) ? str + "?theme=1" : str);
        RelativeLayout root = getBinding().root;
        InsetsPadding insetsPadding = new InsetsPadding(0, 0);
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsPadding);
    }
}
