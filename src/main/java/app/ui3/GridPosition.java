package app.ui3;

/**
 * List of all possible positions on a three by three grid.
 */
public enum GridPosition {
	/**
	 * Naming is row letter (T, M, B) then column letter (L, M, R). GridPicker maps each to a
	 * column and row index.
	 */
	TL,
	TM,
	TR,
	ML,
	MM,
	MR,
	BL,
	BM,
	BR,
	/**
	 * UNKNOWN maps to no cell.
	 */
	UNKNOWN
}
