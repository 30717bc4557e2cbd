/*
 * Checks whether the server session is still alive and, if it is not, takes the user back to login
 * or out of the app. checkConnectionValid starts a background task. The task posts a revive action
 * with the current session id to the login CGI through sendPostDataToInternet. If the post does
 * not come back with a JSON success of true, the app is marked offline and a non-cancellable
 * session-timeout dialog is shown. One shared instance holds the running task and the last dialog,
 * so a new check cancels a running one and a second dialog is not stacked on a visible one.
 */
package com.velveza.aimusic.utilities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.velveza.aimusic.Global;
import com.velveza.aimusic.MainActivity;
import com.velveza.aimusic.beans.BroadcastType;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusics.R;
import com.velveza.library.login.AbstractAsyncTask;
import com.velveza.library.login.ConnectionDetector;
import com.velveza.library.login.LoginTool;
import com.velveza.library.login.User;
import com.velveza.library.login.WebServer;
import com.velveza.library.login.VelvezaX509TrustManager;

import java.io.IOException;
import java.net.Socket;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Meant to be reached through getInstance so that every caller shares mDialog and
 * mTaskCheckConnectionValid.
 */
public class UtilReconnection {

    /**
     * Only the context from the first getInstance call is stored here, and it is read only by
     * haveInternet. The dialogs use the context passed to each call instead.
     */
    private Context context;
    /**
     * Holds the most recent dialog from either showReconnectionDialog or the timeout path. It is
     * checked before a new dialog is shown.
     */
    private AlertDialog mDialog;
    /**
     * Kept so that a later checkConnectionValid call can cancel a check that is still running.
     */
    private TaskCheckConnectionValid mTaskCheckConnectionValid;

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile UtilReconnection instance = null;

