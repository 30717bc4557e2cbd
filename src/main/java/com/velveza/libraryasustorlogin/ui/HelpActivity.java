package com.velveza.libraryasustorlogin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velveza.aimusics.R;
import com.velveza.aimusics.settings.help.PrivacyActivity;
import com.velveza.aimusics.settings.help.SupportActivity;
import com.velveza.aimusics.settings.help.TermOfUseActivity;

import unnamed.ToolbarNavigationListener;

public class HelpActivity extends AppCompatActivity implements
        View.OnClickListener {

    /**
     * These view fields are null until onCreate looks them up in activity_help.
     */
    public Toolbar toolbar;
    public TextView appLockView;
    public TextView instructionsView;
    public TextView contactSupportView;
    public TextView currentVersionView;
    public TextView privacyStatementView;
    public TextView termsOfUseView;
    public TextView allRightsReservedView;


    @Override public void onClick(View v) {
        // One Intent is built before the branch, and each branch that navigates sets its own
        // target class on it.
        Intent intent = new Intent();

        if (v.getId() == R.id.textView_instructions) {
            // the instructions entry opens nothing
        } else if (v.getId() == R.id.textView_contactSupport) {
            intent.setClass(this, SupportActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.textView_privacyStatement) {
            intent.setClass(this, PrivacyActivity.class);
            // The privacy and terms screens get the same "isPrivacy" key with opposite values,
            // true here and false below.
            intent.putExtra("isPrivacy", true);
            startActivity(intent);
        } else if (v.getId() == R.id.textView_termsOfUse) {
            intent.setClass(this, TermOfUseActivity.class);
            intent.putExtra("isPrivacy", false);
            startActivity(intent);
        }
    }

    /**
     * Declared final, so subclasses cannot change this setup sequence.
     */
    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        appLockView = (TextView)findViewById(R.id.textView_app_lock);
        this.instructionsView = (TextView)findViewById(R.id.textView_instructions);
        this.contactSupportView = (TextView)findViewById(R.id.textView_contactSupport);
        this.privacyStatementView = (TextView)findViewById(R.id.textView_privacyStatement);
        this.termsOfUseView = (TextView)findViewById(R.id.textView_termsOfUse);
        this.allRightsReservedView = (TextView)findViewById(R.id.textView_allRightReserved);
        this.currentVersionView = (TextView)findViewById(R.id.textView_currentVersion);
        // The app-lock view gets this listener, but onClick has no branch for its id, and it is
        // hidden further down.
        appLockView.setOnClickListener(this);
        this.instructionsView.setOnClickListener(this);
        this.termsOfUseView.setOnClickListener(this);
        this.privacyStatementView.setOnClickListener(this);
        this.contactSupportView.setOnClickListener(this);
        TextView textView = this.allRightsReservedView;
        android.content.pm.PackageManager package_manager = getApplication().getPackageManager();
        String strCopyright = "";
        try {
            int iVersionCode = package_manager.getPackageInfo(getApplication().getPackageName(), 0).versionCode;
            // Only the package name checked here, compared ignoring case, divides by 1000000; for
            // example a versionCode of 123456789 gives 123 here and 1234 in the other branch.
            if (getPackageName().equalsIgnoreCase("com.velveza.aifoto")) {
                strCopyright = "\u00a9 " + iVersionCode / 1000000 + " Example Corp. All Rights Reserved.";
            } else {
                strCopyright = "\u00a9 " + iVersionCode / 100000 + " Example Corp. All Rights Reserved.";
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        textView.setText(strCopyright);
        TextView text_view = this.currentVersionView;
        android.content.pm.PackageManager package_manager_version = getApplication().getPackageManager();
        String strVersion = "";
        try {
            // The package is looked up a second time, and on failure strVersion keeps its initial
            // value.
            android.content.pm.PackageInfo info = package_manager_version.getPackageInfo(getApplication().getPackageName(), 0);
            strVersion = info.versionName;
            String strVersionCode = "";
            // getLongVersionCode is used only from API 28 (P) on; older platforms read the int
            // versionCode field.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                strVersionCode = String.valueOf(info.getLongVersionCode());
            } else {
                strVersionCode = String.valueOf(info.versionCode);
            }
            // Only the last five digits of the code are appended, so versionName "1.2" with code
            // 123456789 becomes "1.2.56789". A code with fewer than five digits makes the start
            // index negative, and that exception is not caught here.
            strVersion = strVersion + "." + strVersionCode.substring(strVersionCode.length() - 5);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        text_view.setText(strVersion);
        if (this.appLockView != null) {
            this.appLockView.setVisibility(View.GONE);
        }

        if (instructionsView != null) {
            instructionsView.setVisibility(View.GONE);
        }
        if (contactSupportView != null) {
            contactSupportView.setVisibility(View.VISIBLE);
        }
        // This lets the layout draw behind the status bar.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        this.toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        this.toolbar.setTitle(R.string.help);
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The toolbar's navigation (up) button hands its taps to this listener.
        this.toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(0, this));
    }
}
