/*
 * Drives the practice-question list. It opens the screen from the home button, waits for the first
 * page, and checks the row text, the alternating row colours, the show-answer button and the
 * paging. openList is shared by both tests and asserts that the first page holds ten items. The
 * paging test watches adapter notifications to confirm that a loading row appears and is removed
 * before the next page is appended.
 */
package com.selsania.drivinglicence;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selsania.drivinglicence.adapter.MultipleChoiceAdapter;
import com.selsania.drivinglicence.quiz.PracticeQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PracticeQuestionTest {

    private RecyclerView openList() throws Exception {
        PracticeQuestion screen = Screens.openFromHome(R.id.btn_practice_question, PracticeQuestion.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Two or more children show that the callback has set the adapter and bound the rows.
        Screens.waitFor(() -> list.getChildCount() > 1);
        assertEquals(10, list.getAdapter().getItemCount());
        return list;
    }

    @Test
    public void firstPageShowsQuestionsAndAnswerByItsButton() throws Exception {
        RecyclerView list = openList();
        View row = list.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.txt_choice1)).getText().toString().startsWith("1. "));
        assertTrue(((TextView) row.findViewById(R.id.txt_choice4)).getText().toString().startsWith("4. "));
        // Row 0 is white and row 1 is grey, so backgrounds alternate by position.
        assertEquals(ContextCompat.getColor(list.getContext(), R.color.colorWhite), ((ColorDrawable) row.getBackground()).getColor());
        assertEquals(ContextCompat.getColor(list.getContext(), R.color.colorGrey), ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());

        assertEquals(View.GONE, row.findViewById(R.id.txt_answer).getVisibility());
        row.findViewById(R.id.btn_show_answer).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_answer).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btn_show_answer).getVisibility());
        // Only the tapped row changes; row 1 keeps its answer hidden.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.txt_answer).getVisibility());

        // The shown answer must survive a rebind of row 0, because the model's checked flag
        // records it rather than the old view.
        list.getAdapter().notifyItemChanged(0);
        // notifyItemChanged requests a layout; waiting until none is pending lets the rebind
        // happen before the check.
        Screens.waitFor(() -> !list.isLayoutRequested());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.txt_answer).getVisibility());
    }

    @Test
    public void scrollingToTheEndShowsLoadingRowThenNextPage() throws Exception {
        RecyclerView list = openList();
        MultipleChoiceAdapter adapter = (MultipleChoiceAdapter) list.getAdapter();
        List<String> changes = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                changes.add("+" + positionStart + "x" + itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                changes.add("-" + positionStart + "x" + itemCount);
            }
        });
        list.scrollToPosition(9);
        Screens.waitFor(() -> adapter.getItemCount() == 20);
        // The order is the point here: a loading row is inserted at 10 and then removed from 10,
        // and then ten questions are inserted at 10. That gives 20 items.
        assertEquals(List.of("+10x1", "-10x1", "+10x10"), changes);
        // View type 1 at all twenty positions shows that no loading row is left in the list.
        for (int i = 0; i < 20; i++) assertEquals(1, adapter.getItemViewType(i));
    }
}
