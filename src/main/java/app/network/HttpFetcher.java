package app.network;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpFetcher {
    private final OkHttpClient client = new OkHttpClient();

    /**
     * HTTP GET; returns the body. A reply other than 2xx throws, like a network failure.
     */
    public String fetchString(String url) throws IOException {
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
