/*
 * Turns a user's selection of remote songs and folders into download-task rows in the local task
 * database, then starts the download helper. The public entry point first checks a size limit
 * stored in the "settings" preferences and may ask the user to confirm. It then registers a new
 * task id and gives each song a detail row with a media-sender URL and a unique local file name
 * under LOCAL_PATH, mirroring the server path. Folders are listed asynchronously and walked
 * recursively, adding their songs under the same task id. The transcode preference and the
 * device's playable extensions decide both the URL's cvt_type and the saved file's extension.
 */
package com.velveza.aimusic.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.velveza.aimusic.Global;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.settings.Settings;
import com.velveza.aimusics.R;
import com.velveza.library.login.AbstractAsyncTask;
import com.velveza.library.login.User;
import com.velveza.library.login.WebServer;
import com.velveza.task.database.TaskDBHelper;
import com.velveza.task.define.TaskInfo;
import com.velveza.ui.downloadhelper.DownloadHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UtilDownload {
	/**
	 * Holds the instance built by the first getInstance call; volatile so the double-checked
	 * locking in getInstance sees a fully built object.
	 */
	private static volatile UtilDownload instance = null;
	private Context context;
	/**
	 * Evaluated once when the class loads. Every download target and every isInsideLocalPath check
	 * is rooted here.
	 */
	private static final String LOCAL_PATH = Environment.getExternalStorageDirectory() + "/AiMusic";
	/**
	 * Extensions treated as playable without transcoding on JELLY_BEAN and later. Compared
	 * case-insensitively against the end of the server path.
	 */
	private String[] codecArray_JELLY_BEAN = new String[]{
			".wav",
			".mp3", // MP3
			".ogg", // OGG
			".flac", // FLAC
			".mp4",
			".m4a",
			".aac",
			
			".mid", // MIDI
			".xmf",
			".mxmf",
			".rtttl",
			".rtx",
			".ota",
			".imy",
	};
	/**
	 * Playable extensions for HONEYCOMB_MR1 up to JELLY_BEAN. Compared to the JELLY_BEAN list, it
	 * lacks .mp4, .m4a and .aac.
	 */
	private String[] codecArray_HONEYCOMB_MR1 = new String[]{
			".wav",
			".mp3", // MP3
			".ogg", // OGG
			".flac", // FLAC
			
			".mid", // MIDI
			".xmf",
			".mxmf",
			".rtttl",
			".rtx",
			".ota",
			".imy",
	};
	/**
	 * Playable extensions below HONEYCOMB_MR1. Compared to the HONEYCOMB_MR1 list, it also lacks
	 * .flac.
	 */
	private String[] codecArray_below_HONEYCOMB_MR1 = new String[]{
			".wav",
			".mp3", // MP3
			".ogg", // OGG
			
			".mid", // MIDI
			".xmf",
			".mxmf",
			".rtttl",
			".rtx",
			".ota",
			".imy",
	};
	
	public UtilDownload(Context context){
		this.context = context;
		// Creates the download root up front, so relative parents under it can be built with
		// mkdirs later.
		if(!new File(LOCAL_PATH).exists()){
			new File(LOCAL_PATH).mkdirs();
		}
	}
	
    /**
     * The context passed on the first call is kept for the life of the process; contexts passed on
     * later calls are ignored.
     */
    public static UtilDownload getInstance(Context context){
    	
    	if(instance == null){
    		synchronized (UtilDownload.class){
    			if(instance == null){
    				instance = new UtilDownload(context);
    			}
            }	
        }
        return instance;
    }
    
	private void buildTask(String mTaskId, ArrayList<ItemFile> mDownloadList) {
		TaskInfo mTaskInfo = new TaskInfo();
		mTaskInfo.setChildCount(String.valueOf(mDownloadList.size()));
		mTaskInfo.setFileName("Task 1");
		mTaskInfo.setIsComplete("false");
		mTaskInfo.setIsDownload("false");
		mTaskInfo.setMTime(String.valueOf(System.currentTimeMillis()));
		mTaskInfo.setPath("");
		mTaskInfo.setTargetPath("");
		mTaskInfo.setTaskId(mTaskId);
		mTaskInfo.setProgress(0);
		// Registers the task row keyed by mTaskId, with the count of top-level selections as its
		// child count. This runs before any detail row is inserted under the same id.
		TaskDBHelper.getInstance(context).insertTaskInfo(
				mTaskId, 
				String.valueOf(mDownloadList.size()), 
				"true", 
				"Task 1", 
				"0", 
				String.valueOf(System.currentTimeMillis()), 
				"");
	}
    
    public void showReachLimitDialog(final Context context, final ArrayList<ItemFile> mDownloadList, int size){
    	android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.CONFIRMATION));
        // The size shown is the current downloaded total in whole megabytes, as computed in
        // checkDownloadLimit.
        builder.setMessage(context.getString(R.string.UP_TO_LIMIT_HINT, size + " MB"));
        builder.setNegativeButton(R.string.CANCEL, null);
        // Choosing Yes starts the download despite the limit; Cancel only dismisses the dialog.
        builder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {            	
            	startDownload(context, mDownloadList);
            }
        });
        builder.create().show();
    }
    
    private void checkDownloadLimit(final Context context, final ArrayList<ItemFile> mDownloadList){    	
		SharedPreferences pref = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		
        boolean mEnableNotification = pref.getBoolean(Settings.DOWNLOAD_SIZE_TOGGLE, false);
        // The stored byte total is truncated to whole megabytes by integer division, e.g.
        // 524,288,000 bytes gives 500.
        long mCurrentSize = pref.getLong(Settings.DOWNLOAD_SIZE_CURRENT, 0) / 1024 / 1024;
        int mLimitIndex = pref.getInt(Settings.DOWNLOAD_SIZE_LIMIT, 0);
        long mLimit = -1;
        // Maps the stored choice index to a limit in MB. Index 0 or any unlisted index leaves -1,
        // which means no limit.
        switch(mLimitIndex){
        case 0:
        	mLimit = -1;
        	break;
        case 1:
        	mLimit = 200;
        	break;
        case 2:
        	mLimit = 500;
        	break;
        case 3:
        	mLimit = 1000;
        	break;
        case 4:
        	mLimit = 2000;
        	break;
        }
        
    	// Download limit is enabled
        if(mEnableNotification && mLimit > 0 && mCurrentSize > mLimit){
        	showReachLimitDialog(context, mDownloadList, (int)mCurrentSize);
        }else{
        	startDownload(context, mDownloadList);
        }
    }
    
    public void initialDownload(final Context context, final ArrayList<ItemFile> mDownloadList){
    	checkDownloadLimit(context, mDownloadList);
    }
    
    private void startDownload(Context context, ArrayList<ItemFile> mDownloadList){

    	int mCountAlbum = 0;
    	int mCountArtist = 0;
    	int mCountGenre = 0;
    	int mCountFolder = 0;
    	int mCountSong = 0;
    	
    	// One random id groups the task row and every detail row, including rows added later by
    	// folder listings.
    	String mTaskId = String.valueOf(UUID.randomUUID());
		buildTask(mTaskId, mDownloadList);
    	
    	// Reads the first item's type to decide the closing toast, so the list must not be empty,
    	// or get(0) throws.
    	int mType0 = Integer.parseInt(mDownloadList.get(0).getValueType());
    	
		for(int i=0; i<mDownloadList.size(); i++){
			ItemFile item = mDownloadList.get(i);
			int mType = Integer.parseInt(item.getValueType());
			// Type 4 items are inserted directly and type 2 items start an asynchronous listing.
			// Any other type is skipped.
			switch(mType){
			case 4: // song
				// For a song at "/Music/Pop/a.flac", the parent checked is LOCAL_PATH +
				// "/Music/Pop". A parent that resolves outside the root skips the song before it
				// is counted.
				if(!isInsideLocalPath(new File(LOCAL_PATH + item.getPath().substring(0, item.getPath().lastIndexOf("/"))))){
					break;
				}
				mCountSong++;

					try {
						String mParentPath = item.getPath().substring(0, item.getPath().lastIndexOf("/"));
						File mParentFolder = new File(LOCAL_PATH + mParentPath);
						if(!mParentFolder.exists()){
							mParentFolder.mkdirs();
						}
						
						// The sid parameter is left empty here; the cvt_type part comes from
						// getCVTType.
						String mUrl = 
								"/apps/soundsgood/mediasender.cgi"
								+ "?"
								+ "act=play"
								+  "&"
								+ "file=" + URLEncoder.encode(item.getPath(), "utf-8")
								+ getCVTType(item)
								+ "&"
								+ "sid=";
						String codec = getCVTCodec(item);
						String mFileName = getValidFileName(item.getTitle(), codec, mParentPath);
						// Rechecks with the final file name, because the title taken from the item
						// could contain path segments. This break leaves the switch, not the loop.
						if(!isInsideLocalPath(new File(LOCAL_PATH + mParentPath, mFileName))){
							break;
						}
						TaskDBHelper.getInstance(context).insertTaskDetailInfo(
								mTaskId, 
								"true", 
								mUrl, 
								mFileName, 
								LOCAL_PATH + mParentPath, 
								"false", 
								"0", 
								String.valueOf(System.currentTimeMillis()) + i, 
								mUrl);
						// The thumbnail is identified by the full local target path of the song.
						getThumbnail(item, LOCAL_PATH + mParentPath + File.separator + mFileName);
						
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				break;
			case 2: // folder

				mCountFolder++;
				getFolderFiles(context, item, mTaskId);
				break;
			}
		}

		// Runs once the song rows above are inserted. Folder rows arrive later, from their listing
		// tasks, which call this and initDownload again themselves.
		TaskDBHelper.getInstance(context).startTransaction();
		
        DownloadHelper.getInstance(context).initDownload();
        
        String msg = "";
        if(mCountAlbum != 0){
        	msg += context.getString(R.string.N_ALBUMS, mCountAlbum) + " ";
        }
        if(mCountArtist != 0){
        	msg += context.getString(R.string.N_ARTISTS, mCountArtist) + " ";
        }
        if(mCountGenre != 0){
        	msg += context.getString(R.string.N_GENRES, mCountGenre) + " ";
        }
        if(mCountFolder != 0){
        	msg += context.getString(R.string.N_FOLDERS, mCountFolder) + " ";
        }
        if(mCountSong != 0){
        	msg += context.getString(R.string.N_SONGS, mCountSong) + " ";
        }
        msg += context.getString(R.string.DOWNLOAD) + " " + context.getString(R.string.TASKS);
        
		// SHOW download hint
		if(mType0 != 2){
			showDownloadItemSizeHint(mCountSong);
		}
    }
    
    private void showDownloadItemSizeHint(int mSize){
		String mTail = context.getString(R.string.DOWNLOAD) + " " +
				context.getString(R.string.TASKS);
		Toast.makeText(
				context, 
				context.getString(R.string.SOME_SONG_ADDED_TO_TARGET, 
						String.valueOf(mSize),
						mTail), 
				Toast.LENGTH_SHORT).show();
    }
    
	/**
	 * Resolves name clashes directly in LOCAL_PATH. The index is incremented before its first use,
	 * so "Song.mp3" becomes "Song(2).mp3", then "Song(3).mp3", and never "(1)".
	 */
	public String getValidFileName(String title, String codec) {
		String mFileName = title + codec;
		if(new File(LOCAL_PATH + "/" + mFileName).exists()){
			int index = 1;
			while(new File(LOCAL_PATH + "/" + mFileName).exists()){
				index++;
				mFileName = title + "(" + index + ")" + codec;
			}
		}
		return mFileName;
	}
    
	/**
	 * Same numbering as the two-argument form, but checks inside LOCAL_PATH/parent, where parent
	 * is the song's server directory.
	 */
	public String getValidFileName(String title, String codec, String parent) {
		String mFileName = title + codec;
		if(new File(LOCAL_PATH + File.separator + parent + File.separator + mFileName).exists()){
			int index = 1;
			while(new File(LOCAL_PATH + File.separator + parent + File.separator + mFileName).exists()){
				index++;
				mFileName = title + "(" + index + ")" + codec;
			}
		}
		return mFileName;
	}
	
	/**
	 * Compares canonical paths, so ".." and symlinks are resolved first. Adding the separator
	 * keeps a sibling such as ".../AiMusicX" from passing. Any IOException counts as outside.
	 */
	private static boolean isInsideLocalPath(File file) {
		try {
			String base = new File(LOCAL_PATH).getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.equals(base) || target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Puts every converted song straight into LOCAL_PATH with the root-level name check, skipping
	 * any name that resolves outside it.
	 */
	private class TaskGetCVTSongList extends CGIController.TaskGetConvertedSongList{
		String mTaskId;

		public TaskGetCVTSongList(CGIController cgiController, String mIds, int mType, String mTaskId) {
			cgiController.super(mIds, mType);
			this.mTaskId = mTaskId;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// The parent's onPostExecute is called first so that mList is filled before it is read
			// here.
			super.onPostExecute(result);

			for(int i=0; i<mList.size(); i++){
				ItemFile item = mList.get(i);
					try {
						String mUrl = 
								"/apps/soundsgood/mediasender.cgi"
								+ "?"
								+ "act=play"
								+  "&"
								+ "file=" + URLEncoder.encode(item.getPath(), "utf-8")
								+ getCVTType(item)
								+ "&"
								+ "sid=";
						String codec = getCVTCodec(item);
						String mFileName = getValidFileName(item.getTitle(), codec);
						if(!isInsideLocalPath(new File(LOCAL_PATH, mFileName))){
							continue;
						}
						TaskDBHelper.getInstance(context).insertTaskDetailInfo(
								mTaskId, 
								"true", 
								mUrl, 
								mFileName, 
								LOCAL_PATH, 
								"false", 
								"0", 
								String.valueOf(System.currentTimeMillis()) + i, 
								mUrl);
						getThumbnail(item, LOCAL_PATH + File.separator + mFileName);

					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
			}

			TaskDBHelper.getInstance(context).startTransaction();
			
			DownloadHelper.getInstance(context).initDownload();
			
			// SHOW download hint
			showDownloadItemSizeHint(mList.size());
		}
	}
	
	/**
	 * Lists one folder and handles its entries like startDownload does. Subfolders recurse through
	 * getFolderFiles, so one listing task runs per folder level.
	 */
	private class TaskGetFolderFiles extends CGIController.TaskGetMediaList{
		
		String mTaskId;

		public TaskGetFolderFiles(CGIController cgiController, String mActType, int mValueType, String mValue, 
				int mStart, int mLimit, String mSort, String mOrder, String mKeyword, boolean mSkipVirtualItem, 
				String mTaskId) {
			cgiController.super(mActType, mValueType, mValue, mStart, mLimit, mSort,
					mOrder, mKeyword, mSkipVirtualItem);
			this.mTaskId = mTaskId;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Lets the parent fill mList from the result before it is read here.
			super.onPostExecute(result);

			for(int i=0; i<mList.size(); i++){
				ItemFile item = mList.get(i);
				int mType = Integer.parseInt(item.getValueType());
				switch(mType){
				case 4: // song
					if(!isInsideLocalPath(new File(LOCAL_PATH + item.getPath().substring(0, item.getPath().lastIndexOf("/"))))){
						break;
					}
					try {
						
						String mParentPath = item.getPath().substring(0, item.getPath().lastIndexOf("/"));
						File mParentFolder = new File(LOCAL_PATH + mParentPath);
						if(!mParentFolder.exists()){
							mParentFolder.mkdirs();
						}
						
						String mUrl = 
								"/apps/soundsgood/mediasender.cgi"
								+ "?" 
								+ "act=play"
								+ "&"
								+ "file=" + URLEncoder.encode(item.getPath(), "utf-8")
								+ getCVTType(item)
								+ "&"
								+ "sid=";
						String codec = getCVTCodec(item);
						String tmpFileName = getValidFileName(item.getTitle(), codec, mParentPath);
						if(!isInsideLocalPath(new File(LOCAL_PATH + mParentPath, tmpFileName))){
							break;
						}
						TaskDBHelper.getInstance(context).insertTaskDetailInfo(
								mTaskId, 
								"true", 
								mUrl, 
								tmpFileName,
								LOCAL_PATH + mParentPath,
								"false", 
								"0",  
								String.valueOf(System.currentTimeMillis()) + i, 
								mUrl);
						getThumbnail(item, LOCAL_PATH + mParentPath + File.separator + tmpFileName);
						
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					break;
				case 2: // folder

					// Creates the local mirror of the subfolder before listing it, but only if it
					// stays inside the root.
					File mFolder = new File(LOCAL_PATH + item.getPath());
					if(!isInsideLocalPath(mFolder)){
						break;
					}
					if(!mFolder.exists()){
						mFolder.mkdirs();
					}
					getFolderFiles(context, item, mTaskId);
					break;
				}
				
			}
			
			// Each folder listing commits its own rows and re-triggers the download helper, so
			// these calls run once per listed folder.
			TaskDBHelper.getInstance(context).startTransaction();
			
	        DownloadHelper.getInstance(context).initDownload();
		}
	}

	/**
	 * Starts a folder listing of type 2 for the item's server path, sorted by album, carrying
	 * mTaskId so that found songs join the same task.
	 */
	private void getFolderFiles(Context context, ItemFile item, String mTaskId) {
		new TaskGetFolderFiles(
				CGIController.getInstance(context), 
				CGIs.ENUM_ACT_TYPE.folder.name(), 
				2, 
				item.getPath(), 
				-1, 
				-1, 
				CGIs.ENUM_SORT.album.name(), 
				"0", 
				"", 
				true,
				mTaskId
				).execute();
	}
	
	/**
	 * Does not download artwork. It only copies an already cached artwork file into the thumbnails
	 * folder, if one exists.
	 */
	private class TaskGetThumbnails extends AbstractAsyncTask<Void, Void, Boolean> {
		
		ItemFile item;
		String mIdentifier;
		
		public TaskGetThumbnails(ItemFile item, String identifier){
			this.item = item;
			mIdentifier = identifier;
			
			// The folder is created in the constructor, on the calling thread, before the task
			// runs.
			File thumbFolder = new File(
					Environment.getExternalStorageDirectory() 
					+ "/Android/data/com.velveza.aimusics/cache/.thumbnails");
			if(!thumbFolder.exists()){
				thumbFolder.mkdirs();
			}
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}
		
		public void copy(File src, File dst) throws IOException{
		    InputStream in = new FileInputStream(src);
		    OutputStream out = new FileOutputStream(dst);

		    // Transfer bytes from in to out
		    byte[] buf = new byte[1024];
		    int len;
		    // read returns -1 at end of stream, and the loop stops then; each pass writes only the
		    // len bytes just read.
		    while ((len = in.read(buf)) > 0) {
		        out.write(buf, 0, len);
		    }
		    in.close();
		    out.close();
		}
		
        @Override
        protected Boolean doInBackground(Void... params) {
        	
        	try{
	        	String mArtwork = URLEncoder.encode(item.getArtwork(), "UTF-8");
	        	String uriAPI = WebServer.getIpUrl() + "/apps/soundsgood/mediasender.cgi"
						+ "?"
						+ "act=get_artwork"
						+ "&"
						+ "sid=" + User.sid
						+ "&" 
						+ "file=" + mArtwork;
	        	// The cache file is looked up by the hash code of the full artwork URL, including
	        	// the current sid.
	        	File mCachedFile = new File(context.getExternalCacheDir() + "/" + uriAPI.hashCode());
	        	if(mCachedFile.exists()){
		        	// Named by the hash code of the song's local target path, which links the
		        	// thumbnail to the file being downloaded.
		        	File mThumbnail = new File(
		        			Environment.getExternalStorageDirectory() 
		        			+ "/Android/data/com.velveza.aimusics/cache/.thumbnails"
		        			+ "/" 
		        			+ mIdentifier.hashCode() 
		        			+ ".jpg");
	    			copy(mCachedFile, mThumbnail);
	        	}
	        	
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        	
            return true;
        }

	}
	
	private void getThumbnail(ItemFile item, String mIdentifier) {
		new TaskGetThumbnails(item, mIdentifier).executeOnExecutor(
				TaskGetThumbnails.THREAD_POOL_EXECUTOR);
	}
	
    private int getPrefCVTType() {
		Map<String, Object> mMap = new HashMap<String, Object>();
	    SharedPreferences pref = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	    mMap = Settings.getSettings(pref);
	    // Returns 3 when no transcode setting is stored, which selects the device-support rule in
	    // getCVTType and getCVTCodec.
	    return mMap.containsKey(Settings.TRANSCODE) ? (Integer)mMap.get(Settings.TRANSCODE) : 3;
    }
    
    private String getCVTType(ItemFile mItem) {
        boolean mDeviceSupport = checkDeviceSupport(mItem);
    	int mCVT_TYPE = getPrefCVTType();
    	
    	String s = "";
    	// Setting 0 forces mp3, 1 forces wav, and 2 keeps the original. Setting 3 keeps the
    	// original only if the extension is playable here, and otherwise asks for
    	// Global.SG_CONFIG_DEF_TRANSCODE. Other values add no cvt_type parameter.
    	switch(mCVT_TYPE)
    	{
    		case 0:
    			s = "&cvt_type=mp3";
    			break;
    		case 1:
    			s = "&cvt_type=wav";
    			break;
    		case 2:
    			s = "&cvt_type=original";
    			break;
    		case 3:
    			s = mDeviceSupport ? "&cvt_type=original" : "&cvt_type=" + Global.SG_CONFIG_DEF_TRANSCODE;
    			break;
    		default:
    			s = "";
    			break;
    	}
    	return s;
    }
    
    private String getCVTCodec(ItemFile mItem) {
    	// Starts from the path's own extension, e.g. ".flac" for "/a/b.flac"; the path must
    	// contain a dot, or substring throws.
    	String mCodec = mItem.getPath().substring(mItem.getPath().lastIndexOf("."));
        boolean mDeviceSupport = checkDeviceSupport(mItem);
    	int mCVT_TYPE = getPrefCVTType();
    	if(mCVT_TYPE == 0)
    	{
    		mCodec = ".mp3";
    	}
    	else if(mCVT_TYPE == 1)
    	{
    		mCodec = ".wav";
    	}
    	else if(mCVT_TYPE == 2 || mDeviceSupport)
    	{
    		/* do nothing, use original codec */
    	}
    	else
    	{
    		mCodec = "." + Global.SG_CONFIG_DEF_TRANSCODE;
    	}
    	return mCodec;
    }
    
    /**
     * Case-insensitive suffix test: "/x/B.FLAC" matches ".flac"; it stops at the first match.
     */
    private boolean check_device_support(String[] codecArray, String path) {
        boolean support = false;
        for (int i = 0; i < codecArray.length; i++) {
            if (path.toLowerCase().endsWith(codecArray[i].toLowerCase())) {
                support = true;
                break;
            }
        }
        return support;
    }
    
    /**
     * Chooses the extension list by API level, so a file counts as supported only if the running
     * Android version can play its extension.
     */
    private boolean checkDeviceSupport(ItemFile item) {
        boolean device_support = false;
        
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            device_support = check_device_support(codecArray_JELLY_BEAN, item.getPath());
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
        	device_support = check_device_support(codecArray_JELLY_BEAN, item.getPath());
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1){
        	device_support = check_device_support(codecArray_HONEYCOMB_MR1, item.getPath());
        }
        
        // Below HONEYCOMB_MR1 none of the branches above match, so this check alone sets the
        // result.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1){
        	device_support = check_device_support(codecArray_below_HONEYCOMB_MR1, item.getPath());
        }
        
         return device_support;
    }
    
    private boolean checkFileBitrate(ItemFile item) {
        return true;
    }
}
