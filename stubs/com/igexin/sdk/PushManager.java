// Stand-in for the GeTui push SDK (com.igexin.sdk, not served by Maven Central): remembers the
// registered intent service and hands it the messages delivered to it; nothing is sent anywhere.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

public class PushManager {

    private static final PushManager instance = new PushManager();
    private boolean initialized;
    private Class<? extends GTIntentService> serviceClass;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
        initialized = true;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        this.serviceClass = serviceClass;
    }

    /** Delivers a payload message to the registered service, as the push channel would. */
    public boolean deliver(Context context, GTTransmitMessage message) {
        if (serviceClass == null) {
            return false;
        }
        context.startService(new Intent(context, serviceClass).putExtra(GTIntentService.EXTRA_MESSAGE, message));
        return true;
    }

    /** The receipt of a message; accepted only once the SDK is initialized. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return initialized;
    }
}
