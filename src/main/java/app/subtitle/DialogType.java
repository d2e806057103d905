package app.subtitle;

/**
 * The kind of file dialog: Swing's JFileChooser, or the platform's native dialog.
 */
public enum DialogType {
    /**
     * FileChooser opens an AWT FileDialog for LWJGL_TFD and a JFileChooser otherwise.
     */
    JFD, LWJGL_TFD
}
