package unnamed;

/**
 * One text change of a text view: b() is the text after it.
 */
public class cj {

    private final CharSequence text;

    public cj(CharSequence text) {
        this.text = text;
    }

    public CharSequence b() {
        return text;
    }
}
