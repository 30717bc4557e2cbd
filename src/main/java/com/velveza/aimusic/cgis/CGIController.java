/*
 * Sends form-encoded POST requests to the server's CGI scripts and turns the JSON replies into app
 * state, item lists and user messages. Each nested task builds a parameter map, runs cgi_result on
 * a background thread, and parses the reply into its success flag and fields. The map holds an act
 * name and the session id from User.sid. On failure, onPostExecute hands the raw reply, or null,
 * to ErrorHandler, which shows a toast or, for a session timeout, a re-login dialog.
 * sendPostDataToInternet does the HTTP work with a fresh connection manager per call and carries
 * the session cookie from WebServer; many tasks check Global.isOnline and use local storage
 * through Tools instead when offline.
 */
package com.velveza.aimusic.cgis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.velveza.aimusic.Global;
import com.velveza.aimusic.MainActivity;
import com.velveza.aimusic.PlayQueueActivity;
import com.velveza.aimusic.beans.BroadcastType;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.beans.ItemUserPermission;
import com.velveza.aimusic.cgis.CGIs.ENUM_ACT;
import com.velveza.aimusic.cgis.CGIs.ENUM_ACT_TYPE;
import com.velveza.aimusic.cgis.CGIs.ENUM_PLAYBACK;
import com.velveza.aimusic.cgis.CGIs.ENUM_PLAYLIST_MANAGER;
import com.velveza.aimusic.cgis.CGIs.ENUM_SEARCH_ACT_TYPE;
import com.velveza.aimusic.services.MediaService;
import com.velveza.aimusic.utilities.Tools;
import com.velveza.aimusics.R;
import com.velveza.library.login.AbstractAsyncTask;
import com.velveza.library.login.VelvezaX509TrustManager;
import com.velveza.library.login.ConnectionDetector;
import com.velveza.library.login.LoginTool;
import com.velveza.library.login.ReviveTool;
import com.velveza.library.login.User;
import com.velveza.library.login.WebServer;

import java.io.IOException;
import java.net.Socket;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every task is an inner class, so each one reaches cgi_result, ErrorHandler and the shared
 * context through the enclosing controller instance.
 */
public class CGIController{
	
	/**
	 * Used by cgi_result for string resources, by haveInternet, by the one-argument ErrorHandler
	 * and by the offline branch of TaskGetPlaylistSongs. It holds the context of the first
	 * getInstance caller until setContext replaces it.
	 */
	private Context context;
	private final static String TAG = CGIController.class.getName();
	
	private static volatile CGIController instance;
	/**
	 * Gates showDebugLog only; the other Log calls in this class run whatever its value.
	 */
	private boolean mDebugMode = true;
	
	/**************************************************/
	/***********  Background Task List  *******************/
	/**************************************************/
	
	private TaskLocalPlayPause mTaskLocalPlayPause;
	/**
	 * The last volume task started. setLocalVolume cancels it when a newer value arrives;
	 * mTaskLocalPlayPause above plays the same part for localPlayPause, which drops calls while
	 * its task runs.
	 */
	private TaskSetLocalVolume mTaskSetLocalVolume;
	
	/**
	 * Public as well, so a caller can build a separate controller that is not the one getInstance
	 * hands out.
	 */
	public CGIController(Context context){
		this.context = context;
	}
	
	/**
	 * Double-checked locking. The volatile field lets the unlocked first check see a fully built
	 * instance, and the second check inside the lock stops two threads that both saw null from
	 * creating two. A context passed after the first call is ignored; setContext is the way to
	 * change it.
	 */
	public static CGIController getInstance(Context context){
		if (instance == null) {
	        synchronized (CGIController.class) {
	        	if (instance == null)
	                instance = new CGIController(context);
	        }
	    }
	    return instance;
	}
	
	/**
	 * Replaces the shared context for every later use, including tasks already built but not yet
	 * run.
	 */
	public void setContext(Context context){
		this.context = context;
	}
	
	public void showDebugLog(String mMsg){
		if(mDebugMode)
			Log.d(TAG, "Logcat : " + mMsg);
	}
	
	/**
	 * Returns the reply body, the localized NETWORK_ERROR text in place of the network-error
	 * marker, or null. Callers treat null as a failed request. The localized text is not JSON, so
	 * a caller parsing it hits JSONException, and ErrorHandler later shows that text as it is in a
	 * toast.
	 */
	public String cgi_result(Map<String, Object> values, String uriAPI){
	    String result_string = null;
	    try {
	    	result_string= sendPostDataToInternet(context, uriAPI, values);
			if(result_string != null){
			    // Only this exact marker, compared without case, is swapped. Other failure texts,
			    // such as an exception message, pass through unchanged.
			    if(result_string.equalsIgnoreCase("network-error"))
			    	result_string = context.getResources().getString(R.string.NETWORK_ERROR);
			}else{
				result_string = null;
			}
			
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	    return result_string;
    }
	
	
	/**
	 * Posts valueMap as a form body to uriAPI. It returns the body of a 200 reply, or the text
	 * network-error when there is no connection or for any other status. A 301 returns the result
	 * of repeating the post, and a thrown exception returns that exception's message. It blocks
	 * for up to the timeouts below, so it must run off the main thread.
	 */
	public String sendPostDataToInternet(Context activity, String uriAPI, Map<String, Object> valueMap) throws Exception {
		Log.i(TAG, "sendPostDataToInternet");
		Log.i(TAG, "uriAPI:" + uriAPI);
		String result = null;
		
        ClientConnectionManager ccm = null;
        try{
        	// Applied both to connecting and to waiting for data, in milliseconds, so a silent
        	// server fails after about 30 seconds in either phase.
        	int timeout = 30000;
            // When this check fails, no HTTP objects are built and no request is sent.
            if (haveInternet()){
            	// Called before every request with the server URL, ahead of any HTTP setup.
            	ReviveTool.getInstance().launchRevive(activity, WebServer.getIpUrl());
	            HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
				HttpConnectionParams.setSoTimeout(httpParameters, timeout);
				HttpProtocolParams.setVersion(httpParameters,
						HttpVersion.HTTP_1_1);
				
				// An empty keystore of the default type, loaded with no stream and no password,
				// which the socket factory below is built from.
				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				trustStore.load(null, null);
				
				SSLSocketFactory sf = new SSLSocketFactoryEx(trustStore);
				sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
		
				// Maps plain http to port 80 and https to port 443 through the factory above. A
				// new registry and connection manager are made for every call, and the finally
				// block shuts them down.
				SchemeRegistry registry = new SchemeRegistry();
				registry.register(new Scheme("http", new PlainSocketFactory(), 80));
				registry.register(new Scheme("https", sf, 443));
				ccm = new ThreadSafeClientConnManager(httpParameters, registry);
				
				// The client shares httpParameters, so the timeouts and HTTP/1.1 set above apply
				// to this request.
				DefaultHttpClient HttpClient = new DefaultHttpClient(ccm, httpParameters);
				
				// The cookie store lives only for this request and starts with the session cookie
				// from WebServer, so the server sees the logged-in session on every call.
				HttpContext localContext = new BasicHttpContext();
				CookieStore myCookieStore = new BasicCookieStore();
				myCookieStore.addCookie(WebServer.cookie);				
				localContext.setAttribute(ClientContext.COOKIE_STORE, myCookieStore); 
				
				// Automatic redirects are off; a 301 is followed by hand further down.
				HttpClientParams.setRedirecting(httpParameters, false);
				   
				HttpPost request = new HttpPost(uriAPI);				
				
				//Post Data
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				
				// Each value is URL-encoded as UTF-8 from its toString, so both numbers and
				// strings work; keys are used as given. A null value fails here on toString and
				// ends up in the catch below.
				Iterator<Map.Entry<String, Object>> its = valueMap.entrySet().iterator();
				while (its.hasNext())
				{
					Map.Entry<String, Object> entry = its.next();
					String key = entry.getKey().toString();
					String value = URLEncoder.encode(entry.getValue().toString(),"UTF-8");
					// URLEncoder turns a space into a plus sign, and this swap keeps spaces as
					// spaces. Example: My Song becomes My+Song and then My%20Song. A real plus was
					// already encoded as %2B, so it is not touched.
					value = value.replace("+", "%20");    // custom for support space
					nameValuePairs.add(new BasicNameValuePair(key, value));
				}
				// Joins the pairs as name=value separated by ampersands, e.g. act=search&sid=... .
				// The order follows the map's iteration, which for a HashMap is not the insertion
				// order.
				StringBuilder list = new StringBuilder();
				Iterator<NameValuePair> nv = nameValuePairs.iterator();
				while (nv.hasNext()) {
				    list.append(nv.next().toString());
				    if(nv.hasNext()){
				    	list.append("&");
				    }
				}
				
				// The joined text is sent as the raw request body in UTF-8. Because the values
				// were encoded above, the body is plain ASCII.
				request.setEntity(new StringEntity(list.toString(), HTTP.UTF_8));
				
				for(int i=0 ; i<request.getAllHeaders().length ; i++){
				}
				
				// Blocks until the reply arrives or a timeout fires. A timeout or connection
				// failure throws and lands in the catch below.
				HttpResponse response = HttpClient.execute(request, localContext);
				
				Log.d(TAG, "httpResponse statusCode: " + response.getStatusLine().getStatusCode());
				// Only status 200 counts as a reply. A 301 is retried, and every other status
				// becomes network-error.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					result = EntityUtils.toString(response.getEntity());
					
	                // Strips markup in front of the payload: when the body holds a closing div
	                // tag, only the text after the last > is kept. Example:
	                // <div>note</div>{"success":true} becomes {"success":true}.
	                if(result.contains("</div>")){
	                	result = result.substring(result.lastIndexOf(">")+1);
	                }                
				} else if(response.getStatusLine().getStatusCode() == 301 ) {
			       // If several Location headers come back, the last one wins; with none, uriAPI
			       // keeps its value and the same URI is posted again.
			       Header[] headers = response.getHeaders("Location");
			       for (Header header : headers) {
				      uriAPI = header.getValue();
			       }
			       // Repeats the whole post against the new location, with its own connection
			       // manager, and returns that call's result.
			       result = sendPostDataToInternet(activity,uriAPI,valueMap);
				}else{
					// Any other status, e.g. 404 or 500, is reported as the network-error marker
					// and the server's body is dropped.
					result = "network-error";
				}
			} else {
				// No connection: no request is made and the same marker is returned.
				result = "network-error";
			}
            
        }catch (Exception ex){
            Log.d(TAG, "Exception:" + ex.getMessage());
            ex.printStackTrace();
            // The exception's message becomes the result, so callers may get arbitrary text or
            // null here. cgi_result passes it through, and ErrorHandler shows it as a toast when
            // it is not JSON.
            result = ex.getMessage();
        }finally{
            // Releases this call's connections whether the request succeeded, failed or recursed.
            if(ccm != null)
                ccm.shutdown();
        }
        return result;
	}
	
	/**
	 * Check internet connection
	 * 
	 * @return boolean
	 * */
	public boolean haveInternet(){
		boolean isInternetPresent = false;
	
		// Asks ConnectionDetector through the application context, so the shared context must be
		// set but may be any kind of context.
		ConnectionDetector cd =new ConnectionDetector(context.getApplicationContext());
		
		// get Internet status
		isInternetPresent = cd.isConnectingToInternet();
			
		// return boolean value
		return isInternetPresent;
	}
	
	/**
	 * Uses the controller's shared context for the toast or dialog, not the calling task's own
	 * context.
	 */
	public void ErrorHandler(String json_str){
		ErrorHandler(context, json_str);
	}
	
