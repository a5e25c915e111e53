package com.melvarel.fileexplorer.aio.activities.cpu_cooler;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.clean.CleanAdapter;
import com.melvarel.fileexplorer.aio.activities.clean.DataClean;

import java.util.List;

/**
 * Apps heating the CPU, side by side: each app's icon and its size label.
 */
public class RecyclerAdapter extends CleanAdapter {

    public RecyclerAdapter(List<DataClean> apps) {
        super(apps, R.layout.cpu_item);
    }
}
