// Stand-in for the maker's SDK requests (com.bafenyi.zh.bafenyilib.request.BFYRequest): there is no maker's server, so the more-apps pictures come back empty.
package com.bafenyi.zh.bafenyilib.request;

import java.util.ArrayList;

public class BFYRequest {
    public static void getMoreAppPic(BFYRequestListener.getMoreAppPicResult listener) {
        listener.onResult(false, new ArrayList<>());
    }
}
