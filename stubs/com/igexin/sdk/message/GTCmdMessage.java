// Stand-in for the GeTui push SDK (com.igexin.sdk, not served by Maven Central): a command result.
package com.igexin.sdk.message;

public class GTCmdMessage {

    private int action;

    public int getAction() {
        return action;
    }
}
