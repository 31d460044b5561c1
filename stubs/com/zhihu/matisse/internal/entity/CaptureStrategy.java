// Stand-in for com.zhihu.matisse.internal.entity.CaptureStrategy (Matisse, not served by any
// registry): where a photo taken from the picker goes (the FileProvider authority and a folder).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    /**
     * Only this three-argument form exists here; the real class can also be built from just
     * isPublic and authority.
     */
    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
