/*
 * Shows the current server's avatar, name and account together with the stored logins from the
 * local database, with buttons to cancel, log out or open settings. onCreate binds the views,
 * routes the three buttons to onClick and attaches a ServerListAdapter set to not editable but
 * switchable. It then shows the logout row only when AppConfig reports a login. onStart refreshes
 * the avatar, labels and list each time the dialog is shown, and onStop clears the image request.
 * getLogoutListener exposes the constructor's listener to ServerSwitchHost.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velveza.aimusics.R;
import com.velveza.aimusics.settings.SettingActivity;
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.util.ArrayList;
import java.util.List;

public final class SwitchServerDialog extends Dialog implements View.OnClickListener, ServerSwitchHost {
    public final Context context;
    public ImageView userIcon;
    public TextView cloudIdText;
    public TextView accountText;
    public RecyclerView serverList;
    public LinearLayout logoutLayout;
    public ImageView cancelIcon;
    public ImageView settingsIcon;
    public LinearLayout logoutDivider;
    public ServerListAdapter serverAdapter;
    public final LogoutListener logoutListener;

    public SwitchServerDialog(Context context,LogoutListener logoutListener) {
        // Cancelable from the start, with no cancel listener attached.
        super(context, true, (DialogInterface.OnCancelListener) null);
        this.context = context;
        this.logoutListener = logoutListener;
    }

    @Override
    public LogoutListener getLogoutListener() {
        return logoutListener;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, so these two calls cannot swap
        // order.
        requestWindowFeature(1);
        setContentView(R.layout.dialog_switch_server);

        this.userIcon = (ImageView) findViewById(R.id.image_user_icon);
        this.cloudIdText = (TextView) findViewById(R.id.text_cloud_id);
        this.accountText = (TextView) findViewById(R.id.text_user_account);
        this.serverList = (RecyclerView) findViewById(R.id.recyclerView_serverList);
        this.logoutLayout = (LinearLayout) findViewById(R.id.layout_logout);
        this.cancelIcon = (ImageView) findViewById(R.id.image_cancel_icon);
        this.settingsIcon = (ImageView) findViewById(R.id.image_settings_icon);
        this.logoutDivider = (LinearLayout) findViewById(R.id.divider_logout);

        setCancelable(true);
        this.cancelIcon.setOnClickListener(this);
        this.logoutLayout.setOnClickListener(this);
        this.settingsIcon.setOnClickListener(this);

        serverAdapter = new ServerListAdapter();
        this.serverList.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));

        this.serverList.setAdapter(this.serverAdapter);

        serverAdapter.editable = false;
        serverAdapter.switchable = true;

        serverAdapter.switchCallback = new SwitchingCallback(18,this);
        serverAdapter.itemListener = new QueueItemListener(13,this);

        // In this class, ensureInitialized runs on the store before each AppConfig read.
        final ServerListStore serverListStore = AppConfig.store;
        serverListStore.ensureInitialized();

        // The logout row and its divider are shown or hidden together.
        if(AppConfig.isLoggedIn()) {
            this.logoutLayout.setVisibility(View.VISIBLE);
            this.logoutDivider.setVisibility(View.VISIBLE);
        }else{
            this.logoutLayout.setVisibility(View.GONE);
            this.logoutDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onStart(){
        super.onStart();

        final ServerListStore serverListStore = AppConfig.store;
        serverListStore.ensureInitialized();

        // The avatar comes from the server's base URL plus a fixed path. ic_avatar_velveza is
        // passed to placeholder(...).
        String iconUrl = AppConfig.getBaseUrl().concat("/portal/resources/images/login/logo.jpg");
        // With DiskCacheStrategy.NONE the logo skips the disk cache, so a changed image at the
        // same URL appears on the next onStart. circleCrop draws it round.
        Context context = this.context;
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(context).load(iconUrl).placeholder(R.drawable.ic_avatar_velveza)).circleCrop()).diskCacheStrategy(DiskCacheStrategy.NONE)).into(this.userIcon);

        TextView textView = this.cloudIdText;
        serverListStore.ensureInitialized();

        final NasLoginInfoEntity nasLoginInfoEntity = AppConfig.loginInfo;
        String serverName;
        // When there is no login info or no server name, the label is set to an empty string.
        if (nasLoginInfoEntity == null || (serverName = nasLoginInfoEntity.getServerName()) == null) {
            serverName = "";
        }
        textView.setText(serverName);

        serverListStore.ensureInitialized();
        TextView accountText = this.accountText;
        final NasLoginInfoEntity loginInfo = AppConfig.loginInfo;
        final String description = loginInfo != null ? loginInfo.getDescription() : null;
        CharSequence accountName = description != null ? description : "";
        // A blank or whitespace-only description falls back to the account name. For example, "  "
        // trims to "" and is replaced.
        if (accountName.toString().trim().equalsIgnoreCase("")) {
            serverListStore.ensureInitialized();
            accountName = AppConfig.getAccountName();
        }

        accountText.setText(accountName);

        if (this.serverAdapter != null) {
            LoginDatabaseKt database = LoginDatabaseKt.instance;
            // The database is built once and kept in LoginDatabaseKt.instance for later calls.
            // Room refuses main-thread queries unless allowMainThreadQueries is set, and the
            // blocking query below runs on the main thread in onStart.
            if (database == null) {
                RoomDatabase.Builder builder = Room.databaseBuilder(context.getApplicationContext(),
                        LoginDatabaseKt.class, "velvezaNasLoginInfo.db");
                builder.allowMainThreadQueries();
                // Both migrations are registered so Room can upgrade an existing file from earlier
                // schema versions instead of failing to open it.
                builder.addMigrations(LoginDatabaseKt.firstMigration, LoginDatabaseKt.secondMigration);
                database = (LoginDatabaseKt) builder.build();
                LoginDatabaseKt.instance = database;
            }

            NasLoginInfoDao dao = database.nasLoginInfoDao();
            serverListStore.ensureInitialized();
            String username = AppConfig.getNasId();
            serverListStore.ensureInitialized();
            String account = AppConfig.getAccountName();
            // Rerun on every onStart, so the list refreshes each time the dialog is shown. The
            // filter is the current NAS's host id and account name.
            ArrayList list = (ArrayList) (List) DBUtil.performBlocking(dao.database,true,false,new DbOperation(15,username,account));
            // The loaded rows replace the adapter's items outright, and the whole list is redrawn.
            this.serverAdapter.items = list;
            this.serverAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public final void onStop(){
        // Clearing the Glide request before stopping cancels any pending load into userIcon and
        // releases its image.
        com.bumptech.glide.Glide.with(context).clear(userIcon);
        super.onStop();
    }
    @Override
    public final void onClick(View view) {
        // Each of the three buttons also dismisses the dialog.
        if(view.getId() ==R.id.image_cancel_icon){
            this.dismiss();
        }else if(view.getId() ==R.id.layout_logout){
            // The listener is called with null before SessionCleaner.clear runs, and the dialog is
            // dismissed last.
            logoutListener.onLogout(null);
            SessionCleaner.clear(context);
            this.dismiss();
        }else if(view.getId() ==R.id.image_settings_icon){
            Intent setting = new Intent(context, SettingActivity.class);
            context.startActivity(setting);
            this.dismiss();
        }
    }
}