    /**
     * Later calls ignore their context argument, because the instance is built only once.
     */
    public static UtilReconnection getInstance(Context context){
        if(instance == null){
            synchronized (UtilReconnection.class){
                if(instance == null){
                    instance = new UtilReconnection(context);
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so an instance made with new does not share the singleton's task
     * or dialog state.
     */
    public UtilReconnection(Context context){
        this.context = context;
    }

    /**
     * Does nothing when Global.isOnline is false. The context given here is the one the timeout
     * dialog is built on. It must be an Activity, and the Cancel path casts it to
     * AppCompatActivity.
     */
    public void checkConnectionValid(Context context) {

        if (Global.isOnline) {
            // Cancel the task if it is already running.
            if (mTaskCheckConnectionValid != null &&
                    mTaskCheckConnectionValid.getStatus().equals(AbstractAsyncTask.Status.RUNNING)) {
                // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the
                // superseded check never shows a dialog.
                mTaskCheckConnectionValid.cancel(true);
            }
            // A new task object is needed each time because an AsyncTask instance can execute only
            // once.
            mTaskCheckConnectionValid = new TaskCheckConnectionValid(context);
            // Run the task on the thread pool executor.
            mTaskCheckConnectionValid.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    /**
     * Builds a TLS SSLContext from a single VelvezaX509TrustManager and installs its socket
     * factory as the process-wide default for every HttpsURLConnection opened afterwards. Any
     * exception is printed and swallowed, which leaves the previous default in place.
     */
    @SuppressLint("TrulyRandom")
    public static final void trustAllHosts() {
        try {
            TrustManager[] trustAllCerts = new TrustManager[] { new VelvezaX509TrustManager(null) };
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the server's JSON success flag, not an HTTP status code. Any exception gives false.
     */
    private boolean getResponseCode() {

        boolean result = false;

        // The endpoint is the current server base from WebServer.getIpUrl plus the fixed login CGI
        // path.
        String mUri = WebServer.getIpUrl() + "/portal/apis/login.cgi";

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("act", CGIs.ENUM_ACT.revive.name());
        map.put("sid", User.sid);

        try {
            result = sendPostDataToInternet(mUri, map);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public boolean haveInternet() {
        // A new ConnectionDetector is built from the application context on every call, so the
        // result reflects connectivity at the moment of the call.
        ConnectionDetector cd = new ConnectionDetector(context.getApplicationContext());
        return cd.isConnectingToInternet();
    }

    /**
     * Returns true only when a 200 response body parses as JSON with a boolean success of true. No
     * connectivity, any status other than 200 or 301, a malformed body, or any exception all give
     * false, because the catch below turns every Exception into false.
     */
    public boolean sendPostDataToInternet(String uriAPI, Map<String, Object> valueMap) throws Exception {
        boolean success = false;
        ClientConnectionManager multiThreadedConnectionManager = null;

        try {
            // The same 5000 ms limit applies both to opening the connection and to each read.
            int timeout = 5000;
            if (haveInternet()) {
                HttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
                HttpConnectionParams.setSoTimeout(httpParams, timeout);
                HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);

                // load(null, null) initialises an empty key store. A KeyStore must be loaded
                // before it can be passed to SSLSocketFactory.
                KeyStore trustStore  = KeyStore.getInstance(KeyStore.getDefaultType());
                trustStore.load(null, null);

                SSLSocketFactory sf = new SSLSocketFactoryEx(trustStore);
                sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
                SchemeRegistry registry = new SchemeRegistry();
                registry.register(new Scheme("http", new PlainSocketFactory(), 80));
                registry.register(new Scheme("https", sf, 443));
                // A fresh connection manager is created for each call and shut down in the finally
                // block, so no connections outlive the call.
                multiThreadedConnectionManager = new ThreadSafeClientConnManager(httpParams,
                        registry);

                DefaultHttpClient httpClient = new DefaultHttpClient(multiThreadedConnectionManager, httpParams);
                HttpContext httpContext = new BasicHttpContext();
                CookieStore cookieStore = new BasicCookieStore();
                // Attaches the session cookie held in WebServer so the server can match the
                // request to the logged-in session.
                cookieStore.addCookie(WebServer.cookie);
                httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
                // Automatic redirects are turned off so that a 301 reaches the branch below, which
                // re-posts the same fields to the new location.
                HttpClientParams.setRedirecting(httpParams, false);

                HttpPost httpRequest = new HttpPost(uriAPI);
                List<NameValuePair> params = new ArrayList<NameValuePair>();

                // Each value is converted with toString and URL-encoded as UTF-8, then "+" is
                // replaced with "%20". For example, "a b" becomes "a+b" and then "a%20b". A null
                // value throws here, and the outer catch turns that into false.
                for (Map.Entry<String, Object> entry : valueMap.entrySet()) {
                    String key = entry.getKey().toString();
                    String urlValue = URLEncoder.encode(entry.getValue().toString(), "UTF-8");
                    urlValue = urlValue.replace("+", "%20");
                    params.add(new BasicNameValuePair(key, urlValue));
                }

                StringBuilder sb = new StringBuilder();
                // BasicNameValuePair.toString yields "name=value", and the pairs are joined with
                // "&", for example "act=revive&sid=…". The order follows the map's iteration
                // order.
                for (Iterator<NameValuePair> iterator = params.iterator(); iterator.hasNext();) {
                    sb.append(iterator.next().toString());
                    if (iterator.hasNext())
                        sb.append("&");
                }

                httpRequest.setEntity(new StringEntity(sb.toString(), HTTP.UTF_8));

                HttpResponse httpResponse = httpClient.execute(httpRequest, httpContext);
                int responseCode = httpResponse.getStatusLine().getStatusCode();

                if (responseCode == 200) {
                    // The whole body is read as a string. getBoolean throws if "success" is
                    // missing or not a boolean, and the catch turns that into false.
                    String jsonResult = EntityUtils.toString(httpResponse.getEntity());

                    JSONObject json = new JSONObject(jsonResult);

                    success = json.getBoolean("success");
                } else if (responseCode == 301) {
                    // If several Location headers are present, the last one wins.
                    for (Header lHeader : httpResponse.getHeaders("Location")) {
                        uriAPI = lHeader.getValue();
                    }

                    // Re-posts the same fields to the new location. Each hop builds and shuts down
                    // its own client. Only 301 is followed; any other status goes to the else
                    // branch.
                    success = sendPostDataToInternet(uriAPI, valueMap);

                } else {
                    success = false;
                }

            } else {
                success = false;
            }
        } catch (Exception e) {
            success = false;
        } finally {
            // Runs on every path, including the one that returned from the recursive call, which
            // has already shut down its own manager.
            if (multiThreadedConnectionManager != null)
                multiThreadedConnectionManager.shutdown();
        }
        return success;
    }

    /**
     * Any visible earlier dialog is dismissed and replaced, so at most one dialog is tracked. The
     * context must be an Activity because of the cast in the click handler.
     */
    private void showReconnectionDialog(final Context context,String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(null);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Marks the app offline before restarting MainActivity.
                Global.setIsOnline(false);

                Intent intent = new Intent((Activity) context, //現在Activity
                        MainActivity.class); //欲切換的Activity
                // NEW_TASK together with CLEAR_TASK clears the current task, so MainActivity
                // starts as its only activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }

        });
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();

        builder.setCancelable(false);
        mDialog = builder.create();
        mDialog.show();
    }

    /**
     * Dismisses whichever dialog mDialog currently holds, whether it came from
     * showReconnectionDialog or from the timeout path.
     */
    public void cancelDialog(){

        if(mDialog != null && mDialog.isShowing())
            mDialog.dismiss();

    }

    /**
     * An Apache SSLSocketFactory whose socket creation is delegated to its own TLS SSLContext.
     * Certificate checks therefore come from VelvezaX509TrustManager, not from the key store
     * passed to super.
     */
    public class SSLSocketFactoryEx extends SSLSocketFactory {

        /**
         * This initialiser runs after super and before the constructor body. Its
         * NoSuchAlgorithmException is covered by the constructor's throws clause.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            TrustManager tm = new VelvezaX509TrustManager(null);
            // Null key managers mean no client certificate is offered. A null SecureRandom lets
            // the provider choose its own default.
            sslContext.init(null, new TrustManager[] { tm }, null);
        }

        /**
         * The layered form wraps an already-connected plain socket in TLS for the given host and
         * port.
         */
        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
            return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            // Returns an unconnected socket, which the Apache connection manager connects itself.
            return sslContext.getSocketFactory().createSocket();
        }
    }

    //*****  Tasks  ******//
    private class TaskCheckConnectionValid extends AsyncTask<Void, Void, Boolean> {

        /**
         * Initialised true and not reassigned in this class, so doInBackground reaches
         * getResponseCode.
         */
        private boolean isSameNetwork = true;

        private Context context;

        public TaskCheckConnectionValid(Context context) {
            this.context = context;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            if (!isSameNetwork) {
                return false;
            } else {
                return getResponseCode();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the UI thread. A false result covers an expired session as well as no network, a
         * bad response or an error.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            if (!result) {

                Global.setIsOnline(false);

                // Session Timeout, re-login
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
                mBuilder.setTitle(R.string.CONFIRMATION);
                mBuilder.setMessage(R.string.SESSION_TIMEOUT);
                mBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginTool mLoginTool = new LoginTool(context);
                        // OK starts a new login against the current server, with MainActivity as
                        // the target.
                        mLoginTool.parallelLogin(context,Global.mCurrentServer, MainActivity.class, "SoundsGood", "0");
                    }
                });
                // Cancel stops local playback polling first, then sends navigation broadcasts in
                // order. It sends an immediate go_back, another go_back after 500 ms if more than
                // one back-stack entry remains, and sign_out after 1000 ms. It also brings
                // MainActivity to the front.
                mBuilder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(Global.isLocalPlay){
                            Global.mMediaService.removeLocalRunGetQueue();
                            Global.mMediaService.removeLocalRunPlayProgress();
                        }

                        // Handler() binds to the current thread's looper. Click callbacks run on
                        // the main thread, so the delayed runnables run there too.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The back-stack count is read again when the runnable runs. For
                                // example, with 3 entries the immediate go_back may leave 2, so a
                                // second go_back is sent at 500 ms.
                                if (((AppCompatActivity)context).getSupportFragmentManager().getBackStackEntryCount() > 1) {
                                    Intent intent_nav = new Intent("aimusic_navigate");
                                    intent_nav.putExtra("action", BroadcastType.ACTION.go_back.name());
                                    context.sendBroadcast(intent_nav);
                                }
                            }
                        },500);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent_nav = new Intent("aimusic_navigate");
                                intent_nav.putExtra("action", BroadcastType.ACTION.sign_out.name());
                                context.sendBroadcast(intent_nav);
                            }
                        },1000);

                        if (((AppCompatActivity)context).getSupportFragmentManager().getBackStackEntryCount() > 1) {
                            Intent intent_nav = new Intent("aimusic_navigate");
                            intent_nav.putExtra("action", BroadcastType.ACTION.go_back.name());
                            context.sendBroadcast(intent_nav);
                        }
                        Intent intent = new Intent((Activity) context, //現在Activity
                                MainActivity.class); //欲切換的Activity
                        // CLEAR_TOP alone finishes the activities above an existing MainActivity
                        // instead of starting a new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                });

                // The dialog is shown only when no tracked dialog is visible and the Activity is
                // neither finishing nor destroyed. Otherwise the built dialog is dropped.
                if ((mDialog == null || (mDialog != null && !mDialog.isShowing())) &&
                        (context != null && !((Activity) context).isFinishing() &&
                         !((Activity) context).isDestroyed())) {
                    mDialog = mBuilder.create();
                    // Not cancellable, so the back key cannot close it and the user must choose OK
                    // or Cancel.
                    mDialog.setCancelable(false);
                    mDialog.show();
                }
            }

        }
    }

}
