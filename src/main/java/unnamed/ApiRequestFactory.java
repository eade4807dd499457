package unnamed;

import android.content.Context;

import com.valvovan.app.basexiu.net.retrofit.RequestBuilder;

/**
 * The Retrofit service of an interface, on the portal's base url.
 */
public class ApiRequestFactory {

    public static <T> T create(Context context, Class<T> service) {
        return new RequestBuilder<T>(context).service(service).build();
    }
}
