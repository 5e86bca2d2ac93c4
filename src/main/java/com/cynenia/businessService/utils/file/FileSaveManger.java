/*
 * Lays out the app's folder tree on external storage and hands out its paths through one shared
 * instance. On first use the constructor calls createFile, which builds a root folder under the SD
 * card path with Cache, CacheAudio and Record inside it and two decode folders inside Cache, then
 * stores each path with a trailing separator. The other methods work from those stored paths:
 * per-user folders sit under Record, the rename helpers move audio into Record, and the delete
 * helpers clear files. If the SD card path is null, all six path fields stay null.
 */
package com.cynenia.businessService.utils.file;

import android.content.Context;

import java.io.File;

/**
 * 描  述:文件目录管理工具类
 */

public class FileSaveManger {

    //保存录音图片等缓存目录
    public static final String FILE_RECORD = "Record";
    public static final String FILE_CACHE = "Cache";
    public static final String FILE_RECORD_PATH = "printcrm";
    //保存音频等缓存目录
    public static final String FILE_CACHE_AUDIO = "CacheAudio";
    //背景音乐文件目录
    public static final String FILE_CACHE_DECODE_BG_MUSIC = "DecodeBgMusic";
    //音频转码文件请求目录
    public static final String FILE_CACHE_DECODE_RECORD_MUSIC = "DecodeRecordMusic";
    /**
     * Single shared instance, created lazily by getInstant and never replaced.
     */
    private static FileSaveManger instance;
    private String currentFilePath;
    private String recordPath;
    private String cachePath;
    private String cacheAudioPath;
    private String decordBgMusicPath;
    private String decordRecordMusicPath;
    private Context context;

    private FileSaveManger(Context context) {
        this.context = context;
        createFile();
    }

    /**
     * Synchronized so concurrent first calls build only one instance; the context passed on any
     * later call is ignored.
     */
    public static synchronized FileSaveManger getInstant(Context context) {
        if (instance == null) {
            instance = new FileSaveManger(context);
        }
        return instance;
    }

    //SD卡路径为空时不创建目录
    public void createFile() {
        if (SdPathUtils.getExternalSdCardPath(context) != null) {
            // The root is made before its children because File.mkdir creates one level only and
            // fails when the parent is missing.
            String currentFilePath = SdPathUtils.getExternalSdCardPath(context) + File.separator + FILE_RECORD_PATH;
            File filePath = new File(currentFilePath);
            if (!filePath.exists()) {
                filePath.mkdir();
            }
            String cachePath = currentFilePath + File.separator + FILE_CACHE;
            File file = new File(cachePath);
            if (!file.exists()) {
                file.mkdir();
            }
            String cacheAudioPath = currentFilePath + File.separator + FILE_CACHE_AUDIO;
            File CacheAudioPath = new File(cacheAudioPath);
            if (!CacheAudioPath.exists()) {
                CacheAudioPath.mkdir();
            }


            // Cache must already exist here, since both decode folders are nested inside it rather
            // than in the root.
            String decordBgMusicPath = cachePath + File.separator + FILE_CACHE_DECODE_BG_MUSIC;
            File decordBgMusicFilePath = new File(decordBgMusicPath);
            if (!decordBgMusicFilePath.exists()) {
                decordBgMusicFilePath.mkdir();
            }

            String decordRecordMusicPath = cachePath + File.separator + FILE_CACHE_DECODE_RECORD_MUSIC;
            File decordRecordFilePath = new File(decordRecordMusicPath);
            if (!decordRecordFilePath.exists()) {
                decordRecordFilePath.mkdir();
            }


            String recordPath = currentFilePath + File.separator + FILE_RECORD;
            File recordPathFilePath = new File(recordPath);
            if (!recordPathFilePath.exists()) {
                recordPathFilePath.mkdir();
            }
            // Stored with a trailing separator so callers can append a name directly, e.g.
            // recordPath + "42" gives <sd>/printcrm/Record/42.
            this.currentFilePath = currentFilePath + File.separator;

            this.recordPath = recordPath + File.separator;

            this.cachePath = cachePath + File.separator ;

            this.cacheAudioPath = cacheAudioPath + File.separator;

            this.decordBgMusicPath = decordBgMusicPath + File.separator;

            this.decordRecordMusicPath = decordRecordMusicPath + File.separator;
        }
    }

