// Stand-in for org.byteam.superadapter.OnItemClickListener (SuperAdapter library, not served by any registry).
package org.byteam.superadapter;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View itemView, int viewType, int position);
}
