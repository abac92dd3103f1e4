// Stand-in for the maker's pay SDK callbacks (com.bafenyi.zh.bafenyipaylib.PayListener).
package com.bafenyi.zh.bafenyipaylib;

public class PayListener {
    public interface GetPayResult {
        void onSuccess();
    }
}
