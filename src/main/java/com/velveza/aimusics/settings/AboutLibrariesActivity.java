/*
 * Shows the build's libraries on a Compose screen. onCreate first loads the libraries from the
 * aboutlibraries.json resource into the libraries field, then installs a ComposeView whose content
 * is an OpenSourceLicenseContent lambda. content lays out a Column. Inside it, LicenseColumn
 * composes the title lambda and then embeds a classic ListView through AndroidView. LicenseList
 * builds that ListView from libraries and turns each Library into a text row with describe. The
 * libraries field is the only state these parts share, so it has to be filled before the content
 * is composed.
 */
package com.velveza.aimusics.settings;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import com.mikepenz.aboutlibraries.Libs;
import com.mikepenz.aboutlibraries.entity.Library;
import com.mikepenz.aboutlibraries.entity.License;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import unnamed.OpenSourceLicenseContent;

/**
 * The open-source licences, opened from the settings: a Compose screen (OpenSourceLicenseContent)
 * with its title and the app's libraries, read by AboutLibraries from aboutlibraries.json (the
 * dependencies of the build, with version and licence).
 */
public final class AboutLibrariesActivity extends AppCompatActivity {
    public static final int classMarker = 0;

    public List<Library> libraries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the ComposeView is created, so LicenseList finds the rows when it
        // builds the list view. A failed load leaves an empty list, never null.
        libraries = loadLibraries();
        ComposeView view = new ComposeView(this);
        view.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-1071930409, true, new OpenSourceLicenseContent(this, 0, (byte) 0)));
        setContentView(view);
    }

    public final List<Library> loadLibraries() {
        // getResourceAsStream returns null when the resource is absent. The NullPointerException
        // from in.readAllBytes() is then caught below, together with any IOException from reading.
        // try-with-resources closes a non-null stream on every path.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("aboutlibraries.json")) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The builder's result is copied into a fresh ArrayList, so the field holds a list of
            // its own.
            return new ArrayList<>(new Libs.Builder().withJson(json).build().getLibraries());
        } catch (IOException | NullPointerException e) {
            // Either failure gives an empty list, so the screen shows the title over an empty list
            // view instead of crashing.
            return new ArrayList<>();
        }
    }

    /** A library's row: its name, version and licences. */
    public static String describe(Library library) {
        // Worked example: a library named "lib" with version "1.0" and one licence named "Licence
        // A" gives the row "lib 1.0\nLicence A".
        StringBuilder row = new StringBuilder(library.getName());
        // The version is optional. Without it, the first line is just the name.
        if (library.getArtifactVersion() != null) {
            row.append(' ').append(library.getArtifactVersion());
        }
        // Each licence adds its own line, so two licences make a three-line row. A library with no
        // licences is just its first line.
        for (License license : library.getLicenses()) {
            row.append('\n').append(license.getName());
        }
        return row.toString();
    }

    /** The screen's body: the title bar (OpenSourceLicenseContent 1) over the list of libraries. */
    public final void content(int changed, Composer composer) {
        // When nothing changed (changed == 0) and Compose allows skipping, the whole body is
        // skipped and the previous output is kept.
        composer = composer.startRestartGroup(1306012133);
        if (changed == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ColumnKt.Column(Modifier.Companion, Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(),
                    (Function3) ComposableLambdaKt.composableLambda(composer, -1752407391, true, new LicenseColumn(this)), composer, 0, 0);
        }
        // When Compose hands back a scope, it gets a lambda that re-runs this body with the same
        // changed value.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new OpenSourceLicenseContent(this, changed));
        }
    }

    /** The column's content: the title, then the list of libraries. */
    static final class LicenseColumn implements Function3 {
        final AboutLibrariesActivity activity;

        LicenseColumn(AboutLibrariesActivity activity) {
            this.activity = activity;
        }

        @Override
        public Object invoke(Object scope, Object composerArg, Object changed) {
            Composer composer = (Composer) composerArg;
            // The title is composed first, in place and with no changed flags, so the column puts
            // it above the list.
            ComposableLambdaKt.composableLambda(composer, 1911434545, true, new OpenSourceLicenseContent(activity, 1, (byte) 0)).invoke(composer, 0);
            // AndroidView calls LicenseList to create the ListView, and the no-op update leaves it
            // untouched on recomposition. The rows therefore reflect libraries as it stood when
            // the view was created.
            AndroidView_androidKt.AndroidView(new LicenseList(activity), Modifier.Companion, AndroidView_androidKt.getNoOpUpdate(), composer, 0, 0);
            return Unit.INSTANCE;
        }
    }

    /** The view factory of the list: a ListView of the libraries' rows. */
    static final class LicenseList implements Function1 {
        final AboutLibrariesActivity activity;

        LicenseList(AboutLibrariesActivity activity) {
            this.activity = activity;
        }

        @Override
        public Object invoke(Object context) {
            List<String> rows = new ArrayList<>();
            // There is one row per library, in the order the loader returned them.
            for (Library library : activity.libraries) {
                rows.add(describe(library));
            }
            ListView list = new ListView((Context) context);
            // simple_list_item_1 shows each row string in a single TextView.
            list.setAdapter(new ArrayAdapter<>((Context) context, android.R.layout.simple_list_item_1, rows));
            return list;
        }
    }
}
