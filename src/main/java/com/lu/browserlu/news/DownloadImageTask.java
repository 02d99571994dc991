/*
 * Downloads one image in the background into a fixed news-list folder on external storage. When
 * the task ends, it shows the image in an ImageView if that view still belongs to the same item.
 * doInBackground takes the file name as params[0] and the URL as params[1]. The URL last saved
 * under the item id in shared preferences decides whether a cached file can be reused.
 */
package com.lu.browserlu.news;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lu.browserlu.utils.SharedPreferenceUtils;
import com.lu.downloadapp.utils.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @ClassName: DownloadImageTask
 * @Description: 根据url异步下载图片到本地，
 */
public class DownloadImageTask extends AsyncTask<String, Void, Boolean> {

	private Context context;
	private String id;
	/**
	 * Held softly so that a pending task does not keep the view alive; onPostExecute skips the
	 * display if the view has been cleared.
	 */
	private final SoftReference<ImageView> imageViewReference;
	private boolean isDownload;

	public DownloadImageTask(Context context, ImageView imageView, String id) {
		this.context = context;
		imageViewReference = new SoftReference<ImageView>(imageView);
		this.id = id;
	}

	/**
	 * Passes a null view, so this form only fills the cache and never displays anything.
	 */
	public DownloadImageTask(Context context, String id, boolean isDownload) {
		this(context, null, id);
		this.isDownload = isDownload;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		SoftReference<File> downloadFile = null;
		if (!FileUtils.isSDcardExist()) {
			return false;
		}
		String PATH = "galteTia/app/downloads/newsList/";
		downloadFile = new SoftReference<File>(new File(FileUtils.SDPATH
				+ PATH + params[0]));
		// The cached file counts only if it exists and the URL stored for this id matches
		// params[1]; a changed URL forces a new download.
		String oldURL = SharedPreferenceUtils.getString(context, id, "");
		if (downloadFile != null && downloadFile.get() != null
				&& downloadFile.get().exists()
				&& TextUtils.equals(oldURL, params[1]))
			return true;
		File fileTemp = null;
		try {
			String urlPath = params[1];
			SoftReference<HttpURLConnection> conn = new SoftReference<HttpURLConnection>(
					(HttpURLConnection) new URL(urlPath).openConnection());
			HttpURLConnection connGet = conn.get();
			// Waits up to 3 s to connect and 10 s between reads before throwing into the catch
			// below.
			connGet.setConnectTimeout(3000);
			connGet.setReadTimeout(10000);
			connGet.setInstanceFollowRedirects(true);
			SoftReference<InputStream> stream = new SoftReference<InputStream>(
					connGet.getInputStream());
			InputStream is = stream.get();
			// Writing to a ".temp" name and renaming afterwards keeps a half-written file from
			// passing the existence check above. The URL is saved only after the rename, and the
			// catch deletes a partial temp file.
			fileTemp = FileUtils.write2SD(PATH, params[0] + ".temp", is);
			fileTemp.renameTo(downloadFile.get());
			connGet.disconnect();
			is.close();
			SharedPreferenceUtils.saveString(context, id, params[1]);
			return true;
		} catch (Exception e) {
			if (fileTemp != null)
				fileTemp.delete();
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		try {
			super.onPostExecute(result);
			ImageView myImageView = imageViewReference.get();
			if (result && myImageView != null) {
				// only show the image if the view is still bound to this item
				if (myImageView.getVisibility() == View.VISIBLE
						&& myImageView.getTag() != null
						&& myImageView.getTag().equals(id)) {
					// The path is rebuilt from the id, so callers must pass "news_image_" plus the
					// id as params[0] for the shown file to be the one just downloaded.
					myImageView
							.setImageURI(Uri.parse(FileUtils.SDPATH
									+ "galteTia/app/downloads/newsList/news_image_"
									+ id));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			// An out-of-memory error while decoding the image is logged, and a garbage collection
			// is requested so the error does not propagate.
			e.printStackTrace();
			System.gc();
		} catch (Error e) {
			e.printStackTrace();
		}
	}
}
