/*
 * Home card clicks passed to the host: record, mood, and a lock click that carries its date.
 */
package app.listener;

/**
 * 主页卡片点击回调
 */
public interface HomeCardListener {
    void onRecordClick();

    void onMoodClick();

    void onLockClick(String date);
}
