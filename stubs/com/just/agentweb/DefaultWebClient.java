// Stand-in for AgentWeb 4.x's DefaultWebClient: only its OpenOtherPageWays choice.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        ASK
    }
}
