/*
 * An unchecked exception for the shopping guide module, with each constructor passing straight to
 * RuntimeException, so throwers need no throws clause.
 */
package modules.shoppingguide.exception;

public class ShoppingGuideException extends RuntimeException {

    public ShoppingGuideException() {
        super();
    }

    public ShoppingGuideException(String msg) {
        super(msg);
    }

    public ShoppingGuideException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public ShoppingGuideException(Throwable throwable) {
        super(throwable);
    }
}
