package com.alrebex.open;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

import androidx.cardview.widget.CardView;

import com.melvarel.fileexplorer.aio.R;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first commit's own R fragments against the built resource table (res/values/public.xml). */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourceNumbersTest {

    @Test
    public void eachFragmentNumberNamesItsResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Class<?> type : Arrays.asList(R$id.class, R$layout.class, androidx.cardview.R.color.class,
                androidx.cardview.R.dimen.class, androidx.cardview.R.style.class)) {
            String typeName = type.getSimpleName().replace("R$", "");
            for (Field field : type.getFields()) {
                int number = field.getInt(null);
                assertEquals(typeName + "/" + field.getName(),
                        res.getResourceTypeName(number) + "/" + res.getResourceEntryName(number).replace('.', '_'));
            }
        }
    }

    @Test
    public void cardViewTakesItsColourFromTheFragmentNumbers() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light);
        assertEquals(0xFFFFFFFF, new CardView(context).getCardBackgroundColor().getDefaultColor());
    }
}
