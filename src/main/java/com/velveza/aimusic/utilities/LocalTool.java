/*
 * Collects helpers for the music app: a lazily created shared instance wraps a DBHelper, and its
 * query methods hand search keys, sort column and direction straight to that helper and return its
 * lists. reloadMediaStore drops and recreates the photo and album tables before asking Tools to
 * refill them, so the three steps must run in that order. The static helpers are independent of
 * the database: they filter media paths by extension, add or remove media store entries, format
 * sizes, dates and durations, pick Roboto fonts, check email syntax and wifi state, launch the
 * instruction screen and empty a cache folder.
 */
package com.velveza.aimusic.utilities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.beans.TypeFaces;
import com.velveza.aimusic.database.DBHelper;
import com.velveza.aimusic.instruction.Instruction;
import com.velveza.aimusics.R;
import com.velveza.ui.utilities.UITool;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalTool {

    /**
     * Built once per instance in the constructor; every query method below reads through this
     * helper.
     */
    DBHelper mDbHelper = null;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static LocalTool instance = null;

    /**
     * Public, so callers can also build instances beside the shared one, each with its own
     * DBHelper.
     */
    public LocalTool(Context context) {
        mDbHelper = new DBHelper(context);
    }

    /**
     * The context given on the first call is the one the shared DBHelper is built with; contexts
     * passed on later calls are ignored.
     */
    public static LocalTool getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalTool.class) {
                if (instance == null) {
                    instance = new LocalTool(context);
                }
            }
        }
        return instance;
    }

    /** Get search Photos*/
    public ArrayList<ItemFile> getSearchPhotos(String photo_search_key, String sort_type, boolean mIsAscend) {
        // Like the other query methods here, it passes its arguments through unchanged, so
        // filtering and ordering are decided entirely in DBHelper.
        ArrayList<ItemFile> photo_group_temp = mDbHelper.getSearchFile(photo_search_key, sort_type, mIsAscend);
        return photo_group_temp;
    }

    /** Get albums*/
    public ArrayList<ItemFile> getAlbum(String photo_search_key, String sort_type, boolean mIsAscend) {
        ArrayList<ItemFile> album_group_temp = mDbHelper.getAlbum(photo_search_key, sort_type, mIsAscend);
        return album_group_temp;
    }

    /** Get specific album*/
    public ArrayList<ItemFile> getSpecificAlbum(String mSelectionAlbum, String sort_type, boolean mIsAscend) {
        ArrayList<ItemFile> specific_album_group_temp = mDbHelper.getSpecificAlbum(mSelectionAlbum, sort_type, mIsAscend);
        return specific_album_group_temp;
    }

    /** Get Album Photos*/
    public ArrayList<ItemFile> getPhoto(String mSelection_album, String photo_search_key, String sort_type, boolean mIsAscend) {
        ArrayList<ItemFile> photo_group_temp = mDbHelper.getFile(mSelection_album, photo_search_key, sort_type, mIsAscend);
        return photo_group_temp;
    }

    /**
     * Takes the path being browsed plus the root path and returns whatever DBHelper builds for
     * that level.
     */
    public ArrayList<ItemFile> getTree(String PATH, String mRoot_path) {
        ArrayList<ItemFile> TreeGroup = mDbHelper.getTree(PATH, mRoot_path);
        return TreeGroup;
    }

    /** Get Tree Album*/
    public ArrayList<ItemFile> getTreeAlbum(String path, String mRoot_path) {
        ArrayList<ItemFile> mTree_temp = mDbHelper.getTreeAlbum(path, mRoot_path);
        return mTree_temp;
    }

    @SuppressLint("DefaultLocale")
    public static boolean isValidType(String path) {
        // Lowercasing first lets ".JPG" match the ".jpg" entry; "/sdcard/.thumbs/a.jpg" is
        // rejected by the "/." test as a hidden folder, while "/sdcard/DCIM/IMG.JPG" returns true.
        String mTemp = path.toLowerCase();
        if (mTemp.contains("/android/data") || mTemp.contains("/.")) return false;
        String[] support_types = {".gif", ".jpe", ".jpeg", ".jpg", ".png",
        ".avi", ".mp4", ".ogg", ".webm", ".flv", ".mov", ".wmv", ".m4a", ".mkv", ".3gp", ".ogv", ".asf", ".rmvb", ".mpg", ".vob", ".divx", ".m2ts", ".m2t", ".mts", ".m4v", ".asf", ".ts", ".m2v",
        ".arw", ".cr2", ".crw", ".dcr", ".erf", ".k25", ".kdc", ".mef", ".mono", ".mrw", ".nef", ".nrw", ".orf", ".pef", ".ppm", ".raf", ".rw2", ".sr2", ".srf", ".mos", ".3fr", ".raw", ".x3f", ".tiff", ".tif", ".dng", ".bmp"};
        // Only the end of the path counts, so "clip.mp4.part" is refused; the list covers image,
        // video and camera raw extensions.
        for (int i = 0; i < support_types.length; i++) {
            if (mTemp.endsWith(support_types[i]))
                return true;
        }
        return false;
    }

    public static void notyfyMediaAdd(Context context, File file) {
        // Sends a scan request for this single file's URI; the system does the indexing
        // asynchronously after the broadcast returns.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /** Removes the file's entries from the media store; directories are matched with LIKE */
    public void notifyMediaRemove(Context context, File f) {
        // The greedy pattern replaces everything up to the last "sdcard" with "/mnt/sdcard", so
        // "/storage/sdcard/Music/a.jpg" becomes "/mnt/sdcard/Music/a.jpg"; paths without "sdcard"
        // are left as they are.
        String strT = f.getAbsolutePath().replaceFirst(".*/?sdcard", "/mnt/sdcard");
        // Files default to the image branch unless UITool reports a video path.
        String exten = "image/";
        if (UITool.isVideo(f.getAbsolutePath()))
            exten = "video/";
        // A directory clears the type, which sends it to the branch below that matches the
        // directory itself and, with LIKE, the files inside it.
        if (f.isDirectory())
            exten = "";

        String where;
        // A file deletes only rows whose data column equals the exact rewritten path.
        if (exten != null && !exten.equals("")) {
            if (exten.startsWith("audio/") || exten.equals("application/ogg")
                || exten.equals("application/x-ogg")
                || exten.equals("application/itunes")) {

                where = MediaStore.Audio.Media.DATA + "=?";
                context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), where, new String[]{strT});
            } else if (exten.startsWith("video/")) {

                where = MediaStore.Video.Media.DATA + "=?";
                context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), where, new String[]{strT});
            } else if (exten.startsWith("image/")) {

                where = MediaStore.Images.Media.DATA + "=?";
                context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), where, new String[]{strT});
            }
        } else {

            where = MediaStore.Audio.Media.DATA + "=? OR " + MediaStore.Audio.Media.DATA + " LIKE ?";
            // The "/%" pattern removes everything beneath the directory: for "/mnt/sdcard/Pics" it
            // matches "/mnt/sdcard/Pics/sub/b.mp4" but not "/mnt/sdcard/Pics2/c.jpg", because the
            // slash is required.
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), where, new String[]{strT, strT + "/%"});

            where = MediaStore.Video.Media.DATA + "=? OR " + MediaStore.Video.Media.DATA + " LIKE ?";
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), where, new String[]{strT, strT + "/%"});

            where = MediaStore.Images.Media.DATA + "=? OR " + MediaStore.Images.Media.DATA + " LIKE ?";
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), where, new String[]{strT, strT + "/%"});
        }
    }

    /**
     * Discards all stored rows, recreates empty tables, then lets Tools reload them from the media
     * store; calling the load before createTable would leave it without tables.
     */
    public void reloadMediaStore(Context context) {
        dropTable(context);
        createTable(context);
        Tools.getInstance(context).loadMediaStore(context);
    }

    /** drop tables*/
    private void dropTable(Context context) {
        String DB_TABLE_PHOTO = "table_photo";
        String DB_TABLE_ALBUM = "table_album";
        // Uses a fresh helper rather than mDbHelper and closes both the database and that helper
        // when done.
        DBHelper mDbhelper = new DBHelper(context);
        SQLiteDatabase db = mDbhelper.getWritableDatabase();
        // IF EXISTS keeps this from failing when a table was never created; both table_photo and
        // table_album are dropped.
        String SQL_DELETE_ALBUM = "DROP TABLE IF EXISTS " + DB_TABLE_PHOTO + ";";
        String SQL_DELETE_PHOTO = "DROP TABLE IF EXISTS " + DB_TABLE_ALBUM + ";";
        db.execSQL(SQL_DELETE_ALBUM);
        db.execSQL(SQL_DELETE_PHOTO);
        db.close();
        mDbhelper.close();
    }

    /** create tables*/
    private void createTable(Context context) {
        String DB_TABLE_PHOTO = "table_photo";
        String DB_TABLE_ALBUM = "table_album";
        DBHelper mDbhelper = new DBHelper(context);
        SQLiteDatabase db = mDbhelper.getWritableDatabase();
        // Every data column is VARCHAR; UNIQUE(_photo_path) ON CONFLICT REPLACE means inserting a
        // path already present deletes the old row and stores the new one under a new _ID.
        String TABLE_PHOTO = "CREATE TABLE IF NOT EXISTS " + DB_TABLE_PHOTO
                + "( _ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
                + ",_name VARCHAR,_privilege VARCHAR,_access VARCHAR,_photos VARCHAR,_album_id VARCHAR,_photo_id VARCHAR,_dimX VARCHAR"
                + ",_dimY VARCHAR,_mTime VARCHAR,_comments VARCHAR,_description VARCHAR,_album_path VARCHAR,_photo_path VARCHAR"
                + ",_photo_codec VARCHAR,_tag VARCHAR,_instant_uploaded VARCHAR,UNIQUE(_photo_path) ON CONFLICT REPLACE" + ");";
        db.execSQL(TABLE_PHOTO);
        // Same columns as the photo table plus _password, with uniqueness on _album_path instead.
        String TABLE_ALBUM = "CREATE TABLE IF NOT EXISTS " + DB_TABLE_ALBUM
                + "( _ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
                + ",_name VARCHAR,_privilege VARCHAR,_access VARCHAR,_photos VARCHAR,_album_id VARCHAR,_photo_id VARCHAR,_dimX VARCHAR"
                + ",_dimY VARCHAR,_mTime VARCHAR,_comments VARCHAR,_description VARCHAR,_album_path VARCHAR,_photo_path VARCHAR"
                + ",_photo_codec VARCHAR,_tag VARCHAR,_instant_uploaded VARCHAR,_password VARCHAR,UNIQUE(_album_path) ON CONFLICT REPLACE" + ");";
        db.execSQL(TABLE_ALBUM);
        db.close();
        mDbhelper.close();
    }

    /**
     * Picks the largest binary unit (powers of 1024) that does not exceed size: 1536 fails the TB,
     * GB and MB tests, passes KB, and gives 1536/1024 = "1.50 KB"; 5 gives "5.00 B".
     */
    public static String getFileSize(long size){
        final long K = 1024L;
        final long M = K*K;
        final long G = M*K;
        final long T = G*K;
        final long[] DIVIDERS = new long[] { T, G, M, K, 1 };
        final String[] UNITS = new String[] { "TB", "GB", "MB", "KB", "B" };
        String result = "0.0";
        // Zero and negative sizes return "0.0" with no unit.
        if(size >= 1) {
            for(int i = 0; i < DIVIDERS.length; i++) {
                final long divider = DIVIDERS[i];
                if(size >= divider) {
                    result = format(size, divider, UNITS[i]);
                    break;
                }
            }
            // String.format follows the default locale, so a decimal comma such as "1,50 KB" is
            // turned into "1.50 KB".
            if(result.contains(","))
                result = result.replace(",", ".");
            return result; 
        }else{
            return "0.0";
        }
    }


    private static String format(long value, long divider, String unit) {
        // The divider of 1 skips the division, which only happens for byte values.
        final double result = divider > 1 ? (double) value / (double) divider : (double) value;
        return String.format("%.2f %s", result, unit);
    }

    /**
     * mType "s" means the string holds seconds, so "1000" becomes 1,000,000 ms; any other type is
     * read as milliseconds.
     */
    public static String millisecondsStrToDate(Context context,String mms, String mType){
        long mmst = 0;
        try{
            if(mType.equals("s")){
                mmst = Long.valueOf(mms)*1000;
            }else{
                mmst = Long.valueOf(mms);
            }
        }catch(Exception e){}
        // The pattern is fixed, but the locale comes from the current resource configuration.
        DateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd HH:mm", context.getResources().getConfiguration().locale);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mmst);
        return formatter.format(calendar.getTime());
    }

    /**
     * Treats the string as a count of seconds and splits it into days, hours, minutes and seconds,
     * flooring fractions; a non-numeric string throws from Double.valueOf.
     */
    public static String getTime(Context context,String ms){
        String mstr = "";
        double mqTime = Double.valueOf(ms);
        // Example: 3725 gives 0 days, 1 hour, 2 minutes and 5 seconds, producing "1 HOUR 2 MINUTES
        // 5 SECONDS" in the localized words.
        int day = (int) Math.floor(mqTime / (60 * 60 * 24));
        int hour = (int) Math.floor(((mqTime % (60 * 60 * 24)) / (60 * 60)));
        int minute = (int) Math.floor((((mqTime % (60 * 60 * 24)) % (60 * 60)) / 60 ));
        int second = (int) Math.floor((((mqTime % (60 * 60 * 24)) % (60 * 60)) % 60 ));
        if(day==1)
            mstr = day + " " + context.getString(R.string.DAY) + " ";
        else if(day>1)
            mstr = day + " " + context.getString(R.string.DAYS) + " ";
        // Once days are shown, hours are shown even at zero, so 86405 yields "1 DAY 0 HOURS 5
        // SECONDS".
        if(day>0){
            if(hour==1)
                mstr = mstr + hour +" "+ context.getString(R.string.HOUR) + " ";
            else
                mstr = mstr + hour +" "+ context.getString(R.string.HOURS) + " ";
        }else{
            if(hour>0)
                mstr = mstr + hour +" "+ context.getString(hour==1 ? R.string.HOUR : R.string.HOURS) + " ";
        }

        // A nonzero hour forces minutes to appear, zero included; with days but no hours, zero
        // minutes are left out.
        if(hour>0){
            if(minute==1)
                mstr = mstr + minute +" "+ context.getString(R.string.MINUTE) + " ";
            else
                mstr = mstr + minute +" "+ context.getString(R.string.MINUTES) + " ";
        }else{
            if(minute>0)
                mstr = mstr + minute +" "+ context.getString(minute==1 ? R.string.MINUTE : R.string.MINUTES) + " ";
        }

        // Seconds are always appended, with the SECONDS string for every count.
        if(second==0)
            mstr = mstr + second +" "+ context.getString(R.string.SECONDS);
        else
            mstr = mstr + second +" "+ context.getString(R.string.SECONDS);


        return mstr;
    }
    
    /**
     * Starts from Regular and tests each enum name case-insensitively, keeping the last match; an
     * unrecognized name keeps Regular, and a null name throws.
     */
    public static void setTypeFace(Context context, View mTextView, String mTypeFace){
        // Each call loads a new Typeface from assets, so calling this per row repeats the asset
        // read.
        Typeface type = Typeface.createFromAsset(context.getAssets(),"fonts/roboto/Roboto-Regular.ttf");
        if(mTypeFace.equalsIgnoreCase(TypeFaces.TYPEFACE.black.name()))
            type = Typeface.createFromAsset(context.getAssets(),"fonts/roboto/Roboto-Black.ttf");
        if(mTypeFace.equalsIgnoreCase(TypeFaces.TYPEFACE.black_italic.name()))
            type = Typeface.createFromAsset(context.getAssets(),"fonts/roboto/Roboto-BlackItalic.ttf");
        if(mTypeFace.equalsIgnoreCase(TypeFaces.TYPEFACE.bold.name()))
            type = Typeface.createFromAsset(context.getAssets(),"fonts/roboto/Roboto-Bold.ttf");
        if(mTypeFace.equalsIgnoreCase(TypeFaces.TYPEFACE.bold_italic.name()))
            type = Typeface.createFromAsset(context.getAssets(),"fonts/roboto/Roboto-BoldItalic.ttf");
        if(mTypeFace.equalsIgnoreCase(TypeFaces.TYPEFACE.italic.name()))
            type = Typeface.createFromAsset(context.getAssets(),"fonts/roboto/Roboto-Italic.ttf");
        if(mTypeFace.equalsIgnoreCase(TypeFaces.TYPEFACE.light.name()))
            type = Typeface.createFromAsset(context.getAssets(),"fonts/roboto/Roboto-Light.ttf");
        if(mTypeFace.equalsIgnoreCase(TypeFaces.TYPEFACE.light_italic.name()))
            type = Typeface.createFromAsset(context.getAssets(),"fonts/roboto/Roboto-LightItalic.ttf");
        if(mTypeFace.equalsIgnoreCase(TypeFaces.TYPEFACE.medium.name()))
            type = Typeface.createFromAsset(context.getAssets(),"fonts/roboto/Roboto-Medium.ttf");
        if(mTypeFace.equalsIgnoreCase(TypeFaces.TYPEFACE.medium_italic.name()))
            type = Typeface.createFromAsset(context.getAssets(),"fonts/roboto/Roboto-MediumItalic.ttf");
        if(mTypeFace.equalsIgnoreCase(TypeFaces.TYPEFACE.regular.name()))
            type = Typeface.createFromAsset(context.getAssets(),"fonts/roboto/Roboto-Regular.ttf");
        if(mTypeFace.equalsIgnoreCase(TypeFaces.TYPEFACE.thin.name()))
            type = Typeface.createFromAsset(context.getAssets(),"fonts/roboto/Roboto-Thin.ttf");
        if(mTypeFace.equalsIgnoreCase(TypeFaces.TYPEFACE.thin_italic.name()))
            type = Typeface.createFromAsset(context.getAssets(),"fonts/roboto/Roboto-ThinItalic.ttf");
        ((TextView)mTextView).setTypeface(type);

    }
    public static boolean isEmailValid(Context context,String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        CharSequence inputStr = email;

        // CASE_INSENSITIVE lets the [A-Z] ending also accept lowercase endings such as "com".
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    public static void setBadgeCount(Context context, LayerDrawable icon, int count) { }


    public boolean checkWifiAvail(Context context){
        // Casts the system service to ConnectivityManager to read the wifi network's state.
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        // CONNECTING counts as available, so this can return true before the link is usable.
        if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
            return true;
        } else
            return false;

    }

    public String getCurrentSSID(Context context) {
        String ssid = null;
        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Android returns the SSID wrapped in double quotes when it decodes as UTF-8, so
        // plain-name comparisons must allow for that.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        ssid = wifiInfo.getSSID();

        return ssid;
    }

    public static void startInstruction(Context context){
        // -1 is passed through as the "position" extra when no page is requested.
        startInstruction(context, -1);
    }
    public static void startInstruction(Context context, int position){

        String ins_image = "";
        String ins_title = "";
        String ins_content = "";
        Resources mRes = context.getResources();

        // The three arrays are parallel: index i gives the image, title and body of one page, so
        // they must keep the same length and order.
        int[] arr_image = {R.drawable.intro_a,R.drawable.intro_d, R.drawable.intro_b, R.drawable.intro_c, R.drawable.intro_a};
        int[] arr_title = {R.string.INSTRUCTIONS_WELCOME_TITLE,R.string.SERVER_LOGIN, R.string.INSTRUCTIONS_PLAY_PANEL, R.string.INSTRUCTIONS_STREAM_LOCAL, R.string.INSTRUCTIONS_START_NOW};
        int[] arr_content = {R.string.INSTRUCTIONS_WELCOME_CONTENT,R.string.INSTRUCTIONS_LOGIN_CONTENT, R.string.INSTRUCTIONS_PLAY_PANEL_CONTENT, R.string.INSTRUCTIONS_STREAM_LOCAL_CONTENT, R.string.INSTRUCTIONS_START_NOW_LOCAL};

        // Joins the drawable ids as decimal strings separated by "_,_", giving "id0_,_id1_,_..."
        // for the five pages.
        for(int i = 0;i<arr_image.length;i++){
            if(i==0)
                ins_image = String.valueOf(arr_image[i]);
            else
                ins_image += "_,_" + String.valueOf(arr_image[i]);
        }
        // The first title is a format string filled with the app name; the rest are used as
        // stored.
        for(int i= 0; i< arr_title.length; i++){
            if(i==0)
                ins_title = mRes.getString(R.string.INSTRUCTIONS_WELCOME_TITLE, mRes.getString(me.maxwin.R.string.app_name));
            else
                ins_title += "_,_" + mRes.getString(arr_title[i]);
        }
        // The second body is a format string filled with the quoted SERVER_ADD_EDIT label, padded
        // with spaces.
        for(int i=0; i<arr_content.length; i++) {
            if(i==0)
                ins_content = mRes.getString(arr_content[i]);
            else if(i==1)
                ins_content += "_,_" + mRes.getString(R.string.INSTRUCTIONS_LOGIN_CONTENT, " \""+ mRes.getString(R.string.SERVER_ADD_EDIT) +"\" ");
            else
                ins_content += "_,_" + mRes.getString(arr_content[i]);
        }

        // The context must be an Activity, since the cast below throws otherwise; request code
        // 3003 identifies this screen's result in onActivityResult.
        final Intent intent = new Intent(context, Instruction.class);
        intent.putExtra("position", position);
        intent.putExtra(Instruction.ID_LIST_IMAGE, ins_image);
        intent.putExtra(Instruction.ID_LIST_TITLE, ins_title);
        intent.putExtra(Instruction.ID_LIST_CONTENT, ins_content);
        ((Activity)context).startActivityForResult(intent, 3003);
    }

    /**
     * Deletes only the direct children of AiMusic/.CachedFiles; a non-empty subfolder stays
     * because File.delete fails on it, and the folder itself is kept.
     */
    public static void clearCachedFile(){
        String mCachedFolderPath = Environment
                .getExternalStorageDirectory()
                + File.separator
                + "AiMusic"
                + File.separator + ".CachedFiles";
        File mCachedFolder = new File(mCachedFolderPath);
        if (mCachedFolder.exists()) {
            File[] mFiles = mCachedFolder.listFiles();
            // listFiles returns null on an I/O error or when the path is not a directory, so the
            // loop is skipped then.
            if (mFiles != null) {
                for (File mFile : mFiles) {
                    mFile.delete();
                }
            }
        }
    }

}
