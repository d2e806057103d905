/*
 * On every drag event, re-times each matched subtitle by scaling its snapshot times about minStart
 * with the stretch dial and adding the start dial's angle as an offset.
 */
package app.ui2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import app.ui.BlockManager;

// 拖动开始滑块时按两个滑块的值更新片段时间
final class DialDragListener extends MouseMotionAdapter {
	private TimelineDialog dialog;
	DialDragListener(final TimelineDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void mouseDragged(final MouseEvent e) {
		// 对每个匹配的字幕计算新的开始和结束时间
		if (dialog.matches.size() != 0) {
			for (int i = 0; i < dialog.matches.size(); i++) {
				long newStart = 0;
				long newEnd = 0;
				final SubtitleRange currentBlock = (SubtitleRange) dialog.matches.get(i);	// 有范围的字幕
				// 以最早开始时间为基点按拉伸滑块缩放，再按开始滑块整体平移
				newStart = (long) ((currentBlock.start - dialog.minStart) * (1.0F + dialog.stretchSlider.getAngle() / 50000.0F)) + dialog.startSlider.getAngle() + dialog.minStart;
				newEnd = (long) ((currentBlock.end - dialog.minStart) * (1.0F + dialog.stretchSlider.getAngle() / 50000.0F)) + dialog.startSlider.getAngle() + dialog.minStart;
				TimelineBlock thisBlock = BlockManager.getInstance().findBlock(currentBlock.label);
				// Blocks that can no longer be found by label are skipped.
				if (thisBlock != null) {
					thisBlock.shiftTo(newStart);
					thisBlock.setEndTime(newEnd);					
				}
			}
		}
	}
}
