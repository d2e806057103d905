/*
 * Checks the ASS dialogue line that a TimelineBlock writes after a format is loaded from JSON. One
 * block gets fade, position and tag effect; the other gets the @fly effect with no position given.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;

import app.ui2.TimelineBlock;
import settings.Project;

class SubtitleLineTest {

	@Test
	void theAssLineCarriesFadePositionAndTagEffectsAndFlyDefaultsToTheBottomCentre() {
		// Auto fade is project-wide state, so the finally block turns it off again.
		Project.getInstance().setAssAutoFade(true);
		try {
			TimelineBlock block = new TimelineBlock("Hi");
			block.startTime = 0;
			block.endTime = 2000;
			block.setLayer(1);
			JsonObject format = new JsonObject();
			// %5C is a percent-encoded backslash, so the effect turns into the \blur2 tag.
			format.addProperty("effect", "%5Cblur2");
			format.addProperty("pos_x", 10);
			format.addProperty("pos_y", 20);
			block.getLine().loadFormat(format, "2.0", true);
			String line = block.toAssDialogue(false);
			// With auto fade on, the 2000 ms line gets \fad(200,200). Then come the position and
			// the effect, all inside one brace block before the text.
			assertTrue(line.contains(",,{\\fad(200,200)\\pos(10,20)\\blur2}Hi"), line);

			TimelineBlock fly = new TimelineBlock("ab");
			fly.startTime = 0;
			fly.endTime = 2000;
			format = new JsonObject();
			format.addProperty("effect", "@fly");
			fly.getLine().loadFormat(format, "2.0", true);
			// With no pos given, @fly writes a \move from 200,400 to 640,710 over the first 400
			// ms, ending at the bottom centre.
			assertTrue(fly.toAssDialogue(false).contains("{\\move(200,400,640,710,0,400)}"));
		} finally {
			Project.getInstance().setAssAutoFade(false);
		}
	}
}
