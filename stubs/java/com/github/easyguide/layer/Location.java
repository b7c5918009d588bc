// Stand-in for easyguide's Location (com.github.easyguide, not found in any registry here): where an
// extra view sits against its highlighted target. Without a vertical one it is level with the
// target's top, without a horizontal one with its left.
package com.github.easyguide.layer;

public enum Location {
    /** Above the target. */
    TO_TOP,
    /** Below the target. */
    TO_BOTTOM,
    /** Right edges lined up. */
    ALIGN_RIGHT
}
