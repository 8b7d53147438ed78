/*
 * Builds TLS trust material from a password-protected BKS keystore stored as a raw resource. The
 * constructor runs the whole chain at once. It loads the keystore, initialises a default-algorithm
 * TrustManagerFactory from it, and uses that one factory for both the exposed X509TrustManager and
 * the TLSv1.2 socket factory, so both trust the same certificates.
 */
package com.elvalia.securitylib

import android.content.Context
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class RawCertificatePinner(private val context: Context, private val certificate: Int, private val certificatePassword: String) {

    companion object {
        const val DEFAULT_TLS_VERSION = "TLSv1.2"
        const val CERTIFICATE_TYPE = "BKS"
    }

    private fun getSSLContext(factory: TrustManagerFactory): SSLContext {
        val sslContext = SSLContext.getInstance(DEFAULT_TLS_VERSION)
        sslContext.init(null, factory.trustManagers, null)
        return sslContext
    }

    private fun getTrustManagerFactory(store: KeyStore): TrustManagerFactory {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(store)
        return trustManagerFactory
    }

    private fun getTrustedCertificate(): KeyStore {
        val keyStore = KeyStore.getInstance(CERTIFICATE_TYPE)
        val stream = context.resources.openRawResource(certificate)
        // The use block closes the raw resource stream even when load throws, for example on a
        // wrong password or an unreadable keystore.
        stream.use {
            keyStore.load(it, certificatePassword.toCharArray())
        }
        return keyStore
    }

    private fun getX509TrustManager(factory: TrustManagerFactory): X509TrustManager {
        val trustManagers = factory.trustManagers
        if (trustManagers == null) {
            throw IllegalStateException("Wrong trust manager " + factory.trustManagers)
        }
        // Takes the first trust manager; the cast throws ClassCastException if that entry is not
        // an X509TrustManager.
        return trustManagers[0] as X509TrustManager
    }

    val trustManager: X509TrustManager

    val sslSocketFactory: SSLSocketFactory

    init {
        // Runs during construction, so a missing resource, wrong password or unavailable algorithm
        // makes creating the object fail.
        val trustManagerFactory = getTrustManagerFactory(getTrustedCertificate())
        trustManager = getX509TrustManager(trustManagerFactory)
        sslSocketFactory = getSSLContext(trustManagerFactory).socketFactory
    }
}
