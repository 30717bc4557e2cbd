/*
 * Presents the terms of use in a JavaScript-enabled WebView beneath a toolbar with an up button.
 * Construction creates nothing visible. It registers a ViewModelLazy for TermOfUseViewModel, which
 * gets its store, factory and extras producers from TermOfUseProducer built with 1, 0 and 2, plus
 * a lazy binding. onCreate inflates through the binding, sets up the toolbar and the WebView
 * clients, and loads the view model's url, with a theme parameter when the dark theme is active.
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
import unnamed.HelpBindingFactory;
import unnamed.HelpWebChromeClient;
import unnamed.HelpWebViewClient;
import unnamed.InsetsPadding;
import kotlin.jvm.internal.Reflection;
import unnamed.TermOfUseBinding;
import unnamed.TermOfUseProducer;
import unnamed.TermOfUseViewModel;
import unnamed.ToolbarNavigationListener;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelLazy;

public final class TermOfUseActivity extends AppCompatActivity {
    public static final int ZERO = 0;
    public final ViewModelLazy viewModel;
    public final Lazy binding;

    public TermOfUseActivity() {
        TermOfUseProducer factoryProducer = new TermOfUseProducer(this, 0);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(TermOfUseViewModel.class), new TermOfUseProducer(this, 1), factoryProducer, new TermOfUseProducer(this, 2));
        // The binding is only built when getBinding is first called, which happens inside onCreate
        // after super.onCreate.
        binding = LazyKt.lazy(new HelpBindingFactory(3, this));
    }

    public final TermOfUseBinding getBinding() {
        return (TermOfUseBinding) this.binding.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getBinding().root);
        getBinding().toolbar.setTitle(getString(R.string.terms_of_use));
        setSupportActionBar(getBinding().toolbar);
        getBinding().toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(22, this));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        final WebView webView = getBinding().webView;
        webView.canGoBack();
        webView.getSettings().setJavaScriptEnabled(true);
        // The client receives the WebView itself and 1; the privacy screen builds the same client
        // class with 0.
        webView.setWebViewClient(new HelpWebViewClient(webView, 1));
        webView.setWebChromeClient(new HelpWebChromeClient(this, 2));
        // The first getValue creates the view model through the constructor's producers; later
        // calls return that same instance.
        TermOfUseViewModel model = (TermOfUseViewModel) this.viewModel.getValue();
        String str = model.url;
        // In dark theme a url U becomes U?theme=1; in light theme U is loaded as given.
        webView.loadUrl(GlidePriority.isDarkTheme(model.getApplication().getApplicationContext()) ? str + "?theme=1" : str);
        RelativeLayout root = getBinding().root;
        InsetsPadding insetsPadding = new InsetsPadding(0, 0);
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsPadding);
    }
}
