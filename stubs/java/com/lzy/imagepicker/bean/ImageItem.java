/*
 * Replacement of lzy ImagePicker's ImageItem (not served by the registry): one picture file.
 * Two items are equal when their paths are.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String path;
    // last change of the file, in ms
    public long addTime;

    public ImageItem() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageItem)) {
            return false;
        }
        String other = ((ImageItem) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
