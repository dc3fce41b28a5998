/*
 * A note tag option; preset and checked are strings, not booleans.
 */
package com.galvinia.mobile.entity.exhibition;

public class NoteTagsPresetEntity {
    public String preset;
    public String name;
    public String checked;
}
