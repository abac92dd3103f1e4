// Stand-in for the maker's SDK enums (com.bafenyi.zh.bafenyilib.util.Enum): the page kinds openUrl opens and the update answers.
package com.bafenyi.zh.bafenyilib.util;

public class Enum {
    public enum UrlType {
        UrlTypeUserAgreement, UrlTypePrivacy, UrlTypeFeedBack, UrlTypeMoreApp
    }

    public enum ShowUpdateType {
        ShowUpdateTypeNone
    }
}
