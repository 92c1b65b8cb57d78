// Stands for the short (obfuscated) name of the disk cache file namer in the
// com.webster.utils.imageloader library, as UploadImageTask uses it: names files exactly as the
// HashCodeFileNameGenerator that App configures.
package com.webster.utils.imageloader.a.a.b;

import com.webster.utils.imageloader.cache.disc.naming.HashCodeFileNameGenerator;

public class c extends HashCodeFileNameGenerator {
}
