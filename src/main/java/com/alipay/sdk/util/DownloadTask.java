/*
 * Downloads a URL to filePath and keeps progress in filePath plus ".tmp" as two serialized longs:
 * downloaded, then total. setUrl and setFilePath must run first, because tempPath is derived in
 * setFilePath and every file method reads it. start2 runs a DownloadRunnable on a new thread with
 * a ProgressHandler bound to the main looper. Each message to that handler re-reads the task's
 * progress and turns it into an onProgress, onFinish or onError callback on the main thread.
 */
package com.alipay.sdk.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class DownloadTask {
    String url;
    String filePath;
    String tempPath;
    private DownloadListener listener;
    DownloadProgress progress;

    /**
     * 下载目标文件的大小是否可以准确获得.
     * 主要区别在于下载进度
     */
    public boolean contentLengthKnown = false;

    protected final boolean isContentLengthKnown() {
        return contentLengthKnown;
    }

    /**
     * 获取目标文件的大小
     *
     * @return -1 represents unknown length and someError to fetch length.
     */
    final long fetchContentLength() {
        try {
            HttpEntity entity = fetchEntity(url);
            return entity.getContentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 用于生成下载所需的Http实体
     *
     * @param url 链接地址
     * @return 下载所需的Http实体
     */
    private static HttpEntity fetchEntity(String url) {
        try {
            HttpGet httpPost = new HttpGet(url);
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(httpPost);
            int stateCode = response.getStatusLine().getStatusCode();
            // Only status 200 yields an entity; any other status, or any failure, is printed and
            // turns into a null return.
            if (stateCode == HttpURLConnection.HTTP_OK) {
                return response.getEntity();
            } else {
                throw new Exception("net work exception,ErrorCode :" + stateCode);
            }
        } catch (SSLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void setListener(DownloadListener listener) {
        // Null is ignored, so a listener once set cannot be cleared through this method.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
        // For example, "a.apk" gives "a.apk.tmp" as the progress file.
        this.tempPath = this.filePath + ".tmp";
    }

    /**
     * Removes both the output file and its progress file. This is called when the computed
     * percentage exceeds 100.
     */
    private void deleteFiles() {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }

        file = new File(tempPath);
        if (file.exists()) {
            file.delete();
        }
    }

    private void readProgress() {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(tempPath);
            ois = new ObjectInputStream(fis);

            // The read order must match the write order in saveProgress. If the file is missing or
            // unreadable, progress keeps its current values.
            progress.setDownloaded(ois.readLong());
            progress.setTotal(ois.readLong());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {

            }

            try {
                if (ois != null) {
                    ois.close();
                }
            } catch (Exception e) {

            }
        }
    }

    protected final void saveProgress() {
        ObjectOutputStream oos = null;
        FileOutputStream fos = null;

        try {
            // Overwrites the progress file on each call, so it holds only the latest pair of
            // values.
            fos = new FileOutputStream(tempPath);
            oos = new ObjectOutputStream(fos);

            oos.writeLong(progress.getDownloaded());
            oos.writeLong(progress.getTotal());

            oos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {

            }

            try {
                if (oos != null) {
                    oos.close();
                }
            } catch (Exception e) {

            }
        }
    }

    public final void resetProgress() {
        progress.reset();
    }

    public final void start2() {
        ProgressHandler h = new ProgressHandler(Looper.getMainLooper(), this);
        new Thread(new DownloadRunnable(this, h)).start();
    }

    public interface DownloadListener {
        void onFinish();

        void onProgress();

        void onError();
    }

    static class ProgressHandler extends Handler {
        /**
         * Holds the task weakly so the pending handler does not keep it alive. Once the task has
         * been collected, ref.get() returns null and handleMessage ignores the message.
         */
        WeakReference ref;
        /**
         * Makes onFinish fire at most once per handler. Later completion messages at 100 percent
         * then produce no callback.
         */
        boolean finished = false;

        private ProgressHandler(Looper looper, DownloadTask task) {
            super(looper);
            ref = new WeakReference(task);
        }

        @Override
        public void handleMessage(Message message) {
            DownloadTask task = (DownloadTask) ref.get();
            if (task == null || task.listener == null) {
                return;
            }

            float perCent = 50.0F;
            try {

                if (task.contentLengthKnown) {
                    // Computed in long integer arithmetic before widening, for example 100*150/200
                    // = 75. A total of 0 throws ArithmeticException, which the catch reports as
                    // onError.
                    perCent = 100 * (task.progress.getDownloaded()) / ((task.progress.getTotal()));
                } else if (task.progress.isComplete()) {
                    perCent = 100.0F;
                }

                if (task.progress.isComplete()) {
                    if (perCent == 100.0F && !finished) {
                        task.listener.onFinish();
                        finished = true;
                    } else if (perCent > 100.0F) {
                        task.deleteFiles();
                        task.listener.onError();
                    } else if (!finished) {
                        task.listener.onError();
                    }
                } else {
                    task.listener.onProgress();
                }
            } catch (Exception e) {
                task.listener.onError();
            }
        }
    }

    /**
     * Leaves contentLengthKnown false, so progress is reported as indeterminate unless the public
     * field is set.
     */
    public DownloadTask() {
    }

    private DownloadTask(boolean contentLengthKnown) {
        this.contentLengthKnown = contentLengthKnown;
    }

    private void setContentLengthKnown(boolean contentLengthKnown) {
        this.contentLengthKnown = contentLengthKnown;
    }
}
