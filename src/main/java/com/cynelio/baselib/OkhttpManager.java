// Builds the OkHttpClient that Retrofit uses (BaseApiImpl): timeouts, and for HTTPS the trust of
// the certificates handed to setTrustrCertificates (the server's certificate from the assets), and
// the user's token as a header.
package com.cynelio.baselib;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import com.tencent.bugly.Bugly;

import okhttp3.OkHttpClient;

public class OkhttpManager {

    private static OkhttpManager instance;

    private SSLContext sslContext;
    private X509TrustManager trustManager;

    public static synchronized OkhttpManager getInstance() {
        if (instance == null) {
            instance = new OkhttpManager();
        }
        return instance;
    }

    /**
     * Trusts exactly the X.509 certificates read from the stream (PEM or DER); the stream is
     * closed. An unreadable stream leaves the previous trust in place.
     */
    public void setTrustrCertificates(InputStream in) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            Collection<? extends Certificate> certificates = factory.generateCertificates(in);
            if (certificates.isEmpty()) {
                return;
            }
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            int index = 0;
            for (Certificate certificate : certificates) {
                keyStore.setCertificateEntry("server" + index++, certificate);
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            X509TrustManager pinned = null;
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    pinned = (X509TrustManager) tm;
                }
            }
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{pinned}, null);
            trustManager = pinned;
            sslContext = context;
        } catch (Exception e) {
            // the previous trust stays in place
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public OkHttpClient build(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);
        // Every call carries the logged-in user's token (saved under "token") in a "token" header,
        // read at call time, from the running application's store, so a new log-in or log-out takes
        // effect at once (this client outlives the context it was built with).
        final Context built = context.getApplicationContext();
        builder.addInterceptor(chain -> {
            Context app = Bugly.applicationContext != null ? Bugly.applicationContext : built;
            String token = SharedPreferencesUtil.getString(app, "token", "");
            return chain.proceed(token == null || token.isEmpty() ? chain.request()
                    : chain.request().newBuilder().header("token", token).build());
        });
        if (sslContext != null && trustManager != null) {
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        }
        return builder.build();
    }
}
