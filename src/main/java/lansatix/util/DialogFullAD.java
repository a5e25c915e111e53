/*
 * A shared static list of dialogs; DismissDialogTask removes dialogs from it.
 */
package lansatix.util;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class DialogFullAD {

    public static List<AlertDialog> dialogList = new ArrayList<>();

}