    /**
     * Creates one folder named by the user id under Record if it is absent; mkdir returns false
     * rather than throwing when it cannot.
     */
    public void existsFileByUserId(String userId) {
        File crmidPath = new File(recordPath + userId);
        if (!crmidPath.exists()) {
            crmidPath.mkdir();
        }
    }

    /**
     * Ensures the user folder exists, then returns its path without a trailing separator.
     */
    public String getFilePathByUserId(String userId) {
        existsFileByUserId(userId);
        return recordPath + userId;
    }

    /**
     * Each call appends to the current value, so calls with "a" then "b" give root/a/b/ rather
     * than root/b/.
     */
    public void setCurrentFilePath(String path) {
        currentFilePath = currentFilePath + path + File.separator;
    }

    /**
     * Deletes only the direct entries of the given folder; a subfolder that still holds files
     * stays, because File.delete removes only empty directories. A missing path or a plain file
     * returns with no change.
     */
    public void deleteCatchFile(String catchPath) {
        File file = new File(catchPath);
        if (file == null || !file.exists()) {
            return;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (File item : files) {
            item.delete();
        }
    }

    /**
     * Walks the tree depth first and deletes files only, keeping every folder. Any file whose
     * absolute path contains "Record" is skipped, and that substring also matches files under
     * DecodeRecordMusic.
     */
    public void deleteRootFile(File file) {
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (int i = 0; i < listFiles.length; i++) {
                    deleteRootFile(listFiles[i]);
                }
            }
        } else {
            if (file != null && file.exists()) {
                String absolutePath = file.getAbsolutePath();
                if (absolutePath.indexOf(FILE_RECORD) != -1) {//不删除录音文件
                    return;
                }
                file.delete();
            }
        }
    }

    /**
     * Moves compose.mp3 in Record to <name>_<millis>.mp3 in the same folder; the new path is
     * returned whether or not the rename worked.
     */
    public String renameFile(String newFileName) {
        //音频合成文件
        File file = new File(getRecordPath(), "compose" + ".mp3");
        File newFile = new File(getRecordPath(), newFileName + "_" + System.currentTimeMillis() + ".mp3");
        file.renameTo(newFile);
        if (newFile.exists()) {
            file.delete();
        }
        return newFile.getAbsolutePath();
    }

    /**
     * Like renameFile, but takes compressed5.mp3 from the current path, which setCurrentFilePath
     * may have extended, and writes into Record.
     */
    public String reNameToFile(String newFileName) {
        File file = new File(getCurrentFilePath(), "compressed5" + ".mp3");
        File newFile = new File(getRecordPath(), newFileName + "_" + System.currentTimeMillis() + ".mp3");
        file.renameTo(newFile);
        if (newFile.exists()) {
            file.delete();
        }
        return newFile.getAbsolutePath();
    }

    public String getCacheAudioPath() {
        return cacheAudioPath;
    }

    /**
     * The setters replace a path outright without touching the disk, and the getters return
     * whatever was set last.
     */
    public void setCacheAudioPath(String cacheAudioPath) {
        this.cacheAudioPath = cacheAudioPath;
    }

    public String getCachePath() {
        return cachePath;
    }

    public String getDecordBgMusicPath() {
        return decordBgMusicPath;
    }

    public void setDecordBgMusicPath(String decordBgMusicPath) {
        this.decordBgMusicPath = decordBgMusicPath;
    }

    public String getDecordRecordMusicPath() {
        return decordRecordMusicPath;
    }

    public void setDecordRecordMusicPath(String decordRecordMusicPath) {
        this.decordRecordMusicPath = decordRecordMusicPath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }
}
