package com.elrivio.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The check-in list through the real screen: ticking, the counter, row clicks, launches, recreate. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    private static ViewGroup row(CheckInActivity activity, int i) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.checklist_container)).getChildAt(i);
    }

    private static CheckBox box(CheckInActivity activity, int i) {
        return (CheckBox) row(activity, i).getChildAt(0);
    }

    private static String progress(CheckInActivity activity) {
        return ((TextView) activity.findViewById(R.id.txt_checklist_progress)).getText().toString();
    }

    @Test
    public void tickingRowsUpdatesTheProgress() {
        CheckInActivity activity = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        assertEquals(10, ((ViewGroup) activity.findViewById(R.id.checklist_container)).getChildCount());
        assertEquals("0 / 10 revisados", progress(activity));

        box(activity, 0).performClick();
        box(activity, 2).performClick();
        assertEquals("2 / 10 revisados", progress(activity));
        assertEquals(0.5f, row(activity, 0).getAlpha(), 0f);

        box(activity, 0).performClick();
        assertEquals("1 / 10 revisados", progress(activity));
        assertEquals(1.0f, row(activity, 0).getAlpha(), 0f);

        // A click on the row's body toggles its checkbox.
        row(activity, 4).performClick();
        assertTrue(box(activity, 4).isChecked());
        assertEquals("2 / 10 revisados", progress(activity));
    }

    @Test
    public void launchButtonsOpenTheirScreensAndBackCloses() {
        CheckInActivity activity = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        int[] buttons = {R.id.btn_launch_lens, R.id.btn_launch_ir, R.id.btn_launch_network, R.id.btn_launch_bluetooth};
        Class<?>[] targets = {LensDetectorActivity.class, IrDetectorActivity.class, NetworkScannerActivity.class, BluetoothScannerActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(targets[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreateKeepsEachRowsOwnState() {
        ActivityController<CheckInActivity> controller = Robolectric.buildActivity(CheckInActivity.class).setup();
        box(controller.get(), 1).performClick();
        CheckInActivity activity = controller.recreate().get();
        for (int i = 0; i < 10; i++) {
            assertEquals("row " + i, i == 1, box(activity, i).isChecked());
        }
        assertEquals("1 / 10 revisados", progress(activity));
        assertFalse(activity.checkedItems.contains(0));
    }
}
