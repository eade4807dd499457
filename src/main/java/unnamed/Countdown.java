package unnamed;

/**
 * The resend countdown of the login models: one tick a second, then onFinish.
 */
public class Countdown {

    public interface CountdownListener {

        void onTick(int time);

        void onFinish();
    }
}
