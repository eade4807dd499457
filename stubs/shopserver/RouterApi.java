package shopserver;

/**
 * Stand-in for the shop's backend: the single entry of the second program (P2,
 * com.valvovan.project.app), POST https://api.shop.example/router (and https://sso.shop.example/router)
 * with a "method" parameter naming the call. Each method is added with ShopServer.method(name, handler),
 * in the same style as the paths (e.g. from a P2 area class registered in the ShopServer constructor).
 */
public class RouterApi {
    static void register(ShopServer s) {
        s.route("/router", s::dispatch);
    }
}
