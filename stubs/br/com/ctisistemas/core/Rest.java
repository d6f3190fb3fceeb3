/*
 * Stand-in for the vendor library class br.com.ctisistemas.core.Rest, written from its callers in
 * this project: a JSON call with the JDK HTTP client to the URL it is given.
 */
package br.com.ctisistemas.core;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

public class Rest {

    private final String url;

    public Rest(String url) {
        this.url = url;
    }

    /**
     * Sends json as the body with the given HTTP method and returns the body of the answer.
     */
    public String Generico2(String json, String metodo) throws Exception {

        HttpRequest requisicao = HttpRequest.newBuilder(URI.create(url))
                .header("Content-Type", "application/json; charset=UTF-8")
                .header("Accept", "application/json")
                .method(metodo.toUpperCase(), HttpRequest.BodyPublishers.ofString(json, StandardCharsets.UTF_8))
                .build();

        return HttpClient.newHttpClient().send(requisicao, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).body();
    }
}
