/*
 * Puts one FrameFragment, fed three FrameInfo items through its argument Bundle, into a Host
 * activity and checks the grid it shows. With 3 columns and 1 row, the RecyclerView must show
 * three children, each a third of the grid's width, in the given order. Clicking the second one
 * must pass its position and item to the host and mark that view selected.
 */
package lansatix.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import lansatix.myinterface.OnGridHorizontalClickListener;

/** One page of the frame grid: the frames of its arguments, and the one tapped reported to its host. */
@RunWith(RobolectricTestRunner.class)
public class FrameFragmentTest {

    /**
     * The fragment reports taps to its host activity through OnGridHorizontalClickListener; tapped
     * records each tap as two entries, the position then the data.
     */
    public static class Host extends FragmentActivity implements OnGridHorizontalClickListener {
        final List<Object> tapped = new ArrayList<>();

        @Override
        public void onItemClicked(int position, View view, Object data) {
            tapped.add(position);
            tapped.add(data);
        }
    }

    @Test
    public void showsThreeFramesAndReportsTheSecondWhenTapped() {
        // The List.of result is copied into an ArrayList because putSerializable needs a
        // Serializable list object.
        ArrayList<FrameInfo> frames = new ArrayList<>(List.of(new FrameInfo(), new FrameInfo(), new FrameInfo()));
        Bundle arguments = new Bundle();
        arguments.putSerializable("FRAME_DATA", frames);
        arguments.putInt("COLUMN", 3);
        arguments.putInt("ROW", 1);
        arguments.putInt("THUMB_WIDTH", 100);
        arguments.putInt("THUMB_HEIGHT", 150);
        arguments.putBoolean("SCROLLABLE", true);
        FrameFragment page = new FrameFragment();
        page.setArguments(arguments);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow attaches the fragment synchronously; idling the main looper then runs the
        // posted layout passes, so the grid has children.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = page.mRecyclerFrame;
        assertEquals(3, grid.getChildCount());
        // scrolling on leaves the frames in their given order
        assertFalse(((LinearLayoutManager) grid.getLayoutManager()).getReverseLayout());
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        // Each cell is the grid width divided by 3 with integer division, e.g. a 720-pixel grid
        // gives 240-pixel cells.
        assertEquals(grid.getWidth() / 3, second.getWidth());
        second.performClick();

        // The host must have got position 1 and, as data, the second FrameInfo from frames.
        assertEquals(List.of(1, frames.get(1)), host.tapped);
        assertTrue(second.isSelected());
    }
}
