package shopserver;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the object storage the second program uploads its pictures to (avatar, ID card,
 * return-shipment and review photos) with the storage's own SDK: the host obs.cn-south-1.myhuaweicloud.com
 * and its bucket hosts (bucket.obs...) come here. It keeps each object the SDK puts (PUT) or
 * appends to (POST ?append&position=n), under "bucket/key", gives it back on GET and answers the
 * SDK's HEAD of a bucket with the interface version it asks for.
 */
public class ObsApi {
    public static final String HOST = "obs.cn-south-1.myhuaweicloud.com";
    private static final Map<Shop, Map<String, byte[]>> STATES = new WeakHashMap<>();

    /** The objects kept for this shop, by "bucket/key". */
    public static Map<String, byte[]> objects(Shop shop) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(shop, s -> new LinkedHashMap<>());
        }
    }

    static void register(ShopServer s) {
        s.host(HOST, ObsApi::object);
    }

    static Object object(ShopServer.Call c) throws Exception {
        String host = String.valueOf(c.exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        String path = c.exchange.getRequestURI().getPath().substring(1);
        // Virtual-host style (bucket.obs...) names the bucket in the host, path style in the path.
        String name = host.equals(HOST) ? path : host.substring(0, host.length() - HOST.length() - 1) + "/" + path;
        Map<String, byte[]> objects = objects(c.shop);
        String method = c.exchange.getRequestMethod();
        if ("HEAD".equals(method)) {
            // The SDK asks a bucket first which interface it speaks.
            c.exchange.getResponseHeaders().set("x-obs-api", "3.0");
            return "";
        }
        if ("GET".equals(method)) {
            byte[] data = objects.get(name);
            if (data == null) {
                throw new IllegalArgumentException("no object " + name);
            }
            return data;
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        if ("POST".equals(method) && c.params.containsKey("append")) {
            byte[] old = objects.get(name);
            int at = c.intParam("position", 0);
            if (at != (old == null ? 0 : old.length)) {
                throw new IllegalArgumentException("append to " + name + " at " + at);
            }
            if (old != null) {
                data.write(old);
            }
        } else if (!"PUT".equals(method)) {
            throw new IllegalArgumentException(method + " " + name);
        }
        data.write(c.body);
        objects.put(name, data.toByteArray());
        c.exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(data.toByteArray())) + "\"");
        c.exchange.getResponseHeaders().set("x-obs-next-append-position", String.valueOf(data.size()));
        return "";
    }
}
