/*
 * Gets lyric text for the song that is playing. The file and asset readers drop blank lines, end
 * each kept line with CRLF and return an empty string on any error. TaskGetLyrics takes the
 * current item from MediaService, choosing the local or remote current song by Global.isLocalPlay.
 * When online it asks the lyric CGI by path and searches by artist and title if the reply has no
 * lyric; offline it uses the item's stored lyrics or a .lrc file beside the song. The success flag
 * set in doInBackground decides in onPostExecute whether the result goes to CGIController's error
 * handler.
 */
package com.velveza.aimusic.utilities;

import android.content.Context;

import com.velveza.aimusic.Global;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.services.MediaService;
import com.velveza.aimusics.R;
import com.velveza.library.login.AbstractAsyncTask;
import com.velveza.library.login.User;
import com.velveza.library.login.WebServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilGetLyric {
	private static volatile UtilGetLyric instance;
	private Context context;

	/**
	 * Double-checked locking keeps the first Context; because the constructor is public, callers
	 * can still create separate instances.
	 */
	public static UtilGetLyric getInstance(Context context) {
		if (instance == null) {
			synchronized (UtilGetLyric.class) {
				if (instance == null) {
					instance = new UtilGetLyric(context);
				}
			}
		}
		return instance;
	}

	public UtilGetLyric(Context context){
		this.context = context;
	}

	/**
	 * 读取lrc歌詞文件
	 *
	 * @param filePath
	 *            歌詞文件路徑
	 */
	public String getLyricFromFile(String filePath) {
		String mSongResource = "";
		try {
			InputStreamReader inputReader = new InputStreamReader(new FileInputStream(new File(filePath)));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null){
				if(!line.trim().equals("")){
					// Each kept line gets CRLF, so "[00:01]Hi", "", "[00:05]Yo" becomes
					// "[00:01]Hi\r\n[00:05]Yo\r\n".
					mSongResource += line + "\r\n";
				}
			}
			bufReader.close();
		} catch (Exception e) {
			// Any failure, including a missing file, yields an empty string rather than part of
			// the text.
			mSongResource = "";
			e.printStackTrace();
		}
		return mSongResource;
	}

	/**
	 * 從Assets里讀取歌詞文件
	 *
	 * @param fileName
	 *            歌詞文件路徑
	 */
	public String getFromAssets(String fileName) {
		String mSongResource = "";
		try {
		    // Same reading rules as getLyricFromFile, but the name is resolved inside the app's
		    // assets.
		    InputStreamReader inputReader = new InputStreamReader( context.getResources().getAssets().open(fileName) );
		    BufferedReader bufReader = new BufferedReader(inputReader);
		    String line="";
		    while((line = bufReader.readLine()) != null){
		    	if(!line.trim().equals("")){
		    		mSongResource += line + "\r\n";
		    	}
		    }
		    bufReader.close();
		} catch (Exception e) {
			mSongResource = "";
			e.printStackTrace();
		}
		return mSongResource;
	}

	/**
	 * An inner class, so it uses the enclosing instance's Context for CGI calls and string
	 * resources.
	 */
	public class TaskGetLyrics extends AbstractAsyncTask<Void, Void, String> {

        protected boolean success = false;
        protected MediaService mService;


        public TaskGetLyrics(MediaService service) {
        	mService = service;
        }
		@Override
		protected String doInBackground(Void... param) {
			ItemFile item = null;
			// With no service the item stays null and the task ends with "no song".
			if(mService!=null){
				if(Global.isLocalPlay){
					item = mService.getLocalCurrentPlayItem();
				}else{
					item = mService.getCurrentPlayingSong();
				}
			}

			if(item==null){
				success = false;
				// This exact text is checked in onPostExecute so a missing song is not reported as
				// a server error.
				return "no song";
	        }
			if(Global.isOnline){
		        String mUri = WebServer.getIpUrl() + "/apps/soundsgood/lyric.cgi";
		        Map<String, Object> map = new HashMap<String, Object>();
		        map.put("act", CGIs.ENUM_ACT.get_lyric.name());
		        map.put("sid", User.sid);
		        map.put("path", item.getPath());
		        String result = CGIController.getInstance(context).cgi_result(map, mUri);
		        // Returning null on cancel or no reply also keeps onPostExecute from calling the
		        // error handler.
		        if (isCancelled() || result == null){
		        	success = false;
		            return null;
		        }
		        try {
		        	JSONObject json = new JSONObject(result);
		        	// getBoolean throws when "success" is missing, so such a reply goes to the
		        	// catch and is returned raw with success false.
		        	success = json.getBoolean("success");
		            if(success){
		            	String mLyric = json.optString("lyric");
	            		if(mLyric.equalsIgnoreCase("")){
	            			// searchLyric overwrites success, and may return null on cancel or no
	            			// reply.
	            			mLyric = searchLyric(item);
	            		}
		                return mLyric;
		            }else{
		            	// The whole reply is returned so onPostExecute can pass it to
		            	// ErrorHandler.
		            	return result;
		            }
		        }catch (JSONException e) {
		        	e.printStackTrace();
		        	success = false;
		        	return result;
		        }
			}else{
				// The literal text "null" is treated the same as missing lyrics.
				if(item.getLyrics()==null ||
						item.getLyrics().equalsIgnoreCase("") ||
						item.getLyrics().equalsIgnoreCase("null")){
					String mSongPath = item.getPath();
					// The extension is replaced, e.g. /music/a.mp3 becomes /music/a.lrc.
					String mLyricPath = mSongPath.substring(0, mSongPath.lastIndexOf(".")) + ".lrc";
					String mLyric =  getLyricFromFile(mLyricPath);
					// Only the exact text "1" counts as failure; any other result, including the
					// empty string from a missing file, sets success.
					if(mLyric.equalsIgnoreCase("1")){
						success = false;
					}else{
						success = true;
					}
					return mLyric;
				}else{
					success = true;
					return item.getLyrics();
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The error handler runs only for a non-null, failed result that is not the "no song"
			// marker.
			if(result != null && !result.equalsIgnoreCase("no song") && !success){
				 CGIController.getInstance(context).ErrorHandler(result);
			}
		}
		/**
		 * Searches by artist and title and scans the "lyricwikia" array in order; the first entry
		 * with a non-empty msg wins if its type is "lyric" (returned as is) or "msg" (returned
		 * with a note appended), and other entries are skipped.
		 */
		private String searchLyric(ItemFile mItem){
	        String mUri = WebServer.getIpUrl() + "/apps/soundsgood/lyric.cgi";
	        Map<String, Object> map = new HashMap<String, Object>();
	        map.put("act", CGIs.ENUM_ACT.search_lyric.name());
	        map.put("sid", User.sid);
	        map.put("artist", mItem.getArtist());
	        map.put("title", mItem.getTitle());
	        String result = CGIController.getInstance(context).cgi_result(map, mUri);
	        if (isCancelled() || result == null){
	        	success = false;
	            return null;
	        }
	        try {
	        	JSONObject json = new JSONObject(result);
	        	success = json.getBoolean("success");
	            if(success){
		            JSONObject mData = json.optJSONObject("data");
		            if(mData!=null)
		            {
			            JSONArray mProviderLyricwikia = mData.optJSONArray("lyricwikia");
		            	if(mProviderLyricwikia!=null)
		            	{
		            		for(int j = 0; j< mProviderLyricwikia.length(); j++)
		            		{
		            			JSONObject mLyricObj = mProviderLyricwikia.optJSONObject(j);
		            			if(mLyricObj!=null)
		            			{
		            				String mMsgType = mLyricObj.optString("msg_type");
		            				String mMsg = mLyricObj.optString("msg");
		            				if(!mMsg.equalsIgnoreCase(""))
		            				{
				            			if(mMsgType.equalsIgnoreCase("lyric"))
				            			{
				            				return mMsg;
				            			}
		            					else if(mMsgType.equalsIgnoreCase("msg"))
		            					{
		            						return mMsg + "\n \n" + context.getString(R.string.LYRICWIKIA_NOTE);
		            					}
		            				}
		            			}
		            		}
		            	}
		            }
	                // The server reported success but no entry matched, so an empty string is
	                // returned with success still true.
	                return "";
	            }
	        }catch (JSONException e) {
	        	e.printStackTrace();
	        	success = false;
	        }
			// Reached on a server-declared failure or bad JSON, with success false in both cases.
			return "";
		}
	}
}
