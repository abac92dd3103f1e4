/*
 * Implemented by whoever shows a record option list; which method fires depends on whether that
 * list allows one choice or several.
 */
package app.core.shared.common.listener;

import java.util.List;

/**
 * 记录选项回调：单选报告选中的文字（"" 为取消），多选报告全部选中项
 */
public interface SelectionListener {
    void onSingleSelected(String name);

    void onMultiSelected(List<String> names);
}
