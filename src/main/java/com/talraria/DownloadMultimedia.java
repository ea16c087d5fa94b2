/*
 * Downloads one file on a background thread into AppMedia/Images or AppMedia/Videos in external
 * storage, as the image flag selects. Either download method streams the response to a file named
 * after the URL's last path segment, records that name in MultiMediaDB and posts a success or
 * failure message. mHandler turns those messages, and the show and stop messages from onPreExecute
 * and onPostExecute, into a progress dialog and toasts.
 */
package com.talraria;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;

import com.example.talraria.Utils.Utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadMultimedia extends AsyncTask<Void,Void,Void>
{
	private Context context;
	private String fileName = "";
	private boolean isImage = false;
	private String mReceivedURL = "";
	private MultiMediaDB mMediaDB = null;
	private URL url;
	private String PATH;
	protected static final int SHOW_PROGRESS_DIALOG = 5;
	protected static final int STOP_PROGRESS_DIALOG = 6;
	protected static final int NETWORK_FAILURE = 7;
	protected static final int PROBLEM_IN_CONNECTING_SERVER = 8;
	protected static final int DOWNLOADED_SUCCESS = 18;
	protected static final int DOWNLOADED_FAILED = 19;
	protected static final int FAVORITES = 16;
	protected static final int SPECIAL_OFFERS = 17;
	
	public DownloadMultimedia(Context context,boolean mImage,String url)
	{
		this.context = context;
		this.isImage = mImage;
		this.mReceivedURL = url;
		mMediaDB = new MultiMediaDB(context);
		fileName = mReceivedURL.substring(mReceivedURL.lastIndexOf("/")+1, mReceivedURL.length());
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		
		if(isImage)
		{
			downloadPhoto(mReceivedURL);
		}	
		else
		{
			downloadVideo(mReceivedURL);
		}
		return null;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		mHandler.sendEmptyMessage(STOP_PROGRESS_DIALOG);
	}
	
	/**
	 * Any exception ends in DOWNLOADED_FAILED, whether it comes from the URL, the connection,
	 * creating the file or the database; the file name is recorded only after every byte is
	 * written and both streams are closed.
	 */
	public void downloadVideo(String Video_URL)
	{
		HttpURLConnection c = null;
		FileOutputStream fos = null;
		InputStream is = null;
		try 
		{
			url = new URL(Video_URL);
			c = (HttpURLConnection) url.openConnection();
			c.setRequestMethod("GET");
			c.setDoOutput(false);
			c.connect();
				
			// Builds the path from the external storage directory's string form plus a fixed
			// folder; mkdirs creates missing parents, and its result is ignored, so an existing
			// folder is fine.
			PATH = Environment.getExternalStorageDirectory() + "/AppMedia/Videos/";
			File file = new File(PATH);
			file.mkdirs();
			
			File outputFile = new File(file, fileName);
			fos = new FileOutputStream(outputFile);
			
			is = c.getInputStream();
			
			byte[] buffer = new byte[1024];
			int len1 = 0;

			// read returns -1 only at end of stream, and writing just len1 bytes keeps short reads
			// correct; for example, a 2500-byte body arrives as 1024, 1024 and 452.
			while ((len1 = is.read(buffer)) != -1) 
			{
				fos.write(buffer, 0, len1); 
			}
			
			fos.close();
			is.close();
			
			mMediaDB.open();
			mMediaDB.insertFileName(fileName);
			mMediaDB.close();
			
			mHandler.sendEmptyMessage(DOWNLOADED_SUCCESS);
		} 
		catch (Exception e) 
		{
			mHandler.sendEmptyMessage(DOWNLOADED_FAILED);
		}
		finally
		{
			// Runs on every path, so streams left open when an exception skipped the closes above
			// are still released; close errors are swallowed.
			closeQuietly(fos);
			closeQuietly(is);
			if (c != null)
			{
				c.disconnect();
			}
		}
	}
	
	/**
	 * Same sequence as downloadVideo, but writes into the Images folder.
	 */
	public void downloadPhoto(String photo_url)
	{
		HttpURLConnection c = null;
		FileOutputStream fos = null;
		InputStream is = null;
		try 
		{
			url = new URL(photo_url);
			c = (HttpURLConnection) url.openConnection();
			c.setRequestMethod("GET");
			c.setDoOutput(false);
			c.connect();
				
			PATH = Environment.getExternalStorageDirectory() + "/AppMedia/Images/";
			File file = new File(PATH);
			file.mkdirs();
			
			File outputFile = new File(file, fileName);
			fos = new FileOutputStream(outputFile);
			
			is = c.getInputStream();
			
			byte[] buffer = new byte[1024];
			int len1 = 0;

			while ((len1 = is.read(buffer)) != -1) 
			{
				fos.write(buffer, 0, len1); 
			}
			
			fos.close();
			is.close();
			
			mMediaDB.open();
			mMediaDB.insertFileName(fileName);
			mMediaDB.close();
			
			mHandler.sendEmptyMessage(DOWNLOADED_SUCCESS);
		} 
		catch (Exception e) 
		{
			mHandler.sendEmptyMessage(DOWNLOADED_FAILED);
		}
		finally
		{
			closeQuietly(fos);
			closeQuietly(is);
			if (c != null)
			{
				c.disconnect();
			}
		}
	}
	
	private static void closeQuietly(Closeable stream)
	{
		if (stream != null)
		{
			try
			{
				stream.close();
			}
			catch (IOException e)
			{
			}
		}
	}
	
	/**
	 * Created when the task is constructed, so it uses that thread's Looper; messages posted from
	 * doInBackground therefore run their dialog and toast work on that thread.
	 */
	Handler mHandler = new Handler()
	{
		private Dialog progressDialog;
		@Override
		public void handleMessage(android.os.Message msg) 
	    {
	    	switch (msg.what) 
	    	{
	    	case SHOW_PROGRESS_DIALOG:
				
	    	if(progressDialog == null)
			{
	    		progressDialog = Utils.createProgressDialog(context);
	    		progressDialog.show();
			}
	    	else
	    	{
	    		progressDialog.show();
	    	}
	    	
			// Removing queued messages of the same kind after handling one keeps repeated sends
			// from showing the same dialog or toast again.
			mHandler.removeMessages(SHOW_PROGRESS_DIALOG);
				break;
				
				case STOP_PROGRESS_DIALOG:
					{
						progressDialog.dismiss();
					}
					mHandler.removeMessages(STOP_PROGRESS_DIALOG);
					break;
					
					case DOWNLOADED_SUCCESS:
					{
						Utils.displayToast(context, "File has been downloaded");
					}
					mHandler.removeMessages(DOWNLOADED_SUCCESS);
					break;
					
					case DOWNLOADED_FAILED:
					{
						Utils.displayToast(context, "Error, Try again later");
						mHandler.removeMessages(DOWNLOADED_FAILED);			
					}
					break;
						
					case NETWORK_FAILURE:
					{
						Utils.displayToast(context, Constant.NO_NETWORK_CONNECTION);
					}
					mHandler.removeMessages(NETWORK_FAILURE);
					break;
							
					case PROBLEM_IN_CONNECTING_SERVER:
					{
						Utils.displayToast(context, Constant.PROBLEM_IN_CONNECTING_SERVER);
					}
					mHandler.removeMessages(PROBLEM_IN_CONNECTING_SERVER);
					break;
					
				default:
					break;
			}
	    }
	};
}
