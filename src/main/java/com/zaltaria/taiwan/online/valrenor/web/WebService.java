/*
 * Sends a WebItem's request to the server as a JSON POST and returns the answer's body as text.
 * resolve first rewrites the URL when the travel.server setting is present, and post then opens
 * the connection. For HTTPS with a given certificate stream, getSslContext builds a TLS context
 * that trusts only that certificate. readText collects the body. A socket timeout is rethrown as
 * ConnectTimeoutException, while I/O, JSON and security failures are logged and give "".
 */
package com.zaltaria.taiwan.online.valrenor.web;

import android.util.Log;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * POSTs a WebItem's request as JSON and returns the answer's body; "" when the call fails.
 */
public class WebService {

    /**
     * The setting that points every outside host the app names at one server, for example
     * -Dtravel.server=http://127.0.0.1:8080: the URL keeps its path and takes that scheme, host and
     * port. Unset, every URL stays as written.
     */
    public static final String SERVER_SETTING = "travel.server";
    /**
     * Tag for the warnings that post logs when a call fails.
     */
    private static final String TAG = "WebService";
    /**
     * Applied to the connect and, separately, to each read, so a slow answer can take longer than
     * 15 s in all.
     */
    private static final int TIMEOUT_MS = 15000;

    public static String resolve(String url) {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty()) {
            return url;
        }
        // Without "://", indexOf gives -1 and the search for '/' starts at index 2.
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    /**
     * An error status still returns its body, so a caller cannot tell it from a success by the
     * returned text alone; null trustStream leaves the platform's default trust.
     */
    public static String post(WebItem item, InputStream trustStream) throws ConnectTimeoutException {
        HttpURLConnection connection = null;
        try {
            // A null request sends an empty body; toJson can throw JSONException, caught below.
            String body = item.getRequest() == null ? "" : item.getRequest().toJson();
            connection = (HttpURLConnection) new URL(resolve(item.getUrl())).openConnection();
            // The custom trust only applies to HTTPS; plain HTTP URLs ignore the stream.
            if (connection instanceof HttpsURLConnection && trustStream != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(getSslContext(trustStream).getSocketFactory());
            }
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // getOutputStream opens the connection, so every property must be set before this
            // line.
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            // Status 400 and above give their body through getErrorStream, which can be null when
            // the server sent none; that case returns "".
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            return in == null ? "" : readText(in);
        } catch (SocketTimeoutException e) {
            throw new ConnectTimeoutException(e.getMessage());
        } catch (IOException | JSONException | GeneralSecurityException e) {
            Log.w(TAG, "post " + item.getUrl() + " failed", e);
            return "";
        } finally {
            // Runs on success, on "" and on a rethrown timeout alike, releasing the connection
            // each time.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Trusts the certificate authority whose X.509 certificate the stream holds. */
    private static SSLContext getSslContext(InputStream trustStream) throws GeneralSecurityException, IOException {
        // Reads one certificate from the stream; the stream is not closed here.
        Certificate ca = CertificateFactory.getInstance("X.509").generateCertificate(trustStream);
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // A KeyStore must be loaded before entries can be added; null, null makes it empty.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Trust managers built from this store accept only chains that end at this one
        // certificate, not the system authorities.
        factory.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        // No key managers, so no client certificate is offered; null randomness takes the default
        // source.
        context.init(null, factory.getTrustManagers(), null);
        return context;
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, which stops the loop; 0 can't occur with a
        // non-empty buffer.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // Always decodes as UTF-8, whatever charset the answer declares.
        return bytes.toString("UTF-8");
    }
}
