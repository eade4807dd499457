/*
 * Builds an OkGo POST that uploads a list of files under the form key "file" to a URL and converts
 * the response with the given converter. The builder collects the url, files and converter. upload
 * creates the request on its first call and returns the same object afterwards.
 */
package com.valvovan.project.app.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.List;

public class OkGoUploadConfig<T> {

    private String url;
    private List<File> files;
    private Converter<T> converter;
    private PostRequest<T> upload;

    private OkGoUploadConfig(Buidler buidler) {
        this.url = buidler.url;
        this.files = buidler.files;
        this.converter = buidler.converter;
    }

    public static Buidler builder() {
        return new Buidler();
    }

    /**
     * The request is built lazily and cached, so changes made on the returned PostRequest are seen
     * by every later caller.
     */
    public PostRequest<T> upload() {
        if (upload == null) {
            upload = OkGo.<T>post(url).addFileParams("file", files).converter(converter);
        }
        return upload;
    }

    public static final class Buidler<T> {

        private String url;
        private List<File> files;
        private Converter<T> converter;

        private Buidler() {

        }

        public Buidler url(String url) {
            this.url = url;
            return this;
        }

        public Buidler files(List<File> files) {
            this.files = files;
            return this;
        }

        public Buidler converter(Converter<T> converter) {
            this.converter = converter;
            return this;
        }

        public OkGoUploadConfig build() {
            return new OkGoUploadConfig<>(this);
        }
    }
}
