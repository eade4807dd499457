/*
 * Picks an SSLContext for requests. When the application has an HTTPS public key set, it builds a
 * context whose trust managers come from PinnedTrustManagers; otherwise it uses the platform's
 * default validation. Choosing by URL also uses the default context for empty, non-https and
 * exempt URLs.
 */
package com.valvovan.app.basexiu.net.httpsTrust.trustAll;

import android.text.TextUtils;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.utils.Preconditions;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;

import unnamed.PinnedTrustManagers;

public class SSLSocketFactory {

    /**
     * Prefixes matched by substring in isHostExempt; a matching URL gets the default context even
     * when pinning is set up.
     */
    private static List<String> dontNeedSSLHost = Arrays.asList(
            "https://api.weixin.qq.com",
            "https://openapi.alipay.com",
            "https://api.weibo.com",
            "http://openmobile.qq.com");

    /**
     * 默认请求为https时使用的证书
     */
    public static SSLContext getDefaultSSLContext(){
        if (!TextUtils.isEmpty(BaseXiuApplication.getAppInstance().getHttpsPublicKey())){//为https时使用的证书
            return createPinnedSSLContext();
        }else {
            return createDefaultSSLContext();
        }
    }

    /**
     * Checks run in order: empty URL, no "https" substring anywhere, exempt host, then whether a
     * key is set. For example, an https URL on an exempt host skips pinning.
     */
    public static SSLContext getSSLContextForUrl(String url) {
        if (Preconditions.isNullOrEmpty(url)){
            return createDefaultSSLContext();
        }else if (!url.contains("https")){//为http请求时使用的证书
            return createDefaultSSLContext();
        }
        if(isHostExempt(url)) return createDefaultSSLContext();
        if (!TextUtils.isEmpty(BaseXiuApplication.getAppInstance().getHttpsPublicKey())){//为https时使用的证书
            return createPinnedSSLContext();
        }else {
            return createDefaultSSLContext();
        }
    }

    public static SSLContext createDefaultSSLContext() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // null trust managers: the platform's default certificate validation is used
            sslContext.init(null, null, new SecureRandom());
        } catch (Exception e) {
        }
        return sslContext;
    }

    public static SSLContext createPinnedSSLContext() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, PinnedTrustManagers.getTrustManagers(), new SecureRandom());
        } catch (Exception e) {
            // A pinning failure is thrown as an exception instead of falling back to default
            // validation.
            throw new IllegalStateException("Unable to create pinned SSLContext", e);
        }
        return sslContext;
    }

    static boolean isHostExempt(String url) {
        // The first matching entry returns at once; with no match the URL is not exempt.
        for(String domain : dontNeedSSLHost) if(url.contains(domain)) {
            return true;
        }
        return false;
    }
}