	/**
	 * Null means the request failed and shows the network error toast, and an empty string shows
	 * nothing. Any other reply is parsed as JSON and becomes a toast, or a session-timeout dialog
	 * for code 5000. Text that is not JSON is shown as it is.
	 */
	public void ErrorHandler(final Context context, String json_str){
		if(json_str == null){
			// isCancelShow true keeps the user on the current screen and only shows the toast.
			showTimeoutDialog(context, true, context.getString(R.string.NETWORK_ERROR));
		}else if(!json_str.equalsIgnoreCase("")){
			try {
				String error_msg = "";
				String error_code = "";
				JSONObject errorObj = new JSONObject(json_str);
				// A code missing from the list below leaves error_msg empty, so the toast reads
				// just the code and a space; for example, 5999 shows as 5999 followed by a space.
				if(!errorObj.isNull("error_code")){
					error_code = errorObj.getString("error_code");
					// error_code is read as text and then parsed, so the number 5000 and the
					// string 5000 are treated alike.
					switch(Integer.parseInt(error_code)){
					
						case 5000: {error_msg = context.getString(R.string.SESSION_TIMEOUT);}break;	
						case 5005: {error_msg = context.getString(R.string.UNABLE_OBTAIN_PROGRESS);}break;		
						case 5006: {error_msg = context.getString(R.string.UNABLE_OBTAIN_INFO);}break;
						case 5015: {error_msg = context.getString(R.string.DEVICE_NOT_FOUND);}break;
						case 5018: {error_msg = context.getString(R.string.NO_RESPONSE);}break;
						case 5301: {error_msg = context.getString(R.string.WRONG_PARAM); }break;
						case 5302: {error_msg = context.getString(R.string.CONFIG_PARAM_INCORRECT); }break;
						case 5401: {error_msg = context.getString(R.string.UNABLE_APPLY_SETTING); }break;
						case 5402: {error_msg = context.getString(R.string.UNABLE_OBTAIN_INFO); }break;
					}
					
					// Example: error_code 5015 gives 5015, a space, and the DEVICE_NOT_FOUND text.
					String msg = error_code + " " + error_msg;
					
					// 5000 is the session timeout, the only code that gets more than a toast.
					if(error_code.equalsIgnoreCase("5000")){
						// The dialog appears only when a server has been chosen and the context is
						// a MainActivity; otherwise a 5000 error is a plain toast.
						if(Global.mCurrentServer != null && (AppCompatActivity)context instanceof MainActivity){
							// Marks the app offline before asking, so tasks started meanwhile take
							// their offline branches.
							Global.setIsOnline(false);
							AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
							mBuilder.setTitle(R.string.CONFIRMATION);
							mBuilder.setMessage(R.string.SESSION_TIMEOUT);
							mBuilder.setPositiveButton(R.string.ok, new Dialog.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// OK logs in again to the same server, with MainActivity as
									// the target.
									LoginTool loginTool = new LoginTool(context);
									Class<MainActivity> targetClass = MainActivity.class;
									loginTool.parallelLogin(context, Global.mCurrentServer, targetClass, "SoundsGood", "0");
								}
							});
							// Cancel signs out on the client side instead of logging in again.
							mBuilder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// During local playback, stops the service's repeating queue
									// and progress requests before signing out.
									if(Global.isLocalPlay){
										Global.mMediaService.removeLocalRunGetQueue();
										Global.mMediaService.removeLocalRunPlayProgress();
									}
									
									// Two delayed steps: a go_back broadcast after 500 ms if more
									// than one fragment is stacked, then sign_out after 1000 ms.
									// The immediate go_back and the MainActivity restart below run
									// first, since these runnables only fire later on the main
									// looper.
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											// The back-stack count is read when the runnable
											// fires, after the immediate go_back below has already
											// been broadcast.
											if(((AppCompatActivity)context).getSupportFragmentManager().getBackStackEntryCount() > 1){
												Intent intent_nav = new Intent("aimusic_navigate");
												intent_nav.putExtra("action", BroadcastType.ACTION.go_back.name());
												context.sendBroadcast(intent_nav);
											}
										}
									}, 500);
									
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											Intent intent_nav = new Intent("aimusic_navigate");
											intent_nav.putExtra("action", BroadcastType.ACTION.sign_out.name());
											context.sendBroadcast(intent_nav);
										}
									}, 1000);
									
									
									if(((AppCompatActivity)context).getSupportFragmentManager().getBackStackEntryCount() > 1){
										Intent intent_nav = new Intent("aimusic_navigate");
										intent_nav.putExtra("action", BroadcastType.ACTION.go_back.name());
										context.sendBroadcast(intent_nav);
									}
									// Brings the existing MainActivity to the top and clears any
									// activities above it.
									Intent intent = new Intent((Activity) context, MainActivity.class);
		    						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    						context.startActivity(intent);
		    						
								}
							});
							
							Dialog mDialog = mBuilder.create();
							// Not cancelable, so the user must choose OK or Cancel.
							mDialog.setCancelable(false);
							mDialog.show();
							
						}else{
							Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}
					
				}else{
					// Without an error_code, the message comes from error_msg and the code part
					// stays empty.
					String error_tmp = "";
					if(!errorObj.isNull("error_msg")){
						error_tmp = errorObj.getString("error_msg");
					}
					
					String msg = error_code + " " + error_tmp;
					
					// Both parts empty leave a single space, and then the whole reply is shown
					// instead. Example: {"success":false} is toasted exactly as received.
					if(msg.equalsIgnoreCase(" ")){
						Toast.makeText(context, json_str, Toast.LENGTH_SHORT).show();
					}
					else
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
				
				
			} catch (JSONException e) {
				e.printStackTrace();
				// The reply was not JSON, such as the localized network error text or an exception
				// message, so it is shown as it is.
				Toast.makeText(context, json_str, Toast.LENGTH_SHORT).show();
			}
			
		}
	}
	
	/**
	 * With isCancelShow false, marks the app offline and restarts MainActivity as the only
	 * activity of a new task. The context must then be an Activity because of the cast. In every
	 * case the message is toasted.
	 */
	public void showTimeoutDialog(final Context context, boolean isCancelShow, String msg){
		
		if(!isCancelShow){
			// Marking offline first makes tasks started afterwards take their local branches.
			Global.setIsOnline(false);
			Intent intent = new Intent((Activity) context, MainActivity.class);
			// These flags clear every existing activity, so MainActivity starts alone in a fresh
			// task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		}
		
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		
	}
	
	/**
	 * Runs on the shared thread pool, so several ratings can run at once. The item must already
	 * hold the new rank.
	 */
	public void rateSong(Context context, ItemFile mItem){
		TaskRateSong mTask = new TaskRateSong(context, mItem);
		mTask.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}
	
	/**
	 * The item must already hold the new favorite flag, because the task sends that value.
	 */
	public void setFavoriteSong(Context context, ItemFile mItem){
		TaskFavoriteSong mTask = new TaskFavoriteSong(context, mItem);
		mTask.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}
	
	/**
	 * The task starts only when YES is pressed, and Cancel just closes the dialog. A null title
	 * falls back to the CONFIRMATION string.
	 */
	public void showConfirmTaskDialog(Context context, final AbstractAsyncTask mTask, String title, String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title == null ? context.getString(R.string.CONFIRMATION) : title);
		builder.setMessage(msg);
		builder.setNegativeButton(R.string.CANCEL, null);
		builder.setPositiveButton(R.string.YES,
		    new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	// Uses the thread pool, so the confirmed task can run alongside others.
		        	mTask.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
		        }});
		builder.create().show();
	}
	
	/**
	 * Drops the call while the previous play/pause task is still running, so fast repeated taps
	 * send one request. Calls are not queued for later.
	 */
	public void localPlayPause(String mType, int index){
		// A task that has finished or never started is replaced by a new one.
		if(mTaskLocalPlayPause == null || !mTaskLocalPlayPause.getStatus().equals(AbstractAsyncTask.Status.RUNNING)){
			mTaskLocalPlayPause = new TaskLocalPlayPause(mType, index);
			mTaskLocalPlayPause.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	/**
	 * No context is passed, and the task's own onPostExecute does nothing, so this call only makes
	 * the request.
	 */
	public void getLocalProgress(){
		new TaskGetLocalPlayProgress(null).execute();
	}
	
	
	/**
	 * Every seek starts its own task; nothing cancels an older one.
	 */
	public void localSeekToPos(int mPos){
		TaskLocalSeekToPosition mTask = new TaskLocalSeekToPosition(mPos);
		mTask.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * The newest volume wins: a running request is cancelled with interruption before the new one
	 * starts. The old task may already have posted its value if it had passed its first cancel
	 * check.
	 */
	public void setLocalVolume(int mVolume){
		if(mTaskSetLocalVolume != null && mTaskSetLocalVolume.getStatus().equals(AbstractAsyncTask.Status.RUNNING)){
			mTaskSetLocalVolume.cancel(true);
		}
		mTaskSetLocalVolume = new TaskSetLocalVolume(mVolume);
		mTaskSetLocalVolume.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Uses execute() rather than the thread pool used by most other starters here.
	 */
	public void localSetShuffle(String mShuffleEnbale){
		TaskLocalSetShuffle mTask = new TaskLocalSetShuffle(mShuffleEnbale);
		mTask.execute();
	}
	
	public void localSetRepeat(String mRepeatMode){
		TaskLocalSetRepeat mTask = new TaskLocalSetRepeat(mRepeatMode);
		mTask.execute();
	}
	
	/**
	 * Fetches every user's permission options into mList, then broadcasts get_permission on
	 * action_filter once done, whether or not it succeeded. A non-cancelable loading dialog covers
	 * the screen meanwhile.
	 */
	public class TaskGetPermissionList extends AbstractAsyncTask<Void, Void, String>{

		boolean success = false;
		Context context;
		private ProgressDialog mDialog;
		protected ArrayList<ItemUserPermission> mList;
		
		
		public TaskGetPermissionList(Context context){
			this.context = context;
			// mList exists from construction, so getUserPermission can be called before the task
			// runs; it then returns -1.
			mList = new ArrayList<ItemUserPermission>();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if (mDialog != null && mDialog.isShowing())
				mDialog.dismiss();
			
			// On failure, the controller's context shows the error, and the broadcast below is
			// still sent.
			if(!success)
				ErrorHandler(result);
			
			Intent intent = new Intent("action_filter");
			intent.putExtra("action", BroadcastType.ACTION.get_permission.name());
    		context.sendBroadcast(intent);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog uses the task's own context, and onPostExecute dismisses it.
			mDialog = ProgressDialog.show(context, "", context.getString(R.string.LOADING));
			mDialog.setCancelable(false);
		}
		
		@Override
		protected String doInBackground(Void... params) {
			
			// Settings and permission requests go to setting.cgi. The local player, media library,
			// streaming and playlist tasks each use their own script.
			String mUri = WebServer.getIpUrl() + "/apps/soundsgood/setting.cgi";
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("act", ENUM_ACT.get_permission_list.name());
			values.put("sid", User.sid);
			// Start and limit are both sent as -1, and the reply's users array is read in full
			// whatever its length.
			values.put("start", -1);
			values.put("limit", -1);
			
			String result = cgi_result(values, mUri);
			// A cancelled task or a failed request sets success false and returns null, which
			// ErrorHandler shows as the network error. The same guard repeats in most tasks below.
			if(!isCancelled() && result != null){
				try {					
					JSONObject json = new JSONObject(result);
					// getBoolean throws when success is missing, which leaves success false.
					success = json.getBoolean("success");
					
					if(success){
						JSONArray mArray = json.getJSONArray("users");
						for(int i=0; i<mArray.length(); i++){
							JSONObject mObj = mArray.getJSONObject(i);
							ItemUserPermission mItem = new ItemUserPermission();
							
							mItem.setUser(mObj.getString("user"));
							// options is read as an int, and getUserPermission returns it
							// unchanged.
							mItem.setOptions(mObj.getInt("options"));
							
							mList.add(mItem);
						}
					}
					
				} catch (JSONException e) {
					// A malformed entry stops the loop and keeps the users added before it.
					e.printStackTrace();
				}	
				
			}else{
				success = false;
				result = null;
			}
			
			return result;
		}
		
		/**
		 * Case-insensitive lookup in the fetched list. It returns the first match's options, or -1
		 * when the user is absent or the list has not been filled yet.
		 */
		protected int getUserPermission(String mUserName){
			int mResult = -1;
			for(int i=0; i<mList.size(); i++){
				if(mList.get(i).getUser().equalsIgnoreCase(mUserName)){
					Log.v(TAG, "permission : " + mList.get(i).getOptions());
					mResult =  mList.get(i).getOptions();
					break;
				}
			}
			return mResult;
		}
		
	}
	
	/**
	 * Reads the general settings into the Global SG_CONFIG fields; nothing is shown on failure.
	 */
	public class TaskGetSGSettings extends AbstractAsyncTask<Void, Void, String>{
		private Context context;
		private boolean success = false;
		
		public TaskGetSGSettings(Context context){
			this.context = context;
		}
		
		@Override
		protected String doInBackground(Void... params) {

			String mUri = WebServer.getIpUrl() + "/apps/soundsgood/setting.cgi";
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("act", ENUM_ACT.getgeneral.name());
			values.put("sid", User.sid);
			
			String result = cgi_result(values, mUri);
			if(!isCancelled() && result != null){
				try {
					
					JSONObject json = new JSONObject(result);
					success = json.getBoolean("success");
					Log.v("=======", result);
					if(success){
						// optString yields an empty string for a missing key, so a setting absent
						// from the reply clears the stored value.
						Global.SG_CONFIG_AUTO_REMOVE_MEDIA_LINK = json.optString("auto_remove_media_link");
						Global.SG_CONFIG_LANGUAGE = json.optString("language");
						Global.SG_CONFIG_RESAMPLE = json.optString("resample");
						Global.SG_CONFIG_DEF_TRANSCODE = json.optString("def_transcode");
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}	
				
			}else{
				success = false;
				result = null;
			}
			
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
		}
		
	}
	
	/**
	 * Sends the repeat mode given to the constructor, as is, to the local player.
	 */
	protected class TaskLocalSetRepeat extends AbstractAsyncTask<Void, Void, String>{
		boolean success = false;
		String mRepeatMode = "none";
		
		public TaskLocalSetRepeat(String mRepeatMode){
			this.mRepeatMode = mRepeatMode;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// On failure, passes the reply, or null for a failed request, to the ErrorHandler that
			// uses the controller's context.
			if(!success){
				ErrorHandler(result);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			
			String mUri = WebServer.getIpUrl() + "/apps/soundsgood/localplayer.cgi";
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("act", ENUM_ACT.repeat_mode.name());
			values.put("sid", User.sid);
			values.put("setting", mRepeatMode);
			
			String result = cgi_result(values, mUri);
			if(!isCancelled() && result != null){
				try {
					
					JSONObject json = new JSONObject(result);
					success = json.getBoolean("success");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}	
				
			}else{
				success = false;
				result = null;
			}
			
			return result;
		}
	}
	
	
	/**
	 * Works like TaskLocalSetRepeat but for shuffle; its act name is shuttle_mode, the same
	 * spelling used by the progress reply's field.
	 */
	public class TaskLocalSetShuffle  extends AbstractAsyncTask<Void, Void, String>{
		String mShuffleEnbale = "disabled";		
		boolean success = false;
		
		public TaskLocalSetShuffle (String mShuffleEnbale){
			this.mShuffleEnbale = mShuffleEnbale;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if(!success){
				ErrorHandler(result);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			
			String mUri = WebServer.getIpUrl() + "/apps/soundsgood/localplayer.cgi";
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("act", ENUM_ACT.shuttle_mode.name());
			values.put("sid", User.sid);
			values.put("setting", mShuffleEnbale);
			
			String result = cgi_result(values, mUri);
			if(!isCancelled() && result != null){
				try {
					
					JSONObject json = new JSONObject(result);
					success = json.getBoolean("success");
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}	
				
			}else{
				success = false;
				result = null;
			}
			
			return result;
		}
	}
	
	
	/**
	 * Sends one volume value. Only the success flag is kept, and nothing is reported to the user.
	 */
	public class TaskSetLocalVolume extends AbstractAsyncTask<Void, Void, String> {
		protected int mVolume = 0;
		protected boolean success = false;
		protected String mDevice = "NULL";
		
		public TaskSetLocalVolume(int mVolume){
			this.mVolume = mVolume;
		}
		
		public TaskSetLocalVolume(int mVolume, String mDevice){
			this.mVolume = mVolume;
			this.mDevice = mDevice;
		}
		
		@Override
		protected String doInBackground(Void... params) {
			// Skips the request when setLocalVolume cancelled this task before it got here.
			if(!isCancelled()){
				String mUri = WebServer.getIpUrl() + "/apps/soundsgood/localplayer.cgi";
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("act", ENUM_ACT.volume.name());
				values.put("sid", User.sid);
				// An int, turned into text by toString in sendPostDataToInternet.
				values.put("setting", mVolume);
				
				String result = cgi_result(values, mUri);
				if(!isCancelled() && result != null){
					try {
						JSONObject json = new JSONObject(result);
						success = json.getBoolean("success");
						
					} catch (JSONException e) {
						e.printStackTrace();
					}	
					
				}else{
					success = false;
				}
			}
			return null;
		}
	}
	
	/**
	 * Seeks within a file streamed through mediasender.cgi by sending the file path and the start
	 * position; no result is reported.
	 */
	public class TaskStreamSeekToPosition extends AbstractAsyncTask<Void, Void, String> {
		protected int mPos = 0;
		boolean success = false;
		protected String mPath;
		
		public TaskStreamSeekToPosition(int mPos, String mPath){
			this.mPos = mPos;
			this.mPath = mPath;
		}
		
		
		@Override
		protected String doInBackground(Void... params) {
			
			String mUri = WebServer.getIpUrl() + "/apps/soundsgood/mediasender.cgi";
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("act", ENUM_ACT.play_position.name());
			values.put("sid", User.sid);
			values.put("file", mPath);
			// The position goes out as start, next to the file path.
			values.put("start", mPos);
			
			String result = cgi_result(values, mUri);
			if(!isCancelled() && result != null){
				try {
					
					JSONObject json = new JSONObject(result);
					success = json.getBoolean("success");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}	
				
			}else{
				success = false;
			}
			
			return null;
		}
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
		}
		
	}
	
	/**
	 * Seeks the local player through localplayer.cgi; unlike TaskStreamSeekToPosition, it sends no
	 * file path, only the position as setting.
	 */
	public class TaskLocalSeekToPosition extends AbstractAsyncTask<Void, Void, String> {
		protected int mPos = 0;
		boolean success = false;
		
		public TaskLocalSeekToPosition(int mPos){
			this.mPos = mPos;
		}
		
		
		@Override
		protected String doInBackground(Void... params) {
			
			String mUri = WebServer.getIpUrl() + "/apps/soundsgood/localplayer.cgi";
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("act", ENUM_ACT.play_position.name());
			values.put("sid", User.sid);
			values.put("setting", mPos);
			
			String result = cgi_result(values, mUri);
			if(!isCancelled() && result != null){
				try {
					
					JSONObject json = new JSONObject(result);
					success = json.getBoolean("success");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}	
				
			}else{
				success = false;
			}
			
			return null;
		}
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
		}
		
	}
	
	
	/**
	 * Polls the local player's state into the fields below. When the request fails, they keep
	 * their defaults: paused, position 0, volume 0 and no file. This class does not use them
	 * itself.
	 */
	public class TaskGetLocalPlayProgress extends AbstractAsyncTask<Void, Void, String> {
		boolean success = false;
		protected ItemFile mCurrentFile = null;
		protected String mShuffleMode = "disabled";
		protected String mRepeatMode = "none";
		protected String mStatus = "pause";
		protected int mCurTime = 0;
		protected int mDuration = 0;
		protected int mItemIndex = 0;
		protected int mVolume = 0;
		
		Context context;
		
		public TaskGetLocalPlayProgress(Context context){
			this.context = context;
		}
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
		}
		
		@Override
		protected String doInBackground(Void... params) {
			String mUri = WebServer.getIpUrl() + "/apps/soundsgood/localplayer.cgi";
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("act", ENUM_ACT.play_progress.name());
			values.put("sid", User.sid);
			
			String result = cgi_result(values, mUri);
			if(!isCancelled() && result != null){
				try {
					JSONObject json = new JSONObject(result);
					
					success = json.getBoolean("success");
					
					if(success){
						// getString and getInt throw on a missing key, which ends parsing with
						// only the fields read so far updated.
						mShuffleMode = json.getString("shuttle_mode");
						mRepeatMode = json.getString("repeat_mode");
						mCurTime = json.getInt("cur_time");
						mItemIndex = json.getInt("item_index");
						mStatus = json.getString("status");
						mVolume = json.getInt("volume");
						mDuration = json.getInt("duration");
								
						// Only the first song_info entry is read. An entry with a null path means
						// nothing is loaded and clears mCurrentFile; an empty array leaves it as
						// it was.
						JSONArray jArray = json.getJSONArray("song_info");
						if(jArray.length() > 0){
							JSONObject jsonItem = jArray.getJSONObject(0);
							if(jsonItem.isNull("path")){
								mCurrentFile = null;
							}else{
								mCurrentFile = new ItemFile();
								mCurrentFile.setId(jsonItem.getString("id"));
								mCurrentFile.setValueType(jsonItem.getString("valuetype"));
								mCurrentFile.setDuration(jsonItem.getString("duration"));
								mCurrentFile.setAmount(jsonItem.getString("amount"));
								mCurrentFile.setTrack(jsonItem.getString("track"));
								mCurrentFile.setRank(jsonItem.getString("rank"));
								mCurrentFile.setClickCounting(jsonItem.getString("click_counting"));
								mCurrentFile.setLastPlay(jsonItem.getString("last_play"));
								mCurrentFile.setTitle(jsonItem.getString("title"));
								mCurrentFile.setAlbumArtist(jsonItem.getString("album_artist"));
								mCurrentFile.setArtist(jsonItem.getString("artist"));
								mCurrentFile.setAlbum(jsonItem.getString("album"));
								mCurrentFile.setGenre(jsonItem.getString("genre"));
								mCurrentFile.setArtwork(jsonItem.getString("artwork"));
								mCurrentFile.setPath(jsonItem.getString("path"));
								mCurrentFile.setPIsExisted(jsonItem.getString("is_existed"));
								mCurrentFile.setAvgRank(jsonItem.getString("avg_rank"));
								mCurrentFile.setFavorite(jsonItem.getString("favorite"));
							}
							
						}
						
						
						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}	
				
			}else{
				success = false;
			}
			return null;
		}
		
	}
	
    /**
     * Sends a playback command: the act is the given type, e.g. play, and item_index is added only
     * for an index other than -1.
     */
    public class TaskLocalPlayPause extends AbstractAsyncTask<Void, Void, String> {
    	
    	protected String mType = ENUM_PLAYBACK.play.name();
    	/**
    	 * -1 means no item index is sent.
    	 */
    	protected int index = -1;
    	protected boolean success = false;
    	
    	public TaskLocalPlayPause(String mPlaybackType){
    		mType = mPlaybackType;
    	}
    	
    	public TaskLocalPlayPause(String mPlaybackType, int index){
    		mType = mPlaybackType;
    		this.index = index;
    	}
    	
    	@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// After a play command during local playback, the media service gets its prepared
			// event, whether or not the server reported success.
			if(Global.isLocalPlay && mType.equalsIgnoreCase(ENUM_PLAYBACK.play.name())){
				Global.mMediaService.localPreparedEvent();
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			
			String mUri = WebServer.getIpUrl() + "/apps/soundsgood/localplayer.cgi";
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("act", mType);
			values.put("sid", User.sid);
			
			if(index != -1){
				values.put("item_index", index);
			}

			
			String result = cgi_result(values, mUri);
			Log.d(TAG, "result TaskLocalPlayPause: " + result);
			if(!isCancelled() && result != null){
				try {
					
					JSONObject json = new JSONObject(result);
					success = json.getBoolean("success");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}	
				
			}else{
				success = false;
			}
			
			return null;
		}
	}
	
    
    /**
     * Posts the queue built from mList with act play_next, the rewrite flag and the insert index
     * (1 and -1 by default); the reply is not read. A loading dialog appears only when a context
     * is given.
     */
    public class TaskLocalPlayQueueNext extends AbstractAsyncTask<Void, Void, Void>{
    	boolean success = false;
    	Context context;
    	ProgressDialog mDialog;
    	int mIsRewrite = 1;
    	int mInsertIndex = -1;
    	
    	protected ArrayList<ItemFile> mList;
    	
    	public TaskLocalPlayQueueNext(Context context, ArrayList<ItemFile> mList){
    		this.mList = mList;
    		this.context = context;
    	}
    	
    	public TaskLocalPlayQueueNext(Context context, ArrayList<ItemFile> mList, int is_rewrite, int index){
    		this.mList = mList;
    		this.context = context;
    		this.mIsRewrite = is_rewrite;
    		this.mInsertIndex = index;
    	}
    	
    	
    	@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A null context means the task runs without any dialog.
			if(context != null){
				mDialog = ProgressDialog.show(context, "", context.getString(R.string.LOADING));
			}
			
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			if(context != null){
				if (mDialog != null && mDialog.isShowing())
					mDialog.dismiss();
			}
			
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			String mUri = WebServer.getIpUrl() + "/apps/soundsgood/localplayer.cgi";
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("act", ENUM_ACT.play_next.name());
			values.put("sid", User.sid);
			values.put("is_rewrite", mIsRewrite);
			values.put("index", mInsertIndex);
			values.put("audio", buildQueue());
			
			cgi_result(values, mUri);
			
			return null;
		}
		
		/**
		 * Joins items with ///, using one form per value type. Type 1 gives [1]All Songs|||artist,
		 * 2 gives [2]path, and 3 gives [3]album|||artist. Type 4 gives the id followed by the
		 * path, and 8 gives [5] plus the playlist title; other types are skipped. Each value type
		 * must be numeric text because of parseInt. Example: a type 2 item at /a.mp3, then type 3
		 * album X by Y, gives [2]/a.mp3///[3]X|||Y.
		 */
		private String buildQueue() {
			String mQueue = "";
			for (int i = 0; i < mList.size(); i++) {
				ItemFile item = mList.get(i);
				switch(Integer.parseInt(item.getValueType())){
			
					case 1: {
							if(mQueue.equalsIgnoreCase(""))
								mQueue = "[1]All Songs|||" + item.getArtist();
							else
								mQueue += "///[1]All Songs|||" + item.getArtist();
					}break;
					case 2: {
						if(mQueue.equalsIgnoreCase(""))
							mQueue = "[2]" + item.getPath();
						else
							mQueue += "///[2]" + item.getPath();
					}break;
					case 3: {
							if(mQueue.equalsIgnoreCase(""))
								mQueue = "[3]" + item.getAlbum() + "|||" + item.getArtist();
							else
								mQueue += "///[3]" + item.getAlbum() + "|||" + item.getArtist();
					}break;
					case 4: {
							if(mQueue.equalsIgnoreCase(""))
								mQueue = item.getId() + item.getPath();
							else
								mQueue += "///" + item.getId() + item.getPath();
					}break;
					case 8:{
							if(mQueue.equalsIgnoreCase(""))
								mQueue = "[5]" + item.getPTitle();
							else
								mQueue += "///[5]" + item.getPTitle();
					}break;
				}
			}
			
			// When no item had a handled type, the task marks itself cancelled.
			if(mQueue.equalsIgnoreCase("")){
				cancel(true);
			}
	
			return mQueue;
		}
    	
    }
    
    /**
     * Same request fields and queue encoding as TaskLocalPlayQueueNext, with act move_songs.
     */
    public class TaskLocalPlayQueueMove extends AbstractAsyncTask<Void, Void, Void>{
    	boolean success = false;
    	Context context;
    	ProgressDialog mDialog;
    	int mIsRewrite = 1;
    	int mInsertIndex = -1;
    	
    	protected ArrayList<ItemFile> mList;
    	
    	public TaskLocalPlayQueueMove(Context context, ArrayList<ItemFile> mList){
    		this.mList = mList;
    		this.context = context;
    	}
    	
    	public TaskLocalPlayQueueMove(Context context, ArrayList<ItemFile> mList, int is_rewrite, int index){
    		this.mList = mList;
    		this.context = context;
    		this.mIsRewrite = is_rewrite;
    		this.mInsertIndex = index;
    	}
    	
    	
    	@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(context != null){
				mDialog = ProgressDialog.show(context, "", context.getString(R.string.LOADING));
			}
			
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			if(context != null){
				if (mDialog != null && mDialog.isShowing())
					mDialog.dismiss();
			}
			
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			String mUri = WebServer.getIpUrl() + "/apps/soundsgood/localplayer.cgi";
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("act", ENUM_ACT.move_songs.name());
			values.put("sid", User.sid);
			values.put("is_rewrite", mIsRewrite);
			values.put("index", mInsertIndex);
			values.put("audio", buildQueue());
			
			cgi_result(values, mUri);
			
			return null;
		}
		
		/**
		 * Same encoding as TaskLocalPlayQueueNext.buildQueue, including the cancel on an empty
		 * result.
		 */
		private String buildQueue() {
			String mQueue = "";
			for (int i = 0; i < mList.size(); i++) {
				ItemFile item = mList.get(i);
				switch(Integer.parseInt(item.getValueType())){
			
					case 1: {
							if(mQueue.equalsIgnoreCase(""))
								mQueue = "[1]All Songs|||" + item.getArtist();
							else
								mQueue += "///[1]All Songs|||" + item.getArtist();
					}break;
					case 2: {
						if(mQueue.equalsIgnoreCase(""))
							mQueue = "[2]" + item.getPath();
						else
							mQueue += "///[2]" + item.getPath();
					}break;
					case 3: {
							if(mQueue.equalsIgnoreCase(""))
								mQueue = "[3]" + item.getAlbum() + "|||" + item.getArtist();
							else
								mQueue += "///[3]" + item.getAlbum() + "|||" + item.getArtist();
					}break;
					case 4: {
							if(mQueue.equalsIgnoreCase(""))
								mQueue = item.getId() + item.getPath();
							else
								mQueue += "///" + item.getId() + item.getPath();
					}break;
					case 8:{
							if(mQueue.equalsIgnoreCase(""))
								mQueue = "[5]" + item.getPTitle();
							else
								mQueue += "///[5]" + item.getPTitle();
					}break;
				}
			}
			
			if(mQueue.equalsIgnoreCase("")){
				cancel(true);
			}
	
			return mQueue;
		}
    	
    }
    
    /**
     * Removes queue entries by index; only act, sid and audio are posted.
     */
    public class TaskLocalPlayQueueDelete extends AbstractAsyncTask<Void, Void, Void>{
    	boolean success = false;
    	Context context;
    	ProgressDialog mDialog;
    	int mIsRewrite = 1;
    	int mInsertIndex = -1;
    	
    	protected ArrayList<Integer> mList;
    	
    	public TaskLocalPlayQueueDelete(Context context, ArrayList<Integer> mList){
    		this.mList = mList;
    		this.context = context;
    	}
    	
    	public TaskLocalPlayQueueDelete(Context context, ArrayList<Integer> mList, int is_rewrite, int index){
    		this.mList = mList;
    		this.context = context;
    		this.mIsRewrite = is_rewrite;
    		this.mInsertIndex = index;
    	}
    	
    	
    	@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(context != null){
				mDialog = ProgressDialog.show(context, "", context.getString(R.string.LOADING));
			}
			
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			if(context != null){
				if (mDialog != null && mDialog.isShowing())
					mDialog.dismiss();
			}
			
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			String mUri = WebServer.getIpUrl() + "/apps/soundsgood/localplayer.cgi";
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("act", ENUM_ACT.delete_songs.name());
			values.put("sid", User.sid);
			values.put("audio", buildQueue());
			
			cgi_result(values, mUri);
			
			return null;
		}
		
		/**
		 * Joins the indices with commas; for example, 2, 5 and 7 give 2,5,7. A null list returns
		 * an empty string without cancelling, while an empty list cancels.
		 */
		private String buildQueue() {
			String mQueue = "";
			if(mList == null){
				return mQueue;
			}
		
			for (int i = 0; i < mList.size(); i++) {
				int item = mList.get(i);
				if(mQueue.equalsIgnoreCase("")){
					mQueue += item;
				}else{
					mQueue += "," + item;
				}
			}
		
			if(mQueue.equalsIgnoreCase("")){
				cancel(true);
			}
	
			return mQueue;
		}
    	
    }
    
    /**
     * Same as TaskLocalPlayQueueNext, with act add_songs.
     */
    public class TaskLocalPlayQueueAdd extends AbstractAsyncTask<Void, Void, Void>{
    	boolean success = false;
    	Context context;
    	ProgressDialog mDialog;
    	int mIsRewrite = 1;
    	int mInsertIndex = -1;
    	
    	protected ArrayList<ItemFile> mList;
    	
    	public TaskLocalPlayQueueAdd(Context context, ArrayList<ItemFile> mList){
    		this.mList = mList;
    		this.context = context;
    	}
    	
    	public TaskLocalPlayQueueAdd(Context context, ArrayList<ItemFile> mList, int is_rewrite, int index){
    		this.mList = mList;
    		this.context = context;
    		this.mIsRewrite = is_rewrite;
    		this.mInsertIndex = index;
    	}
    	
    	
    	@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(context != null){
				mDialog = ProgressDialog.show(context, "", context.getString(R.string.LOADING));
			}
			
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			if(context != null){
				if (mDialog != null && mDialog.isShowing())
					mDialog.dismiss();
			}
			
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			String mUri = WebServer.getIpUrl() + "/apps/soundsgood/localplayer.cgi";
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("act", ENUM_ACT.add_songs.name());
			values.put("sid", User.sid);
			values.put("is_rewrite", mIsRewrite);
			values.put("index", mInsertIndex);
			values.put("audio", buildQueue());
			
			cgi_result(values, mUri);
			
			return null;
		}
		
		private String buildQueue() {
			String mQueue = "";
			for (int i = 0; i < mList.size(); i++) {
				ItemFile item = mList.get(i);
				switch(Integer.parseInt(item.getValueType())){
			
					case 1: {
							if(mQueue.equalsIgnoreCase(""))
								mQueue = "[1]All Songs|||" + item.getArtist();
							else
								mQueue += "///[1]All Songs|||" + item.getArtist();
					}break;
					case 2: {
						if(mQueue.equalsIgnoreCase(""))
							mQueue = "[2]" + item.getPath();
						else
							mQueue += "///[2]" + item.getPath();
					}break;
					case 3: {
							if(mQueue.equalsIgnoreCase(""))
								mQueue = "[3]" + item.getAlbum() + "|||" + item.getArtist();
							else
								mQueue += "///[3]" + item.getAlbum() + "|||" + item.getArtist();
					}break;
					case 4: {
							if(mQueue.equalsIgnoreCase(""))
								mQueue = item.getId() + item.getPath();
							else
								mQueue += "///" + item.getId() + item.getPath();
					}break;
					case 8:{
							if(mQueue.equalsIgnoreCase(""))
								mQueue = "[5]" + item.getPTitle();
							else
								mQueue += "///[5]" + item.getPTitle();
					}break;
				}
			}
			
			if(mQueue.equalsIgnoreCase("")){
				cancel(true);
			}
	
			return mQueue;
		}
    	
    }
    
    /**
     * Replaces the local queue in two requests: act rewrite with empty audio, then add_songs with
     * the new items. Both replies are ignored, and the second request is sent even if the first
     * failed.
     */
    public class TaskLocalPlayQueuePlayNow extends AbstractAsyncTask<Void, Void, Void>{
    	boolean success = false;
    	Context context;
    	ProgressDialog mDialog;
    	int mIsRewrite = 1;
    	int mInsertIndex = -1;
    	
    	protected ArrayList<ItemFile> mList;
    	
    	public TaskLocalPlayQueuePlayNow(Context context, ArrayList<ItemFile> mList){
    		this.mList = mList;
    		this.context = context;
    	}
    	
    	public TaskLocalPlayQueuePlayNow(Context context, ArrayList<ItemFile> mList, int is_rewrite, int index){
    		this.mList = mList;
    		this.context = context;
    		this.mIsRewrite = is_rewrite;
    		this.mInsertIndex = index;
    	}
    	
    	
    	@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(context != null){
				mDialog = ProgressDialog.show(context, "", context.getString(R.string.LOADING));
			}
			
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			if(context != null){
				if (mDialog != null && mDialog.isShowing())
					mDialog.dismiss();
			}
			
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			String mUri = WebServer.getIpUrl() + "/apps/soundsgood/localplayer.cgi";
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("act", ENUM_ACT.rewrite.name());
			values.put("sid", User.sid);
			values.put("audio", "");
			cgi_result(values, mUri);
			
			// The same map is reused, so clearing it drops the first request's keys before the
			// second is built.
			values.clear();
			values.put("act", ENUM_ACT.add_songs.name());
			values.put("sid", User.sid);
			values.put("audio", buildQueue());
			
			cgi_result(values, mUri);
			
			return null;
		}
		
		private String buildQueue() {
			String mQueue = "";
			for (int i = 0; i < mList.size(); i++) {
				ItemFile item = mList.get(i);
				switch(Integer.parseInt(item.getValueType())){
			
					case 1: {
							if(mQueue.equalsIgnoreCase(""))
								mQueue = "[1]All Songs|||" + item.getArtist();
							else
								mQueue += "///[1]All Songs|||" + item.getArtist();
					}break;
					case 2: {
						if(mQueue.equalsIgnoreCase(""))
							mQueue = "[2]" + item.getPath();
						else
							mQueue += "///[2]" + item.getPath();
					}break;
					case 3: {
							if(mQueue.equalsIgnoreCase(""))
								mQueue = "[3]" + item.getAlbum() + "|||" + item.getArtist();
							else
								mQueue += "///[3]" + item.getAlbum() + "|||" + item.getArtist();
					}break;
					// Unlike the other queue builders, a type 4 item sends only its id, without
					// the path.
					case 4: {
							if(mQueue.equalsIgnoreCase(""))
								mQueue = item.getId();
							else
								mQueue += "///" + item.getId();
					}break;
					case 8:{
							if(mQueue.equalsIgnoreCase(""))
								mQueue = "[5]" + item.getPTitle();
							else
								mQueue += "///[5]" + item.getPTitle();
					}break;
				}
			}
			
			if(mQueue.equalsIgnoreCase("")){
				cancel(true);
			}
	
			return mQueue;
		}
    	
    }
    
    
    /**
     * Searches the library. Online, it asks media.cgi and flattens the song, album, artist and
     * genre sections into mList with header and more rows. Offline, it searches local data through
     * Tools. Progress shows in the given SwipeRefreshLayout, or in a loading dialog when that is
     * null.
     */
    public class TaskSearch extends AbstractAsyncTask<Void, Void, String> {
		String mAct = ENUM_ACT.search.name();
		String mActType = ENUM_SEARCH_ACT_TYPE.search_all.name();
		String mKeyword="";
		String mStart = "-1";
		String mLimit = "-1";
		/**
		 * Starts true, so offline and old-format runs report no error; online failures set it
		 * false.
		 */
		boolean success = true;
		Context context;
		private ProgressDialog mDialog;
		boolean isOldFormat = false;
		protected JSONObject mJsonSong;
		protected SwipeRefreshLayout mSwipeRefreshLayout;
		
		protected ArrayList<ItemFile> mList;
		
		public TaskSearch(Context  context, String mActionType, String mKeyword, String mStart, String mLimit, boolean isOldFormat, SwipeRefreshLayout mSwipeRefreshLayout){
			this.context = context;
			this.mActType = mActionType;
			this.mKeyword = mKeyword;
			this.mStart = mStart;
			this.mLimit = mLimit;
			this.isOldFormat = isOldFormat;
			this.mSwipeRefreshLayout = mSwipeRefreshLayout;
			mList = new ArrayList<ItemFile>();
		}
		
		/**
		 * This shorter constructor keeps start and limit at -1.
		 */
		public TaskSearch(Context  context, String mActionType, String mKeyword, boolean isOldFormat, SwipeRefreshLayout mSwipeRefreshLayout){
			this.context = context;
			this.mActType = mActionType;
			this.mKeyword = mKeyword;
			this.isOldFormat = isOldFormat;
			this.mSwipeRefreshLayout = mSwipeRefreshLayout;
			mList = new ArrayList<ItemFile>();
		}
		
		/**
		 * Builds a synthetic row: value type 11 for a section header, or 12_ plus the section type
		 * for a more row. Example: a song section with 10 hits gives a header of type 11 and a
		 * more row of type 12_4, both titled with the section name and count. Types other than 1,
		 * 3, 4 and 7 get no title.
		 */
		protected void insertItem(boolean isHeader, int mType, int mAmount){
			ItemFile item = new ItemFile();
			item.setId("");
			// The ternary mixes an int and a String, so valueOf receives an Object and yields 11
			// or the 12_ string.
			item.setValueType(String.valueOf(isHeader ? 11 : "12_" + mType));
			item.setDuration("");
			item.setAmount(String.valueOf(mAmount));
			item.setTrack("");
			item.setRank("");
			item.setClickCounting("");
			item.setLastPlay("");
			
			switch(mType){
				case 1:{item.setTitle(context.getString(R.string.ARTIST) + " (" + context.getString(R.string.N_ARTISTS, mAmount) + ")");} break;
				case 3:{item.setTitle(context.getString(R.string.DRAWER_ALBUM) + " (" + context.getString(R.string.N_ALBUMS, mAmount) + ")");} break;
				case 4:{item.setTitle(context.getString(R.string.SONG) + " (" + context.getString(R.string.N_SONGS, mAmount) + ")");} break;
				case 7:{item.setTitle(context.getString(R.string.TYPE) + " (" + context.getString(R.string.N_GENRES, mAmount) + ")");} break;
			}
			
			item.setAlbumArtist("");
			item.setArtist("");
			item.setAlbum("");
			item.setGenre("");
			item.setArtwork("");
			item.setPath("");
			item.setPIsExisted("");
			item.setPItemIndex("");
			mList.add(item);
		}
		
		/**
		 * Copies one result row. A missing required key throws JSONException, which ends the whole
		 * parse.
		 */
		protected void insertItem(JSONObject jsonItem) throws JSONException{
			ItemFile item = new ItemFile();
			item.setId(jsonItem.getString("id"));
			item.setValueType(jsonItem.getString("valuetype"));
			item.setDuration(jsonItem.getString("duration"));
			item.setTrack(jsonItem.getString("track"));
			item.setRank(jsonItem.getString("rank"));
			item.setClickCounting(jsonItem.getString("click_counting"));
			item.setLastPlay(jsonItem.getString("last_play"));
			item.setTitle(jsonItem.getString("title"));
			item.setAlbumArtist(jsonItem.getString("album_artist"));
			item.setArtist(jsonItem.getString("artist"));
			item.setAlbum(jsonItem.getString("album"));
			item.setGenre(jsonItem.getString("genre"));
			item.setArtwork(jsonItem.getString("artwork"));
			item.setPath(jsonItem.getString("path"));
			item.setPIsExisted("");
			item.setPItemIndex("");
			item.setAvgRank(jsonItem.getString("avg_rank"));
			item.setFavorite(jsonItem.getString("favorite"));
			item.setSize(jsonItem.optString("filesize"));
			
			// For value type 1, the stored amount is one less than the reported one, e.g. 5
			// becomes 4; amount must be numeric text here.
			if(item.getValueType().equalsIgnoreCase(String.valueOf(1))){
				int amount = Integer.parseInt(jsonItem.getString("amount"));
				amount = amount - 1;
				item.setAmount(String.valueOf(amount));
			}else{
				item.setAmount(jsonItem.getString("amount"));
			}
			
			mList.add(item);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Exactly one progress indicator is used: the layout's refresh spinner or a dialog.
			if(mSwipeRefreshLayout != null){
				mSwipeRefreshLayout.setRefreshing(true);
			}else{
				mDialog = ProgressDialog.show(context, "", context.getString(R.string.LOADING));
			}
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(mSwipeRefreshLayout != null){
				// The spinner is turned off by a runnable posted to the layout rather than by a
				// direct call.
				mSwipeRefreshLayout.post(new Runnable() {
	                @Override
	                public void run() {
	                	mSwipeRefreshLayout.setRefreshing(false);
	                }
	            });
			}else if (mDialog != null && mDialog.isShowing())
				mDialog.dismiss();
			
			// Uses the task's own context for the error toast.
			if(!success){
				ErrorHandler(context, result);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			// Global.isOnline chooses between the server and the local search.
			if(Global.isOnline){
				// Old-format searches return at once with success and an empty list, without
				// sending a request.
				if(isOldFormat){
					success = true;
					return null;
				}
				
				String mUri = WebServer.getIpUrl() + "/apps/soundsgood/media.cgi";
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("act", mAct);
				values.put("sid", User.sid);
				values.put("acttype", mActType);
				values.put("keyword", mKeyword);
				values.put("start", mStart);
				values.put("limit", mLimit);
				// Always new here, because the old-format case has already returned.
				values.put("format", isOldFormat ? "old" : "new");
				
				String result = cgi_result(values, mUri);
				if(!isCancelled() && result != null){
					try {
						 JSONObject json= new JSONObject(result);
						 
						success = json.getBoolean("success");
						
						// each section: header row, at most 4 items, then a "more" row if needed
						if(success && !isOldFormat){
							// Sections are added in a fixed order, song, album, artist, genre, and
							// a null or missing section is skipped.
							if(!json.isNull("song")){
								JSONObject jSong = json.getJSONObject("song");
								JSONArray jSongArray = jSong.getJSONArray("data");
								// Keeps the whole song section, including entries past the fourth.
								mJsonSong = jSong;
								
								// Example: total 10 with 10 entries adds a header, entries 0 to 3
								// and a more row. Total 3 adds a header and three entries with no
								// more row, and total 0 adds nothing.
								int total = jSong.getInt("total");
								if(total > 0){
									insertItem(true, 4, total);
									
									for(int i = 0; i < jSongArray.length(); i++) { 
										JSONObject jsonItem = jSongArray.getJSONObject(i);
										
										insertItem(jsonItem);
										
										// Stops after index 3, so a section shows at most four
										// entries even when the server sends more.
										if(i == 3){
											break;
										}
										
									}
									
									// The more row depends on total, not on the array length, so
									// it appears whenever the server counts more than four hits.
									if(total > 4)
										insertItem(false, 4, total);
								}
							}
							
							if(!json.isNull("album")){
								JSONObject jAlbum = json.getJSONObject("album");
								JSONArray jAlbumArray = jAlbum.getJSONArray("data");
								
								int total = jAlbum.getInt("total");
								if(total > 0){
									insertItem(true, 3, total);
									
									for(int i = 0; i < jAlbumArray.length(); i++) { 
										JSONObject jsonItem = jAlbumArray.getJSONObject(i);
										
										insertItem(jsonItem);
										
										if(i == 3){
											break;
										}
										
									}
									
									if(total > 4)
										insertItem(false, 3, total);
								}
							}
							
							if(!json.isNull("artist")){
								JSONObject jArtist = json.getJSONObject("artist");
								JSONArray jArtistArray = jArtist.getJSONArray("data");
								
								int total = jArtist.getInt("total");
								if(total > 0){
									insertItem(true, 1, total);
									
									for(int i = 0; i < jArtistArray.length(); i++) { 
										JSONObject jsonItem = jArtistArray.getJSONObject(i);
										
										insertItem(jsonItem);
										
										if(i == 3){
											break;
										}
										
									}
									
									if(total > 4)
										insertItem(false, 1, total);
								}
							}
							
							if(!json.isNull("genre")){
								JSONObject jGenre = json.getJSONObject("genre");
								JSONArray jGenreArray = jGenre.getJSONArray("data");
								
								int total = jGenre.getInt("total");
								if(total > 0){
									insertItem(true, 7, total);
									
									for(int i = 0; i < jGenreArray.length(); i++) { 
										JSONObject jsonItem = jGenreArray.getJSONObject(i);
										
										insertItem(jsonItem);
										
										if(i == 3){
											break;
										}
										
									}
									
									if(total > 4)
										insertItem(false, 7, total);
								}
							}
						}
					
					} catch (JSONException e) {
						e.printStackTrace();
						// A malformed reply marks failure, so onPostExecute reports it through
						// ErrorHandler.
						success = false;
					}	
					
				}else{
					success = false;
					result = null;
				}
				return result;
			}else{
				success = true;
				// Offline results replace the list made in the constructor.
				mList = Tools.getInstance(context).getSearchList(mKeyword);
				return null;
			}
			
		}
	}
    
    
    /**
     * Loads the local player's queue into mList, along with the server's total count.
     */
    public class TaskGetLocalPlayQueue extends AbstractAsyncTask<Void, Void, String> {
    	boolean success = true;
		String mAct = ENUM_ACT.get_playback_queue.name();
		protected ArrayList<ItemFile> mList;
		protected int mLastIndex = 0;
		protected int mTotal = 0;
		Context context;
		
		
		public TaskGetLocalPlayQueue(Context context){
			this.context = context;
			mList = new ArrayList<ItemFile>();
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if(!success){
				ErrorHandler(result);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			String mUri = WebServer.getIpUrl() + "/apps/soundsgood/localplayer.cgi";
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("act", mAct);
			values.put("sid", User.sid);
			
			String result = cgi_result(values, mUri);
			if(!isCancelled() && result != null){
				try {
					
					JSONObject json = new JSONObject(result);
					success = json.getBoolean("success");
					if(success){
						// total comes from the server and may differ from the number of rows read
						// into mList.
						mTotal = json.getInt("total");
						JSONArray jArray = json.getJSONArray("data");
						for(int i=0; i<jArray.length(); i++){
							JSONObject jsonItem = jArray.getJSONObject(i);
							ItemFile item = new ItemFile();
							item.setId(jsonItem.getString("id"));
							item.setValueType(jsonItem.getString("valuetype"));
							item.setDuration(jsonItem.getString("duration"));
							item.setAmount(jsonItem.getString("amount"));
							item.setTrack(jsonItem.getString("track"));
							item.setRank(jsonItem.getString("rank"));
							item.setClickCounting(jsonItem.getString("click_counting"));
							item.setLastPlay(jsonItem.getString("last_play"));
							item.setTitle(jsonItem.getString("title"));
							item.setAlbumArtist(jsonItem.getString("album_artist"));
							item.setArtist(jsonItem.getString("artist"));
							item.setAlbum(jsonItem.getString("album"));
							item.setGenre(jsonItem.getString("genre"));
							item.setArtwork(jsonItem.getString("artwork"));
							item.setPath(jsonItem.getString("path"));
							item.setPIsExisted(jsonItem.getString("is_existed"));
							item.setPItemIndex(jsonItem.getString("item_index"));
							// The position is the item's index in this reply, kept apart from the
							// server's item_index.
							item.setPos(String.valueOf(i));
							item.setAvgRank(jsonItem.getString("avg_rank"));
							item.setFavorite(jsonItem.getString("favorite"));
							item.setSize(jsonItem.optString("filesize"));
							mList.add(item);
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}	
				
			}else{
				success = false;
				result = null;
			}
			
			return result;
		}
	}
	
	
	/**
	 * Sends the favorite flag already set on the item: online through act my_favorite, offline by
	 * storing the item locally. On success, the play queue copy is updated and the long-press menu
	 * is told with action 4.
	 */
	public class TaskFavoriteSong extends AbstractAsyncTask<Void, Void, String> {
		Context context;
		ProgressDialog mDialog;
		boolean success = true;
		ItemFile mItemFile;
		String mAct = ENUM_ACT.my_favorite.name();
		
		public TaskFavoriteSong(Context context, ItemFile mItemFile){
			this.context = context;
			this.mItemFile = mItemFile;
		}
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog = ProgressDialog.show(context, "", context.getString(R.string.LOADING));
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (mDialog != null && mDialog.isShowing())
				mDialog.dismiss();

			if(!success){
				ErrorHandler(context, result);
			}else{
				refreshPlayQueue();
				
				Intent intent = new Intent("filter_long_press_menu");
				intent.putExtra("action", 4);
		  		context.sendBroadcast(intent);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			if(Global.isOnline){
				String mUri = WebServer.getIpUrl() + "/apps/soundsgood/media.cgi";
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("act", mAct);
				values.put("sid", User.sid);
				values.put("id", mItemFile.getId());
				// Example: favorite 1 sends 1; anything else, including 0 or empty, sends 0.
				values.put("value", mItemFile.getFavorite().equalsIgnoreCase("1") ? "1" : "0");
				
				String result = cgi_result(values, mUri);
				if(!isCancelled() && result != null){
					try {
						JSONObject json = new JSONObject(result);
						success = json.getBoolean("success");
						
						
					} catch (JSONException e) {
						e.printStackTrace();
						success = false;
					}	
					
				}else{
					success = false;
					result = null;
				}
				return result;
			}else{
				// Offline always succeeds: the item is saved through Tools and then stored as
				// reserved data.
				success = true;
				Tools.getInstance(context).saveFile(mItemFile);
				Tools.getInstance(context).saveReservedData(context, mItemFile);
				return null;
			}
			
		}
		
		
		/**
		 * Copies the new flag onto every queue entry with the same path, compared without case,
		 * and writes the list back to the service. The context must be a MainActivity or a
		 * PlayQueueActivity, since any other type fails the cast. A null queue is left alone.
		 */
		private void refreshPlayQueue(){
			MediaService mService;
			if(context instanceof MainActivity){
				mService = ((MainActivity)context).getMediaService();
			}else{
				mService = ((PlayQueueActivity)context).getMediaService();
			}
			
			ArrayList<ItemFile> queue = mService.getList();
			
			if(queue != null){
				for(int i = 0; i < queue.size(); i++){
					if(queue.get(i).getPath().equalsIgnoreCase(mItemFile.getPath())){
						queue.get(i).setFavorite(mItemFile.getFavorite());
					}
				}
				mService.setList(queue);
			}
		}
	}
	
	/**
	 * Like TaskFavoriteSong, but posts the item's rank with act rank_audio and copies the rank
	 * into the queue.
	 */
	public class TaskRateSong extends AbstractAsyncTask<Void, Void, String> {
		Context context;
		ProgressDialog mDialog;
		boolean success = true;
		ItemFile mItemFile;
		String mAct = ENUM_ACT.rank_audio.name();
		
		public TaskRateSong(Context context, ItemFile mItemFile){
			this.context = context;
			this.mItemFile = mItemFile;
		}
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog = ProgressDialog.show(context, "", context.getString(R.string.LOADING));
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (mDialog != null && mDialog.isShowing())
				mDialog.dismiss();

			if(!success){
				ErrorHandler(context, result);
			}else{
				refreshPlayQueue();
				
				Intent intent = new Intent("filter_long_press_menu");
				intent.putExtra("action", 4);
		  		context.sendBroadcast(intent);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			if(Global.isOnline){
				String mUri = WebServer.getIpUrl() + "/apps/soundsgood/media.cgi";
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("act", mAct);
				values.put("sid", User.sid);
				values.put("rank", mItemFile.getRank());
				values.put("id", mItemFile.getId());
				
				String result = cgi_result(values, mUri);
				if(!isCancelled() && result != null){
					try {
						JSONObject json = new JSONObject(result);
						success = json.getBoolean("success");
						
						
					} catch (JSONException e) {
						e.printStackTrace();
						success = false;
					}	
					
				}else{
					success = false;
					result = null;
				}
				
				return result;
			}else{
				success = true;
				// Offline, the current time in milliseconds is stored as the last-used value
				// before saving.
				mItemFile.setLastUserd(String.valueOf(System.currentTimeMillis()));
				Tools.getInstance(context).saveFile(mItemFile);
				Tools.getInstance(context).saveReservedData(context, mItemFile);
				return null;
			}
			
		}
		
		private void refreshPlayQueue(){
			MediaService mService;
			if(context instanceof MainActivity){
				mService = ((MainActivity)context).getMediaService();
			}else{
				mService = ((PlayQueueActivity)context).getMediaService();
			}
			
			ArrayList<ItemFile> queue = mService.getList();
			
			if(queue != null){
				for(int i = 0; i < queue.size(); i++){
					if(queue.get(i).getPath().equalsIgnoreCase(mItemFile.getPath())){
						queue.get(i).setRank(mItemFile.getRank());
					}
				}
				mService.setList(queue);
			}
		}
	}
	
    
    /**
     * Deletes a playlist named as user=title; for example, user u1 and title Road give u1=Road.
     * Offline, it deletes through Tools and then calls startDatabaseTransaction. onPostExecute
     * reports nothing either way.
     */
    public class TaskDeletePlaylist extends AbstractAsyncTask<Void, Void, String> {
		
		boolean success = true;
		Context context;
		ItemFile mPlaylist;
		String mAct = ENUM_PLAYLIST_MANAGER.delete_playlist.name();
		
    	public TaskDeletePlaylist(Context context, ItemFile mFile){
			this.context = context;
			mPlaylist = mFile;
		}
		
    	@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
		
		@Override
		protected String doInBackground(Void... params) {
			if(Global.isOnline){
				String mUri = WebServer.getIpUrl() + "/apps/soundsgood/playlistmanager.cgi";
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("act", mAct);
				values.put("sid", User.sid);
				values.put("playlist", mPlaylist.getPUser() + "=" + mPlaylist.getPTitle());
				
				String result = cgi_result(values, mUri);
				if(!isCancelled() && result != null){
					try {
						JSONObject json = new JSONObject(result);
						success = json.getBoolean("success");
						
						
					} catch (JSONException e) {
						e.printStackTrace();
					}	
					
				}else{
					success = false;
					result = null;
				}
				
				return result;
			}else{
				Tools.getInstance(context).deletePlaylist(mPlaylist);
				Tools.getInstance(context).startDatabaseTransaction();
				return null;
			}
			
		}
		
	}
    
    /**
     * Changes a playlist's share type and, when the title changed, its name. It only sends a
     * request when online; offline it does nothing and reports success.
     */
    public class TaskEditPlaylist extends AbstractAsyncTask<Void, Void, String> {
		
		protected boolean success = true;
		protected String mSavedPaths = "";
		Context context;
		protected ItemFile mNew;
		protected ItemFile mCur;
		
		String mAct = ENUM_PLAYLIST_MANAGER.edit_playlist_properties.name();
		
		public TaskEditPlaylist(Context context, ItemFile mNew, ItemFile mCur){
			this.context = context;
			this.mNew = mNew;
			this.mCur = mCur;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if(!success){
				ErrorHandler(result);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			if(Global.isOnline){
				String mUri = WebServer.getIpUrl() + "/apps/soundsgood/playlistmanager.cgi";
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("act", mAct);
				values.put("sid", User.sid);
				values.put("type", mNew.getPShareType());
				values.put("cur", mCur.getPTitle());
				values.put("user", mCur.getPUser());
				// The comparison ignores case, so a rename that only changes case, e.g. Road to
				// road, sends no new name.
				if(!mNew.getPTitle().equalsIgnoreCase(mCur.getPTitle())){
					values.put("new", mNew.getPTitle());
				}
				
				String result = cgi_result(values, mUri);
				if(!isCancelled() && result != null){
					try {
						JSONObject json = new JSONObject(result);
						success = json.getBoolean("success");
						
						
					} catch (JSONException e) {
						e.printStackTrace();
						success = false;
					}	
					
				}else{
					success = false;
				}
			}
			// Always returns null, so a failure shows the generic network error through
			// ErrorHandler rather than the server's message.
			return null;
		}
	}
    
    
    
	/**
	 * Removes the given songs from a playlist, posting the songs text as it is. Offline, it does
	 * nothing.
	 */
	public class TaskDeleteFromPlaylist extends AbstractAsyncTask<Void, Void, String> {
		
		
		protected boolean success = true;
		protected String mSavedPaths = "";
		Context context;
		protected ItemFile mPlaylist;
		protected String mSongs;
		
		String mAct = ENUM_PLAYLIST_MANAGER.playlist_delete_song.name();
		
		public TaskDeleteFromPlaylist(Context context, ItemFile mFile, String mSongs){
			this.context = context;
			mPlaylist = mFile;
			this.mSongs = mSongs;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if(!success){
				ErrorHandler(result);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			if(Global.isOnline){
				String mUri = WebServer.getIpUrl() + "/apps/soundsgood/playlistmanager.cgi";
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("act", mAct);
				values.put("sid", User.sid);
				values.put("playlist", mPlaylist.getPTitle());
				values.put("songs", mSongs);
				
				String result = cgi_result(values, mUri);
				if(!isCancelled() && result != null){
					try {
						JSONObject json = new JSONObject(result);
						success = json.getBoolean("success");
						
						if(success){
							// On success, the playlist's amount is set to 0 rather than recounted.
							mPlaylist.setPAmount("0");
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						success = false;
					}	
					
				}else{
					success = false;
				}
			}
			return null;
		}
	}
	
	/**
	 * Appends the playlist's paths at index -1. Offline, it saves the playlist through Tools and
	 * then calls startDatabaseTransaction.
	 */
	public class TaskInsertToPlaylist extends AbstractAsyncTask<Void, Void, String> {
		
		
		protected boolean success = true;
		protected String mSavedPaths = "";
		Context context;
		protected ItemFile mPlaylist;
		protected String mPContent;
		
		String mAct = ENUM_PLAYLIST_MANAGER.playlist_insert_song.name();
		
		public TaskInsertToPlaylist(Context context, ItemFile mFile){
			this.context = context;
			mPlaylist = mFile;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if(!success){
				ErrorHandler(result);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			if(Global.isOnline){
				// mSavedPaths starts empty, so only the playlist's paths are sent unless it was
				// set beforehand. When it was set, the two are joined with ///; for example, a and
				// b give a///b.
				mPContent = mSavedPaths.equalsIgnoreCase("") ? mPlaylist.getPPaths() : mSavedPaths + "///" + mPlaylist.getPPaths();
				String mUri = WebServer.getIpUrl() + "/apps/soundsgood/playlistmanager.cgi";
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("act", mAct);
				values.put("sid", User.sid);
				values.put("playlist", mPlaylist.getPTitle());
				values.put("songs", mPContent);
				values.put("index", "-1");
				
				String result = cgi_result(values, mUri);
				if(!isCancelled() && result != null){
					try {
						JSONObject json = new JSONObject(result);
						success = json.getBoolean("success");
						
						if(success){
							mPlaylist.setPAmount("0");
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						success = false;
					}	
					
				}else{
					success = false;
					result = null;
				}
				
				return result;
			}else{
				Tools.getInstance(context).savePlaylist(mPlaylist);
				Tools.getInstance(context).startDatabaseTransaction();
				return null;
			}
			
		}
	}
	
	/**
	 * Creates a playlist owned by User.account with its share type and songs, always sending
	 * rewrite 1 and index -1. Offline, it saves the playlist locally.
	 */
	public class TaskCreatePlaylist extends AbstractAsyncTask<Void, Void, String> {
		
		
		protected boolean success = true;
		protected String mSavedPaths = "";
		Context context;
		protected ItemFile mPlaylist;
		protected String mPContent;
		
		String mAct = ENUM_PLAYLIST_MANAGER.playlist_create.name();
		
		public TaskCreatePlaylist(Context context, ItemFile mFile){
			this.context = context;
			mPlaylist = mFile;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if(!success){
				ErrorHandler(result);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			if(Global.isOnline){
				mPContent = mSavedPaths.equalsIgnoreCase("") ? mPlaylist.getPPaths() : mSavedPaths + "///" + mPlaylist.getPPaths();
				String mUri = WebServer.getIpUrl() + "/apps/soundsgood/playlistmanager.cgi";
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("act", mAct);
				values.put("sid", User.sid);
				values.put("playlist", mPlaylist.getPTitle());
				values.put("type", mPlaylist.getPShareType());
				values.put("songs", mPContent);
				values.put("rewrite", "1");
				values.put("index", "-1");
				values.put("user", User.account);
				
				String result = cgi_result(values, mUri);
				if(!isCancelled() && result != null){
					try {
						JSONObject json = new JSONObject(result);
						success = json.getBoolean("success");
						
						if(success){
							mPlaylist.setPAmount("0");
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						success = false;
					}	
					
				}else{
					success = false;
					result = null;
				}
				
				return result;
			}else{
				Tools.getInstance(context).savePlaylist(mPlaylist);
				Tools.getInstance(context).startDatabaseTransaction();
				return null;
			}
			
		}
	}
	
	/**
	 * Saves a playlist through Tools without any request, online or not.
	 */
	public class TaskSavePlaylistOffline extends AbstractAsyncTask<Void, Void, String> {
		
		
		protected boolean success = true;
		protected String mSavedPaths = "";
		Context context;
		protected ItemFile mPlaylist;
		protected String mPContent;
		
		
		public TaskSavePlaylistOffline(Context context, ItemFile mFile){
			this.context = context;
			mPlaylist = mFile;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if(!success){
				ErrorHandler(result);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			
			Tools.getInstance(context).savePlaylist(mPlaylist);
			Tools.getInstance(context).startDatabaseTransaction();
			return null;
		}
	}
	
	/**
	 * Lists a playlist's songs. The seven-argument constructor carries the server query, and the
	 * three-argument one carries the local order and direction. Global.isOnline decides which
	 * branch runs, whichever constructor was used.
	 */
	public class TaskGetPlaylistSongs extends AbstractAsyncTask<Void, Void, String> {
		boolean isOnline = false;
		boolean asc = true;
		
		protected boolean success = false;
    	
    	protected int mTotal = 0;
		protected ArrayList<ItemFile> mList;
		protected String mPlaylist;
		private String mStart, mLimit, mOwner;
		
		String mSort, mOrder, mKeyword;
		String mSongOrder;
		String mAct = ENUM_PLAYLIST_MANAGER.list_songs.name();
		
    	public TaskGetPlaylistSongs(String mStart, String mLimit, String mOwner, String mPlaylist, String mSort, String mOrder, String mKeyword){
    		isOnline = true;
			this.mStart = mStart;
			this.mLimit = mLimit;
			this.mOwner = mOwner;
			this.mPlaylist = mPlaylist;
			this.mSort = mSort;
			this.mOrder = mOrder;
			this.mKeyword = mKeyword;
		}
    	
    	public TaskGetPlaylistSongs(String mPlaylist, String mSongOrder, boolean asc){
			this.mPlaylist = mPlaylist;
			this.mSongOrder = mSongOrder;
			this.asc = asc;
		}
		
    	@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// mList is created here, so onPreExecute must run before doInBackground; until it
			// does, mList is null.
			mList = new ArrayList<ItemFile>();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// Errors are shown only when online; the offline branch never sets success.
			if(!success && Global.isOnline){
				ErrorHandler(result);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			if(Global.isOnline){
				String mUri = WebServer.getIpUrl() + "/apps/soundsgood/playlistmanager.cgi";
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("act", mAct);
				values.put("sid", User.sid);
				
				values.put("owner", mOwner);
				values.put("playlist", mPlaylist);
				values.put("start", mStart);
				values.put("limit", 1000);
				
				values.put("list", mOrder);
				values.put("keyword", mKeyword);
				
				String result = cgi_result(values, mUri);
				if(!isCancelled() && result != null){
					try {
						JSONObject json = new JSONObject(result);
						
						success = json.getBoolean("success");
						
						if(success){
							// optInt gives 0 when total is missing.
							mTotal = json.optInt("total");
							JSONArray jArray = json.getJSONArray("data");
							for(int i=0; i<jArray.length(); i++){
								JSONObject jsonItem = jArray.getJSONObject(i);
								ItemFile item = new ItemFile();
								item.setId(jsonItem.getString("id"));
								item.setValueType(jsonItem.getString("valuetype"));
								item.setDuration(jsonItem.getString("duration"));
								item.setAmount(jsonItem.getString("amount"));
								item.setTrack(jsonItem.getString("track"));
								item.setRank(jsonItem.getString("rank"));
								item.setClickCounting(jsonItem.getString("click_counting"));
								item.setLastPlay(jsonItem.getString("last_play"));
								item.setTitle(jsonItem.getString("title"));
								item.setAlbumArtist(jsonItem.getString("album_artist"));
								item.setArtist(jsonItem.getString("artist"));
								item.setAlbum(jsonItem.getString("album"));
								item.setGenre(jsonItem.getString("genre"));
								item.setArtwork(jsonItem.getString("artwork"));
								item.setPath(jsonItem.getString("path"));
								item.setPIsExisted(jsonItem.getString("is_existed"));
								item.setAvgRank(jsonItem.getString("avg_rank"));
								item.setFavorite(jsonItem.getString("favorite"));
								item.setSize(jsonItem.optString("filesize"));
								mList.add(item);
								
								
							}
							
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}	
					
				}else{
					success = false;
					result = null;
				}
				return result;
			}else{
				// Offline, the order is always _title whatever was passed. This class has no
				// context of its own, so the controller's shared context is used.
				mSongOrder = "_title";
				mList = Tools.getInstance(context).getPlaylistSongs(mPlaylist, mSongOrder, asc);
				mTotal = mList.size();
				return null;
			}
			
		}
	}
	
	/**
	 * Fetches the favorites list into mList and reports nothing.
	 */
	public class TaskGetFavPlaylistSongs extends AbstractAsyncTask<Void, Void, String> {
    	
		protected boolean success = false;
		protected ArrayList<ItemFile> mList = new ArrayList<ItemFile>();
		String mAct = ENUM_ACT.my_favorite_list.name();
		private String mStart, mLimit, mOrder;
		
		public TaskGetFavPlaylistSongs(String mStart, String mLimit, String mOrder){
			this.mStart = mStart;
			this.mLimit = mLimit;
			this.mOrder = mOrder;
		}
    	
    	@Override
		protected String doInBackground(Void... params) {
			String mUri = WebServer.getIpUrl() + "/apps/soundsgood/media.cgi";
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("act", mAct);
			values.put("sid", User.sid);
			
			// A null start or limit defaults to 0 or 1000.
			values.put("start", mStart != null ? mStart : 0);
			values.put("limit", mLimit != null ? mLimit : 1000);
			values.put("list", mOrder);
			values.put("sort", "title");
			
			String result = cgi_result(values, mUri);
			if(!isCancelled() && result != null){
				try {
					
					JSONObject json = new JSONObject(result);
					success = json.getBoolean("success");
					
					if(success){
						JSONArray jArray = json.getJSONArray("data");
						for(int i=0; i<jArray.length(); i++){
							JSONObject jsonItem = jArray.getJSONObject(i);
							ItemFile item = new ItemFile();
							item.setId(jsonItem.getString("id"));
							item.setValueType(jsonItem.getString("valuetype"));
							item.setDuration(jsonItem.getString("duration"));
							item.setAmount(jsonItem.getString("amount"));
							item.setTrack(jsonItem.getString("track"));
							item.setRank(jsonItem.getString("rank"));
							item.setClickCounting(jsonItem.getString("click_counting"));
							item.setLastPlay(jsonItem.getString("last_play"));
							item.setTitle(jsonItem.getString("title"));
							item.setAlbumArtist(jsonItem.getString("album_artist"));
							item.setArtist(jsonItem.getString("artist"));
							item.setAlbum(jsonItem.getString("album"));
							item.setGenre(jsonItem.getString("genre"));
							item.setArtwork(jsonItem.getString("artwork"));
							item.setPath(jsonItem.getString("path"));
							item.setAvgRank(jsonItem.getString("avg_rank"));
							item.setFavorite(jsonItem.getString("favorite"));
							item.setSize(jsonItem.optString("filesize"));
							mList.add(item);
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}	
				
			}else{
				success = false;
				result = null;
			}
			
			return result;
		}
    	
    	@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
		}
	}
    
	
	/**
	 * Lists playlists by a sort field and direction, title and 0 by default. mList is created in
	 * onPreExecute and filled from the reply's data array.
	 */
	public class TaskGetPlaylist extends AbstractAsyncTask<Void, Void, String> {
    	
		String mAct = ENUM_PLAYLIST_MANAGER.get_playlist.name();
		String mSort = CGIs.ENUM_SORT.title.name();
		String mOrder = "0";
    	Context context;
    	
    	protected ArrayList<ItemFile> mList;
    	protected boolean success;
    	
    	public TaskGetPlaylist(Context context){
    		this.context = context;
    	}
    	
    	public TaskGetPlaylist(Context context, String mSort, String mOrder){
    		this.context = context;
    		this.mSort = mSort;
    		this.mOrder = mOrder;
    	}
    	
    	@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mList = new ArrayList<ItemFile>();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(!success){
				ErrorHandler(result);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			String mUri = WebServer.getIpUrl() + "/apps/soundsgood/playlistmanager.cgi";
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("act", mAct);
			values.put("sid", User.sid);
			values.put("sort", mSort);
			values.put("direction", mOrder);
			
			
			String result = cgi_result(values, mUri);
			if(!isCancelled() && result != null){
				try {
					
					JSONObject json = new JSONObject(result);
					success = json.getBoolean("success");
					
					if(success){
						JSONArray jArray = json.getJSONArray("data");
						for(int i=0; i<jArray.length(); i++){
							JSONObject jsonItem = jArray.getJSONObject(i);
							ItemFile item = new ItemFile();
							item.setPTitle(jsonItem.getString("title"));
							item.setPAmount(jsonItem.getString("amount"));
							item.setPSmartRule(jsonItem.getString("smart_rule"));
							item.setPPlayListType(jsonItem.getString("playlist_type"));
							item.setPUser(jsonItem.getString("user"));
							item.setPValueType(jsonItem.getString("valuetype"));
							item.setPShareType(jsonItem.getString("shared_type"));
							mList.add(item);
						}
						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}	
				
			}else{
				success = false;
				result = null;
			}
			
			return result;
		}
	}
    
	
	/**
	 * Fetches an artist's albums with their songs and flattens them into mList: each album row,
	 * typed 3 and carrying its song count, is followed by its songs. Example: album A with two
	 * songs, then album B, gives A, song, song, B, then B's songs.
	 */
	public class TaskGetCombinedMediaList extends AbstractAsyncTask<Void, Void, String> {
		String mAct = ENUM_ACT.fetch_album_and_song.name();
		
		protected boolean success;
		protected ArrayList<ItemFile> mList = new ArrayList<ItemFile>();
		
		String mArtist;
		int mStart, mLimit, mOrder;
		public TaskGetCombinedMediaList(String mArtist, int mStart, int mLimit, int mOrder){
			this.mArtist = mArtist;
			this.mStart = mStart;
			this.mLimit = mLimit;
			this.mOrder = mOrder;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if(!success){
				ErrorHandler(result);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			String mUri = WebServer.getIpUrl() + "/apps/soundsgood/media.cgi";
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("act", mAct);
			values.put("sid", User.sid);
			values.put("artist", mArtist);
			values.put("start", String.valueOf(mStart));
			values.put("limit", String.valueOf(mLimit));
			// Order 0 sends asc 1; any other order sends 0.
			String asc = mOrder == 0 ? "1" : "0";
			values.put("asc", asc);
			
			String result = cgi_result(values, mUri);
			if(!isCancelled() && result != null){
				try {
					
					JSONObject json = new JSONObject(result);
					success = json.getBoolean("success");
					
					if(success){
						// Only album_item is read, with each album's songs nested inside it.
						JSONArray jArray = json.getJSONArray("album_item");	//Main array 
						
						for(int i=0; i<jArray.length(); i++){
							JSONObject jsonItem = jArray.getJSONObject(i);
							
							ItemFile album_item = new ItemFile();
							// Album rows get type 3, the requested artist and placeholder values
							// for the fields that only songs carry.
							album_item.setValueType(String.valueOf(3));
							album_item.setAmount(jsonItem.getString("song_count"));
							album_item.setTitle(jsonItem.getString("album"));
							album_item.setArtwork(jsonItem.getString("artwork"));
							
							album_item.setAlbum(jsonItem.getString("album"));
							album_item.setId("");
							album_item.setDuration("0");
							album_item.setTrack("0");
							album_item.setRank("0");
							album_item.setClickCounting("0");
							album_item.setLastPlay("0");
							album_item.setAlbumArtist("");
							album_item.setArtist(mArtist);
							album_item.setGenre("");
							album_item.setPath("");
							
							mList.add(album_item);
							
							JSONArray songArray = jsonItem.getJSONArray("song_item");
							for(int j = 0; j < songArray.length(); j++){
								JSONObject songItemObj = songArray.getJSONObject(j);
								ItemFile item = new ItemFile();
								item.setId(songItemObj.getString("id"));
								item.setValueType(songItemObj.getString("valuetype"));
								item.setDuration(songItemObj.getString("duration"));
								item.setAmount(songItemObj.getString("amount"));
								item.setTrack(songItemObj.getString("track"));
								item.setRank(songItemObj.getString("rank"));
								item.setClickCounting(songItemObj.getString("click_counting"));
								item.setLastPlay(songItemObj.getString("last_play"));
								item.setTitle(songItemObj.getString("title"));
								item.setAlbumArtist(songItemObj.getString("album_artist"));
								item.setArtist(songItemObj.getString("artist"));
								item.setAlbum(songItemObj.getString("album"));
								item.setGenre(songItemObj.getString("genre"));
								item.setArtwork(songItemObj.getString("artwork"));
								item.setPath(songItemObj.getString("path"));
								item.setAvgRank(songItemObj.getString("avg_rank"));
								item.setFavorite(songItemObj.getString("favorite"));
								item.setSize(songItemObj.optString("filesize"));
								mList.add(item);
							}
							
						}
						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}	
				
			}else{
				success = false;
				result = null;
			}
			
			return result;
		}
	}
    
	/**
	 * Lists media for a category, searches it when a keyword is given, or records a play click for
	 * a path. The third constructor sets up click mode only and leaves mList null; the list is
	 * never built in that mode.
	 */
	public class TaskGetMediaList extends AbstractAsyncTask<Void, Void, String> {
		String mAct = ENUM_ACT.media_list.name();
		boolean mSkipVirtualItem = true;
		
		boolean mUpdateClick = false;
		String mPath = "";
		
		protected boolean success;
		protected ArrayList<ItemFile> mList;
		String mActType;
		int mValueType;
		protected String mValue;
		int mStart;
		int mLimit;
		String mSort;
		String mOrder;
		String mKeyword;
		
		public TaskGetMediaList(String mActType, int mValueType, String mValue, int mStart, int mLimit, String mSort, String mOrder, String mKeyword, boolean mSkipVirtualItem){
			mList = new ArrayList<ItemFile>();
			this.mActType = mActType;
			this.mValueType = mValueType;
			this.mValue = mValue;
			this.mStart = mStart;
			this.mLimit = mLimit;
			this.mSort = mSort;
			this.mOrder = mOrder;
			this.mKeyword = mKeyword;
			this.mSkipVirtualItem = mSkipVirtualItem;
		}
		
		public TaskGetMediaList(String mAct, String mActType, int mValueType, String mValue, int mStart, int mLimit, String mSort, String mOrder, String mKeyword, boolean mSkipVirtualItem){
			mList = new ArrayList<ItemFile>();
			this.mAct = mAct;
			this.mActType = mActType;
			this.mValueType = mValueType;
			this.mValue = mValue;
			this.mStart = mStart;
			this.mLimit = mLimit;
			this.mSort = mSort;
			this.mOrder = mOrder;
			this.mKeyword = mKeyword;
			this.mSkipVirtualItem = mSkipVirtualItem;
		}
		
		public TaskGetMediaList(boolean mUpdateClick, String mPath){
			this.mUpdateClick = mUpdateClick;
			this.mPath = mPath;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if(!success){
				ErrorHandler(result);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			String mUri = WebServer.getIpUrl() + "/apps/soundsgood/media.cgi";
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("sid", User.sid);
			
			// Click mode sends only the path and reads nothing but success.
			if(mUpdateClick){
				values.put("act", ENUM_ACT_TYPE.update_click_and_last_played_time.name());
				values.put("path", mPath);
			}else{
					
				// A non-empty keyword switches the act to search; mKeyword must not be null in
				// list mode.
				values.put("act", mKeyword.equalsIgnoreCase("") ? mAct : "search");
				values.put("acttype", mActType);
				// valuetype and value are sent only together, when a value is given.
				if(mValue != null){
					values.put("valuetype", String.valueOf(mValueType));
					values.put("value", mValue);
				}
				
				values.put("start", String.valueOf(mStart));
				values.put("limit", String.valueOf(mLimit));
				values.put("list", mOrder);
				values.put("keyword", mKeyword);
				values.put("sort", mSort);
			}
			
			
			
			String result = cgi_result(values, mUri);
			if(!isCancelled() && result != null){
				try {
					JSONObject json = new JSONObject(result);
					
					success = json.getBoolean("success");
					
					if(!mUpdateClick && success){
						if(mKeyword.equalsIgnoreCase("")){
							buildList(json);
						}else{
							// Search replies nest their results by type, with all mapped to the
							// song section. A missing section leaves the list empty while success
							// stays true.
							JSONObject mJson = json.optJSONObject(mActType.equalsIgnoreCase("all") ? "song" : mActType);
							if(mJson != null)
								buildList(mJson);
						}
						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}	
				
			}else{
				success = false;
				result = null;
			}
			
			return result;
		}
		
		/**
		 * Reads the data array into mList. A parse error stops at the failing row but keeps
		 * earlier rows and leaves success unchanged.
		 */
		private void buildList(JSONObject mJson){
			try {
				JSONArray jArray = mJson.getJSONArray("data");
				for(int i=0; i<jArray.length(); i++){
					JSONObject jsonItem = jArray.getJSONObject(i);
					ItemFile item = new ItemFile();
					item.setId(jsonItem.getString("id"));
					item.setValueType(jsonItem.getString("valuetype"));
					item.setDuration(jsonItem.getString("duration"));
					item.setAmount(jsonItem.getString("amount"));
					item.setTrack(jsonItem.getString("track"));
					item.setRank(jsonItem.getString("rank"));
					item.setClickCounting(jsonItem.getString("click_counting"));
					item.setLastPlay(jsonItem.getString("last_play"));
					item.setTitle(jsonItem.getString("title"));
					item.setAlbumArtist(jsonItem.getString("album_artist"));
					item.setArtist(jsonItem.getString("artist"));
					item.setAlbum(jsonItem.getString("album"));
					item.setGenre(jsonItem.getString("genre"));
					item.setArtwork(jsonItem.getString("artwork"));
					item.setPath(jsonItem.getString("path"));
					item.setAvgRank(jsonItem.getString("avg_rank"));
					item.setFavorite(jsonItem.getString("favorite"));
					item.setSize(jsonItem.optString("filesize"));
					mList.add(item);
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}
    
    /**
     * Lists songs with a given rank. mRank must be numeric text because it is parsed to an int;
     * start and limit default to -1.
     */
    public class TaskGetMediaRankList extends AbstractAsyncTask<Void, Void, String> {
        	
    	String mAct = ENUM_ACT.rank_audio_list.name();
    	String mRank;
    	int mStart = -1;
    	int mLimit = -1;
    	protected boolean success;
    	protected int mTotal = 0;
    	protected ArrayList<ItemFile> mList = new ArrayList<ItemFile>();
    	
    	String mSort, mOrder;
    	
    	public TaskGetMediaRankList(String mRank){    		
    		this.mRank = mRank;
    	}
    	
    	public TaskGetMediaRankList(String mRank, int mStart, int mLimit){
    		this.mRank = mRank;
    		this.mStart = mStart;
    		this.mLimit = mLimit;
    	}
    	
    	@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if(!success){
				ErrorHandler(result);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			String mUri = WebServer.getIpUrl() + "/apps/soundsgood/media.cgi";
			Map<String, Object> values = new HashMap<String, Object>();
			
			values.put("sid", User.sid);
			values.put("act", mAct);
			// Sent as an int; a non-numeric rank throws NumberFormatException here.
			values.put("rank", Integer.parseInt(mRank));
			values.put("start", String.valueOf(mStart));
			values.put("limit", String.valueOf(mLimit));
			values.put("list", "asc");
			values.put("sort", "title");
			
			String result = cgi_result(values, mUri);
			if(!isCancelled() && result != null){
				try {
					
					JSONObject json = new JSONObject(result);
					success = json.getBoolean("success");
					
					if(success){
						// getInt throws when total is missing, which ends parsing before any rows
						// are read.
						mTotal = json.getInt("total");
						JSONArray jArray = json.getJSONArray("data");
						for(int i=0; i<jArray.length(); i++){
							JSONObject jsonItem = jArray.getJSONObject(i);
							ItemFile item = new ItemFile();
							item.setId(jsonItem.getString("id"));
							item.setValueType(jsonItem.getString("valuetype"));
							item.setDuration(jsonItem.getString("duration"));
							item.setAmount(jsonItem.getString("amount"));
							item.setTrack(jsonItem.getString("track"));
							item.setRank(jsonItem.getString("rank"));
							item.setClickCounting(jsonItem.getString("click_counting"));
							item.setLastPlay(jsonItem.getString("last_play"));
							item.setTitle(jsonItem.getString("title"));
							item.setAlbumArtist(jsonItem.getString("album_artist"));
							item.setArtist(jsonItem.getString("artist"));
							item.setAlbum(jsonItem.getString("album"));
							item.setGenre(jsonItem.getString("genre"));
							item.setArtwork(jsonItem.getString("artwork"));
							item.setPath(jsonItem.getString("path"));
							item.setAvgRank(jsonItem.getString("avg_rank"));
							item.setFavorite(jsonItem.getString("favorite"));
							item.setSize(jsonItem.optString("filesize"));
							mList.add(item);
							
						}
						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}	
				
			}else{
				success = false;
				result = null;
			}
			
			return result;
		}
    }
    
    /**
     * Expands a media value into its songs, asking for at most 500 unless the constructor is given
     * another limit.
     */
    public class TaskGetConvertedSongList extends AbstractAsyncTask<Void, Void, String> {
    	String mAct = ENUM_ACT.cvt_media_type_to_song.name();
    	protected boolean success;
    	protected ArrayList<ItemFile> mList;
    	protected String mValue;
    	int mLimit=500;
    	
    	public TaskGetConvertedSongList(String mValue){
    		this.mValue = mValue;
    		mList = new ArrayList<ItemFile>();
    	}
    	
    	public TaskGetConvertedSongList(String mValue, int mLimit){
    		this.mValue = mValue;
    		mList = new ArrayList<ItemFile>();
    		this.mLimit = mLimit;
    	}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if(!success){
				ErrorHandler(result);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			String mUri = WebServer.getIpUrl() + "/apps/soundsgood/media.cgi";
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("act", mAct);
			values.put("sid", User.sid);
			values.put("limit", mLimit);
			values.put("value", mValue);
			
			String result = cgi_result(values, mUri);
			if(!isCancelled() && result != null){
				try {
					
					JSONObject json = new JSONObject(result);
					success = json.getBoolean("success");
					
					if(success){
						JSONArray jArray = json.getJSONArray("data");
						for(int i=0; i<jArray.length(); i++){
							JSONObject jsonItem = jArray.getJSONObject(i);
							ItemFile item = new ItemFile();
							item.setId(jsonItem.getString("id"));
							item.setValueType(jsonItem.getString("valuetype"));
							item.setDuration(jsonItem.getString("duration"));
							item.setAmount(jsonItem.getString("amount"));
							item.setTrack(jsonItem.getString("track"));
							item.setRank(jsonItem.getString("rank"));
							item.setClickCounting(jsonItem.getString("click_counting"));
							item.setLastPlay(jsonItem.getString("last_play"));
							item.setTitle(jsonItem.getString("title"));
							item.setAlbumArtist(jsonItem.getString("album_artist"));
							item.setArtist(jsonItem.getString("artist"));
							item.setAlbum(jsonItem.getString("album"));
							item.setGenre(jsonItem.getString("genre"));
							item.setArtwork(jsonItem.getString("artwork"));
							item.setPath(jsonItem.getString("path"));
							item.setAvgRank(jsonItem.getString("avg_rank"));
							item.setFavorite(jsonItem.getString("favorite"));
							item.setSize(jsonItem.optString("filesize"));
							mList.add(item);
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}	
				
			}else{
				success = false;
				result = null;
			}
			
			return result;
		}
	}
    
    
    /**
     * Lists every song in a folder path. It always returns null, so a failure shows the generic
     * network error.
     */
    public class TaskGetFolderSongList extends AbstractAsyncTask<Void, Void, String> {
    	String mAct = ENUM_ACT.fetch_all_song_in_a_folder.name();
    	protected boolean success;
    	protected ArrayList<ItemFile> mList;
    	String mPath;
    	
    	public TaskGetFolderSongList(String mPath){
    		this.mPath = mPath;
    		mList = new ArrayList<ItemFile>();
    	}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if(!success){
				ErrorHandler(result);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			String mUri = WebServer.getIpUrl() + "/apps/soundsgood/media.cgi";
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("act", mAct);
			values.put("sid", User.sid);
			values.put("path", mPath);
			
			String result = cgi_result(values, mUri);
			if(!isCancelled() && result != null){
				try {
					
					JSONObject json = new JSONObject(result);
					success = json.getBoolean("success");
					
					if(success){
						JSONArray jArray = json.getJSONArray("data");
						for(int i=0; i<jArray.length(); i++){
							JSONObject jsonItem = jArray.getJSONObject(i);
							ItemFile item = new ItemFile();
							item.setId(jsonItem.getString("id"));
							item.setValueType(jsonItem.getString("valuetype"));
							item.setDuration(jsonItem.getString("duration"));
							item.setAmount(jsonItem.getString("amount"));
							item.setTrack(jsonItem.getString("track"));
							item.setRank(jsonItem.getString("rank"));
							item.setClickCounting(jsonItem.getString("click_counting"));
							item.setLastPlay(jsonItem.getString("last_play"));
							item.setTitle(jsonItem.getString("title"));
							item.setAlbumArtist(jsonItem.getString("album_artist"));
							item.setArtist(jsonItem.getString("artist"));
							item.setAlbum(jsonItem.getString("album"));
							item.setGenre(jsonItem.getString("genre"));
							item.setArtwork(jsonItem.getString("artwork"));
							item.setPath(jsonItem.getString("path"));
							item.setAvgRank(jsonItem.getString("avg_rank"));
							item.setFavorite(jsonItem.getString("favorite"));
							item.setSize(jsonItem.optString("filesize"));
							mList.add(item);
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}	
				
			}else{
				success = false;
			}
			
			return null;
		}
	}
	
	
	/**
	 * A socket factory whose two createSocket overrides open sockets from its own TLS context
	 * instead of the parent's; that context is initialized with the library's trust manager.
	 */
	public class SSLSocketFactoryEx extends SSLSocketFactory {

	    /**
	     * This field initializer runs before the constructor body, which is why the constructor
	     * can call init on it; getInstance can throw NoSuchAlgorithmException, which the
	     * constructor declares.
	     */
	    SSLContext sslContext = SSLContext.getInstance("TLS");

	    public SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
	    	super(truststore);

	        TrustManager tm = new VelvezaX509TrustManager(null);

	        sslContext.init(null, new TrustManager[] { tm }, null);
	    }
	    
	    @Override
	    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
	        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	    }

	    @Override
	    public Socket createSocket() throws IOException {
	        return sslContext.getSocketFactory().createSocket();
	    }
	}
	
}
