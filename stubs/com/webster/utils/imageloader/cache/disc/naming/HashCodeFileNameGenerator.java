// Stands for the disk cache file namer of the com.webster.utils.imageloader library: the served
// UIL 1.9.5 HashCodeFileNameGenerator (a file is named String.valueOf(uri.hashCode())).
package com.webster.utils.imageloader.cache.disc.naming;

public class HashCodeFileNameGenerator
        extends com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator {
}
