/*
 * The three choices a consent dialog reports to its caller: agree, refuse, or browse without
 * agreeing.
 */
package app.util;

/**
 * The consent dialogs' three outcomes.
 */
public interface AgreementCallback {
    void onAgree();

    void onRefuse();

    void onBrowseOnly();
}
