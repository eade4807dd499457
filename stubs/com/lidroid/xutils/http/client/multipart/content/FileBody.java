// Stand-in for xUtils' multipart FileBody (no registry serves xUtils 2): one file part of a
// multipart/form-data body.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;

public class FileBody {
    private final File file;

    public FileBody(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public String getFilename() {
        return file.getName();
    }
}
