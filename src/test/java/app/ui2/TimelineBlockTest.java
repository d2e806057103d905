package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static shading.ExportFixture.add;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import shading.ExportFixture;

class TimelineBlockTest {

	@AfterEach
	void empty() {
		ExportFixture.clear();
	}

	@Test
	void blocksWithTheSameStartLayerAndEndSortAsEqualAndALaterEndAfter() {
		TimelineBlock a = add("a", 1000, 2000, 1, false);
		TimelineBlock b = add("b", 1000, 2000, 1, false);
		TimelineBlock longer = add("c", 1000, 3000, 1, false);
		assertEquals(0, a.compareTo(a));
		assertEquals(0, a.compareTo(b));
		assertEquals(0, b.compareTo(a));
		assertEquals(-1, a.compareTo(longer));
		assertEquals(1, longer.compareTo(a));
	}
}
