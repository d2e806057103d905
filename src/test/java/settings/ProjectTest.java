/*
 * Checks that each setter on the shared Project notifies observers with its own change name, that
 * ensureTrackCount reports whether it raised the track count, and how the wave value is read back.
 * The observer is removed in the finally block because Project is a singleton shared with other
 * tests.
 */
package settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.junit.jupiter.api.Test;

class ProjectTest {

	@Test
	void changesReachObserversByName() {
		Project project = Project.getInstance();
		List<Object> changes = new ArrayList<>();
		Observer observer = (o, arg) -> changes.add(arg);
		project.addObserver(observer);
		try {
			project.setHueRange(16.5F);
			project.setThreshold(33);
			// A fraction of 0.5 reads back as 0.5 + 0.5 × (6.0 − 0.5) = 3.25.
			project.setWaveValue(0.5F);
			project.setPanEnabled(true);
			project.setFreqEnabled(true);
			// One more than the current count returns true and sends TRACK-MAX; 100 returns false
			// and sends nothing, so the list ends with a single TRACK-MAX.
			assertTrue(project.ensureTrackCount(project.getTrackCount() + 1));
			assertFalse(project.ensureTrackCount(100));
			assertEquals(List.of("TV-HR", "TV-TH", "TV-WVS", "TV-WAB", "TV-WFR", "TRACK-MAX"), changes);
			// the wave knob's fraction is read back on the 0.5..6.0 scale
			assertEquals(3.25F, project.getWaveValue(), 1e-6);
		} finally {
			project.deleteObserver(observer);
		}
	}
}
