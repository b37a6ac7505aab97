package com.syvolin.xyjjpro.Util;

import android.text.TextUtils;

import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;

import java.io.File;
import java.util.Arrays;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;
import net.lingala.zip4j.progress.ProgressMonitor;

public class Zip4JUtils {
    private static final String TAG = "Zip4JUtils";
    private static final Zip4JUtils ourInstance = new Zip4JUtils();
    public static Zip4JUtils getInstance() {
        return ourInstance;
    }
    private Zip4JUtils() {
    }
    public void unZipFile(String zipPath, final String password, final String targetPath, final OnZipListener listener) {
        try {
            ZipFile zipFile;
            // A null or empty password opens the archive without one.
            if (TextUtils.isEmpty(password)) {
                zipFile = new ZipFile(zipPath);
            } else {
                zipFile = new ZipFile(zipPath, password.toCharArray());
            }
            if (!zipFile.isValidZipFile()) {//判断是否是一个有效的压缩文件
                if (listener != null) listener.error("解压失败");
                return;
            }
            try {
                // Reads the archive's headers before any thread starts, so an unreadable archive
                // is reported once and the call returns.
                zipFile.getFileHeaders();
            } catch (Exception e) {
                LogUtil.d(TAG, "解压失败：");
                if (listener != null) listener.error("解压失败");
                return;
            }
            final ProgressMonitor progressMonitor = zipFile.getProgressMonitor();
            //新建线程，开启获取进度
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int progress;
                        // This extraction's own poll counter.
                        int contNum = 0;
                        if (listener != null) listener.progress(0);
                        do {
                            Thread.sleep(50);
                            progress = progressMonitor.getPercentDone();
                            if (listener != null) {
                                listener.progress(progress);
                            }
                            contNum++;
                            // Gives up after 10 polls of 50 ms (about 0.5 s) if the extraction has
                            // not started, and reports an error.
                            if (contNum >= 10 && progressMonitor.getState() == ProgressMonitor.State.READY && progressMonitor.getResult() == null) {
                                if (listener != null) listener.error("解压失败");
                                return;
                            }
                        } while (progressMonitor.getResult() == null);
                        // The extraction has ended; one that failed part way is an error.
                        if (progressMonitor.getResult() != ProgressMonitor.Result.SUCCESS) {
                            if (listener != null) listener.error("解压失败");
                            return;
                        }
                        // The listener may get 100 twice, once from the last poll and once here.
                        if (listener != null) listener.progress(100);
                        if (listener != null) listener.completed();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) listener.error(e.getMessage());
                    }
                }
            }).start();
            // With run-in-thread set, extractAll returns at once and extracts in the background.
            // Results then reach the listener only through the polling thread started above.
            zipFile.setRunInThread(true);
            zipFile.extractAll(targetPath);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.error(e.getMessage());
        }
    }
    /**
     * Callbacks may arrive off the UI thread, and error may receive a null message from
     * getMessage().
     */
    public interface OnZipListener {
        void progress(int current);
        void error(String msg);
        void completed();
    }
    /**
     * Runs entirely on the executor, so callbacks come from background threads.
     */
    public void zipFile(final String zipPath, final String password, final OnZipListener listener, final File ... files) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ZipFile zipFile = new ZipFile(zipPath);
                    ZipParameters parameters = new ZipParameters();
                    parameters.setCompressionMethod(CompressionMethod.DEFLATE); //压缩方式
                    parameters.setCompressionLevel(CompressionLevel.NORMAL); //压缩级别
                    parameters.setEncryptFiles(true);
                    parameters.setEncryptionMethod(EncryptionMethod.AES); //加密方式
                    parameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);// 密钥强度
                    // The AES-256 parameters are used only when a password is given. Without one,
                    // files are added with the library's defaults.
                    if (!TextUtils.isEmpty(password)) {
                        zipFile = new ZipFile(zipPath, password.toCharArray()); //设置密码
                    }
                    //新建线程，开启获取进度
                    final ProgressMonitor progressMonitor = zipFile.getProgressMonitor();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                int progress;
                                if (listener != null) listener.progress(0);
                                // This loop has no zero-progress cutoff. It ends when the adding
                                // has ended, or on an exception.
                                do {
                                    Thread.sleep(50);
                                    progress = progressMonitor.getPercentDone();
                                    LogUtil.d(TAG, "progress333: "+progress);
                                    if (listener != null) {
                                        listener.progress(progress);
                                    }
                                } while (progressMonitor.getResult() == null);
                                // A failed add reaches the listener once, from the catch below.
                                if (progressMonitor.getResult() != ProgressMonitor.Result.SUCCESS) return;
                                if (listener != null) listener.progress(100);
                                if (listener != null) listener.completed();
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (listener != null) listener.error(e.getMessage());
                            }
                        }
                    }).start();
                    // One task for all files, so the progress reaches 100 only after the last one.
                    try {
                        if (!TextUtils.isEmpty(password)) {
                            zipFile.addFiles(Arrays.asList(files), parameters);
                        } else {
                            zipFile.addFiles(Arrays.asList(files));
                        }
                    } finally {
                        // An add refused before it starts (no files) leaves no result; this one
                        // ends the poll.
                        if (progressMonitor.getResult() == null) progressMonitor.setResult(ProgressMonitor.Result.ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) listener.error(e.getMessage());
                }
            }
        });
    }
}
