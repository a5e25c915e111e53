/*
 * A callback that receives a tapped grid item's position, view and data.
 */
package lansatix.myinterface;

import android.view.View;

public interface  OnGridHorizontalClickListener{
    public void onItemClicked(int position, View view, Object data) ;
}
