/*
 * Builder-made holder that creates an OkGo GET request for a URL and converter and returns it from
 * get().
 */
package com.valvovan.project.app.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.request.GetRequest;

public class OkGoGetConfig<T> {

    private String url;
    private Converter<T> converter;
    private GetRequest<T> get;

    private OkGoGetConfig(Buidler buidler) {
        this.url = buidler.url;
        this.converter = buidler.converter;
        // The request is created in the constructor, so get()'s rebuild branch does not run for
        // instances made by build().
        get = OkGo.<T>get(url).converter(converter);
    }

    public static Buidler builder() {
        return new Buidler();
    }

    public GetRequest<T> get() {
        if (get == null) {
            get = OkGo.<T>get(url).converter(converter);
        }
        return get;
    }

    /**
     * builder() returns a raw Buidler, so the converter's type argument is unchecked against the
     * config's T.
     */
    public static final class Buidler<T> {

        private String url;
        private Converter<T> converter;

        private Buidler() {

        }

        public Buidler url(String url) {
            this.url = url;
            return this;
        }

        public Buidler converter(Converter<T> converter) {
            this.converter = converter;
            return this;
        }

        public OkGoGetConfig build() {
            return new OkGoGetConfig(this);
        }
    }
}
