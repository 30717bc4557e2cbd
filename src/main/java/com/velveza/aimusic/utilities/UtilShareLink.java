/*
 * Creates a share link on the server and opens a screen that shows it. createShareLink starts a
 * background task that shows a loading dialog and posts the item's share settings to the sharer
 * CGI. It then builds a small ItemShare holding only a URL and a deadline. If that object exists,
 * SharelinkDetail is opened with it. If not, the calling Activity is finished and the raw response
 * goes to CGIController's error handler.
 */
package com.velveza.aimusic.utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.beans.ItemShare;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.share.SharelinkDetail;
import com.velveza.aimusics.R;
import com.velveza.library.login.AbstractAsyncTask;
import com.velveza.library.login.User;
import com.velveza.library.login.WebServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilShareLink{

    private Context context;
    private ArrayList<ItemFile> mSavedActionList;

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;

    private static volatile UtilShareLink instance = null;

    public static UtilShareLink getInstance(Context context){
        if(instance == null){
            synchronized (UtilShareLink.class){
                if(instance == null){
                    instance = new UtilShareLink(context);
                }
            }
        }
        return instance;
    }

    public UtilShareLink(Context context){
        this.context = context;
    }

    /**
     * The context must be an Activity, because onPostExecute casts it to finish it or to start
     * SharelinkDetail. mDialog may be null; a loading dialog is then created.
     */
    public void createShareLink(Context context,ItemShare item,ProgressDialog mDialog){
        new TaskCreateShareLink(context,item,mDialog).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
    }

    //***** Async Task *****//

    private class TaskCreateShareLink extends AbstractAsyncTask<Void, Void, String> {

        boolean success;

        /**
         * Stays null when the CGI returns null, when the JSON cannot be parsed, or when success is
         * true but items is empty. onPostExecute treats null as failure.
         */
        protected ItemShare mShareLink = null;
        ProgressDialog mDialog;
        Context context;
        ItemShare item;

        public TaskCreateShareLink(Context context, ItemShare item,ProgressDialog mDialog) {
            this.context = context;
            this.item = item;
            this.mDialog = mDialog;

        }

        @Override
        protected String doInBackground(Void... params) {


            String mUri = WebServer.getIpUrl() + "/apps/soundsgood/sharer.cgi";

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("act", CGIs.ENUM_SHARE_ACT.add_item.name());
            map.put("sid", User.sid);

            // Drops everything before the first "/", so "vol/music/a.mp3" is sent as
            // "/music/a.mp3". The item must contain a "/", because indexOf returns -1 otherwise
            // and substring(-1) throws.
            map.put("item", item.getItem().substring(item.getItem().indexOf("/")));
            map.put("item_type", item.getItemType());
            // For item type "2" the item's owner is sent; for any other type the current account
            // is sent.
            map.put("item_user", (item.getItemType().equalsIgnoreCase("2")) ? item.getOwner() : User.account);
            map.put("description", item.getDescription());
            map.put("expired_opt", item.getExpiredOpt());
            // Expiry option "0" always sends an expired_value of "0", whatever the item holds.
            if (!item.getExpiredOpt().equalsIgnoreCase("0")) {
                map.put("expired_value", item.getExpiredValue());
            } else {
                map.put("expired_value", "0");
            }
            map.put("network_opt", item.getNetworkOpt());


            String result = CGIController.getInstance(context).cgi_result(map, mUri);

            if(result == null)
                return null;

            try {
                JSONObject json = new JSONObject(result);

                success = json.getBoolean("success");

                if(success){
                    JSONArray jArray = json.getJSONArray("items");

                    // Only the first element of items is read. All of its fields are parsed into a
                    // local ItemShare that shadows the task's item field, but only url and
                    // deadline are copied to mShareLink.
                    if(jArray != null && jArray.length() > 0){
                        JSONObject jItem = jArray.getJSONObject(0);

                        ItemShare item = new ItemShare();

                        item.setShareId(jItem.getString("share_id"));
                        item.setItem(jItem.getString("item"));
                        item.setItemType(jItem.getString("item_type"));
                        item.setItemUser(jItem.getString("item_user"));
                        item.setDescription(jItem.getString("description"));
                        item.setDeadline(jItem.getString("deadline"));
                        item.setUrl(jItem.getString("url"));
                        item.setOwner(jItem.getString("owner"));


                        mShareLink = new ItemShare();
                        mShareLink.setUrl(item.getUrl());
                        mShareLink.setDeadline(item.getDeadline());
                    }
                }else{
                    // When success is false, the whole raw response is stored as the URL with
                    // deadline "-1". mShareLink is then non-null, so SharelinkDetail opens rather
                    // than the error handler.
                    mShareLink = new ItemShare();
                    mShareLink.setUrl(result);
                    mShareLink.setDeadline("-1");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // A new loading dialog with an empty title is created only when none was passed in or
            // the passed one is not showing.
            if (mDialog == null || (mDialog != null && !mDialog.isShowing()))
                mDialog = ProgressDialog.show(context, "", context.getString(R.string.LOADING));

        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();

            // result may be null here, when the CGI call itself returned null.
            if (mShareLink == null) {
                ((Activity) context).finish();
                CGIController.getInstance(context).ErrorHandler(result);
            } else {
                Intent intent = new Intent(context, SharelinkDetail.class);
                // The detail screen is started with request code 1234, so the calling Activity's
                // onActivityResult receives its result under that code.
                intent.putExtra("mSharelink", mShareLink);
                ((Activity) context).startActivityForResult(intent, 1234);
            }

        }
    }

}
