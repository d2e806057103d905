/*
 * Trim modes held by EditorState, which starts at NORMAL.
 */
package org.daltanix.main;

public enum TrimMode {
    TLEFT,
    NORMAL,
    TRIGHT
}
