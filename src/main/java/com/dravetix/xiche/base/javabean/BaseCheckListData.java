/*
 * Keeps a list of BaseCheckList wrappers so a list UI can show items with one checked entry.
 * updateDatasToBaseCheckList rebuilds the wrappers from plain items, and updateCheckIndex moves
 * the check afterwards.
 */
package com.dravetix.xiche.base.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseCheckListData<T extends Serializable> implements Serializable {

    private List<BaseCheckList<T>> mDatas = new ArrayList<>();

    public List<BaseCheckList<T>> getDatas() {
        return mDatas;
    }

    public T getT(int index) {
        // Only an index that is too large returns null; a negative index throws
        // IndexOutOfBoundsException.
        if (index < mDatas.size()) {
            return mDatas.get(index).getT();
        }
        return null;
    }

    /**
     * 刷新选中条目
     */
    public void updateCheckIndex(int index) {
        for (int i = 0; i < mDatas.size(); i++) {
            BaseCheckList<T> baseCheckList = mDatas.get(i);
            if (baseCheckList != null) {
                // An index outside the list, such as -1, unchecks every entry.
                baseCheckList.setCheck(i == index);
            }
        }
    }

    /**
     * 列表源数据转换为带有勾选功能的baselist集合
     */
    public void updateDatasToBaseCheckList(List<T> value, int checkPosition) {
        // Null or empty input leaves the current wrappers untouched instead of clearing them.
        if (value != null && !value.isEmpty()) {
            List<BaseCheckList<T>> mBaseCheckList = new ArrayList<>();
            for (int i = 0; i < value.size(); i++) {
                BaseCheckList<T> checkList = new BaseCheckList<>();
                checkList.setCheck(i == checkPosition);
                checkList.setT(value.get(i));
                mBaseCheckList.add(checkList);
            }
            // Clearing and refilling keeps the same mDatas instance that getDatas already handed
            // out.
            mDatas.clear();
            mDatas.addAll(mBaseCheckList);
        }
    }
}
