/*
 * Builds a Retrofit implementation of a service interface, with Gson parsing the bodies and RxJava
 * 2 Observables returned for the calls.
 */
package app.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services on the server named by the system property "api.base.url" (this machine's
 * LocalApiServer by default).
 */
public class ApiClient {
    public static <T> T create(Class<T> service) {
        // A new Retrofit is built on every call, so the base URL property is read each time and a
        // change affects only services created afterwards; Retrofit requires the base URL to end
        // in "/".
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", "http://127.0.0.1:8787/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
