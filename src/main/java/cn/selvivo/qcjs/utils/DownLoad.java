/*
 * Streams one HTTP download to a file on a new thread and reports only through Handler messages,
 * so the caller's thread never blocks. Any exception, including a status other than 200, ends in
 * the single failure message.
 */
package cn.selvivo.qcjs.utils;

import android.os.Handler;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoad {

	/**
	 * Downloads url into filepath off the main thread; tells the handler 3 with the percent in
	 * arg1 as it goes, 2 when done and 0 on failure.
	 */
	public static void to(final String url, final String filepath, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new Exception("HTTP " + conn.getResponseCode());
					}
					long total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(filepath);
					byte[] buf = new byte[8192];
					long done = 0;
					int last = -1;
					for (int n; (n = in.read(buf)) != -1;) {
						out.write(buf, 0, n);
						done += n;
						// The percent is an integer floor: 4096 of 8192 bytes gives 50. With an
						// unknown length of -1, total is not positive and every report is 0.
						int percent = total > 0 ? (int) (done * 100 / total) : 0;
						// Sending only when the value changes gives one message per distinct
						// percent rather than one per 8 KB read.
						if (percent != last) {
							last = percent;
							handler.sendMessage(handler.obtainMessage(3, percent, 0));
						}
					}
					out.close();
					in.close();
					handler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}
}
