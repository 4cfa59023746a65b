// Stand-in for the LoadSir library (com.kingja.loadsir), which is not served: lets a caller change the
// views of one status page.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
