/*
 * Declares one GET endpoint, api/request, resolved against ApiClient's base URL and parsed by Gson
 * into ResponseDate.
 */
package app.net;

import com.melnelin.qcf.mjhz.bean.ResponseDate;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface ApiService {
    @GET("api/request")
    Observable<ResponseDate> request();
}
