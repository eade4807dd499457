// Stand-in for xUtils' MultipartEntity (no registry serves xUtils 2): a multipart/form-data
// request body of file parts, written out by HttpClient.
package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.content.FileBody;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class MultipartEntity extends AbstractHttpEntity {
    private final String boundary = "----xiu" + System.nanoTime();
    private final List<String> names = new ArrayList<>();
    private final List<FileBody> bodies = new ArrayList<>();

    public MultipartEntity() {
        setContentType("multipart/form-data; boundary=" + boundary);
    }

    public void addPart(String name, FileBody body) {
        names.add(name);
        bodies.add(body);
    }

    /**
     * In this stub the whole body is built in memory, reading every file again, on each call of
     * getContentLength, getContent and writeTo; the library's entity streams its parts instead.
     */
    private byte[] content() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < names.size(); i++) {
            FileBody body = bodies.get(i);
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + names.get(i)
                    + "\"; filename=\"" + body.getFilename() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.write(Files.readAllBytes(body.getFile().toPath()));
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        try {
            return content().length;
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public InputStream getContent() throws IOException {
        return new java.io.ByteArrayInputStream(content());
    }

    @Override
    public void writeTo(OutputStream outStream) throws IOException {
        outStream.write(content());
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}
