// Stand-in for org.byteam.superadapter.IMulItemViewType (SuperAdapter library, not served by any registry):
// tells a SuperAdapter how many view types it has, each item's type and each type's layout.
package org.byteam.superadapter;

public interface IMulItemViewType<T> {

    int getViewTypeCount();

    int getItemViewType(int position, T t);

    int getLayoutId(int viewType);
}
