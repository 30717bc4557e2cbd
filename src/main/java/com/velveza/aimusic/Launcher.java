/*
 * Acts as the entry screen: it shows the GDPR screen when needed, then asks for external storage
 * permissions and, once granted, either starts the instruction flow or builds a server from intent
 * extras before opening MainActivity. The GDPR result (request 9633) re-enters launchApp, and
 * result codes 3003 and 3004 lead to auto sign-in or to a launch with the manager flag set. In
 * parallel it imports the server database, trims the cache and broadcasts a media store reload,
 * and it registers the application's shake listener when settings enable it. Denied permission
 * finishes the activity.
 */
package com.velveza.aimusic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import as.arc.tools.des3.Des3;

import com.velveza.aimusic.beans.BroadcastType;
import com.velveza.aimusic.instruction.Instruction;
import com.velveza.aimusic.utilities.LocalTool;
import com.velveza.aimusic.utilities.Tools;
import com.velveza.aimusics.R;
import com.velveza.cache.management.CacheManager;
import com.velveza.library.PermissionHelper;
import com.velveza.library.login.AbstractAsyncTask;
import com.velveza.library.login.BundleKey;
import com.velveza.library.login.LoginTool;
import com.velveza.library.login.Server;
import com.velveza.ui.GdprActivity;
import com.velveza.ui.TypeApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Launcher extends PermissionHelper {
    
    /* Properties ---------- */
    Global      mGlobal;
    ImageView   mImageView;
    Tools       mTool;
    ImageLoader imageLoader = ImageLoader.getInstance();
    
    /* Implements methods  ---------- */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature must run before setContentView, which is why it precedes the layout
        // call below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        init();
        
        setContentView(R.layout.activity_launcher);
        
        if(shouldShowGdpr()){
            Intent intent = new Intent(this,GdprActivity.class);
            startActivityForResult(intent, 9633);
        }else{
            launchApp();
        }
        
    }
    /**
     * Reads "ShouldShow" from the "GDPR" preferences, defaulting to true, so a fresh install shows
     * the consent screen.
     */
    public boolean shouldShowGdpr(){
        SharedPreferences preferences = getSharedPreferences("GDPR",MODE_PRIVATE);
        
        
        return  preferences.getBoolean("ShouldShow", true);
    }
    private void launchApp(){
        checkPermission(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE ,android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new OnCheckPermissionDonListener() {
            
            @Override
            public void done(boolean isPermissionOn) {
                
                if(isPermissionOn){
                    // Runs only with both storage permissions granted; the server import, cache
                    // trim and shake registration follow in this order.
                    postLaunch();
                    new LoginTool(Launcher.this).importServerDatabase(getApplicationInfo().packageName);
                    
                    new TaskReloadMediaStore().execute();
                    
                    checkShakeAvalable();
                }else{
                    finish();
                }
            }
        });
        
    }
    
    /*   Methods    ---------- */
    private void init(){
        // The cast requires the application object to be a Global; the reference is kept for the
        // shake and auto sign-in steps.
        mGlobal = (Global)getApplicationContext();
        mTool = Tools.getInstance(this);
        
        /** check if this launch normally */
        Global.isLaunchNormally = true; 
         
    }
    private void checkShakeAvalable() {
        boolean isShakeEnbale = getSharedPreferences("settings", MODE_PRIVATE).getBoolean(
                                "shake", false);
        if (isShakeEnbale) {
            // The receiver call runs first, so the sensor list is filled before get(0) reads it;
            // this needs at least one accelerometer, and the listener is the Global application
            // itself.
            mGlobal.getSensorManager().registerListener((SensorEventListener) getApplicationContext(), mGlobal.sensor.get(0),
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }
    private void postLaunch(){
        SharedPreferences prefs = getSharedPreferences("pref_instruction", MODE_PRIVATE);
        // Once the instruction flag is set, later launches skip straight to auto sign-in.
        if(prefs.getBoolean(Instruction.INSTRUCTION_SHOWED, false)){
            // signed user, auto sign in
            autoSignIn(); 
        }else{
            // not sign in
            LocalTool.startInstruction(this);
        }
    }
    
    /**
     * Reads the encrypted server login passed in the launch intent, keeps it as the
     * source server and launches the main screen.
     */
    private void autoSignIn() {
        // Missing extras make getExtras return null, and the resulting exception is caught so the
        // app still launches without a source server.
        try {
            Bundle bundle = this.getIntent().getExtras();
            String host = bundle.getString("Apk_Host");
            String account = bundle.getString("Apk_Account");
            String pass = bundle.getString("Apk_Password");

            String port = bundle.getString("Apk_Port");
            String ssl = bundle.getString("Apk_SSL");
 
            // Port and SSL are decoded only when host, account and password are all present;
            // otherwise the raw values are used.
            if (host != null && account != null && pass != null) {
                Des3.createSecretKey();
                host = Des3.decode(host);
                account = Des3.decode(account);
                pass = Des3.decode(pass);
                port = Des3.decode(port);
                ssl = Des3.decode(ssl);

                // if "ip:port" seperate
                if (host.contains(":")) {
                    // Cuts at the first colon, so "nas:8080" becomes "nas".
                    host = host.substring(0, host.indexOf(":"));
                }
            }
            String[] ipArray = {};
            Server server = new Server();
            server.setAccount(account);
            server.setPassword(pass);
            server.setName(host);
            server.setDescri("");
            server.setServerName("");
            // A host passing checkCloudId is marked as a cloud login, anything else as a direct
            // host login.
            if (checkCloudId(host)) {
                server.setLoginType(BundleKey.loginType.CLOUD.name());
            } else {
                server.setLoginType(BundleKey.loginType.HOST.name());
            }

            server.setShow(host);
            server.setIpArray(ipArray);

            server.setNotifySwitch(String.valueOf(0));

            server.setPort(port);

            server.setForceSSL(ssl);

            // These Global fields carry the built server over to MainActivity after launch.
            mGlobal.isFromAiMaster = true;
            mGlobal.mAiMasterSourceServer = server;

            // Both success and failure paths end in launch, so a bad bundle never blocks startup.
            launch();
        } catch (Exception e) {
            launch();
        }
    }

    public boolean checkCloudId(String cloudId) {
        if (cloudId.contains(":")) {
            cloudId = cloudId.substring(0, cloudId.lastIndexOf(":"));
        }

        String expression = "^[\\w]{1,}[\\w\\-]*[\\w]$";
        CharSequence inputStr = cloudId;
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }
    
    private void launch(){
        // The Handler is created on the UI thread, so the delayed runnable runs there.
        Handler handler = new Handler();
        Runnable run = new Runnable() {
            
            @Override
            public void run() {
                Intent intent_main = new Intent();
                intent_main.setClass(Launcher.this, MainActivity.class);
                intent_main.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent_main.putExtra("from_launcher", true);
                
                // The extras describe which app type and main class MainActivity should start
                // with.
                intent_main.putExtra("type_app", TypeApp.APP_AIFOTO);
                intent_main.putExtra("class", "com.velveza.aifoto.MainActivity");
                intent_main.putExtra("", "");
                
                startActivity(intent_main);
                
                // Finishing removes the launcher from the back stack.
                finish();
                
            }
        };
        
        // Starts MainActivity 300 ms after this call rather than at once.
        handler.postDelayed(run, 300);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // After the GDPR screen returns, for any result code, the normal permission and launch
        // flow resumes.
        if(requestCode == 9633){
            launchApp();
        }
        
        
        // The result codes below are checked only when result data is present and do not depend on
        // the request code.
        if (data != null) {
            if (resultCode == 3003) {
                autoSignIn();
            }
            
            if(resultCode == 3004){
                
                mGlobal.goManager = true;
                launch();
            }
        }
        
    }
    /**
     * Trims the cache in the background, then announces the reload once that finishes.
     */
    private class TaskReloadMediaStore extends AbstractAsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... params) {
            
            CacheManager.trimCache(Launcher.this, true);
            
            return null;
        }
        
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            
            // Receivers filtering on "action_filter" get the reload_media_store action name in the
            // "action" extra.
            Intent i = new Intent("action_filter");
            i.putExtra("action", BroadcastType.ACTION.reload_media_store.name());
            sendBroadcast(i);
        }
    }
}
