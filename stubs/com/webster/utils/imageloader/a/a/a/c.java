// Stands for the short (obfuscated) name of the unlimited disk cache in the
// com.webster.utils.imageloader library, as UploadImageTask uses it; the served UIL 1.9.5
// UnlimitedDiskCache over the given folder and file namer.
package com.webster.utils.imageloader.a.a.a;

import java.io.File;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

public class c extends UnlimitedDiskCache {
    public c(File cacheDir, FileNameGenerator nameGenerator) {
        super(cacheDir, null, nameGenerator);
    }

    /** get(uri): the file that holds, or will hold, the image of that uri. */
    public File a(String uri) {
        return get(uri);
    }
}
