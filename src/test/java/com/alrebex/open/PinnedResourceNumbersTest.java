/*
 * Checks that the fixed id numbers in R$id, R$layout and CardView's attr, color, dimen and style
 * classes each name the resource of the same type and name in the app's resource table, and that
 * the GIF view styleable arrays point at the right attributes. A second test builds CardViews so
 * that their default colour and corner radius are read through those numbers.
 */
package com.alrebex.open;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import androidx.cardview.widget.CardView;

import com.melvarel.fileexplorer.aio.R;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first commit's own R fragments against the built resource table (res/values/public.xml). */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourceNumbersTest {

    @Test
    public void eachFragmentNumberNamesItsResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Class<?> type : Arrays.asList(R$id.class, R$layout.class, androidx.cardview.R.attr.class,
                androidx.cardview.R.color.class, androidx.cardview.R.dimen.class, androidx.cardview.R.style.class)) {
            // Only the R$ prefix is stripped, so R$id becomes id, while CardView's nested classes
            // are already named attr, color, dimen or style.
            String typeName = type.getSimpleName().replace("R$", "");
            for (Field field : type.getFields()) {
                int number = field.getInt(null);
                // Field names carry underscores where resource names have dots, so an entry A.B is
                // compared as A_B; an unknown number makes the lookup throw instead of failing the
                // comparison.
                assertEquals(typeName + "/" + field.getName(),
                        res.getResourceTypeName(number) + "/" + res.getResourceEntryName(number).replace('.', '_'));
            }
        }
        // Indexing the styleable array with its index constant gives the attribute id, whose entry
        // name is then checked.
        assertEquals("freezesAnimation", res.getResourceEntryName(R$styleable.RSdkGifView[R$styleable.RSdkGifView_freezesAnimation]));
        assertEquals("loopCount", res.getResourceEntryName(R$styleable.RSdkGifView[R$styleable.RSdkGifView_loopCount]));
        assertEquals("gifSource", res.getResourceEntryName(R$styleable.RSdkGifTextureView[R$styleable.RSdkGifTextureView_gifSource]));
        assertEquals("isOpaque", res.getResourceEntryName(R$styleable.RSdkGifTextureView[R$styleable.RSdkGifTextureView_isOpaque]));
    }

    @Test
    public void cardViewReadsItsColourAndAttributesThroughTheFragmentNumbers() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light);
        // 0xFFFFFFFF is opaque white, the expected default background under Theme.AppCompat.Light.
        assertEquals(0xFFFFFFFF, new CardView(context).getCardBackgroundColor().getDefaultColor());
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.cardCornerRadius, "7px").build();
        // A px value needs no density scaling, so 7px reads back as exactly 7.
        assertEquals(7f, new CardView(context, attrs).getRadius(), 0f);
    }
}
