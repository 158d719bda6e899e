/*
 * Builds TLS settings from bundled certificates. getSSLSocketFactory loads X.509 certificates from
 * raw resources into an empty key store and returns a socket factory whose trust manager trusts
 * those certificates. getHostnameVerifier accepts only host names found in a given list, ignoring
 * case. The built SSLContext is kept in a companion field shared by all callers.
 */
package com.cynelio.baselib.retrofit

import android.content.Context

import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

/**
 * 描述:   HTTPS证书验证
 */
class HttpsFactory {

    companion object {
        private var sslContext: SSLContext? = null

        fun getSSLSocketFactory(context: Context?, certificates: IntArray): SSLSocketFactory? {
            if (context == null) throw NullPointerException("Context is Null")

            try {
                val certificateFactory = CertificateFactory.getInstance("X.509")
                val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
                // load(null, null) initializes an empty key store, since entries cannot be set
                // before the store is loaded.
                keyStore.load(null, null)

                val count = certificates.size
                for (i in 0 until count) {
                    val certificatesInput = context.resources.openRawResource(certificates[i])
                    // Each certificate is stored under its array index as alias, for example "0"
                    // and "1", and use closes the stream after parsing.
                    keyStore.setCertificateEntry(i.toString(), certificatesInput.use { certificateFactory.generateCertificate(it) })

                    // The context is rebuilt after every certificate, so the one left after the
                    // last iteration trusts all of them.
                    sslContext = SSLContext.getInstance("TLS")
                    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    trustManagerFactory.init(keyStore)
                    sslContext!!.init(null, trustManagerFactory.trustManagers, SecureRandom())
                }
            } catch (e: Exception) {
                // errors are passed to the caller; no partially built context is returned
                sslContext = null
                throw e
            }
            // With an empty array and no context built earlier, sslContext is null and this
            // throws.
            return sslContext!!.socketFactory
        }

        fun getHostnameVerifier(hostUrls: Array<String>): HostnameVerifier {
            return object : HostnameVerifier {
                override fun verify(s: String?, sslSession: SSLSession?): Boolean {
                    // Every entry is checked without stopping early, and a null host name matches
                    // none.
                    var result = false
                    for (i in hostUrls.indices) {
                        if (hostUrls[i].equals(s, true)) {
                            result = true
                        }
                    }
                    return result
                }
            }
        }

    }
}
