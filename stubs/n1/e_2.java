// Stand-in for media3 DefaultHttpDataSource.Factory (obfuscated as n1.e_2): r = allow cross-protocol
// redirects, c(map) = setDefaultRequestProperties. Opens http(s) URIs with HttpURLConnection.
package n1;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class e_2 implements s0.h_2 {
    /** An HTTP status outside 2xx (media3 HttpDataSource.InvalidResponseCodeException). */
    public static final class InvalidResponseCodeException extends IOException {
        public final int responseCode;

        public InvalidResponseCodeException(int responseCode) {
            super("Response code: " + responseCode);
            this.responseCode = responseCode;
        }
    }

    public final Map<String, String> requestProperties = new HashMap<>();
    public boolean r;
    public String userAgent;
    public int connectTimeoutMs = 8000;
    public int readTimeoutMs = 8000;

    public e_2(int unused) {
    }

    public e_2 c(Map map) {
        requestProperties.clear();
        if (map != null) {
            requestProperties.putAll(map);
        }
        return this;
    }

    public e_2 setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    @Override
    public InputStream open(Uri uri) throws IOException {
        URL url = new URL(uri.toString());
        for (int redirects = 0; ; redirects++) {
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setConnectTimeout(connectTimeoutMs);
            c.setReadTimeout(readTimeoutMs);
            c.setInstanceFollowRedirects(!r);
            if (userAgent != null) {
                c.setRequestProperty("User-Agent", userAgent);
            }
            for (Map.Entry<String, String> e : requestProperties.entrySet()) {
                c.setRequestProperty(e.getKey(), e.getValue());
            }
            int code = c.getResponseCode();
            String location = c.getHeaderField("Location");
            // A 3xx past 20 redirects or lacking Location ends as InvalidResponseCodeException
            // here, which media3 reports with other exceptions; media3 also rejects redirects to
            // non-http(s) schemes, unchecked here.
            if (r && code >= 300 && code < 400 && location != null && redirects < 20) {
                c.disconnect();
                url = new URL(url, location);
                continue;
            }
            if (code < 200 || code > 299) {
                c.disconnect();
                throw new InvalidResponseCodeException(code);
            }
            return c.getInputStream();
        }
    }
}
