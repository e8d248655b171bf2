/*
 * Stand-in for the device: the file manager (mdi_fileManager_natives) behind FileHandler.
 * Files live below one folder, named by the system property teldefen.files (default "files"
 * in the working folder). A key is fileManager://component/path/mode/truncate, with the modes of
 * File.FileOpeningMode: 0 read only, 1 write (emptied), 2 append, 3 read and append, 4 read and write.
 * A file is opened by getFile, exists (in a writing mode) or its first read or write, and closed by
 * releaseFile.
 */
package com.teldefen.stubs;

import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

final class FileManager {

    /** An open file: reads and writes keep their own positions. */
    private static final class Open {
        RandomAccessFile file;
        int mode;
        long readPos;
        long writePos;
    }

    private static final Map<String, Open> OPEN = new HashMap<>();

    private FileManager() {
    }

    static void install() {
        String fh = "com.teldefen.tools.fileManager.FileHandler.";
        Device.handle(fh + "getFile", (self, a) -> open((MDKey) a[0]) == null ? -1 : 0);
        Device.handle(fh + "writeFile", (self, a) -> write((MDKey) a[0], a[1] instanceof BuffRef
                ? ((BuffRef) a[1]).getBytes() : a[1].toString().getBytes(StandardCharsets.UTF_8)));
        Device.handle(fh + "readFile", (self, a) -> {
            BuffRef buffer = (BuffRef) a[1];
            byte[] data = read((MDKey) a[0], buffer.getInternalBytes().length - 1);
            if (data == null) {
                return -1;
            }
            buffer.clear().append(data);
            return data.length;
        });
        Device.handle(fh + "readFileLine(Lcom/teldefen/tools/std/MDKey;)Ljava/lang/String;",
                (self, a) -> readLine((MDKey) a[0]));
        Device.handle(fh + "readFileLine(Lcom/teldefen/tools/std/MDKey;Lcom/teldefen/tools/std/BuffRef;)I", (self, a) -> {
            String line = readLine((MDKey) a[0]);
            if (line == null) {
                return -1;
            }
            byte[] data = line.getBytes(StandardCharsets.UTF_8);
            ((BuffRef) a[1]).clear().append(data);
            return data.length;
        });
        // a folder's file names, sorted
        Device.handle(fh + "countFiles", (self, a) -> {
            String[] names = new File(root(), a[0].toString()).list();
            return names == null ? -1 : names.length;
        });
        Device.handle(fh + "listFiles", (self, a) -> {
            String[] names = new File(root(), a[1].toString()).list();
            BuffRef[] buffers = (BuffRef[]) a[0];
            if (names == null || names.length < buffers.length) {
                return false;
            }
            Arrays.sort(names);
            for (int i = 0; i < buffers.length; i++) {
                buffers[i].clear().append(names[i].getBytes(StandardCharsets.UTF_8));
            }
            return true;
        });
        Device.handle(fh + "seekFile", (self, a) -> seek((MDKey) a[0], (Integer) a[1], (Integer) a[2]));
        Device.handle(fh + "getReadPos", (self, a) -> {
            Open open = open((MDKey) a[0]);
            return open == null ? -1 : (int) open.readPos;
        });
        Device.handle(fh + "getAvailable", (self, a) -> {
            Open open = open((MDKey) a[0]);
            return open == null ? -1 : (int) (open.file.length() - open.readPos);
        });
        Device.handle(fh + "getFileSize", (self, a) -> {
            File file = file(((MDKey) a[0]).getURI());
            return file.isFile() ? (int) file.length() : -1;
        });
        // a key in a writing mode creates its file
        Device.handle(fh + "exists", (self, a) -> a[0] != null && (file(((MDKey) a[0]).getURI()).exists()
                || (!((MDKey) a[0]).getURI().matches(".*/0/[01]$") && open((MDKey) a[0]) != null)));
        Device.handle(fh + "deleteFile", (self, a) -> {
            close((MDKey) a[0]);
            return file(((MDKey) a[0]).getURI()).delete();
        });
        Device.handle(fh + "moveFile", (self, a) -> {
            close((MDKey) a[0]);
            File dest = new File(root(), a[1].toString());
            dest.getParentFile().mkdirs();
            return file(((MDKey) a[0]).getURI()).renameTo(dest);
        });
        Device.handle(fh + "releaseFile", (self, a) -> close((MDKey) a[0]));
    }

    private static String root() {
        return System.getProperty("teldefen.files", "files");
    }

    /** The file a key names, below the stand-in's folder. */
    static File file(String uri) {
        String[] parts = uri.substring("fileManager://".length()).split("/");
        StringBuilder path = new StringBuilder();
        for (int i = 1; i < parts.length - 2; i++) {
            path.append('/').append(parts[i]);
        }
        return new File(root(), path.toString());
    }

    private static synchronized Open open(MDKey key) throws IOException {
        String uri = key == null ? null : key.getURI();
        if (uri == null || OPEN.containsKey(uri)) {
            return uri == null ? null : OPEN.get(uri);
        }
        String[] parts = uri.split("/");
        Open open = new Open();
        open.mode = Integer.parseInt(parts[parts.length - 2]);
        File file = file(uri);
        if (open.mode == 0 && !file.isFile()) {
            return null;
        }
        file.getParentFile().mkdirs();
        open.file = new RandomAccessFile(file, open.mode == 0 ? "r" : "rw");
        if (open.mode == 1 || (open.mode != 0 && parts[parts.length - 1].equals("1"))) {
            open.file.setLength(0);
        }
        OPEN.put(uri, open);
        return open;
    }

    private static synchronized int write(MDKey key, byte[] data) throws IOException {
        Open open = open(key);
        if (open == null || open.mode == 0) {
            return -1;
        }
        open.file.seek(open.mode == 2 || open.mode == 3 ? open.file.length() : open.writePos);
        open.file.write(data);
        open.writePos = open.file.getFilePointer();
        return data.length;
    }

    private static synchronized byte[] read(MDKey key, int max) throws IOException {
        Open open = open(key);
        if (open == null || open.mode == 1 || open.mode == 2) {
            return null;
        }
        open.file.seek(open.readPos);
        byte[] data = new byte[(int) Math.max(0, Math.min(max, open.file.length() - open.readPos))];
        open.file.readFully(data);
        open.readPos += data.length;
        return data;
    }

    /** The next line without its end of line, or null at the end of the file. */
    private static synchronized String readLine(MDKey key) throws IOException {
        Open open = open(key);
        if (open == null || open.mode == 1 || open.mode == 2 || open.readPos >= open.file.length()) {
            return null;
        }
        open.file.seek(open.readPos);
        String line = open.file.readLine();
        open.readPos = open.file.getFilePointer();
        return new String(line.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** whence: 0 from the start, 1 from the current read position, 2 from the end. */
    private static synchronized boolean seek(MDKey key, int offset, int whence) throws IOException {
        Open open = open(key);
        if (open == null) {
            return false;
        }
        long pos = (whence == 2 ? open.file.length() : whence == 1 ? open.readPos : 0) + offset;
        if (pos < 0 || pos > open.file.length()) {
            return false;
        }
        open.readPos = pos;
        open.writePos = pos;
        return true;
    }

    private static synchronized boolean close(MDKey key) throws IOException {
        Open open = key == null ? null : OPEN.remove(key.getURI());
        if (open != null) {
            open.file.close();
        }
        return open != null;
    }
}
