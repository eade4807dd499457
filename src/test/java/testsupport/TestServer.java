package testsupport;

import java.util.List;

import shopserver.Shop;
import shopserver.ShopServer;

/**
 * Starts the shop's server stand-in (stubs/shopserver) once per test JVM, on the ports and hosts
 * the app's URLs name, and gives tests its state: call {@link #start()} (or {@link #reset()} for
 * a fresh shop) before the app's code makes its requests.
 */
public final class TestServer {
    private static final String RUNNING = "shopserver.running";
    private static ShopServer server;

    private TestServer() {
    }

    /** Starts the server if it is not running yet, and returns its shop. */
    public static synchronized Shop start() {
        if (server == null) {
            try {
                // A server started from another Robolectric sandbox (another class loader) holds the ports: stop it.
                Object other = System.getProperties().get(RUNNING);
                if (other != null) {
                    other.getClass().getMethod("stop").invoke(other);
                }
                server = new ShopServer(Shop.load());
                server.start();
                System.getProperties().put(RUNNING, server);
            } catch (Exception e) {
                throw new IllegalStateException("shop server did not start", e);
            }
        }
        return server.shop;
    }

    /** Starts the server if needed and gives it a fresh shop: the catalogue only, no users, sessions or carts. */
    public static synchronized Shop reset() {
        start();
        try {
            server.shop = Shop.load();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return server.shop;
    }

    public static Shop shop() {
        return start();
    }

    /** The last SMS or voice code the server made for the phone, or null. */
    public static String lastCode(String phone) {
        return shop().lastCode(phone);
    }

    /** A registered user with this phone (as logon name) and password. */
    public static Shop.User addUser(String phone, String password) {
        synchronized (shop()) {
            return shop().register(phone, password);
        }
    }

    /** The user with this phone, logon name or e-mail, or null. */
    public static Shop.User user(String name) {
        return shop().findUser(name);
    }

    /** The cart of the user with this phone. */
    public static List<Shop.CartItem> cartOf(String phone) {
        return user(phone).cart;
    }

    /** The cart of a session id (the JSESSIONID cookie the server gave), e.g. of a visitor not logged in. */
    public static List<Shop.CartItem> cartOfSession(String sessionId) {
        return shop().session(sessionId).cart();
    }
}
