/*
 * Stand-in for the device: the file manager (mdi_fileManager_natives) behind FileHandler.
 * Files live below one folder, named by the system property teldefen.files (default "files"
 * in the working folder). A key is fileManager://component/path/mode/truncate, with the modes of
 * File.FileOpeningMode: 0 read only, 1 write (emptied), 2 append, 3 read and append, 4 read and write.
 */
package com.teldefen.stubs;

import com.teldefen.tools.std.MDKey;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class FileManager {

    private static final Map<String, RandomAccessFile> OPEN = new HashMap<>();

    private FileManager() {
    }

    static void install() {
        String fh = "com.teldefen.tools.fileManager.FileHandler.";
        Device.handle(fh + "getFile", (self, a) -> open((MDKey) a[0]));
        Device.handle(fh + "writeFile", (self, a) -> {
            byte[] data = a[1].toString().getBytes(StandardCharsets.UTF_8);
            synchronized (FileManager.class) {
                RandomAccessFile file = OPEN.get(((MDKey) a[0]).getURI());
                if (file == null) {
                    return -1;
                }
                file.write(data);
                return data.length;
            }
        });
        Device.handle(fh + "releaseFile", (self, a) -> {
            synchronized (FileManager.class) {
                RandomAccessFile file = OPEN.remove(((MDKey) a[0]).getURI());
                if (file != null) {
                    file.close();
                }
                return file != null;
            }
        });
    }

    /** The file a key names, below the stand-in's folder. */
    static File file(String uri) {
        String[] parts = uri.substring("fileManager://".length()).split("/");
        StringBuilder path = new StringBuilder();
        for (int i = 1; i < parts.length - 2; i++) {
            path.append('/').append(parts[i]);
        }
        return new File(System.getProperty("teldefen.files", "files"), path.toString());
    }

    private static synchronized int open(MDKey key) throws IOException {
        String uri = key.getURI();
        if (uri == null || OPEN.containsKey(uri)) {
            return uri == null ? -1 : 0;
        }
        String[] parts = uri.split("/");
        int mode = Integer.parseInt(parts[parts.length - 2]);
        File file = file(uri);
        if (mode == 0 && !file.isFile()) {
            return -1;
        }
        file.getParentFile().mkdirs();
        RandomAccessFile raf = new RandomAccessFile(file, mode == 0 ? "r" : "rw");
        if (mode == 1 || (mode != 0 && parts[parts.length - 1].equals("1"))) {
            raf.setLength(0);
        }
        if (mode == 2 || mode == 3) {
            raf.seek(raf.length());
        }
        OPEN.put(uri, raf);
        return 0;
    }
}
