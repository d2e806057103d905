/*
 * Checks that percentile with 0 and false picks the largest value of an unsorted array: 9 out of
 * 4, 9, 1 and 7.
 */
package app.ui3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ComponentFactoryTest {

	@Test
	void percentileZeroGivesTheLargestValue() {
		assertEquals(9.0, new ComponentFactory().percentile(new double[] {4, 9, 1, 7}, 0, false));
	}
}
